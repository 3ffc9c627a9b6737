/*
 * Backs the contact search result list. setData copies the search results into the adapter's own
 * list, and getView binds each row according to the result's class. Within a row, the item's
 * matchType decides what gets highlighted, and its type decides which avatar and click listener
 * are attached. Rows are recycled through a ViewHolder that is reset before rebinding. Each click
 * listener receives this adapter and reads searchPopup and context from it, so it can close the
 * popup, open cards or calls, and record history through saveSearchHistory.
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

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.SearchHistory;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.search.BaseSearchItem;
import com.tencent.lightalk.search.ContactSearchItem;
import com.tencent.lightalk.search.FriendSearchItem;
import com.tencent.lightalk.search.QFriendSearchItem;
import com.tencent.lightalk.search.RecentCallSearchItem;
import com.tencent.lightalk.search.SearchDialog;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.search.SearchListAdapter;
import com.tencent.lightalk.search.TeamMemberSearchItem;
import com.tencent.lightalk.search.TeamSearchItem;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchResultAdapter extends BaseAdapter implements SearchListAdapter {
    private static final String TAG = "ContactsSearchResultAdapter";
    /**
     * Starts at 14 and is replaced only for dialog types 1, 2 and 3; any other dialog type keeps
     * 14.
     */
    int viewType = 14;
    /**
     * The click listeners cast this to MainActivity, so a tap throws ClassCastException if the
     * adapter was built with any other Context.
     */
    Context context;

    /**
     * Caches the five row views found at inflation, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView matchView;
        public TextView sourceView;
        public View divider;
    }

    /**
     * Owned by the adapter. setData copies into it, so later changes to the caller's list do not
     * reach the rows.
     */
    private List items;
    private XListView listView;

    /**
     * The click listeners read this to dismiss the popup before they act. FriendClickListener also
     * checks its type to choose between calling and opening a card.
     */
    SearchDialog searchPopup;

    public ContactsSearchResultAdapter(Context context, SearchDialog searchPopup, XListView listView) {
        this.context = context;
        this.searchPopup = searchPopup;
        this.listView = listView;
        items = new ArrayList();
        // the row type follows the type of the search dialog
        if (2 == searchPopup.type) {
            this.viewType = 4;
        } else if (1 == searchPopup.type) {
            this.viewType = 5;
        } else if (3 == searchPopup.type) {
            this.viewType = 13;
        }
    }

    /**
     * Replaces the whole list rather than appending: clear, then addAll, then a single
     * notifyDataSetChanged. An empty list empties the view; a null list throws from addAll after
     * the old items have already been cleared.
     */
    @Override
    public void setData(List data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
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
        // Row ids are just positions, so they change whenever setData reorders the items.
        return position;
    }

    /**
     * Builds or recycles a row, then binds it with the binder matching the item's class. An item
     * that is none of the six handled classes gets no binder at all.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row is inflated with a null parent, and its holder is stored in the view tag for
        // the else branch to read back.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_search_item, null, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_search_head_image);
            holder.nameView = (TextView) view.findViewById(R.id.tv_search_name);
            holder.matchView = (TextView) view.findViewById(R.id.tv_search_match_field);
            holder.sourceView = (TextView) view.findViewById(R.id.tv_search_source);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
            // Clears any compound drawables on the name view before the row is rebound.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // to avoid reuse of value in viewholder
            resetViewHolder(holder);
        }

        // Created on each call and handed to the binder, which uses it for the avatar types that
        // go through getDrawable.
        FaceDecoder faceDecoder = new FaceDecoder();
        // Every item must be a BaseSearchItem; anything else throws ClassCastException here.
        BaseSearchItem info = (BaseSearchItem) items.get(position);

        // bindTeam and several recent-call types hide matchView, so it is shown again here;
        // otherwise a recycled row would stay hidden for the next item.
        if (holder.matchView.getVisibility() == View.GONE) {
            holder.matchView.setVisibility(View.VISIBLE);
        }

        if (info instanceof FriendSearchItem) {
            bindFriend(info, holder, view, faceDecoder);
        } else if (info instanceof RecentCallSearchItem) {
            bindRecentCall(info, holder, view, faceDecoder);
        } else if (info instanceof QFriendSearchItem) {
            bindQQFriend(info, holder, view, faceDecoder);
        } else if (info instanceof ContactSearchItem) {
            bindContact(info, holder, view, faceDecoder);
        } else if (info instanceof TeamMemberSearchItem) {
            bindTeamMember(info, holder, view, faceDecoder);
        } else if (info instanceof TeamSearchItem) {
            bindTeam(info, holder, view, faceDecoder);
        }
        return view;
    }

    /**
     * clean avatar and text values left from a recycled row
     * 
     * @param holder
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText("");
        holder.matchView.setText("");
        holder.sourceView.setText("");
    }

    /**
     * matchType 1 to 3 highlight the remark, and 4 to 6 highlight the name with the remark in
     * parentheses; in all six cases the phone number is shown below. Any other value leaves the
     * display name plain and highlights the matched text on the second line instead.
     */
    private void bindFriend(final BaseSearchItem info, ViewHolder holder, View view, FaceDecoder faceDecoder) {
        final FriendSearchItem friendSearchItem = (FriendSearchItem) info;
        final Friend friend = friendSearchItem.getFriend();
        FaceDrawable drawable = faceDecoder.getDrawable(16, friend.qcallUin, (byte) 0);
        holder.avatarView.setBackgroundDrawable(drawable);

        // Passed with matchIndex to the index-based highlighters; for example, the query "zs"
        // gives 2.
        int queryLength = friendSearchItem.query.length();

        if (friendSearchItem.matchType == 1) {
            // remark
            SearchHelper.highlightKeyword(friend.remark, friendSearchItem.query, holder.nameView);
            holder.matchView.setText(friendSearchItem.getPhone());
        } else if (friendSearchItem.matchType == 3) {
            // remark quanpin
            SearchHelper.highlightQuanPinSegments(friendSearchItem.remark, friendSearchItem.matchIndex, queryLength,
                    holder.nameView);
            holder.matchView.setText(friendSearchItem.getPhone());
        } else if (friendSearchItem.matchType == 2) {
            // remark initials
            SearchHelper.highlightRange(friendSearchItem.remark, friendSearchItem.matchIndex, queryLength,
                    holder.nameView);

            holder.matchView.setText(friendSearchItem.getPhone());
        } else if (friendSearchItem.matchType == 4) {
            // name(remark), there may not have remark
            String nameWithRemark = friend.name;
            // Builds "name(remark)": name "Sam" with remark "Work" gives "Sam(Work)", while an
            // empty or null remark leaves just "Sam".
            if (!TextUtils.isEmpty(friend.remark)) {
                nameWithRemark += "(" + friend.remark + ")";
            }
            SearchHelper.highlightKeyword(nameWithRemark, friendSearchItem.query, holder.nameView);
            holder.matchView.setText(friendSearchItem.getPhone());
        } else if (friendSearchItem.matchType == 6) {
            // name(remark), there may not have remark
            String nameWithRemark = friend.name;
            if (!TextUtils.isEmpty(friend.remark)) {
                nameWithRemark += "(" + friend.remark + ")";
            }
            SearchHelper.highlightQuanPinSegments(nameWithRemark, friendSearchItem.matchIndex, queryLength,
                    holder.nameView);
            holder.matchView.setText(friendSearchItem.getPhone());
        } else if (friendSearchItem.matchType == 5) {
            // name(remark), there may not have remark
            String nameWithRemark = friend.name;
            if (!TextUtils.isEmpty(friend.remark)) {
                nameWithRemark += "(" + friend.remark + ")";
            }
            SearchHelper.highlightRange(nameWithRemark, friendSearchItem.matchIndex, queryLength, holder.nameView);
            holder.matchView.setText(friendSearchItem.getPhone());
        } else {
            // Fallback for any other matchType: the name stays plain and the highlight moves to
            // the matched text below it.
            holder.nameView.setText(friendSearchItem.getDisplayName());
            SearchHelper.highlightKeyword(friendSearchItem.getMatchedText(), friendSearchItem.query, holder.matchView);
        }
        holder.sourceView.setText(context.getString(R.string.tab_contact));
        // The listener keeps both the search item and its Friend, using the first for history and
        // the second for the call or card.
        view.setOnClickListener(new FriendClickListener(this, friendSearchItem, friend));
    }

    /**
     * Here matchType counts from 0. Values 0 to 2 target the remark and 3 to 5 the name, with the
     * uin shown plainly below. Value 6 means the uin itself matched, so the uin line is
     * highlighted instead. A value above 6 sets neither the name line nor the match line.
     */
    private void bindQQFriend(final BaseSearchItem info, ViewHolder holder, View view, FaceDecoder faceDecoder) {
        final QFriendSearchItem qFriend = (QFriendSearchItem) info;
        FaceDrawable drawable = faceDecoder.getDrawable(1,
                qFriend.uin, (byte) 0);
        holder.avatarView.setBackgroundDrawable(drawable);
        holder.sourceView.setText(context.getString(R.string.dial_qq_friend));
        // Cases 2 and 5 recompute keyword.length(), which equals this value.
        int queryLength = qFriend.keyword.length();

        if (qFriend.matchType == 0) {
            // remark
            SearchHelper.highlightKeyword(qFriend.remark, qFriend.keyword, holder.nameView);
            holder.matchView.setText(qFriend.uin);
        } else if (qFriend.matchType == 1) {
            // remark quanpin
            SearchHelper
                    .highlightQuanPinSegments(qFriend.remark, qFriend.matchIndex, queryLength, holder.nameView);
            holder.matchView.setText(qFriend.uin);
        } else if (qFriend.matchType == 2) {
            // remark initials
            SearchHelper.highlightRange(qFriend.remark, qFriend.matchIndex,
                    qFriend.keyword.length(), holder.nameView);

            holder.matchView.setText(qFriend.uin);
        } else if (qFriend.matchType == 3) {
            // name
            SearchHelper.highlightKeyword(qFriend.name, qFriend.keyword, holder.nameView);
            holder.matchView.setText(qFriend.uin);
        } else if (qFriend.matchType == 4) {
            // name
            SearchHelper
                    .highlightQuanPinSegments(qFriend.name, qFriend.matchIndex, queryLength, holder.nameView);
            holder.matchView.setText(qFriend.uin);
        } else if (qFriend.matchType == 5) {
            // name
            SearchHelper.highlightRange(qFriend.name, qFriend.matchIndex,
                    qFriend.keyword.length(), holder.nameView);
            holder.matchView.setText(qFriend.uin);
        } else if (qFriend.matchType == 6) {
            holder.nameView.setText(qFriend.getDisplayName());
            SearchHelper.highlightKeyword(qFriend.uin, qFriend.keyword, holder.matchView);
        }
        // Attached for every QFriendSearchItem regardless of matchType.
        view.setOnClickListener(new ContactDialClickListener(this, qFriend));
    }

    /**
     * The name is preferred and contactName is the fallback when it is empty. A null phoneNum
     * shows as "". matchType 1 to 3 highlight name and 4 to 6 highlight contactName.
     */
    private void bindContact(final BaseSearchItem info, ViewHolder holder, View view, FaceDecoder faceDecoder) {
        final ContactSearchItem item = (ContactSearchItem) info;
        String nameToDisplay = null;
        if (TextUtils.isEmpty(item.name)) {
            nameToDisplay = item.contactName;
        } else {
            nameToDisplay = item.name;
        }
        // the number as the contact has it, "+8613712340202" as the dial pad shows it (its digits
        // are what matched)
        String numberToDisplay = (null != item.phoneNum) ? item.phoneNum : "";

        int queryLength = item.query.length();

        if (item.matchType == 1) {
            // remark
            SearchHelper.highlightKeyword(item.name, item.query, holder.nameView);
            holder.matchView.setText(numberToDisplay);
        } else if (item.matchType == 3) {
            // remark quanpin
            SearchHelper.highlightQuanPinSegments(item.name, item.matchIndex, queryLength, holder.nameView);
            holder.matchView.setText(numberToDisplay);
        } else if (item.matchType == 2) {
            // remark initials
            SearchHelper.highlightRange(item.name, item.matchIndex, queryLength, holder.nameView);
            holder.matchView.setText(numberToDisplay);
        } else if (item.matchType == 4) {
            // name
            SearchHelper.highlightKeyword(item.contactName, item.query, holder.nameView);
            holder.matchView.setText(numberToDisplay);
        } else if (item.matchType == 6) {
            // name
            SearchHelper.highlightQuanPinSegments(item.contactName, item.matchIndex, queryLength, holder.nameView);
            holder.matchView.setText(numberToDisplay);
        } else if (item.matchType == 5) {
            // name
            SearchHelper.highlightRange(item.contactName, item.matchIndex, queryLength, holder.nameView);
            holder.matchView.setText(numberToDisplay);
        } else {
            holder.nameView.setText(nameToDisplay);
            // For MATCH_PHONE the displayed number is highlighted; for any other unhandled
            // matchType the item's matched text is highlighted.
            SearchHelper.highlightKeyword(item.matchType == ContactSearchItem.MATCH_PHONE ? numberToDisplay
                    : item.getMatchedText(), item.query, holder.matchView);
        }
        // Avatar and listener depend on item.type. A type other than 10000 or 10003 gets neither,
        // so the avatar stays as resetViewHolder or inflation left it.
        holder.sourceView.setText(R.string.tab_contact);
        if (item.type == 10000) {
            FaceDrawable drawable = faceDecoder.getDrawable(16, item.uin, (byte) 0);
            holder.avatarView.setBackgroundDrawable(drawable);
            // nameToDisplay is passed so that history stores the same name the row shows.
            view.setOnClickListener(new ContactProfileClickListener(this, nameToDisplay, item));
        } else if (item.type == 10003) {
            // Built the same way ContactItemClickListener builds its lookup key, from the phone
            // number and the contact id as a string.
            String key = PhoneUtils.buildPhoneKey(item.phoneNum, String.valueOf(item.contactId));
            FaceItem faceTask = new FaceItem(key, item.contactName, 0, R.drawable.avatar_circle_2x);
            holder.avatarView.setBackgroundDrawable(faceTask.loadFaceDrawable());
            view.setOnClickListener(new ContactItemClickListener(this, item));
        }
    }

    /**
     * Wraps the four values in a SearchHistory and hands it to the manager fetched with id 1 from
     * QCallDataCenter. The listeners that record history call this before opening a card, passing
     * the row's type (10000, 10003 or 0) and an empty troopUin.
     */
    protected void saveSearchHistory(String displayName, String uin, String troopUin, int type) {
        SearchHistory item = new SearchHistory();
        item.type = type;
        item.uin = uin;
        item.troopUin = troopUin;
        item.displayName = displayName;

        QCallDataCenter db = QCallDataCenter.getInstance();
        QCallFriendManager friendManager = (QCallFriendManager) db.getManager(1);
        friendManager.saveSearchHistory(item);
    }

    /**
     * matchType 1 to 3 each apply a different SearchHelper highlighter to the display name, with
     * the identifier below; other values leave the name plain and highlight the matched text.
     * call.type then picks the avatar, source label and listener. Types 10000, 3000 and 10004
     * relabel the row as a recent chat and hide matchView, which getView restores before the next
     * binding.
     */
    private void bindRecentCall(final BaseSearchItem info, ViewHolder holder, View view, FaceDecoder faceDecoder) {
        final RecentCallSearchItem item = (RecentCallSearchItem) info;
        final RecentCall call = item.getRecentCall();

        // This is the default label; three of the call types below overwrite it.
        holder.sourceView.setText(context.getString(R.string.recent_call));

        if (item.matchType == 1) {
            SearchHelper.highlightKeyword(item.displayName, item.keyword, holder.nameView);
            holder.matchView.setText(item.getIdentifier());
        } else if (item.matchType == 2) {
            SearchHelper.highlightQuanPinSegments(item.displayName, item.matchIndex, item.keyword.length(),
                    holder.nameView);
            holder.matchView.setText(item.getIdentifier());
        } else if (item.matchType == 3) {
            SearchHelper.highlightRange(item.displayName, item.matchIndex, item.keyword.length(),
                    holder.nameView);
            holder.matchView.setText(item.getIdentifier());
        } else {
            holder.nameView.setText(item.displayName);
            SearchHelper.highlightKeyword(item.getMatchedText(), item.keyword, holder.matchView);
        }

        if (call.type == 10000) {
            FaceDrawable drawable = faceDecoder.getDrawable(16, call.uin, (byte) 0);
            holder.avatarView.setBackgroundDrawable(drawable);
            holder.sourceView.setText(context.getString(R.string.recent_chat));
            if (holder.matchView.getVisibility() == View.VISIBLE) {
                holder.matchView.setVisibility(View.GONE);
            }
            view.setOnClickListener(new RecentChatClickListener(this, call));
        } else if (call.type == 0) {
            FaceDrawable drawable = faceDecoder.getDrawable(1, call.uin, (byte) 0);
            holder.avatarView.setBackgroundDrawable(drawable);
            view.setOnClickListener(new SearchResultClickListener(this, item, call));
        } else if (call.type == 3000) {
            // Uses the group drawable as a fallback, whereas types 10000 and 10001 use plain
            // getDrawable.
            FaceDrawable drawable = faceDecoder.getDrawableWithFallback(100, call.uin, (byte) 0, R.drawable.default_group);
            holder.avatarView.setBackgroundDrawable(drawable);
            holder.sourceView.setText(context.getString(R.string.recent_chat));
            if (holder.matchView.getVisibility() == View.VISIBLE) {
                holder.matchView.setVisibility(View.GONE);
            }
            view.setOnClickListener(new RecentCallClickListener3(this, call));
        } else if (call.type == 10001) {
            FaceDrawable drawable = faceDecoder.getDrawable(16, call.uin, (byte) 0);
            holder.avatarView.setBackgroundDrawable(drawable);
            view.setOnClickListener(new RecentCallDialListener(this, call));
        } else if (call.type == 10003) {
            FaceItem faceTask = new FaceItem(call.uin, call.displayName, 0, R.drawable.avatar_circle_2x);
            holder.avatarView.setBackgroundDrawable(faceTask.loadFaceDrawable());
            view.setOnClickListener(new RecentCallCardListener(this, call));
        } else if (call.type == 3001) {
            FaceDrawable drawable = faceDecoder.getDrawableWithFallback(100, call.uin, (byte) 0, R.drawable.default_group);
            holder.avatarView.setBackgroundDrawable(drawable);
            view.setOnClickListener(new RecentCallClickListener2(this, call));
        } else if (call.type == 10004) {
            /** team avatar*/
            QCallApplication app = QCallApplication.getInstance();
            // The team is looked up at bind time and handed to the listener, which opens the call
            // instead when the lookup returned null.
            TeamService impl = (TeamService)app.getAppController().getService(10);
            Team team = impl.getTeam(call.uin);
            // When no team is found the avatar is not set here and stays as reset or inflated.
            if (null != team) {
                int headIndex = team.headId;
                // Head ids outside 0 to 9 fall back to index 0; for example, headId 12 shows the
                // same icon as headId 0.
                if (headIndex >= 0 && headIndex < 10) {
                    holder.avatarView.setBackgroundResource(HeadIconResolver.getHeadResId(headIndex));
                } else {
                    holder.avatarView.setBackgroundResource(HeadIconResolver.getHeadResId(0));
                }
            }

            holder.sourceView.setText(context.getString(R.string.recent_chat));
            if (holder.matchView.getVisibility() == View.VISIBLE) {
                holder.matchView.setVisibility(View.GONE);
            }
            view.setOnClickListener(new RecentTeamClickListener(this, team, call));
        }
    }

    /**
     * Team rows never show the match line. matchType 1 to 3 highlight the display name, and other
     * values show it plain. The team is looked up by confUin; it decides the head icon, using the
     * same 0 to 9 range rule as recent teams, and is captured by TeamClickListener even when null.
     */
    private void bindTeam(final BaseSearchItem info, ViewHolder holder, View view, FaceDecoder faceDecoder) {
        final TeamSearchItem item = (TeamSearchItem) info;
        String name = item.displayName;
        String confUin = item.confUin;
        int queryLength = item.keyword.length();
        holder.sourceView.setText(R.string.team_info);
        if (holder.matchView.getVisibility() == View.VISIBLE) {
            holder.matchView.setVisibility(View.GONE);
        }
        if (item.matchType == 1) {
            SearchHelper.highlightKeyword(item.displayName, item.keyword, holder.nameView);
        } else if (item.matchType == 3) {
            SearchHelper.highlightQuanPinSegments(item.displayName, item.matchIndex, queryLength,
                    holder.nameView);
        } else if (item.matchType == 2) {
            SearchHelper.highlightRange(item.displayName, item.matchIndex, queryLength,
                    holder.nameView);
        } else {
            holder.nameView.setText(name);
        }

        /** team avatar*/
        QCallApplication app = QCallApplication.getInstance();
        TeamService impl = (TeamService)app.getAppController().getService(10);
        Team team = impl.getTeam(confUin);
        if (null != team) {
            int headIndex = team.headId;
            if (headIndex >= 0 && headIndex < 10) {
                holder.avatarView.setBackgroundResource(HeadIconResolver.getHeadResId(headIndex));
            } else {
                holder.avatarView.setBackgroundResource(HeadIconResolver.getHeadResId(0));
            }
        }

        // A null team still gets a listener, so a tap then only dismisses the popup.
        view.setOnClickListener(new TeamClickListener(this, team));
    }

    /**
     * matchType 1 to 3 highlight displayLabel and 4 to 6 highlight nameWithTeam, each with the
     * summary shown below; other values show the label plain and highlight the matched text.
     * item.type 0 gets a FaceDecoder avatar looked up by uin, and type 1 gets an avatar built from
     * the summary and label. Any other type gets no avatar or listener here.
     */
    private void bindTeamMember(final BaseSearchItem info, ViewHolder holder, View view, FaceDecoder faceDecoder) {
        final TeamMemberSearchItem item = (TeamMemberSearchItem) info;
        String name = item.displayLabel;
        String summary = item.summary;
        int queryLength = item.keyword.length();
        holder.sourceView.setText(R.string.team_member);
        if (item.matchType == 1) {
            SearchHelper.highlightKeyword(item.displayLabel, item.keyword, holder.nameView);
            holder.matchView.setText(summary);
        } else if (item.matchType == 3) {
            SearchHelper.highlightQuanPinSegments(item.displayLabel, item.matchIndex, queryLength,
                    holder.nameView);
            holder.matchView.setText(summary);
        } else if (item.matchType == 2) {
            SearchHelper.highlightRange(item.displayLabel, item.matchIndex, queryLength,
                    holder.nameView);
            holder.matchView.setText(summary);
        } else if (item.matchType == 4) {
            SearchHelper.highlightKeyword(item.nameWithTeam, item.keyword, holder.nameView);
            holder.matchView.setText(summary);
        } else if (item.matchType == 6) {
            SearchHelper.highlightQuanPinSegments(item.nameWithTeam, item.matchIndex, queryLength,
                    holder.nameView);
            holder.matchView.setText(summary);
        } else if (item.matchType == 5) {
            SearchHelper.highlightRange(item.nameWithTeam, item.matchIndex, queryLength,
                    holder.nameView);
            holder.matchView.setText(summary);
        } else {
            holder.nameView.setText(name);
            SearchHelper.highlightKeyword(item.getMatchedText(), item.keyword, holder.matchView);
        }

        if (item.type == 0) {
            FaceDrawable drawable = faceDecoder.getDrawable(16, item.uin, (byte) 0);
            holder.avatarView.setBackgroundDrawable(drawable);
            view.setOnClickListener(new TeamMemberAvatarClickListener(this, item));
        } else if (item.type == 1) {
            // The summary is passed as the FaceItem key, in the position where bindContact passes
            // its phone key.
            FaceItem faceTask = new FaceItem(summary, name, 0, R.drawable.avatar_circle_2x);
            holder.avatarView.setBackgroundDrawable(faceTask.loadFaceDrawable());
            view.setOnClickListener(new TeamMemberProfileClickListener(this, item));
        }
    }

    /**
     * Does nothing; the list changes only through setData and clear.
     */
    @Override
    public void refresh() {

    }

    /**
     * Empties the list and notifies, so the view shows no rows; unlike setData it takes no input.
     */
    @Override
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

}
