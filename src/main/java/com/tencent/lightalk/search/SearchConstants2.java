/*
 * Holds only string constants: one command string, one notification action and six extra keys.
 */
package com.tencent.lightalk.search;

public class SearchConstants2 {
    public static final String OIDB_COMMAND = "QcallOidbSvc.0x51b";

    public static final String NOTIFY_ACTION       = "notify_search_qcall_frds";

    public static final String EXTRA_SUCCESS       = "attr_search_qcall_friends_success";
    public static final String EXTRA_SESSION_ID    = "attr_search_qcall_friends_session_id";
    public static final String EXTRA_PAGE          = "attr_search_qcall_friends_page";
    public static final String EXTRA_IS_END        = "attr_search_qcall_friends_is_end";
    public static final String EXTRA_LIST          = "attr_search_qcall_friends_list";

    /**
     * This value is a prefix of the five keys above but is a distinct string, so exact-key lookups
     * do not collide with them.
     */
    public static final String EXTRA_FRIEND        = "attr_search_qcall_friend";
}
