/*
 * Fills the dial pad's result list from whatever list and query setData is last given. getView
 * builds each row in code, a vertical layout holding a name view and a number view, and reuses
 * rows through the holder kept as their tag. markQuery colours the first place the query occurs in
 * the number. The query field is shared between setData and every row bound afterwards, so a new
 * query takes effect on the rows once notifyDataSetChanged redraws them.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.search.SearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The dial pad's search results: each row shows the contact's name and number, with the typed
 * digits marked in the number. The first row is the one the call button dials.
 */
public class SearchResultAdapter extends BaseAdapter {

    /**
     * Stored as a row's tag, so a recycled row skips building its views again; item is the result
     * that row was last bound to.
     */
    public static class SearchResultHolder {
        public SearchItem item;
        TextView nameView;
        TextView numberView;
    }

    public final Activity activity;
    private final List<SearchItem> items = new ArrayList<SearchItem>();
    /**
     * Never null, because setData maps null to "". This lets markQuery call query.length() without
     * checking.
     */
    private String query = "";

    public SearchResultAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows these results of the digits typed. */
    public void setData(List list, String query) {
        // The old results are dropped before the null check, so a null list empties the adapter.
        items.clear();
        if (list != null) {
            for (Object o : list) {
                // Every element must be a SearchItem; any other type throws ClassCastException
                // here.
                items.add((SearchItem) o);
            }
        }
        this.query = query == null ? "" : query;
        notifyDataSetChanged();
    }

    /** The best result, or null when there is none. */
    public Object getTopItem() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow a result from one setData to the next.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        // A convertView whose tag is not a holder is not reused; a fresh row is built instead.
        if (convertView == null || !(convertView.getTag() instanceof SearchResultHolder)) {
            holder = new SearchResultHolder();
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // Converts 12dp into pixels. At a density of 2.0 pad is 24, giving 24px at the sides
            // and 12px at the top and bottom.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    activity.getResources().getDisplayMetrics());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            holder.nameView = new TextView(activity);
            holder.nameView.setTextSize(16);
            holder.numberView = new TextView(activity);
            holder.numberView.setTextSize(13);
            row.addView(holder.nameView);
            row.addView(holder.numberView);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        SearchItem item = items.get(position);
        holder.item = item;
        holder.nameView.setText(item.getDisplayName());
        holder.numberView.setText(markQuery(item.phoneNumber));
        return convertView;
    }

    /** The number with the first run of the typed digits marked. */
    private CharSequence markQuery(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // Example: number "13800138000" with query "800" gives start 2, and the span covers
        // indexes 2 to 5. A later "800" stays plain, and an empty query gives -1, so the number is
        // returned unmarked.
        int start = TextUtils.isEmpty(query) ? -1 : number.indexOf(query);
        if (start < 0) {
            return number;
        }
        SpannableString text = new SpannableString(number);
        text.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), start,
                start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
