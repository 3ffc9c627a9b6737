/*
 * Shows the recent-call list of the contact chooser and lets the user tick calls into a selection
 * shared with the host AllContactChooser activity. onAttach keeps the activity for the listener
 * classes. onViewCreated first takes the friend service and the host's SelectedContactAdapter and
 * registers RecentChooserSelectionListener, and only then builds the views, because setupAdapter
 * and addContactsHeader read those fields. The list adapter starts from the current selection and
 * is refilled by the listener whenever the selection changes, while onItemClick flips each call's
 * checked state.
 */
package com.tencent.lightalk.multi.chooser;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.Friend;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import unnamed.FriendFacade;
import unnamed.RecentCallChooseAdapter;
import unnamed.SelectedContactAdapter;

/**
 * 最近通话选择Fragment
 */
public class AllRecentChooserFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "AllRecentChooserFragment";

    private static final int MAX_COUNT = 20;

    /**
     * Set in onAttach and read by the cancel listener to reach the host; it stays null before
     * attachment.
     */
    Activity activity;

    private IphoneTitleBarView titleBar;

    private XListView listView;

    private FriendFacade friendManager;

    /**
     * Package-visible so RecentChooserSelectionListener can hand it each new selection.
     */
    RecentCallChooseAdapter adapter;

    private SelectedContactAdapter selectionManager;

    private SelectedContactAdapter.SelectionListener selectionListener = new RecentChooserSelectionListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_recent_chooser, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        friendManager = (FriendFacade)BaseApplicationImp.getInstance().getAppController().getService(2);
        // The host must be an AllContactChooser, and its adapter holds the selection shared with
        // the other chooser pages.
        selectionManager = ((AllContactChooser) getActivity()).getAdapter();
        selectionManager.setSelectionListener(selectionListener);

        initViews(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void initViews(View root) {
        listView = (XListView) root.findViewById(R.id.arc_contact_lv);

        titleBar = ((AllContactChooser) getActivity()).getTitleBar();
        titleBar.setCenterTitle(R.string.invite_contact);
        titleBar.setLeftDrawable(R.drawable.trans);
        titleBar.setRightButton(R.string.cancel, new RecentCancelClickListener(this));
        // Headers are added in order: the contacts header, when enabled (default true) and friends
        // exist, sits above the recent header.
        boolean isRecentShowToContacts = getArguments().getBoolean("key_recent_is_show_to_contacts", true);
        if (isRecentShowToContacts) addContactsHeader();

        boolean isShowDirect = getArguments().getBoolean("key_is_show_direct", false);
        // The direct-start flag (default false) replaces the invite title set just above.
        if (isShowDirect) {
            titleBar.setCenterTitle(R.string.multi_audio_start);
        }
        addRecentHeader();
        setupAdapter();
        listView.setOnItemClickListener(this);
    }

    private void setupAdapter() {
        adapter = new RecentCallChooseAdapter(getActivity(), selectionManager);
        // Seeds the adapter with the current selection; later changes arrive through
        // RecentChooserSelectionListener.
        adapter.setItems(selectionManager.getSelectedItems());
        listView.setAdapter(adapter);        
    }

    private void addRecentHeader() {
        View recentHeader = LayoutInflater.from(getActivity()).inflate(R.layout.contact_chooser_recent_header_2, null);
        listView.addHeaderView(recentHeader);
    }

    private void addContactsHeader() {
        // 添加通讯录头
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_chooser_header_contacts_2, null);
        headerView.setOnClickListener(new RecentHeaderClickListener(this));
        Friend[] allFriend = friendManager.getAllFriends();
        // The header that opens the contacts page is added only when at least one friend exists.
        if(allFriend.length > 0){
            listView.addHeaderView(headerView);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CheckedRecentCall item = (CheckedRecentCall) parent.getItemAtPosition(position);
        if (item != null) {
            // 状态2为禁用，不响应点击
            if (item.getCheckedState() != 2) {
                // Checked state 1 means selected: removing it from the selection sets it back to
                // 0, while state 0 becomes 1 only when toggleSelection reports true, so a refused
                // selection leaves the row unticked.
                if (item.getCheckedState() == 1) {
                    selectionManager.removeSelection(item); // 取消选中
                    item.setCheckedState(0);
                } else if ((item.getCheckedState() == 0)
                        && selectionManager.toggleSelection(item)) {
                    item.setCheckedState(1);
                }
            }
            // Redraws even when the item was disabled and nothing changed.
            adapter.notifyDataSetChanged();
        }
    }
}
