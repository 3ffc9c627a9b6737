/*
 * Base adapter that carries a public selected index, -1 meaning none.
 */
package unnamed;

import android.widget.BaseAdapter;

public abstract class AbstractSelectAdapter extends BaseAdapter {

    public int selectedPosition = -1;
}
