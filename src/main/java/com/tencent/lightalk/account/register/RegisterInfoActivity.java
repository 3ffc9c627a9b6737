/*
 * Shows the registration-info screen, where the user enters a nickname and sets an avatar before
 * pressing Next. The avatar either arrives as a photo path in the launching intent and is loaded
 * at once, or is picked later through ImagePickerHelper, and avatarFromPicker records which case
 * applies. That flag decides what a tap on the avatar does and where Back leads. Next is enabled
 * only when the name is non-empty and photoPath is set. Pressing Next either submits the
 * registration through one of two managers, chosen by qqLoginType, or, once registerSuccess is
 * true, binds the account directly. Results come back through the observer and callback objects
 * built in the field initialisers, each of which holds this activity.
 */
package com.tencent.lightalk.account.register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountInfoManager;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.account.PhoneAccountManager;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.face.imageview.FaceActivity;
import com.tencent.lightalk.gallery.picker.ImagePickerHelper;
import com.tencent.lightalk.http.HttpCallback;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.service.login.RegisterCallbackAdapter;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

import unnamed.AvatarUploader;
import unnamed.AvatarUtils;
import unnamed.PhoneContactHandler;
import unnamed.ThreadManager;

/**
 * 注册信息填写
 */
public class RegisterInfoActivity extends RegisterBaseActivity implements TextWatcher, View.OnClickListener, ImagePickerHelper.ResultCallback {

    public static final int REQUEST_CODE_PICK = 2000;
    /**
     * Evaluates to 2001, one above the pick code, so the two request codes stay distinct.
     */
    public static final int REQUEST_CODE_TAKE = REQUEST_CODE_PICK + 1;
    private int phoneType;
    private int qqLoginType;
    private ClearableEditText nameEdit;
    /**
     * Once true, Next skips commitRegistration and calls bindQqAccount directly with the last
     * login time.
     */
    boolean registerSuccess = false;
    private IphoneTitleBarView titleBar;
    private Button nextButton;
    String avatarPath = null;
    byte[] avatarBytes = null;
    /**
     * True only when onCreate found no photo path in the intent; it routes avatar taps to the
     * action sheet and Back to the exit dialog.
     */
    boolean avatarFromPicker = false;
    ImageView avatarView;
    TextView hintView1;
    TextView hintView2;
    private String verifyCode;
    private Uri photoUri;
    private String avatarPhotoPath;
    ImagePickerHelper photoPicker;
    /**
     * Set by processPhoto; afterTextChanged and onImagePicked need it alongside a non-empty name
     * before enabling Next.
     */
    String photoPath = null;
    private RegisterCallbackAdapter registerListener = new RegisterInfoAccountObserver(this);
    private WtLoginCallbackAdapter commitCallback = new RegisterInfoBindingObserver(this);
    LoginCallbackAdapter loginListener = new RegisterInfoLoginObserver(this);
    private AccountInfoManager registerManager;
    PhoneAccountManager phoneRegisterManager;
    AccountSecurityManager accountTokenManager;
    private HttpCallback uploadCallback = new RegisterInfoAvatarUploadCallback(this);
    ActionSheetDialog actionSheet = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rigister_info_layout);
        
        initData();     // 初始化数据
        initViews();    // 绑定view

        final Intent intent = getIntent();
        final String pickedPhotoPath = intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
        // A supplied path is loaded immediately, so no picker is built; in that case photoPicker
        // stays null and onActivityResult ignores results.
        if (pickedPhotoPath != null) {
            processPhoto(pickedPhotoPath);
        }
        else {
            avatarFromPicker = true;
            photoPicker = new ImagePickerHelper.Builder(this).setCallback(this).setFromType(1)
                    .setCropShape(0).build();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitDialogAsync();
        // Dismisses a still-showing action sheet so its window is not left attached to a destroyed
        // activity.
        if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
        }
    }

    private void initViews() {
        LinearLayout rootView = (LinearLayout) findViewById(R.id.rigister_info_activity);
        // A tap on empty space in the root layout reaches onClick, which toggles the soft
        // keyboard.
        rootView.setOnClickListener(this);
        titleBar = (IphoneTitleBarView) findViewById(R.id.rigister_info_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.register_back, new RegisterInfoNextClickListener(this));
        titleBar.setCenterTitle(R.string.register_info_title);

        avatarView = (ImageView) findViewById(R.id.rigister_info_avatar);
        avatarView.setOnClickListener(this);

        hintView1 = (TextView) findViewById(R.id.upload_hint_textview_1);
        hintView2 = (TextView) findViewById(R.id.upload_hint_textview_2);

        nextButton = (Button) findViewById(R.id.rigister_info_btn_next);
        nextButton.setOnClickListener(this);

        nameEdit = (ClearableEditText) findViewById(R.id.rigister_info_edit);
        nameEdit.addTextChangedListener(this);
        // Caps the nickname with the weighted 24-unit budget defined in ByteLengthFilter below.
        nameEdit.setFilters(new InputFilter[] {new ByteLengthFilter()});
        nameEdit.setOnEditorActionListener(new RegisterInfoEditorActionListener(this));
        // Runs RegisterInfoShowKeyboardRunnable 500 ms later on the edit text's message queue, not
        // during onCreate.
        nameEdit.postDelayed(new RegisterInfoShowKeyboardRunnable(this), 500);
    }

    private void processPhoto(final String pickedPhotoPath) {
        // The path is stored even when it is null, which clears any earlier photo, but the load
        // task is started only for a real path.
        photoPath = pickedPhotoPath;
        if (photoPath != null) {
            RegisterInfoAvatarLoadTask task = new RegisterInfoAvatarLoadTask(this, pickedPhotoPath);
            task.execute();
        }
    }

    private void initData() {
        registerManager = new AccountInfoManager(QCallApplication.getInstance());
        phoneRegisterManager = new PhoneAccountManager(
                QCallApplication.getInstance());
        accountTokenManager = new AccountSecurityManager(
                QCallApplication.getInstance());
        // Missing extras default to phone type 1 and login type -1; since -1 is below 5,
        // commitRegistration then takes the bindAccount branch.
        phoneType = getIntent().getIntExtra("key_phone_type",
                1);
        qqLoginType = getIntent().getIntExtra("key_qq_login_type",
                -1);
        mobileNumber = getIntent().getStringExtra("key_phone_num");
        countryCode = getIntent().getStringExtra("key_country_code");
        verifyCode = getIntent().getStringExtra("key_verify_code");
        
        // Device info is fetched only when the network is available and AdPrefs does not forbid
        // uploading contacts.
        if(NetworkUtils.isNetworkAvailable(com.tencent.qphone.base.util.BaseApplication.getContext()) && !AdPrefs.isForbidUploadContact()) {
            ((PhoneContactHandler)BaseApplicationImp.getInstance()
                    .getAppController().getHandler(7)).fetchDeviceInfo(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rigister_info_activity:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state rather than always hiding it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.rigister_info_avatar:
                // When the photo came in with the intent, tapping the avatar opens it in
                // FaceActivity; otherwise it opens the take, choose or cancel menu.
                if (!avatarFromPicker) {
                    openFaceActivity();
                } else {
                    showAvatarMenu();
                }
                break;

            case R.id.rigister_info_btn_next:
                // isFastClick debounces repeated taps, so a double tap does not send two
                // registration requests.
                if (!AccountNameUtils.isFastClick()) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "RegisterInfoActivity onClick mQQType=" + qqLoginType);
                    }
                    StatisticsReporter.report(QCallApplication.getInstance()
                            , "Q_CliOper", "", "", "0X8004274", "0X8004274", 0, 0, "", "",
                            AppUtil2.getAppVersion(), "");
                    // The statistics reports on either side of this branch run whichever path is
                    // taken.
                    if (registerSuccess){
                        QLog.d(TAG, 2, "RegisterInfoActivity onClick isRegisterSuccess=" + registerSuccess);
                        phoneRegisterManager.bindQqAccount(countryCode, mobileNumber,
                                accountTokenManager.getLastLoginTime(), false,
                                loginListener);
                    } else {
                        commitRegistration();
                    }
                    StatisticsReporter.report(QCallApplication.getInstance()
                            , "Q_CliOper", "", "", "0X800499C", "0X800499C", 0, 0, "", "",
                            AppUtil2.getAppVersion(), "");
                }
                break;
            default:
                break;
        }
    }

    private void showAvatarMenu() {
        // A new sheet replaces the field on each tap, so onDestroy only dismisses the most recent
        // one.
        actionSheet = new ActionSheetDialog(this);
        actionSheet.addItemByResource(R.string.pic_by_take_photo);
        actionSheet.addItemByResource(R.string.pic_by_local_pic);
        actionSheet.addItemByResource(R.string.cancel);
        actionSheet.show();
        // The listener is attached after show(); the items were added in the order take photo,
        // local picture, cancel.
        actionSheet.setListener(new RegisterInfoPopupItemListener(this));

        StatisticsReporter.report(QCallApplication.getInstance()
                , "Q_CliOper", "", "", "0X8004271", "0X8004271", 0, 0, "", "", AppUtil2.getAppVersion(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The app language is synced before the result is handled.
    	LocaleUtils.syncLanguage(getApplicationContext());
        // photoPicker exists only in picker mode, so results are dropped when the photo came in
        // with the intent.
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onImagePicked(boolean success, int taskId, String fileName) {
        if (success && !TextUtils.isEmpty(fileName)) {
            // Next is enabled here before processPhoto sets photoPath, because a name is already
            // present; afterTextChanged covers the case where the name is typed after the photo.
            if (nameEdit.getText() != null && nameEdit.getText().toString().length() > 0) {
                nextButton.setEnabled(true);
            }
            processPhoto(fileName);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty name always disables Next. A non-empty name enables it only when a photo is set
        // and never disables it, so typing "a" with no photo leaves the button as it was.
        if (s == null || s.toString().length() <= 0) {
            nextButton.setEnabled(false);
        } else {
            if (photoPath != null) {
                nextButton.setEnabled(true);
            }
        }
    }

    final void commitRegistration() {
        // With no network, only a failure title is shown and no wait dialog is opened.
        if (NetworkUtils.isNetworkAvailable(BaseApplication
                .getContext()) == false) {
            showTitleRes(R.string.failedconnection,
                    1);
            return;
        }
        String name = nameEdit.getText().toString();
        // Whitespace-only names such as "  " fail the trim check and show the name-required title
        // instead of submitting.
        if (!TextUtils.isEmpty(name)
                && name.trim().length() != 0) {
            showCancelableWaitDialog(
                    R.string.register_committing_verify_code,
                    false);
            // Login type 5 or higher registers through accountTokenManager, using its last login
            // time, login state and session key; lower values, including the default -1, bind
            // through registerManager with the verify code from the intent.
            if (qqLoginType >= 5) {
                accountTokenManager.sendRegistration(
                        accountTokenManager.getLastLoginTime(),
                        accountTokenManager.isLogined(),
                        accountTokenManager.getSessionKey(),
                        countryCode, mobileNumber, name, commitCallback);
            } else {
                QLog.d(TAG, 2, "RegisterInfoActivity commitInfo");
                registerManager.bindAccount(
                        verifyCode, name,registerListener);
            }
        } else
            showTitleRes(
                    R.string.qr_name_is_can_no_null,
                    1);
    }

    void uploadAvatar(final String filename) {
        // The MSF core's A2 bytes for the current account id are hex-encoded into a string
        // argument, and the outcome is delivered to uploadCallback.
        AvatarUploader.upload(filename, this, com.qq.taf.jce.HexUtil.bytes2HexStr(MsfService.getCore().getA2(
                BaseApplicationImp.getInstance().getAccountId())),
                uploadCallback);
    }

    final void runBackgroundTask() {
        // Hands a RegisterInfoRefreshTask bound to this activity to ThreadManager.post.
        ThreadManager.post(new RegisterInfoRefreshTask(this));
    }

    private void openFaceActivity() {
        Intent intent = new Intent();
        intent.setClass(this, FaceActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing FaceActivity instance in the task instead
        // of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", photoPath);
        // Passes the avatar view's on-screen bounds under KEY_THUMBNAL_BOUND together with the
        // current photo path.
        intent.putExtra("KEY_THUMBNAL_BOUND", AvatarUtils.getViewBounds(avatarView));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        goBack();
        StatisticsReporter.report(QCallApplication.getInstance()
                , "Q_CliOper", "", "", "0X800426F", "0X800426F", 0, 0, "", "",
                AppUtil2.getAppVersion(), "");
    }

    final void goBack() {
        // In picker mode Back only asks for exit confirmation through showExitRegisterDialog; it
        // neither cancels the upload nor finishes here.
        if (avatarFromPicker) {
            uploadAndExit();
        } else {
            AvatarUploader.cancel();
            Intent intent = new Intent(this, RegisterCameraPreviewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Copies every extra this screen received but drops the photo path, so the camera
            // preview does not receive the old picture.
            intent.putExtras(getIntent());
            intent.removeExtra("PhotoConst.SINGLE_PHOTO_PATH");
            startActivity(intent);
            ActivityAnimUtil.applyTransition(this, true, false);
            finish();
        }
    }

    private void uploadAndExit() {
        showExitRegisterDialog(new RegisterInfoExitDialogListener(this));
    }

    // 昵称输入过滤器：限制总长度，宽字符按2计算
    public class ByteLengthFilter implements InputFilter {
        int maxBytes = 24;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int sourceWide = AccountNameUtils.countWideChars(source.toString());
            // keep is the budget left after the part of dest that survives the edit: 24 minus
            // countWideChars of the whole dest minus the number of dest characters outside the
            // replaced range dstart..dend.
            int keep = maxBytes - AccountNameUtils.countWideChars(dest.toString()) - (dest.length() - (dend - dstart));
            int len = end - start;
            // With no budget left, the inserted text is rejected outright.
            if (keep <= 0) {
                return "";
            }
            int surplus = keep - sourceWide;
            // If the budget left after the source's countWideChars value is smaller than the
            // source length, the source is trimmed; otherwise it passes whole.
            if (surplus < len) {
                char[] temp = source.toString().toCharArray();
                int index = 0;
                // Each character costs 2 if isWideChar, else 1. With keep 3, narrow input "wxyz"
                // is cut to "wxy" once keep reaches 0, and two wide characters are cut to one when
                // keep would fall to -1.
                for (int i = 0; i < temp.length; i++) {
                    if (AccountNameUtils.isWideChar(temp[i])) {
                        keep -= 2;
                    } else {
                        keep -= 1;
                    }
                    if (keep < 0) {
                        break;
                    }
                    index++;
                    if (keep <= 0) {
                        break;
                    }
                }
                return source.subSequence(start, start + index);
            }
            return null;
        }
    }
}
