/*
 * Factory methods for the app's styled dialogs. They build confirm dialogs on CustomDialog with
 * the custom_dialog_temp layout, progress dialogs with the account_wait layout, menu dialogs from
 * a MenuBuilder, and the call guide dialog. Shorter overloads fill in cancel and ok labels and
 * null title, message and listeners, then delegate. Progress dialogs are already showing when
 * returned; the others come back unshown for the caller to show. The call guide wires in
 * DismissDialogClickListener and BackKeyDismissListener, and both record the guide as shown in
 * AdPrefs before dismissing.
 */
package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;

import unnamed.MenuBuilder;

public class DialogUtil {

    /**
     * Of these type codes, only TYPE_234 changes anything in this class; any other value builds
     * the same dialog.
     */
    public static final int TYPE_230 = 230;
    public static final int TYPE_231 = 231;
    public static final int TYPE_232 = 232;

    public static final int TYPE_233 = 233;
    public static final int TYPE_234 = 234;

    public static final int FLAG_NONE = 0;

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;
    
    public static CustomDialog createDialog(Context context, int dialogType) {
        return createDialog(context, dialogType, null, null, R.string.cancel, R.string.ok, null, null);
    }

    public static CustomDialog createDialog(Context context, 
    		int dialogType, String title, String message,
            DialogInterface.OnClickListener onPositiveClickListener,
            DialogInterface.OnClickListener onNegativeClickListener) {
        // The positive listener goes on the ok button and the negative one on cancel; note that
        // the parameters list the positive listener first.
        return createDialog(context, dialogType, title, message, R.string.cancel, R.string.ok,
                onPositiveClickListener, onNegativeClickListener);
    }
    
    public static CustomDialog createDialog(Context context, 
    		int dialogType, String title, String message, int negtiveResId, int postiveResId,
            DialogInterface.OnClickListener onPositiveClickListener,
            DialogInterface.OnClickListener onNegativeClickListener) {
        CustomDialog dialog = new CustomDialog(context, R.style.qZoneInputDialog);
        dialog.setContentView(R.layout.custom_dialog_temp);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negtiveResId, onNegativeClickListener);
        dialog.setPositiveButton(postiveResId, onPositiveClickListener);
        // Gravity 3 is Android's Gravity.LEFT, so TYPE_234 left-aligns the message.
        if (dialogType == TYPE_234) {
        	dialog.setMessageGravity(3);
        }
        return dialog;
    }

    public static CustomDialog createCancelableDialog(Context context, int dialogType) {
        return createCancelableDialog(context, dialogType, null, null, R.string.cancel, R.string.ok, null, null);
    }

    public static CustomDialog createCancelableDialog(Context context, int dialogType, 
    		String title, String message, int negtiveResId, 
    		int postiveResId, DialogInterface.OnClickListener onPositiveClickListener,
            DialogInterface.OnClickListener onNegativeClickListener) {
        CustomDialog dialog = new CustomDialog(context, R.style.qZoneInputDialog);
        dialog.setContentView(R.layout.custom_dialog_temp);
        dialog.setTitle(title);
        // Uses setPlainMessage rather than setMessage and, unlike createDialog, ignores dialogType
        // and closes on a touch outside.
        dialog.setPlainMessage(message);

        dialog.setNegativeButton(negtiveResId, onNegativeClickListener);
        dialog.setPositiveButton(postiveResId, onPositiveClickListener);

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context, int stringResId){
        return showProgressDialog(context, context.getResources().getDrawable(R.drawable.sc_publish_spinner_temp), stringResId);
    }

    public static ProgressDialog showProgressDialog(Context context, Drawable drawable, int stringResId) {
        ProgressDialog progressDialog = null;
        try {
            progressDialog = new ProgressDialog(context, R.style.qZoneInputDialog);
            // The dialog is shown first and its content then replaced with the account_wait
            // layout, so the returned dialog is already visible.
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.account_wait);
            progressDialog.setContentView(R.layout.account_wait);
            final TextView dialogText = (TextView) progressDialog.findViewById(R.id.dialogText);
            // Non-positive ids, such as the 0 passed by createProgressDialog(Context), clear the
            // text.
            if (stringResId > 0) {
                dialogText.setText(stringResId);
            } else {
                dialogText.setText("");
            }
            ((ProgressBar) progressDialog.findViewById(R.id.footLoading)).setIndeterminateDrawable(drawable);
        } catch (RuntimeException e) {
            progressDialog = null;
            QLog.e("DialogUtil", 1, " === showProgressDialog " + e.toString());
        }
        return progressDialog;
    }

    public static ProgressDialog createProgressDialog(Context context, int stringResId, int color){
        return showProgressDialog(context, context.getResources().getDrawable(R.drawable.sc_publish_spinner_temp), stringResId, color);
    }

    /**
     * Unlike the three-argument version, this has no try/catch, so failures reach the caller; it
     * also sets the text color.
     */
    public static ProgressDialog showProgressDialog(Context context, Drawable drawable, int stringResId, int color) {
        ProgressDialog progressDialog = null;
        progressDialog = new ProgressDialog(context, R.style.qZoneInputDialog);
        progressDialog.show();
        progressDialog.getWindow().setContentView(R.layout.account_wait);
        progressDialog.setContentView(R.layout.account_wait);
        final TextView dialogText = (TextView) progressDialog.findViewById(R.id.dialogText);
        dialogText.setTextColor(color);
        if (stringResId > 0) {
            dialogText.setText(stringResId);
        } else {
            dialogText.setText("");
        }
        ((ProgressBar) progressDialog.findViewById(R.id.footLoading)).setIndeterminateDrawable(drawable);
        return progressDialog;
    }

    public static ProgressDialog createProgressDialog(Context context){
    	return createProgressDialog(context, 0);
    }
    
    public static MenuDialog createMenuDialog(Context context, MenuBuilder menuBuilder,
            DialogInterface.OnClickListener onItemClickListener) {
        MenuDialog dialog = null;
        // A null or empty menu returns null instead of a dialog.
        if (menuBuilder != null
        		&& menuBuilder.size() > 0) {
            dialog = new MenuDialog(context, R.style.qZoneInputDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.custom_dialog_menu);
            dialog.setMenu(menuBuilder, onItemClickListener);
        }
        return dialog;
    }
    
    public static Dialog createCallGuideDialog(Context context) {
    	Dialog dialog = new Dialog(context, R.style.aio_call_guide_dialog);
    	dialog.setContentView(R.layout.aio_guide_call);
    	// Outside touches don't close the guide; only its button or the back key do, and both mark
    	// it as shown.
    	dialog.setCanceledOnTouchOutside(false);
    	final Button btn = (Button) dialog.findViewById(R.id.agc_btn);
    	btn.setOnClickListener(new DismissDialogClickListener(dialog));
    	dialog.setOnKeyListener(new BackKeyDismissListener());
    	return dialog;
    }
}
