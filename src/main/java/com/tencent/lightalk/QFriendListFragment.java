/*
 * Hosts the QQ friend group list, delegating all widgets to a FriendListView and feeding it the
 * group list from the friend service. Updates from the data center observer arrive as
 * MSG_REFRESH_BIND messages queued through sendRefresh, so list changes are applied in
 * handleMessage rather than in the callback. Group ids that the user expands or collapses are kept
 * in a set, saved to AdPrefs as a pipe-separated string when the view is destroyed, and read back
 * in onCreate. The observer and the unbind receiver are registered in onViewCreated and removed in
 * onDestroyView, so those two calls must stay paired.
 */
package com.tencent.lightalk;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.lightalk.account.qq.BindQQDialogActivity;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QGroup;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Iterator;

import unnamed.FriendFacade;

/**
 * qq 好友列表
 */
public class QFriendListFragment extends BaseFragment implements Handler.Callback,
		ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {
	private static final String LOG_TAG = "QFriendListFragment";

	/**
	 * Handler(this) routes every queued message to handleMessage below.
	 */
	private Handler handler = new Handler(this);

	private FriendListView listView; // 列表视图的主要成员角色在这里

	private SyncableGroupList.GroupView groupList; // qq 分组列表

	/**
	 * Holds boxed Integer group ids; FriendListView copies it into an Integer array, so any other
	 * element type would fail there.
	 */
	private HashSet expandedGroups = new HashSet(); // 展开的分组_id集合

	private static final int MSG_RESTORE_GROUPS = 10;
	private static final int MSG_CHECK_BIND = 11;
	private static final int MSG_REFRESH_BIND = 12;

	/**
	 * Set in onCreate and cleared after the first onViewCreated, so the initial refresh and group
	 * restore run once per fragment instance and not on every view re-creation.
	 */
	private boolean firstShow = false; // 是否首次显示

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstShow = true;
		loadExpandedGroups();
		// Read after the saved ids are loaded; it is null when the friend service has no group
		// list yet.
		groupList = getGroupList();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_qq_friend_list, null);
	}

	/**
	 * 视图被创建后，需要初始化成员
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = new FriendListView(this);
		listView.initView(view, savedInstanceState);
		QCallApplication app = QCallApplication.getInstance();
		SimpleAccount acc = app.getAccount();
		boolean hasQQNumber = (acc != null && acc.isHasValidQQNum());
		// There are three cases. A bound account shows the list at once. A valid but unbound QQ
		// number schedules a bind check that may show the bind dialog. Otherwise the more button
		// simply stays disabled.
		if (app.isBinded()) {
			listView.setRightEnabled(true);
			listView.setGroupList(groupList);
		} else if (hasQQNumber) {
			listView.setRightEnabled(false);
			handler.sendEmptyMessageDelayed(MSG_CHECK_BIND,
					BindQQDialogActivity.requestCode);
		} else {
			listView.setRightEnabled(false);
		}

		if (firstShow) {
			if (app.isBinded()) {
				sendRefresh(true);
				// The restore is posted 100 ms out, after the 20 ms refresh message on the same
				// handler, so the adapter already holds the group list when the groups are
				// expanded.
				handler.sendEmptyMessageDelayed(MSG_RESTORE_GROUPS, 100);
				FriendFacade ff = (FriendFacade)app.getAppController().getService(2);
				ff.updateQQFriendList();
			}
			firstShow = false;
		}

		// set observer
		dataObserver = new GroupDataObserver();
		QCallDataCenter.getInstance().addRootDataListener(
				"key_qq_group_and_friend", dataObserver);

		// unbind receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("qcall.intent.action.QQ_UNBIND");
		// Only senders holding this broadcast permission can deliver the unbind action.
		getActivity().registerReceiver(unbindReceiver, filter,
				"com.tencent.lightalk.broadcast", null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Persists the ids collected while this view was shown.
		saveExpandedGroups();
		if (listView != null) {
			listView.release();
			listView = null;
		}
		QCallDataCenter.getInstance().removeRootDataListener(
				"key_qq_group_and_friend", dataObserver);

		// remove unbind receiver
		getActivity().unregisterReceiver(unbindReceiver);

		// Pending restore and bind-check messages are dropped so they do not run after the view is
		// gone.
		handler.removeMessages(MSG_RESTORE_GROUPS);
		handler.removeMessages(MSG_CHECK_BIND);
	}

	/**
	 * Parses the stored string; for example "3|7|x" gives {3, 7}, and the bad part "x" is logged
	 * and skipped. A null or empty string leaves the set empty.
	 */
	private void loadExpandedGroups() {
		expandedGroups.clear();

		String groups = AdPrefs.getLastExpandQqGroupIds();
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "loadLastExpandGroups|groups=" + groups);
		}
		if (!TextUtils.isEmpty(groups)) {
			// split takes a regex, so the pipe must be escaped.
			String[] t = groups.split("\\|");
			if (t != null && t.length > 0) {
				for (String gid : t) {
					try {
						int id = Integer.parseInt(gid);
						expandedGroups.add(id);
					} catch (NumberFormatException nex) {
						QLog.d(LOG_TAG, 4, nex.getMessage(), nex);
					} catch (Exception ex) {
						QLog.d(LOG_TAG, 4, ex.getMessage(), ex);
					}

				}
			}
		}
	}

	/**
	 * Writes the ids joined by "|", so {3, 7} becomes "3|7" in HashSet order. An empty set stores
	 * an empty string.
	 */
	private void saveExpandedGroups() {
		StringBuffer sb = new StringBuffer();
		if (!expandedGroups.isEmpty()) {
			for (Iterator it = expandedGroups.iterator(); it.hasNext();) {
				Integer g = (Integer) it.next();
				sb.append(g);
				if (it.hasNext()) {
					sb.append("|");
				}
			}
		}
		String groups = sb.toString();
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "restoreExpandGroups|groups=" + groups);
		}
		AdPrefs.setLastExpandQqGroupIds(groups);
	}

	private GroupDataObserver dataObserver;

	private BroadcastReceiver unbindReceiver = new UnbindReceiver(this);

	/**
	 * Posts MSG_REFRESH_BIND 20 ms later with the flag boxed in msg.obj; true makes the handler
	 * re-read the group list first.
	 */
	private void sendRefresh(boolean listChanged) {
		Message msg = Message.obtain(handler, MSG_REFRESH_BIND,
				Boolean.valueOf(listChanged));
		handler.sendMessageDelayed(msg, 20);
	}

	/**
	 * @see Handler.Callback#handleMessage(Message)
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_RESTORE_GROUPS:
			if (listView != null) {
				listView.setExpandedGroups(expandedGroups);
			}
			break;
		// Re-reads the bind state at check time. If it is still unbound, the bind dialog opens and
		// its result returns through onActivityResult.
		case MSG_CHECK_BIND:
			QCallApplication app = QCallApplication.getInstance();
			SimpleAccount acc = app.getAccount();
			boolean isBinded = (acc != null && acc.isBinded());
			if (!isBinded) {
				listView.setRightEnabled(false);
				QCallUtils.showBindQQDialog(this,
						RunTimeBindQQActivity.RESULT_REGISTER);
			} else {
				listView.setRightEnabled(true);
			}
			break;
		case MSG_REFRESH_BIND:
			// Skipped once the view is gone. Otherwise the bind state decides the more button each
			// time, and the adapter always receives the current group list.
			if (listView != null) {
				boolean listChanged = ((Boolean) msg.obj)
						.booleanValue();
				if (listChanged) {
					groupList = getGroupList();
				}
				app = QCallApplication.getInstance();
				acc = app.getAccount();
				if (acc != null && acc.isBinded()) {
					listView.setRightEnabled(true);
				} else {
					listView.setRightEnabled(false);
				}
				listView.setGroupList(groupList);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Returns a view of the friend service's group list, or null when it has none.
	 */
	private SyncableGroupList.GroupView getGroupList() {
		QCallApplication app = QCallApplication.getInstance();
		FriendFacade ff = (FriendFacade)app.getAppController().getService(2);
		SyncableGroupList sgl = ff.getGroupList();
		return sgl != null ? sgl.getView() : null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes the screen when the bind dialog reports an unbind.
		if (requestCode == RunTimeBindQQActivity.RESULT_REGISTER
				&& resultCode == RunTimeBindQQActivity.RESULT_UNBIND) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 数据发生变化
	 * 
	 */
	private class GroupDataObserver implements QCallDataCenter.RootDataListener {

		@Override
		public void onDataChanged(DataChangeEvent event) {
			// Events of type 4 refresh without re-reading the group list; any other type re-reads
			// it.
			switch (event.getType()) {
			case 4:
				sendRefresh(false);
				break;
			default:
				sendRefresh(true);
				break;
			}

		}

		@Override
		public void onRootKeyChanged(String rootKey) {
			// Only the QQ group-and-friend root key triggers a full refresh.
			if ("key_qq_group_and_friend".equals(rootKey)) {
				sendRefresh(true);
			}
		}
	}

	/**
	 * Stores the group's id, not its position; without a group list the event is ignored.
	 */
	@Override
	public void onGroupCollapse(int groupPosition) {
		QGroup group = getGroup(groupPosition);
		if (group != null) {
			expandedGroups.remove(group.groupId);
		}
	}

	/**
	 * Same mapping as onGroupCollapse: the position is turned into a group id through the current
	 * group list.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		QGroup group = getGroup(groupPosition);
		if (group != null) {
			expandedGroups.add(group.groupId);
		}
	}

	private QGroup getGroup(int groupPosition) {
		return groupList != null ? ((QGroup) groupList.getGroup(groupPosition))
				: null;
	}
}
