/*
 * Drives the account flows through activities built by Robolectric: sign-in by phone and by QQ,
 * registration, guest accounts, binding and unbinding, changing the number, deletion, expiry, the
 * country picker, avatar upload, and the data left after deletion. SignInServer is prepared and
 * queried directly: sentCode supplies the SMS codes to type, and its lookups check the outcome on
 * the server side. Robolectric only records started activities, so each step reads the next intent
 * with nextStarted and opens it by hand with open. settle and tap move the paused main looper
 * forward, and short real sleeps let replies from the SDK's worker threads post back.
 */
package com.tencent.lightalk.account;

import static com.tencent.lightalk.aio.photo.PickPhotoTest.finger;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.NotificationActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.account.login.LoginVerifyCodeActivity;
import com.tencent.lightalk.account.phone.MeDetailPhoneFirstActivity;
import com.tencent.lightalk.account.phone.MeDetailPhoneFourthActivity;
import com.tencent.lightalk.account.phone.MeDetailPhoneSecondActivity;
import com.tencent.lightalk.account.phone.MeDetailPhoneThirdActivity;
import com.tencent.lightalk.account.qq.BindQQDialogActivity;
import com.tencent.lightalk.account.qq.LoginQQActivity;
import com.tencent.lightalk.account.qq.LoginQQWarnActivity;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.account.qq.UnbindQQActivity;
import com.tencent.lightalk.account.register.BindPhoneContactsGuideActivity;
import com.tencent.lightalk.account.register.RegisterInfoActivity;
import com.tencent.lightalk.account.register.RegisterVerifyCodeActivity;
import com.tencent.lightalk.account.register.RegisterWarnActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.card.CardItem;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.SearchFriend;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.me.MeDetailFragment;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.server.MessagingServer;
import com.tencent.lightalk.server.UploadServer;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.service.login.QCallLoginService;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import oicq.wlogin_sdk.server.SignInServer;

import unnamed.FaceUtil;
import unnamed.FriendFacade;
import unnamed.FriendHandler;
import unnamed.TeamService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in jobs as a user does them on the app's screens. Each answer travels from the screen
 * through the login services, the service core's login centre and the QCall login SDK to the
 * sign-in stand-in, and back on the SDK's worker threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {
    /**
     * NUMBER is the national form typed on the screens.
     */
    static final String NUMBER = "13800138000";
    /**
     * FULL adds country code 86 in front; SignInServer's codes and accounts are looked up by this
     * form.
     */
    static final String FULL = "+86" + NUMBER;

    @Before
    public void setUp() {
        // SignInServer keeps static accounts and codes, so each test starts from an empty server.
        SignInServer.reset();
        // the double-tap guard remembers the last tap across tests; the clock starts anew
        AccountNameUtils.reset();
        // a Chinese SIM: the screens default to country code 86
        shadowOf((TelephonyManager) QCallApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimCountryIso("cn");
    }

    /** Runs the main looper (a fifth of a second at a time) until an activity is started. */
    static Intent nextStarted() throws InterruptedException {
        // At most 100 rounds of 200 ms, which is twenty seconds of looper time; each round also
        // sleeps 25 ms of real time so worker threads can post their answers. Returns null when
        // nothing was started.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent intent = shadowOf(QCallApplication.getInstance()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Fails with the expected class's name when nothing started, then checks that the started
     * component is exactly that class.
     */
    static Intent nextStarted(Class<?> expected) throws InterruptedException {
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Advances four seconds of looper time (20 rounds of 200 ms) with short real sleeps; used
     * where no started activity marks the end of a step.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(25);
        }
    }

    /**
     * setup runs the activity through create, start and resume, so the returned activity is live
     * and its views are laid out.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Moves the looper clock a second forward before each click, so queued work runs first and
     * clicks in a row are at least a second apart on the clock.
     */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    /**
     * Builds the sign-in screen with no intent and sets countryCode to 86 directly; the checkbox
     * is ticked before the sign-in tap.
     */
    static LoginPhoneActivity enterNumber(String number) {
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        login.countryCode = "86";
        ((CheckBox) login.findViewById(R.id.login_phone_check_box)).setChecked(true);
        type(login, R.id.login_number_edit, number);
        tap(login, R.id.login_phone);
        return login;
    }

    /** An account for FULL on the sign-in service; its reply carries the account's A2. */
    static SignInServer.Reply existingAccount() {
        // The server's code round (send, then verify with the code it sent) comes before register,
        // as in every registration in this class.
        SignInServer.sendCode(FULL);
        SignInServer.verifyCode(FULL, SignInServer.sentCode(FULL));
        return SignInServer.register(FULL, "Alice");
    }

    /** Signs FULL in on the screens; returns the main screen's intent. */
    static Intent signIn() throws InterruptedException {
        return signIn(NUMBER);
    }

    /** Signs a number of country code 86 in on the screens (number, then SMS code); returns the main screen's intent. */
    public static Intent signIn(String number) throws InterruptedException {
        // Each screen is opened from the intent the one before it started; typing the code alone
        // starts the main screen, with no button tap.
        enterNumber(number);
        LoginVerifyCodeActivity verify = open(LoginVerifyCodeActivity.class, nextStarted(LoginVerifyCodeActivity.class));
        type(verify, R.id.verify_code_edit, SignInServer.sentCode("+86" + number));
        return nextStarted(MainActivity.class);
    }

    @Test
    public void signInByPhoneWithTheSmsCodeSavesTheAccountAndOpensTheMainScreen() throws Exception {
        // The account must already exist; an unknown number goes to registration instead, as
        // aNewNumberRegistersWithANameAndIsSignedIn shows.
        long uin = existingAccount().uin;
        signIn();
        QCallApplication app = QCallApplication.getInstance();
        assertTrue(app.isLogined());
        assertEquals(String.valueOf(uin), app.getAccountId());
        assertEquals(FULL, app.getAccount().getPhoneNum());
        // the number's country, which calls to a national number take
        assertEquals("86", app.getAccount().getCountryCode());
    }

    /** Bind or skip on the contacts guide after sign-up opens the main screen and closes the guide. */
    @Test
    public void theContactsGuidesBindOpensTheMainScreenAndClosesTheGuide() throws Exception {
        existingAccount();
        signIn();
        // The guide is opened on its own with an empty intent, after a sign-in.
        BindPhoneContactsGuideActivity guide = open(BindPhoneContactsGuideActivity.class, new Intent());
        finger(guide, guide.findViewById(R.id.bind_contact_button));
        nextStarted(MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    /** An alert posted on a sign-in screen closes by its ok button. */
    @Test
    public void aPostedAlertClosesByItsOkButton() throws Exception {
        LoginPhoneActivity login = open(LoginPhoneActivity.class, new Intent());
        ((RegisterBaseActivity) login).showDialogLater("Sign in", "The number is busy");
        // showDialogLater posts the alert, so the looper has to run before the latest dialog is
        // this alert.
        settle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        finger(alert, alert.findViewById(R.id.dialogRightBtn));
        assertFalse(alert.isShowing());
    }

    @Test
    public void anEmptyOrMalformedNumberIsRefusedOnTheSignInScreen() throws Exception {
        // Each of these must be refused before a code goes out: an empty number, nine digits, and
        // ten digits with a letter added, against NUMBER's eleven.
        for (String number : new String[] { "", "138001380", "1380013800a" }) {
            // Each screen is finished so that the next round builds a fresh one.
            enterNumber(number).finish();
            settle();
            // Nothing started and no code recorded for the number means the screen stopped it
            // before the server was asked.
            assertNull(number, shadowOf(QCallApplication.getInstance()).getNextStartedActivity());
            assertNull(number, SignInServer.sentCode("+86" + number));
        }
    }

    @Test
    public void aNewNumberRegistersWithANameAndIsSignedIn() throws Exception {
        // The server has no account for NUMBER here, so the sign-in screen starts the register
        // warning.
        enterNumber(NUMBER);
        RegisterWarnActivity warn = open(RegisterWarnActivity.class, nextStarted(RegisterWarnActivity.class));
        tap(warn, R.id.rigister_warn_rigister);
        RegisterVerifyCodeActivity code = open(RegisterVerifyCodeActivity.class,
                nextStarted(RegisterVerifyCodeActivity.class));
        // settle lets the code request reach the server before sentCode is read.
        settle();
        type(code, R.id.verify_code_edit, SignInServer.sentCode(FULL));
        // the code screen goes on to the picture; the name screen follows with the same extras
        Intent picture = nextStarted();
        assertNotNull(picture);
        RegisterInfoActivity info = open(RegisterInfoActivity.class,
                new Intent(picture).setClass(QCallApplication.getInstance(), RegisterInfoActivity.class));
        // a name is 24 wide at most, a Chinese character 2: one typed with 1 left is refused
        type(info, R.id.rigister_info_edit, "Alice Alexandra Andrews");
        ((EditText) info.findViewById(R.id.rigister_info_edit)).append("\u5b57");
        // The name's 23 characters plus 2 for the Chinese character make 25, over the limit of 24,
        // so the append is dropped and the text is unchanged.
        assertEquals("Alice Alexandra Andrews", ((EditText) info.findViewById(R.id.rigister_info_edit)).getText().toString());
        type(info, R.id.rigister_info_edit, "Alice");
        tap(info, R.id.rigister_info_btn_next);
        // The intent started after Next is not checked; the server's uin for FULL and the app's
        // account id show that the registration took place.
        nextStarted();
        Long uin = SignInServer.uinOf(FULL);
        assertNotNull(uin);
        assertTrue(QCallApplication.getInstance().isLogined());
        assertEquals(String.valueOf(uin), QCallApplication.getInstance().getAccountId());
    }

    @Test
    public void aGuestGetsANumberOfItsOwn() throws Exception {
        final AtomicReference<Object[]> answer = new AtomicReference<Object[]>();
        QCallLoginService service = (QCallLoginService) QCallApplication.getInstance().getAppController()
                .getHandler(9);
        // Only the guest callback is overridden; it stores cmd and qid in an AtomicReference
        // because the answer may come from another thread.
        ResultCallback callback = new LoginCallbackAdapter() {
            @Override
            public void onGuestGetAccountResult(boolean isSuccess, int cmd, long qid, long regTime, byte[] captcha,
                    String error) {
                answer.set(new Object[] { cmd, qid });
            }
        };
        service.setGuestMode(true);
        service.guestGetAccount(0L, 0L, callback);
        // guestGetAccount answers asynchronously; the loop runs the looper for up to 100 rounds
        // until the callback has filled answer.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(25);
        }
        assertNotNull(answer.get());
        // A cmd of 0 and a positive qid mark the account given; the server holds no mobile for a
        // guest qid.
        assertEquals(0, answer.get()[0]);
        long guest = (Long) answer.get()[1];
        assertTrue(guest > 0);
        assertNull(SignInServer.mobileOf(guest));
    }

    @Test
    public void aQQNumberBoundToTheAccountSignsItIn() throws Exception {
        SignInServer.Reply account = existingAccount();
        long qq = 123456789L;
        // qqLogin and the screens' password both reach the server as MD5 bytes of the text.
        byte[] pwd = MD5.toMD5Byte("secret");
        // The QQ number logs in on the server first, and is then bound to FULL with the A2 that
        // existingAccount returned.
        assertEquals(0, SignInServer.qqLogin(qq, pwd).ret);
        assertEquals(0, SignInServer.bindQQ(FULL, qq, account.a2, null).ret);

        LoginQQActivity login = open(LoginQQActivity.class, new Intent());
        type(login, R.id.login_qq_acount_edit, String.valueOf(qq));
        type(login, R.id.login_qq_pwd_edit, "secret");
        tap(login, R.id.login_qq_btn);
        nextStarted(MainActivity.class);
        assertEquals(String.valueOf(account.uin), QCallApplication.getInstance().getAccountId());
    }

    /**
     * Signs in by QQ number and password without checking what follows; settle lets the server's
     * answer arrive, and the caller inspects toasts, dialogs or started intents.
     */
    static LoginQQActivity signInWithQQ(long qq, String password) throws InterruptedException {
        LoginQQActivity login = open(LoginQQActivity.class, new Intent());
        type(login, R.id.login_qq_acount_edit, String.valueOf(qq));
        type(login, R.id.login_qq_pwd_edit, password);
        tap(login, R.id.login_qq_btn);
        settle();
        return login;
    }

    /** The QQ sign-in's answers: a wrong password, a QQ number bound to no account, one bound to a phone account. */
    @Test
    public void theQQSignInAnswersEachCaseOnce() throws Exception {
        // The number exists with the password secret, so the wrong one gives exactly one toast and
        // no next screen.
        assertEquals(0, SignInServer.qqLogin(111111111L, MD5.toMD5Byte("secret")).ret);
        ShadowToast.reset();
        signInWithQQ(111111111L, "wrong");
        assertEquals(1, ShadowToast.shownToastCount());
        ArrayList<View> toast = new ArrayList<View>();
        ShadowToast.getLatestToast().getView().findViewsWithText(toast, "Wrong QQ number or password",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, toast.size());
        assertNull(shadowOf(QCallApplication.getInstance()).getNextStartedActivity());

        // A number the server knows no binding for keeps the user on the screen, with a dialog
        // titled login_qq_bind_title.
        LoginQQActivity unbound = signInWithQQ(222222222L, "secret");
        assertNull(shadowOf(QCallApplication.getInstance()).getNextStartedActivity());
        ArrayList<View> prompt = new ArrayList<View>();
        unbound.currentDialog.getWindow().getDecorView().findViewsWithText(prompt,
                unbound.getString(R.string.login_qq_bind_title), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(unbound.currentDialog.isShowing() && prompt.size() > 0);

        // a phone account binds the QQ number on its profile (the messaging server's binding)
        long uin = existingAccount().uin;
        // bindQQToAccount ties the QQ number to uin using the A2 from that number's own qqLogin.
        assertEquals(0, SignInServer.bindQQToAccount(uin, 333333333L,
                SignInServer.qqLogin(333333333L, MD5.toMD5Byte("secret")).a2));
        signInWithQQ(333333333L, "secret");
        // The warn screen receives the bound phone numbers as a string array under
        // key_qq_bind_moblie, here FULL alone.
        Intent warn = nextStarted(LoginQQWarnActivity.class);
        assertArrayEquals(new String[] { FULL }, warn.getStringArrayExtra("key_qq_bind_moblie"));
        // The count is still 1 from the wrong password, so the later two cases showed no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** The warn screen's "Register a new account": the number's code, a name, a new account with the QQ number. */
    @Test
    public void theQQWarnScreensRegisterMakesTheNumberANewAccount() throws Exception {
        long earlier = existingAccount().uin;
        long qq = 333333333L;
        assertEquals(0, SignInServer.bindQQToAccount(earlier, qq, SignInServer.qqLogin(qq, MD5.toMD5Byte("secret")).a2));
        signInWithQQ(qq, "secret");
        LoginQQWarnActivity warn = open(LoginQQWarnActivity.class, nextStarted(LoginQQWarnActivity.class));
        // The log is cleared so that only the sends made from this point on are counted below.
        ShadowLog.clear();
        tap(warn, R.id.login_warn_login);
        RegisterVerifyCodeActivity code = open(RegisterVerifyCodeActivity.class,
                nextStarted(RegisterVerifyCodeActivity.class));
        settle();
        // a new code is sent by SMS (the code the number had before would still be taken)
        assertEquals(1, ShadowLog.getLogsForTag(SignInServer.TAG).size());
        type(code, R.id.verify_code_edit, SignInServer.sentCode(FULL));
        RegisterInfoActivity info = open(RegisterInfoActivity.class,
                new Intent(nextStarted()).setClass(QCallApplication.getInstance(), RegisterInfoActivity.class));
        type(info, R.id.rigister_info_edit, "Quinn");
        tap(info, R.id.rigister_info_btn_next);
        nextStarted(MainActivity.class);
        long uin = Long.parseLong(QCallApplication.getInstance().getAccountId());
        // A new uin is created, FULL now maps to it, and the new nickname and the QQ number have
        // moved to it.
        assertTrue(uin != earlier);
        assertEquals(Long.valueOf(uin), SignInServer.uinOf(FULL));
        assertEquals("Quinn", SignInServer.nickOf(uin));
        assertEquals(qq, SignInServer.qqOf(uin));
    }

    @Test
    public void theBoundNumberChangesAfterBothCodes() throws Exception {
        long uin = existingAccount().uin;
        signIn();
        String newNumber = "13900139000";
        String newFull = "+86" + newNumber;

        // Changing the number takes four screens: the first sends a code to the current number,
        // the second takes that code, the third takes the new number, and the fourth takes the new
        // number's code.
        MeDetailPhoneFirstActivity first = open(MeDetailPhoneFirstActivity.class, new Intent());
        tap(first, R.id.fmdp1_btn);
        MeDetailPhoneSecondActivity second = open(MeDetailPhoneSecondActivity.class,
                nextStarted(MeDetailPhoneSecondActivity.class));
        type(second, R.id.fmdp2_verify_code_edit, SignInServer.sentCode(FULL));
        MeDetailPhoneThirdActivity third = open(MeDetailPhoneThirdActivity.class,
                nextStarted(MeDetailPhoneThirdActivity.class));
        type(third, R.id.fmdp3_phone_number_edit, newNumber);
        tap(third, R.id.fmdp3_next_btn);
        MeDetailPhoneFourthActivity fourth = open(MeDetailPhoneFourthActivity.class,
                nextStarted(MeDetailPhoneFourthActivity.class));
        type(fourth, R.id.fmdp4_verify_code_edit, SignInServer.sentCode(newFull));
        settle();
        // After the fourth code the screen closes, the server moves uin from FULL to the new
        // number, and the app's account shows the new one.
        assertTrue(fourth.isFinishing());
        assertEquals(Long.valueOf(uin), SignInServer.uinOf(newFull));
        assertNull(SignInServer.uinOf(FULL));
        assertEquals(newFull, QCallApplication.getInstance().getAccount().getPhoneNum());
    }

    @Test
    public void deletingTheAccountSignsOutToTheSignInScreen() throws Exception {
        existingAccount();
        signIn();
        DeleteAccountActivity delete = open(DeleteAccountActivity.class, new Intent());
        tap(delete, R.id.btn_del);
        Intent login = nextStarted(LoginPhoneActivity.class);
        // The sign-in screen is started with the deleted number under KEY_EXIT_LOGIN.
        assertEquals(FULL, login.getStringExtra(RegisterBaseActivity.KEY_EXIT_LOGIN));
        assertNull(SignInServer.uinOf(FULL));
        assertFalse(QCallApplication.getInstance().isLogined());
    }

    /** Confirming the notice that the sign-in has expired signs out, so the next start does not sign in again. */
    @Test
    public void confirmingAnExpiredSignInSignsOutToTheSignInScreen() throws Exception {
        existingAccount();
        signIn();
        // The expiry notice is NotificationActivity opened with the expired action and the number;
        // its left button confirms.
        open(NotificationActivity.class, new Intent("qcall.intent.action.ACCOUNT_EXPIRED").putExtra("key_exit_login", FULL));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
        nextStarted(LoginPhoneActivity.class);
        // the app's start restores the session of an account still marked signed in
        assertFalse(MsfSdkUtils.isLoginStatus());
    }

    /** The deleted account's main screen closes, so the next number gets one of its own; the sign-in page stays. */
    @Test
    public void deletingTheAccountClosesItsMainScreenButNotTheSignInPage() throws Exception {
        existingAccount();
        LoginPhoneActivity login = enterNumber(NUMBER);
        LoginVerifyCodeActivity verify = open(LoginVerifyCodeActivity.class, nextStarted(LoginVerifyCodeActivity.class));
        type(verify, R.id.verify_code_edit, SignInServer.sentCode(FULL));
        MainActivity main = open(MainActivity.class, nextStarted(MainActivity.class));
        // The delete screen is opened and tapped in one step; afterwards the main screen built
        // before it is finishing, while the sign-in screen built first is not.
        tap(open(DeleteAccountActivity.class, new Intent()), R.id.btn_del);
        nextStarted(LoginPhoneActivity.class);
        settle();
        assertTrue(main.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aQQNumberIsBoundToTheSignedInAccount() throws Exception {
        long uin = existingAccount().uin;
        signIn();
        long qq = 123456789L;
        RunTimeBindQQActivity bind = bindOnTheBindScreen(qq);
        assertEquals(qq, SignInServer.qqOf(uin));
        assertTrue(bind.isFinishing());
    }

    /** The bind screen with the terms ticked, the QQ number and its password typed, and Confirm. */
    private RunTimeBindQQActivity bindOnTheBindScreen(long qq) throws Exception {
        // The bind screen opens with an empty intent; the terms box is ticked before the number,
        // the password and Confirm.
        RunTimeBindQQActivity bind = open(RunTimeBindQQActivity.class, new Intent());
        ((CheckBox) bind.findViewById(R.id.login_qq_check_box)).setChecked(true);
        type(bind, R.id.login_qq_acount_edit, String.valueOf(qq));
        type(bind, R.id.login_qq_pwd_edit, "secret");
        tap(bind, R.id.login_qq_btn);
        settle();
        return bind;
    }

    /**
     * The QQ friends follow the QQ number's list on the server: a friend whose group the server no
     * longer lists is gone from the QQ friends that search and the cards read, after the next
     * refresh (the QQ friends page's and the start's), and a friend still listed stays.
     */
    @Test
    public void aQQFriendTheServerNoLongerListsIsNoLongerAQQFriend() throws Exception {
        long qq = 123456789L;
        String friends = MessagingServer.PROP_QQ_FRIENDS + qq;
        // The server reads this QQ number's friend list from the property: two friends, both in
        // one group here.
        System.setProperty(friends, "Friends:700000002=Yvonne,700000003=Zed");
        try {
            existingAccount();
            signIn();
            bindOnTheBindScreen(qq);
            FriendFacade facade = (FriendFacade) QCallApplication.getInstance().getAppController().getService(2);
            // Passing true asks the server; settle lets the answer be stored before getQFriend
            // reads it.
            facade.refreshQQFriendList(true);
            settle();
            assertNotNull(facade.getQFriend("700000002"));

            // Yvonne's group is gone from the server's list, Zed is in another group
            System.setProperty(friends, "|Others:700000003=Zed");
            // the handler asks the server at most once in 30 seconds
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            facade.refreshQQFriendList(true);
            settle();
            assertNull(facade.getQFriend("700000002"));
            // Only Zed is left, now listed in his other group.
            assertEquals(1, facade.getQFriendList().size());
            assertNotNull(facade.getQFriend("700000003"));
        } finally {
            // Cleared even when an assertion fails, since system properties outlive the test.
            System.clearProperty(friends);
        }
    }

    @Test
    public void theBoundQQNumberIsUnbound() throws Exception {
        long qq = 123456789L;
        SignInServer.Reply account = signedInWithQQ(qq);
        // The sign-in saved the bound QQ number on the app's account.
        assertEquals(String.valueOf(qq), QCallApplication.getInstance().getAccount().getQQNum());
        UnbindQQActivity unbind = open(UnbindQQActivity.class, new Intent());
        // The unbind screen's confirm is its dialogRightBtn.
        tap(unbind, R.id.dialogRightBtn);
        settle();
        // qqOf gives 0 once the account has no QQ number.
        assertEquals(0, SignInServer.qqOf(account.uin));
        assertTrue(unbind.isFinishing());
    }

    /** An existing account with the QQ number bound (its password "secret"), signed in. */
    private SignInServer.Reply signedInWithQQ(long qq) throws Exception {
        SignInServer.Reply account = existingAccount();
        assertEquals(0, SignInServer.qqLogin(qq, MD5.toMD5Byte("secret")).ret);
        assertEquals(0, SignInServer.bindQQ(FULL, qq, account.a2, null).ret);
        signIn();
        return account;
    }

    /** The QQ password dialog: the right password, the answer that the number is bound already, its Bind. */
    @Test
    public void theQQPasswordDialogsBindBindsTheNumberAgain() throws Exception {
        long qq = 123456789L;
        SignInServer.Reply account = signedInWithQQ(qq);
        // showBindQQDialog starts BindQQDialogActivity, which is then opened from the started
        // intent.
        QCallUtils.showBindQQDialog(QCallApplication.getInstance());
        BindQQDialogActivity dialog = open(BindQQDialogActivity.class, nextStarted(BindQQDialogActivity.class));
        type(dialog, R.id.login_qq_pwd_edit, "secret");
        tap(dialog, R.id.dialogRightBtn);
        settle();
        // The server answers that the number is bound already; the right button of the latest
        // dialog is its Bind.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
        settle();
        assertTrue(dialog.isFinishing());
        // The dialog activity finishes with RunTimeBindQQActivity.RESULT_CANCEL as its result
        // code, no bind error code is left, and the binding stays as it was.
        assertEquals(RunTimeBindQQActivity.RESULT_CANCEL, shadowOf(dialog).getResultCode());
        assertEquals(0, QCallApplication.getInstance().getAccount().getBindErrorCode());
        assertEquals(qq, SignInServer.qqOf(account.uin));
    }

    @Test
    public void theCountryPickedOnItsScreenSetsTheCountryCode() throws Exception {
        // The country screen is started for a result, so its intent is taken from the sign-in
        // screen's shadow and opened by hand.
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        tap(login, R.id.login_txt_country_code_layout);
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        CountryActivity country = open(CountryActivity.class, pick);
        // its search finds no country named zzz and says so
        tap(country, R.id.country_search);
        settle();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("zzz");
        // The no-result text is read with no looper step, so setting the keyword runs the search
        // at once.
        assertEquals("No results", ((TextView) search.findViewById(R.id.cc_no_result)).getText().toString());
        search.dismiss();
        ListView list = (ListView) country.findViewById(R.id.country_pdlv);
        int hongKong = -1;
        // The loop keeps the last row whose text starts with Hong Kong.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith("Hong Kong")) {
                hongKong = i;
            }
        }
        shadowOf(list).performItemClick(hongKong);
        assertTrue(country.isFinishing());
        // Robolectric does not deliver results by itself; the country screen's result code and
        // intent are handed to the sign-in screen by hand, which then shows +852.
        shadowOf(login).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+852", ((TextView) login.findViewById(R.id.login_txt_country_code)).getText().toString());
    }

    @Test
    public void anAvatarPickedOnMyProfileIsUploadedAsMyHead() throws Exception {
        // the device has free storage, which the head handler checks before it fetches a head
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        long uin = existingAccount().uin;
        // The main screen is opened from the intent that the sign-in started.
        MainActivity main = open(MainActivity.class, signIn());
        settle();
        // MeDetailFragment is started directly on the main activity; clicking its head row opens a
        // dialog of picture sources, and the local album entry is chosen.
        main.startFragment(MeDetailFragment.class, new Bundle(), "", false);
        settle();
        main.findViewById(R.id.qcall_me_detail_head_layout).performClick();
        settle();
        ArrayList<View> album = new ArrayList<View>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(album, main.getString(R.string.pic_by_local_pic), View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // the album hands back the cropped picture
        File picture = new File(main.getFilesDir(), "picked.jpg");
        // A 64 by 64 blue JPEG is written to the app's files directory, and its path returns under
        // PhotoConst.SINGLE_PHOTO_PATH as the album's answer.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ShadowToast.reset();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("PhotoConst.SINGLE_PHOTO_PATH", picture.getPath()));
        // Up to five more settles, twenty seconds of looper time, until the upload server holds a
        // head for uin.
        for (int i = 0; i < 5 && UploadServer.headOf(uin) == null; i++) {
            settle();
        }
        settle();
        UploadServer.Picture head = UploadServer.headOf(uin);
        assertNotNull("my head reached the upload server", head);
        // The uploaded bytes equal the file's bytes, so the picked file went up unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), head.data);
        assertEquals("no 'could not upload' notice", 0, ShadowToast.shownToastCount());
        // the app then learns my new head's url and keeps the head as my head file
        File headFile = new File(FaceUtil.getFacePath(FaceUtil.TYPE_QCALL, String.valueOf(uin)));
        // Again up to five settles, until the head file appears at FaceUtil's path for this uin.
        for (int i = 0; i < 5 && !headFile.exists(); i++) {
            settle();
        }
        assertArrayEquals(head.data, Files.readAllBytes(headFile.toPath()));
    }

    /** The team line of the card that a search result opens for uin, once the server has answered. */
    static CardItem teamLineOfCard(MainActivity main, String uin, String number) throws InterruptedException {
        // A SearchFriend with only its uin set is enough to open the card; the card's list is
        // searched for the first line of TYPE_TEAM, and null is returned if there is none.
        SearchFriend friend = new SearchFriend();
        friend.uin = uin;
        CardUtils.openSearchFriendCard(main, friend, number);
        settle();
        ListAdapter lines = ((ListView) main.findViewById(R.id.card_lv)).getAdapter();
        for (int i = 0; i < lines.getCount(); i++) {
            if (lines.getItem(i) instanceof CardItem && ((CardItem) lines.getItem(i)).type == CardItem.TYPE_TEAM) {
                return (CardItem) lines.getItem(i);
            }
        }
        return null;
    }

    /**
     * A befriends Bobby (a contact and a conversation) and makes a team with him, A's account is
     * deleted, B signs in: B's tabs show neither, and Bobby's card lists his team as B sees it, one
     * to ask to join, not as A's own.
     */
    @Test
    public void afterTheAccountIsDeletedAnotherNumberSignsInWithNoneOfTheFirstAccountsData() throws Exception {
        // Bobby and Bob (the other number) are registered first, each after its code round; FULL
        // is registered last and is the account A signs in with.
        SignInServer.sendCode("+8613700137000");
        SignInServer.verifyCode("+8613700137000", SignInServer.sentCode("+8613700137000"));
        String bobby = String.valueOf(SignInServer.register("+8613700137000", "Bobby").uin);
        String other = "13900139000";
        SignInServer.sendCode("+86" + other);
        SignInServer.verifyCode("+86" + other, SignInServer.sentCode("+86" + other));
        long uin = SignInServer.register("+86" + other, "Bob").uin;
        existingAccount();
        // A signs in; Bobby then becomes A's friend through the friend handler, and a team named
        // Hikers with him as a member is saved through the team service.
        MainActivity first = open(MainActivity.class, signIn());
        ((FriendHandler) QCallApplication.getInstance().getAppController().getHandler(1))
                .addQCallFriend(bobby, "Bobby", 0, 0);
        Team team = new Team();
        team.name = "Hikers";
        TeamMember member = new TeamMember();
        member.uin = bobby;
        ((TeamService) QCallApplication.getInstance().getAppController().getService(10))
                .updateTeamMembers(team, Arrays.asList(member));
        settle();
        // On A's own card of Bobby, the team line is marked as A's team.
        assertTrue("A's own team on A's card of Bobby", teamLineOfCard(first, bobby, "+8613700137000").selfTeam);

        DeleteAccountActivity delete = open(DeleteAccountActivity.class, new Intent());
        tap(delete, R.id.btn_del);
        // After the deletion the sign-in screen comes up, and B signs in with the other number in
        // the same app.
        nextStarted(LoginPhoneActivity.class);
        enterNumber(other);
        LoginVerifyCodeActivity verify = open(LoginVerifyCodeActivity.class, nextStarted(LoginVerifyCodeActivity.class));
        type(verify, R.id.verify_code_edit, SignInServer.sentCode("+86" + other));
        MainActivity main = open(MainActivity.class, nextStarted(MainActivity.class));
        assertEquals(String.valueOf(uin), QCallApplication.getInstance().getAccountId());
        // On the contacts and messages tabs every view that shows Bobby's name must be hidden; a
        // view that is kept but not shown passes.
        for (int tab : new int[] { R.id.tab_contact, R.id.tab_message }) {
            main.findViewById(tab).performClick();
            settle();
            ArrayList<View> shown = new ArrayList<View>();
            main.getWindow().getDecorView().findViewsWithText(shown, "Bobby", View.FIND_VIEWS_WITH_TEXT);
            for (View view : shown) {
                assertFalse("A's friend on B's tab", view.isShown());
            }
        }
        // B's card of Bobby still lists Hikers, but not as B's own team.
        CardItem teamLine = teamLineOfCard(main, bobby, "+8613700137000");
        assertEquals("Hikers", teamLine.teamName);
        assertFalse("A's own team on B's card of Bobby", teamLine.selfTeam);
    }
}
