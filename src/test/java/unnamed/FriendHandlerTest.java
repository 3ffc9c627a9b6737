/*
 * Runs FriendHandler against a fake ServerConnection. setUp signs SELF in, swaps in a connection
 * that records every ToServiceMsg in sent, and registers one FriendChangeListener that writes each
 * event as a line in events. A test calls the handler, drains the main Looper with idle, decodes
 * the last request for a command with lastPkg, then builds a reply with answer and pushes it into
 * MsfCore's response queue. After another idle it checks what the QCallDataCenter managers hold
 * and which events the observers got.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.message.MessageTimeManager2;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.core.net.ServerConnection;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import tencent.im.oidb.QCallAddFriend;
import tencent.im.oidb.QCallDelFriend;
import tencent.im.oidb.QCallFriendList;
import tencent.im.oidb.cmd0x930.cmd0x930;
import tencent.im.oidb.cmd0x65d.oidb_0x65d;
import tencent.im.oidb.cmd0x932.cmd0x932;
import tencent.im.oidb.oidb_sso;

/**
 * FriendHandler (the runtime's handler 1) as the screens use it: each request reaches the server
 * connection packed as the server reads it, and the server's answer comes back through the
 * service core and QCallDispatcher to FriendHandler.onResponse, which stores it and tells the
 * FriendChangeListener observers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class FriendHandlerTest {
    /**
     * Account numbers kept as strings; requests and replies carry them as longs through
     * Long.parseLong, so they must stay numeric.
     */
    private static final String SELF = "10001";
    private static final String PEER = "20002";
    private static final String OTHER = "30003";

    /**
     * Every request handed to the connection, in send order; last and count search it by service
     * command.
     */
    private final List<ToServiceMsg> sent = new ArrayList<ToServiceMsg>();
    /** What the observers were told, one line an event. */
    private final List<String> events = new ArrayList<String>();
    private BaseApplicationImp app;
    private MsfCore core;

    /**
     * The account is added and marked logged in, both in MsfSdkUtils and on the application,
     * before anything is sent; the request checks later expect SELF as uint64_qqcall_id.
     */
    @Before
    public void signIn() {
        app = (BaseApplicationImp) RuntimeEnvironment.getApplication();
        core = MsfService.getCore();
        MsfSdkUtils.addSimpleAccount(SELF);
        MsfSdkUtils.updateSimpleAccount(SELF, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(SELF);
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        // Replaces the core's connection so requests are only recorded; send returns true for
        // every one.
        core.setConnection(new ServerConnection() {
            public boolean send(ToServiceMsg request) {
                sent.add(request);
                return true;
            }
        });
        // Runs the work that sign-in posted to the paused main Looper before the listener is
        // added, so none of it lands in events.
        idle();
        // One listener records every event this class checks; the team and discussion lines print
        // only the uin, or null when the object is null.
        app.addListener(new FriendChangeListener() {
            @Override
            protected void onAddFriend(boolean isSucc, String uin, int resultCode) {
                events.add("add " + isSucc + " " + uin + " " + resultCode);
            }

            @Override
            protected void onDelFriendList(boolean isSucc, String[] uins) {
                events.add("del " + isSucc + " " + Arrays.toString(uins));
            }

            @Override
            protected void onGetFriendList(boolean isSucc, boolean isOver) {
                events.add("list " + isSucc + " " + isOver);
            }

            @Override
            public void onUpdateTeam(boolean isSucc, Team team) {
                events.add("team " + isSucc + " " + (team == null ? null : team.confUin));
            }

            @Override
            public void onModifyTeamName(boolean isSucc, String teamUin, String name, int resultCode, String errorMsg) {
                events.add("teamName " + isSucc + " " + teamUin + " " + name);
            }

            @Override
            public void onModifyDiscussionName(boolean isSucc, String uin) {
                events.add("discussionName " + isSucc + " " + uin);
            }

            @Override
            public void onGetMsgTime(boolean isSucc, int type) {
                events.add("msgTime " + isSucc + " " + type);
            }

            @Override
            public void onGetDiscussionDetailInfo(boolean isSucc, Discussion discussion) {
                events.add("discussion " + isSucc + " " + (discussion == null ? null : discussion.discussionuin));
            }
        });
    }

    @After
    public void disconnect() {
        // The core comes from MsfService.getCore(), so the recording connection is cleared rather
        // than left there for the next test.
        core.setConnection(null);
    }

    /**
     * In PAUSED mode posted work runs only when the Looper is idled; ten passes also run tasks
     * posted by earlier tasks, such as a reply that triggers a further request.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Slot 1 of the app controller's handlers, cast to FriendHandler; the cast fails if that slot
     * holds another type.
     */
    private static FriendHandler handler() {
        return (FriendHandler) BaseApplicationImp.getInstance().getAppController().getHandler(1);
    }

    /**
     * Manager 0 of QCallDataCenter, cast to FriendManager.
     */
    private static FriendManager friends() {
        return (FriendManager) QCallDataCenter.getInstance().getManager(0);
    }

    /** The last request of the command that reached the server, and its OIDB package. */
    private oidb_sso.OIDBSSOPkg lastPkg(String cmd) throws Exception {
        // A request's wup buffer is parsed straight as an OIDBSSOPkg, whereas a reply built by
        // answer gets a 4-byte length in front.
        ToServiceMsg request = last(cmd);
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.mergeFrom(request.getWupBuffer());
        return pkg;
    }

    private ToServiceMsg last(String cmd) {
        // Searches from the end so the newest of repeated commands is returned, as with the second
        // friend-list page.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (cmd.equals(sent.get(i).getServiceCmd())) {
                return sent.get(i);
            }
        }
        // Fails the test when the handler never sent the command.
        throw new AssertionError("nothing sent for " + cmd);
    }

    private int count(String cmd) {
        int n = 0;
        for (ToServiceMsg request : sent) {
            if (cmd.equals(request.getServiceCmd())) {
                n++;
            }
        }
        return n;
    }

    /** The server answers the request with an OIDB package of the given result and body. */
    private void answer(ToServiceMsg request, int result, MessageMicro body) {
        // Only the OIDB result and body are set; a null body leaves bytes_bodybuffer unset, as in
        // the failed recommendation reply.
        oidb_sso.OIDBSSOPkg out = new oidb_sso.OIDBSSOPkg();
        out.uint32_result.set(result);
        if (body != null) {
            out.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body.toByteArray()));
        }
        // A packet of n bytes goes out as n + 4 bytes whose first int is n + 4: the length counts
        // itself.
        byte[] packet = out.toByteArray();
        // The reply reuses the request's app id, SSO sequence, uin and command, so it answers that
        // very request.
        FromServiceMsg reply = new FromServiceMsg(request.getAppId(), request.getRequestSsoSeq(), request.getUin(),
                request.getServiceCmd());
        reply.setMsgSuccess();
        // the service core hands a body on behind its 4-byte length
        reply.putWupBuffer(ByteBuffer.allocate(4 + packet.length).putInt(4 + packet.length).put(packet).array());
        // Queues the reply in the core; idle then runs the dispatch through QCallDispatcher to
        // FriendHandler.onResponse and on to the observers.
        core.addRespToQuque(request, reply);
        idle();
    }

    /**
     * One result entry for the uin; the add test treats result 0 as accepted and 2 as refused.
     */
    private static QCallAddFriend.RspBody addResult(String uin, int result) {
        QCallAddFriend.OneAddFrdData one = new QCallAddFriend.OneAddFrdData();
        one.uint64_frd_id.set(Long.parseLong(uin));
        one.uint32_result.set(result);
        QCallAddFriend.RspBody rsp = new QCallAddFriend.RspBody();
        rsp.msg_add_frdlist_rsp.rpt_msg_one_frd_data.add(one);
        return rsp;
    }

    /**
     * One friend entry for a list page, with the name as UTF-8 bytes.
     */
    private static QCallFriendList.GetTotalFrdInfo friendInfo(String uin, String name) {
        QCallFriendList.GetTotalFrdInfo info = new QCallFriendList.GetTotalFrdInfo();
        info.uint64_frd_id.set(Long.parseLong(uin));
        info.bytes_name.set(ByteStringMicro.copyFromUtf8(name));
        return info;
    }

    @Test
    public void addingAFriendStoresItOnlyWhenTheServerAccepts() throws Exception {
        // The third argument reaches the server as uint32_src_id and the remark as
        // str_remark_name.
        handler().addQCallFriend(PEER, "Bobby", 3, 1);
        idle();

        oidb_sso.OIDBSSOPkg pkg = lastPkg("QcallOidbSvc.0x5d9_0");
        // The package's own command number is checked as well as the service command string.
        assertEquals(1497, pkg.uint32_command.get());
        QCallAddFriend.ReqBody req = new QCallAddFriend.ReqBody();
        req.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
        assertEquals(Long.parseLong(SELF), req.msg_add_frdlist_req.uint64_qqcall_id.get());
        assertEquals(3, req.msg_add_frdlist_req.uint32_src_id.get());
        QCallAddFriend.OneAddFrdData one = (QCallAddFriend.OneAddFrdData) req.msg_add_frdlist_req.rpt_msg_one_frd_data.get(0);
        assertEquals(Long.parseLong(PEER), one.uint64_frd_id.get());
        assertEquals("Bobby", one.str_remark_name.get());

        // The reply's outer result is 0; the per-friend result inside decides whether the friend
        // is stored.
        answer(last("QcallOidbSvc.0x5d9_0"), 0, addResult(PEER, 0));
        assertNotNull(friends().getFriend(PEER));
        assertEquals(Arrays.asList("add true " + PEER + " 0"), events);
        // an added friend brings the friend list up to date
        assertEquals(1, count("QcallOidbSvc.0x5db_0"));

        // the server refuses the next one (result 2): nothing is stored, the observer hears the code
        handler().addQCallFriend(OTHER, "", 3, 1);
        // Runs the send so the second add's request is in sent before last looks for it.
        idle();
        answer(last("QcallOidbSvc.0x5d9_0"), 0, addResult(OTHER, 2));
        assertNull(friends().getFriend(OTHER));
        assertEquals("add false " + OTHER + " 2", events.get(1));
    }

    @Test
    public void deletingAFriendRemovesWhatTheServerDeleted() throws Exception {
        // Added with no remark and source 0 and answered as accepted, so there is a friend to
        // delete; events is cleared so only the delete's event is checked.
        handler().addQCallFriend(PEER, "", 0, 0);
        idle();
        answer(last("QcallOidbSvc.0x5d9_0"), 0, addResult(PEER, 0));
        assertNotNull(friends().getFriend(PEER));
        events.clear();

        handler().deleteQCallFriend(PEER);
        idle();
        oidb_sso.OIDBSSOPkg pkg = lastPkg("QcallOidbSvc.0x5da_0");
        // Deletes use their own command number on the same OIDB package.
        assertEquals(1498, pkg.uint32_command.get());
        QCallDelFriend.ReqBody req = new QCallDelFriend.ReqBody();
        req.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
        QCallDelFriend.OneDelFrdData asked = (QCallDelFriend.OneDelFrdData) req.msg_del_frdlist_req.rpt_msg_one_frd_data.get(0);
        assertEquals(Long.parseLong(PEER), asked.uint64_frd_id.get());

        // The reply names the deleted uin with result 0; the event then lists the deleted uins.
        QCallDelFriend.OneDelFrdData done = new QCallDelFriend.OneDelFrdData();
        done.uint64_frd_id.set(Long.parseLong(PEER));
        done.uint32_result.set(0);
        QCallDelFriend.RspBody rsp = new QCallDelFriend.RspBody();
        rsp.msg_del_frdlist_rsp.rpt_msg_one_frd_data.add(done);
        answer(last("QcallOidbSvc.0x5da_0"), 0, rsp);

        assertNull(friends().getFriend(PEER));
        assertEquals(Arrays.asList("del true [" + PEER + "]"), events);
    }

    @Test
    public void theFriendListIsPulledPageByPageUntilTheServerSaysOver() throws Exception {
        // the screens ask through the service operation; it sends the first page's request
        handler().requestQCallFriendList(true);
        // The first page goes out with sequence 0 and start index 0.
        idle();
        QCallFriendList.ReqBody req = new QCallFriendList.ReqBody();
        req.mergeFrom(lastPkg("QcallOidbSvc.0x5db_0").bytes_bodybuffer.get().toByteArray());
        assertEquals(0, req.msg_get_frdlist_req.uint32_frd_sequence.get());
        assertEquals(0, req.msg_get_frdlist_req.uint32_start_idx.get());

        // Page one sets over to 0 with sequence 7 and next start index 1; the handler must echo
        // those two in its next request.
        QCallFriendList.RspBody page1 = new QCallFriendList.RspBody();
        page1.msg_get_frdlist_rsp.uint32_is_total_data.set(1);
        page1.msg_get_frdlist_rsp.uint32_over.set(0);
        page1.msg_get_frdlist_rsp.uint32_frd_sequence.set(7);
        page1.msg_get_frdlist_rsp.uint32_next_start_idx.set(1);
        page1.msg_get_frdlist_rsp.rpt_msg_get_total_frd_info.add(friendInfo(PEER, "Bob"));
        answer(last("QcallOidbSvc.0x5db_0"), 0, page1);

        // not over: the next page is asked for from where this one ended, with the server's sequence
        assertEquals(2, count("QcallOidbSvc.0x5db_0"));
        req = new QCallFriendList.ReqBody();
        req.mergeFrom(lastPkg("QcallOidbSvc.0x5db_0").bytes_bodybuffer.get().toByteArray());
        assertEquals(7, req.msg_get_frdlist_req.uint32_frd_sequence.get());
        assertEquals(1, req.msg_get_frdlist_req.uint32_start_idx.get());
        // Each page produces an event, with isOver false until the last page.
        assertEquals(Arrays.asList("list true false"), events);

        // Page two sets over to 1; both pages' friends must be stored and no third request sent.
        QCallFriendList.RspBody page2 = new QCallFriendList.RspBody();
        page2.msg_get_frdlist_rsp.uint32_is_total_data.set(1);
        page2.msg_get_frdlist_rsp.uint32_over.set(1);
        page2.msg_get_frdlist_rsp.uint32_frd_sequence.set(7);
        page2.msg_get_frdlist_rsp.rpt_msg_get_total_frd_info.add(friendInfo(OTHER, "Carol"));
        answer(last("QcallOidbSvc.0x5db_0"), 0, page2);

        assertEquals("Bob", friends().getFriend(PEER).name);
        assertEquals("Carol", friends().getFriend(OTHER).name);
        assertEquals("list true true", events.get(1));
        assertEquals(2, count("QcallOidbSvc.0x5db_0"));
    }

    @Test
    public void aRecommendationPullTheServerFailsIsAskedForAgain() throws Exception {
        // The failed pull is answered with result 1 and no body.
        handler().requestRecommendFriends();
        idle();
        assertEquals(1, count("QcallOidbSvc.0x7e2_0"));
        answer(last("QcallOidbSvc.0x7e2_0"), 1, null);

        // the next recommendation notice from the server asks for the list again
        handler().requestRecommendFriends();
        idle();
        // A second request is sent, so the failure did not stop a later pull.
        assertEquals(2, count("QcallOidbSvc.0x7e2_0"));
    }

    /** Creates team 5000 "Family" as the server answers it. */
    private Team createTeam() throws Exception {
        Team team = new Team();
        team.name = "Family";
        TeamMember member = new TeamMember();
        // A member of type 0 with uin PEER is expected in the request as a MemberInfoReq carrying
        // u64_qcall_uin.
        member.type = 0;
        member.uin = PEER;
        handler().createTeamContact(team, Arrays.asList(member));
        idle();

        oidb_sso.OIDBSSOPkg pkg = lastPkg("QcallOidbSvc.0x930");
        cmd0x930.ReqBody req = new cmd0x930.ReqBody();
        req.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
        // Subcommand 1 on 0x930 creates a team; createDiscussion uses 2 on the same command.
        assertEquals(1, req.u32_subcmd.get());
        assertEquals("Family", req.msg_create_addr_list.bytes_addr_book_name.get().toStringUtf8());
        cmd0x930.MemberInfoReq asked = req.msg_create_addr_list.rpt_msg_member_list.get(0);
        assertEquals(Long.parseLong(PEER), asked.u64_qcall_uin.get());

        // The reply gives team uin 5000, its name, member count 2 and owner SELF; the returned
        // Team is the local object passed to the handler.
        cmd0x930.RspBody rsp = new cmd0x930.RspBody();
        rsp.msg_create_addr_book.u64_addr_book_uin.set(5000L);
        rsp.msg_create_addr_book.msg_base_info.bytes_addr_book_name.set(ByteStringMicro.copyFromUtf8("Family"));
        rsp.msg_create_addr_book.msg_base_info.u32_member_num.set(2);
        rsp.msg_create_addr_book.msg_base_info.u64_owner_uin.set(Long.parseLong(SELF));
        answer(last("QcallOidbSvc.0x930"), 0, rsp);
        return team;
    }

    private static TeamManager teams() {
        return (TeamManager) QCallDataCenter.getInstance().getManager(8);
    }

    @Test
    public void aCreatedTeamIsStoredAndItsRenameReachesTheTeamScreens() throws Exception {
        createTeam();
        // The team is looked up by its uin 5000 and owner SELF; the stored owner must come from
        // u64_owner_uin.
        Team stored = teams().getTeam("5000", SELF, 0);
        assertNotNull(stored);
        assertEquals("Family", stored.name);
        assertEquals(SELF, stored.ownerUin);
        assertEquals(Arrays.asList("team true 5000"), events);

        // Sends subcommand 1 of 0x932 with the new name; of the later arguments only the name is
        // checked.
        handler().modifyTeamContact(1, "5000", SELF, "Home", null, null, null, false, false, -1);
        idle();
        cmd0x932.ReqBody req = new cmd0x932.ReqBody();
        req.mergeFrom(lastPkg("QcallOidbSvc.0x932").bytes_bodybuffer.get().toByteArray());
        assertEquals(1, req.u32_subcmd.get());
        assertEquals("Home", req.msg_set_addr_book_name.bytes_addr_book_name.get().toStringUtf8());

        cmd0x932.RspBody rsp = new cmd0x932.RspBody();
        rsp.msg_set_addr_book_name.u64_addr_book_uin.set(5000L);
        rsp.msg_set_addr_book_name.bytes_addr_book_name.set(ByteStringMicro.copyFromUtf8("Home"));
        // After this reply the stored team must show "Home", and the observers hear the rename.
        answer(last("QcallOidbSvc.0x932"), 0, rsp);

        assertEquals("Home", teams().getTeam("5000", SELF, 0).name);
        // the rename page and the team chat listen for this under onModifyTeamName
        assertEquals("teamName true 5000 Home", events.get(1));
    }

    @Test
    public void aCreatedDiscussionIsStoredWithItsMembersAndItsRenameReachesTheDiscussionPage() throws Exception {
        DiscussionMember member = new DiscussionMember();
        member.type = 0;
        member.memberuin = PEER;
        handler().createDiscussion(Arrays.asList(member));
        idle();
        cmd0x930.ReqBody req = new cmd0x930.ReqBody();
        req.mergeFrom(lastPkg("QcallOidbSvc.0x930").bytes_bodybuffer.get().toByteArray());
        // Subcommand 2 on 0x930 creates a discussion with the listed members.
        assertEquals(2, req.u32_subcmd.get());
        cmd0x930.MemberInfoReq asked = req.msg_create_discuss.rpt_msg_member_list.get(0);
        assertEquals(Long.parseLong(PEER), asked.u64_qcall_uin.get());

        cmd0x930.RspBody rsp = new cmd0x930.RspBody();
        rsp.msg_create_discuss.u64_discuss_uin.set(7000L);
        rsp.msg_create_discuss.msg_base_info.bytes_discuss_name.set(ByteStringMicro.copyFromUtf8("Ann, Bob"));
        rsp.msg_create_discuss.msg_base_info.u32_member_num.set(2);
        rsp.msg_create_discuss.msg_base_info.u64_owner_uin.set(Long.parseLong(SELF));
        // The reply lists SELF and PEER as members; membersCount is checked against u32_member_num
        // 2.
        for (String uin : new String[] { SELF, PEER }) {
            cmd0x930.MemberInfoRsp m = new cmd0x930.MemberInfoRsp();
            m.u64_qcall_uin.set(Long.parseLong(uin));
            rsp.msg_create_discuss.rpt_msg_member_list.add(m);
        }
        answer(last("QcallOidbSvc.0x930"), 0, rsp);

        assertEquals(Arrays.asList("discussion true 7000"), events);
        // Manager 14 of QCallDataCenter, cast to DiscussionMultiChatManager.
        DiscussionMultiChatManager discussions = (DiscussionMultiChatManager) QCallDataCenter.getInstance().getManager(14);
        Discussion stored = discussions.getDiscussion("7000");
        assertNotNull(stored);
        assertEquals("Ann, Bob", stored.name);
        assertEquals(2, stored.membersCount);

        // the discussion chat renames it through the discussion facade
        ((DiscussionFacade) app.getAppController().getService(7)).changeDiscussionName("7000", "Trip");
        idle();
        cmd0x932.ReqBody rename = new cmd0x932.ReqBody();
        rename.mergeFrom(lastPkg("QcallOidbSvc.0x932").bytes_bodybuffer.get().toByteArray());
        // The discussion rename goes on 0x932 as subcommand 6 with the discussion uin, where the
        // team rename used subcommand 1.
        assertEquals(6, rename.u32_subcmd.get());
        assertEquals(7000L, rename.msg_set_discuss_name.u64_discuss_uin.get());
        assertEquals("Trip", rename.msg_set_discuss_name.bytes_discuss_name.get().toStringUtf8());
        cmd0x932.RspBody renamed = new cmd0x932.RspBody();
        renamed.msg_set_discuss_name.u64_discuss_uin.set(7000L);
        renamed.msg_set_discuss_name.bytes_discuss_name.set(ByteStringMicro.copyFromUtf8("Trip"));
        answer(last("QcallOidbSvc.0x932"), 0, renamed);
        assertEquals("discussionName true 7000", events.get(1));
    }

    @Test
    public void theFriendsMessageLifetimesAreStoredFromTheServersList() throws Exception {
        // The request must carry SELF as uint64_qqcall_id and set time 0.
        handler().getMessageTimeList(true, 0);
        idle();
        oidb_sso.OIDBSSOPkg pkg = lastPkg("QcallOidbSvc.0x65d");
        // As with the friend commands, the package's own command number is checked too.
        assertEquals(1629, pkg.uint32_command.get());
        oidb_0x65d.ReqBody req = new oidb_0x65d.ReqBody();
        req.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
        assertEquals(Long.parseLong(SELF), req.msg_get_req.uint64_qqcall_id.get());
        assertEquals(0, req.msg_get_req.uint32_set_time.get());

        // One entry for PEER with time length 30 and direction 1; the reply's rsp_type 0 is the
        // type the event reports.
        oidb_0x65d.OneRspData one = new oidb_0x65d.OneRspData();
        one.uint64_frd_id.set(Long.parseLong(PEER));
        one.uint32_time_length.set(30);
        one.uint32_direction.set(1);
        one.uint32_set_time.set(100);
        oidb_0x65d.RspBody rsp = new oidb_0x65d.RspBody();
        rsp.msg_get_rsp.uint64_qqcall_id.set(Long.parseLong(SELF));
        rsp.msg_get_rsp.uint32_rsp_type.set(0);
        rsp.msg_get_rsp.uint32_all_over.set(1);
        rsp.msg_get_rsp.uint32_set_time.set(100);
        rsp.msg_get_rsp.rpt_msg_one_rsp_data.add(one);
        answer(last("QcallOidbSvc.0x65d"), 0, rsp);

        // Manager 12 of QCallDataCenter, read back by friend uin.
        MessageTimeManager2 times = (MessageTimeManager2) QCallDataCenter.getInstance().getManager(12);
        assertEquals(30, times.getMessageTime(PEER).timeLength);
        assertEquals(1, times.getMessageTime(PEER).direction);
        assertEquals(Arrays.asList("msgTime true 0"), events);
    }
}
