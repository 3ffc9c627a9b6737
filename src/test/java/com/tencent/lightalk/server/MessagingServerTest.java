package com.tencent.lightalk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.lightalk.utils.PbUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;

import msf.qcall_contacts_service.QCallContacts;
import oicq.wlogin_sdk.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tencent.im.cs.head;
import tencent.im.cs.longconn.voip.hd_video_voip;
import tencent.im.im_service.general.svccmd_im_msg_general;
import tencent.im.im_service.get_confmsg.svccmd_im_msg_get_confmsg;
import tencent.im.im_service.msg_common.imsvc_msg_common;
import tencent.im.im_service.msg_push.svccmd_im_push_msg_push;
import tencent.im.im_service.msg_send.svccmd_im_msg_msg_send;
import tencent.im.im_service.msg_subtype_0x2.imsvc_msg_subtype_0x2;
import tencent.im.im_service.msg_sync.svccmd_im_msg_msg_sync;
import tencent.im.msg.im_msg_body;
import tencent.im.oidb.QCallAddFriend;
import tencent.im.s2c.msgtype0x210.submsgtype0x5b.msgtype0x210_submsgtype0x5b;
import tencent.im.oidb.QCallFriendList;
import tencent.im.oidb.blocklist.oidb_0x659;
import tencent.im.oidb.blocklist.oidb_0x65b;
import tencent.im.oidb.blocklist.oidb_0x65c;
import tencent.im.oidb.cmd0x51b.oidb_0x51b;
import tencent.im.oidb.cmd0x5e3.oidb_0x5e3;
import tencent.im.oidb.cmd0x5e4.oidb_0x5e4;
import tencent.im.oidb.cmd0x65d.oidb_0x65d;
import tencent.im.oidb.cmd0x65f.oidb_0x65f;
import tencent.im.oidb.cmd0x7e2.oidb_0x7e2;
import tencent.im.oidb.cmd0x930.cmd0x930;
import tencent.im.oidb.cmd0x931.oidb_0x931;
import tencent.im.oidb.oidb_sso;

/**
 * Two accounts against the messaging server's replacement, with requests packed as the app's
 * handlers pack them (FriendHandler, BlacklistFriendHandler, MessageHandler, VideoHandler) and
 * replies read as they read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagingServerTest {

    /** One signed-in app: what the server sent it, in order. */
    static class App implements MessagingServer.Client {
        final long uin;
        final List<FromServiceMsg> received = new ArrayList<FromServiceMsg>();

        App(long uin) {
            this.uin = uin;
        }

        public void deliver(ToServiceMsg request, FromServiceMsg response) {
            received.add(response);
        }

        FromServiceMsg last(String cmd) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (cmd.equals(received.get(i).getServiceCmd())) {
                    return received.get(i);
                }
            }
            throw new AssertionError("nothing received for " + cmd);
        }

        int count(String cmd) {
            int n = 0;
            for (FromServiceMsg m : received) {
                if (cmd.equals(m.getServiceCmd())) {
                    n++;
                }
            }
            return n;
        }
    }

    private MessagingServer server;
    private App a;
    private App b;
    private static int nextNumber = 1000;

    private static long newAccount(String nick) {
        String mobile = "1380013" + (nextNumber++);
        SignInServer.sendCode(mobile);
        SignInServer.verifyCode(mobile, SignInServer.sentCode(mobile));
        long uin = SignInServer.register(mobile, nick).uin;
        assertTrue(uin > 0);
        return uin;
    }

    @Before
    public void setUp() {
        server = new MessagingServer();
        a = new App(newAccount("Ann"));
        b = new App(newAccount("Bob"));
    }

    private FromServiceMsg send(App app, String cmd, byte[] body) {
        ToServiceMsg msg = new ToServiceMsg("com.tencent.lightalk.msf.service.MsfService", AccountUtil.uinToString(app.uin), cmd);
        msg.putWupBuffer(body);
        server.handle(app, msg);
        FromServiceMsg resp = app.last(cmd);
        assertTrue(resp.isSuccess());
        return resp;
    }

    private <M extends MessageMicro> M oidb(App app, String cmd, int command, int serviceType, MessageMicro body, M rsp)
            throws Exception {
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(command);
        pkg.uint32_service_type.set(serviceType);
        pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body.toByteArray()));
        FromServiceMsg resp = send(app, cmd, pkg.toByteArray());
        oidb_sso.OIDBSSOPkg out = new oidb_sso.OIDBSSOPkg();
        out.mergeFrom(PbUtils.decodeWupBuffer(resp.getWupBuffer()));
        assertEquals(0, out.uint32_result.get());
        rsp.mergeFrom(out.bytes_bodybuffer.get().toByteArray());
        return rsp;
    }

    private int addFriend(App app, long friend) throws Exception {
        QCallAddFriend.AddFrdListReq req = new QCallAddFriend.AddFrdListReq();
        req.uint64_qqcall_id.set(app.uin);
        QCallAddFriend.OneAddFrdData one = new QCallAddFriend.OneAddFrdData();
        one.uint64_frd_id.set(friend);
        one.str_remark_name.set("");
        req.rpt_msg_one_frd_data.add(one);
        QCallAddFriend.ReqBody body = new QCallAddFriend.ReqBody();
        body.msg_add_frdlist_req.set(req);
        QCallAddFriend.RspBody rsp = oidb(app, "QcallOidbSvc.0x5d9_0", 1497, 0, body, new QCallAddFriend.RspBody());
        QCallAddFriend.OneAddFrdData result = (QCallAddFriend.OneAddFrdData) rsp.msg_add_frdlist_rsp.rpt_msg_one_frd_data.get(0);
        assertEquals(friend, result.uint64_frd_id.get());
        return result.uint32_result.get();
    }

    private QCallFriendList.GetFrdListRsp friendList(App app, int seq) throws Exception {
        QCallFriendList.GetFrdListReq req = new QCallFriendList.GetFrdListReq();
        req.uint64_qqcall_id.set(app.uin);
        req.uint32_frd_sequence.set(seq);
        req.uint32_start_idx.set(0);
        req.uint32_req_num.set(50);
        QCallFriendList.ReqBody body = new QCallFriendList.ReqBody();
        body.msg_get_frdlist_req.set(req);
        return oidb(app, "QcallOidbSvc.0x5db_0", 1499, 0, body, new QCallFriendList.RspBody()).msg_get_frdlist_rsp;
    }

    private imsvc_msg_common.Msg c2c(App from, long to, int type, int subtype) {
        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.msg_content_head.uint32_type.set(type);
        msg.msg_msg_head.msg_content_head.uint32_subtype.set(subtype);
        msg.msg_msg_head.msg_routine_head.msg_c2c_info.uint64_from_uin.set(from.uin);
        msg.msg_msg_head.msg_routine_head.msg_c2c_info.uint64_to_uin.set(to);
        return msg;
    }

    private int sendText(App from, long to, String text) throws Exception {
        imsvc_msg_common.Msg msg = c2c(from, to, 561, 41);
        im_msg_body.Elem elem = new im_msg_body.Elem();
        elem.text.str.set(ByteStringMicro.copyFromUtf8(text));
        msg.msg_msg_body.rich_text.elems.add(elem);
        svccmd_im_msg_msg_send.ReqBody body = new svccmd_im_msg_msg_send.ReqBody();
        body.msg_msg.set(msg);
        FromServiceMsg resp = send(from, "im_msg.msg_send", body.toByteArray());
        svccmd_im_msg_msg_send.RspBody rsp = new svccmd_im_msg_msg_send.RspBody();
        rsp.mergeFrom(PbUtils.decodeWupBuffer(resp.getWupBuffer()));
        return rsp.msg_cmd_error_code.uint32_code.get();
    }

    private static String textOf(imsvc_msg_common.Msg msg) {
        im_msg_body.Elem elem = (im_msg_body.Elem) msg.msg_msg_body.rich_text.elems.get(0);
        return elem.text.str.get().toStringUtf8();
    }

    private svccmd_im_msg_msg_sync.RspBody sync(App app, byte[] cookie) throws Exception {
        svccmd_im_msg_msg_sync.ReqBody body = new svccmd_im_msg_msg_sync.ReqBody();
        if (cookie != null) {
            body.bytes_cookie.set(ByteStringMicro.copyFrom(cookie));
        }
        FromServiceMsg resp = send(app, "im_msg.msg_sync", body.toByteArray());
        svccmd_im_msg_msg_sync.RspBody rsp = new svccmd_im_msg_msg_sync.RspBody();
        rsp.mergeFrom(PbUtils.decodeWupBuffer(resp.getWupBuffer()));
        return rsp;
    }

    private static svccmd_im_push_msg_push.ReqBody push(FromServiceMsg push) throws Exception {
        svccmd_im_push_msg_push.ReqBody body = new svccmd_im_push_msg_push.ReqBody();
        body.mergeFrom(PbUtils.decodeWupBuffer(push.getWupBuffer()));
        return body;
    }

    private oidb_0x659.OneAddBlockData block(App app, long peer) throws Exception {
        oidb_0x659.OneAddBlockData data = new oidb_0x659.OneAddBlockData();
        data.uint32_account_type.set(0x0a);
        data.uint64_block_qcall_id.set(peer);
        oidb_0x659.AddBlockReq req = new oidb_0x659.AddBlockReq();
        req.uint64_qqcall_id.set(app.uin);
        req.msg_one_block_data.set(data);
        oidb_0x659.ReqBody body = new oidb_0x659.ReqBody();
        body.msg_add_block_req.set(req);
        return oidb(app, "QcallOidbSvc.0x659_0", 0x659, 0, body, new oidb_0x659.RspBody()).msg_add_block_rsp.msg_one_block_data;
    }

    @Test
    public void friendAddedByOneAccountIsANewFriendOfTheOther() throws Exception {
        assertEquals(0, addFriend(a, b.uin));
        assertNotEquals(0, addFriend(a, b.uin));
        assertNotEquals(0, addFriend(a, 999999999L));

        QCallFriendList.GetFrdListRsp list = friendList(b, 0);
        assertEquals(1, list.uint32_is_total_data.get());
        assertEquals(1, list.uint32_over.get());
        assertEquals(1, list.rpt_msg_get_total_frd_info.size());
        QCallFriendList.GetTotalFrdInfo info = (QCallFriendList.GetTotalFrdInfo) list.rpt_msg_get_total_frd_info.get(0);
        assertEquals(a.uin, info.uint64_frd_id.get());
        assertEquals(SignInServer.mobileOf(a.uin), info.str_mobile_num_2.get());
        assertEquals("Ann", info.bytes_name.get().toStringUtf8());
        assertEquals(1, info.uint32_is_new_frd.get());

        // pulled again at the sequence it was given, nothing has changed
        QCallFriendList.GetFrdListRsp again = friendList(b, list.uint32_frd_sequence.get());
        assertEquals(0, again.uint32_is_total_data.get());
        assertEquals(0, again.rpt_msg_get_inc_frd_info.size());
        // a full pull lists A again, no longer new
        info = (QCallFriendList.GetTotalFrdInfo) friendList(b, 0).rpt_msg_get_total_frd_info.get(0);
        assertEquals(0, info.uint32_is_new_frd.get());

        // B's sync also brings the profile push that tells it to reload its friends and names A as new
        imsvc_msg_common.Msg push = (imsvc_msg_common.Msg) ((svccmd_im_msg_msg_sync.UinPairMsg) sync(b, null)
                .rpt_msg_uin_pair_msg.get(0)).rpt_msg_msg.get(0);
        assertEquals(MessagingServer.MSG_TYPE_PROFILE, push.msg_msg_head.msg_content_head.uint32_type.get());
        msgtype0x210_submsgtype0x5b.MsgBody changes = new msgtype0x210_submsgtype0x5b.MsgBody();
        changes.mergeFrom(push.msg_msg_body.msg_content.get().toByteArray());
        msgtype0x210_submsgtype0x5b.ForwardBody added = (msgtype0x210_submsgtype0x5b.ForwardBody) changes.rpt_msg_mod_infos.get(1);
        assertEquals(MessagingServer.OP_NEW_FRIENDS, added.uint32_op_type.get());
        assertEquals(a.uin, ((msgtype0x210_submsgtype0x5b.OneNewFrd) added.msg_new_frd.rpt_msg_one_new_frd.get(0)).uint64_frd_id.get());
    }

    @Test
    public void textIsPushedToAConnectedReceiverAndSyncedOnceOtherwise() throws Exception {
        // B has not connected yet: the text waits for its sync
        assertEquals(0, sendText(a, b.uin, "hello"));
        assertEquals(0, b.count("im_push.msg_push"));
        svccmd_im_msg_msg_sync.RspBody first = sync(b, null);
        assertEquals(1, first.rpt_msg_uin_pair_msg.size());
        svccmd_im_msg_msg_sync.UinPairMsg pair = (svccmd_im_msg_msg_sync.UinPairMsg) first.rpt_msg_uin_pair_msg.get(0);
        assertEquals(a.uin, pair.uint64_peer_uin.get());
        imsvc_msg_common.Msg got = (imsvc_msg_common.Msg) pair.rpt_msg_msg.get(0);
        assertEquals("hello", textOf(got));
        assertEquals(a.uin, got.msg_msg_head.msg_routine_head.msg_c2c_info.uint64_from_uin.get());
        assertEquals(0, sync(b, first.bytes_cookie.get().toByteArray()).rpt_msg_uin_pair_msg.size());

        // B is connected now: the next text is pushed, and once acknowledged no sync returns it
        assertEquals(0, sendText(a, b.uin, "again"));
        svccmd_im_push_msg_push.ReqBody pushed = push(b.last("im_push.msg_push"));
        assertEquals("again", textOf(pushed.msg_msg));
        svccmd_im_push_msg_push.RspBody ack = new svccmd_im_push_msg_push.RspBody();
        ack.bytes_session_data.set(pushed.bytes_session_data.get());
        send(b, "im_push.msg_push", ack.toByteArray());
        assertEquals(0, sync(b, first.bytes_cookie.get().toByteArray()).rpt_msg_uin_pair_msg.size());
    }

    @Test
    public void blacklistedAccountCanNeitherTextNorCall() throws Exception {
        assertEquals(0, block(a, b.uin).uint32_result.get());
        assertNotEquals(0, block(a, b.uin).uint32_result.get());

        oidb_0x65b.GetblockListReq listReq = new oidb_0x65b.GetblockListReq();
        listReq.uint32_req_num.set(50);
        oidb_0x65b.ReqBody listBody = new oidb_0x65b.ReqBody();
        listBody.msg_get_blocklist_req.set(listReq);
        oidb_0x65b.GetblockListRsp list = oidb(a, "QcallOidbSvc.0x65b_0", 0x65b, 0, listBody, new oidb_0x65b.RspBody()).msg_get_blocklist_rsp;
        assertEquals(1, list.rpt_msg_get_total_block_info.size());
        assertEquals(b.uin, ((oidb_0x65b.GetTotalblockInfo) list.rpt_msg_get_total_block_info.get(0)).uint64_block_qcall_id.get());

        // seen from B, A blocks it (bit 1)
        oidb_0x65c.ChkBlockReq chk = new oidb_0x65c.ChkBlockReq();
        chk.msg_block_account_data.uint64_block_qcall_id.set(a.uin);
        chk.msg_block_account_data.setHasFlag(true);
        oidb_0x65c.ReqBody chkBody = new oidb_0x65c.ReqBody();
        chkBody.msg_chk_block_req.set(chk);
        assertEquals(2, oidb(b, "QcallOidbSvc.0x65c", 0x65c, 0, chkBody, new oidb_0x65c.RspBody()).msg_chk_block_rsp.uint32_result.get());

        assertEquals(MessagingServer.RESULT_BLOCKED, sendText(b, a.uin, "let me in"));
        assertNotEquals(0, callType(b, a.uin, "").msg_voip_head.uint32_error_no.get());
        assertEquals(MessagingServer.RESULT_BLOCKED, addFriend(b, a.uin));
        assertEquals(0, sync(a, null).rpt_msg_uin_pair_msg.size());
        assertEquals(0, sendText(a, b.uin, "one-way"));
    }

    private cmd0x930.RspBody createTeam(App owner, long member) throws Exception {
        cmd0x930.MemberInfoReq m = new cmd0x930.MemberInfoReq();
        m.u64_qcall_uin.set(member);
        cmd0x930.CreateAddrBookReq create = new cmd0x930.CreateAddrBookReq();
        create.bytes_addr_book_name.set(ByteStringMicro.copyFromUtf8("Team"));
        create.rpt_msg_member_list.add(m);
        cmd0x930.ReqBody body = new cmd0x930.ReqBody();
        body.u32_subcmd.set(1);
        body.msg_create_addr_list.set(create);
        return oidb(owner, "QcallOidbSvc.0x930", 0x930, 1, body, new cmd0x930.RspBody());
    }

    @Test
    public void teamMadeByOneAccountIsListedWithItsMembersToTheOther() throws Exception {
        cmd0x930.RspBody created = createTeam(a, b.uin);
        assertEquals(0, created.msg_err_info.uint32_code.get());
        long teamUin = created.msg_create_addr_book.u64_addr_book_uin.get();
        assertEquals(2, created.msg_create_addr_book.msg_base_info.u32_member_num.get());

        // B hears of it on its next sync: a team system message naming the inviter and B
        svccmd_im_msg_msg_sync.UinPairMsg pair = (svccmd_im_msg_msg_sync.UinPairMsg) sync(b, null).rpt_msg_uin_pair_msg.get(0);
        imsvc_msg_common.Msg note = (imsvc_msg_common.Msg) pair.rpt_msg_msg.get(0);
        assertEquals(MessagingServer.MSG_TYPE_GROUP_SYSTEM, note.msg_msg_head.msg_content_head.uint32_type.get());
        imsvc_msg_subtype_0x2.SysMsg sys = new imsvc_msg_subtype_0x2.SysMsg();
        sys.mergeFrom(note.msg_msg_body.msg_content.get().toByteArray());
        assertEquals(MessagingServer.SYS_TEAM_INVITE, sys.uint32_subcmd.get());
        assertEquals(teamUin, sys.uint64_conf_uin.get());
        assertEquals(a.uin, sys.msg_addr_book_invite.msg_inviter.uint64_uin.get());
        assertEquals(b.uin, ((imsvc_msg_subtype_0x2.UinInfo) sys.msg_addr_book_invite.rpt_msg_invitees.get(0)).uint64_uin.get());

        oidb_0x931.GetAddrBookListReq listReq = new oidb_0x931.GetAddrBookListReq();
        listReq.u64_qcall_uin.set(b.uin);
        oidb_0x931.ReqBody listBody = new oidb_0x931.ReqBody();
        listBody.u32_subcmd.set(1);
        listBody.msg_get_addr_book_list.set(listReq);
        oidb_0x931.GetAddrBookListRsp list = oidb(b, "QcallOidbSvc.0x931", 2353, 1, listBody, new oidb_0x931.RspBody()).msg_addr_book_list;
        assertEquals(1, list.rpt_msg_addr_book_info.size());
        oidb_0x931.AddrBookInfo team = (oidb_0x931.AddrBookInfo) list.rpt_msg_addr_book_info.get(0);
        assertEquals(teamUin, team.u64_addr_book_uin.get());
        assertEquals("Team", team.msg_base_info.bytes_addr_book_name.get().toStringUtf8());
        assertEquals(a.uin, team.msg_base_info.u64_owner_uin.get());

        oidb_0x931.ReqBody infoBody = new oidb_0x931.ReqBody();
        infoBody.u32_subcmd.set(2);
        infoBody.msg_get_addr_book_info.rpt_u64_addr_book_list.add(teamUin);
        infoBody.msg_get_addr_book_info.setHasFlag(true);
        oidb_0x931.RspBody info = oidb(b, "QcallOidbSvc.0x931", 2353, 1, infoBody, new oidb_0x931.RspBody());
        oidb_0x931.AddrBookInfo full = (oidb_0x931.AddrBookInfo) info.msg_addr_book_info.rpt_msg_addr_book_info.get(0);
        assertEquals(2, full.rpt_msg_member_list.size());
        assertEquals(b.uin, ((oidb_0x931.MemberInfo) full.rpt_msg_member_list.get(1)).u64_qcall_uin.get());
    }

    private hd_video_voip.RspBody callType(App from, long toUin, String toMobile) throws Exception {
        hd_video_voip.ReqBody voip = new hd_video_voip.ReqBody();
        voip.msg_voip_head.uint64_uin.set(from.uin);
        voip.msg_voip_head.uint64_seq.set(7);
        voip.msg_voip_head.uint32_cmd.set(1);
        voip.msg_voip_head.setHasFlag(true);
        voip.msg_phone_bind_req_body.uint32_from_flag.set(1);
        voip.msg_phone_bind_req_body.msg_to_tel.bytes_mobile.set(ByteStringMicro.copyFromUtf8(toMobile));
        voip.msg_phone_bind_req_body.msg_to_tel.setHasFlag(true);
        voip.msg_phone_bind_req_body.setHasFlag(true);
        imsvc_msg_common.Msg msg = c2c(from, toUin, 0, 0);
        msg.msg_msg_head.msg_routine_head.msg_c2c_info.enum_to_uin_type.set(2);
        msg.msg_msg_body.msg_content.set(ByteStringMicro.copyFrom(voip.toByteArray()));
        svccmd_im_msg_general.ReqBody body = new svccmd_im_msg_general.ReqBody();
        body.msg_msg.set(msg);
        svccmd_im_msg_general.RspBody rsp = new svccmd_im_msg_general.RspBody();
        rsp.mergeFrom(PbUtils.decodeWupBuffer(send(from, "im_msg.sharp_cs_voip", body.toByteArray()).getWupBuffer()));
        hd_video_voip.RspBody out = new hd_video_voip.RspBody();
        out.mergeFrom(rsp.bytes_rsp_data.get().toByteArray());
        assertEquals(7, out.msg_voip_head.uint64_seq.get());
        return out;
    }

    @Test
    public void callReachesTheCalleeAsAVideoInvite() throws Exception {
        hd_video_voip.RspBody type = callType(a, b.uin, "");
        assertEquals(0, type.msg_voip_head.uint32_error_no.get());
        assertEquals(MessagingServer.CALL_TYPE_APP, type.msg_phone_bind_rsp_body.uint32_call_type.get());
        assertEquals(b.uin, type.msg_phone_bind_rsp_body.uint64_call_id.get());
        // a number with no account goes to the phone's own dialer
        type = callType(a, 0, "13999999999");
        assertEquals(MessagingServer.CALL_TYPE_SYSTEM, type.msg_phone_bind_rsp_body.uint32_call_type.get());

        sync(b, null); // B connects
        svccmd_im_msg_general.ReqBody body = new svccmd_im_msg_general.ReqBody();
        imsvc_msg_common.Msg msg = c2c(a, b.uin, 562, 0);
        msg.msg_msg_body.msg_content.set(ByteStringMicro.copyFrom(new byte[] {1, 2, 3}));
        body.msg_msg.set(msg);
        FromServiceMsg resp = send(a, "im_msg.sharp", body.toByteArray());
        svccmd_im_msg_general.RspBody rsp = new svccmd_im_msg_general.RspBody();
        rsp.mergeFrom(PbUtils.decodeWupBuffer(resp.getWupBuffer()));
        assertEquals(0, rsp.msg_cmd_error_code.uint32_code.get());

        imsvc_msg_common.Msg invite = push(b.last("im_push.msg_push")).msg_msg;
        head.ContentHead content = invite.msg_msg_head.msg_content_head;
        assertEquals(MessagingServer.MSG_TYPE_VIDEO, content.uint32_type.get());
        assertEquals(MessagingServer.MSG_SUBTYPE_VIDEO_INVITE, content.uint32_subtype.get());
        assertEquals(a.uin, invite.msg_msg_head.msg_routine_head.msg_c2c_info.uint64_from_uin.get());
        assertEquals(3, invite.msg_msg_body.msg_content.get().toByteArray().length);
        assertFalse(a.count("im_push.msg_push") > 0);
    }

    @Test
    public void teamMessageReachesTheOtherMemberAndStaysWithTheTeam() throws Exception {
        long teamUin = createTeam(a, b.uin).msg_create_addr_book.u64_addr_book_uin.get();
        sync(b, null); // B connects
        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.msg_content_head.uint32_type.set(563);
        msg.msg_msg_head.msg_routine_head.msg_conf_info.uint64_conf_uin.set(teamUin);
        im_msg_body.Elem elem = new im_msg_body.Elem();
        elem.text.str.set(ByteStringMicro.copyFromUtf8("hi team"));
        msg.msg_msg_body.rich_text.elems.add(elem);
        svccmd_im_msg_msg_send.ReqBody body = new svccmd_im_msg_msg_send.ReqBody();
        body.msg_msg.set(msg);
        svccmd_im_msg_msg_send.RspBody rsp = new svccmd_im_msg_msg_send.RspBody();
        rsp.mergeFrom(PbUtils.decodeWupBuffer(send(a, "im_msg.confmsg_send", body.toByteArray()).getWupBuffer()));
        assertEquals(0, rsp.msg_cmd_error_code.uint32_code.get());
        assertEquals(1, rsp.uint32_confmsg_seq.get());

        imsvc_msg_common.Msg pushed = push(b.last("im_push.confmsg_push")).msg_msg;
        assertEquals("hi team", textOf(pushed));
        assertEquals(a.uin, pushed.msg_msg_head.msg_routine_head.msg_conf_info.uint64_from_uin.get());
        assertEquals(0, a.count("im_push.confmsg_push"));

        svccmd_im_msg_get_confmsg.GroupMsgReq groupReq = new svccmd_im_msg_get_confmsg.GroupMsgReq();
        groupReq.u64_group_uin.set(teamUin);
        groupReq.u32_msg_num.set(20);
        svccmd_im_msg_get_confmsg.ReqBody getBody = new svccmd_im_msg_get_confmsg.ReqBody();
        getBody.rpt_msg_group_msg_req.add(groupReq);
        svccmd_im_msg_get_confmsg.RspBody got = new svccmd_im_msg_get_confmsg.RspBody();
        got.mergeFrom(PbUtils.decodeWupBuffer(send(b, "im_msg.get_confmsg", getBody.toByteArray()).getWupBuffer()));
        svccmd_im_msg_get_confmsg.GroupMsgRsp group = (svccmd_im_msg_get_confmsg.GroupMsgRsp) got.rpt_msg_group_msg_rsp.get(0);
        assertEquals(1, group.rpt_msg_msg.size());
        assertEquals("hi team", textOf((imsvc_msg_common.Msg) group.rpt_msg_msg.get(0)));

        // an account outside the team is refused
        App c = new App(newAccount("Cy"));
        rsp = new svccmd_im_msg_msg_send.RspBody();
        rsp.mergeFrom(PbUtils.decodeWupBuffer(send(c, "im_msg.confmsg_send", body.toByteArray()).getWupBuffer()));
        assertEquals(MessagingServer.RESULT_NOT_MEMBER, rsp.msg_cmd_error_code.uint32_code.get());
    }

    @Test
    public void accountIsFoundByPhoneWithTheNameItSetAndItsNumberShowsToFriendsOnly() throws Exception {
        oidb_0x5e4.ReqBody set = new oidb_0x5e4.ReqBody();
        set.uint64_uin.set(a.uin);
        set.bytes_nick.set(ByteStringMicro.copyFromUtf8("Annie"));
        oidb(a, "QcallOidbSvc.0x5e4_0", 1508, 0, set, new oidb_0x5e4.RspBody());

        oidb_0x51b.ReqBody find = new oidb_0x51b.ReqBody();
        find.bytes_req_key.set(ByteStringMicro.copyFromUtf8(SignInServer.mobileOf(a.uin)));
        find.bytes_req_country_code.set(ByteStringMicro.copyFromUtf8("86"));
        find.uint32_max_rsp_count.set(10);
        oidb_0x51b.RspBody found = oidb(b, "QcallOidbSvc.0x51b", 1307, 0, find, new oidb_0x51b.RspBody());
        assertEquals(1, found.rpt_msg_get_qcall_uin_rsps.size());
        oidb_0x51b.SearchQcallUinRsp hit = (oidb_0x51b.SearchQcallUinRsp) found.rpt_msg_get_qcall_uin_rsps.get(0);
        assertEquals(a.uin, hit.uint64_qcall_id.get());
        assertEquals("Annie", hit.bytes_nick.get().toStringUtf8());

        oidb_0x5e3.ReqBody cardReq = new oidb_0x5e3.ReqBody();
        cardReq.rpt_msg_get_qcall_uin_req.rpt_uint64_uins.add(a.uin);
        cardReq.rpt_msg_get_qcall_uin_req.rpt_uint64_uins.add(999999999L);
        cardReq.rpt_msg_get_qcall_uin_req.setHasFlag(true);
        oidb_0x5e3.RspBody cards = oidb(b, "QcallOidbSvc.0x5e3_1", 1507, 1, cardReq, new oidb_0x5e3.RspBody());
        assertEquals(999999999L, (long) (Long) cards.rpt_uint64_not_exist_qcall_uins.get(0));
        oidb_0x5e3.GetQCallUinRsp card = (oidb_0x5e3.GetQCallUinRsp) cards.rpt_msg_get_qcall_uin_rsps.get(0);
        assertEquals("Annie", card.bytes_nick.get().toStringUtf8());
        assertEquals("", card.bytes_gsm.get().toStringUtf8());

        addFriend(a, b.uin);
        card = (oidb_0x5e3.GetQCallUinRsp) oidb(b, "QcallOidbSvc.0x5e3_1", 1507, 1, cardReq, new oidb_0x5e3.RspBody())
                .rpt_msg_get_qcall_uin_rsps.get(0);
        assertEquals(SignInServer.mobileOf(a.uin), card.bytes_gsm.get().toStringUtf8());
    }

    private List<Long> recommended(App app) throws Exception {
        oidb_0x7e2.ReqBody body = new oidb_0x7e2.ReqBody();
        body.msg_body_type1.uint32_want_num.set(50);
        body.msg_body_type1.setHasFlag(true);
        List<Long> out = new ArrayList<Long>();
        for (Object o : oidb(app, "QcallOidbSvc.0x7e2_0", 2018, 0, body, new oidb_0x7e2.RspBody()).msg_body_type1.rpt_msg_one_frd_data.get()) {
            out.add(((oidb_0x7e2.OneFrdData) o).uint64_frd_id.get());
        }
        return out;
    }

    @Test
    public void phoneBookEntriesOfAccountsComeBackUnderTheAppsKeyAndAreRecommendedUntilAdded() throws Exception {
        QCallContacts.ReqUpdateContacts upload = new QCallContacts.ReqUpdateContacts();
        QCallContacts.Contacts bob = new QCallContacts.Contacts();
        bob.phone.set(SignInServer.mobileOf(b.uin));
        bob.name.set("Bob at work");
        QCallContacts.Contacts stranger = new QCallContacts.Contacts();
        stranger.phone.set("13999999999");
        stranger.name.set("Nobody");
        upload.add_contacts_list.add(bob);
        upload.add_contacts_list.add(stranger);
        upload.replace.set(true);
        upload.guid.set("device-1");
        QCallContacts.RespUpdateContacts updated = new QCallContacts.RespUpdateContacts();
        updated.mergeFrom(PbUtils.decodeWupBuffer(send(a, "QCallContacts.ReqUpdateContacts", upload.toByteArray()).getWupBuffer()));
        assertEquals(0, updated.result.getValue());

        QCallContacts.ReqGetContactsV2 get = new QCallContacts.ReqGetContactsV2();
        get.want_num.set(300);
        QCallContacts.RespGetContactsV2 got = new QCallContacts.RespGetContactsV2();
        got.mergeFrom(PbUtils.decodeWupBuffer(send(a, "QCallContacts.ReqGetContactsV2", get.toByteArray()).getWupBuffer()));
        assertTrue(got.complete_flag.get());
        assertEquals(1, got.contact_list.size());
        QCallContacts.ContactsV2 entry = (QCallContacts.ContactsV2) got.contact_list.get(0);
        assertEquals(b.uin, entry.qcall_id.get());
        assertEquals(oicq.wlogin_sdk.tools.b.c(("Bob at wor" + SignInServer.mobileOf(b.uin)).getBytes()).toUpperCase(),
                entry.orig_mobile_md5.get().toUpperCase());

        assertEquals(java.util.Collections.singletonList(b.uin), recommended(a));
        addFriend(a, b.uin);
        assertTrue(recommended(a).isEmpty());
    }

    private oidb_0x65d.GetMsgValidTimeRsp messageTimes(App app, int since) throws Exception {
        oidb_0x65d.ReqBody body = new oidb_0x65d.ReqBody();
        body.msg_get_req.uint32_set_time.set(since);
        body.msg_get_req.uint32_req_num.set(100);
        body.msg_get_req.setHasFlag(true);
        return oidb(app, "QcallOidbSvc.0x65d", 1629, 0, body, new oidb_0x65d.RspBody()).msg_get_rsp;
    }

    @Test
    public void messageLifetimeSetByOneAccountReachesTheOtherAsSetByItsPeer() throws Exception {
        oidb_0x65f.OneReqData one = new oidb_0x65f.OneReqData();
        one.uint64_frd_id.set(b.uin);
        one.uint32_time_length.set(30);
        oidb_0x65f.ReqBody body = new oidb_0x65f.ReqBody();
        body.msg_set_req.uint64_qqcall_id.set(a.uin);
        body.msg_set_req.uint32_set_or_cancel.set(1);
        body.msg_set_req.rpt_msg_one_req_data.add(one);
        body.msg_set_req.setHasFlag(true);
        oidb_0x65f.SetMsgValidTimeRsp set = oidb(a, "QcallOidbSvc.0x65f", 1631, 0, body, new oidb_0x65f.RspBody()).msg_set_rsp;
        assertEquals(1, set.rpt_msg_one_rsp_data.size());

        oidb_0x65d.GetMsgValidTimeRsp got = messageTimes(b, 0);
        assertEquals(1, got.uint32_all_over.get());
        oidb_0x65d.OneRspData time = (oidb_0x65d.OneRspData) got.rpt_msg_one_rsp_data.get(0);
        assertEquals(a.uin, time.uint64_frd_id.get());
        assertEquals(30, time.uint32_time_length.get());
        assertEquals(1, time.uint32_direction.get());
        // nothing changed since the time the pull gave
        assertEquals(0, messageTimes(b, got.uint32_set_time.get()).rpt_msg_one_rsp_data.size());
        assertEquals(0, ((oidb_0x65d.OneRspData) messageTimes(a, 0).rpt_msg_one_rsp_data.get(0)).uint32_direction.get());
    }
}
