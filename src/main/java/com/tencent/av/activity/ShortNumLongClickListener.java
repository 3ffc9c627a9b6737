/*
 * Copies the group audio room's short number to the clipboard on a long press and confirms with a
 * toast.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;

/** A long press on the room's short number copies the number and says so. */
class ShortNumLongClickListener implements View.OnLongClickListener {
    final MultiAudioChatActivity activity;

    ShortNumLongClickListener(MultiAudioChatActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onLongClick(View v) {
        // Without a number the press is not consumed, so other handling of it continues.
        if (activity.shortNum == null) {
            return false;
        }
        // The older text-only ClipboardManager, hence the deprecation suppression above.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(activity.shortNum);
        CustomToast.makeToastResource(activity, 2, R.string.copy_link_share_success, 0).show();
        // Consuming the long press keeps it from also counting as a click.
        return true;
    }
}
