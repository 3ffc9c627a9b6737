/*
 * Shows member search results for a selector screen, one row per SelectorMemberInfo with avatar,
 * highlighted name, matched field and a source label. setResults and setResultsWithSubType copy a
 * result list in and record the search type and sub type, which bindView later reads to choose the
 * source label; clear empties the list. getView inflates or recycles a row and wipes recycled rows
 * to defaults. It then hands the item to bindView, which chooses label text by rank, highlighting
 * by matchType and avatar loading by type.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.search.BaseSearchItem;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SelectorSearchResultAdapter extends BaseAdapter {
    private static final String TAG = "SelectorSearchResultAdapter";

    private List results;
    private Context context;
    private XListView listView;

    /**
     * Kept from the latest setResults call; bindView gives rank 0 rows a source label only when
     * this is 0 or 1.
     */
    private int searchType;
    private static class SearchViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView matchFieldView;
        public TextView sourceView;
        public View divider;
    }

    public SelectorSearchResultAdapter(Context context, XListView listView) {
        this.context = context;
        this.listView = listView;
        results = new ArrayList();
    }

    public void setResults(List result, int type) {
        searchType = type;
        results.clear();
        results.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * Read only when searchType is 1: values 1 and 2 pick their own labels, and any other value
     * picks the team label.
     */
    private int subType;

    /**
     * setResults notifies the list before subType is assigned, so rows use whatever subType is set
     * at the time they are next bound.
     */
    public void setResultsWithSubType(List result, int type, int subType) {
        this.setResults(result, type);
        this.subType = subType;
    }

    public void clear() {
        results.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.selector_search_item, null, false);
            holder = new SearchViewHolder();
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.iv_search_head_image);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_search_name);
            holder.matchFieldView = (TextView) convertView
                    .findViewById(R.id.tv_search_match_field);
            holder.sourceView = (TextView) convertView
                    .findViewById(R.id.tv_search_source);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
            // Recycled rows drop any compound drawables and return to the default avatar and empty
            // texts. A branch in bindView that sets nothing therefore leaves these defaults rather
            // than data from an earlier row.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            resetViewHolder(holder);
        }
        // A new FaceDecoder is created for every row bind and is used only for type 0 avatars.
        FaceDecoder faceFactory = new FaceDecoder();
        final BaseSearchItem searchItem = (BaseSearchItem) results.get(position);
        bindView(searchItem, holder, faceFactory);

        return convertView;
    }

    private void bindView(BaseSearchItem searchItem, SearchViewHolder holder,
            FaceDecoder faceFactory) {
        // Every result is cast to SelectorMemberInfo, so setResults must receive only that type.
        // The query length feeds the range-based highlighters below.
        SelectorMemberInfo selectorMember = (SelectorMemberInfo) searchItem;
        String name = selectorMember.name;
        String searchName = selectorMember.phone;
        int queryLength = (selectorMember.query).length();

        // Rank 0 rows get a label for where the match came from; rank 3 rows are marked as not
        // selectable, and every other rank as already selected.
        if (selectorMember.rank == 0) {
            if (searchType == 0) {
                // With searchType 0, groupIndex 1 gets the recent contact label and any other
                // group gets the all-contacts label.
                if (selectorMember.groupIndex == 1) {
                    holder.sourceView.setText(R.string.recent_contact);
                } else {
                    holder.sourceView
                            .setText(R.string.member_selector_search_type_all);
                }
            } else if (searchType == 1) {
                if (subType == 1) {
                    holder.sourceView
                            .setText(R.string.member_selector_search_type_discuss);
                } else if (subType == 2) {
                    holder.sourceView
                            .setText(R.string.member_selector_search_type_multi_pstn);
                } else {
                    holder.sourceView
                            .setText(R.string.member_selector_search_type_team);
                }

            }

        } else if (selectorMember.rank == 3) {
            holder.sourceView
                    .setText(R.string.member_selector_search_can_not_select);
        } else {
            holder.sourceView
                    .setText(R.string.member_selector_search_already_selected);
        }
        // matchType 1 highlights the query inside the name. matchType 3 calls
        // highlightQuanPinSegments and matchType 2 calls highlightRange, each with matchIndex and
        // the query length. For these three the phone goes in the match field. Any other value
        // shows the name plain and highlights the query within getDisplayName in the match field.
        if (selectorMember.matchType == 1) {
            SearchHelper.highlightKeyword(name, selectorMember.query,
                    holder.nameView);
            holder.matchFieldView.setText(searchName);
        } else if (selectorMember.matchType == 3) {
            SearchHelper.highlightQuanPinSegments(name, selectorMember.matchIndex, queryLength,
                    holder.nameView);
            holder.matchFieldView.setText(searchName);
        } else if (selectorMember.matchType == 2) {
            SearchHelper.highlightRange(name, selectorMember.matchIndex, queryLength,
                    holder.nameView);
            holder.matchFieldView.setText(searchName);
        } else {
            holder.nameView.setText(name);
            SearchHelper.highlightKeyword(selectorMember.getDisplayName(),
                    selectorMember.query, holder.matchFieldView);
        }

        // Type 0 members get a face decoded from their uin; type 1 members get a FaceItem built
        // from phone and name. Other types set no avatar here.
        if (selectorMember.type == 0) {
            final Drawable face = faceFactory.getDrawable(
                    16, selectorMember.uin, (byte) 0);
            holder.avatarView.setBackgroundDrawable(face);
        } else if (selectorMember.type == 1) {
            FaceItem f = new FaceItem(searchName, name,
                    0,
                    R.drawable.avatar_circle_2x);
            final Drawable face = f.loadFaceDrawable();
            holder.avatarView.setBackgroundDrawable(face);
        }
    }

    private void resetViewHolder(SearchViewHolder holder) {
        holder.avatarView
                .setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText("");
        holder.matchFieldView.setText("");
        holder.sourceView.setText("");
    }
}
