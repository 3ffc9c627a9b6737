/*
 * Creates the QCall recent-contact manager from the application, only replacing the inherited TAG
 * value.
 */
package unnamed;

import com.tencent.lightalk.app.QCallApplication;

/**
 * 最近联系人管理
 */
public class QCallRecentManager extends RecentContactManager4QCall {

    public QCallRecentManager(QCallApplication app) {
        super(app);
        TAG = "RecentRCManager4QCall";
    }

}
