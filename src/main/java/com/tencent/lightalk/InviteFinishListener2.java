/*
 * Share callback for ContactLightalkFragment. When the share controller signals ready, it logs at
 * color level and asks the fragment to show any pending award-time toast, which does nothing when
 * no award time is set.
 */
package com.tencent.lightalk;

import com.tencent.qphone.base.util.QLog;

import unnamed.ShareController;

class InviteFinishListener2 implements ShareController.ShareCallback{

	final ContactLightalkFragment fragment;
	
    InviteFinishListener2(ContactLightalkFragment fragment){
        this.fragment = fragment;
    }


	@Override
		 public void onReady() {
            if (QLog.isColorLevel()) {
                QLog.i("ContactLightalkFragment", 2, "inviteFinishListener showAwardTimeToast ");
            }
            fragment.showAwardTimeToast(); //share完成后，展现赠送套餐
        }

	}
