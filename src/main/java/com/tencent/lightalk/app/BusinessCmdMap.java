/*
 * Routes each server or local command name to the business-handler ids that take its reply or
 * push. The static block fills one shared HashMap once, and getMap hands out a read-only view of
 * it. Lookup is by exact, case-sensitive command string, so a name not listed gives null from get.
 */
package com.tencent.lightalk.app;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Which business handlers (by the ids getHandler takes) a reply or push of each command goes to:
 * the commands each handler's onResponse tells apart.
 */
public class BusinessCmdMap {
    /**
     * Each value is the array put stored. A later put for the same command replaces the earlier
     * ids rather than adding to them.
     */
    private static final Map<String, int[]> MAP = new HashMap<String, int[]>();

    /**
     * Varargs lets one command go to several handlers, but every call in the block below passes a
     * single id, so each array here has length one.
     */
    private static void put(String cmd, int... handlerIds) {
        MAP.put(cmd, handlerIds);
    }

    static {
        // The ids are the ones AppRuntime.getHandler takes. When a process's runtime has no
        // createPlugin for an id, getHandler returns null, so a mapped command may reach no
        // handler in that process.
        put("ConfigurationService.ReqGetConfig", 16);
        put("IMBDH.GetKeyAndIp", 20);
        put("IncreaseURLSvr.QCallHeadUrlReq", 3);
        put("IncreaseURLSvr.QQHeadUrlReq", 3);
        // Sign-in replies go to handler 9, the same id as the token commands login.chgTok_A2 and
        // login.chgTok_WEBVIEW_KEY further down.
        put("Msf.QCall.login", 9);
        put("Msf.QCall.loginGuest", 9);
        put("Msf.QCall.QQStaff", 10);
        put("Msf.QCall.regist", 8);
        put("QCallContacts.ReqBindingInfo", 7);
        put("QCallContacts.ReqGetContactsV2", 7);
        put("QCallContacts.ReqUpdateContacts", 7);
        put("RandomChat.CardInfo", 21);
        put("RandomChat.UpdatePhotowall", 21);
        put("QcallOidbSvc.0x51b", 11);
        put("QcallOidbSvc.0x5d9_0", 1);
        put("QcallOidbSvc.0x5d9_2", 1);
        put("QcallOidbSvc.0x5da_0", 1);
        put("QcallOidbSvc.0x5db_0", 1);
        put("QcallOidbSvc.0x5dc_1", 2);
        put("QcallOidbSvc.0x5de_0", 1);
        put("QcallOidbSvc.0x5e3_1", 14);
        put("QcallOidbSvc.0x5e3_10", 14);
        put("QcallOidbSvc.0x5e3_2", 14);
        put("QcallOidbSvc.0x5e4_0", 14);
        put("QcallOidbSvc.0x638_1", 10);
        put("QcallOidbSvc.0x639_1", 10);
        put("QcallOidbSvc.0x659_0", 18);
        put("QcallOidbSvc.0x65a_0", 18);
        put("QcallOidbSvc.0x65b_0", 18);
        put("QcallOidbSvc.0x65c", 18);
        put("QcallOidbSvc.0x65d", 1);
        put("QcallOidbSvc.0x65f", 1);
        put("QcallOidbSvc.0x6a3_1", 10);
        put("QcallOidbSvc.0x76a_2", 14);
        put("QcallOidbSvc.0x76b_2", 14);
        put("QcallOidbSvc.0x7c0_0", 1);
        put("QcallOidbSvc.0x7c0_1", 1);
        put("QcallOidbSvc.0x7c3_0", 1);
        put("QcallOidbSvc.0x7e0_0", 14);
        put("QcallOidbSvc.0x7e2_0", 1);
        put("QcallOidbSvc.0x930", 1);
        put("QcallOidbSvc.0x931", 1);
        put("QcallOidbSvc.0x932", 1);
        put("QcallOidbSvc.0x933", 1);
        put("QcallOidbSvc.0xa82", 0);
        // Handler 5 is the id AppRuntime.getVideoHandler asks for. Of the commands
        // AppRuntimeForVideo registers in getMsfCmds, only this one has an entry here.
        put("VideoCCSvc.PutInfo", 5);
        put("cmd_delete_message", 0);
        put("cmd_get_finished_tasks_qcall", 14);
        put("cmd_get_merge_message_cache", 0);
        put("cmd_get_message_cache", 0);
        put("cmd_get_message_report", 0);
        put("cmd_net_monitor_result", 5);
        put("cmd_new_message_notify", 0);
        put("cmd_new_message_notify_rcv0x28", 0);
        put("cmd_notify_invite_qfriend", 17);
        put("cmd_notify_pic_pre_download", 0);
        put("cmd_notify_qcall_offline_msg_status", 0);
        put("cmd_operate_push_message_notify", 0);
        put("cmd_pay_logic_req_qcall", 14);
        put("cmd_trigger_get_qq_frd_list", 2);
        put("cmd_update_card_qcall_info", 14);
        put("cmd_update_message", 0);
        put("delRecentContacts", 19);
        put("getRecentCallList", 6);
        put("getRecentContactList", 19);
        put("get_cache_discussion_list", 1);
        put("get_local_phone_contact_list_cache", 7);
        put("im_msg.confmsg_send", 0);
        put("im_msg.get_confmsg", 0);
        put("im_msg.lightalk_pay_logic", 14);
        put("im_msg.msg_remove", 0);
        put("im_msg.msg_report", 0);
        put("im_msg.msg_send", 0);
        put("im_msg.msg_sync", 0);
        put("im_msg.multi_video", 5);
        put("im_msg.sharp", 5);
        put("im_msg.sharp_cs_voip", 5);
        put("im_msg.system_msg", 17);
        put("im_pullstatus.pull_status", 1);
        // These three are AppRuntime's PUSH_COMMANDS, which every client process registers for.
        // All go to handler 0, as do im_msg.msg_send and im_msg.msg_sync above.
        put("im_push.confmsg_push", 0);
        put("im_push.msg_notify", 0);
        put("im_push.msg_push", 0);
        put("im_status.stat_bindqq", 10);
        put("im_status.stat_setlocalecfg", 0);
        put("login.chgTok_A2", 9);
        put("login.chgTok_WEBVIEW_KEY", 9);
        put("modify_message_time_push_notify", 0);
        put("notify.0x65d", 1);
        put("notify.0x65f", 1);
        put("notify.0x930", 1);
        put("notify.0x930_2", 1);
        put("notify.0x931", 1);
        put("notify.0x931_get_dis_info", 1);
        put("notify.0x932", 1);
        put("notify.0x933", 1);
        put("notify.config_sys_msg", 1);
        put("notify_add_black_list", 18);
        put("notify_add_qcall_friend", 1);
        put("notify_search_qcall_frds", 11);
        put("notify_get_custom_head", 3);
        put("notify_get_head_info", 3);
        put("notify_get_qcall_head", 3);
        put("notify_check_blacklist", 18);
        put("notify_del_black_list", 18);
        put("notify_del_qcall_friend", 1);
        put("notify_get_blacklist", 18);
        put("notify_get_card_phone_info", 14);
        put("notify_get_card_qcall_info", 14);
        put("notify_get_card_qq_info", 14);
        put("notify_get_qcall_frd_list", 1);
        put("notify_get_qcall_friend_net_stat", 1);
        put("notify_get_qq_frd_list", 2);
        put("notify_get_qq_friend_net_stat", 1);
        put("notify_handler_phone_contact_response", 7);
        put("notify_modify_pstn_discussion", 1);
        put("notify_save_pstn_discussion", 1);
        put("notify_set_card_qcall_info", 14);
        put("notify_set_qcall_reamrk", 14);
        put("notify_to_qcall_phone", 10);
        put("notify_to_qcall_qq", 10);
        put("notify_to_qcall_status", 10);
        put("push.register", 0);
        put("push.unRegister", 0);
        put("qcall_msg_send_notify", 0);
        put("qcall_notify_msf_upload", 7);
        put("video.insertMessage", 5);
        put("video.msg_multi_chat_push", 5);
        put("video.msg_push", 5);
        put("video.syncReq", 5);
    }

    /**
     * The view rejects put and remove, but the int arrays it returns are the stored ones. A caller
     * that writes into one changes the routing for every later lookup.
     */
    public static Map<String, int[]> getMap() {
        return Collections.unmodifiableMap(MAP);
    }
}
