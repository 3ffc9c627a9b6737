// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: its table of
// device facts sent in the login packets (network kind, OS name/version, APN, SIM operator).
package oicq.wlogin_sdk.request;

import android.os.Build;

public class an {
    /** Network kind: 0 unknown, 1 mobile, 2 wifi. */
    public static int X = 2;
    public static byte[] I = "android".getBytes();
    public static byte[] H = String.valueOf(Build.VERSION.RELEASE).getBytes();
    /** Mobile network type as the telephony service names it (0 = unknown). */
    public static int B = 0;
    public static byte[] A = "wifi".getBytes();
    public static byte[] D = new byte[0];
}
