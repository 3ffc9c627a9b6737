// Stand-in for the sign-in service behind the QCall login SDK and WtLogin, which is not rebuilt.
// It lives in this process and keeps its accounts in memory: it "sends" SMS codes by keeping them
// (sentCode) and logging them, checks the codes it is given, and hands out numbers and tickets.
// A guest joining a room first types the code of a picture it draws (pictureCode, also logged).
// It is no server of the app's messages; nothing here is a fixed answer to a fixed question.
package oicq.wlogin_sdk.server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInServer {
    public static final String TAG = "SignInServer";
    public static final int RET_OK = 0;
    public static final int RET_BAD_NUMBER = 1;
    public static final int RET_NEED_PICTURE = 2;
    public static final int RET_NOT_VERIFIED = 3;
    public static final int RET_WRONG_CODE = 4;
    public static final int RET_NO_ACCOUNT = 5;
    public static final int RET_ALREADY_REGISTERED = 6;
    public static final int RET_BAD_TICKET = 7;
    public static final int RET_QQ_BOUND = 8;
    public static final int RET_BAD_PASSWORD = 9;
    /** qqContacts: no account's number is tied to the QQ numbers (the app offers to bind one). */
    public static final int RET_NO_CONTACTS = 1;
    /** registerQuery: the number has an account (RET_OK: it has none). */
    public static final int RET_HAS_ACCOUNT = 1;
    /** registerQuery: a malformed number, kept apart from RET_HAS_ACCOUNT (RET_BAD_NUMBER is 1 too). */
    public static final int RET_QUERY_BAD_NUMBER = 10;
    /** Codes a number may be sent (the count left is reported with each). */
    public static final int MAX_CODES = 5;
    /** Seconds before another code may be asked for. */
    public static final int RESEND_SECONDS = 60;

    /** One answer; each operation fills the fields it has. */
    public static class Reply {
        public int ret;
        public String message = "";
        public String mobile = "";
        public long uin;
        public long qq;
        public int msgCount;
        public int timeLimit;
        public boolean flag;
        public byte[] a1 = new byte[0];
        public byte[] a2 = new byte[0];
        public byte[] a2Key = new byte[0];
        public byte[] stWeb = new byte[0];
        public byte[] stKey = new byte[0];
        public String[] contacts = new String[0];
        public byte[] captcha = new byte[0];
        public long regTime;
        public String nick = "";
        public String code = "";

        Reply(int ret, String message) {
            this.ret = ret;
            this.message = message;
        }
    }

    static class Account {
        long uin;
        String mobile;
        String nick = "";
        long qq;
        /** The QQ number was bound as the account was made through its sign-in (bindQQ), so it signs the account in. */
        boolean qqSignIn;
        byte[] a2;
        byte[] a2Key;
        long regTime;
        boolean guest;
    }

    static class CodeState {
        String code;
        int sent;
        long sentAt;
        boolean verified;
    }

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, Account> byMobile = new HashMap<String, Account>();
    private static final Map<Long, Account> byUin = new HashMap<Long, Account>();
    private static final Map<String, CodeState> codes = new HashMap<String, CodeState>();
    /** The code of the last picture drawn for each room's guest. */
    private static final Map<Long, String> pictureCodes = new HashMap<Long, String>();
    /** QQ numbers and the MD5 of their passwords: a number's first sign-in sets its password. */
    private static final Map<Long, byte[]> qqPasswords = new HashMap<Long, byte[]>();
    /** The A2 last handed to each signed-in QQ number. */
    private static final Map<Long, byte[]> qqTickets = new HashMap<Long, byte[]>();
    private static long nextUin = 80000000L + random.nextInt(1000000);

    /** Forgets every account and code. */
    public static synchronized void reset() {
        byMobile.clear();
        byUin.clear();
        codes.clear();
        pictureCodes.clear();
        qqPasswords.clear();
        qqTickets.clear();
    }

    /** The last code "sent" to a number by SMS, or null. */
    public static synchronized String sentCode(String mobile) {
        CodeState state = codes.get(mobile);
        return state == null ? null : state.code;
    }

    public static synchronized Long uinOf(String mobile) {
        Account account = byMobile.get(mobile);
        return account == null ? null : account.uin;
    }

    public static synchronized String mobileOf(long uin) {
        Account account = byUin.get(uin);
        return account == null ? null : account.mobile;
    }

    public static synchronized long qqOf(long uin) {
        Account account = byUin.get(uin);
        return account == null ? 0 : account.qq;
    }

    /** The name the account registered with, null for no account. */
    public static synchronized String nickOf(long uin) {
        Account account = byUin.get(uin);
        return account == null ? null : account.nick;
    }

    /** A number as the SDK sends it: an optional +country code, then 5 to 20 digits. */
    static boolean validMobile(String mobile) {
        if (mobile == null) {
            return false;
        }
        String digits = mobile.startsWith("+") ? mobile.substring(1) : mobile;
        return digits.matches("[0-9]{5,20}");
    }

    private static byte[] randomBytes(int n) {
        byte[] out = new byte[n];
        random.nextBytes(out);
        return out;
    }

    /** Sends a new SMS code to the number. */
    public static synchronized Reply sendCode(String mobile) {
        if (!validMobile(mobile)) {
            return new Reply(RET_BAD_NUMBER, "Invalid phone number");
        }
        CodeState state = codes.get(mobile);
        if (state == null) {
            state = new CodeState();
            codes.put(mobile, state);
        }
        state.code = String.valueOf(1000 + random.nextInt(9000));
        state.sent++;
        state.sentAt = System.currentTimeMillis();
        state.verified = false;
        Log.i(TAG, "SMS to " + mobile + ": " + state.code);
        Reply reply = new Reply(RET_OK, "");
        reply.mobile = mobile;
        reply.msgCount = Math.max(0, MAX_CODES - state.sent);
        reply.timeLimit = RESEND_SECONDS;
        return reply;
    }

    /** Sends a sign-in code to a number that has an account. */
    public static synchronized Reply checkAccount(String mobile) {
        if (validMobile(mobile) && !byMobile.containsKey(mobile)) {
            Reply reply = new Reply(RET_NO_ACCOUNT, "No account for this number");
            reply.mobile = mobile;
            return reply;
        }
        return sendCode(mobile);
    }

    /** Checks the code last sent to the number. */
    public static synchronized Reply verifyCode(String mobile, String code) {
        CodeState state = codes.get(mobile);
        if (state == null || state.code == null) {
            return new Reply(RET_NOT_VERIFIED, "No code was sent to this number");
        }
        if (!state.code.equals(code)) {
            return new Reply(RET_WRONG_CODE, "Wrong verification code");
        }
        state.verified = true;
        Reply reply = new Reply(RET_OK, "");
        reply.mobile = mobile;
        reply.code = code;
        Account account = byMobile.get(mobile);
        reply.qq = account == null ? 0 : account.qq;
        return reply;
    }

    private static boolean verified(String mobile) {
        CodeState state = codes.get(mobile);
        return state != null && state.verified;
    }

    private static Account create(String mobile, String nick, boolean guest) {
        Account account = new Account();
        account.uin = nextUin++;
        account.mobile = mobile;
        account.nick = nick == null ? "" : nick;
        account.guest = guest;
        account.regTime = System.currentTimeMillis() / 1000;
        byUin.put(account.uin, account);
        if (mobile != null) {
            byMobile.put(mobile, account);
        }
        return account;
    }

    private static Reply signedIn(Account account) {
        account.a2 = randomBytes(64);
        account.a2Key = randomBytes(16);
        Reply reply = new Reply(RET_OK, "");
        reply.uin = account.uin;
        reply.mobile = account.mobile == null ? "" : account.mobile;
        reply.qq = account.qq;
        reply.nick = account.nick;
        reply.regTime = account.regTime;
        reply.a1 = randomBytes(32);
        reply.a2 = account.a2;
        reply.a2Key = account.a2Key;
        reply.stWeb = randomBytes(32);
        reply.stKey = randomBytes(16);
        return reply;
    }

    /** Signs in the number whose code was just verified. qq, when not 0, is bound to it. */
    public static synchronized Reply login(String mobile, long qq) {
        if (!verified(mobile)) {
            return new Reply(RET_NOT_VERIFIED, "Verify the number first");
        }
        Account account = byMobile.get(mobile);
        if (account == null) {
            return new Reply(RET_NO_ACCOUNT, "No account for this number");
        }
        codes.get(mobile).verified = false;
        if (qq != 0) {
            account.qq = qq;
        }
        return signedIn(account);
    }

    /** True when the ticket is the one last handed to that account. */
    public static synchronized boolean validTicket(long uin, byte[] a2) {
        Account account = byUin.get(uin);
        return account != null && account.a2 != null && a2 != null && java.util.Arrays.equals(account.a2, a2);
    }

    private static Account byTicket(String mobile, byte[] a2) {
        Account account = byMobile.get(mobile);
        if (account == null || a2 == null || !java.util.Arrays.equals(account.a2, a2)) {
            return null;
        }
        return account;
    }

    public static synchronized Reply registerQuery(String mobile) {
        if (!validMobile(mobile)) {
            return new Reply(RET_QUERY_BAD_NUMBER, "Invalid phone number");
        }
        if (byMobile.containsKey(mobile)) {
            return new Reply(RET_HAS_ACCOUNT, "This number already has an account");
        }
        return new Reply(RET_OK, "");
    }

    /** Makes the account of a number whose code was verified; the number may then sign in. */
    public static synchronized Reply register(String mobile, String nick) {
        if (!verified(mobile)) {
            return new Reply(RET_NOT_VERIFIED, "Verify the number first");
        }
        if (byMobile.containsKey(mobile)) {
            return new Reply(RET_ALREADY_REGISTERED, "This number already has an account");
        }
        // the verified code stays good for the sign-in that follows the registration
        Account account = create(mobile, nick, false);
        return signedIn(account);
    }

    public static synchronized Reply guestAccount() {
        Account account = create(null, "", true);
        Reply reply = signedIn(account);
        reply.captcha = new byte[0];
        return reply;
    }

    /** A guest number; joining a room (room != 0) first asks for the code of a picture. */
    public static synchronized Reply guestAccount(long room) {
        if (room != 0) {
            return picture(room, RET_NEED_PICTURE, "Enter the code in the picture");
        }
        return guestAccount();
    }

    /** The right code gives the room's guest its number; a wrong one comes back with a new picture. */
    public static synchronized Reply guestVerify(long room, String code) {
        String expected = pictureCodes.get(room);
        if (expected == null) {
            return new Reply(RET_NOT_VERIFIED, "Ask for a picture first");
        }
        if (code == null || !expected.equals(code.trim())) {
            return picture(room, RET_WRONG_CODE, "Wrong code");
        }
        pictureCodes.remove(room);
        return guestAccount();
    }

    public static synchronized Reply guestRefresh(long room) {
        return picture(room, RET_OK, "");
    }

    /** The code of the picture last drawn for the room, or null. */
    public static synchronized String pictureCode(long room) {
        return pictureCodes.get(room);
    }

    private static Reply picture(long room, int ret, String message) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        pictureCodes.put(room, code);
        Log.i(TAG, "Picture for room " + room + ": " + code);
        Reply reply = new Reply(ret, message);
        Bitmap bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText(code, 20, 45, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        reply.captcha = out.toByteArray();
        return reply;
    }

    public static synchronized Reply deleteAccount(String mobile, byte[] a2) {
        Account account = byTicket(mobile, a2);
        if (account == null) {
            return new Reply(RET_BAD_TICKET, "Sign in again");
        }
        byMobile.remove(mobile);
        byUin.remove(account.uin);
        Reply reply = new Reply(RET_OK, "");
        reply.uin = account.uin;
        reply.mobile = mobile;
        return reply;
    }

    /** The account a QQ number signs in (see Account.qqSignIn); a2 is the QQ number's own ticket. */
    public static synchronized Reply queryQQBinding(long qq, byte[] a2) {
        if (!validQQTicket(qq, a2)) {
            return new Reply(RET_BAD_TICKET, "Sign in to QQ again");
        }
        Reply reply = new Reply(RET_OK, "");
        reply.qq = qq;
        for (Account account : byUin.values()) {
            if (account.qq == qq && qq != 0 && account.qqSignIn) {
                reply.flag = true;
                reply.uin = account.uin;
                reply.mobile = account.mobile == null ? "" : account.mobile;
            }
        }
        return reply;
    }

    /**
     * Binds (qq != 0) or unbinds (qq == 0) a QQ number to the signed-in account of mobile. With the
     * QQ number's own ticket a2 and mobile's verified code instead, it makes a new account named
     * nick for mobile, which gives up its earlier one (as deleteAccount does), and binds qq to it.
     */
    public static synchronized Reply bindQQ(String mobile, long qq, byte[] a2, String nick) {
        Account account = byTicket(mobile, a2);
        boolean newAccount = account == null && qq != 0 && validQQTicket(qq, a2) && verified(mobile);
        if (account == null && !newAccount) {
            return new Reply(RET_BAD_TICKET, "Sign in again");
        }
        Account earlier = newAccount ? byMobile.get(mobile) : account;
        if (qq != 0) {
            for (Account other : byUin.values()) {
                if (other != earlier && other.qq == qq) {
                    return new Reply(RET_QQ_BOUND, "This QQ number is bound to another account");
                }
            }
        }
        if (newAccount) {
            // the verified code stays good for the sign-in that follows
            if (earlier != null) {
                byUin.remove(earlier.uin);
            }
            account = create(mobile, nick, false);
        }
        Reply reply = new Reply(RET_OK, "");
        reply.uin = account.uin;
        reply.qq = account.qq;
        account.qq = qq;
        account.qqSignIn = qq != 0;
        reply.mobile = mobile;
        return reply;
    }

    /**
     * Binds a QQ number, signed in with its own ticket qqA2, to an account (the messaging
     * server's binding command). Returns RET_OK, or why not.
     */
    public static synchronized int bindQQToAccount(long uin, long qq, byte[] qqA2) {
        Account account = byUin.get(uin);
        if (account == null) {
            return RET_NO_ACCOUNT;
        }
        if (!validQQTicket(qq, qqA2)) {
            return RET_BAD_TICKET;
        }
        for (Account other : byUin.values()) {
            if (other != account && other.qq == qq) {
                return RET_QQ_BOUND;
            }
        }
        // the number bound again keeps its sign-in
        account.qqSignIn &= account.qq == qq;
        account.qq = qq;
        return RET_OK;
    }

    /** Puts back a binding just removed (a rebind whose new number could not be bound). */
    public static synchronized void bindQQBack(long uin, long qq) {
        Account account = byUin.get(uin);
        if (account != null) {
            account.qq = qq;
        }
    }

    /** Removes the account's binding to the QQ number named; RET_NO_ACCOUNT when it is not bound to it. */
    public static synchronized int unbindQQFromAccount(long uin, long qq) {
        Account account = byUin.get(uin);
        if (account == null || qq == 0 || account.qq != qq) {
            return RET_NO_ACCOUNT;
        }
        account.qq = 0;
        return RET_OK;
    }

    /** Signs in the account a QQ number (with its own ticket a2) is bound to. */
    public static synchronized Reply loginViaQQ(long qq, byte[] a2) {
        if (!validQQTicket(qq, a2)) {
            return new Reply(RET_BAD_TICKET, "Sign in to QQ again");
        }
        for (Account account : byUin.values()) {
            if (account.qq == qq && qq != 0 && account.qqSignIn) {
                // the bound number may now sign in once, as after a verified code
                CodeState state = codes.get(account.mobile);
                if (state == null) {
                    state = new CodeState();
                    codes.put(account.mobile, state);
                }
                state.verified = true;
                return signedIn(account);
            }
        }
        return new Reply(RET_NO_ACCOUNT, "No account is bound to this QQ number");
    }

    /** The numbers of the accounts whose QQ number is in the list. */
    public static synchronized Reply qqContacts(long[] qqs) {
        List<String> found = new ArrayList<String>();
        for (Account account : byUin.values()) {
            for (long qq : qqs) {
                if (qq != 0 && account.qq == qq && account.mobile != null) {
                    found.add(account.mobile);
                }
            }
        }
        Reply reply = found.isEmpty() ? new Reply(RET_NO_CONTACTS, "No account is bound to this QQ number")
                : new Reply(RET_OK, "");
        reply.contacts = found.toArray(new String[found.size()]);
        return reply;
    }

    /** Moves the account of oldMobile, whose codes were both verified, to newMobile. */
    public static synchronized Reply changeMobile(String oldMobile, String newMobile) {
        Account account = byMobile.get(oldMobile);
        if (account == null) {
            return new Reply(RET_NO_ACCOUNT, "No account for this number");
        }
        if (!verified(newMobile)) {
            return new Reply(RET_NOT_VERIFIED, "Verify the number first");
        }
        if (byMobile.containsKey(newMobile)) {
            return new Reply(RET_ALREADY_REGISTERED, "This number already has an account");
        }
        codes.get(newMobile).verified = false;
        byMobile.remove(oldMobile);
        account.mobile = newMobile;
        byMobile.put(newMobile, account);
        Reply reply = new Reply(RET_OK, "");
        reply.uin = account.uin;
        reply.mobile = newMobile;
        return reply;
    }

    /** The wtlogin (password) service is not offered here: no packet gets an answer. */
    public static byte[] transport(String serviceCmd, byte[] packet) {
        return null;
    }

    /**
     * Signs a QQ number in with the MD5 of its password. A number seen for the first time takes
     * this password; afterwards only the same password is accepted.
     */
    public static synchronized Reply qqLogin(long qq, byte[] passwordMd5) {
        if (qq < 10000 || passwordMd5 == null || passwordMd5.length == 0) {
            return new Reply(RET_BAD_NUMBER, "Wrong QQ number or password");
        }
        byte[] known = qqPasswords.get(qq);
        if (known == null) {
            qqPasswords.put(qq, passwordMd5.clone());
        } else if (!java.util.Arrays.equals(known, passwordMd5)) {
            return new Reply(RET_BAD_PASSWORD, "Wrong QQ number or password");
        }
        Reply reply = new Reply(RET_OK, "");
        reply.qq = qq;
        reply.a2 = randomBytes(64);
        reply.a2Key = randomBytes(16);
        reply.stWeb = randomBytes(32);
        reply.stKey = randomBytes(16);
        qqTickets.put(qq, reply.a2);
        return reply;
    }

    private static boolean validQQTicket(long qq, byte[] a2) {
        byte[] known = qqTickets.get(qq);
        return known != null && a2 != null && java.util.Arrays.equals(known, a2);
    }
}
