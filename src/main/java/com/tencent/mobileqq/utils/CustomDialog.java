package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.lightalk.R;

/**
 * The app's message dialog on layout custom_dialog_temp: a title, a message (or a body view of
 * the caller's), and a left (negative) and right (positive) button. A button shows once it is
 * set with a listener (DialogUtil.createDialog sets both with none, so a caller's dialog shows
 * the ones it sets). A button click tells its listener and dismisses the dialog.
 */
public class CustomDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private ViewGroup bodyLayout;
    private TextView leftButton;
    private TextView rightButton;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        messageView = (TextView) findViewById(R.id.dialogText);
        bodyLayout = (ViewGroup) findViewById(R.id.bodyLayout);
        leftButton = (TextView) findViewById(R.id.dialogLeftBtn);
        rightButton = (TextView) findViewById(R.id.dialogRightBtn);
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            super.setTitle(title);
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** As setTitle(CharSequence), returning the dialog for chained setters. */
    public CustomDialog setTitle(String title) {
        setTitle((CharSequence) title);
        return this;
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    /** The message, read as simple HTML (bold, colour, line breaks). */
    public CustomDialog setMessage(CharSequence message) {
        return setPlainMessage(message == null ? null : Html.fromHtml(message.toString()));
    }

    public CustomDialog setMessage(int messageId) {
        return setMessage(getContext().getText(messageId));
    }

    /** The message as given, with no markup read. */
    public CustomDialog setPlainMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Gravity of the message text, such as Gravity.LEFT. */
    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    /** Puts the caller's view in the body, in place of the message. */
    public CustomDialog setBodyView(View view) {
        bodyLayout.removeAllViews();
        bodyLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CustomDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setButton(leftButton, getContext().getText(textId), listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public CustomDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(leftButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public CustomDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setButton(rightButton, getContext().getText(textId), listener, DialogInterface.BUTTON_POSITIVE);
    }

    public CustomDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(rightButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    private CustomDialog setButton(TextView button, CharSequence text, final DialogInterface.OnClickListener listener,
            final int which) {
        button.setText(text);
        button.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, which);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        return this;
    }
}
