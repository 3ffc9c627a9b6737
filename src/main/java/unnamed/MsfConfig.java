package unnamed;

/**
 * The chat's display settings. Simple mode draws a text message without its bubble's padding;
 * this version of the app has no setting that turns it on, so it is off.
 */
public class MsfConfig {

    public static boolean isSimpleMode() {
        return false;
    }
}
