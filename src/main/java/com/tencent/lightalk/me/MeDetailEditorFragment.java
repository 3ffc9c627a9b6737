/*
 * Screen for editing the user's nickname. The card to edit comes from the fragment arguments under
 * key_intent_card and is loaded into the text field on each resume. The helper listeners read this
 * fragment's package-private fields (name field, counter, title bar, card and card manager) to
 * validate, save or close. A card observer is registered with the application when the view is
 * created, receives the save result, and is removed in onDestroyView.
 */
package com.tencent.lightalk.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

/**
 * 修改个人昵称界面
 *
 */
public class MeDetailEditorFragment extends BaseFragment {
	private static final String TAG = "MeDetailEditorFragment";

	ClearableEditText nameEditText;
	TextView countTextView;
	IphoneTitleBarView titleBar;

	CardQCall cardQCall;
	CardManager cardManager;
	private QCallApplication app;
	/**
	 * Limit shown in the counter; the listeners use the literal 24 themselves, so a new limit has
	 * to be changed there too.
	 */
	private final int maxNameLength = 24;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_me_detail_name, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		app = QCallApplication.getInstance();
		// Registered before any save can be issued, so the result of a save reaches the observer.
		app.addListener(cardObserver);
		// The done and editor listeners call setQCallCard on this manager, so it must be set
		// before the user can tap.
		cardManager = (CardManager)app.getAppController().getService(4);
		initViews(view);
		titleBar = (IphoneTitleBarView) view.findViewById(R.id.me_detail_editor_title_bar);
		titleBar.setCenterTitle(R.string.qcall_me_edit_name);
		titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
		titleBar.setLeftButton(R.string.title_account, new MeDetailCancelClickListener(this));
		titleBar.setRightButton(R.string.qcall_me_done, new MeDetailDoneClickListener(this));
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateNameView();
	}

	private void updateNameView() {
		// Re-read on every resume, so the field is reset to the stored nickname and text typed
		// before a pause is replaced.
		cardQCall = getArguments().getParcelable("key_intent_card");
		if (cardQCall != null) {
			nameEditText.setText(cardQCall.nickname);
			// Counter shows display length over the limit; for example, a nickname of display
			// length 6 shows 6/24.
			countTextView.setText(AccountNameUtils.getDisplayLength(cardQCall.nickname) + "/" + maxNameLength);
			// Places the caret after the last character of the loaded nickname.
			nameEditText.setSelection(cardQCall.nickname.length());
		}

	}

	private void initViews(View view) {
		nameEditText = (ClearableEditText) view.findViewById(R.id.mde_et);
		nameEditText.setClearButtonVisible(true);
		countTextView = (TextView) view.findViewById(R.id.mde_tv_count);
		// Focus is requested before the keyboard toggle, so the keyboard opens for the name field.
		nameEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) nameEditText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		nameEditText.addTextChangedListener(new MeDetailNameTextWatcher(this));
		nameEditText.setOnEditorActionListener(new MeDetailEditorActionListener(this));
	}

	/**
	 * Created with the fragment, before onViewCreated registers it, so the same instance is both
	 * added and later removed.
	 */
	CardEventHandler cardObserver = new MeDetailCardObserver2(this);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the observer that onViewCreated added.
		BaseApplicationImp.getInstance().removeListener(cardObserver);
	}

}
