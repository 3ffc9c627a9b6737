package unnamed;

import com.tencent.bdhsdk.utils.LogUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * What the rich-media (BDH) SDK is set up with when its session starts: its log goes to QLog.
 */
public class BdhSessionConfig {

    private static final LogUtil.LogProxy LOG = new LogUtil.LogProxy() {
        @Override
        public void v(String tag, String msg) {
            QLog.d(tag, QLog.DEV, msg);
        }

        @Override
        public void d(String tag, String msg) {
            QLog.d(tag, QLog.CLR, msg);
        }

        @Override
        public void i(String tag, String msg) {
            QLog.i(tag, QLog.CLR, msg);
        }

        @Override
        public void w(String tag, String msg) {
            QLog.w(tag, QLog.CLR, msg);
        }

        @Override
        public void e(String tag, String msg) {
            QLog.e(tag, QLog.CLR, msg);
        }
    };

    public static LogUtil.LogProxy getConfig() {
        return LOG;
    }
}
