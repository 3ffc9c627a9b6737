/*
 * Logs in with a QQ number and password typed by the user. onCreate inflates the layout and wires
 * the two text fields and the login button, then creates the account-security and phone-account
 * managers. The login button is enabled only while both fields hold text. Pressing it checks the
 * number, shows a wait dialog and submits the credentials with loginListener, an auth callback
 * bound to this activity. showVerifyDialog builds a modal dialog that holds a verification image
 * decoded from raw bytes and an input field, and its buttons and refresh text are handled by
 * separate listener classes that receive this activity.
 */
package com.tencent.lightalk.account.qq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.account.PhoneAccountManager;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

/**
 * QQ登录,验证界面
 */
public class LoginQQActivity extends RegisterBaseActivity implements TextWatcher, View.OnClickListener {

    private IphoneTitleBarView titleBar;

    ClearableEditText accountEdit;

    private ClearableEditText pwdEdit;

    private Button loginBtn;

    AccountSecurityManager accountManager;

    PhoneAccountManager sessionManager;

    /**
     * Created once per activity with a reference to it, and passed to submitPassword as the
     * callback for the credential request.
     */
    WtLoginCallbackAdapter loginListener = new LoginQQAuthCallback(this);

    LoginCallbackAdapter loginCallback = new LoginQQLoginObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_qq_layout);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a wait dialog that may still be showing when the activity is destroyed, for
        // example after leaving during a pending login.
        dismissWaitDialogAsync();
    }

    private void initViews() {
        titleBar = (IphoneTitleBarView) findViewById(R.id.login_qq_title_bar);
        titleBar.setCenterTitle(R.string.login_qq);
        // Cancel sits on the right side of the title bar, and its clicks go to a listener that
        // receives this activity.
        titleBar.setRightButton(R.string.cancel, new LoginQQButtonClickListener(this));
        accountEdit = (ClearableEditText) findViewById(R.id.login_qq_acount_edit);
        accountEdit.addTextChangedListener(this);
        pwdEdit = (ClearableEditText) findViewById(R.id.login_qq_pwd_edit);
        pwdEdit.addTextChangedListener(this);
        loginBtn = (Button) findViewById(R.id.login_qq_btn);
        loginBtn.setOnClickListener(this);
        // Freshly inflated fields are normally empty, so this usually disables the button;
        // afterTextChanged keeps it in sync after that.
        if (!TextUtils.isEmpty(accountEdit.getText()) && !TextUtils.isEmpty(pwdEdit.getText())) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    private void initData() {
        accountManager = new AccountSecurityManager(QCallApplication.getInstance());
        sessionManager = new PhoneAccountManager(QCallApplication.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_qq_btn:
                String account = accountEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                // The wait dialog appears only after the number passes validation, so an invalid
                // number shows just the error title.
                if (StringUtils.isValidUin(account)) {
                    showWaitDialog(R.string.register_sending_verify_code);
                    accountManager.submitPassword(account, pwd, loginListener);
                } else {
                    showTitle(getString(R.string.login_qq_num_error), 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finishes and plays the closing transition. The back key below uses it, and other classes in
     * the same package can call it.
     */
    final void exitWithAnimation() {
        finish();
        ActivityAnimUtil.applyTransition(this, true, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key triggers the exit. Returning true stops the
        // default back handling from finishing the activity a second time.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exitWithAnimation();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher is attached to both fields, so it reads both of them on every edit
        // instead of using the Editable it is given.
        String account = accountEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    public void showVerifyDialog(byte[] paramArrayOfByte){
        // A finishing activity should not show a new dialog, so the request is dropped.
        if (isFinishing()) {
            return;
        }
       
        // The wait dialog from the login attempt is closed before the verification dialog appears.
        dismissWaitDialogAsync();
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.verify_laout, null);

        rootLayout = (RelativeLayout) view.findViewById(R.id.child_layout);

        verifyImage = (ImageView) view.findViewById(R.id.child_layout_verification_code);

        // Null bytes leave the image view empty. BitmapFactory also returns null for data it
        // cannot decode, which likewise shows no image.
        if (paramArrayOfByte != null)
        {
          Bitmap localBitmap = BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length);
          verifyImage.setImageBitmap(localBitmap);
        }

        {
          inputEdit = (ClearableEditText)view.findViewById(R.id.verify_edit);
          
          hintText = (TextView)view.findViewById(R.id.child_layout_refresh);
          
          hintText.setOnClickListener(new LoginQQSubmitClickListener(this));
          
          // The dialog and its views are stored in inherited fields, replacing any earlier
          // references held there.
          currentDialog = new CustomDialog(this,R.style.qZoneInputDialog);
          currentDialog.setContentView(R.layout.custom_dialog_temp);
          currentDialog.setBodyView(view);
          currentDialog.setTitle(R.string.verifycode);
          // Touches outside the dialog are ignored; the negative and positive buttons are handled
          // by the two listeners below.
          currentDialog.setCanceledOnTouchOutside(false);
          currentDialog.setNegativeButton(R.string.cancel,new LoginQQDismissListener(this));
          currentDialog.setPositiveButton(R.string.ok,new LoginQQVerifyConfirmListener(this));
          currentDialog.show();
          
        }

    }
    
}
