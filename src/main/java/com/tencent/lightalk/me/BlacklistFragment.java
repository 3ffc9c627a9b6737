/*
 * Shows the blocked-contacts list and lets a tapped entry start a call. When the view is created
 * it sets up the title bar and list, registers an app callback and a data-center listener on the
 * "key_black_list_friend" root key, asks the service with id 2 for the blacklist, and fills the
 * adapter from its uins. onDestroyView removes both registrations. Data changes either just redraw
 * the rows (element changes) or reload the whole list from the service.
 */
package com.tencent.lightalk.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.BlacklistAdapter;
import unnamed.CallbackDispatcher;
import unnamed.FriendFacade;

public class BlacklistFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "BlacklistFragment";
    private IphoneTitleBarView titleBar;
    private SlideDetectListView listView;

    /**
     * Created in setupAdapter and removed in onDestroyView; it stays null if the view was never
     * set up.
     */
    private BlacklistFragment.DataChangeListener dataObserver;
    private FriendFacade blacklistManager;

    private BlacklistAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument plays no part in the inflation.
        return inflater.inflate(R.layout.blacklist_friend_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
        // Must follow initViews, because the adapter is bound to listView, which exists only after
        // the lookup.
        setupAdapter();
    }

    private void initViews(View view) {
        titleBar = (IphoneTitleBarView) view.findViewById(R.id.blacklist_friend_title_bar);
        titleBar.setCenterTitle("屏蔽联系人");
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back, new BlacklistBackClickListener(this));

        listView = (SlideDetectListView) view.findViewById(R.id.blacllist_listview);
        // The list shows this view whenever the adapter has no rows, for example an empty
        // blacklist.
        listView.setEmptyView(view.findViewById(R.id.empty_view));
    }

    /**
     * Created with the fragment, so setupAdapter and onDestroyView() add and remove the same instance.
     */
    CallbackDispatcher listener = new BlacklistFriendObserver(this);

    private void setupAdapter() {
        QCallApplication.getInstance().addListener(listener);

        blacklistManager = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
        // getBlacklist(true) is called before anything is read; refreshList below uses the uins
        // the service holds at that moment, and later data-center changes reload them.
        blacklistManager.getBlacklist(true);
        dataObserver = new BlacklistFragment.DataChangeListener();
        // Paired with the removal in onDestroyView(). The key must match there, or the observer stays
        // registered.
        QCallDataCenter.getInstance().addRootDataListener("key_black_list_friend", dataObserver);
        // The fragment goes in twice; it implements both View.OnClickListener and
        // View.OnLongClickListener, which onClick and onLongClick below handle.
        adapter = new BlacklistAdapter((MainActivity) getActivity(), listView, this, this);
        listView.setAdapter(adapter);
        // Fills the list at once, without waiting for the first data-change event.
        refreshList();
    }

    private void refreshList() {
        // The raw List goes to the adapter unchanged; with no uins the empty view set in initViews
        // shows.
        List list = blacklistManager.getBlacklistUins();
        adapter.setData(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QCallApplication.getInstance().removeListener(listener);
        QCallDataCenter.getInstance().removeRootDataListener("key_black_list_friend", dataObserver);
        // adapter stays null when the view is torn down before setupAdapter ran, so the guard
        // prevents a NullPointerException.
        if (adapter != null) {
            adapter.refreshAvatars();
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only the row layout id is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.blacklist_item_layout: {
                // The row's tag must be the view holder; a missing tag or a tag of another type is
                // ignored.
                if (tag instanceof BlacklistAdapter.BlacklistViewHolder) {
                    BlacklistFriend friend = (BlacklistFriend) ((BlacklistAdapter.BlacklistViewHolder) tag).friend;
                    if (QLog.isDevelopLevel()) {
                        QLog.d(TAG, 4, "doClickListItem:" + friend.toString());
                    }
                    // Calls the blocked friend with their qcallUin, phoneNum and the adapter's
                    // display name for that row.
                    QCallUtils.startCall((MainActivity) getActivity(), 10000,
                            friend.qcallUin, friend.phoneNum, adapter.getDisplayName(friend),
                            14, 99);
                }
            }
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so long presses are not consumed and default handling still runs.
        return false;
    }

    /**
     * Inner class so it can reach the fragment's adapter and refreshList directly; registered on
     * the "key_black_list_friend" root key.
     */
    private class DataChangeListener implements QCallDataCenter.RootDataListener {

        @Override
        public void onDataChanged(DataChangeEvent event) {
            if (QLog.isColorLevel()) {
                Syncable syncable = event.getSource();
                QLog.d(TAG, 2, String.format("onDataChanged|type=%d,name=%s,source=%s",
                        event.getType(), (syncable == null) ? "" : syncable.getName(), syncable));
            }
            // An element change only redraws existing rows; every other event type re-reads the
            // uin list from the service.
            switch (event.getType()) {
                case DataChangeEvent.TYPE_LIST_ELEMENT_CHANGED:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    refreshList();
                    break;
            }
        }

        @Override
        public void onRootKeyChanged(String key) {
        }
    }
}
