/*
 * Feeds a pinned-header expandable list of contact groups in which each friend row carries a check
 * box, and keeps those checks in step with a separate SelectedContactAdapter2. setGroups builds a
 * map from each group id to a list of CheckedQFriend wrappers, plus a map of group names. The list
 * callbacks read both maps by position. Row and check-box taps go through the two listener
 * classes, which flip a wrapper and add or remove the friend in selectedAdapter;
 * removeSelectedFriend goes the other way and rebuilds every check from the selected list. An
 * inner scroll listener preloads avatars around the visible rows.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.QGroup;
import com.tencent.lightalk.multi.chooser.CheckedQFriend;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ExpandableListView;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactChooserAdapter3 extends PinnedHeaderExpandableListView.PinnedHeaderAdapter
		implements View.OnClickListener {
	private static final String TAG = "QQContactChooserAdapter";
	// number of off-screen items preloaded on each side
	private static final int PRELOAD_COUNT = 10;

	private Context context;
	private FriendFacade friendManager;
	private VisibleItemsLoader scrollLoader;
	private ExpandableListView listView = null;
	/**
	 * Package-visible so the click listeners can reach it; every add and remove made in this list
	 * goes to it.
	 */
	SelectedContactAdapter2 selectedAdapter;
	/**
	 * QGroup objects in display order; a group's position in the list is its index here.
	 */
	private final List groups = new ArrayList();
	/**
	 * Maps a group id to an ArrayList of CheckedQFriend wrappers. getChild hands out these same
	 * wrapper objects, so checking one changes what later binds show.
	 */
	private final HashMap checkedFriendsByGroup = new HashMap();
	private final HashMap groupNames = new HashMap();

	public ContactChooserAdapter3(Context context, final ExpandableListView listView, SelectedContactAdapter2 selectedContactAdapter) {
		this.context = context;
		this.listView = listView;
		this.selectedAdapter = selectedContactAdapter;
		QCallApplication app = QCallApplication.getInstance();
		// The app controller's service 2 is cast to FriendFacade; setGroups asks it for each
		// group's friends.
		this.friendManager = (FriendFacade) app.getAppController()
				.getService(2);
		this.scrollLoader = new VisibleItemsLoader();
		scrollLoader.setImageType(1);
		// Registers the loader as the list's scroll listener, so avatar loading follows the scroll
		// state.
		this.listView.setOnScrollListener(scrollLoader);
	}

	/**
	 * Returns an empty string, not null, for an id that the last setGroups call did not load.
	 */
	public String getGroupName(int groupId) {
		String groupName = (String) groupNames.get(groupId);
		if (groupName == null)
			groupName = "";
		return groupName;
	}

	/**
	 * Resets every wrapper to unchecked, then checks each one whose friend equals, by
	 * QFriend.equals, any element of forceSelectFriends, and redraws. An empty list clears every
	 * check. A friend listed in several groups is checked in each of them. The work is groups ×
	 * friends × selected comparisons.
	 */
	public void syncCheckedState(List forceSelectFriends) {
		Iterator iter = checkedFriendsByGroup.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			ArrayList friends = (ArrayList) entry.getValue();
			for (int i = 0; i < friends.size(); i++) {
				CheckedQFriend friend = (CheckedQFriend) friends
						.get(i);
				friend.setChecked(false);
				Iterator friendIter = forceSelectFriends.iterator();
				while (friendIter.hasNext()) {
					QFriend qfriend = (QFriend) friendIter
							.next();
					if (qfriend.equals(friend.getqFriend())) {
						friend.setChecked(true);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input is ignored and the old data kept. Otherwise all three collections are
	 * replaced, and each group's friends from friendManager are wrapped as unchecked, so earlier
	 * checks are lost until syncCheckedState runs. If two groups share an id, the later one's
	 * friends and name win in the maps.
	 */
	public void setGroups(List pGroups) {
		if ((pGroups == null) || (pGroups.size() < 1)) {
			return;
		}
		this.groups.clear();
		this.checkedFriendsByGroup.clear();
		this.groupNames.clear();
		this.groups.addAll(pGroups);

		for (QGroup group : (List<QGroup>) groups) {
			ArrayList qfriends = this.friendManager
					.getGroupFriends(group.groupId);
			ArrayList checkedFriends = new ArrayList();
			for (QFriend f : (ArrayList<QFriend>) qfriends) {
				checkedFriends.add(new CheckedQFriend(false, f));
			}
			checkedFriendsByGroup.put(group.groupId, checkedFriends);
			groupNames.put(group.groupId, group.groupName);
		}

		notifyDataSetChanged();
	}

	/**
	 * 展开所有在owningGroupIds数组中存在的属组
	 */
	public void expandGroups(Integer[] owningGroupIds) {
		// With no ids, -1 is passed on, which expands a group only when the list holds exactly
		// one.
		if (owningGroupIds == null || owningGroupIds.length < 1) {
			expandGroupById(-1);
			return;
		}
		for (Integer tmpGroupId : owningGroupIds)
			expandGroupById(tmpGroupId);
	}



	/**
	 * Finds the list position of a group id and expands that group. A single group is expanded
	 * whatever the id. With more groups, a negative or unknown id does nothing. For example,
	 * groups with ids [5, 9] and id 9 give position 1.
	 */
	public void expandGroupById(int owningGroupId) {
		if (groups == null || groups.size() < 1) {
			return;
		}
		int groupCount = groups.size();
		int position = -1;
		if (groupCount != 1) {
			if (owningGroupId >= 0) {
				for (int i = 0; i < groups.size(); i++) {
					if (owningGroupId == ((QGroup) groups.get(i))
							.groupId) {
						position = i;
						break;
					}
				}
			}
		} else {
			position = 0;
		}
		if (position < 0 || position >= groups.size()) {
			return;
		}
		listView.expandGroup(position);

	}

	/**
	 * Returns the live map, not a copy, so changes to it change what the list shows.
	 */
	public HashMap getCheckedFriends() {
		return this.checkedFriendsByGroup;
	}

	@Override
	public int getHeaderLayoutId() {
		return R.layout.qq_chooser_list_group_top_item;
	}

	/**
	 * Builds a holder only on the first call for a given header view and shows its fake indicator
	 * then. Each call relabels the header for the group at position; an out-of-range position
	 * leaves the old label.
	 */
	@Override
	public void configurePinnedHeader(View header, int position) {
		ContactChooserAdapter3.GroupViewHolder holder = (ContactChooserAdapter3.GroupViewHolder) header
				.getTag();
		if (holder == null) {
			holder = new ContactChooserAdapter3.GroupViewHolder();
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
		return this.groups.size();
	}

	/**
	 * Counts through getGroupFriends, which copies the group's list, so each call allocates. A
	 * position with no group gives 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return getGroupFriends(groupPosition) == null ? 0
				: getGroupFriends(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition < 0 || groupPosition >= getGroupCount() ? null
				: this.groups.get(groupPosition);
	}

	/**
	 * Returns a fresh ArrayList, so callers may change it without touching the map, but the
	 * CheckedQFriend objects inside are shared. A position out of range gives an empty list.
	 */
	public List getGroupFriends(int groupPosition) {
		Object group = getGroup(groupPosition);
		List list = new ArrayList();
		if (group instanceof QGroup) {
			int groupId = ((QGroup) group).groupId;
			list.addAll((Collection) checkedFriendsByGroup.get(groupId));
		}
		return list;
	}

	/**
	 * The returned object is a CheckedQFriend. A child position out of range gives null.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List list = getGroupFriends(groupPosition);
		return childPosition < 0 || childPosition >= list.size() ? null : list
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		Object group = getGroup(groupPosition);
		return group instanceof QGroup ? ((QGroup) group).groupId
				: 0L;
	}

	/**
	 * Parses the friend's uin as a long. A parse failure is logged and gives 0, and so does any
	 * child that is not a QFriend.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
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

	/**
	 * Packs an id with bits 60–62 set, the group id's low 31 bits shifted up by 32, and the child
	 * id's low 32 bits in bits 0–31. For example, group 3 and child 10 give 0x700000030000000A.
	 */
	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0x7000000000000000L | ((0x7FFFFFFF & groupId) << 32)
				| (0xFFFFFFFFL & childId);
	}

	/**
	 * A header row is inflated and tagged only when no view is recycled. Its click listener is
	 * this adapter, whose onClick reads holder.groupPosition, so that field is refreshed on every
	 * bind. The content description carries the group name for accessibility.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean paramBoolean,
			View convertView, ViewGroup parent) {
		ContactChooserAdapter3.GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.qq_chooser_list_group_item, parent, false);

			holder = new ContactChooserAdapter3.GroupViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.group_name);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (ContactChooserAdapter3.GroupViewHolder) convertView
					.getTag();
		}

		QGroup group = (QGroup) getGroup(groupPosition);
		if (group != null) {
			holder.nameView.setText(group.groupName);
			holder.groupPosition = groupPosition;
		}
		if (group != null) {
			convertView.setContentDescription(group.groupName);
		}
		return convertView;
	}

	@Override
	public boolean isEmpty() {
		return this.groups == null || this.groups.size() == 0;
	}

	/**
	 * Rebinds a recycled row in full: name, uin, avatar, check state, and new click listeners that
	 * capture this row's wrapper, so a reused view never acts on a previous friend. The check box
	 * is clickable and takes its own taps, so it needs its own listener besides the row's.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ContactChooserAdapter3.ChildViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.qq_chooser_list_item, parent, false);
			holder = new ContactChooserAdapter3.ChildViewHolder();
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.qc_cb);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.qc_icon);
			holder.nameView = ((TextView) convertView
					.findViewById(android.R.id.text1));
			convertView.setTag(holder);
		} else {
			holder = (ContactChooserAdapter3.ChildViewHolder) convertView
					.getTag();
		}

		CheckedQFriend checkedFriend = (CheckedQFriend) getChild(
				groupPosition, childPosition);
		QFriend friend = checkedFriend.getqFriend();

		String friendName = ContactUtils.getQFriendDisplayName(friend);
		holder.nameView.setText(friendName);
		holder.uin = friend.uin;
		holder.friend = friend;
		holder.iconView.setBackgroundDrawable(scrollLoader
				.loadAvatar(friend.uin));
		// The box shows the wrapper's state, not whatever the recycled view showed last.
		holder.checkBox.setChecked(checkedFriend.isChecked());
		convertView.setOnClickListener(new ChooserRowClickListener(this, holder,
				checkedFriend, friend));

		holder.checkBox.setOnClickListener(new ChooserCheckBoxClickListener(this,
				checkedFriend, friend));
		return convertView;
	}

	/**
	 * Runs when a friend is removed from the selected strip. It drops the friend there, then
	 * rebuilds every check from what remains selected, which also unchecks that friend's row in
	 * every group.
	 */
	public void removeSelectedFriend(QFriend friend) {
		this.selectedAdapter.removeFriend(friend);
		// 同步未被删除的CheckedFriends
		syncCheckedState(this.selectedAdapter.getSelectedFriends());
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only header rows are given this listener, in getGroupView. It toggles the group at the
	 * position stored in the holder.
	 */
	@Override
	public void onClick(View view) {
		ContactChooserAdapter3.GroupViewHolder holder = (ContactChooserAdapter3.GroupViewHolder) view
				.getTag();
		if (listView.isGroupExpanded(holder.groupPosition)) {
			listView.collapseGroup(holder.groupPosition);
		} else {
			listView.expandGroup(holder.groupPosition);
		}
	}

	/**
	 * Only asks the loader to cancel its pending loads; nothing is requested here.
	 */
	public void reloadVisibleIcons() {
		if (this.scrollLoader != null)
			this.scrollLoader.cancelLoading();
	}

	/**
	 * Cached views of a friend row, plus its uin; onScrollIdle reads uin to refill the avatar.
	 */
	public static class ChildViewHolder {
		public String uin;
		public Object friend;
		public ImageView iconView;
		public TextView nameView;
		public CheckBox checkBox;
	}

	/**
	 * groupPosition is the position last bound to this header, and onClick reads it.
	 */
	protected static class GroupViewHolder {
		public int groupPosition;
		public TextView nameView;
	}

	private class VisibleItemsLoader extends AvatarScrollListener {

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
					holder.iconView.setBackgroundDrawable(scrollLoader
							.loadAvatar(holder.uin));
				}
			}
		}

	}
}
