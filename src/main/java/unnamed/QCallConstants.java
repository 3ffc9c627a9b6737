/*
 * Holds the string keys and int codes shared by the friend, discussion, team, blacklist and PSTN
 * code. These include command names of the form QcallOidbSvc.0x..., keys that start with notify,
 * attr_ keys and small numeric codes. Each field is a static final String or int set by a literal,
 * so it is a compile-time constant copied into every class that uses it, and changing a value
 * means recompiling those classes. Several names share one value.
 */
package unnamed;

/**
 * No constructor is declared, so the default public one exists, but every member is static.
 */
public class QCallConstants {
    
    /**
     * ATTR_ keys carry their name in lowercase as the value, for example ATTR_QCALL_UIN is
     * "attr_qcall_uin". The DISCUSSION_ keys below drop the prefix and underscores
     * ("discussionuin"), so look values up here rather than deriving them.
     */
    public static final String ATTR_QCALL_FRD = "attr_qcall_frd";

    
    public static final String ATTR_IS_SUCCESS = "attr_is_success";
    public static final String DISCUSSION_UIN = "discussionuin";
    public static final String DISCUSSION_TITLE = "discussiontitle";
    public static final String DISCUSSION_MEMBER = "discussionmember";
    public static final String DISCUSSION_SHORT_NUMBER = "discussionshortnumber";
    public static final String DISCUSSION_SHORT_URL = "discussionshorturl";
    public static final String ATTR_IS_COMPLETE = "attr_is_complete";
    public static final String ATTR_QCALL_UINS = "attr_qcall_uins";
    public static final String ATTR_QCALL_UIN = "attr_qcall_uin";
    public static final String ATTR_UIN = "attr_uin";
    public static final String ATTR_RESULT_CODE = "attr_result_code";
    public static final String ATTR_RESULT_CODE_0X900 = "attr_result_code_0x900";
    public static final String ATTR_IS_GET_FULL_DATA = "attr_is_get_full_data";
    public static final String ATTR_IS_FIRST_REG = "attr_is_first_reg";
    
    public static final String GET_CACHE_DISCUSSION_LIST = "get_cache_discussion_list";
    public static final String SET_DISCUSSION_REMARK = "set_discussion_remark";
    /**
     * LIST_LIMIT, BLACKLIST_LIMIT and PAGE_LIMIT are separate fields that all equal 50, so
     * changing one leaves the others at 50.
     */
    public static final String OIDB_0X7C3_CMD = "QcallOidbSvc.0x7c3_0";
    public static final int LIST_LIMIT = 50;
    public static final String OIDB_0X7E2_CMD = "QcallOidbSvc.0x7e2_0";
    
    public static final String ATTR_BLACKLIST_UIN = "attr_blacklist_uin";
    public static final int BLACKLIST_LIMIT = 50;
    public static final String ATTR_BLACKLIST_UINS = "attr_blacklist_uins";
    public static final String OIDB_0X659_CMD = "QcallOidbSvc.0x659_0";
    public static final String NOTIFY_ADD_BLACK_LIST = "notify_add_black_list";
    public static final String OIDB_0X65A_CMD = "QcallOidbSvc.0x65a_0";
    
    /**
     * OPT_NONE to OPT_FOUR run 0 to 4 and MODE_ONE to MODE_FIVE run 1 to 5. The _A sets below
     * reuse these numbers, so equal values from two sets cannot both be case labels in one switch.
     */
    public static final int OPT_NONE = 0;
    public static final int OPT_ONE = 1;
    public static final int OPT_TWO = 2;
    public static final int OPT_THREE = 3;
    public static final int OPT_FOUR = 4;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    
    public static final int PAGE_LIMIT = 50;
    public static final String OIDB_0X5DB_CMD = "QcallOidbSvc.0x5db_0";
    public static final String NOTIFY_GET_QCALL_FRD_LIST = "notify_get_qcall_frd_list";
    public static final String OIDB_0X5D9_CMD = "QcallOidbSvc.0x5d9_0";
    /**
     * The _0 and _2 suffixes make two distinct strings for one hex code; OIDB_0X7C0_CMD and
     * OIDB_0X7C0_SUB_CMD differ the same way with _0 and _1.
     */
    public static final String OIDB_0X5D9_SUB_CMD = "QcallOidbSvc.0x5d9_2";
    public static final String NOTIFY_ADD_QCALL_FRIEND = "notify_add_qcall_friend";
    public static final String OIDB_0X5DA_CMD = "QcallOidbSvc.0x5da_0";
    public static final String NOTIFY_DEL_QCALL_FRIEND = "notify_del_qcall_friend";
    public static final String OIDB_0X7C0_CMD = "QcallOidbSvc.0x7c0_0";
    public static final String NOTIFY_GET_QCALL_FRIEND_NET_STAT = "notify_get_qcall_friend_net_stat";
    public static final String CLEAR_NEW_FRD_NOTIFICATION = "clear_new_frd_notification";
    public static final String OIDB_0X5DE_CMD = "QcallOidbSvc.0x5de_0";
    public static final String UPDATE_QQ_FRIEND_CACHE = "update_qq_friend_cache";
    
    public static final String ATTR_QCALL_DISCUSS_LIST = "attr_qcall_discuss_list";
    public static final String ATTR_QCALL_FRD_LIST = "attr_qcall_frd_list";
    public static final String ATTR_QCALL_DISCUSSMEMBER_LIST = "attr_qcall_discussmember_list";
    
    /**
     * Runs 2 to 9 with no 0 or 1 entry; OPT_TWO_A to OPT_FOUR_A equal OPT_TWO to OPT_FOUR.
     */
    public static final int OPT_TWO_A = 2;
    public static final int OPT_THREE_A = 3;
    public static final int OPT_FOUR_A = 4;
    public static final int OPT_FIVE_A = 5;
    public static final int OPT_SIX_A = 6;
    public static final int OPT_SEVEN_A = 7;
    public static final int OPT_EIGHT_A = 8;
    public static final int OPT_NINE_A = 9;
    public static final String TEAM_CONTACT_MODIFY = "team_contact_modify";
    
    /**
     * This value, NOTIFY_CONFIG_SYS_MSG and the 0x93x, 0x65d and 0x65f notify keys use a dot after
     * notify instead of an underscore, so the separator is part of what must match.
     */
    public static final String NOTIFY_CONFIG_TIP_MSG = "notify.config_tip_msg";
    public static final String SAVE_PSTN_DISCUSSION_ACTION = "SAVE_PSTN_DISCUSSION";
    public static final String NOTIFY_SAVE_PSTN_DISCUSSION = "notify_save_pstn_discussion";
    public static final String MODIFY_PSTN_DISCUSSION_ACTION = "MODIFY_PSTN_DISCUSSION";
    public static final String NOTIFY_MODIFY_PSTN_DISCUSSION = "notify_modify_pstn_discussion";
    public static final int PSTN_SAVE_CODE = 58;
    public static final int PSTN_MODIFY_CODE = 59;
    public static final int PSTN_LIST_CODE = 54;
    public static final int PSTN_DETAIL_CODE = 55;
    public static final String IM_PULL_STATUS = "im_pullstatus.pull_status";
    public static final String NOTIFY_PULL_STATUS = "notify_pull_status";
    public static final String ATTR_UIN_TYPE = "attr_uin_type";
    public static final String ATTR_APP_ID = "attr_app_id";
    public static final String ATTR_CONF_UIN = "attr_conf_uin";
    public static final String ACTION_KEY = "action";
    public static final String TIP_TEXT = "tip_text";
    public static final String SEQUENCE = "sequence";

    
    public static final String NOTIFY_DEL_BLACK_LIST = "notify_del_black_list";
    /**
     * The value ends at the hex code with no _n suffix, as do the 0x930 to 0x933, 0x65d and 0x65f
     * commands, while most commands above end in _0.
     */
    public static final String OIDB_0X65C_CMD = "QcallOidbSvc.0x65c";
    public static final String NOTIFY_CHECK_BLACKLIST = "notify_check_blacklist";
    public static final String OIDB_0X65B_CMD = "QcallOidbSvc.0x65b_0";
    public static final String NOTIFY_GET_BLACKLIST = "notify_get_blacklist";
    public static final String OIDB_0X7C0_SUB_CMD = "QcallOidbSvc.0x7c0_1";
    public static final String NOTIFY_GET_QQ_FRIEND_NET_STAT = "notify_get_qq_friend_net_stat";
    public static final String GET_QQ_FRD_LIST_IPC = "get_qq_frd_list_ipc";
    public static final String OIDB_0X5DC_SUB_CMD = "QcallOidbSvc.0x5dc_1";

    public static final String NOTIFY_GET_QQ_FRD_LIST = "notify_get_qq_frd_list";
    @Deprecated
    public static final String GET_CACHE_QQ_FRIEND_LIST = "get_cache_qq_friend_list";
    public static final String CMD_TRIGGER_GET_QQ_FRD_LIST = "cmd_trigger_get_qq_frd_list";
    public static final String NOTIFY_CONFIG_SYS_MSG = "notify.config_sys_msg";
    public static final String OIDB_0X930_CMD = "QcallOidbSvc.0x930";
    public static final String NOTIFY_0X930 = "notify.0x930";
    public static final String NOTIFY_0X930_SUB = "notify.0x930_2";
    public static final String OIDB_0X933_CMD = "QcallOidbSvc.0x933";
    public static final String NOTIFY_0X933 = "notify.0x933";
    public static final String OIDB_0X931_CMD = "QcallOidbSvc.0x931";
    public static final String NOTIFY_0X931 = "notify.0x931";
    /**
     * Holds the same string as OIDB_0X931_CMD, so equals treats them as one and nothing in the
     * value tells them apart.
     */
    public static final String OIDB_0X931_ALT_CMD = "QcallOidbSvc.0x931";
    public static final String NOTIFY_0X931_GET_DIS_INFO = "notify.0x931_get_dis_info";
    public static final String OIDB_0X932_CMD = "QcallOidbSvc.0x932";
    public static final String NOTIFY_0X932 = "notify.0x932";
    public static final String TYPE_MODIFY_QC_TEAM_CONTACT = "type_modify_qc_team_contact";
    public static final int SUB_TYPE_ONE = 1;

    /**
     * 1 to 4, equal to MODE_ONE to MODE_FOUR above.
     */
    public static final int MODE_ONE_A = 1;
    public static final int MODE_TWO_A = 2;
    public static final int MODE_THREE_A = 3;
    public static final int MODE_FOUR_A = 4;
    public static final String OIDB_0X65D_CMD = "QcallOidbSvc.0x65d";
    public static final String NOTIFY_0X65D = "notify.0x65d";
    public static final String OIDB_0X65F_CMD = "QcallOidbSvc.0x65f";
    public static final String NOTIFY_0X65F = "notify.0x65f";
    /**
     * These values are camelCase, unlike the snake_case keys elsewhere; IN_MSF_SERVICE_KEY is the
     * exception, with "in_msf_service".
     */
    public static final String CREATE_TYPE_KEY = "createType";
    public static final String IS_DISCUSSION_KEY = "isDiscussion";
    public static final String IS_TEAM_KEY = "isTeam";
    public static final String TEAM_SUB_CMD_KEY = "teamSubCmd";
    public static final String DISCUSSION_UIN_KEY = "discussionUin";
    public static final String DESTROY_TIME_KEY = "destroyTime";
    public static final String IN_MSF_SERVICE_KEY = "in_msf_service";
    public static final String DISCUSSION_MULTI_TITLE_KEY = "discussionMultiTitle";
    /**
     * Both are 11, so they are interchangeable in comparisons.
     */
    public static final int LEVEL_ELEVEN = 11;
    public static final int LEVEL_ELEVEN_ALT = 11;
    public static final String NEED_TIP_INFO_SEQ = "need_tip_info_seq";
    
    
    
    public static final String TIP_INFO_SEQ = "tip_info_seq";
    public static final String ICON_TIME_STAMP = "icon_time_stamp";
    public static final String ICON = "icon";
    public static final String TOOLTIP = "tooltip";
    public static final String REPORT_ID_CLICK = "REPORTID_CLICK";
    public static final String REPORT_ID_SHOW = "REPORTID_SHOW";
    public static final String TEAM_ENTITY = "TEAM_ENTITY";
    public static final String DISCUSSION_ENTITY = "DISCUSSION_ENTITY";
    public static final String TEAM_OPERATION_TYPE = "team_operation_type";
    public static final String TEAM_UIN = "team_uin";
    public static final String TEAM_NAME = "team_name";
    public static final String TEAM_REMOVE_MEMBER_LIST = "team_remove_member_list";
    public static final String TEAM_MEMBER_ORIGINAL_PHONE_NO = "team_member_original_phone_no";
    public static final String TEAM_MEMBER_NEW_PHONE_NO = "team_member_new_phone_no";
    /**
     * STATE runs 0 to 2, KIND has 0, 1 and 3 with no 2, and LEVEL has 0, 1 and 4. Values repeat
     * across sets (STATE_ONE, KIND_ONE, LEVEL_ONE and FLAG_ONE are all 1), so a value alone does
     * not show its set.
     */
    public static final int FLAG_ONE = 1;
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_THREE = 3;
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_FOUR = 4;
    public static final int MODE_ZERO_A = 0;
}
