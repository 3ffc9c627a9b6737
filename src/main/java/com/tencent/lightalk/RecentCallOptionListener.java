package com.tencent.lightalk;

import android.content.DialogInterface;

import com.tencent.lightalk.data.RecentCall;

import unnamed.RecentCallHelper;

class RecentCallOptionListener implements DialogInterface.OnClickListener {

    final DialFragment owner;

    final RecentCall call;

    RecentCallOptionListener(DialFragment owner, RecentCall call) {

	this.owner = owner;
	this.call = call;
    }

    public void onClick(DialogInterface alertDialog, int whichButton) {

	// Only option 0 acts. Type 10005 is removed through the voicemail calls, which take no uin.
	// Every other type is removed by uin and type.
	if (whichButton == 0) {
	    if (call.type != 10005) {
		/** delete normal call **/
		owner.dialerConfigManager.deleteCall(call.uin, call.type);
		RecentCallHelper.removeRecord(call.uin, call.type);

	    } else if (call.type == 10005) {
		/** delete voice msg **/
		owner.dialerConfigManager.deleteVoiceMail();
		owner.recentCallAdapter.removeVoiceMail();
	    }
	}

    }

}
