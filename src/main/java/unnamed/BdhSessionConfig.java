package unnamed;

import com.tencent.bdhsdk.utils.LogUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * What the rich-media (BDH) SDK is set up with: its log lines go to the app's log.
 */
public class BdhSessionConfig {

    private static final LogUtil.LogProxy LOG = new LogUtil.LogProxy() {
        @Override
        public void v(String tag, String msg) {
            if (QLog.isDevelopLevel()) {
                QLog.d(tag, 4, msg);
            }
        }

        @Override
        public void d(String tag, String msg) {
            if (QLog.isColorLevel()) {
                QLog.d(tag, 2, msg);
            }
        }

        @Override
        public void i(String tag, String msg) {
            if (QLog.isColorLevel()) {
                QLog.i(tag, 2, msg);
            }
        }

        @Override
        public void w(String tag, String msg) {
            QLog.w(tag, 1, msg);
        }

        @Override
        public void e(String tag, String msg) {
            QLog.e(tag, 1, msg);
        }
    };

    /** The SDK's log proxy. */
    public static LogUtil.LogProxy getConfig() {
        return LOG;
    }
}
