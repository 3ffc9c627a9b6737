/*
 * Shows the recent-call list and routes actions on its items. onViewCreated builds the views, a
 * ShareController for invite awards and the RecentCallAdapter2, then calls the empty bindViews,
 * initData and setupHeader hooks. It also registers four application listeners and a time-change
 * receiver. onDestroyView undoes each registration and releases the adapter and the timer.
 * RecentCallObserver feeds onRecentUpdate, which has the adapter reload its calls, and the
 * adapter's item callbacks open a call, show a delete menu, start a call back, delete a record or
 * open a card.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.SwipListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XLinearLayout;
import com.tencent.widget.PanelCallback;

import unnamed.CallRecordManager;
import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.MenuBuilder;
import unnamed.RecentCallActionListener;
import unnamed.RecentCallAdapter2;
import unnamed.RecentCallCommandObserver;
import unnamed.ShareController;

/**
 * Also the RecentCallActionListener passed to the adapter, so item clicks arrive at the on...Click
 * methods below.
 */
public class RecentCallFragment extends BaseFragment implements RecentCallActionListener {

    protected static String TAG = "BaseRecentCallFragment";
    private Activity activity;
    private PanelCallback refreshListener;
    protected IphoneTitleBarView titleBar;
    protected ProgressBar progressBar;
    protected XLinearLayout rootLayout;
    protected SwipListView listView;
    protected View emptyView;
    protected RecentCallAdapter2 adapter;
    protected CallRecordManager recordManager;
    /**
     * Created in onViewCreated and recreated in onResume if it is null. The adapter holds the same
     * instance.
     */
    public ShareController awardTimer;
    protected boolean isLoading = false;
    protected boolean isHidden = false;
    /**
     * These listeners are built when the fragment is constructed, so the same instances are added
     * in onViewCreated and removed in onDestroyView.
     */
    private RecentCallCommandObserver messageListener = new RecentCallObserver(this);
    private HeadCallbackAdapter avatarListener = new DelayedUpdateListener(this);
    Handler handler = new Handler();
    private FriendChangeListener friendListener = new RefreshObserver(this);
    private MessageEventAdapter messageFacadeListener = new OffLineMsgObserver(this);
    private BroadcastReceiver timeChangeReceiver = new TimeChangeReceiver(this);
    ShareController.ShareCallback awardListener = new InviteFinishListener(this);

    public RecentCallFragment() {
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because the receiver must be unregistered from the same activity it was registered
        // on, and because call requests use it as their context.
        this.activity = activity;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup layout, Bundle bundle) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        return layoutinflater.inflate(R.layout.fragment_recent_user, (ViewGroup) null);
    }

    public void onViewCreated(View view, Bundle bundle) {
        this.rootLayout = (XLinearLayout) view.findViewById(R.id.recent_user_root);
        // Stored so onDestroyView can remove this same listener.
        this.refreshListener = new LayoutDrawListener(this);
        this.rootLayout.addOnDrawListener(this.refreshListener);
        this.listView = (SwipListView) view.findViewById(R.id.recent_user_list);
        this.bindViews(view);
        // The timer must exist before the adapter, which receives it.
        this.awardTimer = new ShareController(getActivity(), false, true, this.awardListener, null, ShareController.PAGE_NONE);
        this.adapter = new RecentCallAdapter2((MainActivity)this.activity, this.listView, this, this.isHidden, this.awardTimer);
        // The hooks run before setAdapter so subclasses can load data and add a header first.
        this.initData();
        this.setupHeader(view);
        this.listView.setAdapter(this.adapter);
        QCallApplication application = QCallApplication.getInstance();
        application.addListener(this.messageListener);
        application.addListener(this.friendListener);
        application.addListener(this.avatarListener);
        application.addListener(this.messageFacadeListener);
        IntentFilter intentfilter = new IntentFilter("android.intent.action.TIME_SET");
        intentfilter.addAction("android.intent.action.DATE_CHANGED");
        intentfilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        // Registered on the activity. It must be unregistered from the same activity in onDestroyView(), or
        // Android throws IllegalArgumentException.
        this.activity.registerReceiver(this.timeChangeReceiver, intentfilter);
        // Service 3 is the call records; deletions elsewhere in this screen fetch the same one.
        this.recordManager = (CallRecordManager) application.getAppController().getService(3);
    }

    protected void onDrawFinished() {
    }

    protected void setupHeader(View view) {
    }

    protected void initData() {
    }

    protected void bindViews(View view) {
    }

    public void onPreload() {
    }

    public void onFragmentReady() {
    }

    /**
     * Refreshes the list and shows any pending award toast. If the timer is missing and getActivity() is
     * non-null, it creates one and passes it to the adapter.
     */
    public void onResume() {
        super.onResume();
        // Assumes onViewCreated has set adapter, because refreshRecentList does not check it for
        // null.
        this.refreshRecentList();
        this.showAwardTimeToast();
        if (this.awardTimer == null && this.getActivity() != null) {
            this.awardTimer = new ShareController(this.getActivity(), false, true, this.awardListener, null, ShareController.PAGE_NONE);
            if (this.adapter != null) {
                this.adapter.setShareHelper(this.awardTimer);
            }
        }
    }

    void showAwardTimeToast() {
        // Shown only when an award is pending. resetAwardTime afterwards keeps the same award from
        // showing twice. Example: an award time of 5 fills the format string with "5".
        if(this.awardTimer != null && this.awardTimer.getAwardTime() > 0) {
            if(QLog.isColorLevel()) {
                QLog.i(TAG, 2, "showAwardTimeToast  AwardTime : " + this.awardTimer.getAwardTime() + ",getActivity: " + this.getActivity());
            }

            String s = String.format(this.getActivity().getString(R.string.free_call_time_invite_award_time), Integer.toString(this.awardTimer.getAwardTime()));
            // The toast is offset by the title bar height.
            CustomToast.makeToast(this.getActivity(), CustomToast.ICON_OK, s, Toast.LENGTH_SHORT).showToastAndGet((int) this.getResources().getDimension(R.dimen.title_bar_height));
            this.awardTimer.resetAwardTime();
        }
    }

    public void onPause() {
        super.onPause();
        QLog.d(TAG, 4, "onPause");
        // Swipes are reset only while the list is shown, so a swiped-open item is closed again
        // when the fragment pauses.
        if (this.listView != null && this.listView.getVisibility() == View.VISIBLE) {
            this.listView.resetSwipe();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        QCallApplication application = QCallApplication.getInstance();
        if (this.rootLayout != null) {
            this.rootLayout.removeOnDrawListener(this.refreshListener);
        }

        application.removeListener(this.friendListener);
        application.removeListener(this.messageListener);
        application.removeListener(this.avatarListener);
        application.removeListener(this.messageFacadeListener);
        // Same activity as the registration in onViewCreated.
        this.activity.unregisterReceiver(this.timeChangeReceiver);
        if (this.adapter != null) {
            this.adapter.release();
        }

        if (this.awardTimer != null) {
            this.awardTimer.release();
        }

    }

    protected void refreshRecentList() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "RecentCallFragment refreshRecentList");
        }

        this.adapter.reloadCalls();
    }

    public void onItemClick(View view, RecentCall call) {
        QCallUtils.openRecentCall((MainActivity)this.getActivity(), call);
    }

    public void onAvatarClick(View view, RecentCall call) {
    }

    public void onCallButtonClick(View view, RecentCall call) {
        if (view != null && call != null) {
            MenuBuilder menubuilder = new MenuBuilder();
            menubuilder.add(0, this.getString(R.string.menu_delete));
            // The menu title falls back to a nickname from ContactUtils when displayName is null
            // or empty.
            if (TextUtils.isEmpty(call.displayName)) {
                menubuilder.setTitle(ContactUtils.getNicknameByRecentCall(call));
            } else {
                menubuilder.setTitle(call.displayName);
            }

            // The delete itself happens in DeleteRecentCallListener when entry 0 is chosen.
            DialogUtil.createMenuDialog(this.getActivity(), menubuilder, new DeleteRecentCallListener(this, call)).show();
        }
    }

    public void onVideoCallClick(View view, RecentCall call) {
        if (view != null && call != null) {
            // Tag key -4 must hold a String on every view passed here, since equals is called on
            // it below.
            String s2 = (String)view.getTag(-4);
            FriendFacade friendfacade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
            Friend friend = friendfacade.getFriendByUin(call.uin);
            String s3 = ContactUtils.getNicknameByRecentCall(call);
            String s4 = null;
            // The phone number comes from the friend when one exists, otherwise from the call, and
            // is blanked when the friend hides the mobile.
            if (friend == null) {
                s4 = call.phoneNum;
            } else {
                s4 = friend.phoneNum;
            }

            if (friend != null && friend.isHideMobile()) {
                s4 = "";
            }

            // Only the call-back tag starts a call; any other tag ends here after the lookups.
            if (s2.equals("tag_recent_item_call_back")) {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004257", "0X8004257", 14, 0, "", "", "", "");
                String s1 = null;
                // Only type 0 passes the uin as this extra argument; other types pass null.
                if (call.type == 0) {
                    s1 = call.uin;
                }

                VideoUtils.RequestParam requestparam = new VideoUtils.RequestParam(call.type, call.getFreeType(), call.uin, call.uin, s1, s4, s3, 0, 0L);
                requestparam.context = this.activity;
                // isAudio true makes this a voice call through VideoUtils.
                requestparam.isAudio = true;
                requestparam.checkShield = false;
                requestparam.needNotice = true;
                requestparam.originalClass = RecentCallFragment.class;
                VideoUtils.startVideo(requestparam);

            }
        }
    }

    public void onMessageClick(View view, RecentCall call) {
        if (call != null) {
            // Removes the item's recent call record for its uin and type at once, without the
            // confirmation menu that onCallButtonClick shows.
            CallRecordManager callrecordmanager = (CallRecordManager)QCallApplication.getInstance().getAppController().getService(3);
            callrecordmanager.deleteRecentCall(call.uin, call.type);
        }
    }

    public void onItemLongClick(View view, RecentCall call) {
        if (view != null && call != null) {
            CardUtils.openRecentCallCard((MainActivity)this.activity, call);
        }
    }

    protected void onRecentUpdate(int i, boolean flag) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("RecentCallFragment RecentCallObserver:onUpdate type=%d|isSuccess=%s", new Object[]{Integer.valueOf(i), Boolean.valueOf(flag)}));
        }

        // The list reloads whether or not flag reports success.
        this.refreshRecentList();
    }

    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
    }

}
