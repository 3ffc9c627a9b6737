/*
 * Holds one login attempt's values in public fields, plus static values that every instance and
 * every packet builder shares. tgtgtKey, passwordBytes, publicKey and shareKey start as empty
 * arrays, while randomKey, sessionKey and ticket start null.
 */
package unnamed;

public class LoginSessionState {
    public int sequenceNo;
    public long uin;
    public String account = "";
    public String password = "";
    public byte[] tgtgtKey = new byte[0];
    public byte[] passwordBytes = new byte[0];
    public int loginType;
    public long lastTime;
    public byte[] randomKey;
    public int retryCount;
    public int hashSeed = 5380;
    public byte[] publicKey = new byte[0];
    public long clientId;
    public byte[] sessionKey;
    public byte[] shareKey = new byte[0];
    public long serverId;
    public byte[] ticket;
    public int subCommand;
    public String[] hostList = new String[0];
    /**
     * These static fields belong to the class, not to a session, so changing them affects all
     * sessions in the process.
     */
    public static long sessionIdA = 0;
    public static long sessionIdB = 0;
    /**
     * EncryptedLoginPacket reads this static field whenever pwdHash is null or empty, so
     * reassigning it changes every such packet built afterwards.
     */
    public static String defaultKey = "REPLACE_WITH_KEY";
    public static String sessionTag = "";
    public static int protocolVersion = 2;
}
