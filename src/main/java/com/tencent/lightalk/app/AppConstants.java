/*
 * Collects the app's shared constants in one interface with nested groups, so any class can read
 * them by qualified name or by implementing the interface. Every field is implicitly public,
 * static and final, whether or not it says so, and each holds a primitive, a String or an enum
 * constant, so there is no mutable state to share. Most values are literals or arithmetic on
 * literals. The String.valueOf strings and the storage paths are computed when the interface is
 * initialized, and that initialization calls Environment.getExternalStorageDirectory() once.
 * Result codes, preference keys, traffic-statistics keys and report ids sit in nested interfaces,
 * and two small enums supply name-based keys.
 */
package com.tencent.lightalk.app;

import android.os.Environment;
import android.text.format.DateUtils;

/**
 * @brief interface to save app's static data constants
 */
public interface AppConstants {
    /**
     * Plain long literals. APP_ID_SECONDARY also has a decimal-string twin, APP_ID_SECONDARY_STR,
     * further down, so the two must be kept in step only through this one declaration.
     */
    static final long APP_ID_PRIMARY = 1787740092L;
    static final long APP_ID_SECONDARY = 2068467417L;
    /**
     * TYPE_ONE and TYPE_TWO are offsets from TYPE_NONE, giving 0, 1 and 2. Changing TYPE_NONE
     * shifts both of the others by the same amount.
     */
    static final int TYPE_NONE = 0;
    static final int TYPE_ONE = TYPE_NONE + 1;
    static final int TYPE_TWO = TYPE_NONE + 2;
    /**
     * The reserved uins run as 10000 and then 9999 down to 9982, nineteen values in all. Each has
     * a String twin built with String.valueOf below, and 9982 also backs RANDOM_CHAT_UIN.
     */
    static final long SYSTEM_UIN_10000 = 10000;
    static final long SYSTEM_UIN_9999 = 9999;
    static final long SYSTEM_UIN_9998 = 9998;
    static final long SYSTEM_UIN_9997 = 9997;
    static final long SYSTEM_UIN_9996 = 9996;
    static final long SYSTEM_UIN_9995 = 9995;
    static final long SYSTEM_UIN_9994 = 9994;
    static final long SYSTEM_UIN_9993 = 9993;
    static final long SYSTEM_UIN_9992 = 9992;
    static final long SYSTEM_UIN_9991 = 9991;
    static final long SYSTEM_UIN_9990 = 9990;
    static final long SYSTEM_UIN_9989 = 9989;
    static final long SYSTEM_UIN_9988 = 9988;
    static final long SYSTEM_UIN_9987 = 9987;
    static final long SYSTEM_UIN_9986 = 9986;
    static final long SYSTEM_UIN_9985 = 9985;
    static final long SYSTEM_UIN_9984 = 9984;
    static final long SYSTEM_UIN_9983 = 9983;
    static final long SYSTEM_UIN_9982 = 9982;
    static final String ACCOUNT_INFO_UPDATE_ACTION = "sc.account.info.update";
    /** The uin of the random-chat entry of the recent list, a reserved uin no account has. */
    static final String RANDOM_CHAT_UIN = String.valueOf(SYSTEM_UIN_9982);
    /**
     * Each directory fragment ends in "/", so it can be appended straight onto APP_DIR, as
     * HEAD_HD_PATH and HEAD_THD_PATH do. Names that begin with a dot are hidden by default in
     * Unix-style listings.
     */
    static final String HEAD_HD_DIR = "head/_hd/";
    static final String HEAD_THD_DIR = "head/_thd/";
    static final String EMOTION_SM_DIR = ".emotionsm/";
    static final String EMO_QFACE_DIR = ".emoQFace/";
    static final String PENDANT_DIR = ".pendant/";
    static final String DISK_CACHE_DIR = "diskcache";
    static final String UNIFORM_BACKGROUND_NAME = "uniform_background.jpg";
    /**
     * These are the literal words "none" and "null", not a Java null reference, so a check against
     * them needs equals on the text.
     */
    static final String NONE_VALUE = "none";
    static final String NULL_VALUE = "null";
    /**
     * The prefix ends with a dot, so a key formed by appending a suffix reads prefix-dot-suffix.
     * The literal is spelled exactly as shown.
     */
    static final String CHAT_BACKGROUND_COLOR_PREFIX = "chat_backgournd_nickname_color.";
    /**
     * 86,400,000 ms per day × 30 = 2,592,000,000. That is above the int maximum of 2,147,483,647,
     * so the product must stay a long, which it does because DAY_IN_MILLIS is a long.
     */
    static final long THIRTY_DAYS_MILLIS = DateUtils.DAY_IN_MILLIS * 30;
    static final String ENTER_DISCUSS_AIO = "enter_discuss_aio";
    static final long VALUE_160 = 160;
    /**
     * 19 × 1024 × 1024 = 19,922,944 bytes, computed in int arithmetic. It fits below the int
     * maximum before being widened to long. A and B are equal but separate names, so either can
     * change alone.
     */
    static final long FILE_LIMIT_BYTES_A = 19 * 1024 * 1024;
    static final long FILE_LIMIT_BYTES_B = 19 * 1024 * 1024;
    static final String RAW_PHOTO_NAME = "raw_photo";
    static final String RAW_PHOTO_TEST_NAME = "raw_photo_4_test";
    static final boolean FEATURE_FLAG_A = false;
    static final boolean FEATURE_FLAG_B = false;
    static final int SIZE_40 = 40;
    static final int QUALITY_90 = 90;
    static final int SIZE_20 = 20;
    static final int LIMIT_500 = 500;
    /**
     * Holds a fully qualified class name as text, so renaming or moving that class is not caught
     * by the compiler here.
     */
    static final String MSF_SERVICE_CLASS = "com.tencent.lightalk.msf.service.MsfService";
    static final String QCENTER_SERVICE_ACTION = "qcenter.service";
    /**
     * An absolute path with leading and trailing slashes. HEAD_DIR, on the next line, is relative
     * like the other directory fragments.
     */
    static final String DATA_MEDIA_DIR = "/data/media/";
    static final String HEAD_DIR = "head/";
    /**
     * Its text begins with BROADCAST_ACTION followed by ".qcall", but it is written as its own
     * literal, not built from that field, so editing one does not change the other.
     */
    static final String QCALL_BROADCAST_ACTION = "com.tencent.lightalk.broadcast.qcall";
    /**
     * ResultCode.CODE_1000 + 2 = 1002, and 1000 + 3 = 1003 on the next line. The reference is
     * qualified because a top-level CODE_1000 is also declared below. Both are 1000, so the result
     * is the same either way. Referring to a nested interface declared later in the file is legal.
     */
    static final int CODE_1002 = ResultCode.CODE_1000 + 2;
    static final int CODE_1003 = ResultCode.CODE_1000 + 3;
    /**
     * COUNT_4 and COUNT_4_B are both 4 but are independent names.
     */
    static final int COUNT_4 = 4;
    static final int COUNT_4_B = 4;
    static final String PLUGIN_SHOW_MENGBAN_KEY = "plugin_is_show_mengban";
    /**
     * 2^32 − 1 = 4,294,967,295, the largest unsigned 32-bit value. It exceeds the int range, hence
     * the L suffix and the long type.
     */
    static final long MAX_UINT32 = 4294967295L;
    /**
     * The setting keys that follow all share the "qqsetting_" prefix and the "_key" suffix.
     */
    static final String SETTING_PREF_FILE = "qqsetting_sharedpref";
    static final String KEY_NOTIFY_ICON = "qqsetting_notify_icon_key";
    static final String KEY_AUTO_RECEIVE_PIC = "qqsetting_auto_receive_pic_key";
    static final String KEY_RECEIVEMSG_WHENEXIT = "qqsetting_receivemsg_whenexit_key";
    static final String KEY_NOTIFY_SHOWCONTENT = "qqsetting_notify_showcontent_key";
    static final String KEY_NODISTURB_MODE = "qqsetting_nodisturb_mode_key";
    static final String KEY_NOTIFY_BLNCONTROL = "qqsetting_notify_blncontrol_key";
    static final String KEY_NOTIFY_MYFEEDPUSH = "qqsetting_notify_myfeedpush_key";
    static final String KEY_MUSICGENE_CANSHOW = "qqsetting_musicgene_canshow_key";
    static final String KEY_MUSICGENE_EXIST = "qqsetting_musicgene_exist_key";
    static final String KEY_BOTHONLINE = "qqsetting_bothonline_key";
    static final String KEY_SECURITY_SCAN = "qqsetting_security_scan_key";
    static final String KEY_NOTIFY_SOUNDTYPE = "qqsetting_notify_soundtype_key";
    static final String KEY_SCREENSHOT = "qqsetting_screenshot_key";
    static final String KEY_ENTER_SENDMSG = "qqsetting_enter_sendmsg_key";
    static final String FLASH_LOGO_NAME = "flashlogo.png";
    /**
     * Typed as byte, so they can be assigned to byte variables or fields without a cast.
     */
    static final byte TYPE_BYTE_3 = 3;
    static final byte TYPE_BYTE_4 = 4;
    static final byte TYPE_BYTE_5 = 5;
    static final byte TYPE_BYTE_6 = 6;
    /**
     * Same values as ResultCode.CODE_1000 and ResultCode.CODE_1001. An unqualified CODE_1000 at
     * this level resolves to this field, not the nested one.
     */
    static final int CODE_1000 = 1000;
    static final int CODE_1001 = 1001;
    /**
     * Action strings are compared as exact text, so BROADCAST_ACTION does not also match
     * QCALL_BROADCAST_ACTION just because it is that string's prefix.
     */
    static final String CONTACT_UPLOAD_ACTION = "com.tencent.lightalk.upload.contact";
    static final String NEW_FRIEND_NOTIFY_ACTION = "com.tencent.lightalk.notify.newfrd";
    static final String DEVICE_CHANGE_ACTION = "com.tencent.lightalk.device.change";
    static final String BROADCAST_ACTION = "com.tencent.lightalk.broadcast";
    static final String REQ_PB_PROTOCOL_FLAG = "req_pb_protocol_flag";
    /**
     * Long.MAX_VALUE − 2 = 9,223,372,036,854,775,805 and − 1 = 9,223,372,036,854,775,806. Adding 3
     * or more to the first wraps around to a negative value.
     */
    static final long LONG_MAX_MINUS_2 = Long.MAX_VALUE - 2;
    static final long LONG_MAX_MINUS_1 = Long.MAX_VALUE - 1;
    static final String QCALL_NAME = "qcall";
    static final String STATISTIC_NAME = "statistic";
    static final String SHARE_NAME = "share";
    static final String SCREEN_SHOT_NAME = "screen_shot";
    static final String HISTORY_SEARCH_KEY = "history_chat_msg_search_key";
    static final String FREE_CALL_NAME = "free_call";
    static final String AIO_PLUS_RED_POINT_KEY = "aio_plus_panel_red_point";
    static final String LOCAL_HTML_NAME = "local_html";
    /**
     * Distinct negative codes from -1001 to -1008, with CODE_NEG_1 declared between -1007 and
     * -1008. Declaration order has no effect on the values.
     */
    static final int CODE_NEG_1001 = -1001;
    static final int CODE_NEG_1002 = -1002;
    static final int CODE_NEG_1003 = -1003;
    static final int CODE_NEG_1004 = -1004;
    static final int CODE_NEG_1005 = -1005;
    static final int CODE_NEG_1006 = -1006;
    static final int CODE_NEG_1007 = -1007;
    static final int CODE_NEG_1 = -1;
    static final int CODE_NEG_1008 = -1008;
    /**
     * These strings are computed with String.valueOf when the interface is initialized, for
     * example SYSTEM_UIN_10000_STR is "10000". Only the first two say public, but as interface
     * fields all of them are public anyway.
     */
    public static final String APP_ID_SECONDARY_STR = String.valueOf(APP_ID_SECONDARY);
    public static final String SYSTEM_UIN_9990_STR = String.valueOf(SYSTEM_UIN_9990);
    static final String SYSTEM_UIN_9991_STR = String.valueOf(SYSTEM_UIN_9991);
    static final String SYSTEM_UIN_9992_STR = String.valueOf(SYSTEM_UIN_9992);
    static final String SYSTEM_UIN_9993_STR = String.valueOf(SYSTEM_UIN_9993);
    static final String SYSTEM_UIN_9994_STR = String.valueOf(SYSTEM_UIN_9994);
    static final String SYSTEM_UIN_9995_STR = String.valueOf(SYSTEM_UIN_9995);
    static final String SYSTEM_UIN_9996_STR = String.valueOf(SYSTEM_UIN_9996);
    static final String SYSTEM_UIN_9997_STR = String.valueOf(SYSTEM_UIN_9997);
    static final String SYSTEM_UIN_9998_STR = String.valueOf(SYSTEM_UIN_9998);
    static final String SYSTEM_UIN_9999_STR = String.valueOf(SYSTEM_UIN_9999);
    static final String SYSTEM_UIN_10000_STR = String.valueOf(SYSTEM_UIN_10000);
    static final String SYSTEM_UIN_9989_STR = String.valueOf(SYSTEM_UIN_9989);
    static final String SYSTEM_UIN_9988_STR = String.valueOf(SYSTEM_UIN_9988);
    static final String SYSTEM_UIN_9987_STR = String.valueOf(SYSTEM_UIN_9987);
    static final String SYSTEM_UIN_9986_STR = String.valueOf(SYSTEM_UIN_9986);
    static final String SYSTEM_UIN_9985_STR = String.valueOf(SYSTEM_UIN_9985);
    static final String SYSTEM_UIN_9984_STR = String.valueOf(SYSTEM_UIN_9984);
    static final String SYSTEM_UIN_9983_STR = String.valueOf(SYSTEM_UIN_9983);
    static final String SYSTEM_UIN_9982_STR = String.valueOf(SYSTEM_UIN_9982);
    /**
     * Evaluated once, when the interface is initialized. Reading any runtime-computed field here,
     * such as RANDOM_CHAT_UIN or APP_ID_SECONDARY_STR, triggers that initialization. A later
     * change of the storage location is not reflected in these values.
     */
    public static final String EXTERNAL_STORAGE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    /**
     * The paths build on each other. With storage root <root>, APP_DIR is
     * "<root>/Tencent/lightalk/" and HEAD_HD_PATH is "<root>/Tencent/lightalk/head/_hd/".
     */
    public static final String APP_DIR = EXTERNAL_STORAGE_PATH + "/Tencent/lightalk/";
    public static final String HEAD_HD_PATH = APP_DIR + HEAD_HD_DIR;
    public static final String HEAD_THD_PATH = APP_DIR + HEAD_THD_DIR;
    /**
     * CAMERA_DIR and IMAGE_DIR hang off the storage root directly, not off APP_DIR, so moving
     * APP_DIR leaves them where they are.
     */
    public static final String CAMERA_DIR = EXTERNAL_STORAGE_PATH + "/DCIM/Camera/";
    public static final String IMAGE_DIR = EXTERNAL_STORAGE_PATH + "/Tencent/LT_Images/";
    public static final String DATA_DIR = APP_DIR + "data/";

    /**
     * OnOff, Toggle, Choice, Binary and Flag all map to 0 and 1. Their values are plain ints, so
     * the compiler will not flag a value from one group used where another was meant.
     */
    interface OnOff {
        int OFF = 0;

        int ON = 1;
    }

    /**
     * 0x10001 is 65,537 and 0x20003 is 131,075 in decimal. SUB_A and SUB_B are both 1.
     */
    interface CodePair {
        int CODE_A = 0x10001;

        int SUB_A = 1;

        int CODE_B = 0x20003;

        int SUB_B = 1;
    }

    interface ExtraCodes {
        int CODE_10001 = 10001;

        int CODE_10002 = 10002;
    }

    /**
     * Mostly positive int ids, plus a run of negative ids and two String members, "P" and "Q".
     * Code expecting only ints cannot read ID_P or ID_Q as ints.
     */
    interface ReportIds {
        int ID_11202 = 11202;

        int ID_9056 = 9056;

        int ID_9057 = 9057;

        int ID_9049 = 9049;

        int ID_9020 = 9020;

        int ID_9022 = 9022;

        int ID_9322 = 9322;

        int ID_9047 = 9047;

        int ID_9024 = 9024;

        int ID_9060 = 9060;

        int ID_9061 = 9061;

        int ID_9321 = 9321;

        int ID_9343 = 9343;

        int ID_9350 = 9350;

        int ID_9351 = 9351;

        int ID_9036 = 9036;

        int ID_9004 = 9004;

        int ID_9035 = 9035;

        int ID_9037 = 9037;

        int ID_9001 = 9001;

        int ID_9360 = 9360;

        int ID_9361 = 9361;

        int ID_9362 = 9362;

        int ID_9364 = 9364;

        int ID_9365 = 9365;

        int ID_9366 = 9366;

        int ID_9039 = 9039;

        int ID_9367 = 9367;

        int ID_9368 = 9368;

        /**
         * The negative ids form a consecutive run from -9527 to -9533, broken only by the two
         * String ids.
         */
        int ID_NEG_9527 = -9527;

        String ID_P = "P";

        String ID_Q = "Q";

        int ID_NEG_9528 = -9528;

        int ID_NEG_9529 = -9529;

        int ID_NEG_9530 = -9530;

        int ID_NEG_9531 = -9531;

        int ID_NEG_9532 = -9532;

        int ID_NEG_9533 = -9533;

        int ID_9040 = 9040;

        int ID_9042 = 9042;

        int ID_9070 = 9070;

        int ID_9071 = 9071;

        int ID_9063 = 9063;

        int ID_9041 = 9041;

        int ID_9072 = 9072;

        int ID_9301 = 9301;

        int ID_9302 = 9302;

        int ID_9303 = 9303;

        int ID_9006 = 9006;

        /**
         * ID_9311_A and ID_9311_B are both 9311, so a value compared against them cannot tell the
         * two apart.
         */
        int ID_9311_A = 9311;

        int ID_9044 = 9044;

        int ID_9045 = 9045;

        int ID_9007 = 9007;

        int ID_9310 = 9310;

        int ID_9311_B = 9311;

        int ID_9050 = 9050;

        int ID_9051 = 9051;

        int ID_9052 = 9052;

        int ID_9053 = 9053;

        int ID_9054 = 9054;

        int ID_9055 = 9055;

        int ID_9014 = 9014;

        int ID_9048 = 9048;

    }

    /**
     * Six consecutive tiers, 0 to 5, so a range check of 0 to 5 inclusive covers every one.
     */
    interface Tier {
        int TIER_0 = 0;

        int TIER_1 = 1;

        int TIER_2 = 2;

        int TIER_3 = 3;

        int TIER_4 = 4;

        int TIER_5 = 5;
    }

    /**
     * Every key starts with "param_", and most come in WIFI and XG variants of the same measure.
     * FLOW has neither prefix.
     */
    interface FlowParams {
        String WIFI_GROUP_PIC_UPLOAD_FLOW = "param_WIFIGroupPicUploadFlow";
        String WIFI_GROUP_PIC_DOWNLOAD_FLOW = "param_WIFIGroupPicDownloadFlow";
        String XG_CARD_PIC_UPLOAD_FLOW = "param_XGCardPicUploadFlow";
        String XG_CARD_PIC_DOWNLOAD_FLOW = "param_XGCardPicDownloadFlow";
        String XG_NEARBY_PIC_UPLOAD_FLOW = "param_XGNearbyPicUploadFlow";
        String XG_NEARBY_PIC_DOWNLOAD_FLOW = "param_XGNearbyPicDownloadFlow";
        String XG_AVATAR_PIC_DOWNLOAD_FLOW = "param_XGAvatarPicDownloadFlow";
        String WIFI_CARD_PIC_UPLOAD_FLOW = "param_WIFICardPicUploadFlow";
        String WIFI_CARD_PIC_DOWNLOAD_FLOW = "param_WIFICardPicDownloadFlow";
        String WIFI_NEARBY_PIC_UPLOAD_FLOW = "param_WIFINearbyPicUploadFlow";
        String WIFI_NEARBY_PIC_DOWNLOAD_FLOW = "param_WIFINearbyPicDownloadFlow";
        String WIFI_AVATAR_PIC_DOWNLOAD_FLOW = "param_WIFIAvatarPicDownloadFlow";
        String XG_THEME_DOWNLOAD_FLOW = "param_XGThemeDownloadFlow";
        String WIFI_THEME_DOWNLOAD_FLOW = "param_WIFIThemeDownloadFlow";
        String XG_EMOJI_STORE_DOWNLOAD_FLOW = "param_XGEmojiStoreDownloadFlow";
        String WIFI_EMOJI_STORE_DOWNLOAD_FLOW = "param_WIFIEmojiStoreDownloadFlow";
        String XG_QFACE_STORE_DOWNLOAD_FLOW = "param_XGQFaceStoreDownloadFlow";
        String WIFI_QFACE_STORE_DOWNLOAD_FLOW = "param_WIFIQFaceStoreDownloadFlow";
        String XG_PUBLIC_PLAT_DOWNLOAD_FLOW = "param_XGPublicPlatDownloadFlow";
        String WIFI_PUBLIC_PLAT_DOWNLOAD_FLOW = "param_WIFIPublicPlatDownloadFlow";
        String WIFI_BUBBLE_DOWNLOAD_FLOW = "param_WIFIBubbleDownloadFlow";
        String XG_BUBBLE_DOWNLOAD_FLOW = "param_XGBubbleDownloadFlow";
        String WIFI_FAVORITES_DOWNLOAD_FLOW = "param_WIFIFavoritesDownloadFlow";
        String XG_FAVORITES_DOWNLOAD_FLOW = "param_XGFavoritesDownloadFlow";
        String WIFI_FAVORITES_UPLOAD_FLOW = "param_WIFIFavoritesUploadFlow";
        String XG_FAVORITES_UPLOAD_FLOW = "param_XGFavoritesUploadFlow";
        String FLOW = "param_Flow";
        String WIFI_WALLET_DOWNLOAD_FLOW = "param_WIFIWalletDownloadFlow";
        String XG_WALLET_DOWNLOAD_FLOW = "param_XGWalletDownloadFlow";
        String WIFI_WALLET_UPLOAD_FLOW = "param_WIFIWalletUploadFlow";
        String XG_WALLET_UPLOAD_FLOW = "param_XGWalletUploadFlow";
        String WIFI_SPECIAL_CARE_DOWNLOAD_FLOW = "param_WIFISpecialCareDownloadFlow";
        String XG_SPECIAL_CARE_DOWNLOAD_FLOW = "param_XGSpecialCareDownloadFlow";
        String WIFI_CIRCLE_DOWNLOAD_FLOW = "param_WIFICircleDownloadFlow";
        String XG_CIRCLE_DOWNLOAD_FLOW = "param_XGCircleDownloadFlow";
        String XG_AVATAR_PENDANT_DOWNLOAD_FLOW = "param_XGAvatarPendantDownloadFlow";
        String WIFI_AVATAR_PENDANT_DOWNLOAD_FLOW = "param_WIFIAvatarPendantDownloadFlow";
        String WIFI_SUMMARY_CARD_UPLOAD_FLOW = "param_WIFISummaryCardUploadFlow";
        String WIFI_SUMMARY_CARD_DOWNLOAD_FLOW = "param_WIFISummaryCardDownloadFlow";
        String XG_SUMMARY_CARD_UPLOAD_FLOW = "param_XGSummaryCardUploadFlow";
        String XG_SUMMARY_CARD_DOWNLOAD_FLOW = "param_XGSummaryCardDownloadFlow";
        String WIFI_FA_FILE_DOWNLOAD_FLOW = "param_WIFIFAFileDownloadFlow";
        String XG_FA_FILE_DOWNLOAD_FLOW = "param_XGFAFileDownloadFlow";
        String WIFI_FA_FILE_UPLOAD_FLOW = "param_WIFIFAFileUploadFlow";
        String XG_FA_FILE_UPLOAD_FLOW = "param_XGFAFileUploadFlow";
        String WIFI_RECOMMEND_TROOP_DOWNLOAD = "param_WIFIRecommendTroopDownload";
        String XG_RECOMMEND_TROOP_DOWNLOAD = "param_XGRecommendTroopDownload";
        String WIFI_RECOMMEND_TROOP_YUNYING_DOWNLOAD = "param_WIFIRecommendTroopYunYingDownload";
        String XG_RECOMMEND_TROOP_YUNYING_DOWNLOAD = "param_XGRecommendTroopYunYingDownload";
        String WIFI_UNIFORM_DL_DOWNLOAD_FLOW = "param_WIFIUniformDLDownloadFlow";
        String XG_UNIFORM_DL_DOWNLOAD_FLOW = "param_XGUniformDLDownloadFlow";
        String WIFI_GAME_CENTER_DOWNLOAD_FLOW = "param_WIFIGameCenterDownloadFlow";
        String XG_GAME_CENTER_DOWNLOAD_FLOW = "param_XGGameCenterDownloadFlow";
        String WIFI_GAME_CENTER_UPLOAD_FLOW = "param_WIFIGameCenterUploadFlow";
        String XG_GAME_CENTER_UPLOAD_FLOW = "param_XGGameCenterUploadFlow";
        String WIFI_APP_CENTER_DEFAULT_DOWNLOAD_FLOW = "param_WIFIAppCenterDefaultDownloadFlow";
        String XG_APP_CENTER_DEFAULT_DOWNLOAD_FLOW = "param_XGAppCenterDefaultDownloadFlow";
        String WIFI_APP_CENTER_QQ_UPDATE_DOWNLOAD_FLOW = "param_WIFIAppCenterQQUpdateDownloadFlow";
        String XG_APP_CENTER_QQ_UPDATE_DOWNLOAD_FLOW = "param_XGAppCenterQQUpdateDownloadFlow";
        String WIFI_APP_CENTER_GAME_CENTER_DOWNLOAD_FLOW = "param_WIFIAppCenterGameCenterDownloadFlow";
        String XG_APP_CENTER_GAME_CENTER_DOWNLOAD_FLOW = "param_XGAppCenterGameCenterDownloadFlow";
        String WIFI_APP_CENTER_OTHERS_DOWNLOAD_FLOW = "param_WIFIAppCenterOthersDownloadFlow";
        String XG_APP_CENTER_OTHERS_DOWNLOAD_FLOW = "param_XGAppCenterOthersDownloadFlow";
        String WIFI_GROUP_FILE_DOWNLOAD_FLOW = "param_WIFIGroupFileDownloadFlow";
        String XG_GROUP_FILE_DOWNLOAD_FLOW = "param_XGGroupFileDownloadFlow";
        String WIFI_GROUP_FILE_UPLOAD_FLOW = "param_WIFIGroupFileUploadFlow";
        String XG_GROUP_FILE_UPLOAD_FLOW = "param_XGGroupFileUploadFlow";
        /**
         * The per-category keys from here down follow the same pattern, WIFI first and then XG.
         * WIFI_AUDIO_FLOW is the one in this run with no XG-named partner.
         */
        String WIFI_FLOW = "param_WIFIFlow";
        String WIFI_CHAT_FLOW = "param_WIFIChatFlow";
        String WIFI_PIC_FLOW = "param_WIFIPicFlow";
        String WIFI_VOICE_FLOW = "param_WIFIVoiceFlow";
        String WIFI_VIDEO_FLOW = "param_WIFIVideoFlow";
        String WIFI_AUDIO_FLOW = "param_WIFIAudioFlow";
        String WIFI_FILE_FLOW = "param_WIFIFileFlow";
        String WIFI_QZONE_FLOW = "param_WIFIQZoneFlow";
        String WIFI_OTHER_FLOW = "param_WIFIOtherFlow";
        String XG_FLOW = "param_XGFlow";
        String XG_CHAT_FLOW = "param_XGChatFlow";
        String XG_PIC_FLOW = "param_XGPicFlow";
        String XG_VOICE_FLOW = "param_XGVoiceFlow";
        String XG_VIDEO_FLOW = "param_XGVideoFlow";
        String XG_FILE_FLOW = "param_XGFileFlow";
        String XG_QZONE_FLOW = "param_XGQZoneFlow";
        String XG_OTHER_FLOW = "param_XGOtherFlow";
        String WIFI_MSF_FLOW = "param_WIFIMSFFlow";
        String XG_MSF_FLOW = "param_XGMSFFlow";
        String XG_C2C_PIC_UPLOAD_FLOW = "param_XGC2CPicUploadFlow";
        String XG_C2C_PIC_DOWNLOAD_FLOW = "param_XGC2CPicDownloadFlow";
        String XG_GROUP_PIC_UPLOAD_FLOW = "param_XGGroupPicUploadFlow";
        String XG_GROUP_PIC_DOWNLOAD_FLOW = "param_XGGroupPicDownloadFlow";
        String WIFI_C2C_PIC_UPLOAD_FLOW = "param_WIFIC2CPicUploadFlow";
        String WIFI_C2C_PIC_DOWNLOAD_FLOW = "param_WIFIC2CPicDownloadFlow";
    }

    /**
     * Four codes spaced ten apart: 11, 21, 31 and 41.
     */
    interface SubCodes {
        int CODE_11 = 11;

        int CODE_21 = 21;

        int CODE_31 = 31;

        int CODE_41 = 41;
    }

    /**
     * A single constant. Its lower-camel name is the exact text that name() and toString() return.
     */
    enum Action {

        msfDebugInfo;
    }

    /**
     * Constants named in lower camel case, so each constant's name is usable directly as a key
     * string.
     */
    enum PropertiesKey {

        uinDisplayName, nickName;

        @Override
        public String toString() {
            // Returns name(), so uinDisplayName gives "uinDisplayName". The text stays tied to the
            // declared identifier, and renaming a constant changes its key.
            return name();
        }
    }

    interface Choice {
        int NO = 0;
        int YES = 1;
    }

    interface Toggle {
        int OFF = 0;

        int ON = 1;
    }

    interface Binary {
        int ZERO = 0;

        int ONE = 1;
    }

    interface Flag {
        int FALSE_VALUE = 0;

        int TRUE_VALUE = 1;
    }

    interface Mode {
        int MODE_0 = 0;

        int MODE_1 = 1;
    }

    /**
     * Runs -2, -1, 1, 2, 3 and skips 0, so a zero value matches none of these levels.
     */
    interface Level {
        int LEVEL_MINUS_2 = -2;

        int LEVEL_MINUS_1 = -1;

        int LEVEL_1 = 1;

        int LEVEL_2 = 2;

        int LEVEL_3 = 3;
    }

    /**
     * Seven consecutive steps, 0 to 6.
     */
    interface Step {
        int STEP_0 = 0;

        int STEP_1 = 1;

        int STEP_2 = 2;

        int STEP_3 = 3;

        int STEP_4 = 4;

        int STEP_5 = 5;

        int STEP_6 = 6;
    }

    interface Option {
        int OPTION_0 = 0;

        int OPTION_1 = 1;
    }

    interface MessagePolicy {
        /**
         * Uses the "sync." root, while every other key in this group starts with "message.".
         */
        String C2C_MESSAGE_SYNC = "sync.c2c_message";

        String GROUP_POLICY_PREFIX = "message.group.policy.";

        /**
         * Evaluates to "message.group.policy.*", and the PC variant below to
         * "message.group.policy_pc.*". The "*" is an ordinary character in the string.
         */
        String GROUP_POLICY_ALL = GROUP_POLICY_PREFIX + "*";

        String GROUP_POLICY_PC_PREFIX = "message.group.policy_pc.";

        String GROUP_POLICY_PC_ALL = GROUP_POLICY_PC_PREFIX + "*";

        String GROUP_RING = "message.group.ring";

        String GROUP_VIBRATE = "message.group.vibrate";

        String RING_SWITCH = "message.ring.switch";

        String VIBRATE_SWITCH = "message.vibrate.switch";
    }

    interface Status {
        int STATE_0 = 0;

        int STATE_1 = 1;
    }

    interface Kind {
        int KIND_1 = 1;
        int KIND_2 = 2;

        int KIND_3 = 3;

        int KIND_4 = 4;
    }

    interface ResultCode {
        int CODE_MINUS_1 = -1;

        int CODE_0 = 0;

        int CODE_1 = 1;

        int CODE_1000 = 1000;

        int CODE_1001 = 1001;

        int CODE_1004 = 1004;

        int CODE_1006 = 1006;

        int CODE_3000 = 3000;

        int CODE_3001 = 3001;

        int CODE_10000 = 10000;

        int CODE_10003 = 10003;

        @Deprecated
        int CODE_10001 = 10001;

        @Deprecated
        int CODE_10002 = 10002;

        int CODE_10004 = 10004;

        int CODE_10005 = 10005;

        int CODE_10006 = 10006;

        int CODE_10007 = 10007;

    }

    /**
     * Intent-style extra keys. UIN_TYPE is "uintype" with no underscore, while TROOP_UIN is
     * "troop_uin"; each must be used exactly as spelled.
     */
    interface ExtraKeys {
        String KEY = "key";

        String UIN = "uin";

        String TROOP_UIN = "troop_uin";

        String UIN_TYPE = "uintype";

        String SHORTCUT_JUMP_KEY = "shortcut_jump_key";

        String FORWARD_SOURCE_UIN_TYPE = "forward_source_uin_type";

    }

    interface PrefKeys {
        String SC_GET_LAST_MESSAGE_TIME = "sc_getlastMessageTime";

        String FIRST_TIME_RUN = "firstTimeRun";

        String QQ_VERSION = "qq_version";

        String QQ_GUIDE_ACCOUNT = "qq_guide_account";

        String TRAFFIC_DATA = "TrafficData";

        String SHOW_DIALOG_EXIT = "showDialogExit";

        String TROOP_NICK = "troopNick";

        String LOGIN_AUTO = "login_auto";

        String LOGIN_SAVE_PSW_NO_AUTO = "login_save_psw_no_auto";

        String LOGIN_SILENCE = "login_silence";

        String LOGIN_RECEIVE = "login_receive";

        String LOGIN_ACCOUNTS = "login_accounts";

        String UNREAD_CNT = "unreadcnt";

        String LAUNCH_MARK = "launchMark";

        String LAUNCH_MODE = "launchMode";

        String VIDEO_REQUEST_FROM_TASK_BAR = "videoRequestFromTaskBar";

        String VIDEO_REQUEST_PROCESSED = "videoRequestProcessed";

        String NOT_TOAST_PUSH_MSG = "notToastPushMsg";

        String LOGO_START_TIME = "logoStartTime";

        /**
         * Same text as LOGO_START_TIME, so both names address one and the same stored entry.
         */
        String LOGO_START_TIME_2 = "logoStartTime";

        String NEARBY_GRID = "nearby_grid";

        String NEARBY_ENTER_TIME = "nearby_enter_time";

        String NEW_FRIEND_ENTER_TIME = "newfriend_enter_time";

        String NEED_UPDATE_FRIENDS = "need_update_friends";

        String SECURITY_KEY = "security_key";

        String DB_ENCRYPT = "DB_encrypt";

        String IS_WIDGET_ENABLE = "iswidgetEnable";

        String DISCUSSION_MSG_NOTIFY = "discussion_msg_notify";

        String CLOSE_ALL_GROUP_MSG = "close_all_group_msg";

        String GENERAL_SETTINGS_REVISION = "general_settings_revision";

        String GENERAL_SETTINGS_TROOP_MSG_FILTER = "_general_settings_troopmsgfilter";

        String UPGRADE_GENERAL_SETTINGS = "upgrade_general_settings";

        String GET_GENERAL_SETTINGS_RING_AND_VIBRATE_FIRST = "get_general_settings_ring_and_vibrate_first";

        String CONVERSATION_INFO = "conversation_info";

        String SHOULD_SHOW_LOADING_STATE = "should_show_loading_state";

        String ACOUNT_FIRST_LOGIN_APP = "acount_first_login_app";

        String REFLESH_RECENTLIST_COUNT = "reflesh_recentlist_count";

        String CONVERATION_PUBLIC_ACCOUNT_CLICK_COUNT = "converation_public_account_click_count";

        String CLEAR_PIC_BUF_COUNT = "clear_pic_buf_count";

        String ONLINE_FRIEND_ENTER_COUNT = "online_friend_enter_count";

        String MENU_QUIT = "menu_quit";

        String SETTING_QUIT = "setting_quit";

        String THEME_SWITCH_TIMES = "theme_switch_times";

        String CHAT_BACKGROUND_SWITCH_TIMES = "chat_background_switch_times";

        String INDIVIDUATION_NEWFLAG = "individuation_newflag";

        String INDIVIDUATION_REDFLAG = "individuation_redflag";

        String LEBAPLUGIN_CLEAR_LOCAL = "lebaplugin_clear_local";

        String LAST_GET_SHIELD_LIST_TIME = "lastGetShieldListTime";

        String TRANSLATE_BUBBLE_FIRST_TIME = "translate_bubble_first_time";

        String MYWALLET_FLAG = "mywallet_flag";

        String SELECT_MEMBER_CONTACTS_FLAG = "select_member_contacts_flag";

        String SUBACCOUNT_SHOW_IN_RECENTLIST_FIRST = "subaccount_show_in_recentlist_first";

        String SUBACCOUNT_PUSH_NOTIFACATION_FLAG = "subaccount_push_notifacation_flag";

        String LEBA_CONFIG = "leba_config";

        String ORIGIN_CONFIG_VER = "origin_config_ver";

        String LEBA_CONFIG_LAST_TIME = "leba_config_last_time";

        String VISITOR_GRID = "visitor_grid";

        /**
         * Ends with an underscore, so a key is this prefix followed by an appended suffix.
         */
        String CHAT_BACKGROUND_PATH_PREFIX = "chat_background_path_";

        String CHAT_BACKGROUND_VERSION = "chat_background_version";

        String CHAT_UNIFORM_BG = "chat_uniform_bg";

        String THEME_DOWNLOAD_PREF = "theme_download_pref";

        String THEME_CONFIG_VERSION = "theme_config_version";

        String CURR_SELECTED_THEME = "curr_selected_theme";

        String PUSH_BANNER_DISPLAY = "push_banner_display";

        String LAST_SCREEN_SHOT_URI = "LastScreenShotUri";

        String HELLO_GROUP = "hello_group";

        String CAMERA_PHOTO_PATH = "camera_photo_path";

        String NO_AUTO_REPLY = "no_auto_reply";

        String AUTO_REPLY_MSG = "auto_reply_msg";

        String IS_PC_ONLINE = "is_pc_online";

        String STATISTICS_TIME = "Statistics_time";

        String SHORTCUT_GUIDE_INFO = "shortcut_guide_info";

        String SHORTCUT_NEED_GUIDE_FLAG = "shortcut_need_guide_flag";

        String SHORTCUT_UIN_ARRAY = "shortcut_uin_array";

        String SECURITY_SCAN_KEY = "security_scan_key";

        String SECURITY_SCAN_LAST_TIME = "security_scan_last_time";
        String SECURITY_SCAN_LAST_RESULT = "security_scan_last_result";

        String PACKAGE_SCAN_KEY = "package_scan_key";

        String SOUND_TYPE = "sound_type";

        String GET_SIGNATURE_TIME = "getSignatureTime";

        String SUBACCOUNT_IS_TOP_IN_RECENTLIST = "subaccount_is_top_in_recentlist";

        String SUBACCOUNT_LAST_REPORT_TIME = "subaccount_last_report_time";

        String SINGLE_WAY_FRIEND_LIST = "single_way_friend_list";

        String ACCOUNT_UIN_FIRST_USE = "ACCOUNT_UIN_FIRST_USE";

        String NAME_FOREGROUND = "name_foreground";

        String KEY_FOREGROUND_FLAG = "key_foreground_flag";

        String KEY_MAINACTIVITY_ALIVE = "key_mainactivity_alive";

        String KEY_NEED_JUMP_UNREAD_TAB = "key_need_jump_unread_tab";

        String KEY_NEED_JUMP_CURRENT_TAB = "key_need_jump_current_tab";

        String KEY_APP_SHORTCUT_CREATED = "key_app_shortcut_created";

        String KEY_APP_MAIN_TABS = "key_app_main_tabs";

        String KEY_APP_VERSION_CODE = "key_app_version_code";

        String GET_PROFILE_STATUS_NEW = "getProfileStatusNew";

        String GET_LAST_MESSAGE_TIME = "getlastMessageTime";
        /**
         * The group from here down starts with "get" and is written in mixed camel case. Spelling
         * differences such as "Disscussion" and "Readed" are part of the key text.
         */
        String GET_MSG_V4_V_SYNC_COOKIE = "getMsgV4_vSyncCookie";

        String GET_TROOP_LAST_MESSAGE_TIME = "getTroopLastMessageTime";
        String GET_TROOP_EXPIRED_SEQ = "getTroopExpiredSeq";
        String GET_TROOP_READED_SEQ = "getTroopReadedSeq";// 群已读消息序号
        String GET_TROOP_MEMBER_SEQ = "getTroopMemberSeq";
        String GET_TROOP_CONFIG_SEQ = "getTroopConfigSeq";
        String GET_FRIEND_FEED_LAST_TIME = "getFriendFeedLastTime";
        String GET_DEL_MSG_LAST_SEQ = "getDelMsgLastSeq";
        String GET_BREAK_POINT_SEQ = "getBreakPointSeq";
        String GET_AIO_LAST_SEQ = "getAIOLastSeq";
        String GET_TROOP_SEND_MD5 = "getTroopSendMd5";
        String GET_DISCUSSION_EXPIRED_SEQ = "getDiscussionExpiredSeq";
        String GET_DISCUSSION_SEND_MD5 = "getDiscussionSendMd5";
        String GET_LONG_MSG_ID_ARRAY = "getLongMsgIdArray";
        String GET_DISCUSSION_LAST_MESSAGE_TIME = "getDiscussionLastMessageTime";
        String GET_DISCUSSION_READED_SEQ = "getDiscussionReadedSeq";
        String GET_DISCUSSION_MEMBER_SEQ = "getDiscussionMemberSeq";
        String GET_DISCUSSION_CONFIG_SEQ = "getDiscussionConfigSeq";
        String GET_DISSCUSSION_INFO_SEQ = "getDisscussionInfoSeq";
        String GET_DISSCUSSION_INFO_LAST_TIME = "getDisscussionInfoLastTime";
        String GET_C2C_LAST_MESSAGE_TIME = "getC2CLastMessageTime";
        String GET_C2C_LAST_MESSAGE_TIME_RAND = "getC2CLastMessageTimeRand";
    }

    interface Limits {
        int MAX_50 = 50;

        /** 3 minutes */
        long DURATION_180000 = DateUtils.MINUTE_IN_MILLIS * 3L;

        /**
         * 60,000 ms per minute × 120 = 7,200,000 ms, which is two hours.
         */
        long DURATION_7200000 = DateUtils.MINUTE_IN_MILLIS * 120L;

        /** 3 days */
        long DURATION_259200000 = DateUtils.DAY_IN_MILLIS * 3;

        long NEG_1702967296 = -1702967296L;

        /**
         * VALUE_50 and MAX_50 are both 50 but are independent names.
         */
        int VALUE_30 = 30;

        int VALUE_8 = 8;

        int VALUE_50 = 50;
    }
}
