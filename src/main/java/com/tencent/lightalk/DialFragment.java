/*
 * Runs the dial tab. A T9 keypad writes digits into numberEdit, and each change is matched against
 * an in-memory list of search items on a background task. The screen switches between the
 * recent-call list and the search-result list depending on whether any number is typed. Taps on a
 * search row, a recent-call row or the dial button all end in a VideoUtils request, sometimes
 * after a choice between personal and team balance. Shared state lives in fields: phoneNumber and
 * normalizedNumber hold the input, searchItems holds the searchable data, and searchEnabled
 * decides whether the keypad slides back in on resume.
 */
package com.tencent.lightalk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.av.VideoUtils;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.AdConfigManager;
import com.tencent.lightalk.config.ConfigListener;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.jump.JumpAction;
import com.tencent.lightalk.jump.JumpParser;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.search.SearchDataCreator;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.search.SearchItem;
import com.tencent.lightalk.search.SearchTimeReporter;
import com.tencent.lightalk.search.T9KeyBoard;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.ShakeController;
import com.tencent.mobileqq.utils.CallbackHandler;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;
import com.tencent.util.DeviceUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.PanelCallback;
import com.tencent.widget.XListView;
import com.tencent.widget.XRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountProvider;
import unnamed.DiscussionCache;
import unnamed.FriendFacade;
import unnamed.MenuBuilder;
import unnamed.PhoneContactManager;
import unnamed.RecentCallAdapter;
import unnamed.RecentCallFacade;
import unnamed.RecentContactObserver;
import unnamed.CallListHelper;
import unnamed.SearchResultAdapter;

/**
 * Every listener this fragment needs points back to this one instance: view clicks, keypad keys,
 * list scrolls, item clicks and long clicks, and search-data updates. That is how the keypad, both
 * lists and the dial actions share the fields below.
 */
public class DialFragment extends BaseFragment implements View.OnClickListener,
		T9KeyBoard.OnKeyClickListener, T9KeyBoard.OnDialBtnClickListener, SearchDataCreator.SearchDataListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Message code that scheduleSearch posts to delayHandler after 2000 ms.
	 */
	private static final int STATE_SEARCH_OFF = 1;
	private static final int STATE_SEARCH_ON = 2;
	private static final int STATE_SEARCH_PENDING = 3;
	String TAG = "DialFragment";
	private static final int MODE_CALL_LIST = 1;
	private static final int MODE_DIAL = 0;
	private static final int MODE_SEARCH = 1;
	private static final int MODE_NONE = 0;

	/**
	 * Cleared when the user leaves through the group-chat button or a recent-call row, so
	 * showKeyboard does not slide the pad in on the next resume. onResume sets it back to true
	 * only after its own showKeyboard call.
	 */
	private boolean searchEnabled = true;
	/**
	 * True only until the first onResume finishes; it is passed to reportDialShow so the first
	 * display is reported apart from later ones.
	 */
	private boolean firstResume = true;

	/**
	 * showCallList writes MODE_DIAL while the recent-call list is up, and showDialPad writes
	 * MODE_SEARCH while results are up. updateListVisibility picks the visible list from this
	 * value alone.
	 */
	private int currentMode = MODE_DIAL;// 默认为显示通话记录

	// 搜索结果
	private List searchItems = new ArrayList();

	/**
	 * cursorWasVisible and selectionStart are written in onPause and read by applyPhoneNumber in
	 * onResume to put the caret back where it was; -1 means no position was saved.
	 */
	private boolean cursorWasVisible = false;
	private int selectionStart = -1;
	/**
	 * Input as last reported by the keypad; the dial, paste and statistics paths read it, and the
	 * back button resets it to an empty string.
	 */
	public String phoneNumber;
	/**
	 * phoneNumber passed through PhoneUtils.normalizePhoneNumber; it is the address used when no
	 * matching contact decides the call.
	 */
	public String normalizedNumber;
	public String pendingNumber;
	/**
	 * searchStartTime is set when a number arrives through the filter argument. dialInputNumber
	 * reports a dial only when it happens within 20000 ms of that time, and searchFromFilter picks
	 * which of two event ids is reported.
	 */
	boolean searchFromFilter = false;
	private long searchStartTime = -1;

	/**
	 * Posted once by initData to uiHandler after 100 ms; what it triggers is decided by
	 * handlerCallback.
	 */
	public static final int MSG_SEARCH_DELAY = 10;
	// 创建讨论组对话框
	Dialog startChatDialog;
	/**
	 * Created in initData on top of callListView, then released and nulled in onDestroy.
	 */
	protected ShakeController touchSlideHelper = null;

	/**
	 * Registered with AdConfigManager at the end of initData and removed in onDestroy.
	 */
	private ConfigListener configListener = new ConfigChangeListener(this);
	private ShakeController.ShakeListener touchSlideListener = new TabSwitchListener(this);

	private Activity activity;
	/**
	 * Fetched from the app controller in onViewCreated, after initData has run.
	 */
	RecentCallFacade recentCallManager;
	private Animation hideKeyboardAnimation;
	T9KeyBoard keyBoard;
	EditText numberEdit;
	private ImageView addButton;
	private XListView callListView;
	private XListView searchListView;
	private ImageView groupChatButton;
	private XRelativeLayout rootLayout;
	private PhoneContactManager callerManager;
	private Animation showKeyboardAnimation;
	private PanelCallback layoutChangeListener;
	private ImageView backButton;
	private FriendFacade friendManager;
	ImageView logoView;
	RecentCallAdapter recentCallAdapter;
	private SearchResultAdapter searchAdapter;
	private Layout ellipsisLayout;
	/**
	 * Built in onCreate on the main looper with handlerCallback, so it exists before initData
	 * posts to it through sendDelayedMessage.
	 */
	private Handler uiHandler;
	/**
	 * Receives the messages queued by scheduleSearch.
	 */
	private Handler delayHandler = new DelayHandler(this);
	private SearchDataCreator searchDataCache;
	private SearchTimeReporter searchStatistics;
	/**
	 * Read from the arguments in onActivityCreated and used once in onResume, which sets it to
	 * null afterwards.
	 */
	private String filterPhoneNumber;// 联系人过滤条件
	private ViewGroup headLayout;
	private GuideDialog guideDialog;

	private View.OnClickListener popupJoinClickListener = new ShowDialogClickListener(this);

	/**
	 * hideAnimationListener and showAnimationListener are attached once in initData to the
	 * keypad's hide and show animations.
	 */
	private Animation.AnimationListener hideAnimationListener = new HideViewAnimationListener(this);

	private Animation.AnimationListener showAnimationListener = new ShowViewAnimationListener(this);
	/**
	 * Created in initData over callListView.
	 */
	public CallListHelper callListHelper;

	RecentContactObserver recentContactObserver = new com.tencent.lightalk.RecentContactObserver(this);


	protected Handler.Callback handlerCallback = new PushBannerHandler(this);

	/**
	 * Keeps the activity for the clipboard service, the paste toasts and switchTab, which read
	 * this field rather than getActivity().
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		LaunchReporter.trace(null, "main_tab_launch_dial");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before onViewCreated, because initData posts MSG_SEARCH_DELAY
		// through it.
		uiHandler = new CallbackHandler(Looper.getMainLooper(), handlerCallback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root parameters are not resolved against
		// the container.
		return inflater.inflate(R.layout.fragment_dial, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created before view setup so that phase 0 marks its start; onResume marks phase 1, and
		// SearchTask reports through the same object.
		this.searchStatistics = new SearchTimeReporter();
		searchStatistics.markPhase(0);

		// initViews must come first, because initData attaches adapters and the ShakeController to
		// list views that initViews looks up.
		initViews(view);
		initData();
		recentCallManager = (RecentCallFacade) QCallApplication.getInstance().getAppController()
				.getService(11);
		// Registered here and removed in onDestroy.
		QCallApplication.getInstance().addListener(this.recentContactObserver);
	}

	@TargetApi(16)
	@Override
	public void onPause() {
		super.onPause();
		// isCursorVisible exists only from API 16, so on older devices cursorWasVisible keeps its
		// last stored value.
		if (DeviceUtils.hasJellyBean()) {
			cursorWasVisible = numberEdit.isCursorVisible();
		}
		selectionStart = numberEdit.getSelectionStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		// The key is removed once it is read, so the same filter number is not picked up again
		// from this arguments bundle on a later pass.
		if (arguments != null && arguments.containsKey("filter_phone_number")) {
			filterPhoneNumber = arguments.getString("filter_phone_number");
			if (filterPhoneNumber != null) {
				arguments.remove("filter_phone_number");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The typed number and caret are restored before the keypad is shown. searchEnabled is
		// reset only afterwards, so a resume after a group-chat or recent-call tap leaves the pad
		// hidden.
		applyPhoneNumber();
		showKeyboard();
		searchEnabled = true;

		searchStatistics.markPhase(1);
		// Reports the current size of searchItems, which is still 0 if LoadSearchDataTask has not
		// finished.
		searchStatistics.reportDialShow(firstResume, searchItems.size());

		firstResume = false;

		if (getArguments() != null && keyBoard != null && numberEdit != null && filterPhoneNumber != null) {
			// Matching characters are collected one at a time, so a filter of "+1 (555) 010-9999"
			// collects "+15550109999" before formatting.
			String patternString = "[0-9|\\+]";

			Pattern p = Pattern.compile(patternString);
			Matcher m = p.matcher(filterPhoneNumber);
			StringBuffer num = new StringBuffer();
			while (m.find()) {
				num.append(m.group());
			}

			String tempNumber = PhoneUtils.formatPhoneNumber(num.toString());
			// setString writes through the keypad into numberEdit, so the caret is moved to the
			// end of the formatted text afterwards.
			keyBoard.setString(tempNumber);
			if (tempNumber != null) {
				numberEdit.setSelection(tempNumber.length());
			}
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800566C", "0X800566C",
					0, 0, "", "", "", "");
			// Starts the 20-second window checked in dialInputNumber. filterPhoneNumber is set to
			// null so the next resume does not refill the pad.
			searchStartTime = System.currentTimeMillis();
			searchFromFilter = false;
			filterPhoneNumber = null;
		}
		// The guide shows at most once, because the flag is written right after the first show.
		if (!AdPrefs.isCallGuideShown()) {
			showGuideDialog();
			AdPrefs.setCallGuideShown(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each removal here pairs with a registration made in initViews, initData or
		// onViewCreated; the null checks cover a fragment destroyed before its view was built.
		if (rootLayout != null) {
			rootLayout.removeOnDrawListener(layoutChangeListener);
		}
		if (touchSlideHelper != null) {
			touchSlideHelper.release();
			touchSlideHelper = null;
		}
		if (guideDialog != null && guideDialog.isShowing()) {
			guideDialog.dismiss();
		}

		((AdConfigManager) QCallDataCenter.getInstance().getManager(5))
				.removeListener(configListener);
		QCallApplication.getInstance().removeListener(this.recentContactObserver);

	}

	private void initViews(View contentView) {
		rootLayout = (XRelativeLayout) contentView.findViewById(R.id.dial_root);
		// The draw listener is kept in a field so that onDestroy can remove the same instance.
		layoutChangeListener = new MainTabDrawListener(this);
		rootLayout.addOnDrawListener(layoutChangeListener);
		headLayout = (ViewGroup) contentView.findViewById(R.id.dial_head_layout);
		numberEdit = ((EditText) contentView.findViewById(R.id.dial_number_tv));
		addButton = ((ImageView) contentView.findViewById(R.id.dial_add_btn));
		searchListView = ((XListView) contentView.findViewById(R.id.dial_lv));
		keyBoard = ((T9KeyBoard) contentView.findViewById(R.id.dial_keyboard));
		logoView = ((ImageView) contentView.findViewById(R.id.dial_logo));
		groupChatButton = ((ImageView) contentView.findViewById(R.id.dial_group_chat));
		callListView = ((XListView) contentView.findViewById(R.id.dial_call_lv));
		backButton = ((ImageView) contentView.findViewById(R.id.dial_back));
		// Runs after keyBoard is looked up, because it attaches numberEdit to the keypad.
		setupNumberEdit();

		addButton.setOnClickListener(this);
		searchListView.setOnScrollListener(this);
		searchListView.setOnItemClickListener(this);
		keyBoard.setOnKeyClickListener(this);
		keyBoard.setOnDialBtnClickListener(this);
		backButton.setOnClickListener(this);
		groupChatButton.setOnClickListener(this);
		callListView.setOnItemLongClickListener(this);
		callListView.setOnScrollListener(this);
		callListView.setOnItemClickListener(this);
		logoView.setOnLongClickListener(new LongClickListener2(this));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupNumberEdit() {
		numberEdit.setOnClickListener(this);
		numberEdit.setOnFocusChangeListener(new FocusChangeListener(this));
		numberEdit.setOnTouchListener(new NoKeyboardTouchListener(this));
		if (DeviceUtils.hasHoneycomb()) {
			numberEdit.setTextIsSelectable(true);
		}
		// setTextIsSelectable is applied only from API 11. The IME flag stops a soft keyboard from
		// opening a full-screen extract editor over the dial screen.
		numberEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		keyBoard.setAttachEditText(numberEdit);
		numberEdit.addTextChangedListener(new NumberSearchTextWatcher(this));
	}

	/**
	 * Keeps a '+' only at index 0 and every character that Character.isDigit accepts anywhere. For
	 * example, "+86 10-1234" gives "+86101234" and "1+2" gives "12". Null or empty input returns
	 * "".
	 */
	String filterDigits(String number) {
		String str1;
		if (!TextUtils.isEmpty(number)) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < number.length(); i++) {
				if ((i == 0) && (number.charAt(0) == '+')) {
					stringBuilder.append('+');
				} else if (Character.isDigit(number.charAt(i))) {
					stringBuilder.append(number.charAt(i));
				}
			}
			str1 = stringBuilder.toString();
		} else {
			str1 = "";
		}
		return str1;
	}

	private void initData() {
		hideKeyboardAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.keyboard_hide);
		hideKeyboardAnimation.setAnimationListener(this.hideAnimationListener);
		showKeyboardAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.keyboard_show);
		showKeyboardAnimation.setAnimationListener(this.showAnimationListener);

		QCallApplication qcall = QCallApplication.getInstance();
		friendManager = (FriendFacade)qcall.getAppController().getService(2);
		callerManager = (PhoneContactManager) qcall.getAppController()
				.getService(9);
		// Adapters are created only when absent, so a rebuilt view reuses the same instances and
		// their loaded data.
		if (searchAdapter == null) {
			searchAdapter = new SearchResultAdapter(getActivity());
		}
		if (recentCallAdapter == null) {
			recentCallAdapter = new RecentCallAdapter(getActivity());
		}

		// Attached only after callListView has been found and recentCallAdapter exists; it is
		// released in onDestroy.
		touchSlideHelper = new ShakeController();
		touchSlideHelper.attach(getActivity(), callListView, recentCallAdapter);
		touchSlideHelper.setListener(touchSlideListener);

		searchListView.setAdapter(searchAdapter);
		callListView.setAdapter(recentCallAdapter);
		this.recentCallAdapter.reload();
		searchDataCache = (SearchDataCreator) QCallApplication.getInstance().getAppController()
				.getManager(22);
		searchDataCache.setListener(this);
		// An empty snapshot starts a full rebuild on a background thread. Until the rebuild
		// completes, searchItems keeps what it held before, which is empty on first creation, so
		// searches find nothing.
		List searchData = searchDataCache.getSnapshot();
		if (searchData.isEmpty()) {
			QLog.d(TAG, 4, "SearchDataCache is empty.");
			new LoadSearchDataTask().execute(new Void[0]);
		} else {
			QLog.d(TAG, 4, "SearchDataCache is not empty.");
			searchItems.clear();
			searchItems.addAll(searchData);
		}
		callListHelper = new CallListHelper(getActivity(), callListView);

		// Queued without removing an earlier copy, since initData is the only place that posts it.
		sendDelayedMessage(MSG_SEARCH_DELAY, 100l, false);
		((AdConfigManager) QCallDataCenter.getInstance()
				.getManager(5)).addListener(configListener);

	}

	/**
	 * Does nothing when phoneNumber is null or empty. Otherwise it re-extracts the number and
	 * writes it to the pad. The caret goes to the end if the cursor was hidden at pause or the
	 * saved position lies past the new text; otherwise it returns to the saved position.
	 */
	private void applyPhoneNumber() {
		if (!TextUtils.isEmpty(phoneNumber)) {
			phoneNumber = PhoneUtils.extractPhoneNumber(phoneNumber);
			keyBoard.setString(phoneNumber);
			if ((!cursorWasVisible) || (selectionStart > phoneNumber.length())) {
				// Numbers starting with "+" or "00" get the caret one place past their length:
				// "+8612" has 5 characters and gets selection 6.
				if ((phoneNumber.startsWith("+")) || (phoneNumber.startsWith("00"))) {
					numberEdit.setSelection(1 + phoneNumber.length());
				} else {
					numberEdit.setSelection(phoneNumber.length());
				}
				numberEdit.requestFocus();
				numberEdit.setCursorVisible(true);
			} else {
				// -1 means onPause never saved a position, so the caret stays where setString left
				// it.
				if (selectionStart > -1) {
					numberEdit.setSelection(selectionStart);
				}
				numberEdit.requestFocus();
				numberEdit.setCursorVisible(true);
			}

		}
	}

	/**
	 * Earlier copies are not cleared, so calling this several times within 2000 ms delivers
	 * several messages to DelayHandler.
	 */
	public void scheduleSearch() {
		delayHandler.sendEmptyMessageDelayed(STATE_SEARCH_OFF, 2000);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		// Only scroll state 1 starts the hide animation, and only while the pad is visible; every
		// other state leaves the pad alone.
		if ((i == 1) && (keyBoard.getVisibility() == View.VISIBLE)) {
			keyBoard.startAnimation(hideKeyboardAnimation);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int j, int k) {}

	@Override
	public void onKeyClick(String s, boolean isNormalKey) {
		// The keypad reports a paste request as the literal "PASTE". Other keys start a search
		// only when isNormalKey is set, and the string passed in is taken as the whole current
		// input.
		if (s.equals("PASTE")) {
			pasteFromClipboard();
		} else if (isNormalKey) {
			searchNumber(s);
		}
	}

	@Override
	public void onCharKeyClick(char c) {
		// nothing
	}

	@SuppressWarnings("deprecation")
	private void pasteFromClipboard() {
		String pasteString = null;
		// API 11 and above use the content ClipboardManager and read only the first item of the
		// primary clip; older devices read the text clipboard.
		if (DeviceUtils.hasHoneycomb()) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.activity
					.getSystemService(Activity.CLIPBOARD_SERVICE);
			if (clipboard.hasPrimaryClip()) {
				ClipData clipData = clipboard.getPrimaryClip();
				CharSequence text = clipData.getItemAt(0).getText();
				if (text != null) {
					pasteString = text.toString();
				}
			}
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this.activity
					.getSystemService(Activity.CLIPBOARD_SERVICE);
			if (clipboard.hasText()) {
				pasteString = clipboard.getText().toString();
			}
		}
		// Null, empty and whitespace-only clipboard text all show the same not-found toast, as
		// does text from which extractPhoneNumber returns nothing.
		if (TextUtils.isEmpty(pasteString) || TextUtils.isEmpty(pasteString.trim())) {
			CustomToast.makeToastRes(this.activity, R.string.t9_not_find_number,
					Toast.LENGTH_SHORT).show();
		} else {
			pasteString = PhoneUtils.extractPhoneNumber(pasteString);
			if (TextUtils.isEmpty(pasteString)) {
				CustomToast.makeToastRes(this.activity, R.string.t9_not_find_number,
						Toast.LENGTH_SHORT).show();
			} else {
				// The number is inserted at the selection end, so pasting into the middle of a
				// typed number keeps the digits on both sides.
				int position = numberEdit.getSelectionEnd();
				keyBoard.insertText(position, pasteString);
			}
		}
	}

	/**
	 * Empty input switches back to the call list but still runs a SearchTask. Its doSearch returns
	 * an empty list for empty input, so the result adapter is cleared too. Both the raw and the
	 * normalized form are passed so each item can match either one.
	 */
	private void searchNumber(String s) {
		phoneNumber = s;
		normalizedNumber = PhoneUtils.normalizePhoneNumber(phoneNumber);
		if (!TextUtils.isEmpty(phoneNumber)) {
			showDialPad();
		} else {
			showCallList();
		}
		new SearchTask().execute(new String[] { phoneNumber, normalizedNumber });
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.dial_add_btn) {
			addToContacts(numberEdit.getText().toString());
		} else if (view.getId() == R.id.dial_number_tv) {
			numberEdit.setCursorVisible(true);
			// The system soft keyboard is dismissed first, so that only the T9 pad is up after a
			// tap on the number field.
			hideSoftKeyboard(view);
			showKeyboard();
		} else if (view.getId() == R.id.dial_back) {
			// Back clears the pad and both number fields, so a later dial-button press with
			// nothing typed recalls the last called number.
			showCallList();
			hideKeyboard();
			keyBoard.clearText();
			phoneNumber = "";
			normalizedNumber = "";
		} else if (view.getId() == R.id.dial_group_chat) {
			// Leaving for the member selector clears searchEnabled, so the pad stays down when
			// this tab resumes.
			searchEnabled = false;
			Bundle data = new Bundle();
			MemberSelectorFragment.startSelector(getActivity(), data,
					3, null, null, null, null);
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800600F",
					"0X800600F", 0, 0, "", "", "", "");
		} else if (view.getId() == R.id.start_guide_animation) {
			// The animation, picture and first-tab targets close the guide only once
			// guideDialog.animationDone is set. The other three tab targets close it at any time
			// and then switch from tab 0 to tab 1, 2 or 3.
			if (guideDialog != null && guideDialog.isShowing() && guideDialog.animationDone) {
				guideDialog.dismiss();
			}
		} else if (view.getId() == R.id.start_guide_animation_pic) {
			if (guideDialog != null && guideDialog.isShowing() && guideDialog.animationDone) {
				guideDialog.dismiss();
			}
		} else if (view.getId() == R.id.first_tab) {
			if (guideDialog != null && guideDialog.isShowing() && guideDialog.animationDone) {
				guideDialog.dismiss();
			}
		} else if (view.getId() == R.id.second_tab) {
			if (guideDialog != null && guideDialog.isShowing()) {
				guideDialog.dismiss();
				switchTab(0, 1);
			}
		} else if (view.getId() == R.id.third_tab) {
			if (guideDialog != null && guideDialog.isShowing()) {
				guideDialog.dismiss();
				switchTab(0, 2);
			}
		} else if (view.getId() == R.id.fourth_tab) {
			if (guideDialog != null && guideDialog.isShowing()) {
				guideDialog.dismiss();
				switchTab(0, 3);
			}
		}
	}

	/**
	 * "input_method" is the value of Context.INPUT_METHOD_SERVICE.
	 */
	void hideSoftKeyboard(View view) {
		((InputMethodManager) getActivity()
				.getSystemService("input_method"))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Built once and kept in startChatDialog, so later calls only show it again; nothing is shown
	 * while the activity is finishing.
	 */
	private void showStartChatDialog() {
		if (getActivity().isFinishing()) {
			return;
		}

		if (startChatDialog == null) {
			startChatDialog = new Dialog(getActivity(),
					R.style.start_discuss_dialog_style);
			startChatDialog.setContentView(R.layout.start_chat);
			View startChatView = startChatDialog.getWindow().getDecorView();
			startChatDialog.setCanceledOnTouchOutside(false);
			Window window = startChatDialog.getWindow();
			window.setGravity(Gravity.TOP);
			// 设置窗口进入或退出动画
			window.setWindowAnimations(R.style.AppBaseTheme);
			// 设置窗口大小
			WindowManager.LayoutParams lay = window.getAttributes();

			// A full-width, full-height window anchored at the top, so the dialog's own blank
			// areas receive taps around its content; touching outside does not cancel it.
			lay.width = WindowManager.LayoutParams.MATCH_PARENT;
			lay.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lay);

			startChatView.findViewById(R.id.start_discuss_blank_title_clickable).setOnClickListener(
					new DismissPopupListener(this));
			startChatView.findViewById(R.id.start_discuss_blank).setOnClickListener(
					new DismissPopupOnClickListener2(this));
			startChatView.findViewById(R.id.create_discussion).setOnClickListener(
					new DismissAndOpenListener(this));

			startChatView.findViewById(R.id.popup_join_btn).setOnClickListener(
					popupJoinClickListener);
		}
		startChatDialog.show();
	}

	private void showCallList() {
		logoView.setVisibility(View.VISIBLE);
		groupChatButton.setVisibility(View.VISIBLE);
		numberEdit.setVisibility(View.GONE);
		searchListView.setVisibility(View.INVISIBLE);
		callListView.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		addButton.setVisibility(View.INVISIBLE);
		currentMode = MODE_DIAL;
	}

	private void showDialPad() {
		logoView.setVisibility(View.INVISIBLE);
		groupChatButton.setVisibility(View.INVISIBLE);
		numberEdit.setVisibility(View.VISIBLE);
		searchListView.setVisibility(View.VISIBLE);
		callListView.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.VISIBLE);
		currentMode = MODE_SEARCH;
	}

	/**
	 * Changes only the two lists, not the head views that showCallList and showDialPad also set.
	 */
	final void updateListVisibility() {
		if (currentMode == MODE_DIAL) {
			callListView.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.INVISIBLE);
		} else {
			callListView.setVisibility(View.INVISIBLE);
			searchListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// checkBalance starts true and is cleared for rows that never offer a balance choice.
		// These are search rows of type 2, 3 or 4, the recent-call row of type 10005, any recent
		// call while the account's card is in popup mode, and views with any other tag.
		boolean checkBalance = true;
		if (view.getTag() instanceof SearchResultAdapter.SearchResultHolder) {
			SearchResultAdapter.SearchResultHolder holder = (SearchResultAdapter.SearchResultHolder) view.getTag();
			SearchItem searchItem = holder.item;
			if (searchItem.type == 2) {
				checkBalance = false;
			} else if (searchItem.type == 3) {
				checkBalance = false;
			} else if (searchItem.type == 4) {
				checkBalance = false;
			}

		} else if (view.getTag() instanceof RecentCallAdapter.CallViewHolder) {
			CardManager cardManager = (CardManager) QCallApplication
					.getInstance()
					.getAppController()
					.getService(4);
			CardQCall cardQCall = cardManager.getCall(QCallApplication.getInstance()
					.getAccountId());
			// A missing card counts as popup mode.
			boolean isPopup = true;
			if (cardQCall != null) {
				isPopup = cardQCall.isPopup == 0 ? false : true;
			}
			RecentCallAdapter.CallViewHolder holder = (RecentCallAdapter.CallViewHolder) view.getTag();
			RecentCall call = holder.call;
			if (call != null && call.type == 10005) {
				checkBalance = false;
			} else if (isPopup) {
				checkBalance = false;
			}
		} else {
			checkBalance = false;
		}

		// Without a team balance, or when no choice is needed, the row is dialled straight away on
		// personal balance with card id 0.
		if (!checkBalance || !AccountProvider.hasTeamBalance()) {
			dialFromItem(view, false, 0);
			return;
		}
		// 显示余额选择窗
		CallTipsDialog.CallTipsBuilder builder = CallTipsDialog.CallTipsBuilder.newBuilder().setCancelable(true)
				.setTitle(getActivity().getString(R.string.select_balance_account_type))
				.setButtonTexts(
						getActivity().getString(R.string.balance_account_type_personal),
						getActivity().getString(R.string.balance_account_type_team),
						getActivity().getString(R.string.select_balance_account_team));
		CallTipsDialog tipsDialog = builder.build();
		// The chosen option comes back through ViewAnimationCallback, which is given the tapped
		// view.
		tipsDialog.setListener(new ViewAnimationCallback(this, view));
		tipsDialog.show(getActivity().getSupportFragmentManager(), "");
	}

	/**
	 * Dispatches on the row's tag: a search row is dialled by its type, a recent-call row by its
	 * call type and the card's popup flag. On the requests that carry them, useTeamMpBalance
	 * becomes accountType 3 (otherwise 1) and balanceCardId becomes accountId.
	 */
	void dialFromItem(View view, boolean useTeamMpBalance, long balanceCardId) {
		VideoUtils.RequestParam param = null;
		if (view.getTag() instanceof SearchResultAdapter.SearchResultHolder) {
			SearchResultAdapter.SearchResultHolder holder = (SearchResultAdapter.SearchResultHolder) view.getTag();
			SearchItem searchItem = holder.item;

			// 搜索结果行里点击
			if (searchItem.type == 1) {
				// Priority 10000 rows need the network. The free-call type comes from the stored
				// friend, or 2 when no friend is found.
				if (searchItem.priority == 10000) {
					if (!NetworkUtils.isNetworkAvailable(getActivity())) {
						CustomToast.makeToastRes(getActivity(),
								R.string.net_error_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					Friend friend = friendManager.getFriendByUin(searchItem.uin);
					int freeCallType = (friend == null) ? 2 : friend.getFreeType();
					param = new VideoUtils.RequestParam(10000,
							freeCallType, searchItem.uin, searchItem.uin, null,
							searchItem.phoneNumber, searchItem.getDisplayName(), 0, 0);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.originalClass = null;
					param.originalBundle = null;
					param.dialFragment = this;
					param.accountType = (useTeamMpBalance ? 3 : 1);
					param.accountId = balanceCardId;
					VideoUtils.startVideo(param);
				} else if (searchItem.priority == 10003) {
					// choosePhone picks between the stored and the displayed form of the number;
					// freeType is then set to 3 when isPstnEnabled() is true and to 1 otherwise.
					String address = PhoneUtils.choosePhone(searchItem.phoneNumber,
							searchItem.displayNumber);
					param = new VideoUtils.RequestParam(10003,
							1, address, null, null,
							searchItem.phoneNumber, searchItem.getDisplayName(), 0, 0);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.originalClass = null;
					param.originalBundle = null;
					param.dialFragment = this;
					param.accountType = (useTeamMpBalance ? 3 : 1);
					param.accountId = balanceCardId;
					if (QCallUtils.isPstnEnabled()) {
						param.freeType = 3;
					} else {
						param.freeType = 1;
					}
					VideoUtils.startVideo(param);
				}
				// The typed input, not the row's number, is saved as the last call number.
				AdPrefs.setLastCallNumber(phoneNumber);
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C10",
						"0X8005C10", 5, 0, "", "", "", "");
			} else if (searchItem.type == 2) {
				param = new VideoUtils.RequestParam(
						0,
						4, searchItem.uin,
						null,
						searchItem.uinValue,
						null, searchItem.getDisplayName(),
						0, 0);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.originalClass = null;
				param.originalBundle = null;
				param.dialFragment = this;
				VideoUtils.startVideo(param);
				AdPrefs.setLastCallNumber(phoneNumber);
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C11",
						"0X8005C11", 0, 0, "", "", "", "");
			} else if (searchItem.type == 3) {
				// Type 3 rows branch on callType. 0 builds the same request as type 2, and 10003
				// builds a phone request that uses phoneDigits as its display name.
				if (searchItem.callType == 0) {
					param = new VideoUtils.RequestParam(
							0,
							4, searchItem.uin,
							null,
							searchItem.uinValue,
							null, searchItem.getDisplayName(),
							0, 0);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.originalClass = null;
					param.originalBundle = null;
					param.dialFragment = this;
					VideoUtils.startVideo(param);
					StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C11",
							"0X8005C11", 0, 0, "", "", "", "");
				} else if (searchItem.callType == 10003) {
					param = new VideoUtils.RequestParam(
							10003,
							3, searchItem.uin,
							null, null, searchItem.phoneNumber,
							searchItem.phoneDigits, 0,
							0);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.dialFragment = this;
					param.accountType = (useTeamMpBalance ? 3 : 1);
					param.accountId = balanceCardId;
					if (QCallUtils.isPstnEnabled()) {
						param.freeType = 3;
					} else {
						param.freeType = 1;
					}
					VideoUtils.startVideo(param);
					StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C10",
							"0X8005C10", 5, 0, "", "", "", "");
				}
				AdPrefs.setLastCallNumber(phoneNumber);
			} else if (searchItem.type == 4) {
				// A uin that fails isValidUin is rejected, and when the account is bound, a call
				// to the account's own number is refused.
				if (!StringUtils.isValidUin(searchItem.uin)) {
					CustomToast.makeToastRes(getActivity(),
							R.string.t9_not_invalid_qq, Toast.LENGTH_SHORT).show();
					return;
				}
				if (BaseApplicationImp.getInstance().isBinded()) {
					String qqNumber = QCallApplication.getInstance().getAccount().getQQNum();
					if (searchItem.uin.equals(qqNumber)) {
						CustomToast.makeToastRes(getActivity(),
								R.string.t9_disable_call_self_qq, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				QFriend friend = ((FriendFacade) QCallApplication.getInstance().getAppController()
						.getService(2))
						.getQFriend(searchItem.uin);
				// The display name falls back from the remark to the name when the remark is
				// empty, and to the raw uin when no friend is stored.
				String dispName = friend != null
						? (TextUtils.isEmpty(friend.remark) ? friend.name : friend.remark)
						: searchItem.uin;
				AdPrefs.setLastCallNumber(phoneNumber);

				param = new VideoUtils.RequestParam(
						0,
						4, searchItem.uin,
						null, searchItem.uin, null, dispName,
						0, 0);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.originalClass = null;
				param.originalBundle = null;
				param.dialFragment = this;
				VideoUtils.startVideo(param);
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C11", "0X8005C11", 0, 0, "", "", "", "");
			} else if (searchItem.type == 6) {
				// Type 6 rows dial the top result instead when it is an exact match; otherwise
				// they dial normalizedNumber directly as a phone request.
				searchItem = (SearchItem) searchAdapter.getTopItem();
				if (searchItem != null && searchItem.exactMatch) {// 当完全匹配时按之前的号码逻辑进行音视频
					dialSearchItem(searchItem, useTeamMpBalance, balanceCardId);

					StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C10", "0X8005C10", 0, 0, "", "", "", "");
				} else {
					String address = normalizedNumber;
					param = new VideoUtils.RequestParam(10003, 3, address, null, null, address, address, 0, 0);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.dialFragment = this;
					param.accountType = (useTeamMpBalance ? 3 : 1);
					param.accountId = balanceCardId;
					if (QCallUtils.isPstnEnabled()) {
						param.freeType = 3;
					} else {
						param.freeType = 1;
					}
					VideoUtils.startVideo(param);
				}

				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C10", "0X8005C10", 5, 0, "", "", "", "");
			} else if (searchItem.type == 5) {
				// Type 5 rows branch on memberType. 0 calls by uin with free type 2 after a
				// network check, and 1 calls the row's phone number.
				if (searchItem.memberType == 0) {
					if (!NetworkUtils.isNetworkAvailable(getActivity())) {
						CustomToast.makeToastRes(getActivity(),
								R.string.net_error_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					friendManager.getFriendByUin(searchItem.uin);
					param = new VideoUtils.RequestParam(10000,
							2, searchItem.uin,
							searchItem.uin, null, searchItem.phoneNumber,
							searchItem.getDisplayName(), 0, 0);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.originalClass = null;
					param.originalBundle = null;
					param.dialFragment = this;
					param.accountType = (useTeamMpBalance ? 3 : 1);
					param.accountId = balanceCardId;
					VideoUtils.startVideo(param);
				} else if (searchItem.memberType == 1) {
					param = new VideoUtils.RequestParam(
							10003,
							1, searchItem.phoneNumber,
							null, null, searchItem.phoneNumber,
							searchItem.getDisplayName(), 0, 0);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.originalClass = null;
					param.originalBundle = null;
					param.dialFragment = this;
					param.accountType = (useTeamMpBalance ? 3 : 1);
					param.accountId = balanceCardId;
					if (QCallUtils.isPstnEnabled()) {
						param.freeType = 3;
					} else {
						param.freeType = 1;
					}
					VideoUtils.startVideo(param);
				}
				AdPrefs.setLastCallNumber(phoneNumber);
			}
		} else if (view.getTag() instanceof RecentCallAdapter.CallViewHolder) {
			// Tapping a recent call clears searchEnabled, so the pad does not slide back in on
			// return.
			searchEnabled = false;
			RecentCallAdapter.CallViewHolder holder = (RecentCallAdapter.CallViewHolder) view.getTag();
			RecentCall call = holder.call;
			if (call != null) {
				if (call.type == 10005) {
					// Type 10005 rows hand the adapter's link to JumpParser; nothing happens when
					// getLinkUrl returns null.
					String url = recentCallAdapter.getLinkUrl();
					if (url != null) {
						JumpAction jumpAction = JumpParser.parse(getActivity(), url);
						if (jumpAction != null) {
							jumpAction.isAvailable();
						}
						StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005D0A",
								"0X8005D0A", 0, 0, "", "", "", "");
					}
				} else {
					CardManager cardManager = (CardManager) QCallApplication
							.getInstance()
							.getAppController()
							.getService(4);
					CardQCall cardQCall = cardManager.getCall(QCallApplication.getInstance()
							.getAccountId());
					boolean isPopup = true;
					if (cardQCall != null) {
						isPopup = cardQCall.isPopup == 0 ? false : true;
					}
					DebugLog.log(TAG, "doCall|isPopup:%b", new Object[] { Boolean.valueOf(isPopup) });
					// In popup mode the call is routed by its type to the multi-party starter or a
					// dialog; otherwise VideoUtils.doCall places it with the chosen pay type.
					if (isPopup) {
						if (call.type == 3001) {
							// msgStatus 0 re-invites using the extraInfo of the stored video
							// message; a missing record is only logged.
							if (call.msgStatus == 0) {
								MessageRecord mr = MessageFacade
										.getInstance()
										.getRecordByUniseq(call.uin,
												call.type, call.msgId);
								if (mr != null) {
									if (mr instanceof MessageForVideo) {
										MessageForVideo mfv = (MessageForVideo) mr;
										VideoUtils.inviteMultiChat(getActivity(),
												call.uin, mfv.extraInfo);
									}
								} else {
									DebugLog.log(
											TAG,
											"doCall|mr is null. uin:%s, type:%d, msgId:%d",
											new Object[] { call.uin,
													Integer.valueOf(3001),
													Long.valueOf(call.msgId) });
								}
							} else {
								String mSelf = QCallApplication
										.getInstance()
										.getAccountId();
								DiscussionCache disCache = (DiscussionCache) QCallApplication
										.getInstance()
										.getAppController()
										.getManager(17);
								// Members are sorted by name before the chooser list is built, and
								// the current account's own entry is left out of the list passed
								// to StartMultiAudio.
								List<DiscussionMember> members = disCache
										.getMembers(call.uin);
								Collections.sort(members, FriendSortUtils.NAME_COMPARATOR);

								ArrayList<ChooserInfo> list = new ArrayList<ChooserInfo>();
								ChooserInfo self = new ChooserInfo();
								for (DiscussionMember member : members) {
									if (mSelf.equals(member.memberuin)) {
										self.uin = member.memberuin;
										self.setPhone(member.phone);
										self.name = member.membernickname;
										self.uinType = 10000;
									} else {
										ChooserInfo info = new ChooserInfo();
										// For user_type 0, the member uin stays the uin and the
										// phone stays the phone, with uinType 10000. For any other
										// user_type the two are swapped and uinType is 10003.
										info.uin = (member.user_type == 0 ? member.memberuin
												: member.phone);
										info.setPhone(member.user_type == 0 ? member.phone
												: member.memberuin);
										info.uinType = (member.user_type == 0 ? 10000
												: 10003);
										info.name = member.membernickname;
										list.add(info);
									}
								}
								StartMultiAudio.start(getActivity(), list,
										3001, call.uin,
										false, 5);
							}
						} else if (call.type == 3000) {
							// Type 3000 entries show the group_chat_invalid dialog, whose listener
							// is given this fragment and the call.
							DialogUtil
									.createDialog(
											getActivity(),
											230,
											"",
											getActivity().getString(R.string.group_chat_invalid),
											new DeleteRecentCallListener2(this, call),
											null)
									.show();
						} else {
							// Every other type starts a one-member chooser. A type 10003 entry
							// whose uin maps to a friend uses the friend's display name instead of
							// the call's nickname.
							ArrayList<ChooserInfo> infos = new ArrayList<ChooserInfo>();
							ChooserInfo info = new ChooserInfo();
							info.uinType = call.type;
							info.name = ContactUtils.getNicknameByRecentCall(call);
							info.setPhone(call.phoneNum);
							info.uin = call.uin;
							if (call.type == 10003) {
								Friend friend = friendManager.getFriendInfo(call.uin);
								if (friend != null) {
									info.name = ContactUtils.getFriendDisplayName(friend);
								}
							}
							infos.add(info);
							StartMultiAudio.start(getActivity(), infos, call.type, null, false,
									5);
						}
					} else {
						int freeCardPayType = useTeamMpBalance ? 3 : 1;
						VideoUtils.doCall(getActivity(), call, freeCardPayType, balanceCardId);
					}
				}
			}
		}
	}

	/**
	 * Works on call.clone(). A type 10003 call whose uin has a friend record comes back as type
	 * 10000 under the friend's qcallUin; any other call comes back with its fields as cloned.
	 */
	private RecentCall normalizeCall(RecentCall call) {
		RecentCall ret = (RecentCall) call.clone();
		if (call.type == 10003) {
			Friend friend = friendManager.getFriendInfo(call.uin);
			if (friend != null) {
				ret.type = 10000;
				ret.uin = friend.qcallUin;
			}
		}
		return ret;
	}

	/**
	 * Opens the system insert-or-edit contact screen with the number prefilled; an empty number
	 * does nothing.
	 */
	private void addToContacts(String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
			intent.setType("vnd.android.cursor.item/contact");
			intent.putExtra("phone", phoneNumber);
			startActivity(intent);
		}
	}

	/**
	 * There are three outcomes. Offline shows a toast placed by the title bar height. With input,
	 * it dials after the self-number check and an optional balance choice. With no input, it
	 * recalls the last called number into the pad with the caret hidden.
	 */
	@Override
	public void onDialBtnClick(String number) {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			CustomToast.makeToastRes(getActivity(), R.string.failedconnection,
					Toast.LENGTH_SHORT).showToastAndGet(getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
			return;
		} else if (!TextUtils.isEmpty(phoneNumber)) {
			// Saved before the self-number check, so even a refused self call is what the next
			// empty press recalls.
			AdPrefs.setLastCallNumber(this.phoneNumber);
			PhoneUtils.loadSelfPhone();
			if (PhoneUtils.isSelfPhone(phoneNumber)) {
				CustomToast.makeToastRes(getActivity(), R.string.t9_disable_call_self_phone,
						Toast.LENGTH_SHORT).showToastAndGet(getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
				return;
			}
			boolean checkBalance = true;
			SearchItem searchItem = (SearchItem) searchAdapter.getTopItem();
			// Only an exact top match of type 2 or 3 skips the balance choice; with no exact match
			// the input is treated as a plain number.
			if (searchItem != null && searchItem.exactMatch) {

				if (searchItem.type == 2) {
					checkBalance = false;
				} else if (searchItem.type == 3) {
					checkBalance = false;
				}

			}
			if (!checkBalance || !AccountProvider.hasTeamBalance()) {
				dialInputNumber(false, 0l);
				return;
			}
			// 显示余额选择窗
			CallTipsDialog.CallTipsBuilder builder = CallTipsDialog.CallTipsBuilder.newBuilder().setCancelable(true)
					.setTitle(getActivity().getString(R.string.select_balance_account_type))
					.setButtonTexts(
							getActivity().getString(R.string.balance_account_type_personal),
							getActivity().getString(R.string.balance_account_type_team),
							getActivity().getString(R.string.select_balance_account_team));
			CallTipsDialog tipsDialog = builder.build();
			tipsDialog.setListener(new AnimationCallback(this));
			tipsDialog.show(getActivity().getSupportFragmentManager(), "");

		} else {
			String str = AdPrefs.getLastCallNumber();
			keyBoard.setString(str);
			numberEdit.setSelection(str.length());
			numberEdit.setCursorVisible(false);
		}
	}

	/**
	 * An exact top match is dialled as that item. Otherwise the input must pass
	 * isValidInternationalNumber. A type 1 top match with a phone number is then used only when a
	 * friend or contact is found by normalizedNumber, and anything left is dialled as a phone
	 * request to normalizedNumber.
	 */
	void dialInputNumber(boolean useTeamPayType, long balanceCardId) {
		VideoUtils.RequestParam param = null;
		SearchItem searchItem = (SearchItem) searchAdapter.getTopItem();
		if (searchItem != null && searchItem.exactMatch) {
			dialSearchItem(searchItem, useTeamPayType, balanceCardId);
		} else {
			if (!SearchHelper.isValidInternationalNumber(this.phoneNumber)) {
				CustomToast.makeToastRes(getActivity(),
						R.string.t9_not_invalid_qq, Toast.LENGTH_SHORT).show();
				return;
			}

			if ((searchItem != null) && (!TextUtils.isEmpty(searchItem.phoneNumber))
					&& (searchItem.type == 1)) {

				if (searchItem.priority == 10000) {
					Friend friend = friendManager.getFriendInfo(normalizedNumber);
					if (friend != null) {
						int freeCallType = (friend == null) ? 2 : friend.getFreeType();
						param = new VideoUtils.RequestParam(10000,
								freeCallType,
								searchItem.uin,
								searchItem.uin, null, searchItem.phoneNumber,
								searchItem.getDisplayName(), 0, 0);
						param.context = getActivity();
						param.isAudio = true;
						param.checkShield = false;
						param.needNotice = true;
						param.originalClass = null;
						param.originalBundle = null;
						param.dialFragment = this;
						param.accountType = (useTeamPayType ? 3 : 1);
						param.accountId = balanceCardId;
						VideoUtils.startVideo(param);
						// This return and the one in the contact branch skip the statistics at the
						// end; only the exact-match and raw-number paths report.
						return;
					}
				} else if (searchItem.priority == 10003
						&& callerManager.getFirstContactByCode(normalizedNumber) != null) {
					String address = PhoneUtils.choosePhone(searchItem.phoneNumber,
							searchItem.displayNumber);
					param = new VideoUtils.RequestParam(10003,
							1, address,
							null, null, searchItem.phoneNumber,
							searchItem.getDisplayName(), 0, 0);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.originalClass = null;
					param.originalBundle = null;
					param.dialFragment = this;
					param.accountType = (useTeamPayType ? 3 : 1);
					param.accountId = balanceCardId;
					if (QCallUtils.isPstnEnabled()) {
						param.freeType = 3;
					} else {
						param.freeType = 1;
					}
					VideoUtils.startVideo(param);
					return;
				}
			}

			param = new VideoUtils.RequestParam(10003,
					3, normalizedNumber,
					null, null, normalizedNumber, normalizedNumber, 0, 0);
			param.context = getActivity();
			param.isAudio = true;
			param.checkShield = false;
			param.needNotice = true;
			param.dialFragment = this;
			param.accountType = (useTeamPayType ? 3 : 1);
			param.accountId = balanceCardId;
			if (QCallUtils.isPstnEnabled()) {
				param.freeType = 3;
			} else {
				param.freeType = 1;
			}
			VideoUtils.startVideo(param);
		}
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C10", "0X8005C10",
				4, 0, "", "", "", "");
		long currentTime = System.currentTimeMillis();
		// For example, a filter applied at time t and a dial at t + 15000 ms is reported. A dial
		// at t + 25000 ms is not, nor is any dial while searchStartTime is still -1.
		if ((searchStartTime > 0) && (currentTime - searchStartTime <= 20000L)) {
			if (searchFromFilter) {
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800566E",
						"0X800566E", 0, 0, "", "", "", "");
			} else {
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800566D",
						"0X800566D", 0, 0, "", "", "", "");
			}
		}
	}

	/**
	 * Dials a matched item with network toasts only, without statistics or saving the last number.
	 * It handles types 1, 2, 3 and 5; any other type builds no request.
	 */
	private void dialSearchItem(SearchItem searchItem, boolean useTeamMpBalance, long balanceCardId) {
		VideoUtils.RequestParam param = null;
		if (searchItem.type == 1) {
			// Follows the type 1 branches of dialFromItem, except that the 10000 branch fetches
			// FriendFacade from the app controller instead of using friendManager.
			if (searchItem.priority == 10003) {
				String address = PhoneUtils.choosePhone(searchItem.phoneNumber,
						searchItem.displayNumber);
				param = new VideoUtils.RequestParam(10003,
						1, address, null, null,
						searchItem.phoneNumber, searchItem.getDisplayName(), 0, 0);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.dialFragment = this;
				param.accountType = (useTeamMpBalance ? 3 : 1);
				param.accountId = balanceCardId;
				if (QCallUtils.isPstnEnabled()) {
					param.freeType = 3;
				} else {
					param.freeType = 1;
				}
				VideoUtils.startVideo(param);
			} else if (searchItem.priority == 10000) {
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					CustomToast.makeToastRes(getActivity(),
							R.string.net_error_tip, Toast.LENGTH_SHORT).show();
					return;
				}
				Friend friend = ((FriendFacade) QCallApplication.getInstance().getAppController()
						.getService(2)).getFriendByUin(searchItem.uin);
				int freeCallType = (friend == null) ? 2 : friend.getFreeType();
				param = new VideoUtils.RequestParam(10000,
						freeCallType, searchItem.uin, searchItem.uin, null,
						searchItem.phoneNumber, searchItem.getDisplayName(), 0, 0);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.dialFragment = this;
				param.accountType = (useTeamMpBalance ? 3 : 1);
				param.accountId = balanceCardId;
				VideoUtils.startVideo(param);
			}
		} else if (searchItem.type == 2) {
			param = new VideoUtils.RequestParam(0,
					4, searchItem.uin, null,
					searchItem.uinValue, null, searchItem.getDisplayName(),
					0, 0);
			param.context = getActivity();
			param.isAudio = true;
			param.checkShield = false;
			param.needNotice = true;
			param.dialFragment = this;
			VideoUtils.startVideo(param);
		} else if (searchItem.type == 3) {
			if (searchItem.callType == 0) {
				param = new VideoUtils.RequestParam(0,
						4, searchItem.uin, null,
						searchItem.uinValue, null, searchItem.getDisplayName(),
						0, 0);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.dialFragment = this;
				VideoUtils.startVideo(param);
			} else if (searchItem.callType == 10003) {
				param = new VideoUtils.RequestParam(10003,
						3, searchItem.uin, null,
						null, searchItem.phoneNumber,
						searchItem.phoneDigits, 0, 0);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.dialFragment = this;
				param.accountType = (useTeamMpBalance ? 3 : 1);
				param.accountId = balanceCardId;
				if (QCallUtils.isPstnEnabled()) {
					param.freeType = 3;
				} else {
					param.freeType = 1;
				}
				VideoUtils.startVideo(param);
			}
		} else if (searchItem.type == 5) {
			if (searchItem.memberType == 0) {
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					CustomToast.makeToastRes(getActivity(),
							R.string.net_error_tip, Toast.LENGTH_SHORT).show();
					return;
				}
				param = new VideoUtils.RequestParam(10000,
						2, searchItem.uin,
						searchItem.uin, null, searchItem.phoneNumber,
						searchItem.getDisplayName(), 0, 0);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.originalClass = null;
				param.originalBundle = null;
				param.dialFragment = this;
				param.accountType = (useTeamMpBalance ? 3 : 1);
				param.accountId = balanceCardId;
				VideoUtils.startVideo(param);
			} else if (searchItem.memberType == 1) {
				param = new VideoUtils.RequestParam(10003,
						1, searchItem.phoneNumber,
						null, null, searchItem.phoneNumber,
						searchItem.getDisplayName(), 0, 0);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.originalClass = null;
				param.originalBundle = null;
				param.dialFragment = this;
				param.accountType = (useTeamMpBalance ? 3 : 1);
				param.accountId = balanceCardId;
				if (QCallUtils.isPstnEnabled()) {
					param.freeType = 3;
				} else {
					param.freeType = 1;
				}
				VideoUtils.startVideo(param);
			}
		}
	}

	/**
	 * Only callListView registers this listener, so the item is a RecentCall. Type 10005 gets the
	 * guide title and the delete-tab label, and every other type gets the caller's nickname and
	 * the delete label. The single entry uses id 0 and is handled by RecentCallOptionListener.
	 */
	@Override
	public boolean onItemLongClick(AdapterView listView, View view, int pos, long id) {
		RecentCall call = (RecentCall) listView.getItemAtPosition(pos);
		MenuBuilder builder = new MenuBuilder();
		if (call.type != 10005) {
			builder.setTitle(ContactUtils.getNicknameByRecentCall(call));
			builder.add(0, getString(R.string.call_menu_delete));
		} else if (call.type == 10005) {
			builder.setTitle(recentCallAdapter.getGuideTitle());
			builder.add(0, getString(R.string.call_menu_delete_tab));
		}
		DialogUtil.createMenuDialog(getActivity(),
				builder,
				new RecentCallOptionListener(this, call)).show();
		return false;
	}

	@Override
	public void onSearchDataUpdated() {
		QLog.d("DialFragment", 4, "onT9SearchDateUpdate..");
		searchItems.clear();
		searchItems.addAll(searchDataCache.getSnapshot());
	}

	/**
	 * Returns true when it starts the show animation and false when it starts the hide one.
	 */
	public boolean toggleKeyboard() {
		boolean ret;
		if (keyBoard.getVisibility() == View.VISIBLE) {
			keyBoard.startAnimation(hideKeyboardAnimation);
			ret = false;
		} else {
			keyBoard.startAnimation(showKeyboardAnimation);
			ret = true;
		}
		return ret;
	}

	/**
	 * Skipped while searchEnabled is false, and when the pad is already visible, so a running
	 * animation is not restarted.
	 */
	public void showKeyboard() {
		if ((keyBoard.getVisibility() != View.VISIBLE) && searchEnabled) {
			keyBoard.startAnimation(showKeyboardAnimation);
		}
	}

	/** A call placed from the dial pad went out: the pad goes down. */
	public void onCallStarted() {
		hideKeyboard();
	}

	private void hideKeyboard() {
		if (keyBoard.getVisibility() == View.VISIBLE) {
			keyBoard.startAnimation(hideKeyboardAnimation);
		}
	}

	/**
	 * Caches the first layout it gets and checks the last line's ellipsis count on that cached
	 * layout for every later call, whatever textView is passed. If there is no layout yet, it
	 * returns false.
	 */
	private boolean hasEllipsis(TextView textView) {
		boolean b;
		if (ellipsisLayout == null) {
			ellipsisLayout = textView.getLayout();
		}
		if (ellipsisLayout != null) {
			int i = ellipsisLayout.getLineCount();
			if (ellipsisLayout.getEllipsisCount(i - 1) > 0) {
				b = true;
			} else {
				b = false;
			}
		} else {
			b = false;
		}
		return b;
	}

	/**
	 * With removePrevious, any queued message with the same code is dropped first so only the
	 * newest delay counts; without it, copies build up.
	 */
	void sendDelayedMessage(int what, long delay, boolean removePrevious) {
		if (removePrevious) {
			uiHandler.removeMessages(what);
		}
		uiHandler.sendEmptyMessageDelayed(what, delay);
	}

	// Builds the call parameters for a recent call entry
	public void prepareCall(RecentCall call) {
		// Offline shows a toast, and type 3001 builds nothing. Type 10000 uses the friend's free
		// type or 2. Type 10003 becomes a 10000 request under the friend's qcallUin when a friend
		// exists; otherwise it is a phone request with freeType 3 or 1 by isPstnEnabled. Any other
		// type uses the call's own type and free type.
		int defaultFreeType = 2;
		if (call != null) {
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				CustomToast.makeToastRes(getActivity(), R.string.net_error_tip, Toast.LENGTH_SHORT).show();
			} else if (call.type != 3001) {
				if (call.type == 10000) {
					Friend friend = ((FriendFacade) QCallApplication.getInstance().getAppController()
							.getService(2)).getFriendByUin(call.uin);
					int freeCallType = friend != null ? friend.getFreeType() : defaultFreeType;
					VideoUtils.RequestParam param = new VideoUtils.RequestParam(10000, freeCallType, call.uin,
							call.uin, null, call.phoneNum, call.displayName, 0, 0L);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.dialFragment = this;
				} else if (call.type == 10003) {
					Friend friend = ((FriendFacade) QCallApplication.getInstance().getAppController()
							.getService(2)).getFriendInfo(call.uin);
					if (friend != null) {
						VideoUtils.RequestParam param = new VideoUtils.RequestParam(10000, friend.getFreeType(),
								friend.qcallUin, friend.qcallUin, null, friend.phoneNum, call.displayName, 0, 0L);
						param.context = getActivity();
						param.isAudio = true;
						param.checkShield = false;
						param.needNotice = true;
						param.dialFragment = this;
					} else {
						VideoUtils.RequestParam param = new VideoUtils.RequestParam(10003, 3, call.uin, null, null,
								call.phoneNum, call.displayName, 0, 0L);
						param.context = getActivity();
						param.isAudio = true;
						param.checkShield = false;
						param.needNotice = true;
						param.dialFragment = this;
						if (QCallUtils.isPstnEnabled()) {
							param.freeType = 3;
						} else {
							param.freeType = 1;
						}
					}
				} else {
					VideoUtils.RequestParam param = new VideoUtils.RequestParam(call.type, call.getFreeType(),
							call.uin, call.uin, null, null, null, 0, 0L);
					param.context = getActivity();
					param.isAudio = true;
					param.checkShield = false;
					param.needNotice = true;
					param.originalClass = DialFragment.class;
				}
			}
		}
	}

	/**
	 * Runs rebuildAllData off the main thread, then replaces searchItems in onPostExecute on the
	 * main thread, the same thread where SearchTask copies it.
	 */
	private class LoadSearchDataTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return loadData((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			applyData((List) result);
		}

		protected List loadData(Void... arrayOfVoid) {
			return searchDataCache.rebuildAllData();
		}

		/**
		 * Clears and then adds, so an empty rebuild leaves searchItems empty.
		 */
		protected void applyData(List list) {
			super.onPostExecute(list);
			searchItems.clear();
			searchItems.addAll(list);
		}
	}

	/**
	 * The copy made at creation is of the list only, so the SearchItem objects are shared.
	 * search() records match state on the same items that the adapter and later tasks see.
	 * Replacing searchItems during the search does not disturb the loop.
	 */
	private class SearchTask extends AsyncTask {
		long searchStartMillis;
		long searchEndMillis;
		// Copied on the main thread when the task is created.
		final List snapshotItems = new ArrayList(searchItems);

		@Override
		protected Object doInBackground(Object[] params) {
			return doSearch((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showSearchResult((List) result);
		}

		/**
		 * span[0] is the raw input and span[1] its normalized form. Empty raw input returns an
		 * empty list without touching any item, and items whose matchLevel stays MATCH_NONE are
		 * dropped.
		 */
		protected List doSearch(String... span) {
			searchStartMillis = System.currentTimeMillis();
			List result = new ArrayList();
			if (!TextUtils.isEmpty(span[0])) {
				for (SearchItem searchItem : (List<SearchItem>) snapshotItems) {
					searchItem.search(span[0], span[1]);
					if (searchItem.matchLevel != SearchItem.MATCH_NONE) {
						result.add(searchItem);
					}
				}
			}
			return result;
		}

		/**
		 * Runs on the main thread. The measured time runs from the start of doSearch to display,
		 * and phoneNumber is read at this point, so it may already reflect a later keystroke.
		 */
		protected void showSearchResult(List list) {
			super.onPostExecute(list);
			searchAdapter.setData(list, phoneNumber);
			searchEndMillis = System.currentTimeMillis();
			long usedTime = searchEndMillis - searchStartMillis;
			DebugLog.log("t9_time_tag", "SearchTask|搜索过程耗时 search duration:%d",
					new Object[] { Long.valueOf(usedTime) });
			searchStatistics.reportProcess(usedTime, searchItems.size(),
					phoneNumber.length());
		}
	}

	// Switches the main activity from the current tab to the target tab
	private void switchTab(int currentTabNum, int tagetTabNum) {
		if (activity != null) {
			MainActivity mainActivity = (MainActivity) activity;
			if (mainActivity != null) {
				mainActivity.dispatchFragmentEvent(currentTabNum, tagetTabNum);
			}
		}
	}

	/**
	 * 显示新手引导
	 */
	private void showGuideDialog() {
		// Built once and reused. From API 19 the window is translucent under the status and
		// navigation bars, and clicks on the animation, picture and four tab views all go to
		// onClick, which decides when to dismiss.
		if (getActivity().isFinishing()) {
			return;
		}
		if (guideDialog == null) {
			guideDialog = new GuideDialog(getActivity(),
					R.style.guide_layer_dialog_style);
			guideDialog.setContentView(R.layout.guide_layer_above_dialfragment);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				guideDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				guideDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}

			View startGuideView = guideDialog.getWindow().getDecorView();
			guideDialog.setCanceledOnTouchOutside(false);

			Window window = guideDialog.getWindow();
			// 设置窗口进入或退出动画
			window.setWindowAnimations(R.style.AppBaseTheme);
			// 设置窗口大小
			WindowManager.LayoutParams lay = window.getAttributes();

			lay.width = WindowManager.LayoutParams.MATCH_PARENT;
			lay.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lay);

			View startGuideAnimation = startGuideView.findViewById(R.id.start_guide_animation);
			View startGuideAnimationPic = startGuideView
					.findViewById(R.id.start_guide_animation_pic);

			View firstTab = startGuideView.findViewById(R.id.first_tab);
			View secondTab = startGuideView.findViewById(R.id.second_tab);
			View thirdTab = startGuideView.findViewById(R.id.third_tab);
			View fourthTab = startGuideView.findViewById(R.id.fourth_tab);

			startGuideAnimation.setOnClickListener(this);
			startGuideAnimationPic.setOnClickListener(this);

			firstTab.setOnClickListener(this);
			secondTab.setOnClickListener(this);
			thirdTab.setOnClickListener(this);
			fourthTab.setOnClickListener(this);
		}
		guideDialog.show();
	}
}
