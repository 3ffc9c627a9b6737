package com.tencent.lightalk.jump;

public class JumpConstants {

    public static final String SCHEME_MQQAPI = "mqqapi";

    public static final String SCHEME_APP = "tencentlightalk";

    /* 跳转URI头 */
    public static final String PREFIX_MQQAPI = SCHEME_MQQAPI + "://";

    /**
     * These two prefixes are the only ones stripScheme removes; an input that starts with neither
     * is treated as having an empty host.
     */
    public static final String PREFIX_APP = SCHEME_APP + "://";

    /* 插件的种类 */
    public static final int KIND_NONE = 0;

    public static final int KIND_SIMPLE = 1;

    /**
     * buildPluginInfo sets KIND_PLUGIN on every entry it returns.
     */
    public static final int KIND_PLUGIN = 2;

    /**
     * Priorities are ordering values: ResourcePluginInfo.compare subtracts them, so lower numbers
     * sort first, e.g. 1000 comes before 5000.
     */
    public static final int PRIORITY_FREE_CALL_TIME = 1000;

    public static final int PRIORITY_CHARACTER_TEST = 1001;

    public static final int PRIORITY_SETTING = 5000;
    
    public static final int PRIORITY_FEEDBACK_PLUGIN = 5001;

    /**
     * 测试页面
     */
    public static final int PRIORITY_TEST_PAGE = 5002;

    public static final int PRIORITY_SEND_LOG = 5003;

    public static final int PRIORITY_MY_DAUL_BILL = 5004;

    public static final int PRIORITY_MY_MUTLI_BILL = 5005;

    /**
     * The two bill info entries built by buildPluginInfo reuse this priority as well.
     */
    public static final int PRIORITY_DESCRIPTION = 5006;

    /**
     * TYPE_NORMAL equals the default pluginType of ResourcePluginInfo; the type is part of both
     * entity keys and unique columns, so one package name with two types makes two distinct rows.
     */
    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_DESCRIPTION = 2;

    public static final int TYPE_DUAL_BILL = 3;

    public static final int TYPE_MULTI_BILL = 4;

    public interface ActionNames {
        /**
         * 免费通话时长
         */
        String FREE_CALL_TIME = "free_call_time";

        /**
         * 测试页面
         */
        String TEST_PAGE = "test_page";

        /**
         * 性格测试
         */
        String CHARACTER_TEST = "character_test";

        /**
         * 设置
         */
        String SETTING = "setting";

        /**
         * 意见反馈
         */
        String FEEDBACK = "feedback";

        /**
         * 意见反馈插件
         */
        String FEEDBACK_PLUGIN = "feedback_plugin";

        /**
         * Spelled the same as UriHosts.FORWARD, but here it names an action, not a host.
         */
        String FORWARD = "forward";

        String DESCRIPTION = "description";
        
        String URL = "url";

        String CALL = "call";
        
		String LIGHTALK_FRIEND = "lightalk_friend";

		String GROUP_CALL = "group_call";

		String BIND_QQ = "bindQQ";

		String CREATE_TEAM_CONTACTS = "creat_team_contacts";

		String SECRET_CHAT = "secret_chat";

		String SHARE = "share";
		
		String CONTACTS = "contacts";

		String TEAM_APPLY_JOIN = "team_apply_join";
		
		String MY_DAUL_BILL = "my_daul_bill";
        
        String MY_MUTLI_BILL = "my_mutli_bill";
        
        String MY_DAUL_BILL_INFO = "my_daul_bill_info";
        
        String MY_MUTLI_BILL_INFO = "my_mutli_bill_info";
    }

    /**
     * The first path segment after the scheme is compared with these: LOCAL selects
     * LocalJumpAction, FORWARD and PLUGIN select WebJumpAction, and anything else selects
     * TelUriJumpAction.
     */
    public interface UriHosts {
        /**
         * 应用内部动作执行
         */
        String LOCAL = "local";

        /**
         * 网页跳转动作
         */
        String FORWARD = "forward";

        /**
         * 本地插件跳转动作
         */
        String PLUGIN = "plugin";
    }
    
    /**
     * Several values equal the matching ActionNames strings, so buildPluginInfo accepts either
     * constant for them; SEND_LOG exists only in this set.
     */
    public interface PluginNames {
        /**
         * 免费通话时长
         */
        String FREE_CALL_TIME = "free_call_time";

        /**
         * 测试页面
         */
        String TEST_PAGE = "test_page";

        /**
         * 性格测试
         */
        String CHARACTER_TEST = "character_test";

        /**
         * 设置
         */
        String SETTING = "setting";

        /**
         * 意见反馈
         */
        String SEND_LOG = "send_log";

        String TASK_CENTER = "task_center";

        String DESCRIPTION = "description";

        String MY_DAUL_BILL = "my_daul_bill";

        String MY_MUTLI_BILL = "my_mutli_bill";

        String MY_DAUL_BILL_INFO = "my_daul_bill_info";

        String MY_MUTLI_BILL_INFO = "my_mutli_bill_info";

        /**
         * 意见反馈插件
         */
        String FEEDBACK_PLUGIN = "feedback_plugin";
    }

}
