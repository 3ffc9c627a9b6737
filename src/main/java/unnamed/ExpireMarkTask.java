/*
 * Runnable that writes one ExpiredAdConfig through a new entity manager from the application, used
 * for the controller's background expiry marking.
 */
package unnamed;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ExpiredAdConfig;
import com.tencent.qphone.base.util.QLog;

/**
 * 广告失效更新任务
 *
 */
class ExpireMarkTask implements Runnable {
    final AdConfigController controller;
    final ExpiredAdConfig config;

    /**
     * Constructor.
     */
    ExpireMarkTask(AdConfigController controller, ExpiredAdConfig config) {
        this.controller = controller;
        this.config = config;
    }

    @Override
    public void run() {
        try {
            // Any exception is caught and only logged, so a failed write leaves the record unsaved
            // without affecting the caller.
            QCallApplication.getInstance().getEntityManagerFactory().createEntityManager().update(config);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w("Q.AD.ADConfigController", 2, "markExpired|", e);
            }
        }
    }
}
