/*
 * Shows the contacts-binding guide near the end of registration, with a skip button in the title
 * bar and a bind button wired to their own listeners. uploadContacts runs a refresh task on the
 * background ThreadManager. openMainAndFinish opens the main screen and closes this guide. Both
 * are package-private and final so that helper classes in this package can call them. The back key
 * does nothing here.
 */
package com.tencent.lightalk.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import unnamed.ThreadManager;

public class BindPhoneContactsGuideActivity extends RegisterBaseActivity {

    private Button bindButton;
    private IphoneTitleBarView titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_contacts_guide_layout);
        titleBar = (IphoneTitleBarView) findViewById(R.id.title_bar);
        titleBar.setCenterTitle("");
        titleBar.setRightButton(R.string.login_bind_contact_skip_btn, new GuideClickListener(this));
        bindButton = (Button) findViewById(R.id.bind_contact_button);
        bindButton.setOnClickListener(new BindContactsGuideClickListener(this));
    }

    final void uploadContacts() {
        // Posting to ThreadManager keeps the contacts work off the UI thread. This method returns
        // immediately, before the task has run.
        ThreadManager.post(new BindContactsGuideRefreshTask(this));
    }

    /**
     * Opens MainActivity on tab 2, closes this guide and marks registration complete.
     */
    final void openMainAndFinish() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        Bundle args = new Bundle();
        args.putInt("currentTab", 2);
        intent.putExtra("k_main_args", args);
        // k_bind_qq is true when the account has no bound QQ yet, because it is the negation of
        // isBinded.
        intent.putExtra("k_bind_qq", !QCallApplication.getInstance().getAccount().isBinded());
        intent.addFlags(536870912 | 67108864);
        startActivity(intent);
        finish();
        ActivityAnimUtil.applyTransition(this, true, true);
        // The account-name state is reset only after the main screen has been started and this
        // guide has finished.
        AccountNameUtils.reset();
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
