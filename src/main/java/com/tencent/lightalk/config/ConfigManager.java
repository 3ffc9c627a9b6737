/*
 * Reads dynamic configuration pushed by the server, stores each value in the main shared
 * preferences from AdPrefs, and hands those values back with built-in defaults. checkConfig
 * decides whether to ask the handler registered under 16 (cast to ConfigManager2) for fresh
 * configs. The handle methods then take the returned ServerConfiguration.Config objects: common,
 * popup, guide feed and PSTN configs arrive as XML, and switch config arrives as name=value lines.
 * The stored common config version and last check time link the two sides: a newer version
 * triggers parsing, and a parse that completes records that version and restarts the 12-hour check
 * window. Stored values are read back from preferences at call time, not cached in fields.
 */
package com.tencent.lightalk.config;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;
import com.tencent.serverconfig.ServerConfiguration;
import com.tencent.util.XmlUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import unnamed.DefaultConfigValues;

/**
 * 解析服务器下发的动态配置，并将配置值存储在AdPrefs对应的key中.
 */
public class ConfigManager {
    /**
     * Lazily created by getInstance; the constructor is private, so this is the only instance
     * handed out.
     */
    private static ConfigManager instance;

    /**
     * Supplies the reference feed values that isFeedValid compares against; a feed equal to them
     * in all six fields is not saved.
     */
    private DefaultConfigValues defaultValues;

    public static final String PSTN_LIST_KEY = "pref_common_config_pstn_list";

    public static final String IS_PSTN_ENABLE_KEY = "action_is_pstn_enable";

    public static final String PSTN_VERSION_KEY = "pref_pstn_version";

    public static final int DEFAULT_FLAG = 1;

    public static final String POPUP_TITLE_KEY = "pref_popup_window_title";
    public static final String POPUP_WORDING_KEY = "pref_popup_window_wording";
    public static final String POPUP_LEFT_BUTTON_KEY = "pref_popup_window_left_button";
    public static final String POPUP_RIGHT_BUTTON_KEY = "pref_popup_window_right_button";
    public static final String POPUP_BACKUP_URL_KEY = "pref_popup_window_backup_url";

    public static final String AUTO_SWITCH_PSTN_TIME_KEY = "pref_auto_switch_pstn_time";

    public static final String RING_ACK_MUTE_TIPS_DELAY_KEY = "pref_ring_ack_mute_tips_delay";

    public static final String SHOW_SPECIAL_LINE_DELAY_KEY = "pref_show_special_line_delay";
 
    public static final String PHONE_TO_QQ_AUTO_SWITCH_KEY = "pref_phone_to_qq_auto_switch";

    public static final String SPEED_TEST_INTERVAL_KEY = "pref_speed_test_interval";

    public static final String SPEED_TEST_ENABLE_KEY = "pref_speed_test_enbale";
    
    
    public static final int DEFAULT_FLAG_2 = 1;

    public static final String TOTAL_TASK_COUNT_KEY = "pref_total_task_count";

    /**
     * Order matters: getPopupWindowConfig reads results by index, treating 0 to 3 as required and
     * index 4, the backup url, as required only for flag 1.
     */
    public static final String[] POPUP_WINDOW_KEYS = { POPUP_TITLE_KEY,
            POPUP_WORDING_KEY, POPUP_LEFT_BUTTON_KEY, POPUP_RIGHT_BUTTON_KEY,
            POPUP_BACKUP_URL_KEY };

    private static final String ICON_URL_FIELD = "iconurl";
    private static final String TITLE_FIELD = "title";
    private static final String DESCRIPTION_FIELD = "description";
    private static final String TITLE_COLOR_FIELD = "titlecolor";
    private static final String DESC_COLOR_FIELD = "desccolor";
    private static final String FORWARD_URL_FIELD = "forwardurl";
    private static final String BUILD_TIME_FIELD = "buildtime";
    private static final String LAST_CHECK_TIME_KEY = "pref_common_config_last_check_time";
    private static final String COMMON_CONFIG_VERSION_KEY = "pref_common_config_version";
    private static final String INVITE_DIALOG_TITLE_KEY = "pref_invite_friend_dialog_title";
    private static final String INVITE_DIALOG_CONTENT_KEY = "pref_invite_friend_dialog_content";

    private static final String UPDATE_NETSTAT_INTERVAL_KEY = "pref_update_netstat_interval";
    private static final String UPDATE_FRIENDLIST_INTERVAL_KEY = "pref_update_friendlist_interval";
    private static final String ACTION_REPORT_INTERVAL_KEY = "pref_action_report_interval";
    private static final String IS_SHOW_FREE_CALL_TIME_TIP_KEY = "pref_is_show_free_call_time_tip";
    private static final String FREE_CALL_TIME_TIP_ZH_KEY = "pref_free_call_time_tip_zh";
    private static final String FREE_CALL_TIME_TIP_EN_KEY = "pref_free_call_time_tip_en";
    private static final String FREE_CALL_TIME_TIP_TW_KEY = "pref_free_call_time_tip_tw";
    private static final String FREE_CALL_TIME_INVITE_SHOW_STATUS_KEY = "pref_free_call_time_invite_show_status";

    private static final String TAG = ConfigManager.class.getSimpleName();

    /**
     * Index order is shared by parseFeedXml, isFeedValid and saveGuideFeedConfig; only the first
     * six are read from XML, and the last one is filled with a timestamp on save.
     */
    private static final String[] FEED_FIELD_NAMES = new String[] {
            ICON_URL_FIELD, TITLE_FIELD, DESCRIPTION_FIELD, TITLE_COLOR_FIELD,
            DESC_COLOR_FIELD, FORWARD_URL_FIELD, BUILD_TIME_FIELD };

    /**
     * Fallback wordings indexed as [version][localeIdx], where localeIdx comes from getLocaleInfo:
     * column 0 for EN (1033), 1 for ZH (2052), 2 for TW (1028). The five rows match the versions 0
     * to 4 for which handleAioMsgConfig stores overrides.
     */
    private static String[][] RECOMMEND_FRIEND_WORDINGS = {
            { "%s has joined Lightalk,now you can call for free!",
                    "%s加入来电了，免费给他打电话！", "%s加入來電了，免費給他打電話！" },
            { "%d contacts have joined Lightalk,now you can call for free!",
                    "%d个联系人加入来电了，免费给他们打电话！", "%d個連絡人加入來電了，免費給他們打電話！" },
            { "%s has joined Lightalk,go and have a look.",
                    "%s也在来电，去打个招呼。", "%s也在來電，去打個招呼。" },
            { "%d friends have joined Lightalk,go and have a look.",
                    "%s等%d个好友也在来电，去打个招呼。", "%s等%d個好友也在來電，去打個招呼。" },
            { "%d friends have joined Lightalk,go and have a look.",
                    "%d位联系人加入来电了，快去看看吧。", "%d個聯繫人加入來電了，快去看看吧。" } };

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private ConfigManager() {
        defaultValues = new DefaultConfigValues();
    }
    
    /**
     * A stored 0 makes the next checkConfig call send a request.
     */
    public void resetLastCheckTime() {
        SharedPreferences preferences = AdPrefs.getMainPrefs();
        preferences.edit().putLong(LAST_CHECK_TIME_KEY, 0).commit();
    }

    /**
     * Fetches config entities 9 and 27 from the handler registered as 16 and passes them to
     * deleteConfigEntities; checkConfig calls this when AdPrefs reports a version-code upgrade.
     */
    public void updateAndResetConfig(){
        QLog.i(TAG, 1, "======updateAndResetConfig()  update config ======");
        List<DynamicConfigEntity> configList = new ArrayList<DynamicConfigEntity>();
        // The handler is cast to ConfigManager2, so a handler of another type under 16 would throw
        // ClassCastException here.
        ConfigManager2 manager = (ConfigManager2)BaseApplicationImp.getInstance().getAppController().getHandler(16);
        // Entities that are absent are skipped. deleteConfigEntities still runs, even with an empty list.
        DynamicConfigEntity configEntity = manager.getConfigEntity(9);
        if(configEntity!=null) configList.add(configEntity);
        
        DynamicConfigEntity configEntity2 = manager.getConfigEntity(27);
        if(configEntity2!=null) configList.add(configEntity2);
        manager.deleteConfigEntities(configList);
    }
    
    public void resetPluginConfig(){
        QLog.i(TAG, 1, "======resetPluginConfig()  update config ======");
        List<DynamicConfigEntity> configList = new ArrayList<DynamicConfigEntity>();
        ConfigManager2 manager = (ConfigManager2)BaseApplicationImp.getInstance().getAppController().getHandler(16);
        // Only entity 27 is pushed here, without entity 9, unlike updateAndResetConfig.
        DynamicConfigEntity configEntity2 = manager.getConfigEntity(27);
        if(configEntity2!=null) configList.add(configEntity2);
        manager.deleteConfigEntities(configList);
    }
    
    /**
     * Requests common configs at most once per 12-hour window, unless the stored check time was
     * reset to 0, the clock went backwards, or the app version code was upgraded.
     */
    public void checkConfig() {
        QLog.i(TAG, 1, "======checkConfig() ======");
        SharedPreferences preferences = AdPrefs.getMainPrefs();
        long lastCheck = preferences.getLong(LAST_CHECK_TIME_KEY, 0);
        long now = System.currentTimeMillis();
        // 12 * 60 * 60 * 1000 = 43,200,000 ms. Example: lastCheck 1,000,000 and now 4,600,000
        // differ by one hour, so there is no check; now <= lastCheck, as after a clock change,
        // forces a check.
        boolean isNeedCheck = (now > lastCheck && now - lastCheck < 12 * 60 * 60 * 1000) ? false
                : true;

        // 如果需要强制更新配置，则拉取更新配置
        if (AdPrefs.isVersionCodeUpgraded()) {
            updateAndResetConfig();
            isNeedCheck = true;
        }
        
        if (isNeedCheck) {
            ((ConfigManager2)BaseApplicationImp.getInstance().getAppController().getHandler(16)).requestCommonConfigs();
            // Stored right after the request is issued, whatever the reply; handleAioMsgConfig
            // overwrites it again when a config is applied.
            preferences.edit().putLong(LAST_CHECK_TIME_KEY, now).commit();
        }
    }
    
    /**
     * An empty or missing first entry clears the invite dialog strings. Otherwise the first entry
     * is parsed only when its version is strictly greater than the stored one, so a repeated
     * version is ignored. Example: stored 5, incoming 5 is skipped; incoming 6 is parsed and, on
     * success, 6 is stored.
     */
    public void handleCommonConfig(ServerConfiguration.Config config) {
        //解析配置
        if((config == null)  || (config.content_list == null) 
                || (config.content_list.size() <=0) || TextUtils.isEmpty((CharSequence) config.content_list.get(0))){
            QLog.d(TAG, 4, "Config is null");
            clearInviteFriendDialog();
        }else {
            int version = config.version.get();
            if (version > AdPrefs.getMainPrefs().getInt(COMMON_CONFIG_VERSION_KEY, 0)){
                handleAioMsgConfig(version, config.content_list.get().get(0));
            }
        }
    }
    
    /**
     * Returns 0 when no common config has been stored yet, so any positive server version counts
     * as newer.
     */
    public int getCommonConfigVersion() {
        return AdPrefs.getMainPrefs().getInt(COMMON_CONFIG_VERSION_KEY, 0);
    }
    
    /**
     * Lowering this value makes handleCommonConfig accept a config it already applied.
     */
    public void setCommonConfigVersion(int version) {
        AdPrefs.getMainPrefs().edit().putInt(COMMON_CONFIG_VERSION_KEY, version).commit();
    }
    
    /**
     * Each content entry is a name=value string. After they are collected into a map, only
     * is_pstn_whitelist and call_type_force are acted on; other names are only logged.
     */
    public void handleSwitchConfig(ServerConfiguration.Config config) {
        //解析配置
        if((config == null)  || (config.content_list == null) 
                || (config.content_list.size() <=0)){
            QLog.d(TAG, 4, "Switch Config is null");
        }else{
            List<String> contentList = null;
            if (config == null || config.content_list == null || config.content_list.size() <= 0) {
            } else {
                contentList = config.content_list.get();
            }
            if (contentList != null && contentList.size() > 0) {
                HashMap<String, String> configMap = new HashMap<String, String>();
                for (int i = 0; i < contentList.size(); i++) {
                    String pairStr = contentList.get(i);
                    if (TextUtils.isEmpty(pairStr)) {
                        continue;
                    }
                    // split drops trailing empty strings, so "name=" yields one element and
                    // "a=b=c" yields three; the length check skips both.
                    String[] kv = pairStr.split("=");
                    if (kv == null || kv.length != 2) {
                        continue;
                    }
                    // A repeated name overwrites the earlier value, so the last occurrence wins.
                    configMap.put(kv[0], kv[1]);
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "GENERAL_CONFIGS_CMD, name=" + kv[0] + ", val=" + kv[1]);
                    }
                }
                
                // Only "1" changes the whitelist flag; any other value, or a missing one, leaves
                // the stored flag as it was.
                String soHashCB = configMap.get("is_pstn_whitelist");
                if ("1".equals(soHashCB)) {
                    AdPrefs.setPstnWhiteList(true);
                }
                // Values 1, 2 and 3 are written as ints under "mForceCallType"; any other value
                // keeps the previous one.
                String callType = configMap.get("call_type_force");
                SharedPreferences preferences = AdPrefs.getMainPrefs();
                if ("1".equals(callType)) {
                    preferences.edit().putInt("mForceCallType", 1).commit();
                } else if ("2".equals(callType)) {
                    preferences.edit().putInt("mForceCallType", 2).commit();
                } else if ("3".equals(callType)) {
                    preferences.edit().putInt("mForceCallType", 3).commit();
                }
            }
        }
    }
    
  //解析pstn配置
    public void handlePstnConfig(ServerConfiguration.Config config) {
        // A missing or empty list sets the PSTN switch state to 0. Otherwise each entry is parsed
        // as XML and its action_is_pstn_enable value goes to handlePstnVersion, so with several
        // entries the last one carrying the field decides the state.
        if((config == null)  || (config.content_list == null) 
                || (config.content_list.size() <=0)) {
            AdPrefs.setPstnSwitchState(0);
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "pstn config 的 xml为空，消除pstn标识");
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "********************* pstn type content list size is " + config.content_list.size());
            }
            for (int i = 0; i < config.content_list.size(); i++) {
                String xmlresult = config.content_list.get(i);
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "get pstn config content is " + xmlresult + " version is "+config.version.get());
                }
                HashMap<String, String> map = XmlUtils.parseXmlToMap(xmlresult);
                if (null != map) {
                    String ver = map.get(IS_PSTN_ENABLE_KEY);
                    // handlePstnVersion uses Integer.parseInt, and nothing in this loop catches a
                    // NumberFormatException from non-numeric text.
                    ConfigManager.getInstance().handlePstnVersion(ver);
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "xml格式错误或为空");
                    }
                }
            }
        }

    }

    /**
     * Only the first content entry is used; its XML is flattened to a map, and
     * savePopupWindowConfig picks out the keys it recognises.
     */
    public void handlePopupConfig(ServerConfiguration.Config config) {

        //解析配置
        if((config == null)  || (config.content_list == null) 
                || (config.content_list.size() <=0) || TextUtils.isEmpty((CharSequence) config.content_list.get(0))){

            QLog.d(TAG, 4, "Config is null");
        }else {

            String xmlresult = config.content_list.get().get(0);
            HashMap<String, String> map = XmlUtils.parseXmlToMap(xmlresult);
            if (null != map) {
                savePopupWindowConfig(map);
            } else {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "xml error or null");
                }
            }
        }

    }

    /**
     * Tries every combination of flag 0 to 6, the three locales and the five popup keys, 7 * 3 * 5
     * = 105 keys such as pref_popup_window_title_ZH_2. It stores only non-empty values, so keys
     * missing from the XML keep their earlier stored values.
     */
    private void savePopupWindowConfig(HashMap<String, String> map) {
        int[] locales = new int[] { 1033, 2052, 1028 };
        SharedPreferences.Editor editor = AdPrefs.getMainPrefs().edit();
        for (int macroVersionFlag = 0; macroVersionFlag < 7; ++macroVersionFlag) {
            for (int localeIdx = 0; localeIdx < locales.length; ++localeIdx) {
                for (int keyIdx = 0; keyIdx < POPUP_WINDOW_KEYS.length; ++keyIdx) {
                    String key = buildPopupWindowKey(macroVersionFlag,
                            locales[localeIdx], POPUP_WINDOW_KEYS[keyIdx]);
                    String value = map.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        if (QLog.isColorLevel()) {
                            QLog.d("save pop up window config", 2,
                                    "key:" + key + " value:" + value);
                        }
                        editor.putString(key, value);
                    }
                }
            }
        }
        // A single commit covers all the puts, so the popup strings are written together.
        editor.commit();
    }
    
    /**
     * Reads the five strings for one flag and locale, using the same key format as
     * buildPopupWindowKey, and returns them in POPUP_WINDOW_KEYS order, or null when a required
     * one is empty.
     */
    public String[] getPopupWindowConfig(int macroVersionFlag,int locale) {
        SharedPreferences preferences = AdPrefs.getMainPrefs();
        String[] strs = new String[POPUP_WINDOW_KEYS.length];
        // An unknown locale yields keys containing "??", which savePopupWindowConfig never writes,
        // so the method then returns null.
        Object[] ret = getLocaleInfo(locale);
        String localeName = (String) ret[1];
        for (int idx = 0; idx < strs.length; ++idx) {
            strs[idx] = preferences.getString(
                    POPUP_WINDOW_KEYS[idx]
                            + "_"
                            + localeName
                            + "_"
                            + macroVersionFlag, "");
        }
        // Title, wording and both button labels must all be present for the popup strings to be
        // returned.
        boolean validCommon = !(TextUtils.isEmpty(strs[0])
                || TextUtils.isEmpty(strs[1])
                || TextUtils.isEmpty(strs[2]) || TextUtils
                    .isEmpty(strs[3]));
        // flag 1 additionally requires the backup url
        if (macroVersionFlag != 1) {
            return validCommon ? strs : null;
        } else {
            return (validCommon && !TextUtils.isEmpty(strs[4])) ? strs : null;
        }
    }

    /**
     * Builds prefix_LOCALE_flag; for example, flag 2 and locale 2052 give
     * pref_popup_window_title_ZH_2, and an unrecognised locale gives the ?? name from
     * getLocaleInfo.
     */
    public String buildPopupWindowKey(int macroVersionFlag, int locale,
            String keyPrefix) {
        Object[] ret = getLocaleInfo(locale);
        String localeName = (String) ret[1];
        return keyPrefix + "_"
                + localeName + "_"
                + macroVersionFlag;
    }

    /**
     * parseFeedXml returns null only for empty input; a parse error or a feed equal to the
     * defaults yields an empty map, which saveGuideFeedConfig ignores.
     */
    public void handleGuideFeedConfig(ServerConfiguration.Config config) {

        //解析配置
        if((config == null)  || (config.content_list == null) 
                || (config.content_list.size() <=0) || TextUtils.isEmpty((CharSequence) config.content_list.get(0))){
            QLog.d(TAG, 4, "Config is null");
        }else {
            String xmlresult = config.content_list.get().get(0);
            HashMap<String, String> map = parseFeedXml(xmlresult);
            if (null != map) {
                saveGuideFeedConfig(map);
            } else {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "xml error or null");
                }
            }
        }

    }

    /**
     * Reads the text of the first element for each of the six feed tags, base64-decodes the icon
     * url, and fills the map only if isFeedValid accepts all six values.
     */
    @SuppressWarnings("rawtypes")
    private HashMap parseFeedXml(String data) {
        HashMap<String, String> map = null;
        if (TextUtils.isEmpty(data)) {
            return map;
        }
        map = new HashMap<String, String>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // do not expand entity references from server supplied xml
            factory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = factory.newDocumentBuilder();
            Document doc = dBuilder.parse(new ByteArrayInputStream(data
                    .getBytes("utf-8")));
            doc.getElementsByTagName("feed");
            // the last field (buildtime) is not read from the xml
            String[] feeds = new String[6];
            for (int i = 0; i < 6; i++) {
                
                // item(0) is null when a tag is missing, and getFirstChild is null when an element
                // is empty; either case throws, is caught below and leaves the map empty.
                String value = doc
                        .getElementsByTagName(FEED_FIELD_NAMES[i]).item(0)
                        .getFirstChild().getNodeValue();
                if (i == 0) {
                    // Flag 0 is Base64.DEFAULT; the decoded bytes become a String in the platform
                    // default charset.
                    byte[] encodedBytes = Base64.decode(value, 0);
                    feeds[i] = new String(encodedBytes);
                } else {
                    feeds[i] = value;
                }
            }

            // On rejection the map stays empty rather than null.
            if (isFeedValid(feeds)) {
                for (int i = 0; i < 6; i++) {
                    map.put(FEED_FIELD_NAMES[i], feeds[i]);
                }
            }

        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "feed_data expection " + e);
            }
        }
        return map;
    }

    /**
     * Writes each non-empty feed field through AdPrefs.setFeedInfo, then stamps buildtime with the
     * current time, so buildtime records when the feed was saved, not a server value.
     */
    private void saveGuideFeedConfig(HashMap<String, String> map) {
        if (map.size() <=0 || (map == null)) {
            return;
        }
        for (int i = 0; i < 6; ++i) {
            String key = FEED_FIELD_NAMES[i];
            String value = map.get(key);
            if (!TextUtils.isEmpty(value) ) {
                if (QLog.isColorLevel()) {
                    QLog.d("save guide feed config", 2, "key:" + key
                            + " value:" + value);
                }
                
                AdPrefs.setFeedInfo(key, value);
                
            }
        }
        String currentTimeStamp = Long.toString(System.currentTimeMillis());
        AdPrefs.setFeedInfo(FEED_FIELD_NAMES[FEED_FIELD_NAMES.length-1], currentTimeStamp);
    }

    /**
     * Accepts a feed only if all six fields are non-empty and at least one differs from the
     * defaults. Example: six values identical to getDefaultFeeds fail the second loop and return
     * false, while changing just the title returns true.
     */
    private boolean isFeedValid(String[] feeds) {
        String[] defaultFeeds = defaultValues.getDefaultFeeds();
        for(int i = 0;i < 6;++i){
            if (TextUtils.isEmpty(feeds[i])){
                return false;
            }
        }
        
        for(int i = 0;i < 6;++i){
            if(!defaultFeeds[i].equals(feeds[i])){
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the stored invite dialog title and content, so their getters return empty strings
     * afterwards.
     */
    private void clearInviteFriendDialog() {
        SharedPreferences preferences = AdPrefs.getMainPrefs();
        preferences.edit().putString(INVITE_DIALOG_TITLE_KEY, "").commit();
        preferences.edit().putString(INVITE_DIALOG_CONTENT_KEY, "").commit();

        preferences.edit().putLong(UPDATE_NETSTAT_INTERVAL_KEY, 0);
        preferences.edit().putLong(UPDATE_FRIENDLIST_INTERVAL_KEY, 0);
        preferences.edit().putLong(ACTION_REPORT_INTERVAL_KEY, 0);
    }

    /**
     * Applies the common config XML in order: message time lists for three chat kinds, invite
     * dialog strings, numeric settings, recommend wordings, and last the version and check time.
     * Any exception stops the remaining steps. Because the version is written last, a failed parse
     * leaves the old version, so a later delivery of the same version is accepted again.
     */
    private void handleAioMsgConfig(int version, String xmlConfig) {
        try {
            SharedPreferences preferences = AdPrefs.getMainPrefs();
            HashMap<String, String> map = XmlUtils.parseXmlToMap(xmlConfig);

            // Each of the three groups (plain, team, discuss) is all-or-nothing: if any of its
            // five values is empty, the built-in list and value strings and a default index of 0
            // are stored instead.
            String defaultTimeChs = map.get("aio_msg_time_list_ui_zh_cn");
            String defaultTimeCht = map.get("aio_msg_time_list_ui_zh_tw");
            String defaultTimeEn = map.get("aio_msg_time_list_ui_en_us");
            String defaultTime = map.get("aio_msg_time_default");
            String secDefaultTime = map.get("aio_msg_time_4_secret_default");
            String timeValue = map.get("aio_msg_time_value");
            if (!TextUtils.isEmpty(defaultTimeChs)
                    && !TextUtils.isEmpty(defaultTimeCht)
                    && !TextUtils.isEmpty(defaultTimeEn)
                    && !TextUtils.isEmpty(timeValue)
                    && !TextUtils.isEmpty(defaultTime)) {
                AdPrefs.setAioMsgTimeList(defaultTimeChs, defaultTimeCht, defaultTimeEn);
                AdPrefs.setAioMsgTimeValue(timeValue);
                // Integer.valueOf throws on non-integer text, which jumps to the catch before
                // anything after this point is stored.
                AdPrefs.setAioMsgTimeDefault(Integer.valueOf(defaultTime));
            } else {
                // The three display lists and the value string each hold five pipe-separated
                // entries in the same order.
                AdPrefs.setAioMsgTimeList("不限时|10秒|1分钟|3分钟|1小时", "不限時|10秒|1分鐘|3分鐘|1小時", "off|10 seconds|1 minute|3 minutes|1 hour");
                AdPrefs.setAioMsgTimeValue("0xffffffff|10|60|180|3600");
                AdPrefs.setAioMsgTimeDefault(0);
            }

            // Independent of the group check above; falls back to 0 when absent.
            if (!TextUtils.isEmpty(secDefaultTime)) {
                AdPrefs.setAioMsgTime4SecretDefault(Integer.valueOf(secDefaultTime));
            } else {
                AdPrefs.setAioMsgTime4SecretDefault(0);
            }
            
            defaultTimeChs = map.get("aio_msg_time_list_4_team_ui_zh_cn");
            defaultTimeCht = map.get("aio_msg_time_list_4_team_ui_zh_tw");
            defaultTimeEn = map.get("aio_msg_time_list_4_team_ui_en_us");
            timeValue = map.get("aio_msg_time_4_team_value");
            defaultTime = map.get("aio_msg_time_4_team_default");
            if (!TextUtils.isEmpty(defaultTimeChs)
                    && !TextUtils.isEmpty(defaultTimeCht)
                    && !TextUtils.isEmpty(defaultTimeEn)
                    && !TextUtils.isEmpty(timeValue)
                    && !TextUtils.isEmpty(defaultTime)) {
                AdPrefs.setTeamMsgTimeList(defaultTimeChs, defaultTimeCht, defaultTimeEn);
                AdPrefs.setTeamMsgTimeValue(timeValue);
                AdPrefs.setTeamMsgTimeDefault(Integer.valueOf(defaultTime));
            } else {
                AdPrefs.setTeamMsgTimeList("不限时|10秒|1分钟|3分钟|1小时", "不限時|10秒|1分鐘|3分鐘|1小時", "off|10 seconds|1 minute|3 minutes|1 hour");
                AdPrefs.setTeamMsgTimeValue("0xffffffff|10|60|180|3600");
                AdPrefs.setTeamMsgTimeDefault(0);
            }
            
            defaultTimeChs = map.get("aio_msg_time_list_4_discuss_ui_zh_cn");
            defaultTimeCht = map.get("aio_msg_time_list_4_discuss_ui_zh_tw");
            defaultTimeEn = map.get("aio_msg_time_list_4_discuss_ui_en_us");
            timeValue = map.get("aio_msg_time_4_discuss_value");
            defaultTime = map.get("aio_msg_time_4_discuss_default");
            if (!TextUtils.isEmpty(defaultTimeChs)
                    && !TextUtils.isEmpty(defaultTimeCht)
                    && !TextUtils.isEmpty(defaultTimeEn)
                    && !TextUtils.isEmpty(timeValue)
                    && !TextUtils.isEmpty(defaultTime)) {
                AdPrefs.setDiscussMsgTimeList(defaultTimeChs, defaultTimeCht, defaultTimeEn);
                AdPrefs.setDiscussMsgTimeValue(timeValue);
                AdPrefs.setDiscussMsgTimeDefault(Integer.valueOf(defaultTime));
            } else {
                AdPrefs.setDiscussMsgTimeList("不限时|10秒|1分钟|3分钟|1小时", "不限時|10秒|1分鐘|3分鐘|1小時", "off|10 seconds|1 minute|3 minutes|1 hour");
                AdPrefs.setDiscussMsgTimeValue("0xffffffff|10|60|180|3600");
                AdPrefs.setDiscussMsgTimeDefault(0);
            }

            String dialogTitle = map
                    .get("invite_qfrend_dialog_title");
            // Title and content are written only when non-empty, so an empty server value leaves
            // the previous text in place.
            if (!TextUtils.isEmpty(dialogTitle)) {
                preferences.edit()
                        .putString(INVITE_DIALOG_TITLE_KEY, dialogTitle)
                        .commit();
            }

            String dialogContent = map
                    .get("invite_qfrend_dialog_content");
            if (!TextUtils.isEmpty(dialogContent)) {
                preferences.edit()
                        .putString(INVITE_DIALOG_CONTENT_KEY, dialogContent)
                        .commit();
            }

            String tempStr = map
                    .get("network_status_update_interval");
            // Long.parseLong(null) throws NumberFormatException, so this key must be present for
            // any later setting, including the version, to be stored. Values of 0 or less are
            // parsed but not stored, so the previous or default interval stays.
            long netstatInterval = Long.parseLong(tempStr);
            if (netstatInterval > 0) {
                preferences.edit()
                        .putLong(UPDATE_NETSTAT_INTERVAL_KEY, netstatInterval).commit();
            }
            tempStr = map
                    .get("qcall_friend_list_update_interval");
            long friendlistInterval = Long.parseLong(tempStr);
            if (friendlistInterval > 0) {
                preferences.edit()
                        .putLong(UPDATE_FRIENDLIST_INTERVAL_KEY, friendlistInterval).commit();
            }
            tempStr = map
                    .get("action_report_interval");
            long actionReportInterval = Long.parseLong(tempStr);
            if (actionReportInterval > 0) {
                preferences.edit()
                        .putLong(ACTION_REPORT_INTERVAL_KEY, actionReportInterval).commit();
            }

            tempStr = map.get("is_show_free_call_time_tip");
            long isShowFreeCallTimeTip = Long.parseLong(tempStr);

            // Unlike the intervals, this flag is overwritten on every pass: 1 stores true, any
            // other number stores false.
            if (isShowFreeCallTimeTip == 1) {
                preferences.edit()
                        .putBoolean(IS_SHOW_FREE_CALL_TIME_TIP_KEY, true)
                        .commit();
            } else {
                preferences.edit()
                        .putBoolean(IS_SHOW_FREE_CALL_TIME_TIP_KEY, false)
                        .commit();
            }

            String freeCallTimeTipEn = map.get("free_call_time_tip_url_en");
            if (!TextUtils.isEmpty(freeCallTimeTipEn)) {
                preferences.edit()
                        .putString(FREE_CALL_TIME_TIP_EN_KEY, freeCallTimeTipEn).commit();
            }

            String freeCallTimeTipChs = map.get("free_call_time_tip_url_zh");
            if (!TextUtils.isEmpty(freeCallTimeTipChs)) {
                preferences.edit()
                        .putString(FREE_CALL_TIME_TIP_ZH_KEY, freeCallTimeTipChs).commit();
            }

            String freeCallTimeTipCht = map.get("free_call_time_tip_url_tw");
            if (!TextUtils.isEmpty(freeCallTimeTipCht)) {
                preferences.edit()
                        .putString(FREE_CALL_TIME_TIP_TW_KEY, freeCallTimeTipCht).commit();
            }

            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2,
                        "isShowFreeCallTimeTip-> " + isShowFreeCallTimeTip
                                + " ," + "freeCallTimeTipChs-> "
                                + freeCallTimeTipChs + ", freeCallTimeTipEn - > "
                                + freeCallTimeTipEn);
            }

            tempStr = map.get("free_call_time_invite_show_status");
            long freeCallTimeInviteShowStatus = Long.parseLong(tempStr);
            if (freeCallTimeInviteShowStatus > 0) {
                preferences.edit()
                        .putLong(FREE_CALL_TIME_INVITE_SHOW_STATUS_KEY,
                                freeCallTimeInviteShowStatus).commit();
            }
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "freeCallTimeInviteShowStatus-> "
                        + freeCallTimeInviteShowStatus);
            }

            tempStr = map.get("speed_test_interval");
            long speedTestInterval = Long.parseLong(tempStr);
            if (speedTestInterval > 0) {
                preferences.edit()
                        .putLong(SPEED_TEST_INTERVAL_KEY,
                                speedTestInterval).commit();
            }
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "speedTestInterval-> "
                        + speedTestInterval);
            }

            tempStr = map.get("speed_test_enable");
            long speedTestEnable = Long.parseLong(tempStr);
            if (speedTestEnable > 0) {
                preferences.edit()
                        .putLong(SPEED_TEST_ENABLE_KEY,
                                speedTestEnable).commit();
            }
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "speedTestEnable-> "
                        + speedTestEnable);
            }

            tempStr = map.get("total_task_count");
            long totalTaskCount = Long.parseLong(tempStr);
            if (totalTaskCount > 0) {
                preferences.edit()
                        .putLong(TOTAL_TASK_COUNT_KEY,
                                totalTaskCount).commit();
            }
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "totalTaskCount-> "
                        + totalTaskCount);
            }

            // Stores recommend-friend wording overrides for versions 0 to 4 and the three locales
            // under keys like PREF_RECOMMEND_FRIEND_EN_3, the same keys getRecommendFriendWording
            // reads; each value commits on its own.
            int[] locales = new int[] { 1033, 2052, 1028 };
            for (int macroVersionFlag = 0; macroVersionFlag < 5; ++macroVersionFlag) {
                for (int localeIdx = 0; localeIdx < locales.length; ++localeIdx) {
                    String key = getRecommendFriendKey(macroVersionFlag,
                            locales[localeIdx]);
                    String value = map.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        if (QLog.isColorLevel()) {
                            QLog.d("handleRecommendFriends", 2, "wording key:" + key
                                    + " value:" + value);
                        }
                        preferences.edit().putString(key, value).commit();
                    }
                }
            }
            
            // The map lookups differ in spelling: auto switch and ring ack delay use plain names,
            // while the special-line and phone-switch values are looked up under their pref_ key
            // constants.
            long autoSwitchPstnTime = Long.parseLong(map.get("auto_switch_pstn_time"));
            if (autoSwitchPstnTime > 0) {
                preferences.edit()
                        .putLong(AUTO_SWITCH_PSTN_TIME_KEY, autoSwitchPstnTime).commit();
            }
            
            long showSpecialLineDelayTime = Long.parseLong(map.get(SHOW_SPECIAL_LINE_DELAY_KEY));
            if (showSpecialLineDelayTime > 0) {
                preferences.edit()
                        .putLong(SHOW_SPECIAL_LINE_DELAY_KEY, showSpecialLineDelayTime).commit();
            }
            
            long phoneToQqAutoSwitchTime = Long.parseLong(map.get(PHONE_TO_QQ_AUTO_SWITCH_KEY));
            if (phoneToQqAutoSwitchTime > 0) {
                preferences.edit()
                        .putLong(PHONE_TO_QQ_AUTO_SWITCH_KEY, phoneToQqAutoSwitchTime).commit();
            }
            
            long ringAckMuteTipsDelay = Long.parseLong(map.get("ring_ack_mute_tips_delay"));
            if (ringAckMuteTipsDelay > 0) {
                preferences.edit().putLong(RING_ACK_MUTE_TIPS_DELAY_KEY, ringAckMuteTipsDelay).commit();
            }

            // Reached only after every step above succeeded; handleCommonConfig compares against
            // this value to skip stale or repeated configs.
            preferences.edit().putInt(COMMON_CONFIG_VERSION_KEY, version).commit();
            // Restarts the 12-hour window in checkConfig from the time the config was applied.
            preferences.edit().putLong(LAST_CHECK_TIME_KEY, System.currentTimeMillis()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解析pstn的version字段
    public void handlePstnVersion(String str) {
        // An empty value only logs. Otherwise the number is stored as the PSTN switch state, and
        // parseInt throws on non-numeric text.
        if (!TextUtils.isEmpty(str)) {
            AdPrefs.setPstnSwitchState(Integer.parseInt(str));
        } else {
            if (QLog.isColorLevel()) {
                QLog.e(ConfigManager2.class.getName(), 2, "下发配置出错，没有pstn字段");
            }
        }
    }

    /**
     * Returns the stored whitelist flag only while AdPrefs reports PSTN open; otherwise it returns
     * false whatever the flag holds.
     */
    public boolean isPstnWhitelisted() {
        if (!AdPrefs.isPstnOpen()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "pstn 开关没打开，获取pstn白名单状态都返回false");
            }
            return false;
        } else {
            return AdPrefs.isPstnWhiteList();
        }
    }

    /**
     * Maps a locale code to {Integer index, String name}: 1033 to {0, EN}, 2052 to {1, ZH}, 1028
     * to {2, TW}. Any other code gives {0, ??}, so lookups by index fall back to the EN column.
     */
    public Object[] getLocaleInfo(int locale) {
        int localeIdx = 0;
        String localeName = "??";
        switch (locale) {
        case 1033:
            localeIdx = 0;
            localeName = "EN";
            break;
        case 2052:
            localeIdx = 1;
            localeName = "ZH";
            break;
        case 1028:
            localeIdx = 2;
            localeName = "TW";
            break;
        }
        return new Object[] { localeIdx, localeName };
    }

    /**
     * Produces PREF_RECOMMEND_FRIEND_<name>_<version>; for example, version 1 with 2052 gives
     * PREF_RECOMMEND_FRIEND_ZH_1.
     */
    public String getRecommendFriendKey(int version, int locale) {
        Object[] info = getLocaleInfo(locale);
        int localeIdx = (Integer) info[0];
        String localeName = (String) info[1];
        return "PREF_RECOMMEND_FRIEND_" + localeName
                + "_" + version;
    }

    /**
     * Returns the wording stored for the version and locale, or the matching
     * RECOMMEND_FRIEND_WORDINGS entry when none is stored.
     */
    public String getRecommendFriendWording(int version, int locale) {
        Object[] info = getLocaleInfo(locale);
        int localeIdx = (Integer) info[0];
        String localeName = (String) info[1];
        // version must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException before
        // preferences are read. Example: version 1 with locale 1028 picks the TW column of row 1.
        String defaultWording = RECOMMEND_FRIEND_WORDINGS[version][localeIdx];

        // get value from preferences
        String key = "PREF_RECOMMEND_FRIEND_"
                + localeName
                + "_"
                + version;
        return AdPrefs.getMainPrefs().getString(key, defaultWording);
    }

    /**
     * Empty string when nothing was stored, or after clearInviteFriendDialog.
     */
    public String getInviteFriendDialogTitle() {
        return AdPrefs.getMainPrefs().getString(INVITE_DIALOG_TITLE_KEY, "");
    }

    public String getInviteFriendDialogContent() {
        return AdPrefs.getMainPrefs().getString(INVITE_DIALOG_CONTENT_KEY, "");
    }

    /**
     * Returns 300000 until handleAioMsgConfig stores a positive network_status_update_interval;
     * the next two getters work the same way with 1800000 and 86400000.
     */
    public long getUpdateNetstatInterval() {
        return AdPrefs.getMainPrefs().getLong(UPDATE_NETSTAT_INTERVAL_KEY,
                300000L);
    }

    public long getUpdateFriendlistInterval() {
        return AdPrefs.getMainPrefs().getLong(UPDATE_FRIENDLIST_INTERVAL_KEY,
                1800000L);
    }

    public long getActionReportInterval() {
        return AdPrefs.getMainPrefs().getLong(ACTION_REPORT_INTERVAL_KEY,
                86400000L);
    }

    public boolean isShowFreeCallTimeTip() {
        return AdPrefs.getMainPrefs().getBoolean(IS_SHOW_FREE_CALL_TIME_TIP_KEY,
                true);
    }

    /**
     * Each known locale reads its own stored URL with the same built-in fallback; other locale
     * codes skip preferences.
     */
    public String getFreeCallTimeTipUrl(int locale) {
        String freeCallTimeTipUrl;
        switch (locale) {
        case 2052:

            freeCallTimeTipUrl = AdPrefs.getMainPrefs().getString(FREE_CALL_TIME_TIP_ZH_KEY,
                    "http://calltips.example/fee.html");
            break;
        case 1028:

            freeCallTimeTipUrl = AdPrefs.getMainPrefs().getString(FREE_CALL_TIME_TIP_TW_KEY,
                    "http://calltips.example/fee.html");
            break;
        case 1033:

            freeCallTimeTipUrl = AdPrefs.getMainPrefs().getString(FREE_CALL_TIME_TIP_EN_KEY,
                    "http://calltips.example/fee.html");
            break;
        default:
            freeCallTimeTipUrl = "http://calltips.example/fee.html";
        }
        return freeCallTimeTipUrl;
    }
    
    /**
     * This and the getters below return the last positive value stored by handleAioMsgConfig, or
     * the listed default, since handleAioMsgConfig writes only values above 0.
     */
    public long getFreeCallTimeInviteShowStatus() {
        return AdPrefs.getMainPrefs().getLong(FREE_CALL_TIME_INVITE_SHOW_STATUS_KEY,
                2L);
    }
    
    public long getSpeedTestInterval() {
        return AdPrefs.getMainPrefs().getLong(SPEED_TEST_INTERVAL_KEY,
                600L);
    }
    
    public long getSpeedTestEnable() {
        return AdPrefs.getMainPrefs().getLong(SPEED_TEST_ENABLE_KEY,
                1L);
    }
    
    public long getAutoSwitchPstnTime() {
        return AdPrefs.getMainPrefs().getLong(AUTO_SWITCH_PSTN_TIME_KEY,
                8L);
    }
    
    public long getShowSpecialLineDelay() {
        return AdPrefs.getMainPrefs().getLong(SHOW_SPECIAL_LINE_DELAY_KEY,
                8L);
    }
    
    public long getPhoneToQqAutoSwitch() {
        return AdPrefs.getMainPrefs().getLong(PHONE_TO_QQ_AUTO_SWITCH_KEY,
                100L);
    }
    
    public long getRingAckMuteTipsDelay() {
        return AdPrefs.getMainPrefs().getLong(RING_ACK_MUTE_TIPS_DELAY_KEY,
                10L);
    }
    
    public long getTotalTaskCount() {
        return AdPrefs.getMainPrefs().getLong(TOTAL_TASK_COUNT_KEY,
                6L);
    }

}
