package unnamed;

/**
 * What a command 49 login answer leaves behind: its result, the ticket's expiry, the token of a
 * refused login, the ksid and the server's time offset and login mode. deviceInfo and sessionKey
 * are shared by all logins of this process.
 */
public class LoginState {
    /** Device block the server returned with the last successful login. */
    public static byte[] deviceInfo = new byte[0];
    /** Key of the encrypted command 49 bodies. */
    public static byte[] sessionKey = new byte[16];

    public int resultCode;
    public int expireTime;
    public byte[] token = new byte[0];
    public byte[] ksid = new byte[0];
    public int timeOffset;
    public int loginMode;
}
