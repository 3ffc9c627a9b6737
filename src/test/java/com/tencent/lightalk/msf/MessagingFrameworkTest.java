/*
 * Runs BlacklistFriendHandler requests through the service's MsfCore with a ServerConnection
 * chosen by each test. signIn installs a connection that forwards to the server field, and a
 * CallbackDispatcher that records each onSessionStatus call into checks. disconnect clears both
 * after every test. Tests set server, call the handler, drive the loopers, then read sent
 * (requests that reached the connection) and checks (observer calls). Replies are built as
 * FromServiceMsg and queued with addRespToQuque. The last test also queues a reply after a request
 * has timed out.
 */
package com.tencent.lightalk.msf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.core.net.ServerConnection;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import tencent.im.oidb.blocklist.oidb_0x65b;
import tencent.im.oidb.blocklist.oidb_0x65c;
import tencent.im.oidb.oidb_sso;
import unnamed.BlacklistFriendHandler;
import unnamed.CallbackDispatcher;
import unnamed.ThreadManager;

/**
 * A handler's request through the app runtime and the service core, and its reply back through
 * QCallDispatcher to the handler and its observers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagingFrameworkTest {
    /**
     * SELF is also parsed as a long when the blocklist request's own id is checked.
     */
    private static final String SELF = "10001";
    private static final String PEER = "20002";

    /** The requests of a command that reached the connection. */
    private final List<ToServiceMsg> sent = new ArrayList<ToServiceMsg>();
    /** What the connection does with a request; null: nothing can be sent. */
    private ServerConnection server;
    /**
     * Each entry is {isSuccess, uin, type} from one onSessionStatus call, in call order.
     */
    private final List<Object[]> checks = new ArrayList<Object[]>();
    private BaseApplicationImp app;
    private MsfCore core;

    @Before
    public void signIn() {
        // The core comes from MsfService's static getter, which is why disconnect sets its
        // connection back to null.
        app = (BaseApplicationImp) RuntimeEnvironment.getApplication();
        core = MsfService.getCore();
        // Signed in as the login does it: the account is among the device's signed-in accounts.
        MsfSdkUtils.addSimpleAccount(SELF);
        MsfSdkUtils.updateSimpleAccount(SELF, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(SELF);
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        // The installed connection reads server on every send, so a test can set server after
        // setup. While server is null, send returns false.
        core.setConnection(new ServerConnection() {
            public boolean send(ToServiceMsg request) {
                return server != null && server.send(request);
            }
        });
        // Lets the main looper run what the connection change and sign-in posted before the
        // listener is added.
        idle();
        app.addListener(new CallbackDispatcher() {
            @Override
            public void onSessionStatus(boolean isSuccess, String uin, int type) {
                checks.add(new Object[] { isSuccess, uin, type });
            }
        });
    }

    @After
    public void disconnect() {
        server = null;
        core.setConnection(null);
    }

    /** The requests of the command that reached the connection. */
    private List<ToServiceMsg> sent(String cmd) {
        // Keeps the order in which requests reached the connection.
        List<ToServiceMsg> list = new ArrayList<ToServiceMsg>();
        for (ToServiceMsg request : sent) {
            if (cmd.equals(request.getServiceCmd())) {
                list.add(request);
            }
        }
        return list;
    }

    private BlacklistFriendHandler blacklistHandler() {
        return (BlacklistFriendHandler) app.getAppController().getHandler(18);
    }

    /** A server body as the service core hands it on: its 4-byte length, then the packet. */
    private static byte[] withLength(byte[] packet) {
        // The length prefix counts its own 4 bytes. A 10-byte packet becomes the big-endian int 14
        // followed by the 10 bytes, 14 bytes in all.
        return ByteBuffer.allocate(4 + packet.length).putInt(4 + packet.length).put(packet).array();
    }

    private static void idle() {
        // Runs only tasks already due, without moving the clock. The ten rounds let tasks posted
        // by earlier tasks also run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void checkRequestReachesServerAndItsAnswerReachesTheObserver() throws Exception {
        // Records every request, but answers only the 0x65c command. It unwraps the OIDBSSOPkg
        // from the wup buffer, reads the check request, and echoes the blocked id with RESULT_ONE.
        // It wraps that body in a package with result 0, adds the length prefix, and queues the
        // reply against the request.
        server = new ServerConnection() {
            public boolean send(ToServiceMsg request) {
                sent.add(request);
                // Other commands are accepted with no reply.
                if (!"QcallOidbSvc.0x65c".equals(request.getServiceCmd())) {
                    return true;
                }
                try {
                    oidb_sso.OIDBSSOPkg in = new oidb_sso.OIDBSSOPkg();
                    in.mergeFrom(request.getWupBuffer());
                    oidb_0x65c.ReqBody req = new oidb_0x65c.ReqBody();
                    req.mergeFrom(in.bytes_bodybuffer.get().toByteArray());
                    oidb_0x65c.RspBody body = new oidb_0x65c.RspBody();
                    body.msg_chk_block_rsp.msg_block_account_data.uint64_block_qcall_id
                            .set(req.msg_chk_block_req.msg_block_account_data.uint64_block_qcall_id.get());
                    body.msg_chk_block_rsp.uint32_result.set(BlacklistFriendHandler.RESULT_ONE);
                    oidb_sso.OIDBSSOPkg out = new oidb_sso.OIDBSSOPkg();
                    out.uint32_result.set(0);
                    out.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body.toByteArray()));
                    // The reply carries the request's app id, SSO sequence, uin and command, and
                    // is queued with the request itself.
                    FromServiceMsg reply = new FromServiceMsg(request.getAppId(), request.getRequestSsoSeq(),
                            request.getUin(), request.getServiceCmd());
                    reply.setMsgSuccess();
                    reply.putWupBuffer(withLength(out.toByteArray()));
                    MsfService.getCore().addRespToQuque(request, reply);
                    return true;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };

        // One check should send exactly one 0x65c request and produce exactly one observer call
        // with success, PEER and RESULT_ONE.
        blacklistHandler().checkBlacklist(PEER, 1);
        idle();

        assertEquals(1, sent("QcallOidbSvc.0x65c").size());
        assertEquals(1, checks.size());
        assertEquals(Boolean.TRUE, checks.get(0)[0]);
        assertEquals(PEER, checks.get(0)[1]);
        assertEquals(BlacklistFriendHandler.RESULT_ONE, checks.get(0)[2]);
    }

    @Test
    public void withoutConnectionTheRequestFailsLikeANetworkError() {
        // No server named either: the core has nothing to open.
        String named = System.clearProperty(MsfCore.PROP_SERVER_CONNECTION);
        try {
            // With no connection and no server named, the check should reach the observer as a
            // failure with RESULT_FAILED for PEER.
            core.setConnection(null);
            idle();
            blacklistHandler().checkBlacklist(PEER, 1);
            idle();
        } finally {
            if (named != null) {
                System.setProperty(MsfCore.PROP_SERVER_CONNECTION, named);
            }
        }

        assertEquals(1, checks.size());
        assertEquals(Boolean.FALSE, checks.get(0)[0]);
        assertEquals(PEER, checks.get(0)[1]);
        assertEquals(BlacklistFriendHandler.RESULT_FAILED, checks.get(0)[2]);
    }

    @Test
    public void serviceOperationRunsInProcessAndSendsItsServerRequest() throws Exception {
        server = new ServerConnection() {
            public boolean send(ToServiceMsg request) {
                sent.add(request);
                return true;
            }
        };

        blacklistHandler().getBlacklistFriends(true);
        idle();

        // getBlackList is an operation of the service process; it answers by pulling the first page
        assertEquals(1, sent("QcallOidbSvc.0x65b_0").size());
        ToServiceMsg page = sent("QcallOidbSvc.0x65b_0").get(0);
        // The page request must carry useMsfCommand as its QCall command.
        assertEquals(QCallCommand.useMsfCommand, page.getQCallCommand());
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.mergeFrom(page.getWupBuffer());
        oidb_0x65b.ReqBody body = new oidb_0x65b.ReqBody();
        body.mergeFrom(pkg.bytes_bodybuffer.get().toByteArray());
        // Start index 0 is the first page, and the requesting id must be SELF as a long.
        assertEquals(0, body.msg_get_blocklist_req.uint32_start_idx.get());
        assertEquals(Long.parseLong(SELF), body.msg_get_blocklist_req.uint64_qqcall_id.get());
    }

    @Test
    public void aReplyAfterTheTimeoutIsDropped() {
        // Requests stored here are never answered, so only the timeout can produce a reply.
        final List<ToServiceMsg> pending = new ArrayList<ToServiceMsg>();
        server = new ServerConnection() {
            public boolean send(ToServiceMsg request) {
                pending.add(request);
                return true;
            }
        };
        final List<FromServiceMsg> received = new ArrayList<FromServiceMsg>();
        // The request is built directly with a 50 ms timeout, and its listener records each
        // response it gets.
        ToServiceMsg request = new ToServiceMsg("", SELF, "QcallOidbSvc.0x65c");
        request.setTimeout(50);
        request.actionListener = new com.tencent.qphone.base.remote.IBaseActionListener() {
            public void onRecvResp(ToServiceMsg req, FromServiceMsg resp) {
                received.add(resp);
            }
        };
        core.sendMsg(request);
        // The request must reach the connection during sendMsg.
        assertTrue(pending.contains(request));

        // The timer runs on the framework's background looper, by the (paused) test clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Waits up to 5 s of real time, idling the sub-thread handler's looper and the main looper
        // each pass, until the timeout reply arrives.
        long deadline = System.currentTimeMillis() + 5000;
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(ThreadManager.getSubThreadHandler().getLooper()).idle();
            idle();
            Thread.yield();
        }
        assertEquals(1, received.size());
        // The one reply must be the timeout result, not a success.
        assertEquals(FromServiceMsg.RESULT_TIMEOUT, received.get(0).getResultCode());
        assertFalse(received.get(0).isSuccess());

        // A success reply queued after the timeout should not reach the listener, so the count
        // stays at 1.
        FromServiceMsg late = new FromServiceMsg(SELF, "QcallOidbSvc.0x65c");
        late.setMsgSuccess();
        core.addRespToQuque(request, late);
        idle();
        assertEquals(1, received.size());
    }
}
