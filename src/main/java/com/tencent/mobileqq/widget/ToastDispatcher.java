/*
 * Lets callers post toast requests from any thread. Each request becomes a ToastMessage sent to a
 * ToastHandler on the main looper, which creates the single toast field on the first message and
 * updates it on later ones.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastDispatcher
{
  private static final int MSG_SHOW = 1;
  Context context;
  private Handler handler = new ToastHandler(this, Looper.getMainLooper());
  Toast toast = null;
  
  public ToastDispatcher(Context context)
  {
    this.context = context;
  }
  
  /**
   * Cancels only a toast the handler has already created; requests still queued will show it
   * again.
   */
  public void cancelToast()
  {
    if (this.toast != null) {
      this.toast.cancel();
    }
  }
  
  public void enqueueToastRes(int textRes, int offset, int duration, int iconType)
  {
    Message message = Message.obtain();
    message.what = 1;
    ToastMessage toastMessage = new ToastMessage();
    toastMessage.iconType = iconType;
    toastMessage.textRes = textRes;
    toastMessage.duration = duration;
    toastMessage.offset = offset;
    message.obj = toastMessage;
    this.handler.sendMessage(message);
  }
  
  /**
   * The handler prefers a non-empty text over a resource, so textRes stays 0 here.
   */
  public void enqueueToastText(String text, int offset, int duration, int iconType)
  {
    Message message = Message.obtain();
    message.what = 1;
    ToastMessage toastMessage = new ToastMessage();
    toastMessage.iconType = iconType;
    toastMessage.text = text;
    toastMessage.duration = duration;
    toastMessage.offset = offset;
    message.obj = toastMessage;
    this.handler.sendMessage(message);
  }
  
  /**
   * Both shortcuts pass duration 0, Toast.LENGTH_SHORT, and icon type 0, ICON_INFO. This one also
   * uses offset 0.
   */
  public void showToastRes(int textRes)
  {
    enqueueToastRes(textRes, 0, 0, 0);
  }
  
  public void showToastResAtOffset(int textRes, int offset)
  {
    enqueueToastRes(textRes, offset, 0, 0);
  }
  
  static class ToastMessage
  {
    int duration;
    int iconType;
    int offset;
    String text;
    int textRes;
    
    private ToastMessage() {}
  }
}
