/*
 * Full-width dialog anchored to the bottom of the screen, with cancel and OK text buttons, that
 * reports the user's choice to a ChoiceListener. The constructor sets up the window (no title,
 * transparent background, slide animation style, cancel on outside touch) and makes this dialog
 * the click handler for both buttons. onClick maps the cancel id to 0 and any other click to 1.
 * Clicking does not dismiss the dialog, so the listener has to do that.
 */
package com.tencent.av.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.lightalk.R;

public class MultiChatEndDialog extends Dialog
  implements View.OnClickListener
{
  TextView cancelButton;
  Context context;
  MultiChatEndDialog.ChoiceListener listener;
  TextView okButton;

  public MultiChatEndDialog(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // An empty ColorDrawable is transparent; it replaces the default dialog frame so the layout's
    // own background shows.
    getWindow().setBackgroundDrawable(new ColorDrawable());
    setContentView(R.layout.multi_chat_end_dialog);
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    localLayoutParams.gravity = Gravity.BOTTOM;
    getWindow().setWindowAnimations(R.style.find_friend_dialog_animation);
    setCanceledOnTouchOutside(true);
    this.cancelButton = ((TextView)findViewById(R.id.mced_cancel));
    this.okButton = ((TextView)findViewById(R.id.mced_ok));
    this.cancelButton.setOnClickListener(this);
    this.okButton.setOnClickListener(this);
  }

  public void setListener(MultiChatEndDialog.ChoiceListener paramChoiceListener)
  {
    this.listener = paramChoiceListener;
  }

  public void onClick(View paramView)
  {
    // Clicks made before setListener is called are dropped without effect.
    if (this.listener != null)
    {
      if (paramView.getId() == R.id.mced_cancel)
        this.listener.onChoice(0);
      else
        this.listener.onChoice(1);
    }
  }

  // Receives 0 for cancel and 1 for confirm
  interface ChoiceListener
  {
    void onChoice(int choice);
  }
}
