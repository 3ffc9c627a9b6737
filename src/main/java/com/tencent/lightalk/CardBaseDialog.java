/*
 * Base for the card dialogs, holding the context and two child dialogs it manages: a wait box and
 * a confirm dialog built through DialogUtil. showWaitDialog creates a new wait box on each call
 * and dismissWaitDialog closes and clears it; both catch and print any exception so a failing
 * window call does not propagate. The confirm helpers do nothing unless this dialog is itself
 * showing, and they close any previous confirm dialog first so only one is referenced at a time.
 */
package com.tencent.lightalk;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.DialogUtil;

public class CardBaseDialog extends Dialog {
    
    protected Dialog waitDialog;
    protected CustomDialog confirmDialog;
    protected Context    context;

    public CardBaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 显示等待框
     */
    protected void showWaitDialog() {
        try {
            waitDialog = new Dialog(context, R.style.qZoneInputDialog);
            waitDialog.setContentView(R.layout.account_wait);
            TextView text = (TextView) waitDialog.findViewById(R.id.dialogText);
            // The message text is blanked, so only the rest of the account_wait layout is visible.
            text.setText("");
            waitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭等待框
     */
    protected void dismissWaitDialog() {
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            // The field is nulled even when the wait box had already been hidden.
            waitDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    protected void showConfirmDialog(final String number) {
        if (!isShowing()) {
            return;
        }
        dismissConfirmDialog();

        // The formatted number is the dialog message; both click listeners are bound to this
        // dialog, and the first also gets the unformatted number.
        confirmDialog = DialogUtil.createDialog(context, R.style.qZoneInputDialog, null, PhoneUtils.formatPhoneNumber(number),
                R.string.cancel,
                R.string.call, new DialPhoneClickListener(this, number), new DialogConfirmClickListener2(this));
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();

    }
    
    protected void showOutdateDialog(String qCode) {
        if (!isShowing()) {
            return;
        }
        dismissConfirmDialog();
        confirmDialog = DialogUtil.createDialog(context, R.style.qZoneInputDialog, null,
                context.getString(R.string.card_qcall_outdate_title), R.string.cancel, R.string.card_qcall_outdate_button, new DialogConfirmListener(this),
                null);
        // Unlike the call confirm, this prompt ignores outside touches and gets a
        // DialogBackKeyListener bound to this dialog.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnKeyListener(new DialogBackKeyListener(this));
        confirmDialog.show();
    }
    
    public void dismissConfirmDialog() {
        // The field is cleared only when the dialog was showing; a hidden confirm dialog keeps its
        // reference.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
}
