/*
 * Deletes the given recent call through application service 3, cast to CallRecordManager, using
 * the call's uin and type; the button index is not checked, so any button deletes.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;

import unnamed.CallRecordManager;

class DeleteRecentCallListener2 implements DialogInterface.OnClickListener {

    final DialFragment owner;

    final RecentCall call;

    DeleteRecentCallListener2(DialFragment owner, RecentCall call) {
	this.owner = owner;
	this.call = call;
    }

    public void onClick(DialogInterface alertDialog, int whichButton) {
	// delete the recent call
        ((CallRecordManager)QCallApplication.getInstance().getAppController().getService(3))
                .deleteRecentCall(call.uin, call.type);
    }

}
