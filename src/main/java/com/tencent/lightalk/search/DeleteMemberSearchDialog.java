/*
 * Search dialog for removing team members. onSearchStart finds a swipeable list, a no-result label
 * and the search box, and bindAdapter installs DeleteMemberAdapter2 with this dialog as its
 * ItemEventListener. A long press on a result removes that member through the TeamService when the
 * network is up. DeleteMemberListener is registered only while the dialog is attached to a window,
 * and it dismisses the dialog once a removal succeeds. The visibility hooks toggle the list and
 * the no-result label as the other search dialogs do.
 */
package com.tencent.lightalk.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.SwipListView;

import java.util.List;

import unnamed.DeleteMemberAdapter2;
import unnamed.ItemEventListener;
import unnamed.FriendChangeListener;
import unnamed.TeamService;

public class DeleteMemberSearchDialog extends SearchDialog implements ItemEventListener {

    private TextView noResultView;
    private ClearableEditText searchBox;
    /**
     * Created once per dialog, so the same instance is added in onAttachedToWindow and removed in
     * onDetachedFromWindow. Removing a fresh instance would leave the registered one in place.
     */
    private FriendChangeListener removeListener = new DeleteMemberListener(this);

    public DeleteMemberSearchDialog(Context context, int type, int tabIndex, boolean needDialog) {
        super(context, type, tabIndex, needDialog);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BaseApplicationImp.getInstance().addListener(removeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BaseApplicationImp.getInstance().removeListener(removeListener);
    }

    @Override
    protected void onSearchStart() {
        listView = (SwipListView) findViewById(R.id.delele_member_search_list);
        noResultView = (TextView) findViewById(R.id.delete_member_no_result);
        ViewGroup searchBoxParent = (ViewGroup) findViewById(R.id.delete_member_search_box);
        searchBox = (ClearableEditText) searchBoxParent.findViewById(R.id.et_search_keyword);
        searchBoxParent.findViewById(R.id.btn_cancel_search).setOnClickListener(new DeleteMemberCancelListener(this));
        searchBox.addTextChangedListener(new RefreshCodeRequest(this));
    }

    @Override
    protected boolean isSearchEnabled() {
        // A view that has not been looked up yet counts as hidden, so this also returns true
        // before onSearchStart.
        boolean slt = listView == null ? true : (listView.getVisibility() != View.VISIBLE);
        boolean no = noResultView == null ? true : (noResultView.getVisibility() != View.VISIBLE);
        return slt && no;
    }

    @Override
    protected void bindAdapter() {
        adapter = new DeleteMemberAdapter2(getContext(), listView, this);
        listView.setAdapter((BaseAdapter) adapter);
        // Touching the list hides the keyboard. DeleteMemberTouchListener returns false, so
        // scrolling and swipes still reach the list.
        listView.setOnTouchListener(new DeleteMemberTouchListener(this));
    }

    @Override
    protected void loadData() {
        noResultView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataLoaded() {
        listView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemSelected() {
        noResultView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Both arguments are unused; any successful removal reported by DeleteMemberListener closes
     * the dialog.
     */
    void onMembersRemoved(String confUin, List members) {
        dismiss();
    }

    @Override
    public void onItemClick(View view, Object data) {
    }

    @Override
    public void onItemLongClick(View view, Object data) {
        // Without a network connection, a short toast offset by the title bar height is shown and
        // nothing is removed.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            CustomToast.makeToastRes(context, R.string.network_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet(context.getResources()
                            .getDimensionPixelSize(R.dimen.title_bar_height));
        } else {
            // Service id 10 is cast to TeamService. Data that is not a TeamMemberSearchItem is
            // ignored. The member is looked up by conference uin, uin and type, then removed under
            // its own confUin.
            TeamService ts = (TeamService)BaseApplicationImp.getInstance().getAppController().getService(10);
            if (data instanceof TeamMemberSearchItem) {
                TeamMemberSearchItem item = (TeamMemberSearchItem) data;
                TeamMember member = ts.getTeamMember(item.confUin, item.uin, item.type);
                ts.removeTeamMember(member.confUin, member);
            }
        }
    }

    @Override
    public void onItemSelected(View view, Object data) {
        // Closes any row that was swiped open when an item is selected.
        if (listView != null) {
            ((SwipListView) listView).resetSwipe();
        }
    }
}
