/*
 * Highlights a contact row while it is pressed and clears the highlight on release or cancel. Each
 * touch event is then passed to the adapter's shared gesture detector, after pointing that
 * detector at this row.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ContactItemTouchListener implements View.OnTouchListener {
    final ContactListAdapter adapter;
    final View itemView;

    ContactItemTouchListener(ContactListAdapter contactListAdapter,
            View itemView) {
        adapter = contactListAdapter;
        this.itemView = itemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setSelected(true);
            break;
        case MotionEvent.ACTION_UP:
            v.setSelected(false);
            break;
        case MotionEvent.ACTION_CANCEL:
            v.setSelected(false);
            break;
        default:
            break;
        }
        // Every row shares one detector, so it has to be told which row owns this event before the
        // event is fed to it.
        adapter.touchHandler.setView(itemView);
        adapter.touchHandler.onTouchEvent(event);
        return true;
    }
}
