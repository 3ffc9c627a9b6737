/*
 * Creates the owner's ShareController on the first click that has an activity, then asks it to
 * prepare a dialog-type share with the setting_share_image drawable.
 */
package com.tencent.lightalk;

import android.view.View;

import unnamed.ShareController;

class ShareButtonListener implements View.OnClickListener {
	final MemberSelectorFragment owner;

	ShareButtonListener(MemberSelectorFragment owner) {
		this.owner = owner;
		
	}

	@Override
	public void onClick(View v) {
        // The controller is created once and stored on the fragment. With no activity and no
        // stored controller, the click does nothing.
        if (owner.inviteAwardHelper == null && owner.getActivity() != null) {
        	owner.inviteAwardHelper = new ShareController(owner.getActivity(), false, true, owner.awardListener, null, ShareController.PAGE_NONE);

        }
        if (owner.inviteAwardHelper != null) {

            owner.inviteAwardHelper.prepareShare(ShareController.TYPE_DIALOG, "",R.drawable.setting_share_image, null, null);
        }
	}
}
