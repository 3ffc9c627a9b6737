package oicq.qcall_sdk.request;

import android.content.Context;
import android.os.Build;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.tools.util;

/**
 * The SDK's shared state. The statics describe this device and hold one QCallSession per request
 * sequence and one SessionData per account; an instance is one helper's request context (its
 * loginContext), whose threadStatus a RequestThread reads before it runs: only 0 lets the answer
 * reach the listener.
 */
public class LoginContext {
    /** Next request sequence; read by the login builders, raised by nextSeq(). */
    public static int seq = 0x1123;
    public static final SecureRandom randomSource = new SecureRandom();

    /** Key for the stored signatures; filled from the device file on first load. */
    public static byte[] imeiKey = new byte[0];
    public static byte[] appId = "501045601".getBytes();
    public static byte[] sdkVersion = "5.4.0.5".getBytes();
    public static byte[] appPackage = new byte[0];
    public static byte[] appSignature = new byte[0];
    public static byte[] deviceId = new byte[0];
    public static byte[] hardwareSerial = new byte[0];
    public static byte[] deviceModel = String.valueOf(Build.MODEL).getBytes();
    public static byte[] deviceBrand = String.valueOf(Build.BRAND).getBytes();
    public static byte[] simOperator = new byte[0];
    public static byte[] apn = "wifi".getBytes();
    public static int networkType = 2;
    public static int installFlag = 0;
    public static int idAvailableFlag = 1;
    public static int idChangedFlag = 0;
    public static int idFlags = 0;
    public static byte[] sessionBlob = new byte[0];
    public static byte[] tlv8Data = new byte[0];

    private static final Map<Long, QCallSession> sessions = new HashMap<Long, QCallSession>();
    private static final Map<String, SessionData> sessionData = new HashMap<String, SessionData>();

    // one helper's request context
    public int threadStatus = 0;
    public int requestState = 0;
    public String accountKey = "";
    public String qq_str = "";
    public String userAccount = "";
    public int clientId = 0;
    public byte[] extraToken = new byte[0];
    public boolean guestMode = false;
    public long subAppId = 0;
    public int localId = 2052;
    public int timeout = 10000;
    public int msfTransportFlag = 0;
    public Context context;

    /** Fills the device facts once the app context is known. */
    public static synchronized void initDevice(Context context, byte[] imei) {
        if (imei != null && imei.length > 0) {
            deviceId = imei;
        }
        if (context != null) {
            appPackage = context.getPackageName().getBytes();
        }
        if (DeviceGuid.guid.length == 0) {
            DeviceGuid.guid = oicq.wlogin_sdk.tools.b.b(deviceId.length > 0 ? deviceId : util.get_file_imei(context));
            DeviceGuid.serverGuid = DeviceGuid.guid;
        }
    }

    public static synchronized long nextSeq() {
        return ++seq;
    }

    /** The session of a request, made on first use. */
    public static QCallSession getSession(long sequence) {
        synchronized (sessions) {
            QCallSession session = sessions.get(sequence);
            if (session == null) {
                session = new QCallSession();
                sessions.put(sequence, session);
            }
            return session;
        }
    }

    public static void removeSession(long sequence) {
        synchronized (sessions) {
            sessions.remove(sequence);
        }
    }

    public static SessionData getSessionData(String accountKey) {
        synchronized (sessionData) {
            SessionData data = sessionData.get(accountKey);
            if (data == null) {
                data = new SessionData();
                sessionData.put(accountKey, data);
            }
            return data;
        }
    }

    /** A uin as an unsigned decimal string. */
    public static String uinToString(long uin) {
        return uin < 0 ? Long.toString(uin & 0xFFFFFFFFL) : Long.toString(uin);
    }
}
