/*
 * Runnable that brings MultiChatActivity forward when run; PhoneStateReceiver posts it with a
 * one-second delay once a call goes off-hook while a multi-chat is in progress.
 */
package com.tencent.lightalk.autoAnswerReceiver;

import android.content.Context;
import android.content.Intent;

import com.tencent.av.activity.MultiChatActivity;
import com.tencent.lightalk.app.BaseApplicationImp;

class AnswerLaunchTask implements Runnable {

    final PhoneStateReceiver receiver;
    final Context context;

    AnswerLaunchTask(PhoneStateReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
	public void run() {
		Intent intent = new Intent(BaseApplicationImp.sContext, MultiChatActivity.class);
		// NEW_TASK is required when starting an activity from a non-Activity context such as the
		// one a receiver is given, and REORDER_TO_FRONT brings an existing MultiChatActivity
		// instance forward instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
		context.startActivity(intent);
    }

}
