/*
 * Relays drag and long-press events from a list to its owning CallListController. A long press
 * reports a statistics event, tells the controller's drag tracker and, outside edit mode, posts
 * message 3 to the controller's handler with a one-second delay. Drag start and end are forwarded
 * to the tracker, and a cancelled drag does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ItemDragListener;

class CallItemActionListener implements ItemDragListener {
    final CallListController owner;

    CallItemActionListener(CallListController controller) {
        this.owner = controller;
    }

    @Override
    public boolean onItemLongClick(int position, View view, AbsListView companyContainerView) {
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004254", "0X8004254", 1, 0, "", "", "", "");
        // Every tracker call in this class passes 0L as its argument.
        this.owner.dragTracker.onLongPress(0L);
        if (!this.owner.isEditMode()) {
            this.owner.handler.sendEmptyMessageDelayed(3, 1000);
        }
        return true;
    }

    @Override
    public void onDragStart(int position, View view, AbsListView companyContainerView) {
        this.owner.dragTracker.onDragStart(0L);
    }

    @Override
    public void onDragEnd(int position, View view, AbsListView companyContainerView) {
        this.owner.dragTracker.onDragEnd(0L);
    }

    @Override
    public void onDragCancel(int position, View view, AbsListView companyContainerView) {
    }
}
