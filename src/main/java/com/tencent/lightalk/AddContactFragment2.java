/*
 * Lists recommended friends and lets the user add one, open their card, delete one, invite
 * contacts, and turn recommendation reminders on or off. setupData registers a friend-change
 * listener and a data-center listener on "key_recommend_friend". Any data change reads the
 * recommendations from friendManager again and gives them to the adapter. Clicks and long clicks
 * on rows come back to onClick and onLongClick here. The helper listener classes read and write
 * this fragment's package-private fields directly. onDestroy unregisters both listeners, resets
 * the cache and clears status-3 recommendations again.
 */
package com.tencent.lightalk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.mobileqq.widget.ToastDispatcher;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

import java.util.List;

import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.MenuBuilder;
import unnamed.NewFriendRecommendAdapter;
import unnamed.ShareController;

public class AddContactFragment2 extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    private static final String LOG_TAG = "AddContactFragment";
    /**
     * The mode is read from the KEY_TYPE argument and picks the title bar's left button: 0 Find
     * tab back, 1 Cancel, 2 Contact tab back plus the remind toggle.
     */
    public static final int MODE_CANCEL = 1;
    public static final int MODE_CONTACT = 2;
    public static final int MODE_FIND = 0;
    /**
     * An int argument; with no arguments bundle the fragment starts in MODE_FIND.
     */
    public static final String KEY_TYPE = "key_type";
    private TextView inviteHintView;
    private TextView secondaryTextView;
    private NewFriendRecommendAdapter adapter;
    /**
     * Null until setupData runs; ClearInvalidRecommendTask and DeleteFriendDialogListener use it
     * through this field.
     */
    FriendFacade friendManager;
    private QCallCardDialog pageHelper;
    private CardManager cardManager;
    private int mode;
    private TextView emptyInviteButton;
    /**
     * Null until the invite button is clicked. InviteClickListener replaces it on each click after
     * releasing the old one. Back, finish and destroy release it.
     */
    ShareController inviteAwardHelper;
    private LayoutInflater layoutInflater;
    private View rootView;
    private ViewGroup rootLayout;
    IphoneTitleBarView titleBar;
    private ViewGroup contentLayout;
    /**
     * Assigned only in MODE_CONTACT, which is the only mode that shows the remind button.
     */
    ImageView remindIcon;
    private PinnedDividerListView listView;
    /**
     * Mirrors the stored reminder preference. It starts true and is loaded from AdPrefs only in
     * MODE_CONTACT; RemindDialogListener flips it together with the preference and the icon.
     */
    boolean remindEnabled = true;
    /**
     * Passed to every new ShareController, so its onReady shows any pending award toast.
     */
    ShareController.ShareCallback inviteFinishListener = new InviteFinishListener3(this);
    FriendChangeListener addFriendListener = new AddFriendListener(this);

    /**
     * Reloads the whole list on every change event for its key, whatever the event type; root key
     * changes are ignored.
     */
    private class DataChangeListener implements QCallDataCenter.RootDataListener {
        @Override
        public void onDataChanged(DataChangeEvent event) {
            if (QLog.isColorLevel()) {
                Syncable source = event.getSource();
                // The event may have no source, so an empty name is logged instead.
                String logKey = (source == null ? "" : source.getName());
                QLog.d(AddContactFragment2.LOG_TAG, 2, String.format("onDataChanged|type=%d,name=%s,source=%s", new Object[] {
                    Integer.valueOf(event.getType()), logKey, source
                }));
            }
            AddContactFragment2.this.refreshList();
        }

        @Override
        public void onRootKeyChanged(String key) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_recomend, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run first because initEmptyView and setupData both use the listView it
        // finds.
        initViews(view);
        initEmptyView(view);
        setupData();
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupData() {
        // Paired with removeListener in onDestroy.
        QCallApplication.getInstance().addListener(this.addFriendListener);
        this.cardManager = (CardManager)BaseApplicationImp.getInstance().getAppController().getService(4);
        this.friendManager = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
        // The fragment is passed as both the click and the long-click listener, so row events
        // arrive at onClick and onLongClick.
        this.adapter = new NewFriendRecommendAdapter((MainActivity) this.getActivity(), this.listView, this, this);
        this.listView.setAdapter(this.adapter);
        // Kept in a field so onDestroy can remove this same instance.
        this.dataChangeListener = new DataChangeListener();
        QCallDataCenter.getInstance().addRootDataListener("key_recommend_friend", this.dataChangeListener);
        // The clearing task removes its entries only when it completes, after the synchronous
        // refreshList below has already run.
        clearInvalidRecommends();
        refreshList();
        this.friendManager.pushRecommendedFriends();
    }

    private DataChangeListener dataChangeListener;

    protected void initEmptyView(View view) {
        ViewGroup emptyView = (ViewGroup) view.findViewById(R.id.recommend_empty_layout);
        this.listView.setEmptyView(emptyView);
        this.emptyInviteButton = (TextView) view.findViewById(R.id.recommend_empty_invite_button);
        // The invite button keeps its layout text unless the share config exists and has a
        // non-empty title.
        ShareConfigManager4QCall manager = (ShareConfigManager4QCall) QCallDataCenter.getInstance().getManager(11);
        if (!(manager == null || manager.getShare4CommonConf() == null)) {
            String title = manager.getShare4CommonConf().title;
            if (!(title == null || TextUtils.isEmpty(title))) {
                this.emptyInviteButton.setText(title);
            }
        }
        this.emptyInviteButton.setOnClickListener(new InviteClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the returned request code equals RESULT_BIND_FINISH and the result code equals
        // RESULT_CANCEL, the QQ friend invite list is opened.
        if (RunTimeBindQQActivity.RESULT_BIND_FINISH == requestCode && RunTimeBindQQActivity.RESULT_CANCEL == resultCode) {
            ((MainActivity) this.getActivity()).startFragment(QFriendInviteListFragment.class, null, "qq_invite_friends", false);
        }
    }

    /**
     * An empty list is shown through the empty view attached in initEmptyView; the adapter also
     * receives the recommend type stored in AdPrefs.
     */
    public void refreshList() {
        List<RecommendQCallFriend> datas = this.friendManager.getRecommendFriends();
        updateEmptyState(datas.size() != 0);
        this.adapter.setData(datas, AdPrefs.getRecommendTypeNew());
    }

    @Override
    public void onDestroy() {
        BaseApplicationImp.getInstance().removeListener(this.addFriendListener);
        QCallDataCenter.getInstance().removeRootDataListener("key_recommend_friend", this.dataChangeListener);
        // The cache is reset before a fresh clearing task is scheduled.
        this.friendManager.resetCache();
        clearInvalidRecommends();
        // The share helper is released on whichever exit path runs: back, finish or destroy.
        if (this.inviteAwardHelper != null) {
            this.inviteAwardHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        if (this.inviteAwardHelper != null) {
            this.inviteAwardHelper.release();
        }
        return super.onBackPressed();
    }

    @Override
    public void finish() {
        if (this.inviteAwardHelper != null) {
            this.inviteAwardHelper.release();
        }
        super.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void clearInvalidRecommends() {
        // A new task is created each time because an AsyncTask instance can run only once.
        new ClearInvalidRecommendTask(this).execute(new Void[0]);
    }

    @Override
    public void onResume() {
        initNewApi();
        // A resume after sharing shows any award time the share helper has recorded.
        showAwardTimeToast();
        super.onResume();
    }

    @SuppressLint({"NewApi"})
    private void initNewApi() {
    }

    /**
     * Shows the toast only when a share helper exists and its award time is above zero. The time
     * is then reset, so a later resume or onReady does not show it again. For example, an award
     * time of 30 formats "30" into the string, and the time is then reset.
     */
    final void showAwardTimeToast() {
        if (this.inviteAwardHelper != null && this.inviteAwardHelper.getAwardTime() > 0) {
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "showAwardTimeToast  AwardTime : " + this.inviteAwardHelper.getAwardTime() + ",getActivity: " + getActivity());
            }
            // The toast is offset down by the title bar height dimension.
            CustomToast.makeToast(getActivity(), CustomToast.ICON_OK, String.format(getActivity().getString(R.string.free_call_time_invite_award_time), new Object[] {
                Integer.toString(this.inviteAwardHelper.getAwardTime())
            }), Toast.LENGTH_SHORT).showToastAndGet((int) getResources().getDimension(R.dimen.title_bar_height));
            this.inviteAwardHelper.resetAwardTime();
        }
    }

    private void initViews(View view) {
        this.mode = getArguments() != null ? getArguments().getInt(KEY_TYPE) : 0;
        this.layoutInflater = LayoutInflater.from(BaseApplication.getContext());
        this.listView = (PinnedDividerListView) view.findViewById(R.id.recommend_listview2);
        this.rootLayout = (ViewGroup) view.findViewById(R.id.fac_root);
        this.titleBar = (IphoneTitleBarView) view.findViewById(R.id.fac_title_bar);
        this.titleBar.setCenterTitle(R.string.find_recomend);
        if (mode == MODE_FIND) {
            titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
            titleBar.setLeftButton(R.string.tab_find, new BackClickListener2(this));
        } else if (mode == MODE_CANCEL) {
            titleBar.setLeftButton(R.string.cancel, new CancelClickListener(this));
        } else if (mode == MODE_CONTACT) {
            titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
            this.titleBar.setLeftButton(R.string.tab_contact, new ContactTabClickListener(this));
            // Only this mode reads the stored reminder state and shows the right-hand remind icon.
            this.remindEnabled = AdPrefs.isRecommendRemindState();
            this.titleBar.setRightDrawable(R.drawable.recomend_remind_btn_selector);
            this.remindIcon = this.titleBar.getRightImageView();
            // The icon's selected state shows whether reminders are on.
            if (this.remindEnabled) {
                this.remindIcon.setSelected(true);
            } else {
                this.remindIcon.setSelected(false);
            }
            this.remindIcon.setOnClickListener(new RemindButtonClickListener(this));
        }
    }

    /**
     * Item 0 is the toggle, and its text depends on the current state: off when reminders are
     * enabled, on otherwise. Item 1 is cancel. RemindDialogListener acts on these two positions.
     */
    final void showRemindDialog() {
        ActionSheetDialog dlg = new ActionSheetDialog(this.getActivity());
        if (this.remindEnabled) {
            dlg.setTitle(this.getResources().getString(R.string.recommend_remind_title_off));
            dlg.addItemByResource(R.string.recommend_remind_btn_off);
        } else {
            dlg.setTitle(this.getResources().getString(R.string.recommend_remind_title_on));
            dlg.addItemByResource(R.string.recommend_remind_btn_on);
        }
        dlg.addItemByResource(R.string.recommend_remind_btn_cancle);
        dlg.setListener(new RemindDialogListener(this, dlg));
        dlg.show();
    }

    void updateEmptyState(boolean hasData) {
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        hideSoftInput(v);
        int id = v.getId();
        Object tag = v.getTag();
        RecommendQCallFriend recommendQCallFriend;
        String statsPamra;
        switch (id) {
            case R.id.qcall_add_frined_btn:
                // The add button's tag is the recommendation itself; other tags are ignored.
                if (tag instanceof RecommendQCallFriend) {
                    RecommendQCallFriend friend = (RecommendQCallFriend) tag;
                    ToastDispatcher dispatcher = new ToastDispatcher(getActivity());
                    // With no network, a failure toast is queued and no request is sent.
                    if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
                        dispatcher.enqueueToastRes(R.string.failedconnection, getActivity().getResources().getDimensionPixelOffset(R.dimen.title_bar_height), 0, 1);
                        break;
                    }
                    String msg = "";
                    // a QQ-sourced recommendation sends its name unless it matches the QQ friend's name
                    if (!TextUtils.isEmpty(friend.qqUin) && 2000 == friend.src_id) {
                        // For example, a name of "Alice" whose QQ friend is also named "Alice"
                        // ends up as an empty message.
                        msg = friend.name != null ? friend.name : "";
                        QFriend qqFriend = this.friendManager.getQFriend(friend.qqUin);
                        if (qqFriend != null && !TextUtils.isEmpty(qqFriend.name) && qqFriend.name.equals(msg)) {
                            msg = "";
                        }
                    }
                    // The request goes out with the computed message, and then field 1 is updated
                    // for this uin.
                    this.friendManager.sendFriendRequest(friend.uin, msg, 1, 0);
                    this.friendManager.updateFriendField(friend.uin, 1);
                    StatisticsReporter.report(
                            QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055EA", "0X80055EA", 1, 0, "",
                            "", "", "");
                    break;
                }
                break;
            case R.id.qcall_recommend_item_layout:
                // The row layout's tag is its view holder, which carries the recommendation.
                if (tag instanceof NewFriendRecommendAdapter.FriendViewHolder) {
                    recommendQCallFriend = (RecommendQCallFriend) ((NewFriendRecommendAdapter.FriendViewHolder) tag).friend;
                    statsPamra = "2";
                    Friend friend = this.friendManager.getFriendByUin(recommendQCallFriend.uin);
                    int displaySource = CardConstants.SOURCE_RECOMMEND;
                    // An existing friend with this uin opens the friend card.
                    // statsPamra records the branch: "1" for friend, "2" for recommendation.
                    if (friend != null) {
                        displaySource = CardConstants.SOURCE_FRIEND;
                        statsPamra = "1";
                        CardUtils.openFriendCard(
                                (MainActivity) getActivity(), friend, null, 4);
                    } else {
                        CardUtils.openRecommendFriendCard(
                                (MainActivity) getActivity(), recommendQCallFriend);
                    }
                    // The cache is reset after either card opens.
                    this.friendManager.resetCache();
                    StatisticsReporter.report(QCallApplication.getInstance(),
                            "Q_CliOper", "", "",
                            "0X8004812", "0X8004812", 6, 0, statsPamra, "", "", "");
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the given view's window token; HIDE_NOT_ALWAYS leaves a keyboard that was opened
     * explicitly by the user.
     */
    public void hideSoftInput(View v) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only rows tagged with a FriendViewHolder get a menu, and returning true consumes the long
     * click. The menu has one delete item at index 0, which DeleteFriendDialogListener handles.
     */
    @Override
    public boolean onLongClick(View v) {
        Object object = v.getTag();
        if (!(object instanceof NewFriendRecommendAdapter.FriendViewHolder)) {
            return false;
        }
        RecommendQCallFriend friend = (RecommendQCallFriend) ((NewFriendRecommendAdapter.FriendViewHolder) object).friend;
        
        MenuBuilder builder = new MenuBuilder();
        builder.setTitle(friend.name);
        builder.add(0, getActivity().getString(R.string.recommend_delete));
        DialogUtil.createMenuDialog(getActivity(), builder, new DeleteFriendDialogListener(this, friend)).show();
        return true;
    }
}
