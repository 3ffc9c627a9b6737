/*
 * Reads and writes the app's small saved settings, counters and flags through the platform's
 * SharedPreferences. The values are kept in several named stores. Main, debug and call-settings
 * stores are shared by the whole app. User, user2, contact and version stores are per account,
 * because their file names are built from the current account id on every call. Each accessor
 * fetches its store through PrefsHelper, reads with a default for a missing key, or writes through
 * an editor with commit (synchronous) or apply (asynchronous). The version store is wiped whenever
 * checkAppVersion sees a different version code, and getLastImportTime moves one value from the
 * main store into the user store on first read.
 */
package com.tencent.lightalk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.PrefsHelper;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DeviceUtils;

import java.util.Locale;

/**
 * Holds no instance state: every method is static and looks its store up again on each call, so a
 * value written under one account is not seen after the current account id changes.
 */
public class AdPrefs {

	/** Preferences names. */
	private static final String MAIN_PREFS_NAME = "qcall.pref.main";
	/**
	 * App-wide store that holds only the force-APN debug switch and its network type.
	 */
	private static final String DEBUG_PREFS_NAME = "qcall.pref.debug";
	/**
	 * The %s is filled with the current account id, so each account gets its own file; the user
	 * store holds most per-account sequences and flags.
	 */
	private static final String USER_PREFS_FORMAT = "qcall.pref.usr.%s";
	private static final String CALL_SETTINGS_PREFS_NAME = "qcall.pref.callsettings";
	/**
	 * A second per-account file; a key here does not clash with the same key name in the user
	 * store, because they are different files.
	 */
	private static final String USER2_PREFS_FORMAT = "qcall.pref.usr2.%s";
	/**
	 * Per-account file for contact upload status, contact sequences and the saved device id.
	 */
	private static final String CONTACT_PREFS_FORMAT = "qcall.pref.phone.caontact.%s";
	/**
	 * Per-account file that checkAppVersion clears completely when the version code changes, so
	 * only values that may be lost on an app update belong here.
	 */
	private static final String VERSION_PREFS_FORMAT = "qcall.pref.ver.%s";

	/**
	 * Sequence keys default to 0 on read, so 0 means that nothing has been stored for this account
	 * yet.
	 */
	private static final String FRIEND_SEQUENCE_KEY = "qcall_friend_sequence";
	private static final String PROFILE_SEQUENCE_KEY = "qcall_profile_sequence";
	private static final String BLACKLIST_SEQUENCE_KEY = "qcall_blacklist_sequence";

	private static final String LAST_GET_LIST_TIME_KEY = "qcall_last_get_list_time";
	private static final String SAVE_QQ_HEAD_KEY = "save_qq_head_to_app_storage";
	private static final String UPLOAD_PHONE_CONTACT_KEY = "upload_phone_contact";

	private static final String RECOMMEND_SEQUENCE_KEY = "qcall_recommend_friend_sequence";
	private static final String RECOMMEND_REMIND_STATE_KEY = "qcall_recomend_remind_state"; // 点击新人推荐条目的状态
	private static final String RECOMMEND_SEQUENCE_NEW_KEY = "qcall_recommend_friend_sequence_new";
	private static final String RECOMMEND_TYPE_KEY = "qcall_recommend_friend_type";
	private static final String UPLOAD_CONTACTS_TIME_KEY = "qcall_upload_contacts_time";
	private static final String CONTACTS_STATUS_KEY = "qcall_contacts_status";
	private static final String CONTACTS_LIST_KEY = "qcall_contacts_list";

	private static final String SHOW_INVITE_TIPS_KEY = "qcall_qqdetail_show_invite_tips";
	private static final String SHOW_INVITE_PRE_PREFIX = "qcall_qqdetail_show_invite_pre";

	public static String SHOW_DA_TIPS_KEY = "KEY_SHOW_DA_TIPS";
	public static String IMEI_KEY = "contact_bind_info_imei";

	private static final String AIO_LISTVIEW_POSITION_KEY = "qcall_aio_listview_position";
	private static final String LAST_UNREAD_YO_UINS_KEY = "key_last_unread_yo_uins";
	private static final String IS_ENTER_AIO_KEY = "key_is_enter_aio";//判断什么是进入aio
	
	private static final String HAS_ENTERED_NEW_AIO_KEY = "key_has_entered_new_aio";//判断什么是进入aio
	
	private static final String FORBID_UPLOAD_CONTACT_KEY  = "key_is_forbid_upload_phone_contact";
	
	private static final String RANDOM_CHAT_FAVOR_SEQ_KEY  = "key_random_chat_favor_seq";
	
	private static final String LAST_PK_WIN_COUNT_KEY  = "key_last_pk_win_count";
	
	private static final String SAVE_RANDOMCHAT_PICS_KEY  = "save_randomchat_pics_to_app_storage";
	
	private static final String NEED_SHOW_USERGUIDE_KEY  = "key_is_need_show_userguide";
	
	//添加favor流的sequece
	private static final String FAVOR_FEED_SEQ_KEY  = "key_favor_feed_seq";
	
	public static final String GUIDE_ACTIVITY_KEY = "need_show_guide_activity_1.5";
	
	private static final String LAUNCH_TRACE_KEY = "key_launch_trace";
	
	private static final String FLAG_FIRST_TIME_SETUP_KEY  = "flag_first_time_setup";
	
	private static final String SCHEME_DATA_KEY = "key_scheme_data";
	
	private static final String	AUTO_ANSWER_KEY = "is_open_auto_answer";
	
	private static final String CS_CALL_BACK_NUMBER_KEY = "cs_call_back_number";
	
	private static final String CS_CALL_BACK_TIME_KEY = "cs_call_back_time";
	
	private static final String MULTI_PEOPLE_CALL_KEY = "multi_people_call_on";
	
	private static final String CS_USER_CANCEL_CALL_BACK_TIME_KEY = "cs_user_cancel_call_back_time";
	
	private static final String	UNREAD_MESSAGE_VISIBLE_KEY = "set_unread_message_visible";
	
	private static final String PHONE_ON_CALL_NAME_KEY = "phone_on_call_name";
	
	private static final String	AIO_MSG_TIME_LIST_ZH_CN = "aio_msg_time_list_ui_zh_cn";
	
	private static final String	AIO_MSG_TIME_LIST_ZH_TW = "aio_msg_time_list_ui_zh_tw";
	
	private static final String	AIO_MSG_TIME_LIST_EN_US = "aio_msg_time_list_ui_en_us";
	
	private static final String	AIO_MSG_TIME_VALUE_KEY = "aio_msg_time_value";
	
	private static final String	AIO_MSG_TIME_DEFAULT_KEY = "aio_msg_time_default";
	
	private static final String	AIO_MSG_TIME_SECRET_DEFAULT_KEY = "aio_msg_time_4_secret_default";
	
	private static final String	TEAM_MSG_TIME_LIST_ZH_CN = "aio_msg_time_list_4_team_ui_zh_cn";
	
	private static final String	ALLOW_NEW_FEED_KEY = "key_allow_new_feed";
	
	/* Feed信息key */
	private static final String [] FEED_INFO_KEYS = new String [] {
			"iconurl" ,
			"title" ,
			"description" ,
			"titlecolor" ,
			"desccolor" ,
			"forwardurl" ,
			"buildtime" , //保存进入动态页面的上一次时间
	};
	
	private static final String	BUILD_TIME_KEY = "buildtime";
	
	private static final String	HAS_ENTERED_SECRET_CHAT_AIO_KEY = "key_has_entered_secret_chat_aio";//是否进入过加密聊天
	
	private static final String	ALLOW_GUIDE_FOR_DIAL_KEY = "key_allow_guide_for_dial";
	private static final String CALL_GUIDE_SHOWN_KEY = "key_call_guide_shown";//是否允许拨号页显示
	
	private static final String	DEFAULT_TEAM_UIN_KEY = "key_default_team_uin_4_call";
	
	private static final String	PSTN_SWITCH_STATE_KEY = "key_pstn_switch_state";//pstn状态判断
	
	private static final String	PSTN_WHITE_LIST_KEY = "key_pstn_white_list";//是否为用户为pstn白名单
	
	private static final String	AUTO_PSTN_ENABLED_KEY = "auto_pstn_enabled";
	
	private static final String LAST_IMPORT_TIME_KEY = "last_import_time";
	
	private static final String	TEAM_MSG_TIME_LIST_ZH_TW = "aio_msg_time_list_4_team_ui_zh_tw";
	
	private static final String	TEAM_MSG_TIME_LIST_EN_US = "aio_msg_time_list_4_team_ui_en_us";
	
	private static final String	TEAM_MSG_TIME_VALUE_KEY = "aio_msg_time_4_team_value";
	
	private static final String	TEAM_MSG_TIME_DEFAULT_KEY = "aio_msg_time_4_team_default";
	
	private static final String	DISCUSS_MSG_TIME_LIST_ZH_CN = "aio_msg_time_list_4_discuss_ui_zh_cn";
	
	private static final String	DISCUSS_MSG_TIME_LIST_ZH_TW = "aio_msg_time_list_4_discuss_ui_zh_tw";
	
	private static final String	DISCUSS_MSG_TIME_LIST_EN_US = "aio_msg_time_list_4_discuss_ui_en_us";
	
	private static final String	DISCUSS_MSG_TIME_VALUE_KEY = "aio_msg_time_4_discuss_value";
	
	private static final String	DISCUSS_MSG_TIME_DEFAULT_KEY = "aio_msg_time_4_discuss_default";
	
	/**
	 * Read and written in the user store, while the secret-chat counterpart further down lives in
	 * the user2 store.
	 */
	private static final String	MSG_TIME_SEQ_KEY = "msg_time_seq";
	
	private static final String LAST_FETCH_ALL_MSG_TIME_LIST_KEY = "last_time_fetch_all_msg_time_list";
	
	private static final String	MSG_TIME_SEQ_SECRET_CHAT_KEY = "msg_time_seq_4_secret_chat";
	
	private static final String LAST_FETCH_ALL_MSG_TIME_LIST_SECRET_CHAT_KEY = "last_time_fetch_all_msg_time_list_4_secret_chat";
	
	private static final String HAS_POPUP_CHAT_TIPS_KEY = "has_popup_chat_tips_dialog";
	
	private static final String HAS_SHOW_RED_POINT_KEY = "has_show_red_point_on_message_tab";
	
	public static final String	FORCE_APN_KEY = "key_force_apn";//设置强制使用指定网络（wifi、3G/4G）进行调式
	
	public static final String	FORCE_APN_TYPE_KEY = "key_force_apn_type";
	
	private static final String	HAS_SEND_SECRET_MSG_KEY = "key_has_send_secret_msg";//是否发送过加密消息
	
	private static final String	PUSH_BANNER_RECEIVE_NEW_KEY = "key_push_banner_receive_new";
	
	private static final String	PUSH_BANNER_DISPLAY_KEY = "key_push_banner_display";//判断是否显示了
	
	/**
	 * Log tag shared by most of the logging in this class; the recommend and contact methods log
	 * under their own tags.
	 */
	private static final String TAG = "SharedPreferencesUtil";

	private static final String VOICE_AD_STATE_KEY = "key_voice_ad_state";
	/**
	 * App-wide store reached through QCallApplication.getContext(); values here are the same for
	 * every account on the device.
	 */
	public static SharedPreferences getMainPrefs() {
		return PrefsHelper.getPreferences(QCallApplication.getContext(),
				MAIN_PREFS_NAME);
	}

	/**
	 * App-wide store for debug-only switches; it shares no keys with the main store.
	 */
	public static SharedPreferences getDebugPrefs() {
		return PrefsHelper.getPreferences(QCallApplication.getContext(),
				DEBUG_PREFS_NAME);
	}

	/**
	 * Builds the file name on each call, for example account id 10001 gives
	 * "qcall.pref.usr.10001", so callers always hit the store of whichever account is current at
	 * that moment.
	 */
	private static SharedPreferences getUserPrefs() {
		QCallApplication myApp = QCallApplication
				.getInstance();
		return PrefsHelper.getPreferences(myApp,
				String.format(USER_PREFS_FORMAT, myApp.getAccountId()));
	}

	/**
	 * Same scheme as getUserPrefs with the usr2 format, for example account id 10001 gives
	 * "qcall.pref.usr2.10001".
	 */
	private static SharedPreferences getUser2Prefs() {
		QCallApplication myApp = QCallApplication
				.getInstance();
		return PrefsHelper.getPreferences(myApp,
				String.format(USER2_PREFS_FORMAT, myApp.getAccountId()));
	}

	/**
	 * Per-account store for values that are kept only while the app version stays the same; see
	 * checkAppVersion.
	 */
	private static SharedPreferences getVersionPrefs() {
		QCallApplication myApp = QCallApplication
				.getInstance();
		return PrefsHelper.getPreferences(myApp,
				String.format(VERSION_PREFS_FORMAT, myApp.getAccountId()));
	}
	
	/**
	 * Wipes the version store whenever the stored version code differs from the running one, then
	 * records the running code. On the very first run the stored value is missing and reads as -1,
	 * which differs from any real code, so the (empty) store is cleared and the current code is
	 * saved.
	 */
	public static void checkAppVersion(Context context){
		SharedPreferences versionSharedPreferences = getVersionPrefs();
		// -1 marks "never recorded", so a first launch is treated as a version change.
		int lastVerison = versionSharedPreferences.getInt("last_version", -1);
		int curVersion = QCallUtils.getVersionCode(context);
		// Uses != rather than >, so a downgrade also clears the store, and so does an upgrade.
		if(curVersion != lastVerison){
			// clear() removes every key in this store, including call_times_total. The code is
			// then written through a fresh editor, so last_version survives while everything else
			// is dropped.
			versionSharedPreferences.edit().clear().commit();
			SharedPreferences.Editor editor = versionSharedPreferences.edit();
			editor.putInt("last_version", curVersion).commit();
		}
	}
	
	/**
	 * 根据版本号判断是否为更新
	 */
	/**
	 * The state of the voice-call ad of this account; 0 turns it off.
	 */
	public static void setVoiceAdState(int state) {
		getUserPrefs().edit().putInt(VOICE_AD_STATE_KEY, state).commit();
	}

	/**
	 * Returns true once per version increase and records the new code in the user store under its
	 * own key, separate from checkAppVersion's last_version. Example: stored 5 and running 6
	 * writes 6 and returns true, and the next call sees 6 and returns false. With nothing stored,
	 * -1 is read, so the first call for an account returns true.
	 */
	public static boolean isVersionCodeUpgraded(){
		SharedPreferences versionPreferences = getUserPrefs();
  		SharedPreferences.Editor editor = versionPreferences.edit();
  		int lastVersionCode = versionPreferences.getInt("last_version_code", -1);
  		int curVersionCode = QCallUtils.getVersionCode(QCallApplication.getInstance());
  		QLog.i(TAG,1,"lastVersionCode: " + lastVersionCode + ",curVersionCode: " + curVersionCode);
  		// Strictly greater: on a downgrade nothing is written and false is returned, so the higher
  		// stored code stays and later versions up to it also return false.
  		if (curVersionCode > lastVersionCode){
  			editor.putInt("last_version_code", curVersionCode);
	        editor.commit();
	        return true;
  		}
  		return false;
	}
	
	/**
	 * Per-account contact store, named the same way as the user store, for example
	 * "qcall.pref.phone.caontact.10001" for account id 10001.
	 */
	private static SharedPreferences getContactPrefs() {
		QCallApplication myApp = QCallApplication
				.getInstance();
		return PrefsHelper.getPreferences(myApp,
				String.format(CONTACT_PREFS_FORMAT, myApp.getAccountId()));
	}

	/**
	 * App-wide call-settings store, not tied to an account; auto answer, call-back values and
	 * multi-party call state live here.
	 */
	public static SharedPreferences getCallSettingsPrefs() {
		return PrefsHelper.getPreferences(QCallApplication.getContext(), CALL_SETTINGS_PREFS_NAME);
	}

	/**
	 * Written with commit, so the value is on disk when this returns.
	 */
	public static void setFriendSequence(int seq) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(FRIEND_SEQUENCE_KEY, seq);
		editor.commit();
	}

	/**
	 * Returns 0 when nothing was stored or after clearAllQCallSequences.
	 */
	public static int getFriendSequence() {
		return getUserPrefs().getInt(FRIEND_SEQUENCE_KEY, 0);
	}

	public static void setProfileSequence(int seq) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(PROFILE_SEQUENCE_KEY, seq);
		editor.commit();
	}

	public static int getProfileSequence() {
		return getUserPrefs().getInt(PROFILE_SEQUENCE_KEY, 0);
	}
	
	/**
	 * Key for the mobile sequence stored in the user store; declared next to the two methods that
	 * use it.
	 */
	private static final String	FRD_MOBILE_VERSION = "qc_frd_mobile_sequence";
	public static void setMobileSequence(int seq) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(FRD_MOBILE_VERSION, seq);
		editor.commit();
	}
	public static int getMobileSequence() {
		return getUserPrefs().getInt(FRD_MOBILE_VERSION, 0);
	}
	
	/**
	 * Resets the friend, profile and mobile sequences to 0 in one commit, so all three change
	 * together. The blacklist sequence and the other sequence groups are left as they are.
	 */
	public static void clearAllQCallSequences() {
		QLog.d(TAG, 2,"clearAllQCallSequences");
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(FRIEND_SEQUENCE_KEY, 0);
		editor.putInt(PROFILE_SEQUENCE_KEY, 0);
		editor.putInt(FRD_MOBILE_VERSION, 0);
		editor.commit();
	}

	/**
	 * Kept in the user store and not reset by either clear method in this class.
	 */
	public static void setBlacklistSequence(int seq) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(BLACKLIST_SEQUENCE_KEY, seq);
		editor.commit();
	}

	public static int getBlacklistSequence() {
		return getUserPrefs().getInt(BLACKLIST_SEQUENCE_KEY, 0);
	}
	
	/**
	 * Time of the last blacklist fetch, stored as a long in the user store; 0 means none recorded.
	 */
	private static final String	LAST_GET_BLACK_LIST = "last_get_blacklist_time";
	public static void setLastBlacklistTime(long time){
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putLong(LAST_GET_BLACK_LIST, time);
		editor.commit();
	}
	public static long getLastBlacklistTime(){
		return getUserPrefs().getLong(LAST_GET_BLACK_LIST, 0);
	}
	
	/**
	 * Defaults to false, so the guide is shown only after setNeedShowUserguide(true) has been
	 * stored for this account.
	 */
	public static boolean isNeedShowUserguide() {
		return getUserPrefs().getBoolean(NEED_SHOW_USERGUIDE_KEY, false);
	}

	public static void setNeedShowUserguide(boolean needShowUserguide) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putBoolean(NEED_SHOW_USERGUIDE_KEY, needShowUserguide);
		editor.commit();
	}
	
	/**
	 * Stored as a long in the user store; 0 when never set.
	 */
	public static long getLastPkWinCount() {
		return getUserPrefs().getLong(LAST_PK_WIN_COUNT_KEY, 0L);
	}
	public static void setLastPkWinCount(long winCount) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putLong(LAST_PK_WIN_COUNT_KEY, winCount);
		editor.commit();
	}

	/**
	 * Five sequence keys in the user store: group is set alone by setGroupSequence, and the other
	 * four are set together by setQQFrdInfoSequences. All five are zeroed by clearAllQQSequences.
	 */
	private static final String QQ_GROUP_SEQUENCE_KEY = "qq_group_sequence";
	private static final String QQ_FRIEND_SEQUENCE_KEY = "qq_friend_sequence";
	private static final String QQ_REMARK_SEQUENCE_KEY = "qq_remark_sequence";
	private static final String QQ_NICK_SEQUENCE_KEY = "qq_nick_sequence";
	private static final String QC_ID_SEQUENCE_KEY = "qc_id_sequence";

	/**
	 * Written on its own, apart from the four sequences handled by setQQFrdInfoSequences.
	 */
	public static void setGroupSequence(int seq) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(QQ_GROUP_SEQUENCE_KEY, seq);
		editor.commit();
	}

	public static int getGroupSequence() {
		return getUserPrefs().getInt(QQ_GROUP_SEQUENCE_KEY, 0);
	}

	public static int getQQFriendSequence() {
		return getUserPrefs().getInt(QQ_FRIEND_SEQUENCE_KEY, 0);
	}

	public static int getQQRemarkSequence() {
		return getUserPrefs().getInt(QQ_REMARK_SEQUENCE_KEY, 0);
	}

	public static int getQQNickSequence() {
		return getUserPrefs().getInt(QQ_NICK_SEQUENCE_KEY, 0);
	}

	public static int getQcIdSequence() {
		return getUserPrefs().getInt(QC_ID_SEQUENCE_KEY, 0);
	}

	/**
	 * Stores four sequences from one array, by position: index 0 friend, 1 remark, 2 nick, 3 id.
	 * Example: {7, 3, 9, 2} stores friend 7, remark 3, nick 9 and id 2.
	 */
	public static void setQQFrdInfoSequences(int[] seqs) {
		// A null array or any length but 4 throws IllegalArgumentException before anything is
		// written, so a bad call leaves the stored sequences unchanged.
		if (null == seqs || seqs.length != 4) {
			throw new IllegalArgumentException("setQQFrdInfoSequences error,seqArray must=4");
		}

		// One editor and one commit, so the four values are written together rather than one by
		// one.
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(QQ_FRIEND_SEQUENCE_KEY, seqs[0]);
		editor.putInt(QQ_REMARK_SEQUENCE_KEY, seqs[1]);
		editor.putInt(QQ_NICK_SEQUENCE_KEY, seqs[2]);
		editor.putInt(QC_ID_SEQUENCE_KEY, seqs[3]);
		editor.commit();
	}

	/**
	 * Zeroes all five sequence keys, the group sequence included, in a single commit; the other
	 * sequence groups are not touched.
	 */
	public static void clearAllQQSequences() {
		QLog.d(TAG, 2,"clearAllQQSequences");
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(QQ_GROUP_SEQUENCE_KEY, 0);
		editor.putInt(QQ_FRIEND_SEQUENCE_KEY, 0);
		editor.putInt(QQ_REMARK_SEQUENCE_KEY, 0);
		editor.putInt(QQ_NICK_SEQUENCE_KEY, 0);
		editor.putInt(QC_ID_SEQUENCE_KEY, 0);
		editor.commit();
	}

	/**
	 * Both keys sit in the user store; the group ids are kept as one string in whatever format the
	 * caller passes.
	 */
	private static final String LAST_EXPAND_QQ_GROUP_IDS_KEY = "last_expand_qq_group_ids";
	private static final String BIND_QQ_EXPIRED_TIME_KEY = "last_bind_qq_time";
	/**
	 * Returns "" rather than null when nothing was stored.
	 */
	public static String getLastExpandQqGroupIds() {
		return getUserPrefs().getString(LAST_EXPAND_QQ_GROUP_IDS_KEY, "");
	}

	/**
	 * Returns 0 when no time was recorded for this account.
	 */
	public static long getLastBindQqTime() {
		return getUserPrefs().getLong(BIND_QQ_EXPIRED_TIME_KEY, 0);
	}

	public static void setLastBindQqTime(long time) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putLong(BIND_QQ_EXPIRED_TIME_KEY, time);
		editor.commit();
	}
	
	public static void setLastExpandQqGroupIds(String groupIds) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putString(LAST_EXPAND_QQ_GROUP_IDS_KEY, groupIds);
		editor.commit();
	}

	/**
	 * The time is stored as an int, so the caller decides its unit; it defaults to 0.
	 */
	public static void setLastGetListTime(int lastGetListTime) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(LAST_GET_LIST_TIME_KEY, lastGetListTime);
		editor.commit();
	}

	public static int getLastGetListTime() {
		return getUserPrefs().getInt(LAST_GET_LIST_TIME_KEY, 0);
	}

	/**
	 * Kept in the main store, so this choice is shared by every account on the device.
	 */
	public static void setSaveQqHeadToAppStorage(boolean save) {
		SharedPreferences.Editor editor = getMainPrefs().edit();
		editor.putBoolean(SAVE_QQ_HEAD_KEY, save);
		editor.commit();
	}

	/**
	 * Defaults to false until something stores true.
	 */
	public static boolean isSaveQqHeadToAppStorage() {
		return getMainPrefs().getBoolean(SAVE_QQ_HEAD_KEY, false);
	}

	/**
	 * The key is a literal in the user store; it defaults to 0.
	 */
	public static long getLastNewFrdReadTime() {
		return getUserPrefs().getLong("last_new_frd_read_time", 0);
	}

	public static void setLastNewFrdReadTime(long time) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putLong("last_new_frd_read_time", time);
		editor.commit();
	}

	/* 新用户推荐需要的参数 */
	public static int getLastRecommendSequence() {
		// Defaults to 0, then logs the value under the recommend tag when color-level logging is
		// on.
		int result = getUserPrefs().getInt(RECOMMEND_SEQUENCE_KEY, 0);
		// The log string is built only when color-level logging is enabled.
		if (QLog.isColorLevel()) {
			QLog.d("Q.friend.recommend", 2,
					"getLastRecomendSequence : " + result);
		}
		return result;
	}
	
	/**
	 * Commits first and logs afterwards, so the log line appears only once the write has returned.
	 */
	public static void setRecommendSequenceNew(int seq) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(RECOMMEND_SEQUENCE_NEW_KEY, seq);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d("Q.friend.recommend", 2,
					"setRecomendSequenceNew : " + seq);
		}
	}

	/**
	 * Sequence kept under a key separate from the last recommend sequence.
	 */
	public static int getRecommendSequenceNew() {
		int result = getUserPrefs().getInt(RECOMMEND_SEQUENCE_NEW_KEY, 0);
		if (QLog.isColorLevel()) {
			QLog.d("Q.friend.recommend", 2,
					"getRecomendSequenceNew : " + result);
		}
		return result;
	}
	
	public static void setRecommendTypeNew(int type) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(RECOMMEND_TYPE_KEY, type);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d("Q.friend.recommend", 2,
					"setRecommendTypeNew : " + type);
		}
	}

	public static int getRecommendTypeNew() {
		// Defaults to 3 rather than 0 when no type was stored.
		int result = getUserPrefs().getInt(RECOMMEND_TYPE_KEY, 3);
		if (QLog.isColorLevel()) {
			QLog.d("Q.friend.recommend", 2,
					"getRecomendTypeNew : " + result);
		}
		return result;
	}
	
	/**
	 * Writes the key that getLastRecommendSequence reads.
	 */
	public static void setLastRecommendSequence(int seq) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(RECOMMEND_SEQUENCE_KEY, seq);
		editor.commit();

		if (QLog.isColorLevel()) {
			QLog.d("Q.friend.recommend", 2, "setLastRecomendSequence : "
					+ seq);
		}
	}

	/**
	 * Read from the contact store and logged together with the current account id; it defaults to
	 * 0.
	 */
	public static int getUploadContactStatus() {
		int result = getContactPrefs().getInt(UPLOAD_PHONE_CONTACT_KEY, 0);
		if (QLog.isColorLevel()) {
			QLog.d("PhoneContact", 
					2,
				"qid:" + QCallApplication.getInstance().getAccountId()
						+ "  getUserUploadContactStatus : " + result);
		}
		return result;
	}

	/**
	 * The account id in the log line is read at logging time, after the commit.
	 */
	public static void setUploadContactStatus(int state) {
		SharedPreferences.Editor editor = getContactPrefs().edit();
		editor.putInt(UPLOAD_PHONE_CONTACT_KEY, state);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d("PhoneContact", 
					2,
				"qid:" + QCallApplication.getInstance().getAccountId()
						+ "  setUserUploadContactStatus : " + state);
		}
	}

	/**
	 * Upload time kept in the contact store as a long; 0 when never uploaded.
	 */
	public static void setUploadContactsTime(long time) {
		SharedPreferences.Editor editor = getContactPrefs().edit();
		editor.putLong(UPLOAD_CONTACTS_TIME_KEY, time);
		editor.commit();
	}

	public static long getUploadContactsTime() {
		return getContactPrefs().getLong(UPLOAD_CONTACTS_TIME_KEY, 0);
	}

	/**
	 * The contacts-list sequence goes under CONTACTS_LIST_KEY in the contact store.
	 */
	public static void setQCallContactsListSeq(long seq) {
		SharedPreferences.Editor editor = getContactPrefs().edit();
		editor.putLong(CONTACTS_LIST_KEY, seq);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d("PhoneContact", 
					2,
				"qid:" + QCallApplication.getInstance().getAccountId()
						+ "  setQCallContactsListSeq : " + seq);
		}
	}

	/**
	 * Defaults to 0; logged with the account id under the PhoneContact tag.
	 */
	public static long getQCallContactsListSeq() {
		long result = getContactPrefs().getLong(CONTACTS_LIST_KEY, 0);
		if (QLog.isColorLevel()) {
			QLog.d("PhoneContact", 
					2,
				"qid:" + QCallApplication.getInstance().getAccountId()
						+ "  getQCallContactsListSeq : " + result);
		}
		return result;
	}

	/**
	 * Despite the key name, the contacts sequence is stored under CONTACTS_STATUS_KEY, and it is
	 * logged under TAG rather than PhoneContact.
	 */
	public static void setQCallContactsSeq(long seq) {
		SharedPreferences.Editor editor = getContactPrefs().edit();
		editor.putLong(CONTACTS_STATUS_KEY, seq);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 
					2,
				"qid:" + QCallApplication.getInstance().getAccountId()
						+ "  setQCallContactsSeq : " + seq);
		}
	}

	/**
	 * Reads the same key that setQCallContactsSeq writes; it defaults to 0.
	 */
	public static long getQCallContactsSeq() {
		long result = getContactPrefs().getLong(CONTACTS_STATUS_KEY, 0);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 
					2,
				"qid:" + QCallApplication.getInstance().getAccountId()
						+ "  getQCallContactsSeq : " + result);
		}
		return result;
	}

	/**
	 * Kept in the per-account contact store, so each account holds its own copy; it defaults to
	 * "".
	 */
	public static String getImei() {
		String result = getContactPrefs().getString(IMEI_KEY, "");
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 
					2,
					"qid:" + QCallApplication.getInstance().getAccountId()
					+ "  getIMEI : " + result);
		}
		return result;
	}

	/**
	 * Stores whatever string is passed under IMEI_KEY and logs it with the account id at color
	 * level.
	 */
	public static void setImei(String seq) {
		SharedPreferences.Editor editor = getContactPrefs().edit();
		editor.putString(IMEI_KEY, seq);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 
					2,
					"qid:" + QCallApplication.getInstance().getAccountId()
					+ "  setIMEI : " + seq);
		}
	}

	/**
	 * Kept per account in the user store.
	 */
	public static void setShowInviteTips(boolean isShow) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putBoolean(SHOW_INVITE_TIPS_KEY, isShow);
		editor.commit();
	}

	/**
	 * Defaults to true, so the tip shows until false is stored.
	 */
	public static boolean isShowInviteTips() {
		return getUserPrefs().getBoolean(SHOW_INVITE_TIPS_KEY, true);
	}
	
	/**
	 * The key is the prefix plus the uin, for example uin "12345" gives
	 * "qcall_qqdetail_show_invite_pre12345"; string concatenation turns a null uin into the text
	 * "null".
	 */
	public static void setShowInvitePre(String uin, boolean isShow) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putBoolean(SHOW_INVITE_PRE_PREFIX + uin, isShow);
		editor.commit();
	}

	/**
	 * Defaults to true for any uin that has no stored value.
	 */
	public static boolean isShowInvitePre(String uin) {
		return getUserPrefs().getBoolean(SHOW_INVITE_PRE_PREFIX + uin, true);
	}
	
	public static void reserveSlot(int startId) {
	}

	public static int getReservedSlot() {
		return 0;
	}

	/**
	 * Saved per account in the user store.
	 */
	public static void setAioListviewPosition(int position) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putInt(AIO_LISTVIEW_POSITION_KEY, position);
		editor.commit();
	}

	/**
	 * Defaults to -1, so a caller can tell "nothing saved" apart from a saved position of 0.
	 */
	public static int getAioListviewPosition() {
		return getUserPrefs().getInt(AIO_LISTVIEW_POSITION_KEY, -1);
	}

	/**
	 * The uins are kept as one string in whatever format the caller builds.
	 */
	public static void setLastUnreadYoUins(String uin) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putString(LAST_UNREAD_YO_UINS_KEY, uin);
		editor.commit();
	}

	/**
	 * Returns "" when nothing is stored.
	 */
	public static String getLastUnreadYoUins() {
		return getUserPrefs().getString(LAST_UNREAD_YO_UINS_KEY, "");
	}

	/**
	 * Kept in the user store under the public SHOW_DA_TIPS_KEY.
	 */
	public static void setShowDaTips(boolean showDaTips) {
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putBoolean(SHOW_DA_TIPS_KEY, showDaTips);
		editor.commit();
	}
	
	/**
	 * Defaults to true until false is stored.
	 */
	public static boolean isShowDaTips() {
		return getUserPrefs().getBoolean(SHOW_DA_TIPS_KEY, true);
	}

	// 取决引导Tips什么时候出现，进入图文聊区分1V1和Team群，并且直接将true存入，标示已出现就不再出现
	public static void setEnterAio(boolean isEnterAio) {
		// Stored in the user2 store, not the user store.
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(IS_ENTER_AIO_KEY, isEnterAio);
		editor.commit();
	}

	/**
	 * Reads the stored value twice: once for the color-level log line and once for the result.
	 * Both reads default to false.
	 */
	public static boolean isEnterAio() {
		if (QLog.isColorLevel()) {
			QLog.e(TAG, 
					2,
					"获取初次进入aio提示的sp = "
							+ getUser2Prefs().getBoolean(IS_ENTER_AIO_KEY, false));
		}
		return getUser2Prefs().getBoolean(IS_ENTER_AIO_KEY, false);
	}

	/**
	 * Kept in the main store, so it is shared by every account.
	 */
	public static void setNeedShowGuide(boolean needShowGuide) {
		SharedPreferences.Editor editor = getMainPrefs().edit();
		editor.putBoolean(GUIDE_ACTIVITY_KEY, needShowGuide);
		editor.commit();
	}
	
	/**
	 * Defaults to true, so the guide shows until false is stored.
	 */
	public static boolean isNeedShowGuide() {
		return getMainPrefs().getBoolean(GUIDE_ACTIVITY_KEY, true);
	}
	
	/**
	 * Three per-account PSTN values, all in the user2 store.
	 */
	private static final String PSTN_LIST = "pref_common_config_pstn_list";
	private static final String PSTN_VERSION = "pref_pstn_version";
	private static final String PSTN_IS_OPEN = "pref_pstn_is_open";
	
	/**
	 * Written with a chained commit whose result is not used.
	 */
	public static void setPstnList(int value) {
		getUser2Prefs().edit().putInt(PSTN_LIST, value).commit();		
	}
	
	/**
	 * Defaults to 0 when nothing is stored.
	 */
	public static int getPstnList() {
		return getUser2Prefs().getInt(PSTN_LIST, 0);
	}
	
	/**
	 * Defaults to 0.
	 */
	public static int getPstnVersion() {
		return getUser2Prefs().getInt(PSTN_VERSION, 0);
	}

	public static void setPstnVersion(int value) {
		getUser2Prefs().edit().putInt(PSTN_VERSION, value).commit();		
	}
	
	/**
	 * Defaults to true, unlike most flags in this class.
	 */
	public static boolean isPstnOpen() {
		return getUser2Prefs().getBoolean(PSTN_IS_OPEN, true);
	}

	public static void setPstnOpen(boolean value) {
		getUser2Prefs().edit().putBoolean(PSTN_IS_OPEN, value).commit();		
	}
	
	// 领取多少次免费pstn气泡
	private static final String AIO_FREE_BUBBLE = "pref_aio_free_bubble";
	
	/**
	 * Count kept in the user2 store; defaults to 0.
	 */
	public static int getAioFreeBubble() {
		return getUser2Prefs().getInt(AIO_FREE_BUBBLE, 0);
	}

	public static void setAioFreeBubble(int value) {
		getUser2Prefs().edit().putInt(AIO_FREE_BUBBLE, value).commit();		
	}
	
	private static final String GUIDE_SHARE_TIPS_KEY = "pref_guide_share_tips";
	
	/**
	 * Defaults to true. Only false is ever written here, by clearGuideShareTips, so once cleared
	 * it stays false for this account.
	 */
	public static boolean isGuideShareTips() {
		return getUser2Prefs().getBoolean(GUIDE_SHARE_TIPS_KEY, true);
	}
	
	/**
	 * Stores false rather than removing the key, so the default of true no longer applies.
	 */
	public static void clearGuideShareTips() {
		getUser2Prefs().edit().putBoolean(GUIDE_SHARE_TIPS_KEY, false).commit();
	}
	
	// 记录Share页面出现的时间
	private static final String SHARE_TIPS_SHOW_TIME = "pref_share_tips_show_time";
	
	/**
	 * Defaults to 0 when no time was recorded.
	 */
	public static long getShareTipsShowTime() {
		return getUser2Prefs().getLong(SHARE_TIPS_SHOW_TIME, 0);
	}

	public static void setShareTipsShowTime(long value) {
		getUser2Prefs().edit().putLong(SHARE_TIPS_SHOW_TIME, value).commit();		
	}
	
	/**
	 * The key is a literal in the user2 store; defaults to "".
	 */
	public static String getLastCallNumber() {
		return getUser2Prefs().getString("last_call_number", "");
	}

	/**
	 * Stores the number string exactly as passed.
	 */
	public static void setLastCallNumber(String value) {
		getUser2Prefs().edit().putString("last_call_number", value).commit();		
	}
	
	/** 存储上次随聊点赞时间sequence */
	public static void setRandomChatFavorSeq(long seq) {
		// Kept in the user store as a long.
		SharedPreferences.Editor editor = getUserPrefs().edit();
		editor.putLong(RANDOM_CHAT_FAVOR_SEQ_KEY, seq);
		editor.commit();
	}

	/**
	 * Defaults to 0.
	 */
	public static long getRandomChatFavorSeq() {
		return getUserPrefs().getLong(RANDOM_CHAT_FAVOR_SEQ_KEY, 0);
	}
	
	/** 设置随聊图片/头像保存app本地 */
	public static void setSaveRandomchatPics(boolean save) {
		// App-wide choice held in the main store.
		SharedPreferences.Editor editor = getMainPrefs().edit();
		editor.putBoolean(SAVE_RANDOMCHAT_PICS_KEY, save);
		editor.commit();
	}

	/**
	 * Defaults to false.
	 */
	public static boolean isSaveRandomchatPics() {
		return getMainPrefs().getBoolean(SAVE_RANDOMCHAT_PICS_KEY, false);
	}		
	
	/**
	 * Feed sequence kept in the user2 store; defaults to 0 on read.
	 */
	public static void setFavorFeedSeq(int seq) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putInt(FAVOR_FEED_SEQ_KEY, seq);
		editor.commit();
	}

	public static int getFavorFeedSeq() {
		return getUser2Prefs().getInt(FAVOR_FEED_SEQ_KEY, 0);
	}	
	
	/**
	 * The index uses a literal key next to FAVOR_FEED_SEQ_KEY in the user2 store.
	 */
	public static void setFavorFeedSeqIdx(int seq) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putInt("key_favor_feed_seqIdx", seq);
		editor.commit();
	}

	public static int getFavorFeedSeqIdx() {
		return getUser2Prefs().getInt("key_favor_feed_seqIdx", 0);
	}	
	
	/**
	 * Interval stored as an int in the user2 store; the unit is whatever the caller uses.
	 */
	public static void setHeartBeatInterval(int interval) {		
		getUser2Prefs().edit().putInt("key_heart_beat_interval", interval).commit();
	}
	
	/**
	 * Returns 0 when no interval was stored.
	 */
	public static int getHeartBeatInterval() {
		return getUser2Prefs().getInt("key_heart_beat_interval", 0);
	}
	
	/**
	 * Rank index kept per account in the user2 store.
	 */
	public static void setNearRankIndex(int rankIdx) {		
		getUser2Prefs().edit().putInt("key_near_rank_index", rankIdx).commit();
	}
	
	public static int getNearRankIndex() {		
		return getUser2Prefs().getInt("key_near_rank_index", 0);
	}
	
	// 设置是否收到新push信息
	public static boolean isPushBannerReceiveNew() {		
		// The literal here is the same string as PUSH_BANNER_RECEIVE_NEW_KEY, so it reads what
		// setPushBannerReceiveNew writes; defaults to false.
		return getUser2Prefs().getBoolean("key_push_banner_receive_new", false);
	}
	
	/**
	 * Writes through the constant that the getter spells out as a literal.
	 */
	public static void setPushBannerReceiveNew(boolean isReceive) {		
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(PUSH_BANNER_RECEIVE_NEW_KEY, isReceive);
		editor.commit();
	}
	
	/**
	 * Defaults to true. The literal key is the same string as PUSH_BANNER_DISPLAY_KEY.
	 */
	public static boolean isPushBannerDisplay() {
		return getUser2Prefs().getBoolean("key_push_banner_display", true);
	}

	/**
	 * Writes the same literal key that isPushBannerDisplay reads.
	 */
	public static void setPushBannerDisplay(boolean isEnterAio) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean("key_push_banner_display", isEnterAio);
		editor.commit();
	}
	
	/**
	 * One key per type, for example type 3 reads "key_config_version_3"; any type with nothing
	 * stored returns 0.
	 */
	public static int getConfigVersion(int type){
		return getUser2Prefs().getInt("key_config_version_"+type, 0);
	}
	
	/**
	 * Returns the result of commit, so the caller learns whether the write reached disk.
	 */
	public static boolean setConfigVersion(int type,int version){
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putInt("key_config_version_"+type, version);
		return editor.commit();
	}
	
	/**
	* @return 返回上次弹出广告的时间
	*/
	public static long getLastPopupAdTime(){
		// Defaults to 0 when no popup time was recorded.
		return getUser2Prefs().getLong("last_popup_ad_time", 0L);
	}
	
	/**
	* 设置上次弹出广告的时间
	*/
	public static boolean setLastPopupAdTime(long time){
		// Returns the commit result.
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putLong("last_popup_ad_time", time);
		return editor.commit();
	}
	
	/**
	 * 自动拉起外部链接的时间
	 */
	public static long getLastAutoJumpTime(){
		// Defaults to 0.
		return getUser2Prefs().getLong("last_auto_jump_time", 0L);
	}
	
	/**
	 * 设置自动拉起外部链接的时间
	 */
	public static boolean setLastAutoJumpTime(long time){
		// Returns the commit result.
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putLong("last_auto_jump_time", time);
		return editor.commit();
	}
	
	/**
	 * App-wide flag in the main store; defaults to false.
	 */
	public static boolean isLaunchTrace() {
		return getMainPrefs().getBoolean(LAUNCH_TRACE_KEY, false);
	}
	
	/**
	 * Returns whether the commit succeeded.
	 */
	public static boolean setLaunchTrace(boolean trace) {
		SharedPreferences.Editor editor = getMainPrefs().edit();
		editor.putBoolean(LAUNCH_TRACE_KEY, trace);
		return editor.commit();
	}
	
	/**
	 * Logs on every call, without the color-level check used elsewhere.
	 */
	public static void setForbidUploadContact(boolean value) {
		QLog.d(TAG, 2,"setIsForbidUploadContact = " + value);
	    SharedPreferences.Editor editor = getMainPrefs().edit();
	    editor.putBoolean(FORBID_UPLOAD_CONTACT_KEY, value);
	    editor.commit();
	}

	/**
	 * Defaults to false and logs the value it read.
	 */
	public static boolean isForbidUploadContact() {
		boolean value = getMainPrefs().getBoolean(FORBID_UPLOAD_CONTACT_KEY, false);
		QLog.d(TAG, 2,"getIsForbidUploadContact = " + value);
		return value;
	}
	
	/**
	 * Logs on every call before writing to the main store.
	 */
	public static void setFlagFirstTimeSetup(boolean value) {
		QLog.d(TAG, 2,"setFlagFirstTimeSetup = " + value);
	    SharedPreferences.Editor editor = getMainPrefs().edit();
	    editor.putBoolean(FLAG_FIRST_TIME_SETUP_KEY, value);
	    editor.commit();
	}

	/**
	 * Defaults to true, so a device that has never stored this flag counts as a first-time setup.
	 */
	public static boolean isFlagFirstTimeSetup() {
		boolean value = getMainPrefs().getBoolean(FLAG_FIRST_TIME_SETUP_KEY, true);
		QLog.d(TAG, 2,"getFlagFirstTimeSetup = " + value);
		return value;
	}
	
	/**
	 * Defaults to null, not "", so callers have to handle a null result.
	 */
	public static String getSchemeData() {
		return getMainPrefs().getString(SCHEME_DATA_KEY, null);
	}
	
	/**
	 * Writes with a chained commit; a null data string is passed straight to putString.
	 */
	public static void setSchemeData(String data) {
		getMainPrefs().edit().putString(SCHEME_DATA_KEY, data).commit();
	}
	
	/**
	 * 存储自动接听是否开启的标识
	 */
	public static void setAutoAnswerOpen(boolean isOpen) {
		// Saved in the app-wide call-settings store; isAutoAnswerEnabled reads it back.
		SharedPreferences.Editor editor = getCallSettingsPrefs().edit();
		editor.putBoolean(AUTO_ANSWER_KEY, isOpen);
		editor.commit();
	}
	
	/** 新人推荐点击条目的状态 **/
	public static void setRecommendRemindState (boolean isOpen) {
		// Kept in the user store.
		getUserPrefs().edit().putBoolean(RECOMMEND_REMIND_STATE_KEY, isOpen).commit();
	}
	
	/**
	 * Defaults to true.
	 */
	public static boolean isRecommendRemindState () {
		return getUserPrefs().getBoolean(RECOMMEND_REMIND_STATE_KEY, true);
	}
	
	/**
	 * 自动接听wifi环境不生效+特殊机型特殊机型不生效
	 * 通过返回此参数来决定是否开启自动接听
	 */
	public static boolean isAutoAnswerEnabled() {
		// When NetworkUtils.isWifiConnected(com.tencent.qphone.base.util.BaseApplication.getContext()) or DeviceUtils.isAutoAnswerUnsupported() is true, this returns false
		// whatever the stored switch says. Only otherwise is the stored value used, which is true
		// until something stores false.
		return (NetworkUtils.isWifiConnected(com.tencent.qphone.base.util.BaseApplication.getContext()) || DeviceUtils.isAutoAnswerUnsupported()) ? false : getCallSettingsPrefs().getBoolean(AUTO_ANSWER_KEY, true);
	}
	
	/**
	 * 存储客服回拨提醒本次的回拨号码
	 */
	public static void setCsCallBackNumber(String cbNum) {
		// Kept in the app-wide call-settings store, not per account.
		SharedPreferences.Editor editor = getCallSettingsPrefs().edit();
		editor.putString(CS_CALL_BACK_NUMBER_KEY, cbNum);
		editor.commit();
	}
	
	/**
	 * Defaults to "".
	 */
	public static String getCsCallBackNumber() {
		return getCallSettingsPrefs().getString(CS_CALL_BACK_NUMBER_KEY, "");
	}
	/**
	 * 存储上次客服电话回拨的执行时间
	 */
	public static void setCsCallBackTime(long time) {
		// Time of the last call-back, stored as a long.
		SharedPreferences.Editor editor = getCallSettingsPrefs().edit();
		editor.putLong(CS_CALL_BACK_TIME_KEY, time);
		editor.commit();
	}
	
	/**
	 * Returns 0 when nothing was recorded.
	 */
	public static long getCsCallBackTime() {
		return getCallSettingsPrefs().getLong(CS_CALL_BACK_TIME_KEY, 0L);
	}
	
    /**
     * Name stored in the call-settings store.
     */
    public static void setPhoneOnCallName(String name) {
		SharedPreferences.Editor editor = getCallSettingsPrefs().edit();
		editor.putString(PHONE_ON_CALL_NAME_KEY, name);
		editor.commit();
	}

    /**
     * Defaults to "".
     */
    public static String getPhoneOnCallName() {
		return getCallSettingsPrefs().getString(PHONE_ON_CALL_NAME_KEY, "");
	}
    
    /**
	 * 存储一呼多响开关
	 */
	public static void setMultiPeopleCallOn(boolean isOpen) {
		// App-wide switch in the call-settings store.
		SharedPreferences.Editor editor = getCallSettingsPrefs().edit();
		editor.putBoolean(MULTI_PEOPLE_CALL_KEY, isOpen);
		editor.commit();
	}
	
	/**
	 * 
	 * @return true-一呼多响开，false-一呼多响关
	 */
	public static boolean isMultiPeopleCallOn() {
		// Defaults to false, so the feature is off until stored on.
		return getCallSettingsPrefs().getBoolean(MULTI_PEOPLE_CALL_KEY, false);
	}
	
	/**
	 * 存储用户面板arrow箭头->电话发起时刻
	 */
	public static void setCsUserCancelCallBackTime(long time) {
		// Stored in the call-settings store as a long.
		SharedPreferences.Editor editor = getCallSettingsPrefs().edit();
		editor.putLong(CS_USER_CANCEL_CALL_BACK_TIME_KEY, time);
		editor.commit();
	}
	
	/**
	 * Defaults to 0.
	 */
	public static long getCsUserCancelCallBackTime() {
		return getCallSettingsPrefs().getLong(CS_USER_CANCEL_CALL_BACK_TIME_KEY, 0L);
	}
	
	/**
	 * Per-account flag in the user store, unlike the PSTN values kept in the user2 store.
	 */
	public static void setPstnWhiteList(boolean flag) {
		getUserPrefs().edit().putBoolean(PSTN_WHITE_LIST_KEY, flag).commit();
	}
	
	/**
	 * Defaults to false.
	 */
	public static boolean isPstnWhiteList() {
		return getUserPrefs().getBoolean(PSTN_WHITE_LIST_KEY, false);
	}
	
	/**
	 * Per-account flag in the user store.
	 */
	public static void setAutoPstnEnabled(boolean flag) {
		getUserPrefs().edit().putBoolean(AUTO_PSTN_ENABLED_KEY, flag).commit();
	}
	
	/**
	 * Defaults to false.
	 */
	public static boolean isAutoPstnEnabled() {
		return getUserPrefs().getBoolean(AUTO_PSTN_ENABLED_KEY, false);
	}
	
	// 上次手机导入联系人时间
	public static long getLastImportTime() {
		// Reads the value from both the app-wide main store and the per-account user store, and
		// moves it into the user store once.
		long mainValue = getMainPrefs().getLong(LAST_IMPORT_TIME_KEY, 0);
		long userValue = getUserPrefs().getLong(LAST_IMPORT_TIME_KEY, 0);
		// The move happens only when the main store holds a time and this account has none. If
		// both are non-zero, the main value stays where it is and is ignored.
		if (mainValue > 0 && userValue == 0) {
			// userValue is 0 here, so this is the same as assigning mainValue; for example, main
			// 1000 and user 0 give user 1000.
			userValue += mainValue;
			// The main value is reset to 0 before the user value is written. Later calls then skip
			// this branch for every account, so only the first account read after the move
			// inherits the old value.
			getMainPrefs().edit().putLong(LAST_IMPORT_TIME_KEY, 0).commit();
			getUserPrefs().edit().putLong(LAST_IMPORT_TIME_KEY, userValue).commit();
		}
		return userValue;
	}

	/**
	 * Writes only to the user store; the main store is left as it is.
	 */
	public static void setLastImportTime(long value) {
		getUserPrefs().edit().putLong(LAST_IMPORT_TIME_KEY, value).commit();
	}
	
	/* Feed相关 -- start */
	private static final String	ICON_URL_KEY = "iconurl";
	/**
	 * These constants hold the same strings as the first six entries of FEED_INFO_KEYS.
	 */
	private static final String TITLE_KEY = "title";
	private static final String DESCRIPTION_KEY = "description";
	private static final String TITLE_COLOR_KEY = "titlecolor";
	private static final String DESC_COLOR_KEY = "desccolor";
	private static final String FORWARD_URL_KEY = "forwardurl";
	/**
	 * Stores value in the user2 store only when key equals one of the seven FEED_INFO_KEYS
	 * entries. Every branch does the same put, and any other key is silently ignored. Because
	 * equals is called on the constant, a null key matches nothing instead of throwing.
	 */
	public static void setFeedInfo (String key, String value){
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		if (FEED_INFO_KEYS[0].equals(key)) {
			editor.putString(key, value);
		} else if (FEED_INFO_KEYS[1].equals(key)) {
			editor.putString(key, value);
		} else  if (FEED_INFO_KEYS[2].equals(key)) {
			editor.putString(key, value);
		} else  if (FEED_INFO_KEYS[3].equals(key)) {
			editor.putString(key, value);
		} else if (FEED_INFO_KEYS[4].equals(key)) {
			editor.putString(key, value);
		} else if (FEED_INFO_KEYS[5].equals(key)) {
			editor.putString(key, value);
		} else if (FEED_INFO_KEYS[6].equals(key)) {
			editor.putString(key, value);
		}
		// Commits even when no branch matched, which then writes nothing.
		editor.commit();
	}
	
	/**
	 * Returns a seven-slot array indexed like FEED_INFO_KEYS. Slots 0 to 5 come from the user2
	 * store with built-in defaults. Slot 6 holds the build time, whose handling depends on
	 * isAllowNewFeed.
	 */
	public static String[] getFeedInfo (){
		// Slot i matches FEED_INFO_KEYS[i], for example info[1] is the title and info[6] the build
		// time.
		String [] info = new String[7];
		// The defaults below apply only when a key is absent. After clearFeedInfo the keys hold
		// "", and getString returns "" instead of these defaults.
		String defaultIconUrl = "http://img.example/feed/head_new_guide_feed.png";
		String defaultTitle = "和美女来电的正确姿势";
		String defaultDescription = "御姐,萝莉,萌妹子…教你免费打电话";
		String defaultTitleColor = "#22bd7a";
		String defaultDescColor = "#777e8c";
		String defaultForwardUrl = "mqqapi://plugin/url?url_prefix%3DaHR0cDovL3B1YmFjYy5tb2JpbGUucXEuY29tL3l1bnlpbmcvbGlnaHRhbGtfYWN0aXZpdHkvYmVhdXR5L2luZGV4Lmh0bWw/X3d2PTEwMjUmYWR0YWc9bGlnaHRhbGs%3D%26title%3D5rWL5rWL5L2g5ZKM5ZOq56eN5aWz55Sf5pyA5p2l55S1%26icon%3DaHR0cDovL3NxaW1nLnFxLmNvbS9xcV9wcm9kdWN0X29wZXJhdGlvbnMvcGxheXFxL3Rlc3QvbWVpbnYucG5n%26desc%3D5b6h5aeQ77yf6JCd6I6J77yf6JCM5aa55a2Q77yf6L+b5p2l55yL55yL5L2g5Zac5qyi5ZOq5LiA5Liq";

		// Each line makes its own getUser2Prefs lookup under the current account id.
		info[0] =getUser2Prefs().getString(FEED_INFO_KEYS[0], defaultIconUrl);
		info[1] =getUser2Prefs().getString(FEED_INFO_KEYS[1], defaultTitle);
		info[2] =getUser2Prefs().getString(FEED_INFO_KEYS[2], defaultDescription);
		info[3] =getUser2Prefs().getString(FEED_INFO_KEYS[3], defaultTitleColor);
		info[4] =getUser2Prefs().getString(FEED_INFO_KEYS[4], defaultDescColor);
		info[5] =getUser2Prefs().getString(FEED_INFO_KEYS[5], defaultForwardUrl);
		
		// When new feeds are not allowed, the build time is created on demand and saved.
		if(!isAllowNewFeed()){
			String buildTime = getBuildTime();
			// Empty means never stored or cleared by clearFeedInfo; in both cases a fresh stamp is
			// taken.
			if(TextUtils.isEmpty(buildTime)){
				Long buildLong = System.currentTimeMillis();
				// Saves the stamp, so later calls return the same time until it is cleared.
				setBuildTime(String.valueOf(buildLong));
				info[6] = String.valueOf(buildLong);
			} else {
				info[6] = buildTime;
			}
		}else{
			// When new feeds are allowed, nothing is stamped, and slot 6 is "" if no build time
			// was stored.
			info[6] =getUser2Prefs().getString(FEED_INFO_KEYS[6], "");
		}
		return info;
	}
	
	/**
	 * Puts "" under all seven keys instead of removing them. getFeedInfo then returns "" in slots
	 * 0 to 5 rather than their defaults, and takes a new build time on its next call if new feeds
	 * are not allowed.
	 */
	public static void clearFeedInfo() {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		for (String key: FEED_INFO_KEYS) {
			editor.putString(key, "");
		}
		editor.commit();
	}
			
	/* Feed相关 -- end */
	
	public static void setAllowNewFeed(boolean is_new_feed) {
		// Flag kept in the user2 store, where getFeedInfo checks it.
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(ALLOW_NEW_FEED_KEY, is_new_feed);
		editor.commit();
	}
	
	/**
	 * Defaults to false, so getFeedInfo stamps a build time until true is stored.
	 */
	public static boolean isAllowNewFeed() {		
		return getUser2Prefs().getBoolean(ALLOW_NEW_FEED_KEY, false);
	}
	
	/**
	 * Writes under FEED_INFO_KEYS[6], the same key that getFeedInfo fills into slot 6 and
	 * clearFeedInfo resets.
	 */
	public static void setBuildTime(String time) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putString(FEED_INFO_KEYS[6], time);
		editor.commit();
	}
	
	/**
	 * Returns "" when no build time is stored.
	 */
	public static String getBuildTime() {
		return getUser2Prefs().getString(FEED_INFO_KEYS[6], "");
	}
	
	/**
	 * Picks one of three stored label lists by the saved language tag and falls back to the
	 * simplified-Chinese list. In the built-in defaults, labels are separated by "|" and sit at
	 * the same positions as the entries of getAioMsgTimeValue. For example, "1 minute" is third in
	 * its list and 60 is third in the value list.
	 */
	public static String getAioMsgTimeList(Context context) {
		SharedPreferences sp = getMainPrefs();
		String language = LocaleUtils.getSavedLanguage(context);
		// Compares against the tags LocaleUtils makes for the traditional-Chinese and English
		// locales; any other language reaches the final line.
		if (language.equals(LocaleUtils.toLanguageTag(Locale.TRADITIONAL_CHINESE))) {
			return sp.getString(AIO_MSG_TIME_LIST_ZH_TW, "不限時|10秒|1分鐘|3分鐘|1小時");
		} else if (language.equals(LocaleUtils.toLanguageTag(Locale.ENGLISH))) {
			return sp.getString(AIO_MSG_TIME_LIST_EN_US, "off|10 seconds|1 minute|3 minutes|1 hour");
		}
		// Used for simplified Chinese and for every language not matched above.
		return sp.getString(AIO_MSG_TIME_LIST_ZH_CN, "不限时|10秒|1分钟|3分钟|1小时");
	}
	
	/**
	 * Stores the three languages in the main store, each with its own edit and commit.
	 */
	public static void setAioMsgTimeList(String zh_cn, String zh_tw, String en_us) {
		SharedPreferences sp = getMainPrefs();
		sp.edit().putString(AIO_MSG_TIME_LIST_ZH_CN, zh_cn).commit();
		sp.edit().putString(AIO_MSG_TIME_LIST_ZH_TW, zh_tw).commit();
		sp.edit().putString(AIO_MSG_TIME_LIST_EN_US, en_us).commit();
	}
	
	/**
	 * Default list with five "|"-separated entries, the same number as the default label lists.
	 */
	public static String getAioMsgTimeValue() {
		return getMainPrefs().getString(AIO_MSG_TIME_VALUE_KEY,
				"0xffffffff|10|60|180|3600");
	}
	
	public static void setAioMsgTimeValue(String value) {
		getMainPrefs().edit().putString(AIO_MSG_TIME_VALUE_KEY, value).commit();
	}
 
	/**
	 * Defaults to 0.
	 */
	public static int getAioMsgTimeDefault() {
		return getMainPrefs().getInt(AIO_MSG_TIME_DEFAULT_KEY, 0);
	}
	
	public static void setAioMsgTimeDefault(int value) {
		getMainPrefs().edit().putInt(AIO_MSG_TIME_DEFAULT_KEY, value).commit();
	}
	
	/**
	 * Kept apart from the ordinary AIO default, in the main store; defaults to 0.
	 */
	public static int getAioMsgTime4SecretDefault() {
		return getMainPrefs().getInt(AIO_MSG_TIME_SECRET_DEFAULT_KEY, 0);
	}
	
	public static void setAioMsgTime4SecretDefault(int value) {
		getMainPrefs().edit().putInt(AIO_MSG_TIME_SECRET_DEFAULT_KEY, value).commit();
	}
	
	/**
	 * Same language choice as getAioMsgTimeList, but using the team keys.
	 */
	public static String getTeamMsgTimeList(Context context) {
		SharedPreferences sp = getMainPrefs();
		String language = LocaleUtils.getSavedLanguage(context);
		if (language.equals(LocaleUtils.toLanguageTag(Locale.TRADITIONAL_CHINESE))) {
			return sp.getString(TEAM_MSG_TIME_LIST_ZH_TW, "不限時|10秒|1分鐘|3分鐘|1小時");
		} else if (language.equals(LocaleUtils.toLanguageTag(Locale.ENGLISH))) {
			return sp.getString(TEAM_MSG_TIME_LIST_EN_US, "off|10 seconds|1 minute|3 minutes|1 hour");
		}
 
		return sp.getString(TEAM_MSG_TIME_LIST_ZH_CN, "不限时|10秒|1分钟|3分钟|1小时");
	}
	
	/**
	 * Three separate commits, one per language, as in setAioMsgTimeList.
	 */
	public static void setTeamMsgTimeList(String zh_cn, String zh_tw, String en_us) {
		SharedPreferences sp = getMainPrefs();
		sp.edit().putString(TEAM_MSG_TIME_LIST_ZH_CN, zh_cn).commit();
		sp.edit().putString(TEAM_MSG_TIME_LIST_ZH_TW, zh_tw).commit();
		sp.edit().putString(TEAM_MSG_TIME_LIST_EN_US, en_us).commit();
	}
	
	/**
	 * Same default value list as the AIO and discuss variants.
	 */
	public static String getTeamMsgTimeValue() {
		return getMainPrefs().getString(TEAM_MSG_TIME_VALUE_KEY,
				"0xffffffff|10|60|180|3600");
	}
	
	public static void setTeamMsgTimeValue(String value) {
		getMainPrefs().edit().putString(TEAM_MSG_TIME_VALUE_KEY, value).commit();
	}
 
	/**
	 * Defaults to 0.
	 */
	public static int getTeamMsgTimeDefault() {
		return getMainPrefs().getInt(TEAM_MSG_TIME_DEFAULT_KEY, 0);
	}
	
	public static void setTeamMsgTimeDefault(int value) {
		getMainPrefs().edit().putInt(TEAM_MSG_TIME_DEFAULT_KEY, value).commit();
	}
	
	/**
	 * Same language choice as getAioMsgTimeList, but using the discuss keys.
	 */
	public static String getDiscussMsgTimeList(Context context) {
		SharedPreferences sp = getMainPrefs();
		String language = LocaleUtils.getSavedLanguage(context);
		if (language.equals(LocaleUtils.toLanguageTag(Locale.TRADITIONAL_CHINESE))) {
			return sp.getString(DISCUSS_MSG_TIME_LIST_ZH_TW, "不限時|10秒|1分鐘|3分鐘|1小時");
		} else if (language.equals(LocaleUtils.toLanguageTag(Locale.ENGLISH))) {
			return sp.getString(DISCUSS_MSG_TIME_LIST_EN_US, "off|10 seconds|1 minute|3 minutes|1 hour");
		}
		return sp.getString(DISCUSS_MSG_TIME_LIST_ZH_CN, "不限时|10秒|1分钟|3分钟|1小时");
	}
	
	/**
	 * Each language is written by its own commit in the main store.
	 */
	public static void setDiscussMsgTimeList(String zh_cn, String zh_tw, String en_us) {
		SharedPreferences sp = getMainPrefs();
		sp.edit().putString(DISCUSS_MSG_TIME_LIST_ZH_CN, zh_cn).commit();
		sp.edit().putString(DISCUSS_MSG_TIME_LIST_ZH_TW, zh_tw).commit();
		sp.edit().putString(DISCUSS_MSG_TIME_LIST_EN_US, en_us).commit();
	}
	
	/**
	 * Same five-entry default as the other value lists.
	 */
	public static String getDiscussMsgTimeValue() {
		return getMainPrefs().getString(DISCUSS_MSG_TIME_VALUE_KEY,
				"0xffffffff|10|60|180|3600");
	}
	
	public static void setDiscussMsgTimeValue(String value) {
		getMainPrefs().edit().putString(DISCUSS_MSG_TIME_VALUE_KEY, value).commit();
	}
 
	/**
	 * Defaults to 0.
	 */
	public static int getDiscussMsgTimeDefault() {
		return getMainPrefs().getInt(DISCUSS_MSG_TIME_DEFAULT_KEY, 0);
	}
	
	public static void setDiscussMsgTimeDefault(int value) {
		getMainPrefs().edit().putInt(DISCUSS_MSG_TIME_DEFAULT_KEY, value).commit();
	}	
	
	/**
	 * Per-account sequence in the user store; defaults to 0.
	 */
	public static int getMsgTimeSeq() {
		return getUserPrefs().getInt(MSG_TIME_SEQ_KEY, 0);
	}
	
	public static void setMsgTimeSeq(int seq) {
		getUserPrefs().edit().putInt(MSG_TIME_SEQ_KEY, seq).commit();
	}
	
	/**
	 * Read by shouldRefreshMsgLifeTime, which treats it as seconds since the epoch; 0 means never
	 * fetched.
	 */
	public static int getLastFetchAllMsgTimeList() {
		return getUserPrefs().getInt(LAST_FETCH_ALL_MSG_TIME_LIST_KEY, 0);
	}
	
	/**
	 * Stored as an int, so a caller passing seconds fits, while milliseconds would not.
	 */
	public static void setLastFetchAllMsgTimeList(int time) {
		getUserPrefs().edit().putInt(LAST_FETCH_ALL_MSG_TIME_LIST_KEY, time).commit();
	}
	
	/**
	 * Secret-chat counterpart kept in the user2 store; defaults to 0.
	 */
	public static int getMsgTimeSeq4SecretChat() {
		return getUser2Prefs().getInt(MSG_TIME_SEQ_SECRET_CHAT_KEY, 0);
	}
	
	public static void setMsgTimeSeq4SecretChat(int seq) {
		getUser2Prefs().edit().putInt(MSG_TIME_SEQ_SECRET_CHAT_KEY, seq).commit();
	}
	
	/**
	 * Not used by shouldRefreshMsgLifeTime, which reads only the non-secret time.
	 */
	public static int getLastFetchAllMsgTimeList4SecretChat() {
		return getUser2Prefs().getInt(LAST_FETCH_ALL_MSG_TIME_LIST_SECRET_CHAT_KEY, 0);
	}
	
	public static void setLastFetchAllMsgTimeList4SecretChat(int time) {
		getUser2Prefs().edit().putInt(LAST_FETCH_ALL_MSG_TIME_LIST_SECRET_CHAT_KEY, time).commit();
	}
	
	/**
	 * Uses apply, so the value is visible in memory at once while the disk write happens later and
	 * its result is not reported.
	 */
	public static void setHasEnteredNewAio(boolean success) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(HAS_ENTERED_NEW_AIO_KEY, success);
		editor.apply();
	}
	
	/**
	 * Defaults to false.
	 */
	public static boolean hasEnteredNewAio() {
		return getUser2Prefs().getBoolean(HAS_ENTERED_NEW_AIO_KEY, false);
	}

	/**
	 * Written with apply, as in setHasEnteredNewAio.
	 */
	public static void setHasEnteredSecretChatAio(boolean success) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(HAS_ENTERED_SECRET_CHAT_AIO_KEY, success);
		editor.apply();
	}
	
	public static boolean hasEnteredSecretChatAio() {
		return getUser2Prefs().getBoolean(HAS_ENTERED_SECRET_CHAT_AIO_KEY, false);
	}
	
	/**
	 * Stores any caller-named flag in the user2 store with apply. Names share one key space with
	 * the rest of that store and with setSctFlag: setBooleanFlag("sctX") writes the same key as
	 * setSctFlag("X").
	 */
	public static void setBooleanFlag(String flagName, boolean success) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(flagName, success);
		editor.apply();
	}
	
	/**
	 * Any name never stored reads as false.
	 */
	public static boolean getBooleanFlag(String flagName) {
		return getUser2Prefs().getBoolean(flagName, false);
	}
	
	/**
	 * Prefixes the name with "sct", for example "tips" is stored as "scttips".
	 */
	public static void setSctFlag(String flagName, boolean success) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean("sct" + flagName, success);
		editor.apply();
	}
	
	public static boolean getSctFlag(String flagName) {
		return getUser2Prefs().getBoolean("sct" + flagName, false);
	}
	
	public static void setHasPopupChatTipsDialog(boolean success) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(HAS_POPUP_CHAT_TIPS_KEY, success);
		editor.apply();
	}
	
	public static boolean hasPopupChatTipsDialog() {
		return getUser2Prefs().getBoolean(HAS_POPUP_CHAT_TIPS_KEY, false);
	}

	// 保存通话次数
	public static void setCallTimesTotal(int times) {
		// Kept in the version store, so checkAppVersion resets this count to its default of 0
		// whenever the version code changes.
		SharedPreferences.Editor editor = getVersionPrefs().edit();
		editor.putInt("call_times_total", times);
		editor.apply();
	}
	
	/**
	 * Defaults to 0.
	 */
	public static int getCallTimesTotal() {
		return getVersionPrefs().getInt("call_times_total", 0);
	}
	
	/**
	 * Written with apply.
	 */
	public static void setHasShowRedPointOnMessageTab(boolean show) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(HAS_SHOW_RED_POINT_KEY, show);
		editor.apply();
	}
	
	public static boolean hasShowRedPointOnMessageTab() {
		return getUser2Prefs().getBoolean(HAS_SHOW_RED_POINT_KEY, false);
	}

	/**
	 * Only ever stores true, so once a secret message is marked sent the flag stays set for this
	 * account.
	 */
	public static void markSecretMsgSent() {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putBoolean(HAS_SEND_SECRET_MSG_KEY, true);
		editor.commit();
	}
	/**
	 * Defaults to false.
	 */
	public static boolean hasSentSecretMsg() {
		return getUser2Prefs().getBoolean(HAS_SEND_SECRET_MSG_KEY, false);
	}
	
	/**
	 * App-wide flag in the call-settings store.
	 */
	public static void setAllowGuideForDial(boolean success) {
		SharedPreferences.Editor editor = getCallSettingsPrefs().edit();
		editor.putBoolean(ALLOW_GUIDE_FOR_DIAL_KEY, success);
		editor.commit();
	}
	
	/**
	 * Defaults to false.
	 */
	public static boolean isAllowGuideForDial() {
		return getCallSettingsPrefs().getBoolean(ALLOW_GUIDE_FOR_DIAL_KEY, false);
	}

	/** Marks the call guide dialog as seen. */
	public static void setCallGuideShown(boolean shown) {
		// Committed to the app-wide call-settings store.
		SharedPreferences.Editor editor = getCallSettingsPrefs().edit();
		editor.putBoolean(CALL_GUIDE_SHOWN_KEY, shown);
		editor.commit();
	}
	
	// 强制设置使用某种网络
	public static boolean isForceApn() {
		// Read from the debug store; defaults to false.
		return getDebugPrefs().getBoolean(FORCE_APN_KEY, false);
	}
	
	/**
	 * Only the on/off switch; the network type is stored separately by setForceApnType.
	 */
	public static void setForceApn(boolean isForceNetwork) {
		SharedPreferences.Editor editor = getDebugPrefs().edit();
		editor.putBoolean(FORCE_APN_KEY, isForceNetwork);
		editor.commit();
	}
	
	/**
	 * When no type is stored, the default is taken from AppSetting.sampleRate rather than a
	 * literal.
	 */
	public static int getForceApnType() {
		return getDebugPrefs().getInt(FORCE_APN_TYPE_KEY, AppSetting.sampleRate);
	}
	
	/**
	 * The parameter is named like a flag but holds the int type.
	 */
	public static void setForceApnType(int isForceNetwork) {
		SharedPreferences.Editor editor = getDebugPrefs().edit();
		editor.putInt(FORCE_APN_TYPE_KEY, isForceNetwork);
		editor.commit();
	}
	
	/**
	 * Team uin kept per account in the user2 store.
	 */
	public static void setDefaultTeamUin4Call(long uin) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putLong(DEFAULT_TEAM_UIN_KEY, uin);
		editor.commit();
	}
	/**
	 * Returns 0 when no team uin was stored.
	 */
	public static long getDefaultTeamUin4Call() {
		return getUser2Prefs().getLong(DEFAULT_TEAM_UIN_KEY, 0L);
	}
	
	/**
	 * Stored per account in the user2 store.
	 */
	public static void setPstnSwitchState(int serverInit) {
		SharedPreferences.Editor editor = getUser2Prefs().edit();
		editor.putInt(PSTN_SWITCH_STATE_KEY, serverInit);
		editor.commit();
	}
	
	/**
	 * Defaults to 0.
	 */
	public static int getPstnSwitchState() {
		return getUser2Prefs().getInt(PSTN_SWITCH_STATE_KEY, 0);
	}


	/**
	 * These three keys live in the app-wide call-settings store, so their values do not change
	 * when the account does.
	 */
	private static final String MULTI_CHAT_CREATE_TIME_KEY = "multi_chat_create_time";
	private static final String MULTI_CHAT_INVITE_TIME_KEY = "multi_chat_invite_time";
	private static final String IN_MULTI_CHAT_KEY = "in_multi_chat";

	/** When the last multi-party call was started. */
	public static void setMultiChatCreateTime(long time) {
		// Committed to the call-settings store.
		getCallSettingsPrefs().edit().putLong(MULTI_CHAT_CREATE_TIME_KEY, time).commit();
	}

	/**
	 * Defaults to 0.
	 */
	public static long getMultiChatCreateTime() {
		return getCallSettingsPrefs().getLong(MULTI_CHAT_CREATE_TIME_KEY, 0L);
	}

	/** When members were last added right after a multi-party call was started. */
	public static void setMultiChatInviteTime(long time) {
		// Committed to the call-settings store.
		getCallSettingsPrefs().edit().putLong(MULTI_CHAT_INVITE_TIME_KEY, time).commit();
	}

	/**
	 * Committed to the call-settings store.
	 */
	public static void setInMultiChat(boolean inChat) {
		getCallSettingsPrefs().edit().putBoolean(IN_MULTI_CHAT_KEY, inChat).commit();
	}
	/**
	 * Defaults to false.
	 */
	public static boolean isInMultiChat() {
		return getCallSettingsPrefs().getBoolean(IN_MULTI_CHAT_KEY, false);
	}

	/** Whether the call guide dialog was seen. */
	public static boolean isCallGuideShown() {
		// Reads the key that setCallGuideShown writes; defaults to false.
		return getCallSettingsPrefs().getBoolean(CALL_GUIDE_SHOWN_KEY, false);
	}

	/**
	 * The purchase state is per account in the user2 store; the next three keys go in the app-wide
	 * main store.
	 */
	private static final String PURCHASE_TIME_STATE_KEY = "purchase_time_state";
	private static final String NEED_MIGRATE_KEY = "need_migrate_to_sdcard";
	private static final String SHOW_MIUI_GUIDE_KEY = "show_miui_guide";
	private static final String STORAGE_WARNED_KEY = "storage_warned";
	private static final String SECRET_MSG_TASK_REPORTED_KEY = "secret_msg_task_reported";
	/**
	 * Joined with a uin to make one flag per chat.
	 */
	private static final String PANEL_OPENED_KEY_PREFIX = "panel_opened_";
	/**
	 * One day in seconds: 24 * 60 * 60 = 86400.
	 */
	private static final long MSG_TIME_LIST_REFRESH_SECONDS = 24 * 60 * 60;

	/**
	 * Whether the account has bought call time it can use: 1 yes, -1 it had and has no more, 0 not
	 * known.
	 */
	public static int getPurchaseTimeState() {
		// Defaults to 0, the "not known" state.
		return getUser2Prefs().getInt(PURCHASE_TIME_STATE_KEY, 0);
	}

	/**
	 * Stores the state as given; the value is not checked against the three documented states.
	 */
	public static void setPurchaseTimeState(int state) {
		getUser2Prefs().edit().putInt(PURCHASE_TIME_STATE_KEY, state).commit();
	}

	/** Whether the pictures kept in the fallback folder are still to be moved to the SD card. */
	public static boolean needMigrate() {
		// Defaults to true until false is stored.
		return getMainPrefs().getBoolean(NEED_MIGRATE_KEY, true);
	}

	/**
	 * Kept in the main store, so it is shared by all accounts.
	 */
	public static void setNeedMigrate(boolean need) {
		getMainPrefs().edit().putBoolean(NEED_MIGRATE_KEY, need).commit();
	}

	/** Whether the MIUI permission guide is still to be shown after sign-up. */
	public static boolean shouldShowMiuiGuide() {
		// Defaults to true.
		return getMainPrefs().getBoolean(SHOW_MIUI_GUIDE_KEY, true);
	}

	public static void setShowMiuiGuide(boolean show) {
		getMainPrefs().edit().putBoolean(SHOW_MIUI_GUIDE_KEY, show).commit();
	}

	/** The user was warned that heads are kept in the app's own storage (no SD card). */
	public static void setStorageWarned(boolean warned) {
		// Committed to the main store.
		getMainPrefs().edit().putBoolean(STORAGE_WARNED_KEY, warned).commit();
	}

	/**
	 * Defaults to false.
	 */
	public static boolean isStorageWarned() {
		return getMainPrefs().getBoolean(STORAGE_WARNED_KEY, false);
	}

	/** The secret-message task was reported to the server. */
	public static void setSecretMsgTaskReported() {
		// Goes through setBooleanFlag, so it lands in the user2 store and is written with apply.
		setBooleanFlag(SECRET_MSG_TASK_REPORTED_KEY, true);
	}

	/**
	 * Reads through getBooleanFlag and defaults to false.
	 */
	public static boolean isSecretMsgTaskReported() {
		return getBooleanFlag(SECRET_MSG_TASK_REPORTED_KEY);
	}

	/** Whether the chat with uin was left with its bottom panel open. */
	public static void setPanelOpened(String uin, boolean opened) {
		// For example uin "12345" gives the flag name "panel_opened_12345", written with apply in
		// the user2 store.
		setBooleanFlag(PANEL_OPENED_KEY_PREFIX + uin, opened);
	}

	/**
	 * Defaults to false for a chat with no stored flag.
	 */
	public static boolean isPanelOpened(String uin) {
		return getBooleanFlag(PANEL_OPENED_KEY_PREFIX + uin);
	}

	/** Whether the message-lifetime lists were last fetched more than a day ago. */
	public static boolean shouldRefreshMsgLifeTime() {
		// Converts the current time from milliseconds to seconds, the unit the stored fetch time
		// is compared in.
		long now = System.currentTimeMillis() / 1000L;
		// True when more than 86400 seconds have passed since the stored fetch. With nothing
		// stored the value is 0, so the result is true. Example: stored 1000000 and now 1090000
		// gives 90000, which is more than 86400, so the result is true; now 1050000 gives 50000
		// and false.
		return now - getLastFetchAllMsgTimeList() > MSG_TIME_LIST_REFRESH_SECONDS;
	}
}
