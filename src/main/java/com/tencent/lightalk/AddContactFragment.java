/*
 * Runs a contact search from a number the user types on an on-screen T9 keypad, with the system
 * soft keyboard kept from opening. onViewCreated calls initServices first, which registers
 * searchListener with the application and looks up the search, card and friend services, and then
 * calls initViews, which wires the title bar, the search field and the keypad. The search button
 * and the keypad's dial button both lead to performSearch. performSearch checks for non-empty
 * input and a network, strips whitespace, and hands the keyword and searchType to
 * SearchManager.search. The keypad's PASTE key pulls a phone number from the clipboard into the
 * field, and onDestroy removes the listener added in initServices.
 */
package com.tencent.lightalk;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.search.SearchManager;
import com.tencent.lightalk.search.SearchResultListener;
import com.tencent.lightalk.search.T9KeyBoard;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DeviceUtils;

import java.lang.reflect.Method;

import unnamed.FriendFacade;

public class AddContactFragment extends BaseFragment implements View.OnClickListener, T9KeyBoard.OnDialBtnClickListener, T9KeyBoard.OnKeyClickListener {
    public static final String KEY_TYPE = "key_type";
    private static final String TAG = "AddContactActivity";
    
    /**
     * Values for searchType; it starts at TYPE_DEFAULT and is passed as-is to
     * SearchManager.search.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_PHONE = 2;
    
    IphoneTitleBarView titleBar;
    
    ImageButton searchIconButton;
    private Button searchButton;
    /**
     * Search field. Its soft input is disabled and the T9 keypad writes into it, so text arrives
     * from keypad keys or a paste.
     */
    ClearableEditText phoneEditText;
    ProgressDialog progressDialog;
    T9KeyBoard keyBoard;
	
    FriendFacade contactService;
	private SearchManager searchManager;
    private CardManager cardManager;
	int searchType = TYPE_DEFAULT;
    /**
     * Text of the last search; after performSearch it holds the keyword with all whitespace
     * removed.
     */
    String searchKeyword;
    
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with a null root, so the view is not attached here; the fragment manager adds
		// the returned view to the container itself.
		View rootView = inflater.inflate(R.layout.fragment_add_contacts, null);
        
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // Services come first so that searchManager is set before any view wired in initViews can
        // start a search.
        initServices();
        initViews(view);
	}

	@Override
	public void onDestroy() {
		// Pairs with addListener in initServices, so the application stops calling back into this
		// fragment once it is destroyed.
		QCallApplication.getInstance().removeListener(this.searchListener);
		super.onDestroy();
	}

	protected void initViews(View rootView) {
		titleBar = (IphoneTitleBarView) rootView.findViewById(R.id.add_conatct_title_bar);
		// Uses the title bar's window token to close any soft keyboard still open when the screen
		// appears.
		hideKeyboard(titleBar);
		titleBar.setCenterTitle(R.string.qcall_find_add_contact);
		titleBar.getRightTextView().setTextColor(getResources().getColor(R.color.title_text_color_blue));
		titleBar.setRightButton(R.string.cancel, new PanelClickListener(this));

        searchIconButton = (ImageButton) rootView.findViewById(R.id.qcall_find_search_btn);
        searchButton = (Button) rootView.findViewById(R.id.qcall_find_search_button);
        phoneEditText = (ClearableEditText) rootView.findViewById(R.id.qcall_find_search_phone_number);
        phoneEditText.addTextChangedListener(textWatcher);
        phoneEditText.setOnKeyListener(keyListener);
        phoneEditText.setTextClearedListener(clearedListener);
        phoneEditText.setOnLongClickListener(new LongClickListener(this));

        // Soft input is disabled before requestFocus, so focusing the field does not bring up the
        // system keyboard over the T9 keypad.
        disableSoftInput();
        phoneEditText.requestFocus();
        searchButton.setOnClickListener(this);

        keyBoard = (T9KeyBoard) rootView.findViewById(R.id.add_contact_dial_keyboard);
        keyBoard.setOnKeyClickListener(this);
        keyBoard.setOnDialBtnClickListener(this);
        keyBoard.setBtnDialBtnText(R.string.searchdialog_find_contact_new);
        // Attaching phoneEditText lets the keypad insert its keys and pasted text into the field;
        // the labelled dial button is then hidden with GONE.
        keyBoard.setAttachEditText(phoneEditText);
        keyBoard.setDialBtnVisible(View.GONE);
	}

    protected void initServices() {
        QCallApplication.getInstance().addListener(this.searchListener);
        // Each lookup is cast to the type this screen expects; if the registry returns another
        // type, the cast throws ClassCastException here, before any search runs.
        searchManager = (SearchManager) BaseApplicationImp.getInstance().getAppController().getManager(5);
        cardManager = (CardManager)BaseApplicationImp.getInstance().getAppController().getService(4);
        contactService = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
    }

    @Override
    public void onClick(View v) {
        // 隐藏键盘
        hideKeyboard(v);
        // Only searchButton's id starts a search; any other view routed here just has the keyboard
        // hidden.
        switch(v.getId()) {
        case R.id.qcall_find_search_button:
            performSearch();
            break;
        }
    }
    
    // 搜索好友
    final void performSearch() {
        searchKeyword = this.phoneEditText.getText().toString();
        int titleHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        // Whitespace-only input such as "   " trims to an empty string and is rejected with a
        // warning toast.
        if (searchKeyword.trim().equals("") || searchKeyword == null) {
            // 搜索号码不能为空
            CustomToast.makeToastResource(this.getActivity(), CustomToast.ICON_WARNING, R.string.qcall_find_err_null, Toast.LENGTH_SHORT).showToastAndGet(titleHeight);
            return;
        }
    
        // Without a network the search is abandoned after a warning. Only when a network is
        // available is the keyboard hidden and the search sent.
        if (!NetworkUtils.isNetworkAvailable(this.getActivity())) {
            // 无网络
            CustomToast.makeToastResource(this.getActivity(), CustomToast.ICON_WARNING, R.string.net_error_tip, Toast.LENGTH_SHORT).showToastAndGet(titleHeight);
            return;
        } else {
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.phoneEditText.getWindowToken(), 0);
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "search keyword ->" + searchKeyword);
        }
    
        this.progressDialog = DialogUtil.createProgressDialog(getActivity(), R.string.qcall_blank);
    
        // 匹配字符串中的所有的空白符(空格，换行，tab缩进等所有的空白)
        searchKeyword = searchKeyword.replaceAll("\\s", "");
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "search keyword (replace all blank)->" + searchKeyword);
        }
        // The cleaned keyword goes out with the current searchType, and searchKeyword keeps this
        // cleaned form.
        searchManager.search(searchKeyword, searchType);
    
        // 搜索
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004259", "0X8004259", 0,
                0, "", "", "", "");
    }

    void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; getActivity()
        // must be non-null, so the fragment has to be attached.
        im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

	@Override
	public void onDialBtnClick(String phoneNumber) {
		// phoneNumber is ignored; performSearch reads the text straight from phoneEditText.
		performSearch();
	}

	@Override
	public void onKeyClick(String key, boolean isLongClick) {
		// Any key press shows the cursor. Of the key strings, only "PASTE" is acted on here, and
		// key must be non-null since equals is called on it.
		phoneEditText.setCursorVisible(true);
		if (key.equals("PASTE")) {
			pasteFromClipboard();
		}
	}

	@Override
	public void onCharKeyClick(char c) {
		
	}
	
	private void pasteFromClipboard() {
		String content = null;
		// Honeycomb and later use the ClipData clipboard; older releases fall back to the
		// plain-text android.text.ClipboardManager.
		if (DeviceUtils.hasHoneycomb()) {
			final ClipboardManager clipboard = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard.hasPrimaryClip()) {
				final ClipData clipData = clipboard.getPrimaryClip();
				// Only the first clip item is read; getText() is null for an item holding a URI or
				// intent, which leaves content null.
				CharSequence text = clipData.getItemAt(0).getText();
				content = text == null ? null : text.toString();
			}
		} else {
			final android.text.ClipboardManager clip = (android.text.ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence text = clip.getText();
			content = text == null ? null : text.toString();
		}

		// Null, empty and whitespace-only clipboard text, and text with no phone number in it, all
		// end in the same not-found toast.
		if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
			String number = PhoneUtils.extractPhoneNumber(content);
			if (TextUtils.isEmpty(number)) {
				CustomToast.makeToastRes(getActivity(), R.string.t9_not_find_number, Toast.LENGTH_SHORT).show();
			} else {
				// The extracted number is inserted at the end of the field's current selection.
				keyBoard.insertText(phoneEditText.getSelectionEnd(), number);
			}
		} else {
			CustomToast.makeToastRes(getActivity(), R.string.t9_not_find_number, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void disableSoftInput() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		// At API level 10 and below the field gets TYPE_NULL input, which keeps the soft keyboard
		// from opening for it.
		if (currentapiVersion <= 10) {
			phoneEditText.setInputType(InputType.TYPE_NULL);
		} else {
			// Above that level, two method names are invoked by reflection in separate try blocks,
			// so a missing first method does not skip the second; any exception is ignored and
			// leaves the setting unchanged.
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(phoneEditText, false);
			} catch (Exception e) {
			}
			
			try {
				Method setSoftInputShownOnFocus = EditText.class.getMethod(
						"setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(phoneEditText, false);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * This listener and the three below it are created when the fragment is constructed, so all of
	 * them exist before onViewCreated, initServices and initViews use them.
	 */
	private SearchResultListener searchListener = new SearchFriendCallback(this);
			
	 /**
     * 清理搜索框事件
     */
    private ClearableEditText.OnTextClearedListener clearedListener = new ClearTextListener(this);
    
    /**
     * 搜索框按键监听
     */
    private View.OnKeyListener keyListener = new EnterKeyListener(this);
    
    /**
     * 搜索框输入监听
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);
}
