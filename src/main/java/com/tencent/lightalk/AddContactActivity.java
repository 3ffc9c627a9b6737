/*
 * Lets the user find a contact by number. The on-screen T9 keypad writes its digit string into the
 * phone-number field, and either the keypad's dial button or the separate search button runs
 * search(). search() checks the text and the network, strips whitespace and hands the keyword to
 * the search manager with searchType. onCreate runs initData before initViews, so the managers
 * exist and searchListener is registered with the application before any click can reach search();
 * onDestroy removes that same listener. The system soft keyboard is kept from opening on the
 * field, so typing goes through the keypad.
 */
package com.tencent.lightalk;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tencent.lightalk.account.AccountBaseActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.search.SearchResultListener;
import com.tencent.lightalk.search.SearchManager;
import com.tencent.lightalk.search.T9KeyBoard;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Method;

import unnamed.FriendFacade;

public class AddContactActivity extends AccountBaseActivity implements View.OnClickListener,
        T9KeyBoard.OnDialBtnClickListener, T9KeyBoard.OnKeyClickListener {
    private static final String TAG = "AddContactActivity";
    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_DIAL = 2;

    IphoneTitleBarView titleBar;
    ImageButton searchButton;
    Button startSearchButton;
    private ClearableEditText phoneNumberInput;

    T9KeyBoard dialKeyboard;

    private FriendFacade syncService;
    ProgressDialog progressDialog;

    private SearchManager searchManager;
    /**
     * Reset to the raw field text at the start of each search() call and, once the checks pass,
     * replaced by its whitespace-stripped form, which is what the search manager receives.
     */
    String keyword;
    private CardManager cardManager;

    /**
     * Passed unchanged as the second argument of every search; nothing in this class moves it off
     * TYPE_DEFAULT.
     */
    int searchType = TYPE_DEFAULT;

    /**
     * Created once per activity, so the instance added in initData is the same object removed in
     * onDestroy; a fresh instance there would not match the registered one.
     */
    private SearchResultListener searchListener = new AddContactSearchListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_contacts);

        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the application stops holding a listener built around
        // this finished activity.
        QCallApplication.getInstance().removeListener(searchListener);
        super.onDestroy();
    }

    protected void initViews() {
        titleBar = (IphoneTitleBarView) findViewById(R.id.add_conatct_title_bar);
        // The title bar serves only as a source of the window token, which every view of the
        // activity shares, so this closes any keyboard still open on entry.
        hideInputMethod(titleBar);
        titleBar.setCenterTitle(R.string.qcall_find_add_contact);
        titleBar.setRightButton(R.string.cancel, new AddContactCancelClickListener(this));

        searchButton = (ImageButton) findViewById(R.id.qcall_find_search_btn);
        startSearchButton = (Button) findViewById(R.id.qcall_find_search_btn2);
        phoneNumberInput = (ClearableEditText) findViewById(R.id.qcall_find_search_phone_number);
        // The text watcher, key listener and cleared listener are field initializers further down;
        // Java runs those at construction, so they are already set when onCreate gets here.
        phoneNumberInput.addTextChangedListener(textWatcher);
        phoneNumberInput.setOnKeyListener(keyListener);
        phoneNumberInput.setTextClearedListener(textClearedListener);
        // Soft input is switched off before focus is requested, so gaining focus does not bring up
        // the system keyboard over the keypad.
        disableSoftInput();
        phoneNumberInput.requestFocus();
        startSearchButton.setOnClickListener(this);

        dialKeyboard = (T9KeyBoard) findViewById(R.id.add_contact_dial_keyboard);
        dialKeyboard.setOnKeyClickListener(this);
        dialKeyboard.setOnDialBtnClickListener(this);
        dialKeyboard.setDialBtnBackground(R.drawable.wellcome_btn_blue_bg);
        dialKeyboard.setBtnDialBtnText(R.string.searchdialog_find_contact_new);
    }

    protected void initData() {
        QCallApplication.getInstance().addListener(searchListener);
        searchManager = (SearchManager)BaseApplicationImp.getInstance().getAppController()
                .getManager(5);
        cardManager = (CardManager)BaseApplicationImp.getInstance().getAppController()
                .getService(4);
        syncService = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the keyboard first, but only the second search button starts a
        // search; other ids do nothing more.
        hideInputMethod(v);

        switch (v.getId()) {
            case R.id.qcall_find_search_btn2:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a warning toast and returns: first text
     * that is empty or only whitespace, then no network. Only after both pass is the keyboard
     * hidden, a progress dialog created and the search sent. One statistics report follows each
     * search that is sent.
     */
    final void search() {
        keyword = phoneNumberInput.getText().toString();

        int titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);

        if (keyword.trim().equals("") || keyword == null) {
            CustomToast.makeToastResource(this, CustomToast.ICON_WARNING, R.string.qcall_find_err_null, Toast.LENGTH_SHORT).showToastAndGet(titleBarHeight);
            return;
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            CustomToast.makeToastResource(this, CustomToast.ICON_WARNING, R.string.net_error_tip, Toast.LENGTH_SHORT).showToastAndGet(titleBarHeight);
            return;
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(phoneNumberInput.getWindowToken(), 0);

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "search keyword ->" + keyword);
            }

            progressDialog = DialogUtil.createProgressDialog(this,
                    R.string.qcall_blank);
            // Removes every whitespace character, not just the ends, so a typed "138 0000 1111" is
            // searched as "13800001111"; the log line before still shows the typed form.
            keyword = keyword.replaceAll("\\s", "");
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "search keyword (replace all blank)->" + keyword);
            }
            searchManager.search(keyword, searchType);

            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                    "0X8004259", "0X8004259", 0, 0, "", "", "", "");
        }
    }

    private void hideInputMethod(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private ClearableEditText.OnTextClearedListener textClearedListener = new AddContactTextClearedListener(this);

    private View.OnKeyListener keyListener = new AddContactKeyListener(this);

    private TextWatcher textWatcher = new AddContactTextWatcher(this);

    @Override
    public void onBackPressed() {
        finish();
        ActivityAnimUtil.applyTransition(this, false, false);
    }

    @Override
    public void onKeyClick(String digits, boolean isNormalKey) {
        if (!TextUtils.isEmpty(digits)) {
            phoneNumberInput.setText(digits);
            phoneNumberInput.setSelection(digits.length());
        } else {
            phoneNumberInput.setText("");
            phoneNumberInput.setSelection(0);
        }
    }

    @Override
    public void onCharKeyClick(char digits) {
    }

    /**
     * The argument is not used; search() reads the phone-number field, so both buttons search the
     * same text.
     */
    @Override
    public void onDialBtnClick(String hidePhoneNumber) {
        search();
    }

    /**
     * On API level 10 and below the input type is cleared instead. On newer releases two EditText
     * methods are each looked up by reflection and called with false. Each attempt has its own try
     * block, so a missing method or a failed call is swallowed and does not stop the other
     * attempt.
     */
    public void disableSoftInput() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            phoneNumberInput.setInputType(InputType.TYPE_NULL); // android3.0以下版本需要调用该方法
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(phoneNumberInput, false);
            } catch (Exception e) {
            }

            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus",
                        boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(phoneNumberInput, false);
            } catch (Exception e) {
            }
        }
    }
}
