/*
 * Copies a card row's number to the system clipboard when its view is clicked.
 */
package com.tencent.lightalk.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DeviceUtils;

class CopyClickListener implements View.OnClickListener {
    final CardViewProxy owner;
	final CardItem item;

	CopyClickListener(CardViewProxy container, CardItem item) {
		this.owner = container;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		try {
			// Prefers the normalized number, which only phone rows have, and falls back to the raw
			// value for other rows.
			String value = item.getNormalizedValue();
			if (TextUtils.isEmpty(value)) {
				value = item.getValue();
			}
			// Before API 11 only the android.text clipboard class exists, so the service is cast
			// to whichever class the device supports.
			if (DeviceUtils.hasHoneycomb()) {
				// Android 3.0以上
				android.content.ClipboardManager cmb = (android.content.ClipboardManager) owner.getActivity().getSystemService(
						Context.CLIPBOARD_SERVICE);
				if (cmb != null)
					cmb.setText(value);
			} else {
				// Android 3.0以下
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) owner.getActivity().getSystemService(
						Context.CLIPBOARD_SERVICE);
				if (cmb != null)
					cmb.setText(value);
			}
		} catch (Exception e) {
			// Any failure is swallowed and only logged, and only when color-level logging is on.
			if (QLog.isColorLevel())
				QLog.e("CardViewProxy", 2, e.toString());
		}
	}
}
