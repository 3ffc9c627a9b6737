package com.tencent.lightalk.multi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;

import java.io.ByteArrayOutputStream;

/**
 * The group audio screen's invite dialog: the ways to pass on the room's short number (QQ,
 * WeChat, SMS, copy), as views with the ids of the screen's own invite menu. A choice closes the
 * dialog and goes to the listener.
 */
public class MultiAudioInviteDialog extends Dialog implements View.OnClickListener {
    public String shortNum;
    public String shortUrl;
    private View.OnClickListener listener;

    public MultiAudioInviteDialog(Activity activity) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        addChoice(list, R.id.multi_audio_invite_menu_qq, "QQ", pad);
        addChoice(list, R.id.multi_audio_invite_menu_wechat, "WeChat", pad);
        addChoice(list, R.id.multi_audio_invite_menu_msg, "SMS", pad);
        addChoice(list, R.id.multi_audio_invite_menu_copy, activity.getString(android.R.string.copy), pad);
        setContentView(list);
        setCanceledOnTouchOutside(true);
    }

    private void addChoice(LinearLayout list, int id, String text, int pad) {
        TextView choice = new TextView(getContext());
        choice.setId(id);
        choice.setText(text);
        choice.setGravity(Gravity.CENTER);
        choice.setPadding(pad, pad, pad, pad);
        choice.setOnClickListener(this);
        list.addView(choice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /** The bitmap as PNG bytes, recycled afterwards when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** A transaction id for a share request: its type and the time. */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
