/*
 * Attached to each contact row by ContactAdapter, it marks the row selected on press and clears
 * that on release or cancel. It then points the adapter's shared gesture detector at this row and
 * passes it the event, so the action listener's callbacks receive the right view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ContactItemTouchListener2 implements View.OnTouchListener {

    final ContactAdapter adapter;
    final View itemView;

    ContactItemTouchListener2(ContactAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                view.setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setSelected(false);
        }
        adapter.touchHelper.setView(itemView);
        adapter.touchHelper.onTouchEvent(event);
        // Returning true consumes every event for the row.
        return true;
    }
}
