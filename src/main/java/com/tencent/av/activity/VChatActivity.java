/*
 * Prepares the shared video session on creation. Each time the activity resumes it shows a notice
 * dialog with the qav_so_load_fail text, whose acknowledgement goes to VChatConfirmClickListener.
 * Back finishes the activity and ends the session through endAvSession: the session is closed when
 * present, otherwise the controller is released.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.av.VideoSession;
import com.tencent.lightalk.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

import unnamed.VideoChatContext;

public class VChatActivity
        extends Activity
{
    static final String TAG = "VChatActivity";
    public VideoChatContext avController;
    public VideoSession avSession;

    final void endAvSession()
    {
        if (this.avSession != null) {
            this.avSession.close();
        } else {
            this.avController.release();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onCreate");
        }
        super.onCreate(savedInstanceState);

        this.avController = VideoChatContext.getInstance();
        this.avSession = this.avController.getVideoSession();
        // getVideoSession must return a non-null session here, since prepare is called on it
        // directly.
        this.avSession.prepare();
    }

    protected void onResume()
    {
        // Runs on every resume, so returning to the activity shows the dialog again.
        super.onResume();

        String message = super.getString(R.string.qav_so_load_fail);
        DialogUtil.createDialog(this, 230,
                super.getString(R.string.qav_notice),
                message,
                R.string.qav_i_know,
                R.string.qav_i_know,
                this.dialogClickListener, null).show();
    }

    DialogInterface.OnClickListener dialogClickListener = new VChatConfirmClickListener(this);

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean res = false;
        switch (keyCode)
        {
            // Back is consumed: finish is requested before the session ends, and returning true
            // stops the default Back handling; other keys get the default behaviour.
            case KeyEvent.KEYCODE_BACK:
                super.finish();
                endAvSession();
                res = true;
                break;
            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }
        return res;
    }
}
