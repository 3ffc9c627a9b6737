/*
 * Event listener for ContactTestActivity that shows a short toast with the result flag whenever a
 * phone-contact notification arrives; the data argument is not used.
 */
package com.tencent.lightalk;

import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;

import unnamed.EventDispatchAdapter;

class ContactRecordObserver extends EventDispatchAdapter{
	final ContactTestActivity activity;
	
	ContactRecordObserver(ContactTestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNotifyPhoneContact(boolean result, Object data) {
        CustomToast.makeToastText(activity,"拉取通讯录状态:result=" + result,Toast.LENGTH_SHORT).show();
    }
}
