/*
 * Pastes a phone number from the clipboard into the T9 keyboard when the copy menu's paste item is
 * clicked. On Honeycomb and later it reads the first item of the primary clip; before that it
 * reads the legacy text clipboard. Either path yields an empty string when there is no text. Blank
 * text, or text from which PhoneUtils.extractPhoneNumber yields nothing, shows a "number not
 * found" toast, and the dialog is dismissed on every path.
 */
package com.tencent.av.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.search.T9KeyBoard;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.util.DebugLog;
import com.tencent.util.DeviceUtils;

final class PasteClickListener implements View.OnClickListener {
    final CopyMenuDialog dialog;
    final Context context;
    final T9KeyBoard keyboard;

    PasteClickListener(Context context, CopyMenuDialog dialog, T9KeyBoard keyboard) {
        this.context = context;
        this.dialog = dialog;
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        String str;
        if (DeviceUtils.hasHoneycomb()) {
            ClipData primaryClip = ((ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            // A null clip or one with zero items leaves item null, so the check below falls back
            // to the empty string.
            ClipData.Item item = (primaryClip == null || primaryClip.getItemCount() <= 0) ? null : primaryClip.getItemAt(0);
            // a clip without text (e.g. a URI) counts as empty
            if (item != null && item.getText() != null) {
                str = item.getText().toString();
            } else {
                str = "";
            }
        } else {
            CharSequence text = ((android.text.ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
            str = text != null ? text.toString() : "";
        }
        // The trim check treats whitespace-only text such as "   " as empty, so it never reaches
        // the number extractor.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
            DebugLog.log("CopyMenuDialog", "createPasteDialog|s is empty.", new Object[0]);
            CustomToast.makeToastRes(this.context, R.string.t9_not_find_number, 0).show();
            this.dialog.dismiss();
            return;
        }
        str = PhoneUtils.extractPhoneNumber(str);
        // An empty extraction result, e.g. from text containing no digits usable as a number, gets
        // the same toast as an empty clipboard.
        if (TextUtils.isEmpty(str)) {
            CustomToast.makeToastRes(this.context, R.string.t9_not_find_number, 0).show();
        } else {
            this.keyboard.inputNumber(str);
        }
        this.dialog.dismiss();
    }
}
