/*
 * Small popup dialog with a single copy or paste item, placed just below an anchor view. Both
 * factory methods inflate the same layout, size the window to its content, and center it
 * horizontally from the top with a computed y offset. The copy variant wires CopyClickListener
 * with the text. The paste variant relabels the item and wires PasteClickListener with the T9
 * keyboard. Callers still have to show the returned dialog.
 */
package com.tencent.av.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.search.T9KeyBoard;

public class CopyMenuDialog extends Dialog {

  public CopyMenuDialog(Context context) {
    super(context);
  }
  
  public CopyMenuDialog(Context context, int theme) {
      super(context, theme);
  }
  
  public static CopyMenuDialog createCopyMenu(Context context, View aview, String text) {
    //创建对话框
    CopyMenuDialog dialog = new CopyMenuDialog(context, R.style.start_discuss_dialog_style);
    dialog.setContentView(R.layout.copy_menu_down);
    
    //设置对话框位置及大小
    WindowManager.LayoutParams dialogparams = dialog.getWindow().getAttributes();
    dialogparams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    Rect rect = new Rect();
    aview.getGlobalVisibleRect(rect);
    Rect frame = new Rect();
    aview.getWindowVisibleDisplayFrame(frame);
    dialogparams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    // The offset is the anchor's visible bottom edge minus the top of the window's visible display
    // frame; e.g. bottom 300 with a frame top of 50 gives y = 250, so the dialog starts right
    // under the view.
    dialogparams.y = rect.bottom - frame.top;
    
    View copy = dialog.findViewById(R.id.copy);
    copy.setOnClickListener(new CopyClickListener(context, text, dialog));

    return dialog;
  }
  
  public static CopyMenuDialog createPasteMenu(Context context, View aview, T9KeyBoard text) {
    //创建对话框
    CopyMenuDialog dialog = new CopyMenuDialog(context, R.style.start_discuss_dialog_style);
    dialog.setContentView(R.layout.copy_menu_down);
    // The paste variant reuses the copy layout and only swaps the label text.
    TextView paste = (TextView) dialog.findViewById(R.id.text);
    paste.setText(context.getText(R.string.paste));
    //设置对话框位置及大小
    WindowManager.LayoutParams dialogparams = dialog.getWindow().getAttributes();
    dialogparams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    Rect rect = new Rect();
    aview.getGlobalVisibleRect(rect);
    Rect frame = new Rect();
    aview.getWindowVisibleDisplayFrame(frame);
    dialogparams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    dialogparams.y = rect.bottom - frame.top;
    
    View copy = dialog.findViewById(R.id.copy);
    copy.setOnClickListener(new PasteClickListener(context, dialog, text));

    return dialog;
  }

}
