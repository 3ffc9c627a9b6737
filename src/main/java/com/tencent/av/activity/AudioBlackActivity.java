/*
 * Reads a RequestParam from the intent and shows a LoadingDialog with the shield message for its
 * peer. The left button gets a DismissClickListener, the right button gets a ShieldClickListener
 * holding the peer uin, and the dialog gets a DismissFinishListener. An app listener is added in
 * onCreate and removed in onDestroy.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.widget.LoadingDialog;

import unnamed.CallbackDispatcher;
import unnamed.FriendFacade;

public class AudioBlackActivity extends Activity
{
    LoadingDialog dialog;

    private QCallApplication app;
    VideoUtils.RequestParam requestParam;
    /**
     * Resolved from service 2 when the instance is constructed, before onCreate runs.
     */
    FriendFacade friendFacade = (FriendFacade)QCallApplication.getInstance()
            .getAppController().getService(2);
    private CallbackDispatcher appListener = new AudioBlackCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestParam = getIntent().getParcelableExtra("RequestParam");
        // Without the extra there is no peer to act on, so the activity finishes before it adds
        // the app listener; that is why onDestroy checks app for null.
        if(requestParam== null)
        {
            finish();
            return;
        }
        this.app = QCallApplication.getInstance();
        this.app.addListener(this.appListener);

        final String peerUin = requestParam.peerUin;

        dialog= new LoadingDialog(this, R.style.AlertDialog_NoDim);
        dialog.setLeftButton(getString(R.string.cancel), new DismissClickListener(this));
        dialog.setRightButton(getString(R.string.shield_dialog_confirm), new ShieldClickListener(this, peerUin));
        dialog.setTitleVisibility(View.GONE);

        dialog.setMessage(getString(R.string.shield_dialog_msg));
        dialog.show();

        // Set only after show(), so the dismiss listener is attached to a dialog that is already
        // visible.
        dialog.setOnDismissListener(new DismissFinishListener(this));
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (this.app != null)
        {
            this.app.removeListener(this.appListener);
        }
    }

}
