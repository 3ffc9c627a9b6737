/*
 * Single listener type combining long-click and touch callbacks for list item views.
 */
package unnamed;

import android.view.View;

public interface ItemTouchListener extends View.OnLongClickListener, View.OnTouchListener {
}
