/*
 * Drives QCallLoginHelper end to end against SignInServer, whose state is reset before each test.
 * Every request goes out with a fresh WUserSigInfo from sig, and each listener callback is queued
 * as {name, resultCode, extra} so the test thread can block on it with answer. register runs the
 * three registration steps and returns the new uin, which the sign-in tests then compare with the
 * login callback and with the tickets the helper keeps locally. Further tests cover a wrong SMS
 * code, numbers the server refuses, guest sign-in and a report RequestThread ending.
 */
package oicq.qcall_sdk.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.server.SignInServer;
import oicq.wlogin_sdk.tools.ErrMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The QCall login SDK as the service's login centre drives it: each call runs on a RequestThread,
 * and its answer comes back through the SDK's own tasks to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QCallLoginHelperTest {
    /**
     * Passed as the app id to the check, login, registration and guest calls and to the local-sig
     * lookups, so all of them refer to one app.
     */
    static final long APP_ID = 501045601L;
    /**
     * Written with a leading + and country prefix; the no-account test uses another number of the
     * same form, and "12ab" as the malformed case.
     */
    static final String MOBILE = "+8613800138000";

    /** Each callback as {name, resultCode, extra}. */
    final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();
    /**
     * Rebuilt in every setUp with a new listener; phoneSignIn also builds a second helper to show
     * the kept ticket outlives this instance.
     */
    QCallLoginHelper helper;
    /**
     * Sequence numbers handed out by sig, starting at 100 and rising by one per call, so no two
     * requests in a test share a _seqence.
     */
    long seq = 100;

    @Before
    public void setUp() {
        // SignInServer's accounts and sent codes are reached through static calls, so they are
        // reset first; otherwise a number registered in one test would already exist in the next.
        SignInServer.reset();
        helper = new QCallLoginHelper(RuntimeEnvironment.getApplication());
        // The listener only records. The queue is a LinkedBlockingQueue, so entries added by the
        // SDK's callbacks can be awaited from the test thread, where all assertions happen.
        helper.SetListener(new QCallListener() {
            @Override
            public void OnQCallCheckAccount(long uin, String uinstr, String outerstr, int msgCount, int timeLimit,
                    WUserSigInfo si, int resultCode, ErrMsg errMsg) {
                // The extra is the error text from ErrMsg.c(); the wrong-code test compares it
                // with the server's wording.
                answers.add(new Object[] { "check", resultCode, errMsg.c() });
            }

            @Override
            public void OnQCallVerifyCode(String uinstr, String verifyCode, long qq, WUserSigInfo si, int resultCode,
                    ErrMsg errMsg) {
                answers.add(new Object[] { "verify", resultCode, errMsg.c() });
            }

            @Override
            public void OnQCallLogin(String uinstr, long uin, int appId, WUserSigInfo si, int resultCode, ErrMsg errMsg) {
                // For login the extra is the signed-in uin, compared with the uin that
                // registration returned.
                answers.add(new Object[] { "login", resultCode, uin });
            }

            @Override
            public void OnQCallRegSubmitMobile(WUserSigInfo si, int result, String errmsg) {
                answers.add(new Object[] { "regMobile", result, errmsg });
            }

            @Override
            public void OnQCallRegSubmitMsg(WUserSigInfo si, int result, String errmsg) {
                answers.add(new Object[] { "regCode", result, errmsg });
            }

            @Override
            public void OnQCallRegGetAccount(WUserSigInfo si, int result, long uin, byte[] a2, byte[] key, String msg) {
                // The a2 and key arrays are not recorded; tests read tickets from the helper's
                // local store or the request's sig instead.
                answers.add(new Object[] { "regAccount", result, uin });
            }

            @Override
            public void OnQCallGuestGetAccount(WUserSigInfo si, int result, long uin, long regTime, byte[] captcha,
                    String msg) {
                // For guests the extra is the newly issued uin, whose ticket the guest test then
                // checks with the server.
                answers.add(new Object[] { "guest", result, uin });
            }
        });
    }

    /**
     * Tests keep the returned object when they need to read the tickets the SDK later writes into
     * it, as with loginSig and the guest sigInfo.
     */
    WUserSigInfo sig() {
        WUserSigInfo sigInfo = new WUserSigInfo();
        sigInfo._seqence = seq++;
        return sigInfo;
    }

    /**
     * Waits up to 10 seconds for the next callback; a null poll means a timeout and fails with the
     * expected name. Answers are taken in order, so every callback a step triggers must be
     * consumed before the next, or the name check fails on a stale entry.
     */
    Object[] answer(String name) throws InterruptedException {
        Object[] a = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer to " + name, a);
        assertEquals(name, a[0]);
        return a;
    }

    /**
     * The mobile submit returns E_PENDING at once and its result arrives later; the code step and
     * the account step both reuse the code SignInServer recorded as sent to that number. The uin
     * comes back boxed in the Object array.
     */
    long register(String mobile) throws InterruptedException {
        assertEquals(QCallLoginHelper.E_PENDING, helper.QCallRegSubmitMobile(mobile, "1.0", 0, APP_ID, 0, sig()));
        assertEquals(0, answer("regMobile")[1]);
        helper.QCallRegSubmitMsg(SignInServer.sentCode(mobile), sig());
        assertEquals(0, answer("regCode")[1]);
        helper.QCallRegGetAccount(SignInServer.sentCode(mobile), "Alice", sig());
        Object[] account = answer("regAccount");
        assertEquals(0, account[1]);
        return (Long) account[2];
    }

    @Test
    public void phoneSignInWithTheSmsCodeKeepsTheTickets() throws Exception {
        long uin = register(MOBILE);

        // sentCode is read after the check, so it returns the code that step left for the number.
        helper.QCallCheckAccount(APP_ID, MOBILE, sig());
        assertEquals(0, answer("check")[1]);
        helper.QCallVerifyCode(MOBILE, SignInServer.sentCode(MOBILE), sig());
        assertEquals(0, answer("verify")[1]);
        WUserSigInfo loginSig = sig();
        assertEquals(QCallLoginHelper.E_PENDING, helper.QCallLogin(MOBILE, APP_ID, 0, loginSig));
        Object[] login = answer("login");
        assertEquals(0, login[1]);
        assertEquals(uin, login[2]);

        // the A2 handed to the request is the one kept on the device for the number
        assertTrue(helper.IsUserHaveA1(MOBILE, APP_ID));
        // The same ticket type, 64, is read from the request's sig and from the helper's local
        // sig; both must hold identical bytes, and the server must accept them for the registered
        // uin.
        Ticket kept = QCallLoginHelper.GetUserSigInfoTicket(helper.GetLocalSig(MOBILE, APP_ID), 64);
        assertArrayEquals(WtloginHelper.GetTicketSig(loginSig, 64), kept.b);
        assertTrue(SignInServer.validTicket(uin, kept.b));
        // and it survives a new helper (read back from the encrypted store)
        QCallLoginHelper again = new QCallLoginHelper(RuntimeEnvironment.getApplication());
        assertArrayEquals(kept.b, QCallLoginHelper.GetUserSigInfoTicket(again.GetLocalSig(MOBILE, APP_ID), 64).b);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheNumberStaysSignedOut() throws Exception {
        register(MOBILE);
        // The registration's ticket is captured before the failed attempt so it can be compared
        // afterwards.
        byte[] a2 = QCallLoginHelper.GetUserSigInfoTicket(helper.GetLocalSig(MOBILE, APP_ID), 64).b;
        helper.QCallCheckAccount(APP_ID, MOBILE, sig());
        answer("check");
        // Picks whichever of two fixed codes differs from the one sent, so the code is wrong even
        // if the server happened to send 1234.
        String wrong = SignInServer.sentCode(MOBILE).equals("1234") ? "4321" : "1234";
        helper.QCallVerifyCode(MOBILE, wrong, sig());
        Object[] verify = answer("verify");
        assertNotEquals(0, verify[1]);
        assertEquals("Wrong verification code", verify[2]);
        // Login after a failed verify must still call back, with a nonzero result, rather than
        // leave the queue empty until the timeout.
        helper.QCallLogin(MOBILE, APP_ID, 0, sig());
        assertNotEquals(0, answer("login")[1]);
        // the registration's ticket is still the one the device keeps
        assertArrayEquals(a2, QCallLoginHelper.GetUserSigInfoTicket(helper.GetLocalSig(MOBILE, APP_ID), 64).b);
    }

    @Test
    public void aNumberWithoutAccountOrAMalformedOneGetsNoCode() throws Exception {
        // A well-formed number nobody registered gets RET_NO_ACCOUNT and "12ab" gets
        // RET_BAD_NUMBER; in neither case is a code recorded.
        helper.QCallCheckAccount(APP_ID, "+8613900139000", sig());
        assertEquals(SignInServer.RET_NO_ACCOUNT, answer("check")[1]);
        helper.QCallCheckAccount(APP_ID, "12ab", sig());
        assertEquals(SignInServer.RET_BAD_NUMBER, answer("check")[1]);
        assertEquals(null, SignInServer.sentCode("+8613900139000"));
    }

    @Test
    public void guestSignInGetsANewNumberWithTickets() throws Exception {
        WUserSigInfo sigInfo = sig();
        // Guest mode is switched on before the guest request; the tickets land in the sig passed
        // in and are read back with GetTicketSig.
        helper.SetGuestMode(true);
        helper.QCallGuestGetAccount(APP_ID, "2.5.0", 0, 0, sigInfo);
        Object[] guest = answer("guest");
        assertEquals(0, guest[1]);
        long uin = (Long) guest[2];
        assertTrue(SignInServer.validTicket(uin, WtloginHelper.GetTicketSig(sigInfo, 64)));
    }

    @Test
    public void aReportRequestEndsItsThread() throws Exception {
        // Built directly with the "qcall_Report" command and a one-byte body; join is bounded at 5
        // seconds, so a thread left waiting on its Looper fails the test instead of hanging it.
        RequestThread report = new RequestThread(helper, null, new byte[] { 1 }, null, APP_ID, 0, "qcall_Report");
        report.execute(7);
        report.join(5000);
        assertTrue("the report thread still waits on its Looper", !report.isAlive());
    }
}
