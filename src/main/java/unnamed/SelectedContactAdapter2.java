/*
 * Backs the strip of chosen contacts, an ordered list of QFriend objects shown as avatars. Each
 * add or remove redraws and posts a scroll to the end, and adding a friend who is already listed
 * moves that friend to the end. The plain add, remove and set methods also report the count to the
 * hosting QQChooserActivity, which enables its confirm action. The AndEnable and AndDisable
 * variants switch a given Button instead. ContactChooserAdapter3 calls addFriend and removeFriend,
 * and reads getSelectedFriends back to resync its checks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.multi.chooser.QQChooserActivity;
import com.tencent.mobileqq.widget.hlv.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SelectedContactAdapter2 extends BaseAdapter {

	private static final String TAG = "QQContactSelectedAdapter";

	private Context context;
	/**
	 * Kept in selection order with the newest last; membership checks use QFriend.equals.
	 */
	private ArrayList selectedFriends;
	private FaceDecoder avatarManager;
	/**
	 * Optional; when it is null, scrollToEnd does nothing. ScrollSelectedToEndTask reads it.
	 */
	HListView listView;


	public SelectedContactAdapter2(Context context) {
		this.context = context;
		this.selectedFriends = new ArrayList();
		this.avatarManager = new FaceDecoder();
	}

	public SelectedContactAdapter2(Context context, HListView listView) {
		this(context);
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return this.selectedFriends.size();
	}

	@Override
	public Object getItem(int index) {
		return this.selectedFriends.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position is the id, so ids shift when earlier friends are removed.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.contact_chooser_selected_item, null);
			holder = new SelectedViewHolder();
			holder.avatarView = ((ImageView) convertView
					.findViewById(R.id.ccs_avatar_iv));
			convertView.setTag(holder);
		} else {
			holder = (SelectedViewHolder) convertView.getTag();
		}

		QFriend friend = (QFriend) getItem(position);
		holder.uin = friend.uin;
		FaceDrawable avatarDrawable = avatarManager.getDrawable(
				1, friend.uin, (byte) 0);

		holder.avatarView.setBackgroundDrawable(avatarDrawable);
		return convertView;
	}

	/**
	 * Copies the references, so later changes to the argument do not reach the adapter. Needs
	 * a QQChooserActivity context.
	 */
	public void setFriends(List selectedFriends) {
		this.selectedFriends.clear();
		this.selectedFriends.addAll(selectedFriends);
		notifyDataSetChanged();
		scrollToEnd();
		notifyCountChanged();
	}

	/**
	 * Only ever enables the button; an empty list leaves it in its previous state.
	 */
	public void setFriendsAndEnable(List selectedFriends, Button completeBtn) {
		this.selectedFriends.clear();
		this.selectedFriends.addAll(selectedFriends);
		notifyDataSetChanged();
		scrollToEnd();

		int size = selectedFriends.size();
		if (size > 0) {
			completeBtn.setEnabled(true);
		}
	}

	/**
	 * A friend already present is moved to the end rather than added twice, so the newest pick is
	 * always last and the scroll shows it.
	 */
	public void addFriend(QFriend friend) {
		if (this.selectedFriends.contains(friend)) {
			this.selectedFriends.remove(friend);
			this.selectedFriends.add(friend);
		} else {
			this.selectedFriends.add(friend);
		}
		notifyDataSetChanged();
		scrollToEnd();
		notifyCountChanged();
	}

	public void addFriendAndEnable(QFriend friend, Button completeBtn) {
		if (this.selectedFriends.contains(friend)) {
			this.selectedFriends.remove(friend);
			this.selectedFriends.add(friend);
		} else {
			this.selectedFriends.add(friend);
		}
		notifyDataSetChanged();
		scrollToEnd();
		completeBtn.setEnabled(true);
	}

	/**
	 * Redraws and refreshes the count even when the friend was not in the list.
	 */
	public void removeFriend(QFriend friend) {
		if (this.selectedFriends.contains(friend)) {
			this.selectedFriends.remove(friend);
		}
		notifyDataSetChanged();
		scrollToEnd();
		notifyCountChanged();
	}

	public void removeFriendAndDisable(QFriend friend, Button completeBtn) {
		if (this.selectedFriends.contains(friend)) {
			this.selectedFriends.remove(friend);
		}
		notifyDataSetChanged();
		scrollToEnd();

		int size = selectedFriends.size();
		if (size == 0) {
			completeBtn.setEnabled(false);
		}
	}

	/**
	 * Unlike the other mutators, this touches no confirm control.
	 */
	public void toggleFriend(QFriend friend) {
		if (this.selectedFriends.contains(friend)) {
			this.selectedFriends.remove(friend);
		} else {
			this.selectedFriends.add(friend);
		}
		notifyDataSetChanged();
		scrollToEnd();
	}

	/**
	 * Casts the context, so any method that reaches here needs the adapter built with a
	 * QQChooserActivity. Confirm is enabled exactly when at least one friend is selected.
	 */
	private void notifyCountChanged() {
		QQChooserActivity activity = (QQChooserActivity) this.context;
		int size = selectedFriends.size();
		if (size == 0) {
			activity.setSureEnabled(false);
		} else {
			activity.setSureEnabled(true);
		}
	}

	@SuppressWarnings("unused")
	private List dedupeFriends(List friends) {
		Set friendSet = new TreeSet(new FriendUinComparator(this));

		friendSet.addAll(friends);
		return new ArrayList(friendSet);
	}

	private void scrollToEnd() {
		if (listView == null) {
			return;
		}
		listView.post(new ScrollSelectedToEndTask(this));
	}



	/**
	 * Returns the live list, not a copy; ContactChooserAdapter3.syncCheckedState reads it
	 * directly.
	 */
	public ArrayList getSelectedFriends() {
		return this.selectedFriends;
	}

	private static class SelectedViewHolder {
		public ImageView avatarView;
		public String uin;
	}
}
