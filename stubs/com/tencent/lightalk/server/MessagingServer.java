// Replacement for the messaging server the app talks to, which can't be had. It runs in this
// process behind LocalServerConnection and decodes each request with the app's own message classes
// (tencent.im.*, the pb runtime), keeps what the request implies (friends, blacklists, teams and
// discussions, profiles, messages and their sync, call signalling, random-chat photo walls) and
// answers from that state.
// What reaches another account is pushed to it when it is connected and waits for its next sync
// otherwise. Signing in and payment are not here: the sign-in stand-in (SignInServer) owns the
// accounts, and this server only reads their numbers from it.
package com.tencent.lightalk.server;

import com.tencent.av.core.VcController;
import com.tencent.bdhsdk.protofile.openBdhProto;
import com.tencent.lightalk.msf.sdk.PushRegisterInfo;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import msf.qcall_contacts_service.QCallContacts;
import com.tencent.serverconfig.ServerConfiguration;

import oicq.wlogin_sdk.server.SignInServer;
import tencent.im.cs.head;
import tencent.im.cs.longconn.voip.hd_video_voip;
import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.general.svccmd_im_msg_general;
import tencent.im.im_service.get_confmsg.svccmd_im_msg_get_confmsg;
import tencent.im.im_service.msg_common.imsvc_msg_common;
import tencent.im.im_service.pull_status.svccmd_im_status_search;
import tencent.im.im_service.stat_setlocalecfg.stat_setlocalecfg;
import tencent.im.im_service.msg_notify.svccmd_im_push_msg_notify;
import tencent.im.im_service.msg_push.svccmd_im_push_msg_push;
import tencent.im.im_service.msg_remove.svccmd_im_msg_msg_remove;
import tencent.im.im_service.msg_report.svccmd_im_msg_msg_report;
import tencent.im.im_service.msg_send.svccmd_im_msg_msg_send;
import tencent.im.im_service.msg_subtype_0x2.imsvc_msg_subtype_0x2;
import tencent.im.im_service.msg_sync.svccmd_im_msg_msg_sync;
import tencent.im.im_service.stat_reg.stat_reg;
import tencent.im.oidb.QCallAddFriend;
import tencent.im.oidb.QCallDelFriend;
import tencent.im.oidb.QCallFriendList;
import tencent.im.lightalk.lightalk_pay_logic;
import tencent.im.oidb.RandomChatCardInfo;
import tencent.im.oidb.RandomChatUpdatePhotowall;
import tencent.im.oidb.blocklist.oidb_0x659;
import tencent.im.oidb.blocklist.oidb_0x65a;
import tencent.im.oidb.blocklist.oidb_0x65b;
import tencent.im.oidb.blocklist.oidb_0x65c;
import tencent.im.oidb.cmd0x51b.oidb_0x51b;
import tencent.im.oidb.cmd0x5e3.oidb_0x5e3;
import tencent.im.oidb.cmd0x5e4.oidb_0x5e4;
import tencent.im.oidb.cmd0x930.cmd0x930;
import tencent.im.oidb.cmd0x931.oidb_0x931;
import tencent.im.oidb.cmd0x932.cmd0x932;
import tencent.im.oidb.cmd0x933.cmd0x933;
import tencent.im.oidb.cmd0x65d.oidb_0x65d;
import tencent.im.oidb.cmd0x65f.oidb_0x65f;
import tencent.im.oidb.cmd0x7c3.oidb_0x7c3;
import tencent.im.oidb.cmd0xa82.cmd0xa82;
import tencent.im.oidb.cmd0x7e2.oidb_0x7e2;
import tencent.im.oidb.oidb_0x5de;
import tencent.im.oidb.oidb_0x7c0;
import tencent.im.oidb.oidb_0x7e0;
import tencent.im.oidb.oidb_sso;
import tencent.im.s2c.msgtype0x210.submsgtype0x5b.msgtype0x210_submsgtype0x5b;
import tencent.im.status.im_status;
import ucache.increase.url.QQHeadUrl;
import VideoSvrPack.VideoCallMsg;
import com.qq.jce.wup.UniPacket;
import tencent.im.im_service.stat_bindqq.svccmd_im_status_stat_bindqq;
import tencent.im.oidb.cmd0x638.oidb_0x638;
import tencent.im.oidb.cmd0x639.oidb_0x639;
import tencent.im.oidb.oidb_0x5dc;
import tencent.im.oidb.cmd0x63a.oidb_0x63a;

public class MessagingServer {
    private static final String TAG = "MessagingServer";

    /** Per-item result: the account named is not known to the sign-in service. */
    public static final int RESULT_NO_ACCOUNT = 1;
    /** Per-item result: the account is already there (friend, blacklist entry). */
    public static final int RESULT_EXISTS = 2;
    /** Per-item result: the account is not there. */
    public static final int RESULT_ABSENT = 3;
    /** Command result: the receiver has blacklisted the sender. */
    public static final int RESULT_BLOCKED = 0x47;
    /** Command result: the request could not be decoded or names nothing the server keeps. */
    public static final int RESULT_BAD_REQUEST = 0x40;
    /** Command result: the sender is no member of the team or discussion. */
    public static final int RESULT_NOT_MEMBER = 0x48;

    /** A team or discussion system message: its body is a SysMsg. */
    public static final int MSG_TYPE_GROUP_SYSTEM = 563;
    public static final int MSG_SUBTYPE_GROUP_SYSTEM = 2;
    /** SysMsg commands, as the app reads them. */
    public static final int SYS_DISCUSS_INVITE = 7;
    public static final int SYS_DISCUSS_RENAME = 8;
    public static final int SYS_TEAM_MSG_TIME = 9;
    public static final int SYS_DISCUSS_MSG_TIME = 10;
    public static final int SYS_TEAM_INVITE = 11;
    public static final int SYS_TEAM_RENAME = 13;
    public static final int SYS_TEAM_QUIT = 14;
    public static final int SYS_TEAM_REMOVE = 15;
    public static final int SYS_DISCUSS_QUIT = 16;

    /** A profile push: its body lists changes (ForwardBody) by operation. */
    public static final int MSG_TYPE_PROFILE = 528;
    public static final int MSG_SUBTYPE_PROFILE_FORWARD = 91;
    /**
     * Profile push operations: reload the friend list, new friends, recommendations to ask for, a
     * message lifetime set by a friend.
     */
    public static final int OP_FRIEND_LIST = 1000;
    public static final int OP_NEW_FRIENDS = 1001;
    public static final int OP_RECOMMEND_FRIENDS = 1004;
    public static final int OP_MSG_VALID_TIME = 1006;
    /** Recommendation types, as People you may know titles them: from a first phone book, new ones. */
    public static final int RECOMMEND_FIRST = 1;
    public static final int RECOMMEND_NEW = 3;

    /** The push the receiver of a call gets: a video message of the invite subtype. */
    public static final int MSG_TYPE_VIDEO = 562;
    public static final int MSG_SUBTYPE_VIDEO_INVITE = 17;

    /** Sync flag that ends a sync and has the client keep the new cookie. */
    private static final int SYNC_FLAG_DONE = 2;
    private static final int ACCOUNT_TYPE_QCALL = 0x0a;

    private static MessagingServer instance;

    public static synchronized MessagingServer get() {
        if (instance == null) {
            instance = new MessagingServer();
        }
        return instance;
    }

    static class FriendEntry {
        String remark = "";
        /** Added by the other side and not yet listed to this account. */
        boolean isNew;
    }

    static class StoredMsg {
        long seq;
        long peer;
        imsvc_msg_common.Msg msg;
        boolean delivered;
    }

    /** How long the messages with one friend live, and who set it (direction 0 this account, 1 the friend). */
    static class MsgTime {
        int timeLength;
        int direction;
        int setTime;
        int setTimeUs;
    }

    static class Group {
        long uin;
        boolean team;
        String name = "";
        long owner;
        int portrait;
        int createTime;
        int infoSeq = 1;
        int msgValidTime = -1;
        /** The group's messages, in the order of their sequence (index + 1). */
        final List<imsvc_msg_common.Msg> messages = new ArrayList<imsvc_msg_common.Msg>();
        /** Member uin -> inviter uin. */
        final LinkedHashMap<Long, Long> members = new LinkedHashMap<Long, Long>();
        final LinkedHashMap<Long, Integer> joinTimes = new LinkedHashMap<Long, Integer>();
    }

    static class Account {
        final long uin;
        /** Friend uin -> entry, in the order they were added. */
        final LinkedHashMap<Long, FriendEntry> friends = new LinkedHashMap<Long, FriendEntry>();
        int friendSeq;
        final LinkedHashSet<Long> blocked = new LinkedHashSet<Long>();
        int blockSeq;
        final List<StoredMsg> inbox = new ArrayList<StoredMsg>();
        String nick = "";
        int gender;
        int birthday;
        boolean online;
        /** The phone book the account uploaded: number -> name. */
        final LinkedHashMap<String, String> contacts = new LinkedHashMap<String, String>();
        long contactsSeq;
        final LinkedHashSet<String> contactDevices = new LinkedHashSet<String>();
        String lastContactDevice;
        /** Message lifetimes with each friend, by the friend. */
        final LinkedHashMap<Long, MsgTime> msgTimes = new LinkedHashMap<Long, MsgTime>();
        /** The time this account last read its messages with each peer. */
        final HashMap<Long, Integer> lastReadTime = new HashMap<Long, Integer>();
        /** The last group message sequence this account has read, by group. */
        final HashMap<Long, Integer> groupReadSeq = new HashMap<Long, Integer>();
        /** Accounts whose recommendation this account has seen. */
        final LinkedHashSet<Long> recommendSeen = new LinkedHashSet<Long>();
        /** The QQ number the client last reported bound (stat_bindqq), 0 after an unbind. */
        long reportedQQ;
        /** The call engine's configuration the client put (VideoCCSvc.PutInfo), and how many puts. */
        final LinkedHashMap<String, String> videoConfig = new LinkedHashMap<String, String>();
        long videoConfigPuts;
        /** The random-chat photo wall: photo id -> the time it was put there, in wall order. */
        final LinkedHashMap<Integer, Integer> photoWall = new LinkedHashMap<Integer, Integer>();
        int photoWallTime;
        /** The id of this account's invite card (the call-time service's link to it), once made. */
        String inviteCard;

        Account(long uin) {
            this.uin = uin;
        }
    }

    private final Map<Long, Account> accounts = new HashMap<Long, Account>();
    private final Map<Long, Group> groups = new HashMap<Long, Group>();
    /** Each connected client and the account it speaks for (the one its last request named). */
    private final LinkedHashMap<Client, Long> clients = new LinkedHashMap<Client, Long>();
    private long nextMsgSeq = 1;
    private final java.util.Random random = new java.util.Random();
    private long nextGroupUin = 800000001L;

    /** A server of its own; the app's connections share the one get() gives. */
    public MessagingServer() {
    }

    /** The side of a connection that takes the server's replies and pushes. */
    public interface Client {
        /** A reply (request given) or a push (request null). */
        void deliver(ToServiceMsg request, FromServiceMsg response);
    }

    /** The command names and request attribute of push registration (the SDK's MsfServiceSdk). */
    static final String CMD_REGISTER_PUSH = "push.register";
    static final String CMD_UNREGISTER_PUSH = "push.unRegister";
    static final String ATTR_PUSH_REGISTER_INFO = "to_push_register_info";

    private Account account(long uin) {
        Account a = accounts.get(uin);
        if (a == null) {
            a = new Account(uin);
            // the name it registered with, until its card says otherwise
            String nick = SignInServer.nickOf(uin);
            a.nick = nick == null ? "" : nick;
            accounts.put(uin, a);
        }
        return a;
    }

    /** An account exists when the sign-in service knows it or it has spoken to this server. */
    private boolean exists(long uin) {
        return uin > 0 && (accounts.containsKey(uin) || SignInServer.mobileOf(uin) != null);
    }

    private static String mobileOf(long uin) {
        String mobile = SignInServer.mobileOf(uin);
        return mobile == null ? "" : mobile;
    }

    // ------------------------------------------------------------------ dispatch

    public synchronized void handle(Client conn, ToServiceMsg request) {
        String cmd = request.getServiceCmd();
        long self = AccountUtil.parseUin(request.getUin());
        if (self > 0) {
            clients.put(conn, self);
        }
        byte[] body = request.getWupBuffer();
        try {
            if (cmd.startsWith("QcallOidbSvc.")) {
                handleOidb(conn, request, self, body);
            } else if ("im_msg.msg_send".equals(cmd)) {
                reply(conn, request, frame(sendMessage(self, body).toByteArray()));
            } else if ("im_msg.confmsg_send".equals(cmd)) {
                reply(conn, request, frame(sendConfMessage(self, body).toByteArray()));
            } else if ("im_msg.get_confmsg".equals(cmd)) {
                reply(conn, request, frame(getConfMessages(self, body).toByteArray()));
            } else if ("im_push.confmsg_push".equals(cmd)) {
                // acknowledgement of a group message push; the group keeps its messages
                reply(conn, request, null);
            } else if ("im_msg.sharp_cs_voip".equals(cmd)) {
                reply(conn, request, frame(voip(self, parse(new svccmd_im_msg_general.ReqBody(), body)).toByteArray()));
            } else if ("im_msg.sharp".equals(cmd) || "im_msg.multi_video".equals(cmd)) {
                reply(conn, request, frame(relayCall(self, body, "im_msg.multi_video".equals(cmd)).toByteArray()));
            } else if (cmd.startsWith("QCallContacts.")) {
                MessageMicro out = contacts(self, cmd, body);
                if (out == null) {
                    throw new IllegalArgumentException("unknown command " + cmd);
                }
                reply(conn, request, frame(out.toByteArray()));
            } else if ("IncreaseURLSvr.QCallHeadUrlReq".equals(cmd) || "IncreaseURLSvr.QQHeadUrlReq".equals(cmd)) {
                reply(conn, request, frame(heads(parse(new QQHeadUrl.QQHeadUrlReq(), body)).toByteArray()));
            } else if ("ConfigurationService.ReqGetConfig".equals(cmd)) {
                reply(conn, request, frame(configs(self, parse(new ServerConfiguration.ReqGetConfig(), body)).toByteArray()));
            } else if ("im_pullstatus.pull_status".equals(cmd)) {
                reply(conn, request, frame(pullStatus(parse(new svccmd_im_status_search.ReqBody(), body)).toByteArray()));
            } else if ("im_status.stat_setlocalecfg".equals(cmd)) {
                // the account's language: nothing the server sends depends on it
                stat_setlocalecfg.RspBody rsp = new stat_setlocalecfg.RspBody();
                rsp.status_cmd_error_code.uint32_code.set(0);
                rsp.status_cmd_error_code.setHasFlag(true);
                reply(conn, request, frame(rsp.toByteArray()));
            } else if ("im_status.stat_bindqq".equals(cmd)) {
                reply(conn, request, frame(bindStatus(self, parse(new svccmd_im_status_stat_bindqq.ReqBody(), body)).toByteArray()));
            } else if ("IMBDH.GetKeyAndIp".equals(cmd)) {
                reply(conn, request, frame(richMediaSession(self, parse(new openBdhProto.GetPicAddrAndKeyReqBody(), body)).toByteArray()));
            } else if ("RandomChat.CardInfo".equals(cmd)) {
                reply(conn, request, frame(randomChatCards(parse(new RandomChatCardInfo.ReqBody(), body)).toByteArray()));
            } else if ("RandomChat.UpdatePhotowall".equals(cmd)) {
                reply(conn, request, frame(updatePhotoWall(self, parse(new RandomChatUpdatePhotowall.ReqBody(), body)).toByteArray()));
            } else if ("im_msg.lightalk_pay_logic".equals(cmd)) {
                // sent as a plain request (not a PB one): the app reads the body without a length
                reply(conn, request, payLogic(self, parse(new svccmd_im_msg_general.ReqBody(), body)).toByteArray());
            } else if ("VideoCCSvc.PutInfo".equals(cmd)) {
                reply(conn, request, putVideoInfo(self, request));
            } else if ("im_msg.msg_remove".equals(cmd)) {
                reply(conn, request, frame(removeMessages(self, parse(new svccmd_im_msg_msg_remove.ReqBody(), body)).toByteArray()));
            } else if ("im_msg.msg_report".equals(cmd)) {
                reply(conn, request, frame(reportRead(self, parse(new svccmd_im_msg_msg_report.ReqBody(), body)).toByteArray()));
            } else if ("im_msg.msg_sync".equals(cmd)) {
                reply(conn, request, frame(sync(self, body).toByteArray()));
            } else if ("im_msg.notifysvr".equals(cmd)) {
                // a multi-party call invite acknowledged with the ringer state: it is delivered
                svccmd_im_push_msg_push.ReqBody ack = parse(new svccmd_im_push_msg_push.ReqBody(), body);
                markDelivered(self, bytesLong(ack.bytes_session_data.get().toByteArray()));
                reply(conn, request, null);
            } else if ("im_push.msg_push".equals(cmd)) {
                // the client's acknowledgement of a push: the message it names is delivered
                ackPush(self, body);
                reply(conn, request, null);
            } else if (CMD_REGISTER_PUSH.equals(cmd) || CMD_UNREGISTER_PUSH.equals(cmd)) {
                reply(conn, request, frame(registerPush(self, request).toByteArray()));
            } else {
                QLog.w(TAG, 2, "no such command: " + cmd);
                FromServiceMsg resp = newResponse(request);
                resp.setBusinessFail(RESULT_BAD_REQUEST, "unknown command " + cmd);
                conn.deliver(request, resp);
            }
        } catch (Exception e) {
            QLog.e(TAG, 1, "bad request " + cmd, e);
            FromServiceMsg resp = newResponse(request);
            resp.setBusinessFail(RESULT_BAD_REQUEST, String.valueOf(e.getMessage()));
            conn.deliver(request, resp);
        }
    }

    private void handleOidb(Client conn, ToServiceMsg request, long self, byte[] body) throws Exception {
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.mergeFrom(body);
        byte[] in = pkg.bytes_bodybuffer.get().toByteArray();
        String cmd = request.getServiceCmd();
        Object out;
        if (cmd.startsWith("QcallOidbSvc.0x5d9")) {
            out = addFriends(self, parse(new QCallAddFriend.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x5da")) {
            out = deleteFriends(self, parse(new QCallDelFriend.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x5db")) {
            out = friendList(self, parse(new QCallFriendList.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x659")) {
            out = addBlock(self, parse(new oidb_0x659.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x65a")) {
            out = deleteBlock(self, parse(new oidb_0x65a.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x65b")) {
            out = blockList(self, parse(new oidb_0x65b.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x65c")) {
            out = checkBlock(self, parse(new oidb_0x65c.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x930")) {
            out = createGroup(self, parse(new cmd0x930.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x931")) {
            out = queryGroups(self, parse(new oidb_0x931.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x933")) {
            out = operateGroup(self, parse(new cmd0x933.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x932")) {
            out = modifyGroup(self, parse(new cmd0x932.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x5e3")) {
            out = cards(self, parse(new oidb_0x5e3.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x5e4")) {
            out = setCard(self, parse(new oidb_0x5e4.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x7e0")) {
            out = setRemark(self, parse(new oidb_0x7e0.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x7c0")) {
            out = friendNetStatus(self, parse(new oidb_0x7c0.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x5de")) {
            out = seeNewFriends(self, parse(new oidb_0x5de.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x7e2")) {
            out = recommendations(self, parse(new oidb_0x7e2.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x7c3")) {
            out = seeRecommendations(self, parse(new oidb_0x7c3.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x65d")) {
            out = messageTimes(self, parse(new oidb_0x65d.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x65f")) {
            out = setMessageTimes(self, parse(new oidb_0x65f.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0xa82")) {
            out = groupUnread(self, parse(new cmd0xa82.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x51b")) {
            out = search(self, parse(new oidb_0x51b.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x6a3")) {
            // the binding command carries a 0x63a body (command 1594)
            out = bindQQ(self, parse(new oidb_0x63a.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x638")) {
            out = rebindQQ(self, parse(new oidb_0x638.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x639")) {
            out = unbindQQ(self, parse(new oidb_0x639.ReqBody(), in));
        } else if (cmd.startsWith("QcallOidbSvc.0x5dc")) {
            out = qqFriends(self, parse(new oidb_0x5dc.ReqBody(), in));
        } else {
            out = null;
        }
        oidb_sso.OIDBSSOPkg rsp = new oidb_sso.OIDBSSOPkg();
        rsp.uint32_command.set(pkg.uint32_command.get());
        rsp.uint32_service_type.set(pkg.uint32_service_type.get());
        if (out instanceof Refusal) {
            rsp.uint32_result.set(((Refusal) out).code);
            rsp.str_error_msg.set(((Refusal) out).reason);
        } else if (out == null) {
            rsp.uint32_result.set(RESULT_BAD_REQUEST);
            rsp.str_error_msg.set("unknown command " + cmd);
        } else {
            rsp.uint32_result.set(0);
            rsp.bytes_bodybuffer.set(ByteStringMicro.copyFrom(((MessageMicro) out).toByteArray()));
        }
        reply(conn, request, frame(rsp.toByteArray()));
    }

    /** The answer to an oidb request the server refuses: the package's result and error text. */
    static final class Refusal {
        final int code;
        final String reason;

        Refusal(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    // ------------------------------------------------------------------ QQ binding

    /** Binds the QQ number the request names (signed in with its own ticket) to the account. */
    private Object bindQQ(long self, oidb_0x63a.ReqBody req) {
        oidb_0x63a.ReqInfo in = req.req_info;
        if (in.uint64_qid.get() != self) {
            return new Refusal(RESULT_BAD_REQUEST, "not this account");
        }
        long qq = in.uint64_uin.get();
        long bound = SignInServer.qqOf(self);
        oidb_0x63a.RspBody rsp = new oidb_0x63a.RspBody();
        rsp.uint64_qid.set(self);
        if (bound == qq && qq != 0 && in.uint32_reentrant_bind.get() != 2) {
            // bound already: a repeated bind is told so and changes nothing; a confirmed one (2) binds again
            rsp.uint32_reentrant_bind_result.set(1);
            rsp.str_reentrant_bind_msg.set("This QQ number is already bound to this account");
            return rsp;
        }
        if (bound != 0 && bound != qq) {
            return new Refusal(SignInServer.RET_QQ_BOUND, "Unbind the QQ number " + bound + " first");
        }
        int ret = SignInServer.bindQQToAccount(self, qq, in.bytes_uina2.get().toByteArray());
        if (ret != SignInServer.RET_OK) {
            return new Refusal(ret, ret == SignInServer.RET_QQ_BOUND ? "This QQ number is bound to another account"
                    : "Sign in to QQ again");
        }
        rsp.uint32_reentrant_bind_result.set(0);
        return rsp;
    }

    /** Moves the account's binding from its old QQ number to a new one (signed in with its own ticket). */
    private Object rebindQQ(long self, oidb_0x638.ReqBody req) {
        oidb_0x638.ReqInfo in = req.req_info;
        long old = in.uint64_olduin.get();
        if (in.uint64_qid.get() != self || SignInServer.qqOf(self) != old || old == 0) {
            return new Refusal(RESULT_BAD_REQUEST, "The account is not bound to " + old);
        }
        SignInServer.unbindQQFromAccount(self, old);
        int ret = SignInServer.bindQQToAccount(self, in.uint64_newuin.get(), in.bytes_newuina2.get().toByteArray());
        if (ret != SignInServer.RET_OK) {
            // the old binding stays when the new one can't be made
            SignInServer.bindQQBack(self, old);
            return new Refusal(ret, ret == SignInServer.RET_QQ_BOUND ? "This QQ number is bound to another account"
                    : "Sign in to QQ again");
        }
        oidb_0x638.RspBody rsp = new oidb_0x638.RspBody();
        rsp.uint64_qid.set(self);
        return rsp;
    }

    private Object unbindQQ(long self, oidb_0x639.ReqBody req) {
        oidb_0x639.ReqInfo in = req.req_info;
        if (in.uint64_qid.get() != self
                || SignInServer.unbindQQFromAccount(self, in.uint64_uin.get()) != SignInServer.RET_OK) {
            return new Refusal(RESULT_BAD_REQUEST, "The account is not bound to " + in.uint64_uin.get());
        }
        oidb_0x639.RspBody rsp = new oidb_0x639.RspBody();
        rsp.uint64_qid.set(self);
        return rsp;
    }

    /**
     * The client's report that it bound (1) or unbound (2) a QQ number: kept with the account, and
     * answered with an error when it does not match the binding the sign-in service holds.
     */
    private svccmd_im_status_stat_bindqq.RspBody bindStatus(long self, svccmd_im_status_stat_bindqq.ReqBody req) {
        long qq = req.uint64_qq.get();
        long bound = SignInServer.qqOf(self);
        boolean matches = req.uint32_cmd.get() == 1 ? bound == qq && qq != 0 : req.uint32_cmd.get() == 2 && bound != qq;
        Account me = account(self);
        svccmd_im_status_stat_bindqq.RspBody rsp = new svccmd_im_status_stat_bindqq.RspBody();
        if (matches) {
            me.reportedQQ = req.uint32_cmd.get() == 1 ? qq : 0;
            rsp.enum_cmd_error_code.uint32_code.set(0);
        } else {
            rsp.enum_cmd_error_code.uint32_code.set(RESULT_BAD_REQUEST);
            rsp.str_err_msg.set("The account's QQ number is " + bound);
        }
        rsp.enum_cmd_error_code.setHasFlag(true);
        return rsp;
    }

    /** The system property that sets a QQ number's friends: PROP_QQ_FRIENDS + QQ number. */
    public static final String PROP_QQ_FRIENDS = "msf.server.qq.friends.";
    /** Command result: the account is not bound to the QQ number named (the app unbinds it). */
    public static final int RESULT_QQ_UNBOUND = 58;

    /**
     * The groups and friends of the QQ number bound to the account (0x5dc), the friends a page at a
     * time. They are the server's settings: the system property msf.server.qq.friends.QQ holds
     * "group:friend,friend|group:friend...", QQ numbers by group, each with its QQ name after an
     * "=" if it has one. Each friend bound to an account is marked with it, its name and number.
     */
    private Object qqFriends(long self, oidb_0x5dc.ReqBody req) {
        long qq = req.msg_qq_login_sig.uint64_uin.get();
        if (qq == 0 || SignInServer.qqOf(self) != qq) {
            return new Refusal(RESULT_QQ_UNBOUND, "The account is not bound to " + qq);
        }
        oidb_0x5dc.RspBody rsp = new oidb_0x5dc.RspBody();
        List<oidb_0x5dc.OneFrdData> friends = new ArrayList<oidb_0x5dc.OneFrdData>();
        String[] groups = System.getProperty(PROP_QQ_FRIENDS + qq, "").split("\\|");
        for (int g = 0; g < groups.length; g++) {
            String[] group = groups[g].split(":", 2);
            if (group.length < 2) {
                continue;
            }
            oidb_0x5dc.OneGroupData one = new oidb_0x5dc.OneGroupData();
            one.uint32_group_id.set(g);
            one.uint32_sort_id.set(g);
            one.str_group_name.set(ByteStringMicro.copyFromUtf8(group[0].trim()));
            rsp.msg_get_group_rsp.rpt_msg_one_group_data.add(one);
            for (String entry : group[1].split(",")) {
                String[] numberNick = entry.split("=", 2);
                oidb_0x5dc.OneFrdData friend = new oidb_0x5dc.OneFrdData();
                friend.uint64_frd_id.set(Long.parseLong(numberNick[0].trim()));
                friend.str_nick_name.set(ByteStringMicro.copyFromUtf8(numberNick.length > 1 ? numberNick[1].trim() : ""));
                friend.uint32_group_id.add(g);
                String[] bound = SignInServer.qqContacts(new long[] {friend.uint64_frd_id.get()}).contacts;
                if (bound.length > 0) {
                    Account user = account(SignInServer.uinOf(bound[0]));
                    friend.uint64_qcall_id.set(user.uin);
                    friend.str_qcall_nick_name.set(ByteStringMicro.copyFromUtf8(user.nick));
                    friend.str_mobile_num.set(bound[0]);
                    friend.enum_network_type.set(user.online ? 1 : 0);
                }
                friends.add(friend);
            }
        }
        rsp.msg_get_group_rsp.setHasFlag(true);
        oidb_0x5dc.GetFrdListReq in = req.msg_get_frd_list_req;
        oidb_0x5dc.GetFrdListRsp out = rsp.msg_get_frd_list_rsp;
        int start = Math.min(friends.size(), in.uint32_start_idx.get());
        int end = Math.min(friends.size(), start + (in.uint32_req_num.get() > 0 ? in.uint32_req_num.get() : friends.size()));
        out.rpt_msg_one_frd_data.addAll(friends.subList(start, end));
        out.uint64_qqcall_id.set(self);
        out.uint64_qquin.set(qq);
        out.uint32_is_total_data.set(1);
        out.uint32_next_start_idx.set(end);
        out.uint32_over.set(end >= friends.size() ? 1 : 0);
        out.setHasFlag(true);
        return rsp;
    }

    // ------------------------------------------------------------------ call service configuration

    /**
     * The call engine's configuration put (VideoCCSvc.PutInfo): the device description the client
     * sends (key=value lines) is kept with the account, and the reply carries the configuration
     * the server now holds for it, numbered by how many puts it has taken.
     */
    private byte[] putVideoInfo(long self, ToServiceMsg request) {
        VideoCallMsg in = (VideoCallMsg) request.getAttribute("VideoCallMsg");
        if (in == null) {
            throw new IllegalArgumentException("no VideoCallMsg");
        }
        Account me = account(self);
        if (in.vMsg != null) {
            for (String line : new String(in.vMsg, java.nio.charset.Charset.forName("UTF-8")).split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    me.videoConfig.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
        me.videoConfigPuts++;
        StringBuilder held = new StringBuilder();
        for (Map.Entry<String, String> e : me.videoConfig.entrySet()) {
            held.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        VideoCallMsg out = new VideoCallMsg();
        out.ver = in.ver;
        out.type = in.type;
        out.lUin = in.lUin;
        out.lPeerUin = in.lPeerUin;
        out.uDateTime = System.currentTimeMillis() / 1000L;
        out.uSeqId = me.videoConfigPuts;
        out.uSessionId = in.uSessionId;
        out.vMsg = held.toString().getBytes(java.nio.charset.Charset.forName("UTF-8"));
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("UTF-8");
        packet.setServantName("VideoSvc");
        packet.setFuncName("SendVideoMsg");
        packet.put("VideoCallMsg", out);
        return packet.encode();
    }

    // ------------------------------------------------------------------ dynamic configuration

    /** The system property that sets a config of a type: PROP_CONFIG + type, or + type + "." + uin. */
    public static final String PROP_CONFIG = "msf.server.config.";

    /**
     * The configs the client asks for (each type with the version it holds) that the server holds
     * in another version. The server's configs are its settings: the system property
     * msf.server.config.TYPE, or msf.server.config.TYPE.UIN for one account (which comes first),
     * holds "version|content|content..."; a type with none set is at version 0, with no content.
     */
    private ServerConfiguration.RespGetConfig configs(long self, ServerConfiguration.ReqGetConfig req) {
        ServerConfiguration.RespGetConfig rsp = new ServerConfiguration.RespGetConfig();
        for (ServerConfiguration.ConfigSeq seq : req.seq_list.get()) {
            int type = seq.type.get();
            String held = System.getProperty(PROP_CONFIG + type + "." + self, System.getProperty(PROP_CONFIG + type, "0"));
            String[] parts = held.split("\\|");
            int version = Integer.parseInt(parts[0].trim());
            if (version != seq.version.get()) {
                ServerConfiguration.Config config = new ServerConfiguration.Config();
                config.type.set(type);
                config.version.set(version);
                for (int i = 1; i < parts.length; i++) {
                    config.content_list.add(parts[i]);
                }
                rsp.config_list.add(config);
            }
        }
        return rsp;
    }

    // ------------------------------------------------------------------ friends

    private QCallAddFriend.RspBody addFriends(long self, QCallAddFriend.ReqBody req) {
        QCallAddFriend.AddFrdListReq in = req.msg_add_frdlist_req;
        QCallAddFriend.AddFrdListRsp out = new QCallAddFriend.AddFrdListRsp();
        Account me = account(self);
        for (int i = 0; i < in.rpt_msg_one_frd_data.size(); i++) {
            QCallAddFriend.OneAddFrdData one = (QCallAddFriend.OneAddFrdData) in.rpt_msg_one_frd_data.get(i);
            long peer = one.uint64_frd_id.get();
            QCallAddFriend.OneAddFrdData result = new QCallAddFriend.OneAddFrdData();
            result.uint64_frd_id.set(peer);
            result.str_remark_name.set(one.str_remark_name.get());
            int code;
            if (peer == self || !exists(peer)) {
                code = RESULT_NO_ACCOUNT;
            } else if (me.friends.containsKey(peer)) {
                code = RESULT_EXISTS;
            } else if (blocks(peer, self)) {
                code = RESULT_BLOCKED;
            } else {
                FriendEntry mine = new FriendEntry();
                mine.remark = one.str_remark_name.get();
                me.friends.put(peer, mine);
                me.friendSeq++;
                // the other side gets the adder as a new friend on its next list pull
                Account other = account(peer);
                if (!other.friends.containsKey(self)) {
                    FriendEntry theirs = new FriendEntry();
                    theirs.isNew = true;
                    other.friends.put(self, theirs);
                    other.friendSeq++;
                    msgtype0x210_submsgtype0x5b.ForwardBody reload = new msgtype0x210_submsgtype0x5b.ForwardBody();
                    reload.uint32_op_type.set(OP_FRIEND_LIST);
                    msgtype0x210_submsgtype0x5b.ForwardBody added = new msgtype0x210_submsgtype0x5b.ForwardBody();
                    added.uint32_op_type.set(OP_NEW_FRIENDS);
                    msgtype0x210_submsgtype0x5b.OneNewFrd newFrd = new msgtype0x210_submsgtype0x5b.OneNewFrd();
                    newFrd.uint64_frd_id.set(self);
                    newFrd.bytes_wording.set(ByteStringMicro.copyFromUtf8(me.nick));
                    // the adder as the phone book the other side uploaded names it, else by its own name
                    String booked = other.contacts.get(phoneInContacts(other, self));
                    newFrd.bytes_remark.set(ByteStringMicro.copyFromUtf8(booked != null ? booked : me.nick));
                    added.msg_new_frd.rpt_msg_one_new_frd.add(newFrd);
                    added.msg_new_frd.setHasFlag(true);
                    profilePush(self, peer, reload, added);
                }
                code = 0;
            }
            result.uint32_result.set(code);
            out.rpt_msg_one_frd_data.add(result);
        }
        out.uint64_qqcall_id.set(self);
        out.uint32_sequence.set(me.friendSeq);
        QCallAddFriend.RspBody rsp = new QCallAddFriend.RspBody();
        rsp.msg_add_frdlist_rsp.set(out);
        return rsp;
    }

    private QCallDelFriend.RspBody deleteFriends(long self, QCallDelFriend.ReqBody req) {
        QCallDelFriend.DelFrdListReq in = req.msg_del_frdlist_req;
        QCallDelFriend.DelFrdListRsp out = new QCallDelFriend.DelFrdListRsp();
        Account me = account(self);
        for (int i = 0; i < in.rpt_msg_one_frd_data.size(); i++) {
            long peer = ((QCallDelFriend.OneDelFrdData) in.rpt_msg_one_frd_data.get(i)).uint64_frd_id.get();
            QCallDelFriend.OneDelFrdData result = new QCallDelFriend.OneDelFrdData();
            result.uint64_frd_id.set(peer);
            if (me.friends.remove(peer) != null) {
                me.friendSeq++;
                result.uint32_result.set(0);
            } else {
                result.uint32_result.set(RESULT_ABSENT);
            }
            out.rpt_msg_one_frd_data.add(result);
        }
        out.uint64_qqcall_id.set(self);
        out.uint32_sequence.set(me.friendSeq);
        QCallDelFriend.RspBody rsp = new QCallDelFriend.RspBody();
        rsp.msg_del_frdlist_rsp.set(out);
        return rsp;
    }

    /**
     * A client whose sequence is the account's current one gets an empty incremental page;
     * otherwise it gets the whole list, a page at a time from the index it asks for.
     */
    private QCallFriendList.RspBody friendList(long self, QCallFriendList.ReqBody req) {
        QCallFriendList.GetFrdListReq in = req.msg_get_frdlist_req;
        Account me = account(self);
        QCallFriendList.GetFrdListRsp out = new QCallFriendList.GetFrdListRsp();
        out.uint64_qqcall_id.set(self);
        out.uint32_frd_sequence.set(me.friendSeq);
        out.uint32_profile_sequence.set(me.friendSeq);
        out.uint32_mobile_sequence.set(me.friendSeq);
        if (in.uint32_frd_sequence.get() == me.friendSeq && me.friendSeq != 0) {
            out.uint32_is_total_data.set(0);
            out.uint32_over.set(1);
        } else {
            int start = in.uint32_start_idx.get();
            int num = in.uint32_req_num.get() > 0 ? in.uint32_req_num.get() : me.friends.size();
            List<Long> uins = new ArrayList<Long>(me.friends.keySet());
            int end = Math.min(uins.size(), start + num);
            for (int i = start; i < end; i++) {
                long peer = uins.get(i);
                FriendEntry entry = me.friends.get(peer);
                QCallFriendList.GetTotalFrdInfo info = new QCallFriendList.GetTotalFrdInfo();
                info.uint64_frd_id.set(peer);
                info.bytes_remark_name.set(ByteStringMicro.copyFromUtf8(entry.remark == null ? "" : entry.remark));
                info.bytes_name.set(ByteStringMicro.copyFromUtf8(account(peer).nick));
                info.str_mobile_num_2.set(mobileOf(peer));
                info.uint32_is_new_frd.set(entry.isNew ? 1 : 0);
                info.enum_network_type.set(account(peer).online ? 1 : 0);
                entry.isNew = false;
                out.rpt_msg_get_total_frd_info.add(info);
            }
            out.uint32_is_total_data.set(1);
            out.uint32_next_start_idx.set(end);
            out.uint32_over.set(end >= uins.size() ? 1 : 0);
        }
        QCallFriendList.RspBody rsp = new QCallFriendList.RspBody();
        rsp.msg_get_frdlist_rsp.set(out);
        return rsp;
    }

    // ------------------------------------------------------------------ blacklist

    private oidb_0x659.RspBody addBlock(long self, oidb_0x659.ReqBody req) {
        long peer = req.msg_add_block_req.msg_one_block_data.uint64_block_qcall_id.get();
        Account me = account(self);
        oidb_0x659.OneAddBlockData data = new oidb_0x659.OneAddBlockData();
        data.uint32_account_type.set(ACCOUNT_TYPE_QCALL);
        data.uint64_block_qcall_id.set(peer);
        if (peer == self || !exists(peer)) {
            data.uint32_result.set(RESULT_NO_ACCOUNT);
        } else if (!me.blocked.add(peer)) {
            data.uint32_result.set(RESULT_EXISTS);
        } else {
            me.blockSeq++;
            data.uint32_result.set(0);
        }
        oidb_0x659.RspBody rsp = new oidb_0x659.RspBody();
        rsp.msg_add_block_rsp.uint64_qqcall_id.set(self);
        rsp.msg_add_block_rsp.msg_one_block_data.set(data);
        rsp.msg_add_block_rsp.setHasFlag(true);
        return rsp;
    }

    private oidb_0x65a.RspBody deleteBlock(long self, oidb_0x65a.ReqBody req) {
        long peer = req.msg_del_block_req.msg_one_block_data.uint64_block_qcall_id.get();
        Account me = account(self);
        oidb_0x65a.OneDelBlockData data = new oidb_0x65a.OneDelBlockData();
        data.uint32_account_type.set(ACCOUNT_TYPE_QCALL);
        data.uint64_block_qcall_id.set(peer);
        if (me.blocked.remove(peer)) {
            me.blockSeq++;
            data.uint32_result.set(0);
        } else {
            data.uint32_result.set(RESULT_ABSENT);
        }
        oidb_0x65a.RspBody rsp = new oidb_0x65a.RspBody();
        rsp.msg_del_block_rsp.uint64_qqcall_id.set(self);
        rsp.msg_del_block_rsp.msg_one_block_data.set(data);
        rsp.msg_del_block_rsp.setHasFlag(true);
        return rsp;
    }

    /** The whole blacklist, a page at a time; it lists nothing new to a client at the current sequence. */
    private oidb_0x65b.RspBody blockList(long self, oidb_0x65b.ReqBody req) {
        oidb_0x65b.GetblockListReq in = req.msg_get_blocklist_req;
        Account me = account(self);
        oidb_0x65b.GetblockListRsp out = new oidb_0x65b.GetblockListRsp();
        out.uint64_qqcall_id.set(self);
        out.uint32_block_seq.set(me.blockSeq);
        if (in.uint32_block_seq.get() == me.blockSeq && me.blockSeq != 0) {
            out.uint32_is_total_data.set(0);
            out.uint32_over.set(1);
        } else {
            List<Long> uins = new ArrayList<Long>(me.blocked);
            int start = in.uint32_start_idx.get();
            int num = in.uint32_req_num.get() > 0 ? in.uint32_req_num.get() : uins.size();
            int end = Math.min(uins.size(), start + num);
            for (int i = start; i < end; i++) {
                oidb_0x65b.GetTotalblockInfo info = new oidb_0x65b.GetTotalblockInfo();
                info.uint32_account_type.set(ACCOUNT_TYPE_QCALL);
                info.uint64_block_qcall_id.set(uins.get(i));
                out.rpt_msg_get_total_block_info.add(info);
            }
            out.uint32_is_total_data.set(1);
            out.uint32_next_start_idx.set(end);
            out.uint32_over.set(end >= uins.size() ? 1 : 0);
        }
        oidb_0x65b.RspBody rsp = new oidb_0x65b.RspBody();
        rsp.msg_get_blocklist_rsp.set(out);
        return rsp;
    }

    /** Bit 0: this account blocks the other; bit 1: the other blocks this account; bit 30: no such account. */
    private oidb_0x65c.RspBody checkBlock(long self, oidb_0x65c.ReqBody req) {
        oidb_0x65c.ChkBlockReq in = req.msg_chk_block_req;
        long peer = in.msg_block_account_data.uint64_block_qcall_id.get();
        int result;
        if (!exists(peer)) {
            result = 0x40000000;
        } else {
            result = (account(self).blocked.contains(peer) ? 1 : 0) | (account(peer).blocked.contains(self) ? 2 : 0);
        }
        oidb_0x65c.RspBody rsp = new oidb_0x65c.RspBody();
        rsp.msg_chk_block_rsp.uint64_qqcall_id.set(self);
        rsp.msg_chk_block_rsp.uint32_direction.set(in.uint32_direction.get());
        rsp.msg_chk_block_rsp.uint32_result.set(result);
        rsp.msg_chk_block_rsp.msg_block_account_data.set(in.msg_block_account_data);
        rsp.msg_chk_block_rsp.setHasFlag(true);
        return rsp;
    }

    /** True when the receiver has the sender on its blacklist. */
    private boolean blocks(long receiver, long sender) {
        Account r = accounts.get(receiver);
        return r != null && r.blocked.contains(sender);
    }

    // ------------------------------------------------------------------ teams and discussions

    private cmd0x930.RspBody createGroup(long self, cmd0x930.ReqBody req) {
        cmd0x930.RspBody rsp = new cmd0x930.RspBody();
        boolean team = req.u32_subcmd.get() == 1;
        Group g = new Group();
        g.uin = nextGroupUin++;
        g.team = team;
        g.owner = self;
        g.createTime = (int) (System.currentTimeMillis() / 1000L);
        List<cmd0x930.MemberInfoReq> wanted;
        if (team) {
            cmd0x930.CreateAddrBookReq in = req.msg_create_addr_list;
            g.name = in.bytes_addr_book_name.get().toStringUtf8();
            g.portrait = in.msg_addr_book_portraits.u32_portraits_id.get();
            wanted = in.rpt_msg_member_list.get();
        } else {
            wanted = req.msg_create_discuss.rpt_msg_member_list.get();
        }
        g.members.put(self, self);
        g.joinTimes.put(self, g.createTime);
        List<cmd0x930.MemberInfoRsp> results = new ArrayList<cmd0x930.MemberInfoRsp>();
        for (cmd0x930.MemberInfoReq m : wanted) {
            long uin = m.u64_qcall_uin.get();
            if (uin == 0 && m.bytes_phone_num.has()) {
                Long byPhone = SignInServer.uinOf(m.bytes_phone_num.get().toStringUtf8());
                uin = byPhone == null ? 0 : byPhone;
            }
            cmd0x930.MemberInfoRsp r = new cmd0x930.MemberInfoRsp();
            r.u64_qcall_uin.set(uin);
            r.bytes_phone_num.set(m.bytes_phone_num.get());
            if (!exists(uin)) {
                r.u32_result.set(RESULT_NO_ACCOUNT);
            } else {
                g.members.put(uin, self);
                g.joinTimes.put(uin, g.createTime);
                r.u32_result.set(0);
            }
            results.add(r);
        }
        groups.put(g.uin, g);
        List<Long> invited = new ArrayList<Long>(g.members.keySet());
        invited.remove(self);
        tellInvited(g, self, invited);
        rsp.msg_err_info.uint32_code.set(0);
        rsp.msg_err_info.setHasFlag(true);
        if (team) {
            cmd0x930.CreateAddrBookRsp out = rsp.msg_create_addr_book;
            out.u64_addr_book_uin.set(g.uin);
            out.msg_base_info.uint32_info_seq.set(g.infoSeq);
            out.msg_base_info.u32_addr_book_type.set(req.msg_create_addr_list.u32_addr_book_type.get());
            out.msg_base_info.bytes_addr_book_name.set(ByteStringMicro.copyFromUtf8(g.name));
            out.msg_base_info.u32_member_num.set(g.members.size());
            out.msg_base_info.u64_owner_uin.set(self);
            out.msg_base_info.u32_create_time.set(g.createTime);
            out.msg_base_info.msg_addr_book_portraits.u32_portraits_id.set(g.portrait);
            out.msg_base_info.setHasFlag(true);
            out.rpt_msg_member_list.addAll(results);
            out.setHasFlag(true);
        } else {
            cmd0x930.CreateDiscussRsp out = rsp.msg_create_discuss;
            out.u64_discuss_uin.set(g.uin);
            out.msg_base_info.bytes_discuss_name.set(ByteStringMicro.copyFromUtf8(g.name));
            out.msg_base_info.u32_member_num.set(g.members.size());
            out.msg_base_info.u64_owner_uin.set(self);
            out.msg_base_info.u32_create_time.set(g.createTime);
            out.msg_base_info.setHasFlag(true);
            out.rpt_msg_member_list.addAll(results);
            out.setHasFlag(true);
        }
        return rsp;
    }

    private oidb_0x931.RspBody queryGroups(long self, oidb_0x931.ReqBody req) {
        oidb_0x931.RspBody rsp = new oidb_0x931.RspBody();
        int code = 0;
        switch (req.u32_subcmd.get()) {
        case 1: {
            oidb_0x931.GetAddrBookListReq in = req.msg_get_addr_book_list;
            long who = in.u64_qcall_uin.get();
            if (who == 0 && in.bytes_phone_num.has()) {
                Long byPhone = SignInServer.uinOf(in.bytes_phone_num.get().toStringUtf8());
                who = byPhone == null ? 0 : byPhone;
            }
            oidb_0x931.GetAddrBookListRsp out = rsp.msg_addr_book_list;
            if (in.u64_qcall_uin.has()) {
                out.u64_qcall_uin.set(in.u64_qcall_uin.get());
            } else {
                out.bytes_phone_num.set(in.bytes_phone_num.get());
            }
            for (Group g : groups.values()) {
                if (g.team && g.members.containsKey(who)) {
                    out.rpt_msg_addr_book_info.add(teamInfo(g, false));
                }
            }
            out.setHasFlag(true);
            break;
        }
        case 2: {
            oidb_0x931.GetAddrBookInfoRsp out = rsp.msg_addr_book_info;
            for (Object o : req.msg_get_addr_book_info.rpt_u64_addr_book_list.get()) {
                Group g = groups.get((Long) o);
                if (g != null && g.team && g.members.containsKey(self)) {
                    out.rpt_msg_addr_book_info.add(teamInfo(g, true));
                } else {
                    code = RESULT_NOT_MEMBER;
                }
            }
            out.setHasFlag(true);
            break;
        }
        case 9: {
            oidb_0x931.GetDiscussInfoRsp out = rsp.msg_discuss_info;
            for (Object o : req.msg_get_discuss_info.rpt_u64_discuss_list.get()) {
                Group g = groups.get((Long) o);
                if (g != null && !g.team && g.members.containsKey(self)) {
                    out.rpt_msg_discuss_info.add(discussInfo(g));
                } else {
                    code = RESULT_NOT_MEMBER;
                }
            }
            out.setHasFlag(true);
            break;
        }
        case 11: {
            Group g = groups.get(req.msg_get_membership.u64_addr_book_uin.get());
            rsp.msg_get_membership.bool_member.set(g != null && g.members.containsKey(self));
            rsp.msg_get_membership.bool_creator.set(g != null && g.owner == self);
            rsp.msg_get_membership.setHasFlag(true);
            break;
        }
        default:
            code = RESULT_BAD_REQUEST;
        }
        rsp.msg_err_info.uint32_code.set(code);
        rsp.msg_err_info.setHasFlag(true);
        return rsp;
    }

    private oidb_0x931.AddrBookInfo teamInfo(Group g, boolean withMembers) {
        oidb_0x931.AddrBookInfo info = new oidb_0x931.AddrBookInfo();
        info.u64_addr_book_uin.set(g.uin);
        oidb_0x931.AddrBookBaseInfo base = info.msg_base_info;
        base.u32_info_seq.set(g.infoSeq);
        base.bytes_addr_book_name.set(ByteStringMicro.copyFromUtf8(g.name));
        base.u32_member_num.set(g.members.size());
        base.u64_owner_uin.set(g.owner);
        base.u32_create_time.set(g.createTime);
        base.u32_msg_valid_time.set(g.msgValidTime);
        base.msg_addr_book_portraits.u32_portraits_id.set(g.portrait);
        base.setHasFlag(true);
        if (withMembers) {
            for (Map.Entry<Long, Long> m : g.members.entrySet()) {
                oidb_0x931.MemberInfo member = new oidb_0x931.MemberInfo();
                member.u64_qcall_uin.set(m.getKey());
                member.bytes_nickname.set(ByteStringMicro.copyFromUtf8(account(m.getKey()).nick));
                member.bytes_phone_num.set(ByteStringMicro.copyFromUtf8(mobileOf(m.getKey())));
                member.u64_inviter.set(m.getValue());
                member.u32_join_time.set(g.joinTimes.get(m.getKey()));
                member.bool_authority.set(m.getKey() == g.owner);
                info.rpt_msg_member_list.add(member);
            }
        }
        return info;
    }

    private oidb_0x931.DiscussInfo discussInfo(Group g) {
        oidb_0x931.DiscussInfo info = new oidb_0x931.DiscussInfo();
        info.u64_discuss_uin.set(g.uin);
        info.msg_base_info.bytes_discuss_name.set(ByteStringMicro.copyFromUtf8(g.name));
        info.msg_base_info.u32_member_num.set(g.members.size());
        info.msg_base_info.u64_owner_uin.set(g.owner);
        info.msg_base_info.u32_create_time.set(g.createTime);
        info.msg_base_info.u32_msg_valid_time.set(g.msgValidTime);
        info.msg_base_info.setHasFlag(true);
        for (Long uin : g.members.keySet()) {
            oidb_0x931.DiscussMemberInfo member = new oidb_0x931.DiscussMemberInfo();
            member.u64_qcall_uin.set(uin);
            member.bytes_nickname.set(ByteStringMicro.copyFromUtf8(account(uin).nick));
            member.bytes_phone_num.set(ByteStringMicro.copyFromUtf8(mobileOf(uin)));
            member.u32_join_time.set(g.joinTimes.get(uin));
            info.rpt_msg_member_list.add(member);
        }
        return info;
    }


    private imsvc_msg_subtype_0x2.UinInfo uinInfo(long uin) {
        imsvc_msg_subtype_0x2.UinInfo info = new imsvc_msg_subtype_0x2.UinInfo();
        info.uint64_uin.set(uin);
        info.str_nickname.set(account(uin).nick);
        return info;
    }

    /**
     * Tells every member, the inviter too, who was invited to the team or discussion: a group system
     * message, pushed or kept for the member's next sync.
     */
    private void tellInvited(Group g, long inviter, List<Long> invited) {
        if (invited.isEmpty()) {
            return;
        }
        imsvc_msg_subtype_0x2.SysMsg sys = new imsvc_msg_subtype_0x2.SysMsg();
        if (g.team) {
            sys.uint32_subcmd.set(SYS_TEAM_INVITE);
            sys.msg_addr_book_invite.msg_inviter.set(uinInfo(inviter));
            for (Long uin : invited) {
                sys.msg_addr_book_invite.rpt_msg_invitees.add(uinInfo(uin));
            }
            sys.msg_addr_book_invite.bytes_addr_book_name.set(ByteStringMicro.copyFromUtf8(g.name));
            sys.msg_addr_book_invite.setHasFlag(true);
        } else {
            sys.uint32_subcmd.set(SYS_DISCUSS_INVITE);
            sys.msg_discuss_invite.msg_inviter.set(uinInfo(inviter));
            for (Long uin : invited) {
                sys.msg_discuss_invite.rpt_msg_invitees.add(uinInfo(uin));
            }
            sys.msg_discuss_invite.bytes_discuss_name.set(ByteStringMicro.copyFromUtf8(g.name));
            sys.msg_discuss_invite.setHasFlag(true);
        }
        groupNotice(g, inviter, sys, g.members.keySet());
    }

    /**
     * A group system message from one member to the accounts given, the member itself included: its
     * app keeps what the notice changes (a discussion's new name) and shows it as its own ("You ...").
     */
    private void groupNotice(Group g, long actor, imsvc_msg_subtype_0x2.SysMsg sys, java.util.Collection<Long> to) {
        sys.uint64_conf_uin.set(g.uin);
        sys.uint32_time.set((int) (System.currentTimeMillis() / 1000L));
        byte[] content = sys.toByteArray();
        for (Long member : new ArrayList<Long>(to)) {
            imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
            msg.msg_msg_head.msg_content_head.uint32_type.set(MSG_TYPE_GROUP_SYSTEM);
            msg.msg_msg_head.msg_content_head.uint32_subtype.set(MSG_SUBTYPE_GROUP_SYSTEM);
            msg.msg_msg_head.msg_routine_head.msg_conf_info.uint64_conf_uin.set(g.uin);
            msg.msg_msg_head.msg_routine_head.msg_conf_info.uint64_from_uin.set(actor);
            msg.msg_msg_head.msg_routine_head.msg_conf_info.setHasFlag(true);
            msg.msg_msg_body.msg_content.set(ByteStringMicro.copyFrom(content));
            msg.msg_msg_body.setHasFlag(true);
            deliverMessage(actor, member, msg);
        }
    }

    /** Invite (1), remove (2) and quit (3) on a team; invite (10) and quit (11) on a discussion. */
    private cmd0x933.RspBody operateGroup(long self, cmd0x933.ReqBody req) {
        cmd0x933.RspBody rsp = new cmd0x933.RspBody();
        int code = 0;
        int subcmd = req.u32_subcmd.get();
        long groupUin;
        switch (subcmd) {
        case 1: groupUin = req.msg_invite.u64_addr_book_uin.get(); break;
        case 2: groupUin = req.msg_remove.u64_addr_book_uin.get(); break;
        case 3: groupUin = req.msg_quit.u64_addr_book_uin.get(); break;
        case 10: groupUin = req.msg_discuss_invite.u64_discuss_uin.get(); break;
        case 11: groupUin = req.msg_discuss_quit.u64_discuss_uin.get(); break;
        default: groupUin = 0;
        }
        Group g = groups.get(groupUin);
        if (g == null || !g.members.containsKey(self)) {
            code = RESULT_NOT_MEMBER;
        } else if (subcmd == 1 || subcmd == 10) {
            List<cmd0x933.MemberInfoReq> wanted = subcmd == 1 ? req.msg_invite.rpt_msg_member_list.get()
                    : req.msg_discuss_invite.rpt_msg_member_list.get();
            List<cmd0x933.MemberInfoRsp> results = new ArrayList<cmd0x933.MemberInfoRsp>();
            int now = (int) (System.currentTimeMillis() / 1000L);
            for (cmd0x933.MemberInfoReq m : wanted) {
                long uin = m.u64_qcall_uin.get();
                cmd0x933.MemberInfoRsp r = new cmd0x933.MemberInfoRsp();
                r.u64_qcall_uin.set(uin);
                r.bytes_phone_num.set(m.bytes_phone_num.get());
                if (!exists(uin)) {
                    r.u32_result.set(RESULT_NO_ACCOUNT);
                } else if (g.members.containsKey(uin)) {
                    r.u32_result.set(RESULT_EXISTS);
                } else {
                    g.members.put(uin, self);
                    g.joinTimes.put(uin, now);
                    r.u32_result.set(0);
                }
                results.add(r);
            }
            g.infoSeq++;
            List<Long> invited = new ArrayList<Long>();
            for (cmd0x933.MemberInfoRsp r : results) {
                if (r.u32_result.get() == 0) {
                    invited.add(r.u64_qcall_uin.get());
                }
            }
            tellInvited(g, self, invited);
            if (subcmd == 1) {
                rsp.msg_invite.u64_addr_book_uin.set(g.uin);
                rsp.msg_invite.rpt_msg_member_list.addAll(results);
                rsp.msg_invite.setHasFlag(true);
            } else {
                rsp.msg_discuss_invite.u64_discuss_uin.set(g.uin);
                rsp.msg_discuss_invite.rpt_msg_member_list.addAll(results);
                rsp.msg_discuss_invite.setHasFlag(true);
            }
        } else if (subcmd == 2) {
            if (g.owner != self) {
                code = RESULT_NOT_MEMBER;
            } else {
                for (cmd0x933.MemberInfoReq m : req.msg_remove.rpt_msg_member_list.get()) {
                    long uin = m.u64_qcall_uin.get();
                    cmd0x933.MemberInfoRsp r = new cmd0x933.MemberInfoRsp();
                    r.u64_qcall_uin.set(uin);
                    r.u32_result.set(uin != self && g.members.remove(uin) != null ? 0 : RESULT_ABSENT);
                    rsp.msg_remove.rpt_msg_member_list.add(r);
                }
                g.infoSeq++;
                rsp.msg_remove.u64_addr_book_uin.set(g.uin);
                rsp.msg_remove.setHasFlag(true);
                imsvc_msg_subtype_0x2.SysMsg sys = new imsvc_msg_subtype_0x2.SysMsg();
                sys.uint32_subcmd.set(SYS_TEAM_REMOVE);
                sys.msg_addr_book_remove.msg_remover.set(uinInfo(self));
                List<Long> told = new ArrayList<Long>(g.members.keySet());
                for (Object o : rsp.msg_remove.rpt_msg_member_list.get()) {
                    cmd0x933.MemberInfoRsp r = (cmd0x933.MemberInfoRsp) o;
                    if (r.u32_result.get() == 0) {
                        sys.msg_addr_book_remove.rpt_msg_removed_members.add(uinInfo(r.u64_qcall_uin.get()));
                        told.add(r.u64_qcall_uin.get());
                    }
                }
                sys.msg_addr_book_remove.setHasFlag(true);
                groupNotice(g, self, sys, told);
            }
        } else {
            g.members.remove(self);
            g.infoSeq++;
            imsvc_msg_subtype_0x2.SysMsg sys = new imsvc_msg_subtype_0x2.SysMsg();
            if (subcmd == 3) {
                sys.uint32_subcmd.set(SYS_TEAM_QUIT);
                sys.msg_addr_book_quit.msg_quit_member.set(uinInfo(self));
                sys.msg_addr_book_quit.setHasFlag(true);
            } else {
                sys.uint32_subcmd.set(SYS_DISCUSS_QUIT);
                sys.msg_discuss_quit.msg_quit_member.set(uinInfo(self));
                sys.msg_discuss_quit.setHasFlag(true);
            }
            groupNotice(g, self, sys, g.members.keySet());
            if (g.owner == self && !g.members.isEmpty()) {
                g.owner = g.members.keySet().iterator().next();
            }
            if (g.members.isEmpty()) {
                groups.remove(g.uin);
            }
            if (subcmd == 3) {
                rsp.msg_quit.setHasFlag(true);
            } else {
                rsp.msg_discuss_quit.setHasFlag(true);
            }
        }
        rsp.msg_err_info.uint32_code.set(code);
        rsp.msg_err_info.setHasFlag(true);
        return rsp;
    }


    /** Renames a team (1) or discussion (6), or sets how long their messages live (7, 8). */
    private cmd0x932.RspBody modifyGroup(long self, cmd0x932.ReqBody req) {
        cmd0x932.RspBody rsp = new cmd0x932.RspBody();
        int subcmd = req.u32_subcmd.get();
        long groupUin;
        switch (subcmd) {
        case 1: groupUin = req.msg_set_addr_book_name.u64_addr_book_uin.get(); break;
        case 6: groupUin = req.msg_set_discuss_name.u64_discuss_uin.get(); break;
        case 7: groupUin = req.msg_set_addr_book_msg_time.u64_addr_book_uin.get(); break;
        case 8: groupUin = req.msg_set_discuss_msg_time.u64_discuss_uin.get(); break;
        default: groupUin = 0;
        }
        Group g = groups.get(groupUin);
        int code = 0;
        if (g == null || !g.members.containsKey(self)) {
            code = groupUin == 0 ? RESULT_BAD_REQUEST : RESULT_NOT_MEMBER;
        } else if (subcmd == 1) {
            g.name = req.msg_set_addr_book_name.bytes_addr_book_name.get().toStringUtf8();
            rsp.msg_set_addr_book_name.u64_addr_book_uin.set(g.uin);
            rsp.msg_set_addr_book_name.bytes_addr_book_name.set(ByteStringMicro.copyFromUtf8(g.name));
            rsp.msg_set_addr_book_name.setHasFlag(true);
        } else if (subcmd == 6) {
            g.name = req.msg_set_discuss_name.bytes_discuss_name.get().toStringUtf8();
            rsp.msg_set_discuss_name.u64_discuss_uin.set(g.uin);
            rsp.msg_set_discuss_name.bytes_discuss_name.set(ByteStringMicro.copyFromUtf8(g.name));
            rsp.msg_set_discuss_name.setHasFlag(true);
        } else {
            g.msgValidTime = subcmd == 7 ? req.msg_set_addr_book_msg_time.u32_msg_valid_time.get()
                    : req.msg_set_discuss_msg_time.u32_msg_valid_time.get();
        }
        if (code == 0) {
            g.infoSeq++;
            imsvc_msg_subtype_0x2.SysMsg sys = new imsvc_msg_subtype_0x2.SysMsg();
            if (subcmd == 1) {
                sys.uint32_subcmd.set(SYS_TEAM_RENAME);
                sys.msg_addr_book_modify_name.msg_uin.set(uinInfo(self));
                sys.msg_addr_book_modify_name.bytes_addr_book_name.set(ByteStringMicro.copyFromUtf8(g.name));
                sys.msg_addr_book_modify_name.setHasFlag(true);
            } else if (subcmd == 6) {
                sys.uint32_subcmd.set(SYS_DISCUSS_RENAME);
                sys.msg_discuss_modify_name.msg_uin.set(uinInfo(self));
                sys.msg_discuss_modify_name.bytes_discuss_name.set(ByteStringMicro.copyFromUtf8(g.name));
                sys.msg_discuss_modify_name.setHasFlag(true);
            } else if (subcmd == 7) {
                sys.uint32_subcmd.set(SYS_TEAM_MSG_TIME);
                sys.msg_addr_book_change_msg_time.msg_uin.set(uinInfo(self));
                sys.msg_addr_book_change_msg_time.u32_msg_valid_time.set(g.msgValidTime);
                sys.msg_addr_book_change_msg_time.setHasFlag(true);
            } else {
                sys.uint32_subcmd.set(SYS_DISCUSS_MSG_TIME);
                sys.msg_discuss_change_msg_time.msg_uin.set(uinInfo(self));
                sys.msg_discuss_change_msg_time.u32_msg_valid_time.set(g.msgValidTime);
                sys.msg_discuss_change_msg_time.setHasFlag(true);
            }
            groupNotice(g, self, sys, g.members.keySet());
        }
        rsp.msg_err_info.uint32_code.set(code);
        rsp.msg_err_info.setHasFlag(true);
        return rsp;
    }




    /** A profile push of the changes given, from one account to another (or on its next sync). */
    private void profilePush(long from, long to, msgtype0x210_submsgtype0x5b.ForwardBody... changes) {
        msgtype0x210_submsgtype0x5b.MsgBody body = new msgtype0x210_submsgtype0x5b.MsgBody();
        for (msgtype0x210_submsgtype0x5b.ForwardBody change : changes) {
            body.rpt_msg_mod_infos.add(change);
        }
        imsvc_msg_common.Msg msg = new imsvc_msg_common.Msg();
        msg.msg_msg_head.msg_content_head.uint32_type.set(MSG_TYPE_PROFILE);
        msg.msg_msg_head.msg_content_head.uint32_subtype.set(MSG_SUBTYPE_PROFILE_FORWARD);
        msg.msg_msg_body.msg_content.set(ByteStringMicro.copyFrom(body.toByteArray()));
        msg.msg_msg_body.setHasFlag(true);
        deliverMessage(from, to, msg);
    }

    /** The name this account gives a friend. */
    private MessageMicro setRemark(long self, oidb_0x7e0.ReqBody req) {
        long peer = req.msg_mod_remark_req.uint64_frd_qqcall_id.get();
        FriendEntry entry = account(self).friends.get(peer);
        if (entry == null) {
            return null;
        }
        entry.remark = req.msg_mod_remark_req.str_remark_name.get();
        account(self).friendSeq++;
        oidb_0x7e0.RspBody rsp = new oidb_0x7e0.RspBody();
        rsp.msg_mod_remark_rsp.uint64_qqcall_id.set(self);
        rsp.msg_mod_remark_rsp.uint64_frd_qqcall_id.set(peer);
        rsp.msg_mod_remark_rsp.str_remark_name.set(entry.remark);
        rsp.msg_mod_remark_rsp.setHasFlag(true);
        return rsp;
    }

    /** Whether each friend is online, a page at a time. */
    private oidb_0x7c0.RspBody friendNetStatus(long self, oidb_0x7c0.ReqBody req) {
        oidb_0x7c0.GetFrdNetStatusReq in = req.msg_get_frd_net_status_req;
        List<Long> uins = new ArrayList<Long>(account(self).friends.keySet());
        int start = Math.min(uins.size(), in.uint32_start_idx.get());
        int num = in.uint32_req_num.get() > 0 ? in.uint32_req_num.get() : uins.size();
        int end = Math.min(uins.size(), start + num);
        oidb_0x7c0.RspBody rsp = new oidb_0x7c0.RspBody();
        oidb_0x7c0.GetFrdNetStatusRsp out = rsp.msg_get_frd_net_status_rsp;
        out.uint64_qqcall_id.set(self);
        for (int i = start; i < end; i++) {
            oidb_0x7c0.OneFrdData one = new oidb_0x7c0.OneFrdData();
            one.uint64_frd_id.set(uins.get(i));
            one.enum_network_type.set(account(uins.get(i)).online ? 1 : 0);
            one.uint32_bind_mobile_qq.set(SignInServer.qqOf(uins.get(i)) != 0 ? 1 : 0);
            out.rpt_msg_one_frd_data.add(one);
        }
        out.uint32_next_start_idx.set(end);
        out.uint32_over.set(end >= uins.size() ? 1 : 0);
        out.setHasFlag(true);
        return rsp;
    }

    /** The account has seen the new friends it names: they are no longer new. */
    private oidb_0x5de.RspBody seeNewFriends(long self, oidb_0x5de.ReqBody req) {
        Account me = account(self);
        for (Object o : req.msg_update_frd_time_req.rpt_uint64_new_qqcall_id.get()) {
            FriendEntry entry = me.friends.get((Long) o);
            if (entry != null) {
                entry.isNew = false;
            }
        }
        oidb_0x5de.RspBody rsp = new oidb_0x5de.RspBody();
        rsp.msg_update_frd_time_rsp.uint64_qqcall_id.set(self);
        rsp.msg_update_frd_time_rsp.setHasFlag(true);
        return rsp;
    }

    /** Accounts in this account's phone book that are not its friends yet and that it has not seen. */
    private List<Long> recommendedFor(Account me) {
        List<Long> out = new ArrayList<Long>();
        for (String phone : me.contacts.keySet()) {
            Long uin = uinOfPhone(phone);
            if (uin != null && uin != me.uin && !me.friends.containsKey(uin) && !me.recommendSeen.contains(uin)
                    && !out.contains(uin)) {
                out.add(uin);
            }
        }
        return out;
    }

    private oidb_0x7e2.RspBody recommendations(long self, oidb_0x7e2.ReqBody req) {
        Account me = account(self);
        oidb_0x7e2.ReqBodyType1 in = req.msg_body_type1;
        List<Long> uins = recommendedFor(me);
        int start = Math.min(uins.size(), in.uint32_start_idx.get());
        int num = in.uint32_want_num.get() > 0 ? in.uint32_want_num.get() : uins.size();
        int end = Math.min(uins.size(), start + num);
        oidb_0x7e2.RspBody rsp = new oidb_0x7e2.RspBody();
        oidb_0x7e2.RspBodyType1 out = rsp.msg_body_type1;
        out.uint64_qqcall_id.set(self);
        out.uint32_sequence.set((int) me.contactsSeq);
        for (int i = start; i < end; i++) {
            long uin = uins.get(i);
            oidb_0x7e2.OneFrdData one = new oidb_0x7e2.OneFrdData();
            one.uint64_frd_id.set(uin);
            String phone = phoneInContacts(me, uin);
            one.str_telno.set(ByteStringMicro.copyFromUtf8(phone));
            one.str_name.set(ByteStringMicro.copyFromUtf8(me.contacts.get(phone)));
            one.uint64_bind_qq.set(SignInServer.qqOf(uin));
            out.rpt_msg_one_frd_data.add(one);
        }
        out.uint32_next_start_idx.set(end);
        out.uint32_over.set(end >= uins.size() ? 1 : 0);
        out.setHasFlag(true);
        return rsp;
    }

    private oidb_0x7c3.RspBody seeRecommendations(long self, oidb_0x7c3.ReqBody req) {
        oidb_0x7c3.RspBody rsp = new oidb_0x7c3.RspBody();
        for (Object o : req.msg_update_frd_recommend_flag_req.rpt_uint64_qcallid_list.get()) {
            account(self).recommendSeen.add((Long) o);
            rsp.msg_update_frd_recommend_flag_rsp.rpt_uint64_qcallid_list.add(o);
        }
        rsp.msg_update_frd_recommend_flag_rsp.uint64_qqcall_id.set(self);
        rsp.msg_update_frd_recommend_flag_rsp.setHasFlag(true);
        return rsp;
    }

    // ------------------------------------------------------------------ phone book

    /** The account of a phone number as a phone book writes it (spaces, dashes, with or without +86). */
    private static Long uinOfPhone(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("[^0-9]", "");
        String local = digits.startsWith("86") && digits.length() > 11 ? digits.substring(2) : digits;
        for (String candidate : new String[] {phone, digits, "+" + digits, local, "86" + local, "+86" + local}) {
            Long uin = SignInServer.uinOf(candidate);
            if (uin != null) {
                return uin;
            }
        }
        return null;
    }

    private static String phoneInContacts(Account me, long uin) {
        for (String phone : me.contacts.keySet()) {
            Long found = uinOfPhone(phone);
            if (found != null && found == uin) {
                return phone;
            }
        }
        return "";
    }

    /** The key the app files a phone book entry under: MD5 of the name's first 10 bytes and the number, in hex. */
    static String contactKey(String name, String number) {
        byte[] nameBytes = name.getBytes();
        byte[] numBytes = number.getBytes();
        int nameLen = Math.min(10, nameBytes.length);
        byte[] all = new byte[nameLen + numBytes.length];
        System.arraycopy(nameBytes, 0, all, 0, nameLen);
        System.arraycopy(numBytes, 0, all, nameLen, numBytes.length);
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(all)) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The phone book: the device check (ReqBindingInfo), its upload (ReqUpdateContacts) and the
     * entries that belong to accounts (ReqGetContactsV2), a page at a time.
     */
    private MessageMicro contacts(long self, String cmd, byte[] body) throws Exception {
        Account me = account(self);
        if ("QCallContacts.ReqBindingInfo".equals(cmd)) {
            QCallContacts.ReqBindingInfo req = parse(new QCallContacts.ReqBindingInfo(), body);
            QCallContacts.RespBindingInfo rsp = new QCallContacts.RespBindingInfo();
            rsp.result.setValue(0);
            rsp.in_guid_list.set(me.contactDevices.contains(req.guid.get()));
            rsp.last_used.set(req.guid.get().equals(me.lastContactDevice));
            return rsp;
        }
        if ("QCallContacts.ReqUpdateContacts".equals(cmd)) {
            QCallContacts.ReqUpdateContacts req = parse(new QCallContacts.ReqUpdateContacts(), body);
            if (req.replace.get()) {
                me.contacts.clear();
            }
            for (Object o : req.del_contacts_list.get()) {
                me.contacts.remove(((QCallContacts.Contacts) o).phone.get());
            }
            for (Object o : req.add_contacts_list.get()) {
                QCallContacts.Contacts c = (QCallContacts.Contacts) o;
                me.contacts.put(c.phone.get(), c.name.get());
            }
            me.contactsSeq++;
            me.contactDevices.add(req.guid.get());
            me.lastContactDevice = req.guid.get();
            int recommended = recommendedFor(me).size();
            if (recommended > 0) {
                // the uploader's book holds accounts it may know: the notice has it ask for them (0x7e2)
                msgtype0x210_submsgtype0x5b.ForwardBody notice = new msgtype0x210_submsgtype0x5b.ForwardBody();
                notice.uint32_op_type.set(OP_RECOMMEND_FRIENDS);
                notice.msg_recommend_frd_data_2.uint32_recommend_type.set(me.contactsSeq == 1 ? RECOMMEND_FIRST : RECOMMEND_NEW);
                notice.msg_recommend_frd_data_2.uint32_num.set(recommended);
                notice.msg_recommend_frd_data_2.setHasFlag(true);
                profilePush(self, self, notice);
            }
            QCallContacts.RespUpdateContacts rsp = new QCallContacts.RespUpdateContacts();
            rsp.result.setValue(0);
            return rsp;
        }
        if ("QCallContacts.ReqGetContactsV2".equals(cmd)) {
            QCallContacts.ReqGetContactsV2 req = parse(new QCallContacts.ReqGetContactsV2(), body);
            List<Map.Entry<String, String>> users = new ArrayList<Map.Entry<String, String>>();
            for (Map.Entry<String, String> e : me.contacts.entrySet()) {
                if (uinOfPhone(e.getKey()) != null) {
                    users.add(e);
                }
            }
            int start = Math.min(users.size(), req.offset.get());
            int num = req.want_num.get() > 0 ? req.want_num.get() : users.size();
            int end = Math.min(users.size(), start + num);
            QCallContacts.RespGetContactsV2 rsp = new QCallContacts.RespGetContactsV2();
            rsp.result.setValue(0);
            for (int i = start; i < end; i++) {
                Map.Entry<String, String> e = users.get(i);
                QCallContacts.ContactsV2 c = new QCallContacts.ContactsV2();
                c.orig_mobile_md5.set(contactKey(e.getValue(), e.getKey()));
                c.qcall_id.set(uinOfPhone(e.getKey()));
                rsp.contact_list.add(c);
            }
            rsp.complete_flag.set(end >= users.size());
            rsp.seq.set(me.contactsSeq);
            return rsp;
        }
        return null;
    }


    // ------------------------------------------------------------------ message lifetimes

    private int lastMsgTimeStamp;

    /** A server time for a lifetime change, later than every one before it. */
    private int nextMsgTimeStamp() {
        int now = (int) (System.currentTimeMillis() / 1000L);
        lastMsgTimeStamp = Math.max(now, lastMsgTimeStamp + 1);
        return lastMsgTimeStamp;
    }

    /**
     * Sets (or cancels) how long the messages with each friend named live. The friend keeps the
     * same lifetime, marked as set by the other side, and reads it on its next pull.
     */
    private oidb_0x65f.RspBody setMessageTimes(long self, oidb_0x65f.ReqBody req) {
        oidb_0x65f.SetMsgValidTimeReq in = req.msg_set_req;
        oidb_0x65f.RspBody rsp = new oidb_0x65f.RspBody();
        oidb_0x65f.SetMsgValidTimeRsp out = rsp.msg_set_rsp;
        out.uint64_qqcall_id.set(self);
        out.uint32_set_or_cancel.set(in.uint32_set_or_cancel.get());
        out.uint32_rsp_type.set(in.uint32_req_type.get());
        boolean cancel = in.uint32_set_or_cancel.get() == 0;
        for (Object o : in.rpt_msg_one_req_data.get()) {
            oidb_0x65f.OneReqData one = (oidb_0x65f.OneReqData) o;
            long peer = one.uint64_frd_id.get();
            if (!exists(peer)) {
                continue;
            }
            int stamp = nextMsgTimeStamp();
            MsgTime mine = new MsgTime();
            mine.timeLength = cancel ? 0 : one.uint32_time_length.get();
            mine.direction = 0;
            mine.setTime = stamp;
            mine.setTimeUs = stamp;
            account(self).msgTimes.put(peer, mine);
            MsgTime theirs = new MsgTime();
            theirs.timeLength = mine.timeLength;
            theirs.direction = 1;
            theirs.setTime = stamp;
            theirs.setTimeUs = stamp;
            account(peer).msgTimes.put(self, theirs);
            msgtype0x210_submsgtype0x5b.ForwardBody change = new msgtype0x210_submsgtype0x5b.ForwardBody();
            change.uint32_op_type.set(OP_MSG_VALID_TIME);
            msgtype0x210_submsgtype0x5b.SetMsgValidTime valid = change.msg_set_valid_time;
            valid.uint64_qqcall_id.set(self);
            valid.uint64_qqcall_frd_id.set(peer);
            valid.uint32_set_or_cancel.set(in.uint32_set_or_cancel.get());
            valid.uint32_time_length.set(theirs.timeLength);
            valid.uint32_set_time.set(stamp);
            valid.uint32_seq.set(stamp);
            valid.uint32_set_time_us.set(stamp);
            valid.uint32_req_type.set(in.uint32_req_type.get());
            valid.setHasFlag(true);
            profilePush(self, peer, change);
            oidb_0x65f.OneRspData data = new oidb_0x65f.OneRspData();
            data.uint64_frd_id.set(peer);
            oidb_0x65f.OneRspRowKey row = new oidb_0x65f.OneRspRowKey();
            row.uint32_time_length.set(mine.timeLength);
            row.uint32_direction.set(mine.direction);
            row.uint32_set_time.set(mine.setTime);
            row.uint32_seq.set(mine.setTime);
            row.uint32_set_time_us.set(mine.setTimeUs);
            data.rpt_msg_one_rsp_row_key.add(row);
            out.rpt_msg_one_rsp_data.add(data);
        }
        out.setHasFlag(true);
        return rsp;
    }

    /** The lifetimes changed after the time the client gives (all of them when it asks for the whole list), a page at a time. */
    private oidb_0x65d.RspBody messageTimes(long self, oidb_0x65d.ReqBody req) {
        oidb_0x65d.GetMsgValidTimeReq in = req.msg_get_req;
        boolean all = in.uint32_get_all_list.get() != 0;
        List<Map.Entry<Long, MsgTime>> changed = new ArrayList<Map.Entry<Long, MsgTime>>();
        int latest = in.uint32_set_time.get();
        for (Map.Entry<Long, MsgTime> e : account(self).msgTimes.entrySet()) {
            if (all || e.getValue().setTime > in.uint32_set_time.get()) {
                changed.add(e);
            }
            latest = Math.max(latest, e.getValue().setTime);
        }
        int start = Math.min(changed.size(), in.uint32_idx.get());
        int num = in.uint32_req_num.get() > 0 ? in.uint32_req_num.get() : changed.size();
        int end = Math.min(changed.size(), start + num);
        oidb_0x65d.RspBody rsp = new oidb_0x65d.RspBody();
        oidb_0x65d.GetMsgValidTimeRsp out = rsp.msg_get_rsp;
        out.uint64_qqcall_id.set(self);
        out.uint32_rsp_type.set(in.uint32_req_type.get());
        for (int i = start; i < end; i++) {
            MsgTime t = changed.get(i).getValue();
            oidb_0x65d.OneRspData one = new oidb_0x65d.OneRspData();
            one.uint64_frd_id.set(changed.get(i).getKey());
            one.uint32_time_length.set(t.timeLength);
            one.uint32_direction.set(t.direction);
            one.uint32_set_time.set(t.setTime);
            one.uint32_seq.set(t.setTime);
            one.uint32_set_time_us.set(t.setTimeUs);
            out.rpt_msg_one_rsp_data.add(one);
        }
        out.uint32_next_idx.set(end);
        out.uint32_all_over.set(end >= changed.size() ? 1 : 0);
        out.uint32_set_time.set(latest);
        out.setHasFlag(true);
        return rsp;
    }

    /** Unread counts of the account's groups (1), or a group read up to a sequence (2). */
    private cmd0xa82.RspBody groupUnread(long self, cmd0xa82.ReqBody req) {
        cmd0xa82.RspBody rsp = new cmd0xa82.RspBody();
        Account me = account(self);
        int code = 0;
        if (req.u32_subcmd.get() == 1) {
            for (Group g : groups.values()) {
                if (g.members.containsKey(self)) {
                    cmd0xa82.GetUnreadNumRsp.UnreadNum n = new cmd0xa82.GetUnreadNumRsp.UnreadNum();
                    n.enum_group_type.set(g.team ? 1 : 2); // 2: discussion, as the app reads it
                    n.u64_group_uin.set(g.uin);
                    n.u32_curr_seq.set(g.messages.size());
                    Integer read = me.groupReadSeq.get(g.uin);
                    n.u32_read_seq.set(read == null ? 0 : read);
                    rsp.msg_get_unread_num.msg_unread_num.add(n);
                }
            }
            rsp.msg_get_unread_num.setHasFlag(true);
        } else if (req.u32_subcmd.get() == 2) {
            Group g = groups.get(req.msg_read_msg.u64_group_uin.get());
            if (g == null || !g.members.containsKey(self)) {
                code = RESULT_NOT_MEMBER;
            } else {
                me.groupReadSeq.put(g.uin, Math.min(g.messages.size(), req.msg_read_msg.u32_read_seq.get()));
            }
        } else {
            code = RESULT_BAD_REQUEST;
        }
        rsp.msg_err_info.uint32_code.set(code);
        rsp.msg_err_info.setHasFlag(true);
        return rsp;
    }

    // ------------------------------------------------------------------ cards and search

    /** Cards by account (service type 1), by bound QQ number (2) or by phone number (10). */
    private oidb_0x5e3.RspBody cards(long self, oidb_0x5e3.ReqBody req) {
        oidb_0x5e3.RspBody rsp = new oidb_0x5e3.RspBody();
        Account me = account(self);
        for (Object o : req.rpt_msg_get_qcall_uin_req.rpt_uint64_uins.get()) {
            long uin = (Long) o;
            if (!exists(uin)) {
                rsp.rpt_uint64_not_exist_qcall_uins.add(uin);
                continue;
            }
            Account a = account(uin);
            oidb_0x5e3.GetQCallUinRsp card = new oidb_0x5e3.GetQCallUinRsp();
            card.uint64_uin.set(uin);
            card.bytes_nick.set(ByteStringMicro.copyFromUtf8(a.nick));
            card.uint32_gender.set(a.gender);
            card.uint32_birthday.set(a.birthday);
            FriendEntry friend = me.friends.get(uin);
            card.bytes_remark.set(ByteStringMicro.copyFromUtf8(friend == null || friend.remark == null ? "" : friend.remark));
            card.uint32_netstatus.set(a.online ? 1 : 0);
            long qq = SignInServer.qqOf(uin);
            card.uint32_qq.set((int) qq);
            card.uint64_contact_qq.set(qq);
            // the number goes with the card (a card without one is of an account out of use); it is
            // marked shown to the account itself and to its friends only, and the app hides it from others
            boolean shown = uin == self || a.friends.containsKey(self);
            card.bytes_gsm.set(ByteStringMicro.copyFromUtf8(mobileOf(uin)));
            card.bytes_new_gsm.set(ByteStringMicro.copyFromUtf8(mobileOf(uin)));
            card.uint32_mask_gsm.set(shown ? 0 : 1);
            rsp.rpt_msg_get_qcall_uin_rsps.add(card);
        }
        for (Object o : req.rpt_msg_get_qq_uin_req.rpt_uint64_uins.get()) {
            long qq = (Long) o;
            for (Account a : accounts.values()) {
                if (qq != 0 && SignInServer.qqOf(a.uin) == qq) {
                    oidb_0x5e3.GetQQUinRsp card = new oidb_0x5e3.GetQQUinRsp();
                    card.uint64_uin.set(qq);
                    card.uint64_qcall_id.set(a.uin);
                    card.bytes_nick.set(ByteStringMicro.copyFromUtf8(a.nick));
                    card.uint32_gender.set(a.gender);
                    card.uint32_birthday.set(a.birthday);
                    card.uint32_netstatus.set(a.online ? 1 : 0);
                    rsp.rpt_msg_get_qq_uin_rsps.add(card);
                }
            }
        }
        for (Object o : req.msg_get_phone_req.rpt_bytes_phones.get()) {
            String phone = ((ByteStringMicro) o).toStringUtf8();
            Long uin = SignInServer.uinOf(phone);
            oidb_0x5e3.GetPhoneRsp r = new oidb_0x5e3.GetPhoneRsp();
            r.bytes_phone.set(ByteStringMicro.copyFromUtf8(phone));
            long qq = uin == null ? 0 : SignInServer.qqOf(uin);
            r.uint64_contact_qq.set(qq);
            r.uint32_qq_status.set(qq != 0 && account(uin).online ? 1 : 0);
            rsp.rpt_msg_get_phone_rsps.add(r);
        }
        return rsp;
    }

    /** The random-chat cards of the accounts asked for, with the parts asked for (name, gender, photo wall). */
    private RandomChatCardInfo.RspBody randomChatCards(RandomChatCardInfo.ReqBody req) {
        RandomChatCardInfo.RspBody rsp = new RandomChatCardInfo.RspBody();
        for (Object o : req.rpt_uint64_qid.get()) {
            long uin = (Long) o;
            if (!exists(uin)) {
                rsp.rpt_uint64_not_exist_qid.add(uin);
                continue;
            }
            Account a = account(uin);
            RandomChatCardInfo.ScoreInfo info = new RandomChatCardInfo.ScoreInfo();
            info.uint64_qid.set(uin);
            if (req.uint32_req_nick.get() != 0) {
                info.bytes_nick.set(ByteStringMicro.copyFromUtf8(a.nick));
            }
            if (req.uint32_req_gender.get() != 0) {
                info.uint32_gender.set(a.gender);
            }
            if (req.uint32_req_photo_info.get() != 0) {
                // a limit of 0 lists the whole wall
                int limit = req.uint32_limit_photo_info.get();
                info.msg_photo_info.uint32_timestamp.set(a.photoWallTime);
                info.msg_photo_info.setHasFlag(true);
                for (Map.Entry<Integer, Integer> p : a.photoWall.entrySet()) {
                    if (limit > 0 && info.msg_photo_info.rpt_msg_photo_url_info.size() >= limit) {
                        break;
                    }
                    RandomChatCardInfo.PhontUrlInfo photo = new RandomChatCardInfo.PhontUrlInfo();
                    photo.uint32_photo_id.set(p.getKey());
                    photo.uint32_add_time.set(p.getValue());
                    info.msg_photo_info.rpt_msg_photo_url_info.add(photo);
                }
            }
            rsp.rpt_msg_score_info.add(info);
        }
        return rsp;
    }

    /**
     * Sets the account's photo wall to the ids given, in their order; 0 (no photo) and repeats are
     * left out. The pictures are on the upload server, so their addresses are not known here.
     */
    private RandomChatUpdatePhotowall.RspBody updatePhotoWall(long self, RandomChatUpdatePhotowall.ReqBody req) {
        RandomChatUpdatePhotowall.RspBody rsp = new RandomChatUpdatePhotowall.RspBody();
        if (!exists(self)) {
            rsp.str_errorinfo.set("no such account");
            return rsp;
        }
        Account me = account(self);
        int now = (int) (System.currentTimeMillis() / 1000);
        LinkedHashMap<Integer, Integer> wall = new LinkedHashMap<Integer, Integer>();
        for (Object o : req.rpt_uint32_photoids.get()) {
            int id = (Integer) o;
            if (id != 0 && !wall.containsKey(id)) {
                Integer added = me.photoWall.get(id);
                wall.put(id, added == null ? now : added);
            }
        }
        me.photoWall.clear();
        me.photoWall.putAll(wall);
        me.photoWallTime = now;
        for (Integer id : wall.keySet()) {
            RandomChatUpdatePhotowall.photoInfo photo = new RandomChatUpdatePhotowall.photoInfo();
            photo.uint32_photoid.set(id);
            rsp.rpt_msg_photoinfo.add(photo);
        }
        rsp.uint32_timestamp.set(now);
        return rsp;
    }

    /** Sets the account's own nickname, gender and birthday (only the fields the request carries). */
    private MessageMicro setCard(long self, oidb_0x5e4.ReqBody req) {
        if (req.uint64_uin.get() != self) {
            return null;
        }
        Account me = account(self);
        if (req.bytes_nick.has()) {
            me.nick = req.bytes_nick.get().toStringUtf8();
        }
        if (req.uint32_gender.has()) {
            me.gender = req.uint32_gender.get();
        }
        if (req.uint32_birthday.has()) {
            me.birthday = req.uint32_birthday.get();
        }
        return new oidb_0x5e4.RspBody();
    }

    /**
     * Finds accounts by number (match flag 1), by phone number with or without the country code
     * (2), or by a part of their nickname (3).
     */
    private oidb_0x51b.RspBody search(long self, oidb_0x51b.ReqBody req) {
        String key = req.bytes_req_key.get().toStringUtf8().trim();
        String cc = req.bytes_req_country_code.get().toStringUtf8().trim();
        LinkedHashMap<Long, Integer> found = new LinkedHashMap<Long, Integer>();
        if (key.matches("[0-9]+")) {
            long uin = AccountUtil.parseUin(key);
            if (exists(uin)) {
                found.put(uin, 1);
            }
        }
        String digits = key.startsWith("+") ? key.substring(1) : key;
        for (String phone : new String[] {key, digits, cc + digits, "+" + cc + digits, "+" + digits}) {
            Long uin = SignInServer.uinOf(phone);
            if (uin != null && !found.containsKey(uin)) {
                found.put(uin, 2);
            }
        }
        if (!key.isEmpty()) {
            for (Account a : accounts.values()) {
                if (!found.containsKey(a.uin) && a.nick.contains(key)) {
                    found.put(a.uin, 3);
                }
            }
        }
        List<Long> uins = new ArrayList<Long>(found.keySet());
        int page = req.uint32_req_next_page.get();
        int max = req.uint32_max_rsp_count.get() > 0 ? req.uint32_max_rsp_count.get() : uins.size();
        int start = Math.min(uins.size(), page * max);
        int end = Math.min(uins.size(), start + max);
        oidb_0x51b.RspBody rsp = new oidb_0x51b.RspBody();
        rsp.uint64_qcall_id.set(self);
        rsp.uint32_session_id.set(req.uint32_session_id.get());
        for (int i = start; i < end; i++) {
            Account a = account(uins.get(i));
            oidb_0x51b.SearchQcallUinRsp r = new oidb_0x51b.SearchQcallUinRsp();
            r.uint64_qcall_id.set(a.uin);
            r.bytes_nick.set(ByteStringMicro.copyFromUtf8(a.nick));
            r.uint32_gender.set(a.gender);
            r.uint32_birthday.set(a.birthday);
            r.uint32_match_flag.set(found.get(a.uin));
            rsp.rpt_msg_get_qcall_uin_rsps.add(r);
        }
        rsp.uint32_result_is_end.set(end >= uins.size() ? 1 : 0);
        rsp.uint32_req_next_page.set(page + 1);
        return rsp;
    }

    // ------------------------------------------------------------------ group messages

    /**
     * A message to a team or discussion: it gets the group's next sequence, is kept with the
     * group, and is pushed to the other members.
     */
    private svccmd_im_msg_msg_send.RspBody sendConfMessage(long self, byte[] body) throws Exception {
        svccmd_im_msg_msg_send.ReqBody req = parse(new svccmd_im_msg_msg_send.ReqBody(), body);
        svccmd_im_msg_msg_send.RspBody rsp = new svccmd_im_msg_msg_send.RspBody();
        imsvc_msg_common.Msg msg = req.msg_msg;
        head.RoutineHead routine = msg.msg_msg_head.msg_routine_head;
        long groupUin = routine.msg_conf_info.uint64_conf_uin.get() != 0 ? routine.msg_conf_info.uint64_conf_uin.get()
                : routine.msg_team_info.uint64_team_uin.get();
        Group g = groups.get(groupUin);
        int code = 0;
        if (g == null || !g.members.containsKey(self)) {
            code = RESULT_NOT_MEMBER;
        } else {
            head.ConfInfo conf = routine.msg_conf_info;
            if (g.team) {
                // a team's message is routed by its team info, as the client reads it
                routine.msg_team_info.uint64_from_uin.set(self);
                routine.msg_team_info.uint64_team_uin.set(g.uin);
                routine.msg_team_info.setHasFlag(true);
            } else {
                conf.uint64_from_uin.set(self);
                conf.uint64_conf_uin.set(g.uin);
                conf.bytes_from_uin_nick.set(ByteStringMicro.copyFromUtf8(account(self).nick));
                conf.setHasFlag(true);
            }
            routine.setHasFlag(true);
            int seq = g.messages.size() + 1;
            msg.msg_msg_head.msg_content_head.uint32_server_seq.set(seq);
            msg.msg_msg_head.msg_content_head.uint32_server_time.set((int) (System.currentTimeMillis() / 1000L));
            msg.msg_msg_head.msg_content_head.setHasFlag(true);
            msg.msg_msg_head.setHasFlag(true);
            msg.setHasFlag(true);
            g.messages.add(msg);
            rsp.uint32_confmsg_seq.set(seq);
            for (Long member : g.members.keySet()) {
                if (member != self) {
                    svccmd_im_push_msg_push.ReqBody push = new svccmd_im_push_msg_push.ReqBody();
                    push.bytes_session_data.set(ByteStringMicro.copyFrom(longBytes((g.uin << 20) | seq)));
                    if (!g.team) {
                        conf.uint64_to_uin.set(member);
                    }
                    push.msg_msg.set(msg);
                    pushTo(member, "im_push.confmsg_push", push.toByteArray());
                }
            }
            if (!g.team) {
                conf.uint64_to_uin.set(0);
            }
        }
        rsp.msg_cmd_error_code.uint32_code.set(code);
        rsp.msg_cmd_error_code.setHasFlag(true);
        return rsp;
    }

    /** A member's read of a group's messages up to a sequence (0: the latest), at most the number asked. */
    private svccmd_im_msg_get_confmsg.RspBody getConfMessages(long self, byte[] body) throws Exception {
        svccmd_im_msg_get_confmsg.ReqBody req = parse(new svccmd_im_msg_get_confmsg.ReqBody(), body);
        svccmd_im_msg_get_confmsg.RspBody rsp = new svccmd_im_msg_get_confmsg.RspBody();
        int code = 0;
        for (Object o : req.rpt_msg_group_msg_req.get()) {
            svccmd_im_msg_get_confmsg.GroupMsgReq in = (svccmd_im_msg_get_confmsg.GroupMsgReq) o;
            Group g = groups.get(in.u64_group_uin.get());
            if (g == null || !g.members.containsKey(self)) {
                code = RESULT_NOT_MEMBER;
                continue;
            }
            int end = in.u32_msg_seq_end.get() > 0 ? Math.min(in.u32_msg_seq_end.get(), g.messages.size()) : g.messages.size();
            int num = in.u32_msg_num.get() > 0 ? in.u32_msg_num.get() : end;
            int start = Math.max(0, end - num);
            svccmd_im_msg_get_confmsg.GroupMsgRsp out = new svccmd_im_msg_get_confmsg.GroupMsgRsp();
            out.u64_group_uin.set(g.uin);
            out.enum_group_type.set(in.enum_group_type.get());
            for (int i = start; i < end; i++) {
                out.rpt_msg_msg.add(g.messages.get(i));
            }
            out.uint32_is_finished.set(start == 0 ? 1 : 0);
            rsp.rpt_msg_group_msg_rsp.add(out);
        }
        rsp.msg_cmd_error_code.uint32_code.set(code);
        rsp.msg_cmd_error_code.setHasFlag(true);
        return rsp;
    }

    /**
     * Opens a rich-media transfer session for the account whose A2 ticket signs the request: the
     * session's ticket and key, and for each service type asked (1 upload, 2 picture download,
     * 3 file download) the transfer server stand-in's address and host (UploadServer).
     */
    private openBdhProto.GetPicAddrAndKeyRspBody richMediaSession(long self, openBdhProto.GetPicAddrAndKeyReqBody req) {
        byte[] a2 = com.qq.taf.jce.HexUtil.hexStr2Bytes(req.msg_login_sig_ticket.bytes_sig_ticket.get().toStringUtf8());
        if (self != AccountUtil.parseUin(req.bytes_tinyid.get().toStringUtf8()) || !SignInServer.validTicket(self, a2)) {
            throw new IllegalArgumentException("bad ticket");
        }
        byte[][] session = UploadServer.openSession(self);
        java.net.InetSocketAddress at = UploadServer.start().address();
        openBdhProto.GetPicAddrAndKeyRspBody rsp = new openBdhProto.GetPicAddrAndKeyRspBody();
        rsp.bytes_bdhsession_ticket.set(ByteStringMicro.copyFrom(session[0]));
        rsp.bytes_bdhsession_key.set(ByteStringMicro.copyFrom(session[1]));
        for (Object type : req.rpt_uint32_service_types.get()) {
            openBdhProto.GetPicAddrAndKeyRspBody.IpAddr addr = new openBdhProto.GetPicAddrAndKeyRspBody.IpAddr();
            addr.uint32_type.set(1);
            // network byte order, as the app reads them (Ipv4Util)
            byte[] ip = at.getAddress().getAddress();
            addr.uint32_ip.set((ip[0] & 0xff) | (ip[1] & 0xff) << 8 | (ip[2] & 0xff) << 16 | (ip[3] & 0xff) << 24);
            addr.uint32_port.set((at.getPort() & 0xff) << 8 | at.getPort() >>> 8);
            openBdhProto.GetPicAddrAndKeyRspBody.SrvAddrs addrs = new openBdhProto.GetPicAddrAndKeyRspBody.SrvAddrs();
            addrs.uint32_service_type.set((Integer) type);
            addrs.rpt_msg_addrs.add(addr);
            addrs.bytes_domain_name.set(ByteStringMicro.copyFromUtf8(UploadServer.HOST));
            rsp.rpt_msg_bdh_addrs.add(addrs);
        }
        return rsp;
    }

    // ------------------------------------------------------------------ messages

    private static long targetOf(head.RoutineHead routine) {
        if (routine.msg_c2c_info.uint64_to_uin.get() != 0) {
            return routine.msg_c2c_info.uint64_to_uin.get();
        }
        return routine.msg_c2c_temp_info.uint64_to_uin.get();
    }

    /**
     * Stores a message for its receiver and pushes it when the receiver is connected. The server
     * stamps who sent it, when, and its place in the receiver's sync order.
     */
    private svccmd_im_msg_msg_send.RspBody sendMessage(long self, byte[] body) throws Exception {
        svccmd_im_msg_msg_send.ReqBody req = parse(new svccmd_im_msg_msg_send.ReqBody(), body);
        svccmd_im_msg_msg_send.RspBody rsp = new svccmd_im_msg_msg_send.RspBody();
        imsvc_msg_common.Msg msg = req.msg_msg;
        long to = targetOf(msg.msg_msg_head.msg_routine_head);
        int code = 0;
        String err = "";
        if (!exists(to)) {
            code = RESULT_NO_ACCOUNT;
            err = "no such account";
        } else if (blocks(to, self)) {
            code = RESULT_BLOCKED;
            err = "blocked";
        } else {
            deliverMessage(self, to, msg);
        }
        rsp.msg_cmd_error_code.uint32_code.set(code);
        rsp.msg_cmd_error_code.bytes_err_msg.set(ByteStringMicro.copyFromUtf8(err));
        rsp.msg_cmd_error_code.setHasFlag(true);
        return rsp;
    }

    private void deliverMessage(long from, long to, imsvc_msg_common.Msg msg) {
        head.C2CInfo c2c = msg.msg_msg_head.msg_routine_head.msg_c2c_info;
        c2c.uint64_from_uin.set(from);
        c2c.uint64_to_uin.set(to);
        c2c.bytes_from_uin_nick.set(ByteStringMicro.copyFromUtf8(account(from).nick));
        c2c.setHasFlag(true);
        if (msg.msg_msg_head.msg_content_head.uint32_type.get() == MSG_TYPE_VIDEO) {
            // call signalling routes by the temporary-session head, as the app reads type 562
            head.C2CTempInfo temp = msg.msg_msg_head.msg_routine_head.msg_c2c_temp_info;
            if (!temp.has()) {
                // a call between two accounts (a C2C head): the caller is an account of the app's domain
                temp.enum_from_uin_type.set(1);
                temp.enum_to_domain.set(1);
            }
            temp.uint64_from_uin.set(from);
            temp.uint64_to_uin.set(to);
            temp.bytes_from_uin_nick.set(ByteStringMicro.copyFromUtf8(account(from).nick));
            temp.setHasFlag(true);
        }
        msg.msg_msg_head.msg_routine_head.setHasFlag(true);
        head.ContentHead content = msg.msg_msg_head.msg_content_head;
        content.uint32_server_time.set((int) (System.currentTimeMillis() / 1000L));
        StoredMsg stored = new StoredMsg();
        stored.seq = nextMsgSeq++;
        stored.peer = from;
        content.uint32_server_seq.set((int) stored.seq);
        if (content.uint32_seq.get() == 0 && content.uint32_rand.get() == 0) {
            // a message the server makes gets its own sequence and random, which tell copies apart
            content.uint32_seq.set((int) stored.seq);
            content.uint32_rand.set(random.nextInt());
        }
        content.setHasFlag(true);
        msg.msg_msg_head.setHasFlag(true);
        msg.setHasFlag(true);
        stored.msg = msg;
        Account receiver = account(to);
        receiver.inbox.add(stored);
        pushMessage(to, stored);
    }

    private void pushMessage(long to, StoredMsg stored) {
        svccmd_im_push_msg_push.ReqBody push = new svccmd_im_push_msg_push.ReqBody();
        push.bytes_session_data.set(ByteStringMicro.copyFrom(longBytes(stored.seq)));
        push.msg_msg.set(stored.msg);
        push.uint32_flag.set(0);
        pushTo(to, "im_push.msg_push", push.toByteArray());
    }

    /** Marks the message named by a push acknowledgement delivered. */
    private void ackPush(long self, byte[] body) throws Exception {
        if (body == null) {
            return;
        }
        svccmd_im_push_msg_push.RspBody ack = parse(new svccmd_im_push_msg_push.RspBody(), body);
        markDelivered(self, bytesLong(ack.bytes_session_data.get().toByteArray()));
    }

    private void markDelivered(long self, long seq) {
        for (StoredMsg m : account(self).inbox) {
            if (m.seq == seq) {
                m.delivered = true;
            }
        }
    }

    /**
     * Returns the messages after the client's cookie that it has not acknowledged as pushes,
     * grouped by peer; the new cookie names the last message of the account.
     */
    private svccmd_im_msg_msg_sync.RspBody sync(long self, byte[] body) throws Exception {
        svccmd_im_msg_msg_sync.ReqBody req = new svccmd_im_msg_msg_sync.ReqBody();
        if (body != null) {
            req.mergeFrom(body);
        }
        long after = bytesLong(req.bytes_cookie.get().toByteArray());
        Account me = account(self);
        LinkedHashMap<Long, svccmd_im_msg_msg_sync.UinPairMsg> pairs = new LinkedHashMap<Long, svccmd_im_msg_msg_sync.UinPairMsg>();
        long last = after;
        for (StoredMsg m : me.inbox) {
            last = Math.max(last, m.seq);
            if (m.seq <= after || m.delivered) {
                continue;
            }
            svccmd_im_msg_msg_sync.UinPairMsg pair = pairs.get(m.peer);
            if (pair == null) {
                pair = new svccmd_im_msg_msg_sync.UinPairMsg();
                pair.uint64_peer_uin.set(m.peer);
                Integer read = me.lastReadTime.get(m.peer);
                pair.uint32_last_read_time.set(read == null ? 0 : read);
                pairs.put(m.peer, pair);
            }
            pair.rpt_msg_msg.add(m.msg);
            m.delivered = true;
        }
        svccmd_im_msg_msg_sync.RspBody rsp = new svccmd_im_msg_msg_sync.RspBody();
        rsp.msg_cmd_error_code.uint32_code.set(0);
        rsp.msg_cmd_error_code.setHasFlag(true);
        rsp.bytes_cookie.set(ByteStringMicro.copyFrom(longBytes(last)));
        rsp.enum_flag.set(SYNC_FLAG_DONE);
        rsp.rpt_msg_uin_pair_msg.addAll(new ArrayList<svccmd_im_msg_msg_sync.UinPairMsg>(pairs.values()));
        rsp.uint32_server_time.set((int) (System.currentTimeMillis() / 1000L));
        rsp.uint32_is_online_sync.set(req.uint32_is_online_sync.get());
        return rsp;
    }


    /** Drops the messages named (sender, receiver, random and sequence) from the account's store. */
    private svccmd_im_msg_msg_remove.RspBody removeMessages(long self, svccmd_im_msg_msg_remove.ReqBody req) {
        Account me = account(self);
        for (svccmd_im_msg_msg_remove.MsgKey key : req.rpt_msg_msg_key.get()) {
            for (java.util.Iterator<StoredMsg> it = me.inbox.iterator(); it.hasNext();) {
                imsvc_msg_common.Msg m = it.next().msg;
                head.ContentHead content = m.msg_msg_head.msg_content_head;
                head.C2CInfo c2c = m.msg_msg_head.msg_routine_head.msg_c2c_info;
                if (c2c.uint64_from_uin.get() == key.uint64_from_uin.get() && c2c.uint64_to_uin.get() == key.uint64_to_uin.get()
                        && content.uint32_rand.get() == key.uint32_rand.get() && content.uint32_seq.get() == key.uint32_seq.get()) {
                    it.remove();
                }
            }
        }
        svccmd_im_msg_msg_remove.RspBody rsp = new svccmd_im_msg_msg_remove.RspBody();
        rsp.msg_cmd_error_code.uint32_code.set(0);
        rsp.msg_cmd_error_code.setHasFlag(true);
        return rsp;
    }

    /** Keeps how far the account has read with each peer; its syncs carry it back. */
    private svccmd_im_msg_msg_report.RspBody reportRead(long self, svccmd_im_msg_msg_report.ReqBody req) {
        Account me = account(self);
        for (Object o : req.rpt_msg_uinpair_read_info.get()) {
            svccmd_im_msg_msg_report.UinPairReadInfo info = (svccmd_im_msg_msg_report.UinPairReadInfo) o;
            Integer old = me.lastReadTime.get(info.uint64_peer_uin.get());
            me.lastReadTime.put(info.uint64_peer_uin.get(), Math.max(old == null ? 0 : old, info.uint32_last_read_time.get()));
        }
        svccmd_im_msg_msg_report.RspBody rsp = new svccmd_im_msg_msg_report.RspBody();
        rsp.msg_cmd_error_code.uint32_code.set(0);
        rsp.msg_cmd_error_code.setHasFlag(true);
        return rsp;
    }

    // ------------------------------------------------------------------ calls

    /**
     * Call signalling: the caller's packet goes to the callee as a video invite push (or on its
     * next sync); a callee that blacklisted the caller refuses it.
     */

    /** Call type: the callee is an account, reached through the app. */
    public static final int CALL_TYPE_APP = 1;
    /** Call type: the number is called back; the app waits for its phone to ring. */
    public static final int CALL_TYPE_CALLBACK = 4;
    /** Call type: the number has no account; the phone's own dialer calls it. */
    public static final int CALL_TYPE_SYSTEM = 5;
    /** Call policy of a request that forces a call through the phone network (PSTN). */
    public static final int CALL_POLICY_PSTN = 1;
    /** Call policy of a request that forces a call-back. */
    public static final int CALL_POLICY_CALLBACK = 2;
    /** Voip error of a callee who blacklisted the caller, or of an operation this server has no lines for. */
    public static final int VOIP_REFUSED = 1;
    /** Voip error of a system-call answer: the account has no call time for the call asked for. */
    public static final int VOIP_NO_CALL_TIME = 3;
    /** Voip error of a system-call answer: the number can't be reached through the app. */
    public static final int VOIP_NOT_ON_APP = 6;

    /**
     * The call service: how a call to an account or number goes (the call-type request, which
     * honours a forced call-back or phone-network call), the network test (there is no relay to
     * measure, so it lists no servers), and the paid phone lines (multi-party phone calls), which
     * this server does not have.
     */
    /**
     * The call-time service: an invite card (cmd 0), whose id the share link carries, made once an
     * account and kept. Nothing is bought or awarded through this server: every other request is
     * refused.
     */
    private svccmd_im_msg_general.RspBody payLogic(long self, svccmd_im_msg_general.ReqBody req) throws Exception {
        lightalk_pay_logic.PayLogicReq in = parse(new lightalk_pay_logic.PayLogicReq(),
                req.msg_msg.msg_msg_body.msg_content.get().toByteArray());
        lightalk_pay_logic.PayLogicRsp out = new lightalk_pay_logic.PayLogicRsp();
        out.uint32_cmd.set(in.uint32_cmd.get());
        out.uint32_seq.set(in.uint32_seq.get());
        if (in.uint32_cmd.get() == 0 && exists(self)) {
            Account a = account(self);
            if (a.inviteCard == null) {
                a.inviteCard = Long.toHexString(self) + Long.toHexString(new java.security.SecureRandom().nextLong() >>> 16);
            }
            out.msg_gen_card_rsp.bytes_card_id.set(ByteStringMicro.copyFromUtf8(a.inviteCard));
            out.msg_gen_card_rsp.setHasFlag(true);
        } else {
            out.uint32_ret_code.set(1);
            out.bytes_err_msg.set(ByteStringMicro.copyFromUtf8("not offered"));
        }
        svccmd_im_msg_general.RspBody rsp = new svccmd_im_msg_general.RspBody();
        rsp.msg_cmd_error_code.uint32_code.set(0);
        rsp.msg_cmd_error_code.setHasFlag(true);
        rsp.bytes_rsp_data.set(ByteStringMicro.copyFrom(out.toByteArray()));
        return rsp;
    }

    private svccmd_im_msg_general.RspBody voip(long self, svccmd_im_msg_general.ReqBody req) throws Exception {
        imsvc_msg_common.Msg msg = req.msg_msg;
        hd_video_voip.ReqBody in = parse(new hd_video_voip.ReqBody(), msg.msg_msg_body.msg_content.get().toByteArray());
        hd_video_voip.RspBody out = new hd_video_voip.RspBody();
        hd_video_voip.VoipHead h = out.msg_voip_head;
        h.uint64_uin.set(self);
        h.uint64_seq.set(in.msg_voip_head.uint64_seq.get());
        h.uint32_cmd.set(in.msg_voip_head.uint32_cmd.get());
        h.bytes_build_ver.set(in.msg_voip_head.bytes_build_ver.get());
        h.uint32_term_type.set(in.msg_voip_head.uint32_term_type.get());
        h.int32_sub_service_type.setValue(in.msg_voip_head.int32_sub_service_type.getValue());
        h.setHasFlag(true);
        String refused = null;
        if (in.msg_phone_bind_req_body.has()) {
            head.C2CInfo c2c = msg.msg_msg_head.msg_routine_head.msg_c2c_info;
            hd_video_voip.TelInfo toTel = in.msg_phone_bind_req_body.msg_to_tel;
            String phone = toTel.bytes_nation.get().toStringUtf8() + toTel.bytes_mobile.get().toStringUtf8();
            Long callee = null;
            long to = c2c.uint64_to_uin.get();
            if (c2c.enum_to_uin_type.get() == 1) {
                // a QQ number: the account it is bound to
                for (Account a : accounts.values()) {
                    if (to != 0 && SignInServer.qqOf(a.uin) == to) {
                        callee = a.uin;
                    }
                }
            } else if (exists(to)) {
                callee = to;
            }
            if (callee == null && !phone.isEmpty()) {
                callee = uinOfPhone(phone);
            }
            hd_video_voip.CmdPhoneBindRspBody bind = out.msg_phone_bind_rsp_body;
            int policy = in.msg_phone_bind_req_body.uint32_call_policy.get();
            if (callee != null && blocks(callee, self)) {
                refused = "blocked";
            } else if (policy == CALL_POLICY_CALLBACK && !phone.isEmpty()) {
                // the waiting screen waits for the phone to ring; no phone network is here to ring it
                bind.uint32_call_type.set(CALL_TYPE_CALLBACK);
                bind.bytes_call_id.set(ByteStringMicro.copyFromUtf8(self + "-" + h.uint64_seq.get()));
                bind.setHasFlag(true);
            } else if (policy == CALL_POLICY_PSTN) {
                // a phone-network call runs on the account's call time, and nothing is bought here:
                // the app offers the phone's own call instead
                h.uint32_error_no.set(VOIP_NO_CALL_TIME);
                bind.uint32_call_type.set(CALL_TYPE_SYSTEM);
                bind.setHasFlag(true);
            } else if (callee != null && callee != self) {
                // an app call, also the one a forced Ltip (IP) call asks for
                bind.uint32_call_type.set(CALL_TYPE_APP);
                bind.uint64_call_id.set(callee);
                bind.bytes_call_prompt.set(ByteStringMicro.copyFromUtf8(account(callee).online ? ""
                        : account(callee).nick + " is offline and will see the call when back online"));
                bind.setHasFlag(true);
            } else {
                h.uint32_error_no.set(VOIP_NOT_ON_APP);
                bind.uint32_call_type.set(CALL_TYPE_SYSTEM);
                bind.bytes_call_phone.set(ByteStringMicro.copyFromUtf8(phone));
                bind.bytes_call_prompt.set(ByteStringMicro.copyFromUtf8(phone + " has no account: the phone calls it"));
                bind.setHasFlag(true);
            }
        } else if (in.msg_phone_speed_test_req_body.has()) {
            out.msg_phone_speed_test_rsp_body.uint32_result.set(0);
            out.msg_phone_speed_test_rsp_body.setHasFlag(true);
        } else if (in.msg_phone_multi_chat_create_req_body.has() || in.msg_phone_multi_chat_invite_req_body.has()
                || in.msg_phone_multi_chat_query_req_body.has() || in.msg_phone_multi_chat_kick_req_body.has()
                || in.msg_phone_multi_chat_cancel_req_body.has()) {
            // a multi-party call's reply is the request's command plus one; a multi-party phone call
            // runs on the account's call time, and nothing is bought here, so no account has any
            h.uint32_cmd.set(in.msg_voip_head.uint32_cmd.get() + 1);
            refused = "no call time";
        } else {
            refused = "no phone lines";
        }
        if (refused != null) {
            h.uint32_error_no.set(VOIP_REFUSED);
            out.msg_failed_body.uint32_error_code.set(VOIP_REFUSED);
            out.msg_failed_body.bytes_error_info.set(ByteStringMicro.copyFromUtf8(refused));
            out.msg_failed_body.setHasFlag(true);
        }
        svccmd_im_msg_general.RspBody rsp = new svccmd_im_msg_general.RspBody();
        rsp.msg_cmd_error_code.uint32_code.set(0);
        rsp.msg_cmd_error_code.setHasFlag(true);
        rsp.bytes_rsp_data.set(ByteStringMicro.copyFrom(out.toByteArray()));
        return rsp;
    }

    private svccmd_im_msg_general.RspBody relayCall(long self, byte[] body, boolean multi) throws Exception {
        svccmd_im_msg_general.ReqBody req = parse(new svccmd_im_msg_general.ReqBody(), body);
        svccmd_im_msg_general.RspBody rsp = new svccmd_im_msg_general.RspBody();
        imsvc_msg_common.Msg msg = req.msg_msg;
        head.RoutineHead routine = msg.msg_msg_head.msg_routine_head;
        int code = 0;
        String err = "";
        Group g = multi ? groups.get(routine.msg_conf_info.uint64_conf_uin.get()) : null;
        if (g != null) {
            // a multi-party call: every other member of the discussion or team gets the packet
            if (!g.members.containsKey(self)) {
                code = RESULT_NOT_MEMBER;
                err = "not a member";
            } else {
                for (Long member : new ArrayList<Long>(g.members.keySet())) {
                    if (member != self && !blocks(member, self)) {
                        imsvc_msg_common.Msg copy = new imsvc_msg_common.Msg();
                        copy.set(msg);
                        deliverMessage(self, member, copy);
                    }
                }
            }
        } else {
            long to = targetOf(routine);
            if (!exists(to)) {
                code = RESULT_NO_ACCOUNT;
                err = "no such account";
            } else if (blocks(to, self)) {
                code = RESULT_BLOCKED;
                err = "blocked";
            } else {
                if (!multi) {
                    msg.msg_msg_head.msg_content_head.uint32_type.set(MSG_TYPE_VIDEO);
                    msg.msg_msg_head.msg_content_head.uint32_subtype.set(MSG_SUBTYPE_VIDEO_INVITE);
                }
                byte[] sharp = msg.msg_msg_body.msg_content.get().toByteArray();
                // a device that is not connected is in no call: the ring and the answer for it are not kept
                if (multi || clients.containsValue(to) || sharp.length < 3
                        || (sharp[2] != VcController.TYPE_RING && sharp[2] != VcController.TYPE_ACCEPT)) {
                    deliverMessage(self, to, msg);
                }
            }
        }
        rsp.msg_cmd_error_code.uint32_code.set(code);
        rsp.msg_cmd_error_code.bytes_err_msg.set(ByteStringMicro.copyFromUtf8(err));
        rsp.msg_cmd_error_code.setHasFlag(true);
        return rsp;
    }

    // ------------------------------------------------------------------ presence

    /**
     * Head pictures: each account asked for whose head on the upload server is newer than the one
     * the client holds is answered with that head's time and url; the others are left out.
     */
    private QQHeadUrl.QQHeadUrlRsp heads(QQHeadUrl.QQHeadUrlReq req) {
        QQHeadUrl.QQHeadUrlRsp rsp = new QQHeadUrl.QQHeadUrlRsp();
        rsp.result.set(0);
        rsp.dstUsrType.set(req.dstUsrType.get());
        for (QQHeadUrl.ReqUsrInfo asked : req.dstUsrInfos.get()) {
            UploadServer.Picture head = UploadServer.headOf(asked.dstUin.get());
            if (head != null && head.time > asked.timestamp.get()) {
                QQHeadUrl.RspHeadInfo info = new QQHeadUrl.RspHeadInfo();
                info.dstUin.set(asked.dstUin.get());
                info.timestamp.set(head.time);
                info.url.set(UploadServer.headUrl(asked.dstUin.get(), head.time));
                rsp.dstHeadInfos.add(info);
            }
        }
        return rsp;
    }

    /** Network type the status of a connected account reports. */
    private static final int NETWORK_ONLINE = 1;

    /** Whether each account named is online: an online one lists one app instance with its network type. */
    private svccmd_im_status_search.RspBody pullStatus(svccmd_im_status_search.ReqBody req) {
        svccmd_im_status_search.RspBody rsp = new svccmd_im_status_search.RspBody();
        im_status.PullCustomReq in = req.msg_pull_status_req;
        for (Object o : in.uin_lists.get()) {
            long uin = (Long) o;
            im_status.UserStatus status = new im_status.UserStatus();
            status.uin.set(uin);
            Account a = accounts.get(uin);
            if (a != null && a.online) {
                im_status.AppInfo app = new im_status.AppInfo();
                app.app_id.set(in.custom_appid.get());
                im_status.InstanceInfo inst = new im_status.InstanceInfo();
                inst.network_type.set(NETWORK_ONLINE);
                app.ins_lists.add(inst);
                status.app_lists.add(app);
            }
            rsp.msg_pull_status_rsp.requser_status.add(status);
        }
        rsp.msg_pull_status_rsp.custom_flag.set(in.custom_flag.get());
        rsp.msg_pull_status_rsp.setHasFlag(true);
        rsp.msg_cmd_error_code.uint32_code.set(0);
        rsp.msg_cmd_error_code.setHasFlag(true);
        return rsp;
    }

    /** A registration marks the account online and tells it to sync what waits for it. */
    private stat_reg.RspBody registerPush(long self, ToServiceMsg request) {
        Object info = request.getAttribute(ATTR_PUSH_REGISTER_INFO);
        boolean online = CMD_REGISTER_PUSH.equals(request.getServiceCmd());
        if (online && info instanceof PushRegisterInfo) {
            online = ((PushRegisterInfo) info).iStatus != 21;
        }
        Account me = account(self);
        me.online = online;
        stat_reg.RspBody rsp = new stat_reg.RspBody();
        rsp.enum_cmd_error_code.uint32_code.set(0);
        rsp.enum_cmd_error_code.setHasFlag(true);
        rsp.uint32_timestamp.set((int) (System.currentTimeMillis() / 1000L));
        if (online) {
            for (StoredMsg m : me.inbox) {
                if (!m.delivered) {
                    svccmd_im_push_msg_notify.ReqBody notify = new svccmd_im_push_msg_notify.ReqBody();
                    notify.bytes_session_data.set(ByteStringMicro.copyFrom(longBytes(m.seq)));
                    pushTo(self, "im_push.msg_notify", notify.toByteArray());
                    break;
                }
            }
        }
        return rsp;
    }

    // ------------------------------------------------------------------ transport

    private static <M extends MessageMicro> M parse(M message, byte[] data) throws Exception {
        message.mergeFrom(data);
        return message;
    }

    private void pushTo(long uin, String cmd, byte[] body) {
        for (Map.Entry<Client, Long> c : new ArrayList<Map.Entry<Client, Long>>(clients.entrySet())) {
            if (c.getValue() == uin) {
                FromServiceMsg push = new FromServiceMsg(AccountUtil.uinToString(uin), cmd);
                push.putWupBuffer(frame(body));
                push.setMsgSuccess();
                c.getKey().deliver(null, push);
            }
        }
    }

    private static FromServiceMsg newResponse(ToServiceMsg request) {
        FromServiceMsg resp = new FromServiceMsg(request.getAppId(), request.getRequestSsoSeq(), request.getUin(),
                request.getServiceCmd());
        resp.setAppSeq(request.getAppSeq());
        return resp;
    }

    private static void reply(Client conn, ToServiceMsg request, byte[] framed) {
        FromServiceMsg resp = newResponse(request);
        if (framed != null) {
            resp.putWupBuffer(framed);
        }
        resp.setMsgSuccess();
        conn.deliver(request, resp);
    }

    /** A server packet: the body after its 4-byte big-endian length, which counts itself. */
    static byte[] frame(byte[] body) {
        byte[] out = new byte[body.length + 4];
        int len = out.length;
        out[0] = (byte) (len >>> 24);
        out[1] = (byte) (len >>> 16);
        out[2] = (byte) (len >>> 8);
        out[3] = (byte) len;
        System.arraycopy(body, 0, out, 4, body.length);
        return out;
    }

    private static byte[] longBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) v;
            v >>>= 8;
        }
        return b;
    }

    private static long bytesLong(byte[] b) {
        long v = 0;
        if (b == null || b.length != 8) {
            return 0;
        }
        for (byte x : b) {
            v = (v << 8) | (x & 0xff);
        }
        return v;
    }
}
