/*
 * Builds and drives the QQ friend list screen for QFriendListFragment: a title bar with back and
 * more buttons, a search header, and a pinned-header expandable list backed by FriendListAdapter2.
 * The fragment pushes group data and saved expanded groups in through setGroupList and
 * setExpandedGroups, and both calls do nothing until initView has created the adapter. The owning
 * fragment must be a QFriendListFragment, because it is cast to one to receive group expand and
 * collapse events. Views whose tag is a ChildViewHolder are treated as friend rows in onClick and
 * open that friend's card.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.datasync.SyncableGroupList;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.util.HashSet;

import unnamed.FriendListAdapter2;

public class FriendListView extends FragmentDelegate 
        implements View.OnClickListener {

    private PinnedHeaderExpandableListView friendList;
    private FriendListAdapter2 friendAdapter;
    ViewGroup rootView;
    IphoneTitleBarView titleBar;

    private static final String TAG = "QFriendListConverter";

    public FriendListView(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        rootView = (ViewGroup) view.findViewById(R.id.root);
        titleBar = (IphoneTitleBarView) view.findViewById(R.id.rl_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setCenterTitle(R.string.qq_friends);
        // The left button reports to onClick with id ivTitleBtnLeft, which closes the screen.
        titleBar.setLeftButton(R.string.tab_contact, this);
        // the right title button, which setRightEnabled turns on once the QQ number is bound
        titleBar.setRightButton(R.string.title_more, new MoreClickListener(this));
        titleBar.getRightTextView().setBackgroundResource(R.drawable.info_more_green);

        friendList = (PinnedHeaderExpandableListView) view.findViewById(R.id.friend_list);
        // add header
        View searchHeader = LayoutInflater.from(getActivity()).inflate(R.layout.search_header, friendList, false);
        searchHeader.setOnClickListener(new SearchHeaderClickListener3(this));
        friendList.addHeaderView(searchHeader);

        // These casts require the owning fragment to be a QFriendListFragment, which records
        // expanded group ids from these events.
        friendList.setOnGroupExpandListener((QFriendListFragment) fragment);
        friendList.setOnGroupCollapseListener((QFriendListFragment)fragment);
        friendAdapter = new FriendListAdapter2(getActivity(), friendList, this);

        friendList.setAdapter(friendAdapter);
    }

    @Override
    public void release() {
        if (friendAdapter != null) {
            friendAdapter.reloadVisibleIcons();
        }
    }

    /**
     * Does nothing when initView has not run yet.
     */
    public void setRightEnabled(boolean enable) {
        if (titleBar != null) {
            titleBar.setRightTitleEnable(enable);
        }

    }

    /**
     * Item 0 is unbind and item 1 is cancel; UnbindDialogListener relies on that order.
     */
    final void showUnbindDialog() {
        ActionSheetDialog actionSheet = new ActionSheetDialog(getActivity());
        actionSheet.addItemByResource(R.string.contact_unbind);
        actionSheet.addItemByResource(R.string.cancel);
        actionSheet.setListener(new UnbindDialogListener(this, actionSheet));
        actionSheet.show();
    }

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivTitleBtnLeft:
                fragment.finish();
                break;
            default:
                handleItemClick(v);
                break;
        }

    }

    /**
     * Only views tagged with a ChildViewHolder count as friend rows, and other clicks are ignored.
     * A holder whose friend is not a QFriend is logged and opens nothing.
     */
    private void handleItemClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof FriendListAdapter2.ChildViewHolder) {
            StatisticsReporter.report(QCallApplication
                            .getInstance(), "Q_CliOper", "", "",
                    "0X8004256", "0X8004256", 2, 0, "", "", "", "");
            FriendListAdapter2.ChildViewHolder vh = (FriendListAdapter2.ChildViewHolder) tag;
            Object item = vh.friend;
            if (!(item instanceof QFriend)) {
                QLog.w(TAG, 4,
                        "QFriendListAdapter.ViewTag.item is empty!");
            } else {
                QFriend friend = (QFriend) item;
                QLog.d(TAG, 4, "QFriendListFragment doClickListItem:uin="
                        + vh.uin);
                // The hosting activity must be a MainActivity because of this cast.
                CardUtils.openQFriendCard((MainActivity) getActivity(),friend,5);
                StatisticsReporter.report(QCallApplication
                                .getInstance(), "Q_CliOper", "",
                        "", "0X8005C11", "0X8005C11", 5, 0, "", "", "", "");
            }
        }
    }

    /**
     * The set must hold only Integer values or the array copy throws; the fragment fills it with
     * boxed group ids. For example, {3, 7} becomes [3, 7] in the set's iteration order.
     */
    public void setExpandedGroups(HashSet expandedGroups) {
        Integer[] groupIds = (Integer[]) expandedGroups
                .toArray(new Integer[expandedGroups.size()]);
        if (friendAdapter != null) {
            friendAdapter.expandGroups(groupIds);
        }
    }

    /**
     * A null group list from the fragment is passed to the adapter unchanged.
     */
    public void setGroupList(SyncableGroupList.GroupView groupList) {
        if (friendAdapter != null) {
            friendAdapter.setGroupList(groupList);
        }
    }
}
