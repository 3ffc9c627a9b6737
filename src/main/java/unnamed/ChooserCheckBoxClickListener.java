/*
 * Handles a tap on a contact row's check box. By the time onClick runs the box has already flipped
 * itself, so its new state is copied into the CheckedQFriend. The friend is then added to, or
 * removed from, the adapter's selected list.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.multi.chooser.CheckedQFriend;

class ChooserCheckBoxClickListener implements View.OnClickListener {

	final ContactChooserAdapter3 adapter;
	final CheckedQFriend checkedFriend;
	final QFriend friend;

	ChooserCheckBoxClickListener(ContactChooserAdapter3 adapter, CheckedQFriend checkedFriend,
			QFriend friend) {
		this.adapter = adapter;
		this.checkedFriend = checkedFriend;
		this.friend = friend;
	}
	
	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		this.checkedFriend.setChecked(cb.isChecked());
		if (cb.isChecked()) {
			adapter.selectedAdapter.addFriend(friend);
		} else {
			adapter.selectedAdapter.removeFriend(friend);
		}
	}
}
