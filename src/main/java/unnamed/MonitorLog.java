package unnamed;

/**
 * The performance monitors' log: what they report goes to the Logger the app sets (PerformanceHelper
 * routes it into QLog); without one it is dropped.
 */
public class MonitorLog {

    /** Where the monitors' lines go, by level. */
    public interface Logger {
        void verbose(String tag, String msg);

        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);
    }

    private static volatile Logger logger;

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static void info(String tag, String msg) {
        Logger l = logger;
        if (l != null) {
            l.info(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Logger l = logger;
        if (l != null) {
            l.warn(tag, msg);
        }
    }
}
