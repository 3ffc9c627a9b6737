// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: the error the
// sign-in calls report, a() its type, b() the title, c() the message, d() a url.
package oicq.wlogin_sdk.tools;

public class ErrMsg implements Cloneable {
    private int type;
    private String title = "";
    private String message = "";
    private String url = "";

    public ErrMsg() {
    }

    public ErrMsg(int type, String title, String message, String url) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.url = url;
    }

    public int a() {
        return type;
    }

    public String b() {
        return title;
    }

    public String c() {
        return message;
    }

    public String d() {
        return url;
    }

    public void a(int type) {
        this.type = type;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String message) {
        this.message = message;
    }

    public void c(String url) {
        this.url = url;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return new ErrMsg(type, title, message, url);
        }
    }
}
