/*
 * Asks the user to re-enter the password for a QQ number and is shown as a dialog-styled activity.
 * initData reads the number and an optional hint template from the launching intent, and initViews
 * builds the hint, title and buttons from them, so initData has to run first. The confirm button
 * stays disabled while the password field is empty. Pressing it submits the number and password
 * through the inherited login manager and callback, while cancelling or going back returns
 * RESULT_UNBIND with the original intent to the caller.
 */
package com.tencent.lightalk.account.qq;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.account.PhoneAccountManager;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.ClearableEditText;

/**
 * 绑定QQ，账号需要验证的时候，对话框形式
 */
public class BindQQDialogActivity extends RunTimeBindQQActivity implements TextWatcher, View.OnClickListener {

    public static int requestCode = 1000;

    // 密码
    private ClearableEditText pwdEdit2;

    // 确定按钮
    private TextView rightBtn;

    // 取消按钮
    private TextView leftBtn;

    // 对话框标题
    private TextView titleText;

    // 帐号不安全提示语
    private TextView unsafeHintText;

    // 由外部传过来的带%s标记的提示语
    private String markedWord;

    @Override
    protected void initViews() {
        setContentView(R.layout.login_qq_dialog_layout);
        unsafeHintText = (TextView) findViewById(R.id.login_qq_account_unsafe);
        // With no template in the intent, the built-in unsafe-account string is used. Otherwise
        // the template is formatted with the QQ number, e.g. "Account %s needs checking" and 12345
        // give "Account 12345 needs checking".
        if (markedWord == null) {
            unsafeHintText.setText(getString(R.string.login_qq_account_unsafe, qqNumber));
        } else {
            unsafeHintText.setText(String.format(markedWord, qqNumber));
        }
        pwdEdit2 = (ClearableEditText) findViewById(R.id.login_qq_pwd_edit);
        pwdEdit2.addTextChangedListener(this);
        rightBtn = (TextView) findViewById(R.id.dialogRightBtn);
        rightBtn.setOnClickListener(this);
        leftBtn = (TextView) findViewById(R.id.dialogLeftBtn);
        leftBtn.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.dialogTitle);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.login_verify_password);
        // Sets the initial button state from the field's current text, since afterTextChanged
        // fires only on later edits.
        if (TextUtils.isEmpty(pwdEdit2.getText())) {
            rightBtn.setEnabled(false);
        } else {
            rightBtn.setEnabled(true);
        }
    }

    @Override
    protected void initData() {
        qqLoginManager = new AccountSecurityManager(QCallApplication.getInstance());
        accountManager = new PhoneAccountManager(QCallApplication.getInstance());
        Intent intent = getIntent();
        qqNumber = intent.getStringExtra("key_qq_num");
        markedWord = intent.getStringExtra("key_verify_marked_word");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogRightBtn:
                showWaitDialog(R.string.register_sending_verify_code);
                String pwd = pwdEdit2.getText().toString();
                // The number is checked before submitting; an invalid one shows an error title
                // with mode 1 instead of sending the request.
                if (StringUtils.isValidUin(qqNumber)) {
                    qqLoginManager.submitPassword(qqNumber, pwd, loginCallback);
                } else {
                    showTitle(getString(R.string.login_qq_num_error), 1);
                }
                break;
            case R.id.dialogLeftBtn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hands the launching intent back as result data, so the caller gets back the same extras
        // it sent, together with RESULT_UNBIND.
        setResult(RESULT_UNBIND, getIntent());
        finish();
        ActivityAnimUtil.applyTransition(this, false, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of the password field, the only field this watcher is attached to,
        // and keeps confirm enabled only for non-empty input.
        if (TextUtils.isEmpty(pwdEdit2.getText().toString())) {
            rightBtn.setEnabled(false);
        } else {
            rightBtn.setEnabled(true);
        }
    }

}
