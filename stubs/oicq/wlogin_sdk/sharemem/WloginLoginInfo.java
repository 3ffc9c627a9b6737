// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: one entry of the
// list of accounts that have stored signatures.
package oicq.wlogin_sdk.sharemem;

public class WloginLoginInfo {
    public static final int TYPE_LOACL = 1;
    public static final int TYPE_REMOTE = 2;

    public String mAccount;
    public long mUin;
    public long mAppid;
    public String mFaceUrl;
    public long mCreateTime;
    public int mType;
    public long mLoginBitmap;

    public WloginLoginInfo(String account, long uin, long appId, String faceUrl, long createTime, int type,
            long loginBitmap) {
        this.mAccount = account;
        this.mUin = uin;
        this.mAppid = appId;
        this.mFaceUrl = faceUrl;
        this.mCreateTime = createTime;
        this.mType = type;
        this.mLoginBitmap = loginBitmap;
    }
}
