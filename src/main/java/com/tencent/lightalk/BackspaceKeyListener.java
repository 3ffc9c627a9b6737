/*
 * Acts on the delete key in the member selector's search box, but only when the box is empty and
 * at least one member is selected. It then looks at the last entry of the owner's selectedList. A
 * member of rank 2 only raises a warning toast. A member whose score is exactly 0.4 is removed and
 * synced, and any other member is passed to dimMember. The listener always returns false, so the
 * key event is never consumed here.
 */
package com.tencent.lightalk;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.mobileqq.widget.CustomToast;

class BackspaceKeyListener implements View.OnKeyListener {
	final MemberSelectorFragment owner;

	BackspaceKeyListener(MemberSelectorFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL){
	            // Only ACTION_DOWN is handled, so one press acts once and the key-up does nothing.
	            if (event.getAction() == KeyEvent.ACTION_DOWN){
		                String text = owner.searchEdit.getText().toString();
		                // Index of the last selected member. It is -1 when the list is empty,
		                // which skips all handling.
		                int size = owner.selectedList.size() - 1;
		                if (size >= 0){
		                        SelectorMemberInfo info = (SelectorMemberInfo) owner.selectedList.get(size);
		                        if (TextUtils.isEmpty(text)){// 搜索文字为空.则把最后一个尾部的缩位移除
		                                if(info.rank == 2) {
		                                        CustomToast.makeToastResource(owner.getActivity(), 
		                                        		CustomToast.ICON_WARNING, R.string.member_selector_can_not_remove, Toast.LENGTH_SHORT)
		                                                        .showToastAndGet(owner.getToastOffset());
		                                } else if (info.score == 0.4F) {
		                                	// Reached only for a score of exactly 0.4F. The score
		                                	// is put back to 1.0 before removeMember, and the sync
		                                	// then passes false.
		                                	info.score = 1.0F;
		                                	owner.removeMember(info, true);
		                                	owner.syncMemberState(info, false);
		                                } else {
		                                       // Any other score, for example 1.0, goes to
		                                       // dimMember instead of removal, so removal happens
		                                       // only on a press that finds the score at 0.4.
		                                       owner.dimMember(info, true);
		                                }
		                        }
		                }
	            }
        }
        // False leaves the event unconsumed, so the view's own delete handling still runs.
        return false;
	}
}
