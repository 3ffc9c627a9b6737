/*
 * List adapter for friend search results shown inside a search popup. setData replaces the
 * results; getView inflates or resets a row. For QFriendSearchItem entries, bindItemView picks the
 * row's action state from the friend service and addedIds, then wires the add, invite or
 * card-opening listeners. Those listener classes reach back into the package-private fields here:
 * addedIds, friendService, inviteService, popup, context and inviteDialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.search.BaseSearchItem;
import com.tencent.lightalk.search.QFriendSearchItem;
import com.tencent.lightalk.search.SearchDialog;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.search.SearchListAdapter;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QFriendSearchResultAdapter
        extends BaseAdapter
        implements SearchListAdapter {
    private static final String logTag = "QFriendSearchResultAdapter";
    Context context;
    /**
     * Set by showInviteDialog; the cancel and confirm listeners null it once they dismiss the
     * dialog.
     */
    CustomDialog inviteDialog;
    private XListView listView;
    private List results = new ArrayList();
    SearchDialog popup;
    FriendFacade friendService;
    InviteFacade inviteService;
    private FaceDecoder avatarFactory = new FaceDecoder();
    /**
     * Holds the qcIds that had a request sent from this adapter. Nothing here removes them, so
     * such rows stay pending until the friend service reports them as friends.
     */
    final HashSet addedIds = new HashSet();
    
    @Override
    public Object getItem(int position) {
        return getResultItem(position);
    }
    
    public QFriendSearchResultAdapter(Context context, SearchDialog popup, XListView listView) {
        this.context = context;
        this.listView = listView;
        this.popup = popup;
        // Both services are looked up once per adapter by id from the app controller and cast to
        // the facade types the listeners call.
        friendService = ((FriendFacade)BaseApplicationImp.getInstance().getAppController().getService(2));
        inviteService = ((InviteFacade)BaseApplicationImp.getInstance().getAppController().getService(6));
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        // Every row reports disabled, so the list's own item click does not fire. Taps reach the
        // listeners set on each row view and button in bindItemView.
        return false;
    }
    
    @Override
    public int getCount() {
        return results.size();
    }
    
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
    
    @Override
    public long getItemId(int position) {
        return 0L;
    }
    
    public BaseSearchItem getResultItem(int position) {
        // Unchecked cast; setData must supply BaseSearchItem elements.
        return (BaseSearchItem) results.get(position);
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.qfriend_search_list_item, null);
            ResultViewHolder holder = new ResultViewHolder();
            holder.iconView = ((ImageView) view.findViewById(R.id.qs_icon));
            holder.nameView = ((TextView) view.findViewById(R.id.qs_name));
            holder.matchView = ((TextView) view.findViewById(R.id.qs_match));
            holder.addButton = ((TextView) view.findViewById(R.id.qs_add_btn));
            holder.progressView = view.findViewById(R.id.qs_add_progress);
            view.setTag(holder);
        } else {
            // Recycled rows are cleared first, so a non-QFriendSearchItem position shows blank
            // text and the default avatar.
            resetViewHolder((ResultViewHolder) view.getTag());
        }
        BaseSearchItem resultItem = getResultItem(position);
        if ((resultItem instanceof QFriendSearchItem)) {
            bindItemView(view, (QFriendSearchItem) resultItem);
        }
        return view;
    }
    
    private void bindItemView(View view, QFriendSearchItem searchItem) {
        QFriend friend = searchItem.getFriend();
        SearchItem item = new SearchItem(friend);
        // Precedence decides the row state. No valid qcId gives 2 (invite); already a friend gives
        // 4 (added, disabled). A sent request gives 3 (progress), and anything else gives 1 (add).
        // An added id that later becomes a friend shows 4.
        if (!ContactUtils.hasValidQcId(friend)) {
            item.matchType = 2;
        } else if (friendService.isFriend(friend.qcId)) {
            item.matchType = 4;
        } else if (addedIds.contains(friend.qcId)) {
            item.matchType = 3;
        } else {
            item.matchType = 1;
        }
        ResultViewHolder holder = (ResultViewHolder) view.getTag();
        holder.uin = friend.uin;
        holder.qcId = friend.qcId;
        holder.item = item;
        holder.addButton.setTag(item);
        ContactUtils.getQFriendDisplayName(friend);
        FaceDrawable avatar = avatarFactory.getDrawable(1, friend.uin);
        holder.iconView.setBackgroundDrawable(avatar);
        // This is the search's own match kind, separate from item.matchType. 0 highlights the
        // keyword in the remark and 3 in the name; otherwise the uin line carries the highlight.
        if (searchItem.matchType == 0) {
            SearchHelper.highlightKeyword(searchItem.remark, searchItem.keyword, holder.nameView);
            holder.matchView.setText(searchItem.uin);
        } else if (searchItem.matchType == 3) {
            SearchHelper.highlightKeyword(searchItem.name, searchItem.keyword, holder.nameView);
            holder.matchView.setText(searchItem.uin);
        } else {
            holder.nameView.setText(searchItem.getDisplayName());
            SearchHelper.highlightKeyword(searchItem.uin, searchItem.keyword, holder.matchView);
        }
        switch (item.matchType) {
            case 1:
                holder.addButton.setVisibility(0);
                holder.progressView.setVisibility(8);
                holder.addButton.setText(context.getString(R.string.recommend_btn_add));
                holder.addButton.setTextColor(context.getResources().getColorStateList(R.color.skin_color_button_greenlight));
                holder.addButton.setBackgroundResource(R.drawable.trans);
                holder.addButton.setEnabled(true);
                holder.addButton.setOnClickListener(new AddFriendClickListener(this, friend));
                break;
            case 2:
                holder.addButton.setVisibility(0);
                holder.progressView.setVisibility(8);
                holder.addButton.setText(context.getString(R.string.button_invite));
                holder.addButton.setTextColor(context.getResources().getColorStateList(R.color.skin_color_button_greenlight));
                holder.addButton.setBackgroundResource(R.drawable.trans);
                holder.addButton.setEnabled(true);
                holder.addButton.setOnClickListener(new InviteClickListener(this, friend));
                break;
            case 3:
                holder.addButton.setVisibility(8);
                holder.progressView.setVisibility(0);
                break;
            case 4:
                holder.addButton.setVisibility(0);
                holder.progressView.setVisibility(8);
                holder.addButton.setText(context.getString(R.string.recommend_btn_added));
                holder.addButton.setTextColor(context.getResources().getColor(R.color.color_hei_50));
                holder.addButton.setBackgroundResource(R.drawable.trans);
                // Removing the listener and disabling the button stops a recycled friend row from
                // sending another request.
                holder.addButton.setOnClickListener(null);
                holder.addButton.setClickable(false);
                holder.addButton.setEnabled(false);
                break;
            default:
                break;
        }
        // A new listener is made per bind; it keeps the holder and reads its item at tap time.
        view.setOnClickListener(new ItemClickListener(this, holder));
    }
    
    void showInviteDialog(QFriend friend) {
        // Skips when there is no context or the activity is finishing, since showing a dialog then
        // can fail.
        if ((context == null) || (((MainActivity) context).isFinishing())) {
            return;
        }
        // Each call builds a new dialog and stores it in inviteDialog, replacing any earlier
        // reference.
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.card_invite, null);
        inviteDialog = new CustomDialog(context, R.style.qZoneInputDialog);
        inviteDialog.setContentView(R.layout.custom_dialog_temp);
        inviteDialog.setTitle((String) null);
        inviteDialog.setBodyView(view);
        // Outside touches do not close it; the button listeners dismiss it and null the field.
        inviteDialog.setCanceledOnTouchOutside(false);
        inviteDialog.setNegativeButton(R.string.cancel, new InviteCancelListener(this));
        inviteDialog.setPositiveButton(R.string.button_invite, new InviteConfirmListener(this, friend));
        inviteDialog.show();
    }
    
    private void resetViewHolder(ResultViewHolder holder) {
        // Hides progress so a reused pending row does not keep showing it.
        holder.uin = "";
        holder.qcId = "";
        holder.iconView.setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText("");
        holder.matchView.setText("");
        holder.progressView.setVisibility(8);
        holder.item = null;
    }
    
    @Override
    public void setData(List list) {
        // Elements are copied into the adapter's own list; later changes to the caller's list are
        // not seen.
        results.clear();
        results.addAll(list);
        notifyDataSetChanged();
    }
    
    @Override
    public void clear() {
        // Does not notify; call refresh or setData for the list to redraw.
        results.clear();
    }
    
    @Override
    public void refresh() {
        notifyDataSetChanged();
    }
    
    public static class ResultViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView matchView;
        public TextView addButton;
        public View progressView;
        public String uin;
        public String qcId;
        public QFriendSearchResultAdapter.SearchItem item;
    }
    
    /**
     * Per-bind pairing of a friend with the row state that selects the action button.
     */
    public static class SearchItem {
        public final QFriend friend;
        public int matchType;
        
        public SearchItem(QFriend friend) {
            this.friend = friend;
        }
    }
}
