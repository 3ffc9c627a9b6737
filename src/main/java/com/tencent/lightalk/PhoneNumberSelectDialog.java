/*
 * Bottom-anchored dialog that lists the phone numbers passed in a Bundle and reports the one the
 * user taps. The constructor reads the numbers, the free type and the friend flag, then builds the
 * views in initViews. Each row's click comes back to onClick, which maps the shown formatted text
 * back to the raw number and passes it to the registered PhoneNumberSelectListener before
 * dismissing.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneNumberSelectDialog extends Dialog implements View.OnClickListener {

	private static String TAG = "ChatFragment";
	private int freeType;
	private boolean isQcallFriend;
	private Activity activity;
	/**
	 * Replaced in the constructor by the bundle's phone_numbers list, which holds the raw numbers;
	 * rows show them formatted.
	 */
	private List phoneNumbers = new ArrayList();
	private PhoneNumberSelectListener listener;
	private LinearLayout phoneNumberContainer;
	private FrameLayout cancelButton;
	private TextView titleView;
	private BounceScrollView scrollView;

	public PhoneNumberSelectDialog(Context context, Bundle bundle) {
		super(context);
		// The context must be an Activity; any other context throws ClassCastException here.
		this.activity = ((Activity) context);
		this.phoneNumbers = bundle.getStringArrayList("phone_numbers");
		this.freeType = bundle.getInt("call_free_type");
		this.isQcallFriend = bundle.getBoolean("call_is_qcall_friend");
		DebugLog.log(TAG,
				"PhoneNumberSelectFragment,freeType:%s, mIsQcallFriend:%s, mNumbers:%s",
				new Object[] { Integer.valueOf(this.freeType),
						Boolean.valueOf(this.isQcallFriend), Integer
								.valueOf(this.phoneNumbers == null ? 0
										: this.phoneNumbers.size()) });
		this.initViews();
	}

	public void initViews() {
		// The feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable());
		setContentView(R.layout.number_select_root_layout);
		// Full width, wrapped height and bottom gravity make the dialog sit as a sheet along the
		// bottom edge.
		WindowManager.LayoutParams layoutParams = getWindow()
				.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setWindowAnimations(R.style.find_friend_dialog_animation);
		setCanceledOnTouchOutside(true);
		// Only freeType 1 replaces the title, choosing the text by whether the contact is a
		// friend; other values keep the layout's title.
		if (this.freeType == 1) {
			this.titleView = ((TextView) findViewById(R.id.qcall_number_select_dialog_title));
			if (this.isQcallFriend)
				this.titleView.setText(R.string.call_lightalk_friend_not_free);
			else
				this.titleView.setText(R.string.call_not_lightalk_notfree);
		}
		this.phoneNumberContainer = ((LinearLayout) findViewById(R.id.phone_number_container));
		this.cancelButton = ((FrameLayout) findViewById(R.id.phone_number_selece_cancel));
		this.cancelButton
				.setOnClickListener(new CancelPhoneSelectClickListener(this));
		this.scrollView = ((BounceScrollView) findViewById(R.id.number_select_scroll_bar));
		// More than four numbers caps the scroll area at 300 dp, for example 600 px at density
		// 2.0; four or fewer let it wrap its content.
		if (this.phoneNumbers.size() > 4) {
			float density = this.activity.getResources().getDisplayMetrics().density;
			this.scrollView.getLayoutParams().height = (int) (300.0F * density);
			if (QLog.isColorLevel())
				QLog.e(
						TAG,
						2,
						("density is " + this.activity.getResources()
								.getDisplayMetrics().density));
		}
		// One inflated row per number, showing the formatted text, with this dialog as its click
		// listener; the loop returns once every number is added.
		for (int i = 0;; i++) {
			if (i >= this.phoneNumbers.size())
				return;

			FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(
					this.activity).inflate(R.layout.system_call_number_item,
					null);
			TextView numberView = (TextView) itemLayout
					.findViewById(R.id.system_call_phone_number);
			numberView.setText(PhoneUtils.formatPhoneNumber((String) this.phoneNumbers.get(i)));
			numberView.setOnClickListener(this);
			this.phoneNumberContainer.addView(itemLayout);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			if ((view instanceof TextView)) {
				String text = (String) ((TextView) view).getText();
				// Empty text is only logged and the dialog stays open.
				if (TextUtils.isEmpty(text)) {
					if (QLog.isColorLevel())
						QLog.e(TAG, 2, ("get phone from textview failed"));
					return;
				}
				if (this.listener != null) {
					Iterator iterator = this.phoneNumbers.iterator();

					// the list holds raw numbers; match against the formatted text shown
					while (iterator.hasNext()) {
						String number = (String) iterator.next();
						// The first raw number whose formatted form equals the tapped text is
						// reported; with no match nothing is reported, but the dialog still
						// dismisses.
						if (!PhoneUtils.formatPhoneNumber(number).equals(text))
							continue;
						this.listener.onPhoneNumberSelected(number,
								this.freeType);
						break;
					}
				}
				// Dismissal happens even when no listener is set.
				dismiss();
			}
		} catch (Exception e) {
			if (QLog.isColorLevel())
				QLog.e(TAG, 2, ("call get exception" + e));
		}
	}

	public void setPhoneNumberSelectListener(
			PhoneNumberSelectListener listener) {
		this.listener = listener;
	}
}
