/*
 * Shared string constants for avatar requests: the service command names for fetching head URLs,
 * the action and notification names for head results, and the keys under which destination uin,
 * head type, source, file type and head info travel with a notification.
 */
package com.tencent.lightalk.app.avatar;

public class HeadConstants
{
    // ------------------CMD--------------------

    public static final String CMD_QQ_HEAD_URL_REQ = "IncreaseURLSvr.QQHeadUrlReq";
    public static final String CMD_QCALL_HEAD_URL_REQ = "IncreaseURLSvr.QCallHeadUrlReq";

    // ------------------notify name --------------------
    public static final String ACTION_GET_QQ_HEAD_IPC = "get_qq_head_ipc";
    public static final String ACTION_GET_QQ_HEAD_CACHE = "get_qq_head_cache";
    public static final String NOTIFY_CUSTOM_HEAD = "notify_get_custom_head";
    public static final String NOTIFY_QCALL_HEAD = "notify_get_qcall_head";
    public static final String NOTIFY_HEAD_INFO = "notify_get_head_info";


    // ------------------notify key--------------------
    public static final String KEY_DST_UIN = "dst_uin";
    public static final String KEY_HEAD_TYPE = "head_type";
    public static final String KEY_HEAD_SOURCE_TYPE = "head_source_type";
    public static final String KEY_HEAD_FILE_TYPE = "head_file_type";
    public static final String KEY_HEAD_INFO = "head_info";
    public static final String KEY_HEAD_INFO_LIST = "head_info_list";
}
