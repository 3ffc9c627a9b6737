/*
 * Marks a member row selected on press and clears it on release or cancel. It then aims the
 * adapter's shared gesture detector at this row before feeding it the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchHighlightListener implements View.OnTouchListener {
	final GroupContactAdapter adapter;
	final View itemView;
	TouchHighlightListener(GroupContactAdapter adapter, View itemView) {
		this.adapter = adapter;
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
		}
		
		adapter.gestureDetector.setView(itemView);
		adapter.gestureDetector.onTouchEvent(event);
		return true;
	}

}
