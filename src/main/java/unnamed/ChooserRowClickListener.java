/*
 * Handles a tap anywhere on a contact row. A row tap does not flip the check box, so the box is
 * flipped by hand. The CheckedQFriend and the selected-contacts adapter are updated to match, so
 * the chooser list and the selected strip agree.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.multi.chooser.CheckedQFriend;

class ChooserRowClickListener implements View.OnClickListener {

	final ContactChooserAdapter3 adapter;
	final ContactChooserAdapter3.ChildViewHolder holder;
	final CheckedQFriend checkedFriend;
	final QFriend friend;
	
	ChooserRowClickListener(ContactChooserAdapter3 adapter,
			ContactChooserAdapter3.ChildViewHolder holder, CheckedQFriend checkedFriend, QFriend friend) {
		this.adapter = adapter;
		this.holder = holder;
		this.checkedFriend = checkedFriend;
		this.friend = friend;
	}
	
	@Override
	public void onClick(View view) {
		// The box's current state decides the direction, so repeated taps alternate between adding
		// and removing the friend.
		if (this.holder.checkBox.isChecked()) {
			this.holder.checkBox.setChecked(false);
			this.checkedFriend.setChecked(false);
			adapter.selectedAdapter.removeFriend(friend);
		} else {
			this.checkedFriend.setChecked(true);
			this.holder.checkBox.setChecked(true);
			adapter.selectedAdapter.addFriend(friend);
		}
	}
}
