package unnamed;

import com.tencent.lightalk.app.QCallApplication;

/**
 * 最近联系人管理
 */
public class QCallRecentManager extends QCallRecentCallManager {

    public QCallRecentManager(QCallApplication app) {
        super(app);
        logTag = "RecentRCManager4QCall";
    }

}
