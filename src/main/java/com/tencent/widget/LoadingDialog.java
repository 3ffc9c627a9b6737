package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.QCallUtils;

/**
 * Dialog built from dialog_with_progress_bar. It has a title, a message, a loading area with its
 * own text, and left and right buttons. init sets the content, sizes the window, and looks up each
 * child view. Every setter checks that its view was found before using it. The window wraps its
 * content with 32 px side padding and closes on an outside touch.
 */
public class LoadingDialog extends Dialog
{
  /**
   * Kept to convert dp margins in setTitleVisibility.
   */
  private Context dialogContext;
  private TextView leftButton;
  private TextView loadingMessageView;
  private View loadingLayout;
  private TextView messageView;
  private FrameLayout messageLayout;
  private TextView rightButton;
  private View buttonSeparator;
  private ProgressBar progressBar;
  private TextView titleView;

  public LoadingDialog(Context context)
  {
    super(context);
    init(context);
  }

  public LoadingDialog(Context context, int theme)
  {
    super(context, theme);
    init(context);
  }

  protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
  {
    super(context, cancelable, cancelListener);
    init(context);
  }

  private void init(Context context)
  {
    this.dialogContext = context;
    // setContentView must run before the findViewById lookups below, or they return nothing.
    setContentView(R.layout.dialog_with_progress_bar);
    Window window = getWindow();
    // The padding is in raw pixels, not dp.
    window.getDecorView().setPadding(32, 0, 32, 0);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // -2 is WRAP_CONTENT for both width and height.
    layoutParams.width = -2;
    layoutParams.height = -2;
    window.setAttributes(layoutParams);
    setCanceledOnTouchOutside(true);
    // Views missing from the layout stay null; the setters below skip them.
    this.titleView = ((TextView)findViewById(R.id.dialog_title));
    this.messageView = ((TextView)findViewById(R.id.dialog_msg));
    this.progressBar = ((ProgressBar)findViewById(R.id.dialog_progressbar));
    this.loadingMessageView = ((TextView)findViewById(R.id.dialog_loading_msg));
    this.leftButton = ((TextView)findViewById(R.id.dialog_btn_left));
    this.rightButton = ((TextView)findViewById(R.id.dialog_btn_right));
    this.loadingLayout = findViewById(R.id.loading_layout);
    this.messageLayout = ((FrameLayout)findViewById(R.id.dialog_msg_layout));
    this.buttonSeparator = findViewById(R.id.dialog_btn_separator);
  }

  /**
   * Hides only the right button and the separator (8 is GONE), leaving the left button alone.
   * Nothing changes unless both views exist.
   */
  public void hideButtons()
  {
    if ((this.rightButton != null) && (this.buttonSeparator != null))
    {
      this.rightButton.setVisibility(8);
      this.buttonSeparator.setVisibility(8);
    }
  }

  /**
   * Replaces both the label and the click listener of the left button.
   */
  public void setLeftButton(CharSequence text, View.OnClickListener listener)
  {
    if (this.leftButton != null)
    {
      this.leftButton.setText(text);
      this.leftButton.setOnClickListener(listener);
    }
  }

  public void setMessage(CharSequence message)
  {
    if (this.messageView != null)
      this.messageView.setText(message);
  }

  public void setRightButton(CharSequence text, View.OnClickListener listener)
  {
    if (this.rightButton != null)
    {
      this.rightButton.setText(text);
      this.rightButton.setOnClickListener(listener);
    }
  }

  @Override
  public void setTitle(CharSequence title)
  {
    if (this.titleView != null)
      this.titleView.setText(title);
  }

  /**
   * The new top margin follows from the visibility. Example: GONE gives 20 dp; VISIBLE or
   * INVISIBLE gives 10 dp. The cast requires messageLayout's parent to be a LinearLayout.
   */
  public void setTitleVisibility(int visibility)
  {
    if (this.titleView != null)
    {
      this.titleView.setVisibility(visibility);
      if (this.messageLayout != null)
      {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.messageLayout.getLayoutParams();
        // without a title the message needs a larger top margin
        if (visibility == 8)
          layoutParams.topMargin = QCallUtils.dpToPx(20.0F, this.dialogContext.getResources());
        else
          layoutParams.topMargin = QCallUtils.dpToPx(10.0F, this.dialogContext.getResources());
        this.messageLayout.setLayoutParams(layoutParams);
      }
    }
  }

  /**
   * Shows the loading area (0 is VISIBLE) in place of the plain message, which becomes GONE.
   * Nothing here switches them back.
   */
  public void showLoading(CharSequence message)
  {
    if ((this.loadingLayout != null) && (this.messageView != null))
    {
      this.loadingLayout.setVisibility(0);
      this.messageView.setVisibility(8);
      this.loadingMessageView.setText(message);
    }
  }
}
