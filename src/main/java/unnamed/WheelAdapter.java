/*
 * Serves a fixed array of strings as list rows. Each row is drawn as a TextView with the label
 * centred at the given sp size, and position doubles as the item id.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of one date wheel: each item is a centred line of text of the given size in sp.
 */
public class WheelAdapter extends BaseAdapter {

    protected final Context context;
    private final String[] items;
    private final int textSize;

    public WheelAdapter(Context context, String[] items, int textSize) {
        this.context = context;
        this.items = items;
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused. Gravity and size are set on every call, so a view made
        // elsewhere still gets them.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
