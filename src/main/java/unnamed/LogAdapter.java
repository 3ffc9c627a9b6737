package unnamed;

/**
 * Where the web pages' log lines go: the app sets its Logger once.
 */
public class LogAdapter {

    public interface Logger {
        void verbose(String tag, String msg);

        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);

        void flush();
    }

    private static volatile Logger logger;

    public static void setLogger(Logger l) {
        logger = l;
    }
}
