/*
 * Page listing recommended friends, with a search header, an invite-QQ-friends entry and an unread
 * badge above the list. initData registers an account listener and a data-center listener under
 * "key_recommend_friend", then binds the adapter. A bound account loads and cleans the list, asks
 * the manager to push recommendations and updates QQ friends; an account with only a QQ number
 * schedules BindQQCheckRunnable. RecommendDataChangeListener refreshes the list on changes.
 * Unbind, bind and an empty list each end in goBack(); onDestroyView unregisters both listeners,
 * flushes the cache and runs the cleanup task again.
 */
package com.tencent.lightalk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.account.qq.BindQQDialogActivity;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.account.qq.UnbindQQActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.search.SearchDialog;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.mobileqq.widget.ToastDispatcher;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

import java.util.List;

import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.MenuBuilder;
import unnamed.RecommendFriendAdapter2;

/**
 * Recommended-friends page with a search header, a QQ invite entry and the recommendation list.
 * Listeners registered in initData are removed again in onDestroyView().
 */
public class RecommendQQFriendFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
  /**
   * ClearInvalidRecommendTask2 logs under the same literal string.
   */
  private static final String TAG = "RecommendQQFriendFragment";
  /** Request code of the QQ sign-in dialog; RunTimeBindQQActivity.RESULT_CANCEL comes back when the bind is done. */
  static final int REQUEST_BIND_QQ = 102;
  /** Request code of UnbindQQActivity; RunTimeBindQQActivity.RESULT_UNBIND comes back when the QQ number is unbound. */
  static final int REQUEST_UNBIND_QQ = 105;
  /**
   * Set in initViews from the application context and used there to inflate listHeadView.
   */
  private LayoutInflater inflater;
  IphoneTitleBarView titleBar;
  /**
   * Holds the dialog returned by the last search-header tap; RecommendSearchClickListener sets it.
   */
  SearchDialog searchPopup;
  /**
   * Package-visible because the search dialog is anchored to it.
   */
  ViewGroup rootView;

  private SlideDetectListView listView;
  private QCallCardDialog friendHelper;
  /**
   * Set in initData. It is package-visible because ClearInvalidRecommendTask2 and
   * DeleteRecommendClickListener remove entries through it.
   */
  FriendFacade recommendManager;
  private RecommendDataChangeListener dataListener;
  private RecommendFriendAdapter2 adapter;

  private View listHeadView;
  private TextView unreadCountView;

  private View contactsRecommendLabel;
  private View inviteQqView;
  /**
   * Bound to the Looper of the thread that constructs the fragment; used to delay
   * BindQQCheckRunnable.
   */
  private Handler handler = new Handler();
  /**
   * Registered in initData and removed in onDestroyView.
   */
  FriendChangeListener accountObserver = new RecommendFriendObserver(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so no container supplies LayoutParams for the layout's root.
    View v = inflater.inflate(R.layout.recommend_friend_list, null);

    return v;
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    // Views must exist first, because initData binds the adapter to listView and may reach
    // contactsRecommendLabel through refreshList.
    initViews(rootView);
    initData();
  }

  /**
   * 初始化各类视图控件
   */
  private void initViews(View v) {

    // This is the recommend_root child, not the inflated top view.
    rootView = (ViewGroup) v.findViewById(R.id.recommend_root);

    titleBar = (IphoneTitleBarView) v.findViewById(R.id.recommend_friend_title_bar);

    titleBar.setCenterTitle(R.string.add_qq_friend);

    titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
    titleBar.setLeftButton(R.string.button_back, new RecommendBackClickListener(this));

    // 设置标题栏
    titleBar.setRightButton(R.drawable.info_more, new RecommendMoreClickListener(this));



    listView = (SlideDetectListView) v.findViewById(R.id.recommend_listview);

    // 初始化搜索栏
    View searchBar = LayoutInflater.from(getActivity()).inflate(R.layout.search_header, listView, false);
    searchBar.setOnClickListener(new RecommendSearchClickListener(this));
    listView.addHeaderView(searchBar);

    // 添加扩展视图头
    inflater = LayoutInflater.from(BaseApplication.getContext());
    listHeadView = inflater.inflate(R.layout.fragment_recemmendqqfriend_listhead, null);

    // The second header holds the invite entry, the recommendation label and the unread badge.
    listView.addHeaderView(listHeadView);

    inviteQqView = listHeadView.findViewById(R.id.contacts_invite_qq_layout);
    // The fragment handles invite clicks itself; onClick switches on the view id.
    inviteQqView.setOnClickListener(this);

    contactsRecommendLabel = listHeadView.findViewById(R.id.contacts_recommendlabel_layout);

    // 添加空View
    listView.setEmptyView(v.findViewById(R.id.empty_view));

    unreadCountView = (TextView) listHeadView.findViewById(R.id.recemmend_qq_friend_unreadcount);
  }

  /**
   * Builds an action sheet with unbind at position 0 and cancel at position 1.
   * UnbindConfirmListener2 acts only on position 0 and closes the sheet in either case.
   */
  final void showUnbindDialog() {
    final ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
    dialog.addItemByResource(R.string.contact_unbind);
    dialog.addItemByResource(R.string.cancel);
    dialog.setListener(new UnbindConfirmListener2(this, dialog));
    dialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A successful unbind for UnbindQQActivity's request and a successful bind for
    // RunTimeBindQQActivity's request both call goBack(). super always runs afterwards.
    if (resultCode == RunTimeBindQQActivity.RESULT_UNBIND) {
      if (requestCode == REQUEST_UNBIND_QQ) {
        goBack();
      }
    }
    if (requestCode == REQUEST_BIND_QQ && resultCode == RunTimeBindQQActivity.RESULT_CANCEL) {
      goBack();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void initData() {
    QCallApplication app = QCallApplication.getInstance();
    // accountObserver and the "key_recommend_friend" dataListener are both removed in onDestroyView().
    app.addListener(accountObserver);

    recommendManager = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
    dataListener = new RecommendDataChangeListener();
    QCallDataCenter.getInstance().addRootDataListener("key_recommend_friend", dataListener);

    // The adapter takes a MainActivity, so this cast throws ClassCastException under any other
    // host activity.
    adapter = new RecommendFriendAdapter2((MainActivity) getActivity(), listView, this, this);
    listView.setAdapter(adapter);

    // 需要进行第三方账号绑定验证
    SimpleAccount account = app.getAccount();
    // A bound account takes precedence, and boundQQ is consulted only when the account is not
    // bound. A null account makes both flags false, so nothing is loaded or scheduled.
    final boolean boundAccount = account != null && account.isBinded();
    final boolean boundQQ = account != null && account.isHasValidQQNum();
    if (boundAccount) {
      refreshList();
      startClearInvalidTask();
      recommendManager.pushRecommendedFriends();
      recommendManager.updateQQFriendList();
    } else if (boundQQ) {
      // 有QQ号但未绑定时，延时检查并拉起绑定页面
      handler.postDelayed(new BindQQCheckRunnable(this), BindQQDialogActivity.requestCode);
    }
  }

  @Override
  public void onResume() {
    // The badge is updated before super.onResume runs.
    updateUnreadCount();
    super.onResume();
      // An empty recommendation list calls goBack(). recommendManager must already be set by initData
      // here.
      int size = recommendManager.getRecommendFriends().size();
      if(size==0){
          goBack();
      }
  }

  @SuppressLint("NewApi")
  private void updateUnreadCount() {
    // The count stays 0 when recommendManager is null, and a 0 count hides the badge.
    int newFriendCount = 0;
    if (recommendManager != null) {
      newFriendCount = recommendManager.getNewFriendCount();
    }
    if (newFriendCount > 0) {
      unreadCountView.setVisibility(View.VISIBLE);
      // Caps the displayed count, so 100 shows "99+" while 99 shows "99".
      unreadCountView.setText(newFriendCount > 99 ? "99+" : newFriendCount + "");
    } else {
      unreadCountView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroyView() {
    // Removing both listeners here keeps data changes from refreshing the adapter after the view
    // is gone.
    super.onDestroyView();
    QCallApplication app = QCallApplication.getInstance();
    app.removeListener(accountObserver);

    QCallDataCenter.getInstance().removeRootDataListener("key_recommend_friend", dataListener);
    if (recommendManager != null) {
      recommendManager.flushCache();
    }
    // Starts a fresh cleanup task after the flush. Its onPostExecute touches only
    // recommendManager, not views.
    startClearInvalidTask();

    if (adapter != null) {
      adapter.refreshAvatars();
    }
  }

  /**
   * Needs adapter and contactsRecommendLabel, so it can run only after initViews and the adapter
   * setup in initData. The label shows only when the list has at least one entry.
   */
  public void refreshList() {
    List<RecommendQCallFriend> recommendList = recommendManager.getRecommendFriends();
    adapter.setFriends(recommendList);
    if (recommendList.size() > 0) {
        contactsRecommendLabel.setVisibility(View.VISIBLE);
     } else {
        contactsRecommendLabel.setVisibility(View.GONE);
     }
  }

  /**
   * Each call creates a new task, because an AsyncTask instance can execute only once.
   */
  public void startClearInvalidTask() {
    new ClearInvalidRecommendTask2(this)
      .execute();
  }

  @Override
  public void onClick(View v) {
    // What the tag holds depends on the clicked view's id.
    Object tag = v.getTag();
    switch (v.getId()) {
      case R.id.contacts_invite_qq_layout:
        // 统计邀请QQ好友入口的点击
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.startFragment(QFriendInviteListFragment.class, null, "qq_friend_invite_list", false);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800480C", "0X800480C", 0, 0, "", "", "", "");
        break;
      case R.id.qcall_recommend_item_layout:  // 推荐名片
        // For item rows the tag is a ViewHolder; any other tag is ignored.
        if (tag instanceof RecommendFriendAdapter2.ViewHolder) {
          RecommendQCallFriend recommend = (RecommendQCallFriend) ((RecommendFriendAdapter2.ViewHolder) tag).friend;
          Friend friend = recommendManager.getFriendByUin(recommend.uin);
          // The flag is "1" when friendStatus is 2 or the uin already maps to a Friend, and "2"
          // otherwise. For example, status 0 with no Friend gives "2".
          String flag = (recommend.friendStatus == 2) || (friend != null) ? "1" : "2";
          CardUtils.openRecommendFriendCard((MainActivity) getActivity(), recommend);
          StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800480A", "0X800480A", 6, 0, flag, "", "", "");
        }
        break;
      case R.id.qcall_add_frined_btn: // 加好友
        // For the add button the tag is the friend object itself, not a ViewHolder.
        if (tag instanceof RecommendQCallFriend) {
          RecommendQCallFriend recommend = (RecommendQCallFriend) tag;
          ToastDispatcher toast = new ToastDispatcher(getActivity());
          boolean connected = NetworkUtils.isNetworkAvailable(BaseApplication.getContext());
          // When offline, it shows a toast offset by the title bar height and returns without
          // sending or changing the status.
          if (!connected) {
            int height = getActivity().getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
            toast.enqueueToastRes(R.string.failedconnection, height, 0, 1);
            return;
          }
          QFriend qFriend = recommendManager.getQFriend(recommend.qqUin);
          // Sends the request under the QQ friend's remark or name. It then sets status 1 both
          // through updateFriendField and on the in-memory object, so the object held by the
          // adapter matches.
          recommendManager.sendFriendRequest(recommend.uin, ContactUtils.getRemarkOrName(qFriend), 4, 0);
          recommendManager.updateFriendField(recommend.uin, 1);
          recommend.friendStatus = 1;
          StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004809", "0X8004809", 2, 0, "0", "", "", "");
        }
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onLongClick(View v) {
    Object tag = v.getTag();
    // Only item rows with a ViewHolder tag react; returning false elsewhere lets the long press
    // pass on.
    if (tag instanceof RecommendFriendAdapter2.ViewHolder) {
      RecommendQCallFriend friend = (RecommendQCallFriend) ((RecommendFriendAdapter2.ViewHolder) tag).friend;
      final MenuBuilder menuBuilder = new MenuBuilder();
      menuBuilder.setTitle(friend.name);
      menuBuilder.add(0, getActivity().getString(R.string.delete_recommend_friend));
      // Builds a single-item menu whose item 0 deletes the friend through
      // DeleteRecommendClickListener.
      DialogUtil.createMenuDialog(getActivity(), menuBuilder, new DeleteRecommendClickListener(this, friend)).show();
      return true;
    }
    return false;
  }

  /**
   * A non-static inner class, so it can reach adapter and refreshList.
   */
  private class RecommendDataChangeListener implements QCallDataCenter.RootDataListener {
    @Override
    public void onDataChanged(DataChangeEvent event) {
      if (QLog.isColorLevel()) {
        Syncable source = event.getSource();
        QLog.d(TAG, 2, String.format("onDataChanged|type=%d,name=%s,source=%s",
            event.getType(), source == null ? "" : source.getName(), source));
      }
      // Type 4 only redraws the existing rows; any other type reloads the list from
      // recommendManager.
      switch (event.getType()) {
        case 4: {
          adapter.notifyDataSetChanged();
          break;
        }
        default: {
          refreshList();
          break;
        }
      }
    }

    @Override
    public void onRootKeyChanged(String rootKey) {

    }
  }
}
