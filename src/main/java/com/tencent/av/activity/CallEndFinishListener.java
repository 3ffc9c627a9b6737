/*
 * A video observer that lets the base class handle a call end and then closes the given
 * CallbackWaitingActivity.
 */
package com.tencent.av.activity;

import unnamed.VideoObserver;

class CallEndFinishListener extends VideoObserver {
		final CallbackWaitingActivity activity;
		
        CallEndFinishListener(CallbackWaitingActivity activity) {
			this.activity = activity;
		}

		@Override
        protected void onCallEnded(boolean audio) {
            super.onCallEnded(audio);
            activity.finish();
        }
    }
