/*
 * Drives the add-or-invite screen. onViewCreated builds the title bar, the search header and the
 * friend list, and subscribes to friend, invite and data-center changes and to the unbind
 * broadcast. It then loads the list if QQ is bound, or schedules a bind prompt if the account only
 * has a QQ number. Row clicks send a friend request (state 1) or an invitation (state 2) through
 * services taken from the app controller, and the results return through AddFriendCallback and
 * InviteQFriendCallback. Every list refresh goes through refreshList, which debounces on the
 * handler.
 */
package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.account.qq.BindQQDialogActivity;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.search.SearchDialog;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;
import com.tencent.widget.PinnedHeaderExpandableListView;

import unnamed.FriendFacade;
import unnamed.FriendChangeListener;
import unnamed.FriendListAdapter;
import unnamed.InviteFacade;
import unnamed.InviteResultListener;

/**
 * Lists QQ friends to add or invite. Listeners and the unbind receiver live from onViewCreated
 * until onDestroyView().
 */
public class QFriendInviteListFragment extends BaseFragment
    implements Handler.Callback, View.OnClickListener {
    private static final String TAG = "QFriendInviteListFragment";
    /**
     * The only message handleMessage acts on; its obj is a Boolean that says whether to reload.
     */
    private final static int MSG_UPDATE_LIST = 10;

    /**
     * rootView, titleBar, adapter and searchPopup are package-private because the helper listeners
     * and callbacks in this package read or set them.
     */
    ViewGroup rootView;
    IphoneTitleBarView titleBar;
    private PinnedHeaderExpandableListView friendList;
    FriendListAdapter adapter;
    /**
     * Replaced by SearchHeaderClickListener2 on each header tap; AddFriendCallback dismisses it if
     * it is showing.
     */
    SearchDialog searchPopup;

    private FriendFacade friendService;
    private QFriend selectedFriend;

    /**
     * Bound to the looper of the thread that constructs the fragment, with this fragment as its
     * callback.
     */
    private Handler handler = new Handler(this);
    private DataChangeListener dataListener;

    /**
     * Created with the fragment, so the objects onViewCreated registers are the same ones
     * onDestroyView removes.
     */
    private InviteResultListener inviteCallback = new InviteQFriendCallback(this);
    private FriendChangeListener addFriendCallback = new AddFriendCallback(this);

    private BroadcastReceiver unbindReceiver = new UnbindQQReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qq_friend_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);

        QCallApplication controller = QCallApplication.getInstance();
        controller.addListener(addFriendCallback);
        controller.addListener(inviteCallback);
        dataListener = new DataChangeListener();
        // Registered under the same key that onRootKeyChanged checks and that onDestroyView() removes.
        QCallDataCenter.getInstance().addRootDataListener("key_qq_group_and_friend", dataListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction("qcall.intent.action.QQ_UNBIND");
        // Only broadcasters holding this permission reach the receiver; the filter admits just the
        // unbind action.
        getActivity().registerReceiver(unbindReceiver, filter,
                "com.tencent.lightalk.broadcast", null);

        // Both flags are read once here; an account that is neither bound nor has a QQ number gets
        // an empty list and no prompt.
        SimpleAccount sAccount = controller.getAccount();
        boolean bound = sAccount != null && sAccount.isBinded();
        boolean hasQq = sAccount != null && sAccount.isHasValidQQNum();

        friendService = (FriendFacade) QCallApplication.getInstance()
                .getAppController().getService(2);

        if (bound) {
            refreshList(true);
            friendService.updateQQFriendList();
        } else if (hasQq) {
            // The bind prompt is posted rather than shown at once, with its delay in milliseconds
            // taken from BindQQDialogActivity.requestCode.
            handler.postDelayed(new BindQQRunnable(this), BindQQDialogActivity.requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors onViewCreated; unregisterReceiver throws IllegalArgumentException for a receiver
        // that was never registered, so registration and unregistration must stay paired.
        super.onDestroyView();

        QCallApplication controller = QCallApplication.getInstance();
        controller.removeListener(addFriendCallback);
        controller.removeListener(inviteCallback);

        getActivity().unregisterReceiver(unbindReceiver);

        QCallDataCenter.getInstance().removeRootDataListener("key_qq_group_and_friend", dataListener);
        if (adapter != null) {
            adapter.refreshAvatars();
        }
    }

    /**
     * Must run before any refreshList call, which does nothing while adapter is null. The search
     * header is added before setAdapter, which ListView required on older Android versions.
     */
    private void initViews(View layout) {
        rootView = (ViewGroup) layout.findViewById(R.id.root);

        titleBar = (IphoneTitleBarView) layout.findViewById(R.id.rl_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setCenterTitle(R.string.add_qq_friend);
        titleBar.setLeftButton(R.string.button_back, this);
        titleBar.setRightButton(R.drawable.info_more, new TitleRightClickListener(this));

        friendList = (PinnedHeaderExpandableListView) layout.findViewById(R.id.friend_list);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_header,
                (ViewGroup)friendList, false);
        headerView.setOnClickListener(new SearchHeaderClickListener2(this));
        friendList.addHeaderView(headerView);

        adapter = new FriendListAdapter(getActivity(), friendList, this);
        friendList.setAdapter(adapter);
    }

    private void refreshList(boolean updateMember) {
        if (adapter != null) {
            // Debounce: requests within 80 ms collapse into one, which reloads if any of them
            // asked for a reload.
            if (handler.hasMessages(MSG_UPDATE_LIST)) {
                // hasMessages compares obj by identity, which works because Boolean.valueOf always
                // returns Boolean.TRUE or Boolean.FALSE. For example, refreshList(true) and then
                // refreshList(false) 30 ms later finds the TRUE message, so updateMember becomes
                // true, the old message is removed, and one reload fires 80 ms after the second
                // call.
                updateMember |= handler.hasMessages(MSG_UPDATE_LIST, Boolean.TRUE);
                handler.removeMessages(MSG_UPDATE_LIST);
            }
            // Each call pushes the timer back, so updates that keep arriving less than 80 ms apart
            // keep postponing the refresh.
            handler.sendMessageDelayed(
                    Message.obtain(handler, MSG_UPDATE_LIST, Boolean.valueOf(updateMember)),
                    80L);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_LIST:
                // true reloads the list data, false only redraws it
                if ((Boolean) msg.obj) {
                    adapter.refresh();
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        // Returning true tells the Handler that the message was fully handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is matched by id; every other click, list rows included, goes to
        // handleItemClick.
        switch (v.getId()) {
            case R.id.ivTitleBtnLeft:
                finish();
                break;
            default:
                handleItemClick(v);
                break;
        }
    }

    /**
     * Opened by TitleRightClickListener; UnbindConfirmListener relies on item 0 being unbind and
     * item 1 being cancel.
     */
    final void showUnbindDialog() {
        ActionSheetDialog d = new ActionSheetDialog(getActivity());
        d.addItemByResource(R.string.contact_unbind);
        d.addItemByResource(R.string.cancel);
        d.setListener(new UnbindConfirmListener(this, d));
        d.show();
    }

    /**
     * Dispatches on the view's tag. An invite holder opens the friend's card between two statistic
     * reports, and a FriendItem in state 1 sends a friend request and in state 2 an invitation. A
     * FriendItem in any other state is only reported, and tags of other types are ignored.
     */
    private void handleItemClick(View target) {
        Object tag = target.getTag();
        if (tag instanceof FriendListAdapter.FriendInviteHolder) {
            StatisticsReporter.report(QCallApplication.getInstance(),
                    "Q_CliOper",
                    "", "",
                    "0X8004256", "0X8004256",
                    2,
                    0, "", "", "", "");
            QFriend f = ((FriendListAdapter.FriendInviteHolder) tag).item.friend;
            if (f != null) {
                // The cast requires the hosting activity to be a MainActivity.
                CardUtils.openQFriendCard((MainActivity) getActivity(), f, 4);
            }
            StatisticsReporter.report(QCallApplication.getInstance(),
                    "Q_CliOper",
                    "", "",
                    "0X800480E", "0X800480E",
                    0,
                    0, "", "", "", "");
        } else if (tag instanceof FriendListAdapter.FriendItem) {
            FriendListAdapter.FriendItem item = (FriendListAdapter.FriendItem)tag;
            if (item.state == 1) {
                addFriend(item.friend);
            } else if (item.state == 2) {
                selectedFriend = item.friend;
                inviteQQFriend();
            }
            StatisticsReporter.report(QCallApplication.getInstance(),
                    "Q_CliOper",
                    "", "",
                    "0X800480D", "0X800480D",
                    0,
                    0, "", "", "", "");
        }
    }

    /**
     * The row is marked pending before the request goes out, and AddFriendCallback clears the mark
     * when the result arrives. With no network, nothing is marked or sent and only a toast shows.
     */
    private void addFriend(QFriend f) {
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "addFriend|f=" + f.toString());
        }
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            adapter.markFriendPending(f.groupId, f.qcId);
            friendService.sendFriendRequest(f.qcId, ContactUtils.getRemarkOrName(f), 4, 0);
        } else {
            CustomToast.makeToastText(getActivity(), getString(R.string.net_error_tip),
                    Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
        }
    }

    /**
     * Reads selectedFriend, set just before the call. A null friend or uin sends nothing and shows
     * no message.
     */
    private void inviteQQFriend() {
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            CustomToast.makeToastRes(getActivity(), R.string.netFailed, Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
        }else{
            InviteFacade inviteManager = (InviteFacade)BaseApplicationImp.getInstance().
                    getAppController().getService(6);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "invite qq friend uin:" + selectedFriend);
            }
            if(selectedFriend != null && selectedFriend.uin != null) {
                inviteManager.inviteFriend(selectedFriend.uin);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ends this screen when the bind flow started with RESULT_VERIFY returns RESULT_UNBIND;
        // super still runs for every result.
        if (requestCode == RunTimeBindQQActivity.RESULT_VERIFY
                && resultCode == RunTimeBindQQActivity.RESULT_UNBIND) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns data-center events into refreshList calls: event type 12 only redraws and every other
     * type reloads, while a root key change reloads only for the QQ friend key.
     */
    private class DataChangeListener
        implements QCallDataCenter.RootDataListener {

        @Override
        public void onDataChanged(DataChangeEvent event) {
            if (QLog.isColorLevel()) {
                Syncable s = event.getSource();
                QLog.d(TAG, 2, String.format("onDataChanged|type=%d,name=%s,source=%s",
                    event.getType(), s != null ? s.getName() : "", s));
            }
            switch (event.getType()) {
                case 12:
                    refreshList(false);
                    break;
                default:
                    refreshList(true);
                    break;
            }
        }

        @Override
        public void onRootKeyChanged(String key) {
            if ("key_qq_group_and_friend".equals(key)) {
                refreshList(true);
            }
        }
    }
}
