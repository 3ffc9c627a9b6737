/*
 * Click handler for the copy menu item that puts the given text on the system clipboard and then
 * dismisses its dialog. From Honeycomb on it uses android.content.ClipboardManager, and before
 * that the older android.text one, because the content class is absent on earlier platforms. A
 * null clipboard service is skipped, but the dialog is dismissed either way.
 */
package com.tencent.av.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.tencent.util.DeviceUtils;

final class CopyClickListener implements View.OnClickListener {

    final Context context;
    final String text;
    final CopyMenuDialog dialog;

    CopyClickListener(Context context, String text, CopyMenuDialog dialog) {
      this.context = context;
      this.text = text;
      this.dialog = dialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
      
      if (DeviceUtils.hasHoneycomb()) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
          clipboard.setText(text);
        }
      } else {
        android.text.ClipboardManager clipboard = 
            (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
          clipboard.setText(text);
        }
      }
      
      dialog.dismiss();
    }
    
  }
