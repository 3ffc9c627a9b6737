package com.tencent.lightalk;

import android.content.DialogInterface;

import com.tencent.lightalk.data.RecentCall;

import com.tencent.lightalk.app.QCallApplication;

import unnamed.CallRecordManager;

class RecentCallOptionListener implements DialogInterface.OnClickListener {

    final DialFragment owner;

    final RecentCall call;

    RecentCallOptionListener(DialFragment owner, RecentCall call) {

	this.owner = owner;
	this.call = call;
    }

    public void onClick(DialogInterface alertDialog, int whichButton) {

	// Only option 0 acts. Type 10005 is removed as the list's guide entry, which has no uin.
	// Every other type is removed by uin and type.
	if (whichButton == 0) {
	    if (call.type != 10005) {
		/** delete normal call **/
		owner.recentCallManager.removeRecentCall(call.uin, call.type);
		((CallRecordManager) QCallApplication.getInstance().getAppController().getService(3))
			.deleteRecentCall(call.uin, call.type);

	    } else if (call.type == 10005) {
		/** delete voice msg **/
		owner.recentCallManager.clearRecentCalls();
		owner.recentCallAdapter.removeGuideItem();
	    }
	}

    }

}
