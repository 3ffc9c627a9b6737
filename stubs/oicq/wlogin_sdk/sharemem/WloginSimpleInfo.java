// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: a signed-in user's
// short profile (face url, age, gender, nick, country).
package oicq.wlogin_sdk.sharemem;

import java.io.Serializable;

public class WloginSimpleInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public long _uin;
    public byte[] _img_url = new byte[0];
    public byte[] _age = new byte[0];
    public byte[] _gender = new byte[0];
    public byte[] _nick = new byte[0];
    public byte[][] _country = new byte[0][];

    public WloginSimpleInfo() {
    }

    public WloginSimpleInfo(long uin, byte[] face, byte[] age, byte[] gender, byte[] nick, byte[][] country) {
        set_info(uin, face, age, gender, nick, country);
    }

    public void set_info(long uin, byte[] face, byte[] age, byte[] gender, byte[] nick, byte[][] country) {
        this._uin = uin;
        this._img_url = face;
        this._age = age;
        this._gender = gender;
        this._nick = nick;
        this._country = country;
    }

    public WloginSimpleInfo get_clone() {
        try {
            return (WloginSimpleInfo) clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
