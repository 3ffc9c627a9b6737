/*
 * Renders search results inside a contact chooser, where each entry is either a
 * RecentCallSearchItem or a ContactSearchItem. For each row, getView reuses or inflates a
 * ViewHolder and dispatches on the item's class. The bind method highlights the matched part of
 * the name according to matchType, sets an avatar for two type values, and labels the row either
 * as already selected or by its source. Selection is decided by looking the entry up in
 * ChooserDataManager and asking the SelectedContactAdapter passed to the constructor. setData
 * copies the incoming items into the adapter's own list, so callers can reuse theirs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.chooser.CheckedContactItem;
import com.tencent.lightalk.multi.chooser.CheckedRecentCall;
import com.tencent.lightalk.multi.chooser.ChooserDataManager;
import com.tencent.lightalk.search.BaseSearchItem;
import com.tencent.lightalk.search.ContactSearchItem;
import com.tencent.lightalk.search.RecentCallSearchItem;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.search.SearchListAdapter;
import com.tencent.lightalk.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactChooserSearchAdapter extends BaseAdapter implements SearchListAdapter {
    private static final String TAG = "ContactChooserSearchAdapter";
    private List items;
    private Context context;
    private FaceDecoder avatarFactory;
    private SelectedContactAdapter chooser;
    /**
     * Fetched as application service 2 in the constructor and used only to map recent calls to
     * friends.
     */
    private FriendFacade friendManager;

    public ContactChooserSearchAdapter(Context context, SelectedContactAdapter conferenceManager) {
        this.context = context;
        this.chooser = conferenceManager;
        this.items = new ArrayList();
        this.avatarFactory = new FaceDecoder();
        friendManager = (FriendFacade)(QCallApplication.getInstance()).getAppController().getService(2);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public void setData(List items) {

        // Copies the elements rather than keeping the caller's list, so later changes to that list
        // do not reach the adapter until setData is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        View view = convertView;

        // Views are inflated without a parent and the holder is stored as the view's tag, so
        // recycled views skip the findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.chooser_search_item, null,
                    false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.iv_search_head_image);
            holder.nameView = (TextView) view.findViewById(R.id.tv_search_name);
            holder.matchFieldView = (TextView) view.findViewById(R.id.tv_search_match_field);
            holder.sourceView = (TextView) view.findViewById(R.id.tv_search_source);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled name view has its compound drawables cleared so none carry over from the
            // previous row.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        BaseSearchItem item = (BaseSearchItem) items.get(position);

        // Items of any other class are returned without being rebound.
        if (item instanceof RecentCallSearchItem) {
            bindRecentCall(item, holder, view);
        } else if (item instanceof ContactSearchItem) {
            bindContact(item, holder, view);
        }
        return view;
    }

    private void bindRecentCall(BaseSearchItem item, ViewHolder holder, View view) {
        RecentCallSearchItem recentCallItem = (RecentCallSearchItem) item;

        RecentCall currentCall = recentCallItem.getRecentCall();
        if (currentCall != null) {

            // The selection lookup uses the uin of the original call, before resolveRecentCall may
            // replace it with a friend's uin.
            CheckedRecentCall selectedRecent = ChooserDataManager.getInstance(context).findRecentCall(currentCall.uin);
            RecentCall currentCall1 = this.resolveRecentCall(currentCall, this.friendManager);
            // For recent calls, matchType 1 highlights the keyword in the name, 2 highlights
            // pinyin segments, and 3 highlights a range starting at matchIndex and as long as the
            // keyword. Any other value shows the name plain and highlights the keyword inside the
            // matched text instead.
            if (recentCallItem.matchType == 1) {
                SearchHelper.highlightKeyword(recentCallItem.displayName, recentCallItem.keyword, holder.nameView);
                holder.matchFieldView.setText(recentCallItem.getIdentifier());
            } else if (recentCallItem.matchType == 2) {
                SearchHelper.highlightQuanPinSegments(recentCallItem.displayName, recentCallItem.matchIndex, recentCallItem.keyword.length(), holder.nameView);
                holder.matchFieldView.setText(recentCallItem.getIdentifier());

            } else if (recentCallItem.matchType == 3) {
                SearchHelper.highlightRange(recentCallItem.displayName, recentCallItem.matchIndex, recentCallItem.keyword.length(), holder.nameView);
                holder.matchFieldView.setText(recentCallItem.getIdentifier());
            } else {
                holder.nameView.setText(recentCallItem.displayName);
                SearchHelper.highlightKeyword(recentCallItem.getMatchedText(), recentCallItem.keyword,
                        holder.matchFieldView);
            }

            // Type 10000 gets a decoded face drawable, and type 10003 gets a generated FaceItem
            // with a circular placeholder; other types leave the avatar unchanged.
            if (currentCall1.type == 10000) {
                FaceDrawable avatar = avatarFactory.getDrawable(16, currentCall1.uin, (byte) 0);
                holder.avatar.setBackgroundDrawable(avatar);
            }
            // 特殊处理phone的情况
            if (currentCall1.type == 10003) {
                FaceItem faceItem = new FaceItem(currentCall1.uin, currentCall1.displayName, 0, R.drawable.avatar_circle_2x);
                holder.avatar.setBackgroundDrawable(faceItem.getDrawable());
            }

            // Shows the already-selected label when the chooser reports the entry as selected, and
            // the recent-call source label otherwise.
            if (chooser.isSelected(selectedRecent)) {
                holder.sourceView.setText(R.string.has_selected);
            } else {
                holder.sourceView.setText(R.string.recent_call);
            }
        }
    }

    private RecentCall resolveRecentCall(RecentCall currentCall, FriendFacade friendManager) {

        // Changes are made only on the object returned by clone(), so the caller's RecentCall
        // keeps its type and uin and both branches return that copy.
        RecentCall currentCall1 = (RecentCall) currentCall.clone();
        if (currentCall.type == 10003) {
            Friend friend = friendManager.getFriendInfo(currentCall.uin);
            if (friend != null) {
                // A type 10003 call whose uin maps to a known friend is shown as type 10000 under
                // the friend's qcallUin, so it gets the decoded face avatar instead of the
                // placeholder.
                currentCall1.type = 10000;
                currentCall1.uin = friend.qcallUin;
            }

            return currentCall1;
        } else {

            return currentCall1;
        }
    }

    private void bindContact(BaseSearchItem item, ViewHolder holder, View view) {
        ContactSearchItem contactItem = (ContactSearchItem) item;

        // Falls back to contactName when name is empty, and a null phoneDigits becomes an empty
        // string so setText never gets null.
        String contactName = TextUtils.isEmpty(contactItem.name) ? contactItem.contactName
                : contactItem.name;
        String phoneDigits = contactItem.phoneDigits == null ? "" : contactItem.phoneDigits;
        // The highlight length is the query's length; for example, a query of 3 characters with
        // matchIndex 2 marks characters 2 to 4.
        int offset = contactItem.query.length();
        // 选中的状态处理
        CheckedContactItem selectedItem = ChooserDataManager.getInstance(this.context).findContact(contactItem.phoneNum);
        // For contacts, 2 and 3 are the reverse of the recent-call meaning: 1 to 3 mark name, with
        // 2 a range and 3 pinyin segments, and 4 to 6 do the same for contactName, with 5 a range
        // and 6 pinyin segments.
        if (contactItem.matchType == 1) {
            SearchHelper.highlightKeyword(contactItem.name, contactItem.query, holder.nameView);
            holder.matchFieldView.setText(phoneDigits);
        } else if (contactItem.matchType == 3) {
            SearchHelper.highlightQuanPinSegments(contactItem.name, contactItem.matchIndex, offset,
                    holder.nameView);
            holder.matchFieldView.setText(phoneDigits);

        } else if (contactItem.matchType == 2) {
            SearchHelper.highlightRange(contactItem.name, contactItem.matchIndex, offset, holder.nameView);
            holder.matchFieldView.setText(phoneDigits);
        } else if (contactItem.matchType == 4) {
            // Types 4 to 6 mark contactName, and the matched phone digits are shown in the second
            // line as for types 1 to 3.
            SearchHelper.highlightKeyword(contactItem.contactName, contactItem.query, holder.nameView);
            holder.matchFieldView.setText(phoneDigits);
        } else if (contactItem.matchType == 6) {
            SearchHelper.highlightQuanPinSegments(contactItem.contactName, contactItem.matchIndex, offset, holder.nameView);
            holder.matchFieldView.setText(phoneDigits);

        } else if (contactItem.matchType == 5) {
            SearchHelper.highlightRange(contactItem.contactName, contactItem.matchIndex, offset,
                    holder.nameView);
            holder.matchFieldView.setText(phoneDigits);
        } else {
            // An unlisted matchType shows the resolved name plain and highlights the query in the
            // matched text.
            holder.nameView.setText(contactName);
            SearchHelper.highlightKeyword(contactItem.getMatchedText(), contactItem.query,
                    holder.matchFieldView);
        }

        if (chooser.isSelected(selectedItem)) {
            holder.sourceView.setText(R.string.has_selected);
        } else {
            holder.sourceView.setText(R.string.tab_contact);
        }

        if (contactItem.type == 10000) {
            // A new FaceDecoder is created for each bind here, whereas bindRecentCall uses the
            // shared avatarFactory.
            FaceDrawable avatar = new FaceDecoder().getDrawable(16, contactItem.uin, (byte) 0);
            holder.avatar.setBackgroundDrawable(avatar);
        }
        // 特殊处理phone的情况
        else if (contactItem.type
                == 10003) {
            // The placeholder avatar is keyed by phone number combined with contactId through
            // PhoneUtils.buildPhoneKey.
            String phone = PhoneUtils.buildPhoneKey(contactItem.phoneNum, String.valueOf(contactItem.contactId));
            FaceItem faceItem = new FaceItem(phone, contactItem.contactName, 0, R.drawable.avatar_circle_2x);
            holder.avatar.setBackgroundDrawable(faceItem.getDrawable());
        }
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Caches the four row views so a recycled row is rebound without new lookups.
     */
    private static class ViewHolder {
        public ImageView avatar;

        public TextView nameView;

        public TextView matchFieldView;
        public TextView sourceView;
    }
}
