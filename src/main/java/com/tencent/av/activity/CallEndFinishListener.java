package com.tencent.av.activity;

import unnamed.ObserverAdapter;

class CallEndFinishListener extends ObserverAdapter {
		final CallbackWaitingActivity activity;
		
        CallEndFinishListener(CallbackWaitingActivity activity) {
			this.activity = activity;
		}

		@Override
        protected void onCallEnded(boolean audio) {
            // Closes the waiting screen when any call ends, audio or not.
            super.onCallEnded(audio);
            activity.finish();
        }
    }
