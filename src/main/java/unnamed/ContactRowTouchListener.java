/*
 * Touch listener for contact rows that gives pressed feedback and routes gestures to the adapter.
 * ACTION_DOWN selects the row, and ACTION_UP or ACTION_CANCEL clears it. Every event is then
 * passed to the adapter's shared gesture detector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表项的touch事件监听器，把事件交给ContactAllAdapter中的手势检测器处理
 */
class ContactRowTouchListener implements View.OnTouchListener {
    final ContactAllAdapter outer;

    final View itemView;

    ContactRowTouchListener(ContactAllAdapter adapter, View v) {
        outer = adapter;
        itemView = v;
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
        // The detector is pointed at this row first, so gesture callbacks report this row.
        outer.touchHelper.setView(itemView);
        outer.touchHelper.onTouchEvent(event);
        // Consuming every event keeps the whole gesture on this row.
        return true;
    }
}
