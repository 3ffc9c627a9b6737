/*
 * Feeds a pinned-header expandable list of friend groups read by position from a
 * SyncableGroupList.GroupView; the adapter keeps no copy of the data. refresh pulls a new view
 * from the FriendFacade and setGroupList takes one directly; both redraw. Each friend row shows a
 * display name and an avatar, taken from qcId when it is non-empty and from uin otherwise, plus a
 * network icon for friends with a qcId. Row taps go to the listener passed in, and header taps
 * toggle expansion. An inner scroll listener preloads avatars near the visible rows and refills
 * them when scrolling stops.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.datasync.SyncableGroupList;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.QGroup;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ExpandableListView;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter2 extends PinnedHeaderExpandableListView.PinnedHeaderAdapter implements
		View.OnClickListener {
	private static final String TAG = "QFriendListAdapter";
	// number of off-screen items preloaded on each side
	private static final int PRELOAD_COUNT = 10;

	private Context context;
	private FriendFacade friendManager;
	/**
	 * Null until refresh or setGroupList supplies a view; the accessors treat null as an empty
	 * list through isEmpty.
	 */
	private SyncableGroupList.GroupView groupList;
	private VisibleItemsLoader scrollLoader;
	private ExpandableListView listView = null;
	/**
	 * Set on each newly inflated friend row; if it is null, the rows get no listener.
	 */
	private View.OnClickListener clickListener;

	public FriendListAdapter2(Context context,
			ExpandableListView mListView, View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
		QCallApplication app = QCallApplication.getInstance();
		this.friendManager = (FriendFacade) app.getAppController()
				.getService(2);
		this.scrollLoader = new FriendListAdapter2.VisibleItemsLoader();
		scrollLoader.setImageType(1);
		this.listView = mListView;
		this.listView.setOnScrollListener(scrollLoader);
	}

	/**
	 * Keeps the previous view when the facade has no group list, but redraws either way.
	 */
	public void refresh() {
		SyncableGroupList groupList = friendManager.getGroupList();
		if (groupList != null) {
			this.groupList = groupList.getView();
		}
		notifyDataSetChanged();
	}

	/**
	 * A null view makes the adapter report itself empty.
	 */
	public void setGroupList(SyncableGroupList.GroupView groupView) {
		groupList = groupView;
		notifyDataSetChanged();
	}

	/**
	 * 展开所有在owningGroupIds数组中存在的属组
	 */
	public void expandGroups(Integer[] owningGroupIds) {
		// With no ids, -1 is passed on, which expands a group only when exactly one exists.
		if (owningGroupIds == null || owningGroupIds.length < 1) {
			expandGroupById(-1);
			return;
		}
		for (Integer tmpGroupId : owningGroupIds)
			expandGroupById(tmpGroupId);
	}

	/**
	 * 根据一个指定的id展开一个和该id对应的属组
	 * 
	 * @param owningGroupId
	 *            目标groupId
	 */
	public void expandGroupById(int owningGroupId) {
		// A single group is expanded for any id. With more groups, only a non-negative id that
		// matches a group's groupId is expanded, and the first match wins.
		int groupCount;
		if (groupList != null) {
			groupCount = groupList.getGroupCount();
		} else {
			groupCount = 0;
		}
		if (groupCount < 1) {
			return;
		}
		int position = -1;
		if (groupCount != 1) {
			if (owningGroupId >= 0) {
				for (int i = 0; i < groupCount; i++) {
					if (owningGroupId == ((QGroup) groupList.getGroup(i))
							.groupId) {
						position = i;
						break;
					}
				}
			}
		} else {
			position = 0;
		}
		if (position < 0 || position >= groupCount) {
			return;
		}
		listView.expandGroup(position);
	}

	@Override
	public int getHeaderLayoutId() {
		// The pinned header reuses the group-row layout, so configurePinnedHeader finds the same
		// group_name view.
		return R.layout.qq_friend_list_group_item;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		// Builds the holder once per header view and shows its fake indicator then. Each call
		// relabels the header; an out-of-range position keeps the old label.
		GroupViewHolder holder = (GroupViewHolder) header.getTag();
		if (holder == null) {
			holder = new GroupViewHolder();
			header.findViewById(R.id.iv_fake_indicator).setVisibility(
					View.VISIBLE);
			holder.nameView = (TextView) header
					.findViewById(R.id.group_name);
			header.setTag(holder);
		}
		QGroup group = (QGroup) getGroup(position);
		if (group != null) {
			holder.nameView.setText(group.groupName);
			holder.groupPosition = position;
		}
	}

	@Override
	public int getGroupCount() {
		return isEmpty() ? 0 : groupList.getGroupCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return isEmpty() ? 0 : groupList.getElementCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return isEmpty() || groupPosition < 0
				|| groupPosition >= getGroupCount() ? null : groupList
				.getGroup(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions go straight to the group view, with no range check here.
		return isEmpty() ? null : groupList.getElement(groupPosition,
				childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		Object group = getGroup(groupPosition);
		return group instanceof QGroup ? ((QGroup) group).groupId
				: 0L;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A uin that is not numeric is logged and gives 0, so several friends can share child id
		// 0.
		Object child = getChild(groupPosition, childPosition);
		if (child instanceof QFriend) {
			QFriend friend = (QFriend) child;
			try {
				return Long.parseLong(friend.uin);
			} catch (Throwable e) {
				QLog.d(TAG, 2, Log.getStackTraceString(e));
			}
		}
		return 0L;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		// Packs an id with bits 60–62 set, the group id's low 31 bits at bit 32, and the child
		// id's low 32 bits below. For example, group 1 and child 0xFFFFFFFF give
		// 0x70000001FFFFFFFF.
		return 0x7000000000000000L | ((0x7FFFFFFF & groupId) << 32)
				| (0xFFFFFFFFL & childId);
	}

	@Override
	public View getGroupView(int groupPosition, boolean paramBoolean,
			View convertView, ViewGroup parent) {
		// Header taps go to this adapter's onClick. groupPosition is refreshed on each bind, so a
		// recycled header toggles the right group.
		FriendListAdapter2.GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.qq_friend_list_group_item, parent, false);

			holder = new FriendListAdapter2.GroupViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.group_name);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (FriendListAdapter2.GroupViewHolder) convertView.getTag();
		}

		QGroup group = (QGroup) getGroup(groupPosition);
		if (group != null) {
			holder.nameView.setText(group.groupName);
			holder.groupPosition = groupPosition;
		}
		return convertView;
	}

	@Override
	public boolean isEmpty() {
		return this.groupList == null || groupList.getGroupCount() == 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The holder and click listener are set up only when a view is inflated, and recycled
		// views keep both. Binding happens only for a non-null child, so a null child leaves the
		// row's old content.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.qq_friend_list_item, parent, false);

			ChildViewHolder holder = new ChildViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView
					.findViewById(android.R.id.text1);
			holder.networkIcon = (ImageView) convertView
					.findViewById(R.id.iv_network_type);
			if (clickListener != null) {
				convertView.setOnClickListener(clickListener);
			}
			convertView.setTag(holder);
		}

		QFriend friend = (QFriend) getChild(groupPosition, childPosition);
		if (friend != null) {
			bindChildView(convertView, friend);
		}
		return convertView;
	}

	private void bindChildView(View convertView, QFriend friend) {
		// Chooses the image by qcId. A non-empty qcId gives loadImage type 16 keyed by qcId and
		// shows the card icon. Otherwise loadAvatar by uin is used and the icon is hidden. Both
		// branches set visibility, so a recycled row never keeps the other state.
		ChildViewHolder holder = (ChildViewHolder) convertView
				.getTag();

		String name = ContactUtils.getQFriendDisplayName(friend);
		holder.nameView.setText(name);
		holder.uin = friend.uin;
		holder.friend = friend;
		if (StringUtils.isNotEmpty(friend.qcId)) {
			holder.iconView
					.setBackgroundDrawable(this.scrollLoader.loadImage(
							16,
							friend.qcId));
		} else {
			holder.iconView.setBackgroundDrawable(this.scrollLoader
					.loadAvatar(friend.uin));
		}
		if (StringUtils.isNotEmpty(friend.qcId)) {
			holder.networkIcon.setBackgroundResource(R.drawable.card_lt_icon);
			holder.networkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.networkIcon.setVisibility(View.GONE);
		}
		convertView.setContentDescription(name);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View view) {
		// Only header rows carry this listener; it toggles the group at the holder's stored
		// position.
		FriendListAdapter2.GroupViewHolder holder = (FriendListAdapter2.GroupViewHolder) view
				.getTag();
		if (listView.isGroupExpanded(holder.groupPosition)) {
			listView.collapseGroup(holder.groupPosition);
		} else {
			listView.expandGroup(holder.groupPosition);
		}
	}

	/**
	 * Only cancels the loader's pending work; no image is requested here.
	 */
	public void reloadVisibleIcons() {
		if (this.scrollLoader != null) {
			this.scrollLoader.cancelLoading();
		}
	}

	private class VisibleItemsLoader extends AvatarScrollListener {

		private VisibleItemsLoader() {
			super("QFriendList");
		}

		@Override
		protected List getPendingItems() {
			List pendingItems = new ArrayList();
			int startPosition = listView.getFirstVisiblePosition();
			long position = listView.getExpandableListPosition(startPosition);
			int firstGroup = ExpandableListView.getPackedPositionGroup(position);
			int firstChild = ExpandableListView.getPackedPositionChild(position);
			int endPosition = listView.getLastVisiblePosition();
			position = listView.getExpandableListPosition(endPosition);
			int lastGroup = ExpandableListView.getPackedPositionGroup(position);
			int lastChild = ExpandableListView.getPackedPositionChild(position);
			if ((lastGroup != -1)
					&& (lastChild < getChildrenCount(lastGroup))) {
				// Load last items
				int lastItem = Math.min(PRELOAD_COUNT + (lastChild + 1),
						getChildrenCount(lastGroup));
				for (int i = (lastChild + 1); i < lastItem; i++) {
					pendingItems.add((BaseEntity) getChild(lastGroup, i));
				}
			}
			if ((firstGroup != -1) && (firstChild > 0)) {
				int firstItem = Math.max(0, (firstChild - 1) - PRELOAD_COUNT);
				for (int i = (firstChild - 1); i >= firstItem; i--) {
					pendingItems.add((BaseEntity) getChild(firstGroup, i));
				}
			}

			return pendingItems;
		}

		@Override
		protected void onScrollIdle() {
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = listView.getChildAt(i);
				Object tag = child.getTag();
				if (tag instanceof ChildViewHolder) {
					ChildViewHolder holder = (ChildViewHolder) tag;
					QFriend friend = (QFriend) holder.friend;
					if (StringUtils.isNotEmpty(friend.qcId)) {
						holder.iconView
								.setBackgroundDrawable(scrollLoader
										.loadImage(
												16,
												friend.qcId));
					} else {
						holder.iconView.setBackgroundDrawable(scrollLoader
								.loadImage(1, friend.uin));
					}
				}
			}
		}

	}

	public static class ChildViewHolder {
		public String uin;
		public ImageView iconView;
		public TextView nameView;
		/**
		 * The QFriend last bound to this row; onScrollIdle reads it to choose between qcId and
		 * uin.
		 */
		public Object friend;
		public ImageView networkIcon;
	}

	protected static class GroupViewHolder {
		public int groupPosition;
		public TextView nameView;
	}
}
