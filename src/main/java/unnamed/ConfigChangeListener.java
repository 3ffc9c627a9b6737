/*
 * Routes manager callbacks to the controller: config changes of type 1 or 2 re-run the matching
 * check, stats changes run both checks with isCallEnd true, and while the host activity is not
 * resumed the work is deferred by setting pendingRefresh.
 */
package unnamed;

import com.tencent.lightalk.config.ConfigListener;
import com.tencent.qphone.base.util.QLog;

/**
 * 配置变化监听器
 *
 */
class ConfigChangeListener extends ConfigListener.ConfigListenerAdapter {

    final AdConfigController controller;

    /**
     * Constructor.
     */
    ConfigChangeListener(AdConfigController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfigChanged(byte type) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.AD.ADConfigController", 2, "onConfigDataChanged|refresh AD,type=" + type);
        }
        // Reset before any check so getCallStatsChanged reports only whether the latest event was
        // a stats change.
        controller.callStatsChanged = false;
        // 宿主Activity处于可见状态
        if (controller.isActivityActive()) {
            // Other type values only reset the flag.
            if (type == 1) {
                controller.checkPopupAd(false);
            }
            if (type == 2) {
                controller.checkAutoJump(false);
            }
        } else {
            // 不可见状态的话，执行暂缓操作
            controller.pendingRefresh = true;
        }
    }

    @Override
    public void onStatsChanged() {
        if (QLog.isColorLevel()) {
            QLog.d("Q.AD.ADConfigController", 2, "onCallStatsChanged|refresh all call stats AD");
        }
        controller.callStatsChanged = true;
        // 宿主Activity处于可见状态
        if (controller.isActivityActive()) {
            // Passing true lets items with a non-zero showScene, which need a finished call, be
            // considered.
            controller.checkPopupAd(true);
            controller.checkAutoJump(true);
        } else {
            // 不可见状态的话，执行暂缓操作
            controller.pendingRefresh = true;
        }
    }
}
