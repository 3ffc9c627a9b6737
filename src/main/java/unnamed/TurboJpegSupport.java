package unnamed;

/**
 * Whether the native JPEG decoder (libturbojpeg) can be used: it can once its library loads.
 */
public class TurboJpegSupport {

    private static Boolean supported;

    public static synchronized boolean isSupported() {
        if (supported == null) {
            try {
                System.loadLibrary("turbojpeg");
                supported = Boolean.TRUE;
            } catch (Throwable e) {
                supported = Boolean.FALSE;
            }
        }
        return supported.booleanValue();
    }
}
