/*
 * Reads a reason code and request data from the intent, prepares alert fields from them, and after
 * 300 ms hands the activity to ShowAlertRunnable. Reasons 1 and 2 build a title and a message
 * naming requestParam.toPhone. Reason 3 loads a user type, popup config and chooser info instead.
 */
package com.tencent.av.activity;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.multi.chooser.ChooserInfo;

import unnamed.VideoChatContext;

public class SysCallTransparentActivity extends SystemBarActivity {
	private unnamed.SessionInfo2 sessionInfo = null;
	Handler handler = new Handler();
	public ChooserInfo callInfo;
	public int userType;
	public String title;
	public String message;
	public int reason;
	public VideoUtils.RequestParam requestParam;
	public String[] popupConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        sessionInfo = VideoChatContext.getInstance().getVideoSession().getSessionInfo();
        reason = getIntent().getIntExtra("reason", 0);
        requestParam = (VideoUtils.RequestParam) getIntent().getParcelableExtra("requestParam");
		// Reasons 1 and 2 need requestParam in the intent. Any other value, including the default
		// 0, leaves title and message null, yet the runnable is still posted.
		if (reason == 1)
		{
			title = getString(R.string.qav_syscall_alert_title_1);
			message = getString(R.string.qav_syscall_alert_msg_1,new Object[] {requestParam.toPhone});
			
		}
		else if (reason == 2)
		{
			title = getString(R.string.qav_syscall_alert_title_1);
			message = getString(R.string.qav_syscall_alert_msg_2,new Object[] {requestParam.toPhone});
		}
        else if (reason == 3)
        {
            userType=getIntent().getIntExtra("user_type", 0);
            popupConfig=getIntent().getStringArrayExtra("popup_window_config");
            callInfo=(ChooserInfo)getIntent().getParcelableExtra("call_info");
        }
        handler.postDelayed(new ShowAlertRunnable(this), 300L);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending alert runnable if the activity dies within 300 ms, then resets the
		// session info captured in onCreate.
		handler.removeCallbacksAndMessages(null);
		sessionInfo.reset();
	}
	
}
