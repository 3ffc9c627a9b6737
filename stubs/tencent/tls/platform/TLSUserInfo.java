// Stand-in for the TLS sign-in SDK (tencent.tls.platform), which is not rebuilt: the last user.
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier;
    public int accountType;

    public TLSUserInfo(String identifier, int accountType) {
        this.identifier = identifier;
        this.accountType = accountType;
    }
}
