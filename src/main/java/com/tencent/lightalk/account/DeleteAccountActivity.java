/*
 * Shows the signed-in phone number in a confirm message. When delete is tapped, it asks
 * AccountSecurityManager to unbind that number and keeps a wait dialog up until
 * DeleteAccountCallback answers. The number read in onCreate is the state onClick later sends. The
 * manager is created only after a number was found.
 */
package com.tencent.lightalk.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Deletes the signed-in account on the server. DeleteAccountCallback signs out and opens the
 * sign-in screen on success; without a signed-in number the sign-in screen opens at once.
 */
public class DeleteAccountActivity extends RegisterBaseActivity implements View.OnClickListener {
    String phoneNum = "";
    AccountSecurityManager securityManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_account);
        IphoneTitleBarView titleBar = (IphoneTitleBarView) findViewById(R.id.delete_account_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.register_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setCenterTitle(R.string.qcall_me_delete);
        SimpleAccount account = BaseApplicationImp.getInstance().getAccount();
        phoneNum = account == null ? "" : account.getPhoneNum();
        // With no number, the sign-in screen is posted rather than started inline, and the rest of
        // setup is skipped: btn_del gets no listener and securityManager stays null.
        if (TextUtils.isEmpty(phoneNum)) {
            handler.post(new RestartLoginPageTask(this));
            return;
        }
        ((TextView) findViewById(R.id.del_msg)).setText(getString(R.string.delete_account_hint, phoneNum));
        findViewById(R.id.btn_del).setOnClickListener(this);
        securityManager = new AccountSecurityManager(QCallApplication.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views, and taps within FAST_CLICK_MS of the previous tap anywhere, are
        // dropped, so one press sends a single unbind request.
        if (v.getId() != R.id.btn_del || AccountNameUtils.isFastClick()) {
            return;
        }
        // Offline is checked before the wait dialog opens, so a failed check leaves only a toast
        // and no dialog to close.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            showTitleRes(R.string.failedconnection, Toast.LENGTH_SHORT);
            return;
        }
        showWaitDialog(R.string.delete_account_waiting);
        securityManager.requestUnbind(phoneNum, new DeleteAccountCallback(this));
    }

    /**
     * A package-visible way to hide the wait dialog, delegating to dismissWaitDialogAsync.
     */
    void dismissWaitDialog() {
        dismissWaitDialogAsync();
    }
}
