/*
 * Resolves a local jump path into an in-app screen or action. isAvailable matches the path field
 * inherited from JumpAction against a fixed set of names and calls the matching open helper. Each
 * helper checks the host context, starts a fragment, activity or dialog, and reports whether it
 * handled the jump; if it did not, the parent's isAvailable decides. For the call path,
 * isAvailable first copies query parameters into fields that startVideoCall reads, and onExecute
 * later sends a callback URI to the calling app. The share path keeps its ShareManager and
 * ShareController in fields so ShareCallbackImpl can finish the share once page data arrives.
 */
package com.tencent.lightalk.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.CreateGroupContactFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.QFriendListFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.TeamApplyJoinFragment;
import com.tencent.lightalk.TeamContactFragment;
import com.tencent.lightalk.TeamContactGuideFragment;
import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.QCallSettingFragment;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.debug.ShareAppLogActivity;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.me.FeedbackFragment;
import com.tencent.lightalk.me.MeFreeCallTimeActivity;
import com.tencent.lightalk.me.MeSettingFragment;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.lightalk.utils.UinCodec;
import com.tencent.lightalk.utils.UrlUtils;
import com.tencent.lightalk.web.ShareCallback;
import com.tencent.lightalk.web.ShareManager;
import com.tencent.lightalk.web.WebActivity;
import com.tencent.lightalk.web.WebUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.FriendFacade;
import unnamed.ShareController;
import unnamed.ShareHelper;
import unnamed.SharePanelDialog;
import unnamed.TeamService;

/**
 * 本地跳转动作，根据路径打开应用内的各个界面，例如：
 * 1.添加免费时长
 * 2.调起设置界面
 * 3.调起conf_test测试界面
 * 4.调起意见反馈界面
 * 5.打开转发界面
 */
public class LocalJumpAction extends JumpAction {
    /**
     * Created by openShareDialog only when share data is incomplete, and read by
     * ShareCallbackImpl.onShare, so it must be set before that callback fires.
     */
    ShareManager webShareHelper;
    /**
     * The share panel built most recently, either here or by ShareCallbackImpl; each share
     * replaces it.
     */
    ShareController shareDialog;
    /**
     * Handed to ShareManager; it holds a reference back to this action so it can read
     * webShareHelper and write shareDialog.
     */
    public ShareCallback shareCallback = new ShareCallbackImpl(this);

    /**
     * Filled from query parameters on the call path before startVideoCall runs; phoneNum is
     * already normalized by PhoneUtils.formatPhoneNumber.
     */
    private String phoneNum;
    private String appId;
    private String appName;
    private String packageName;
    private int callType;
    private int needBack;
    private String sessionId;
    /**
     * Query parameter names passed to getParam; the public ones are shared with other classes.
     */
    public static final String APP_ID_KEY = "app_id";
    public static final String SESSION_ID_KEY = "session_id";
    public static final String TEAM_UIN_KEY = "teamUin";
    public static final String SOURCE_QCALL_ID_KEY = "sourceQcallID";
    public static final String TEAM_NAME_KEY = "teamName";
    public static final String TEAM_HEAD_ID_KEY = "teamHeadId";
    private static final String PACKAGE_NAME_KEY = "package_name";
    private static final String APP_NAME_KEY = "app_name";
    private static final String PHONE_NUM_KEY = "phone_num";
    private static final String CALL_TYPE_KEY = "call_type";
    private static final String NEED_BACK_KEY = "need_back";
    private static final String UIN_KEY = "uin";
    private static final String TYPE_KEY = "type";
    private static final String NICKNAME_KEY = "nickname";
    private static final String TRUE_VALUE = "1";

    /**
     * Looked up once, in the constructor, and used by startVideoCall to find the peer by phone
     * number.
     */
    FriendFacade friendFacade;
    public static final String TAG = "LocalJumpAction";
    public LocalJumpAction(Context context) {
        super(context);
        // The service with id 2 is cast to FriendFacade, so a service of any other type throws
        // ClassCastException when the action is constructed.
        friendFacade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
    }

    @Override
    public boolean isAvailable() {
        // Only one branch runs for a path. An unknown path leaves result false, so only
        // super.isAvailable() decides. Helpers launch their screen as a side effect of this check.
        boolean result = false;
        if ("free_call_time".equals(path)) {
            result = openFreeCallTime();
        } else if ("setting".equals(path)) {
            result = openSettings();
        } else if ("test_page".equals(path)) {
            result = openTestPage();
        } else if ("feedback".equals(path)) {
            result = openFeedback();
        }
        else if ("feedback_plugin".equals(path)) { // 意见反馈
            result = openFeedbackPlugin();
        }
        else if ("forward".equals(path)) {
            result = openForward();
        }
        else if ("my_daul_bill".equals(path)) {
            result = openBill(1);
        }
        else if ("my_mutli_bill".equals(path)) {
            result = openBill(2);
        }
        else if ("description".equals(path)) {
            result = openDescription();
        }
        else if ("my_daul_bill_info".equals(path)) {
            result = openDualBillInfo();
        }
        else if ("my_mutli_bill_info".equals(path)) {
            result = openMutliBillInfo();
        }
        else if ("call".equals(path)) {
            phoneNum = PhoneUtils.formatPhoneNumber(getParam(PHONE_NUM_KEY));
            appId = getParam(APP_ID_KEY);
            packageName = getParam(PACKAGE_NAME_KEY);
            appName = getParam(APP_NAME_KEY);
            sessionId = getParam(SESSION_ID_KEY);
            // Both numbers are parsed in one try block. If call_type fails to parse, need_back is
            // not parsed either, and both keep their earlier values.
            try {
                callType = Integer.parseInt(getParam(CALL_TYPE_KEY));
                needBack = Integer.parseInt(getParam(NEED_BACK_KEY));
            } catch (Exception ex) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, QLog.getStackTraceString(ex));
                }
            }
            // A Java null, the text "null", or a number that fails PhoneUtils validation opens
            // main tab 0 instead of dialing.
            if (phoneNum == null || "null".equals(phoneNum) || !PhoneUtils.isValidPhoneNumber(phoneNum)) {
                result = openMainTab();
            }
            else {
                // Audio type 1 and timestamp 0 go straight into the request that startVideoCall
                // builds.
                result = startVideoCall(1, 0L);
            }

        }
        else if ("lightalk_friend".equals(path)) {
            result = openLightalkFriend();
        }
        else if ("contacts".equals(path)) {
            result = openContacts();
        }
        else if ("group_call".equals(path)) {
            result = openGroupCall();
        }
        else if ("bindQQ".equals(path)) {
            result = openBindQQ();
        }
        else if ("creat_team_contacts".equals(path)) {
            result = openCreateTeamContacts();
        }
        else if ("secret_chat".equals(path)) {
            result = openSecretChat();
        }
        else if ("share".equals(path)) {
            result = openShareDialog();
        }
        else if ("team_apply_join".equals(path))
        {
            result = openTeamApplyJoin();
        }
        // A helper that declines, because of a wrong context type or missing parameters, leaves
        // the decision to the parent class.
        return result || super.isAvailable();
    }

    @Override
    public void onExecute(String callbackStr) {
        // A callback is sent only on the call path, and only when need_back is exactly "1" and
        // app_id, type and path are all non-empty.
        if ("call".equals(path)) {
            StringBuilder builder = new StringBuilder();
            if (TRUE_VALUE.equals(getParam(NEED_BACK_KEY))
                    && !TextUtils.isEmpty(getParam(APP_ID_KEY))
                    && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(path)) {
                builder.append(String.format("tencentlightalk%s://%s/%s?session_id=%s",
                        getParam(APP_ID_KEY), type, path, getParam(SESSION_ID_KEY)));
                if (!TextUtils.isEmpty(callbackStr)) {
                    // callbackStr is appended raw after the session id, so any separator it needs
                    // must be part of callbackStr.
                    builder.append(callbackStr);
                }
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "callBackStr = " + builder.toString());
                }
                try {
                    Intent intent = new Intent();
                    // With FLAG_ACTIVITY_NEW_TASK, startActivity also works when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(builder.toString()));
                    // Setting the package limits delivery to that app; without it, any handler of
                    // the scheme can receive the callback.
                    if (!TextUtils.isEmpty(getParam(PACKAGE_NAME_KEY))) {
                        intent.setPackage(getParam(PACKAGE_NAME_KEY));
                    }
                    context.startActivity(intent);
                } catch (Exception ex) {
                    if (QLog.isColorLevel()) {
                        QLog.w(TAG, 2, QLog.getStackTraceString(ex));
                    }
                }
            }
        }
    }

    /**
     * 添加免费时长
     */
    private boolean openFreeCallTime() {
        boolean result = false;
        // The transition helper below casts context to Activity, which a SystemBarActivity
        // satisfies.
        if (context instanceof SystemBarActivity) {
            Intent intent = new Intent(context, MeFreeCallTimeActivity.class);
            ((SystemBarActivity) context).startActivity(intent);
            ActivityAnimUtil.applyTransition((Activity) context, true, true);
            result = true;
        }
        return result;
    }

    /**
     * 打开设置界面
     */
    private boolean openSettings() {
        boolean result = false;
        // Only MainActivity can host the settings fragment; from any other context the jump is
        // declined.
        if (context instanceof MainActivity) {
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800428B", "0X800428B",
                    0, 0, "", "", "", "");
            ((MainActivity) context).startFragment(MeSettingFragment.class, null, context.getString(R.string.tab_find), false);
            result = true;
        }
        return result;
    }

    /**
     * 调起conf_test测试页
     */
    private boolean openTestPage() {
        boolean result = false;
        if (context instanceof MainActivity) {
            ((MainActivity) context).startFragment(QCallSettingFragment.class, new Bundle(), context.getString(R.string.tab_find), false);
            result = true;
        }
        return result;
    }

    /**
     * 意见反馈
     */
    private boolean openFeedback() {
        boolean result = false;
        // This helper does not check the context type and returns true after starting the
        // activity, so this path never falls through to the parent.
        Intent intent = new Intent(context, ShareAppLogActivity.class);
        context.startActivity(intent);
        result = true;
        return result;
    }

    /**
     * 意见反馈
     */
    private boolean openFeedbackPlugin() {
        boolean result = false;
        // The statistics event is reported only after the fragment has actually been started.
        if (context instanceof MainActivity) {
            ((MainActivity) context).startFragment(FeedbackFragment.class, null, context.getString(R.string.tab_find), false);
            result = true;

            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055CC", "0X80055CC",
                    1, 0, "", "", "", "");
        }
        return result;
    }

    /**
     * 打开转发界面
     */
    private boolean openForward() {
        String uin = getParam(UIN_KEY);
        String type = getParam(TYPE_KEY);
        String nickname = WebUtils.base64Decode(getParam(NICKNAME_KEY));
        // Handled only when type is "1", the uin is valid and the host is MainActivity; otherwise
        // it returns false without side effects.
        boolean result = "1".equals(type) && StringUtils.isValidUin(uin) && context instanceof MainActivity;
        if (result) {
            // When the base64 nickname is missing or empty, it is looked up from contacts, and the
            // localized unknown string is the last resort, so the conversation always gets a
            // title.
            if (TextUtils.isEmpty(nickname))
            {
                nickname = ContactUtils.getNicknameByType(10000, uin);
                if (TextUtils.isEmpty(nickname))
                    nickname = context.getString(R.string.unknown);
            }
            QCallUtils.openConversation((MainActivity) context, 10000, uin, "", nickname);

        }
        return result;
    }

    /**
     * 发起语音通话
     */
    private boolean startVideoCall(int audioType, long timestamp) {

        // The caller's own ids and phone number come from the current account; the peer side comes
        // from phoneNum set in isAvailable.
        SimpleAccount account = BaseApplicationImp.getInstance().getAccount();
        String uin = account.getUin();
        String qqNumber = account.getQQNum();
        String phoneNumer = account.getPhoneNum();

        // 对端的相关信息
        String peerPhoneNumber = phoneNum;
        VideoUtils.RequestParam param = null;
        // The lookup by formatted number picks the branch. A known friend supplies the free type,
        // ids and display name; otherwise empty ids and display name are used.
        Friend friendInfo = friendFacade.getFriendInfo(peerPhoneNumber);
        if (null != friendInfo) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "free type= "
                        + friendInfo.getFreeType() + "peer uin4info = " + friendInfo.qcallUin
                        + "qcall uin = " + friendInfo.qcallUin
                        + "qq uin = " + friendInfo.qqUin + " name = " + friendInfo.phoneNum);
            }
            param = new VideoUtils.RequestParam(uin,
                    qqNumber,
                    phoneNumer,
                    10000,
                    friendInfo.getFreeType(),
                    friendInfo.qcallUin,
                    friendInfo.qcallUin,
                    friendInfo.qqUin,
                    peerPhoneNumber,
                    ContactUtils.getFriendDisplayName(friendInfo),
                    audioType, timestamp);
        }
        else {
            // 非好友时根据PSTN是否可用设置免费类型
            param = new VideoUtils.RequestParam(uin,
                    qqNumber,
                    phoneNumer,
                    10003,
                    1,
                    "",
                    "",
                    "",
                    peerPhoneNumber,
                    "",
                    audioType, timestamp);
            // For a non-friend the free type depends on PSTN availability: 3 when it is enabled, 1
            // otherwise. This overrides the 1 passed to the constructor.
            if (QCallUtils.isPstnEnabled()) {
                param.freeType = 3;
            }
            else {
                param.freeType = 1;
            }
        }
        // The call is forced to audio whatever the request, and shield checking is skipped.
        param.isAudio = true;
        param.checkShield = false;
        // 需要自动启动
        param.needNotice = true;
        param.context = context;
        // When the caller asked for a callback, the original jump uri travels with the call as
        // extraInfo.
        if (TRUE_VALUE.equals(getParam(NEED_BACK_KEY))) {
            param.extraInfo = uri;
        }
        // The video module's return value becomes the result for the call path.
        return VideoUtils.startVideo(param);
    }

    private boolean openMainTab() {
        boolean result = false;
        if (context instanceof MainActivity) {
            Bundle bundle = new Bundle();
            // Selects currentTab 0 through the bundle that openFragment reads.
            bundle.putInt("currentTab", 0);
            ((MainActivity) context).openFragment(false, bundle, 0);
            result = true;
        }
        return result;
    }

    /**
     * 进入QCall联系人界面，默认为轻聊版好友
     */
    private boolean openLightalkFriend() {
        boolean result = false;
        if (context instanceof MainActivity) {
            Bundle bundle = new Bundle();
            bundle.putInt("currentTab", 2);
            // Uses the same currentTab 2 as openContacts and adds tab_current_index 1 to preselect
            // an inner tab.
            bundle.putInt("tab_current_index", 1);
            ((MainActivity) context).openFragment(false, bundle, 0);
            if (context instanceof Activity) {
                ActivityAnimUtil.applyTransition((Activity) context, false, false);
            }
            result = true;
        }
        return result;
    }

    /**
     * 进入QCall联系人界面
     */
    private boolean openContacts() {
        boolean result = false;
        if (context instanceof MainActivity) {
            Bundle bundle = new Bundle();
            bundle.putInt("currentTab", 2);
            ((MainActivity) context).openFragment(false, bundle, 0);
            if (context instanceof Activity) {
                ActivityAnimUtil.applyTransition((Activity) context, false, false);
            }
            result = true;
        }
        return result;
    }

    /**
     * 进入发起多方通话选择组员
     */
    private boolean openGroupCall() {
        boolean result = false;
        if (null != context && context instanceof MainActivity) {
            Bundle bundle = new Bundle();
            // Selector mode 3 is used for the group call; openSecretChat opens the same selector
            // with mode 4.
            MemberSelectorFragment.startSelector(context, bundle, 3, null, null, null, null, false);
            if (context instanceof Activity) {
                ActivityAnimUtil.applyTransition((Activity) context, false, true);
            }
            result = true;
        }
        return result;
    }

    /**
     * 绑定QQ
     */
    private boolean openBindQQ() {
        boolean result = false;
        if (null != context && context instanceof MainActivity) {
            QCallApplication app = QCallApplication.getInstance();
            SimpleAccount account = app.getAccount();
            // A null account counts as unbound. Bound accounts go straight to QFriendListFragment;
            // others start the binding flow for a result, with request code 3.
            boolean hasBinded = null != account && account.isHasValidQQNum();
            if (hasBinded) {
                ((MainActivity) context).startFragment(QFriendListFragment.class, null, "qq_friends", false);
            }
            else {
                QCallUtils.startRunTimeBindQQForResult(((MainActivity) context), 3, RunTimeBindQQActivity.RESULT_LOGIN);
            }
            if (context instanceof Activity) {
                ActivityAnimUtil.applyTransition((Activity) context, false, false);
            }
            result = true;
        }
        return result;
    }

    /**
     * 创建群联系人
     */
    private boolean openCreateTeamContacts() {
        boolean result = false;
        if (null != context && context instanceof MainActivity) {
            QCallApplication app = QCallApplication.getInstance();

            if (null != app) {
                // Service id 10 is cast to TeamService. With at least one existing team the
                // create-contact fragment opens; with none, or a null list, the guide is launched.
                TeamService teamFacade = (TeamService)app.getAppController().getService(10);
                if (null != teamFacade) {
                    List groups = teamFacade.getMyTeams();
                    if (null != groups && groups.size() > 0) {
                        ((MainActivity) context).startFragment(CreateGroupContactFragment.class, null, "", false, 1, true);
                    }
                    else {
                        TeamContactGuideFragment.launch(context, 0, null);
                    }
                    if (context instanceof Activity) {
                        ActivityAnimUtil.applyTransition((Activity) context, false, true);
                    }
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * 加密聊天
     */
    private boolean openSecretChat() {
        boolean result = false;
        if (null != context && context instanceof MainActivity) {
            Bundle bundle = new Bundle();
            MemberSelectorFragment.startSelector(context, bundle, 4, null, null, null, null, false);
            if (context instanceof Activity) {
                ActivityAnimUtil.applyTransition((Activity) context, false, true);
            }
            result = true;
        }
        return result;
    }

    /**
     * 调起分享界面
     */

    private boolean openShareDialog() {
        if (!(context instanceof MainActivity))
            return false;
        String mTitle = "";
        String mSummary = "";
        String mImageUrl = "";
        String mTargetUrl = "";
        // url_prefix arrives base64-encoded. It must decode to an http or https URL before any
        // share happens.
        String urlPrefix = WebUtils.base64Decode(getParam("url_prefix"));

        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "gotoOpenShareDialog|urlPrefix:" + urlPrefix);
        //检查域名是否合法
        if (urlPrefix == null || !(urlPrefix.startsWith("http://") || urlPrefix.startsWith("https://")))
            return false;
        String domain = UrlUtils.getDomain(urlPrefix);
        // The domain that UrlUtils.getDomain returns must equal one of these names exactly,
        // ignoring case; any other domain declines the share.
        if (!(domain.equalsIgnoreCase("qq.com")
                || domain.equalsIgnoreCase("myun.tenpay.com")
                || domain.equalsIgnoreCase("tenpay.com")
                || domain.equalsIgnoreCase("wanggou.com")
                || domain.equalsIgnoreCase("tencent.com")
                || domain.equalsIgnoreCase("lightalk.com")))
            return false;
        //解析链接
        mTitle = WebUtils.base64Decode(getParam("title"));
        // Title, description and icon also arrive base64-encoded.
        mSummary = WebUtils.base64Decode(getParam("desc"));
        mImageUrl = WebUtils.base64Decode(getParam("icon"));
        if (QLog.isColorLevel())
            QLog.i(TAG, 2, "gotoOpenShareDialog|title:" + mTitle + ",shareDesc: " + mSummary + ",shareIconUrl: " + mImageUrl);
        // The share target is the URL prefix itself.
        mTargetUrl = urlPrefix + "";
        //信息不完整时先从页面获取分享信息
        if (TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mSummary) || TextUtils.isEmpty(mImageUrl) || TextUtils.isEmpty(mTargetUrl))
        {
            webShareHelper = new ShareManager((MainActivity) context, shareCallback);
            webShareHelper.startShare(mTargetUrl);
            // This path returns false both here and after showing the panel, so its result comes
            // from super.isAvailable().
            return false;
        }
        //按照普通页面的方式直接分享
        Bundle mParams = new Bundle();
        // config the text
        mParams.putString(SharePanelDialog.KEY_DIALOG_TITLE,
                context.getResources().getString(R.string.web_share_dialog_title));

        // config the params
        // 0
        mParams.putString(ShareHelper.KEY_SHARE_TITLE, mTitle);

        // 1
        mParams.putString(ShareHelper.KEY_SHARE_SUMMARY, mSummary);

        // 2
        mParams.putString(ShareHelper.KEY_SHARE_IMAGE_URL, mImageUrl);

        // 3
        mParams.putString(ShareHelper.KEY_SHARE_URL, mTargetUrl);

        // config the style and panel visible
        mParams.putBoolean(SharePanelDialog.KEY_IS_TEXT_CONFIG, false);
        mParams.putBoolean(SharePanelDialog.KEY_IS_LAYOUT_CONFIG, false);

        // show the dialog
        if (mParams != null) {
            // The panel is built from the params bundle and shown as a dialog through
            // prepareShare.
            shareDialog = new ShareController((MainActivity) context, true, false,
                    null, mParams, ShareController.PAGE_NONE);
        }
        if (shareDialog != null) {
            shareDialog.prepareShare(ShareController.TYPE_DIALOG, "",
                    R.drawable.web_share_icon, null, null);
        }
        return false;
    }

    /**
     * 打开我的账单界面
     */
    private boolean openBill(int billType) {
        boolean result = false;
        // -1 means no known time. It stays -1 for any billType other than 1 or 2, so no page opens
        // and false is returned.
        int billTime = -1;
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            // CardManager is the service with id 4; it supplies the remaining two-person or
            // multi-party time.
            CardManager cardManger = (CardManager)QCallApplication.getInstance().
                    getAppController().getService(4);
            if(billType == 1)
                billTime = cardManger.getLeftFreeTime();
            else if(billType == 2)
                billTime = cardManger.getMultiPersonTimeLeft();
            // For example, billType 2 with 45 remaining yields query parameters type=2 and
            // resttime=45 on the bill page.
            if(billTime >= 0)
            {
                String localUrl = String.format("http://pubacc.mobile.qq.com/yunying/lightalk_pay/lightalk/personalbill.html?type=%1$d&resttime=%2$d",
                        billType, billTime);
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "---localUrl: " + localUrl);
                }
                if (localUrl != null) {
                    intent.putExtra("default_url", localUrl);
                    intent.putExtra("hide_bottom", true);
                    intent.putExtra("center_title", context.getResources().getString(R.string.increment_my_bill));
                    intent.putExtra("key_left_title", context.getResources().getString(R.string.button_back));
                    intent.putExtra("key_has_share", false);
                    context.startActivity(intent);

                }
            }

        }
        // The result depends only on the time value, not on whether the activity started; a null
        // context leaves -1 and yields false.
        result = billTime >= 0;
        return result;
    }

    private boolean openDescription() {
        boolean result = false;
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            String localUrl = null;
            // The help URL depends on the locale: the saved language maps to an lcid, which
            // ConfigManager turns into a URL. A null URL opens nothing and returns false.
            int lcid = LocaleUtils.getLcid(BaseApplicationImp.getContext(), LocaleUtils.getSavedLanguage(BaseApplicationImp.getContext()));
            localUrl = ConfigManager.getInstance().getFreeCallTimeTipUrl(lcid);
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "---localUrl: " + localUrl);
            }
            if (localUrl != null) {
                intent.putExtra("default_url", localUrl);
                intent.putExtra("hide_bottom", true);
                intent.putExtra("center_title", context.getResources().getString(R.string.free_call_time_tip));
                intent.putExtra("key_left_title", context.getResources().getString(R.string.button_back));
                intent.putExtra("key_has_share", false);
                context.startActivity(intent);
                result = true;
            }
        }
        return result;
    }

    private boolean openDualBillInfo() { //打开双人通话说明
        boolean result = false;
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            String localUrl = null;
            // The URL is fixed, so this returns true whenever context is non-null.
            localUrl = "http://pubacc.mobile.qq.com/yunying/lightalk_pay/lightalk/remark/dobuleinfo.html";
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "---localUrl: " + localUrl);
            }
            if (localUrl != null) {
                intent.putExtra("default_url", localUrl);
                intent.putExtra("hide_bottom", true);
                intent.putExtra("center_title", context.getResources().getString(R.string.free_call_time_tip));
                intent.putExtra("key_left_title", context.getResources().getString(R.string.button_back));
                intent.putExtra("key_has_share", false);
                context.startActivity(intent);
                result = true;
            }
        }
        return result;
    }

    private boolean openMutliBillInfo() { //打开多方通话说明
        boolean result = false;
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            String localUrl = null;
            // Same flow as openDualBillInfo, opening the multi-party page.
            localUrl = "http://pubacc.mobile.qq.com/yunying/lightalk_pay/lightalk/remark/mutilinfo.html";
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "---localUrl: " + localUrl);
            }
            if (localUrl != null) {
                intent.putExtra("default_url", localUrl);
                intent.putExtra("hide_bottom", true);
                intent.putExtra("center_title", context.getResources().getString(R.string.free_call_time_tip));
                intent.putExtra("key_left_title", context.getResources().getString(R.string.button_back));
                intent.putExtra("key_has_share", false);
                context.startActivity(intent);
                result = true;
            }
        }
        return result;
    }

    private boolean openTeamApplyJoin()
    {
        String teamId = getParam(TEAM_UIN_KEY);
        String sourceQcallId = getParam(SOURCE_QCALL_ID_KEY); //使用QCall加密后的用户Id
        String teamName = WebUtils.base64Decode(getParam(TEAM_NAME_KEY));
        String headId = getParam(TEAM_HEAD_ID_KEY);

        // All four parameters must be non-empty and the host must be MainActivity; otherwise
        // nothing opens and false is returned.
        boolean result = (context != null && context instanceof MainActivity) && !TextUtils.isEmpty(teamId)
                && !TextUtils.isEmpty(sourceQcallId) && !TextUtils.isEmpty(teamName)
                && !TextUtils.isEmpty(headId);

        if (result)
        {
            // Both ids arrive encoded and are decoded with UinCodec only after the emptiness check
            // passes.
            teamId = UinCodec.decode(teamId);
            sourceQcallId = UinCodec.decode(sourceQcallId);

            TeamService tFacade = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
            boolean isSelfTeam = false;
            // If the team service is missing, isSelfTeam stays false and the apply page opens.
            if (tFacade != null)
                isSelfTeam = (tFacade.getTeam(teamId) != null);
            else if (QLog.isColorLevel())
                QLog.i(TAG, 2, "====gotoTeamApplyJoin, teamFacade is null");

            if (QLog.isColorLevel())
                QLog.i(TAG, 2, "====gotoTeamApplyJoin, isSelfTeam | " + isSelfTeam);

            // A team already returned by getTeam opens its contact page instead of the apply flow;
            // only the apply flow is reported to statistics.
            if (isSelfTeam)
                TeamContactFragment.launch(teamId, teamName, "", (MainActivity) context, 99, true); //直接进入群简介界面
            else
            {
                int headIdValue;
                try {
                    headIdValue = Integer.parseInt(headId);
                } catch (NumberFormatException ex) {
                    headIdValue = -1; // the page's value for no head picture
                }
                TeamApplyJoinFragment.start((MainActivity) context, teamId, teamName, headIdValue, sourceQcallId);
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005F23", "0X8005F23",
                        1, 0, "", "", "", "");
            }

        }
        // True whenever the inputs passed the checks, whichever page opened.
        return result;
    }
}
