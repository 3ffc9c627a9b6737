/*
 * Handles the date chosen in MeDetailFragment's birthday picker. A date after today shows a toast
 * and is dropped. Otherwise the date is packed, and a cloned card carrying the new birthday goes
 * to cardManager, but only when the packed value differs from the current card's birthday.
 */
package com.tencent.lightalk.me;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.util.Calendar;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
	final MeDetailFragment fragment;

	BirthdaySetListener(MeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		QLog.d("MeDetailFragment", 4, "y:" + year + "\t m:" + monthOfYear + "\t d:" + dayOfMonth);
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		// Year, then month, then day are compared in order; picking today counts as not after now,
		// while tomorrow is rejected.
		boolean isAfterNow = false;
		if (year > nowYear) {
			isAfterNow = true;
		} else if (year == nowYear) {
			if (monthOfYear > nowMonth) {
				isAfterNow = true;
			} else if (monthOfYear == nowMonth) {
				if (dayOfMonth > nowDay) {
					isAfterNow = true;
				}
			}
		}
		if (isAfterNow) {
			// The toast is offset by the fragment's title bar height.
			CustomToast.makeToastResource(fragment.getActivity(), 1, R.string.birth_over_now, Toast.LENGTH_SHORT).showToastAndGet(fragment.getTitleBarHeight());
		} else {
			// DatePicker months are zero-based, so the first month arrives as 0 and is packed as
			// 1; cardInfo.birthday must use the same packing for the equality check to work.
			int intBirthday = QCallUtils.packDate(year, monthOfYear + 1, dayOfMonth);
			if (fragment.cardInfo != null && intBirthday == fragment.cardInfo.birthday) {
				QLog.d("MeDetailFragment", 2, "birth not change");
			} else {
				// If cardInfo is null, the chosen date is not saved anywhere.
				if (fragment.cardInfo != null) {
					// The clone keeps the current card unchanged so that the old and new cards can
					// both be passed to setQCallCard.
					CardQCall qCall = (CardQCall) fragment.cardInfo.clone();
					qCall.birthday = intBirthday;
					fragment.cardManager.setQCallCard(fragment.cardInfo, qCall);
				}
			}
		}
	}
}
