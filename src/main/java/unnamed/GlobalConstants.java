/*
 * Holds the shared log tag and a mutable, non-final default limit value.
 */
package unnamed;

public class GlobalConstants {

    public static final String LOG_TAG = "TM.global";
    public static int DEFAULT_LIMIT = 1000;
}
