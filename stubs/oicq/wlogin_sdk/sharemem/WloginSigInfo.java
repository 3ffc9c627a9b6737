// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: the stored
// signatures of one signed-in user for one app, as the project's SigInfoStore keeps them.
package oicq.wlogin_sdk.sharemem;

import java.io.Serializable;

public class WloginSigInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public long _app_id;
    public long _sub_app_id;
    public long _expire_time;
    public long _create_time;
    public long _login_bitmap;
    public byte[] _en_A1 = new byte[0];
    public byte[] _noPicSig = new byte[0];
    public byte[] _A1Key = new byte[0];
    public byte[] _ticket = new byte[0];
    public byte[] _TGT = new byte[0];
    public byte[] _TGTKey = new byte[0];
    public byte[] _userStSig = new byte[0];
    public byte[] _userSt_Key = new byte[0];
    public byte[] _D2 = new byte[0];
    public byte[] _D2Key = new byte[0];
    public byte[] _sKey = new byte[0];
    public byte[] _psKey = new byte[0];
    public byte[][] _psKeyMap = new byte[0][];
    public long[] _userStWebSig = new long[0];
    public int _ret_flags;

    public WloginSigInfo(long expireTime, long createTime, byte[] a1, byte[] a1Key) {
        this._expire_time = expireTime;
        this._create_time = createTime;
        this._en_A1 = a1;
        this._A1Key = a1Key;
    }

    public WloginSigInfo(long appId, long subAppId, long expireTime, long createTime, byte[] a1, byte[] noPicSig,
            byte[] a1Key, byte[] ticket, byte[] a2, byte[] a2Key, byte[] stWeb, byte[] stKey, byte[] d2, byte[] d2Key,
            byte[] sKey, byte[] psKey, byte[][] psKeyMap, long[] stWebSig, int retFlags) {
        Set(appId, subAppId, expireTime, createTime, a1, noPicSig, a1Key, ticket, a2, a2Key, stWeb, stKey, d2, d2Key,
                sKey, psKey, psKeyMap, stWebSig, retFlags);
    }

    public WloginSigInfo Set(long appId, long subAppId, long expireTime, long createTime, byte[] a1, byte[] noPicSig,
            byte[] a1Key, byte[] ticket, byte[] a2, byte[] a2Key, byte[] stWeb, byte[] stKey, byte[] d2, byte[] d2Key,
            byte[] sKey, byte[] psKey, byte[][] psKeyMap, long[] stWebSig, int retFlags) {
        this._app_id = appId;
        this._sub_app_id = subAppId;
        this._expire_time = expireTime;
        this._create_time = createTime;
        this._login_bitmap |= appId;
        if (a1 != null && a1.length > 0) {
            this._en_A1 = a1;
            this._A1Key = a1Key;
        }
        if (noPicSig != null && noPicSig.length > 0) {
            this._noPicSig = noPicSig;
        }
        this._ticket = ticket;
        this._TGT = a2;
        this._TGTKey = a2Key;
        this._userStSig = stWeb;
        this._userSt_Key = stKey;
        this._D2 = d2;
        this._D2Key = d2Key;
        this._sKey = sKey;
        this._psKey = psKey;
        this._psKeyMap = psKeyMap;
        this._userStWebSig = stWebSig;
        this._ret_flags = retFlags;
        return this;
    }

    /** bufs[0] is D2 and bufs[1] its key; the other slots are unused here. */
    public WloginSigInfo Set(byte[][] bufs, long createTime) {
        this._D2 = bufs[0];
        this._D2Key = bufs[1];
        this._create_time = createTime;
        return this;
    }
}
