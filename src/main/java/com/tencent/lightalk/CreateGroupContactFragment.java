/*
 * Create-group page where the user picks a group icon from a gallery and types a group name; the
 * title bar's cancel and next-step buttons go to CancelCreateGroupClickListener and
 * ControllerClickListener. Gallery selections and a delayed start-up step are not handled inline.
 * They are posted as messages to a CreateTeamHandler, with the item position in arg1. The name
 * field is guarded by a watcher pair: beforeTextChanged saves the old text, and onTextChanged puts
 * it back when the new text is too long.
 */
package com.tencent.lightalk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.widget.GalleryFlow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.HeadIconResolver;

/**
 * Create-group screen: pick one of ten icons in a gallery and enter a name whose trimmed length,
 * as measured by AccountNameUtils.getDisplayLength, stays within MAX_NAME_LENGTH.
 */
public class CreateGroupContactFragment extends BaseFragment implements TextWatcher,AdapterView.OnItemSelectedListener {


	GroupIconAdapter galleryAdapter;
	
	
	private IphoneTitleBarView titleBar;
	/**
	 * nameEditText and inputMethodManager are package-private so that the cancel listener can hide
	 * the keyboard through the field's window token.
	 */
	ClearableEditText nameEditText;

	private static final int MAX_NAME_LENGTH = 30;

	// 名称超长时恢复为改动前的文本
	String lastText = "";

	InputMethodManager inputMethodManager;

	GalleryFlow gallery;
	String pendingName = null;

	int selectedIndex = 0;

	private static final int MSG_ITEM_SELECTED = 0;
	private static final int MSG_GALLERY_SCROLL = 1;
	private static final int MSG_INIT_GALLERY = 2;

	public static final String TAG = "CreateGroupContactFragment";

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// This soft input mode holds while the page is open; onDestroyView() replaces it.
		getActivity().getWindow().setSoftInputMode(0x12);
		return inflater.inflate(R.layout.fragment_create_group_contact, null);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();

		getActivity().getWindow().setSoftInputMode(0x22);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created at construction, so it exists before initViews posts the first message to it.
	 */
	Handler handler = new CreateTeamHandler(this);

	protected void initViews(View rootView) {
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		titleBar = (IphoneTitleBarView) rootView
				.findViewById(R.id.add_conatct_title_bar);
		titleBar.setCenterTitle(R.string.qcall_create_group_title);
		titleBar.setLeftButton(R.string.cancel, new CancelCreateGroupClickListener(this));
		titleBar.setRightButton(R.string.qr_next_step, new ControllerClickListener(this));

		gallery = (GalleryFlow) rootView.findViewById(R.id.gallery);
		galleryAdapter = new GroupIconAdapter(getActivity().getApplicationContext());
		gallery.setAdapter(galleryAdapter);
		// The gallery opens on index 5, the sixth of the ten icons.
		gallery.setSelection(5);
		gallery.setOnItemSelectedListener(this);

		nameEditText = (ClearableEditText) rootView.findViewById(R.id.mde_et);
		nameEditText.addTextChangedListener(this);
		nameEditText.addTextChangedListener(new ClearButtonTextWatcher(this));
		nameEditText.requestFocus();

		// Posted 300 ms later with arg1 set to -1, since no item position applies to this message.
		sendDelayedMessage(MSG_INIT_GALLERY, -1, 300);

	}

	/**
	 * Returns true unless the whole text is whitespace, because matches() needs the pattern to
	 * cover the entire string: "  " gives false and " a " gives true.
	 */
	boolean containsNonSpace(String targetText) {
		Pattern pattern = Pattern.compile("[\\s]+");
		Matcher m = pattern.matcher(targetText);
		return !m.matches();
	}

	class GroupIconAdapter extends BaseAdapter {

		Context context;

		public GroupIconAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public Object getItem(int position) {
			// No item objects are needed, because getView builds each icon from its position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i;
			// Recycled views keep the size set when they were created, so only new ImageViews get
			// layout params.
			if (convertView == null) {
				i = new ImageView(context);
				int width = getResources().getDimensionPixelSize(R.dimen.team_contact_icon_w);
				int height = getResources().getDimensionPixelSize(R.dimen.team_contact_icon_h);
				i.setLayoutParams(new Gallery.LayoutParams(width, height));
			} else {
				i = (ImageView) convertView;
			}
			i.setImageResource(HeadIconResolver.getHeadResId(position));
			// Each view is tagged with its position, so whoever later reads the view can tell
			// which icon it shows.
			i.setTag(position);
			return i;
		}

	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Even with a delay of 0 the message goes through the handler's queue, so selection
		// handling runs after this callback returns.
		sendDelayedMessage(MSG_ITEM_SELECTED, position, 0);
	}


	/**
	 * Takes a message from the handler's pool, puts paramsInt in arg1 and sends it after delayedms
	 * milliseconds.
	 */
	void sendDelayedMessage(int what, int paramsInt, int delayedms) {
		Message m = handler.obtainMessage(what);
		m.arg1 = paramsInt;
		handler.sendMessageDelayed(m, delayedms);
	}




	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}


	@Override
	public void afterTextChanged(Editable s) {
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Saves the text as it was before each edit, so that onTextChanged can restore it.
		lastText = s.toString();
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = AccountNameUtils.getDisplayLength(s.toString().trim());
		// If the trimmed text measures 31, the toast is shown and the text from before this edit
		// comes back. The setText call fires the watchers again, but the restored text is within
		// the limit, so the loop stops.
		if (length > MAX_NAME_LENGTH) {
			showNameTooLongToast();
			nameEditText.setText(lastText);

			Editable text = nameEditText.getText();
			// The cursor is moved to the end of the restored text so that typing continues there.
			Selection.setSelection(text, text.length());
		}

	}

	void showNameTooLongToast() {
		// Uses the application context and a long duration, and places the toast one title bar
		// height from the top.
		CustomToast
				.showToast(getActivity()
								.getApplicationContext(),
						getActivity()
								.getApplicationContext()
								.getResources()
								.getDimensionPixelSize(
										R.dimen.title_bar_height),
						R.string.qcall_create_group_name_too_long,
						Toast.LENGTH_LONG);
	}

}
