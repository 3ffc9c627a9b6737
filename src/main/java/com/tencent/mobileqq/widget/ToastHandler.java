/*
 * Shows queued toast requests on the main thread for a ToastDispatcher. It builds the dispatcher's
 * toast through CustomToast on the first request and reuses it afterwards.
 */
package com.tencent.mobileqq.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;

class ToastHandler
  extends Handler
{
  final ToastDispatcher dispatcher;
  
  ToastHandler(ToastDispatcher dispatcher, Looper looper)
  {
    super(looper);
    this.dispatcher = dispatcher;
  }
  
  public void handleMessage(Message message)
  {
    ToastDispatcher.ToastMessage toastMessage = (ToastDispatcher.ToastMessage)message.obj;
    // Only the first request's offset is applied. Later requests change text, icon and duration
    // but keep that position.
    if (this.dispatcher.toast == null)
    {
      // A null or empty text falls back to textRes.
      if ((toastMessage.text != null) && (toastMessage.text.length() > 0)) {
        this.dispatcher.toast = CustomToast.makeToast(this.dispatcher.context, toastMessage.iconType, toastMessage.text, toastMessage.duration).createToast(toastMessage.offset);
      } else {
        this.dispatcher.toast = CustomToast.makeToastResource(this.dispatcher.context, toastMessage.iconType, toastMessage.textRes, toastMessage.duration).createToast(toastMessage.offset);
      }
    }
    else
    {
      View view = this.dispatcher.toast.getView();
      TextView textView = (TextView)view.findViewById(R.id.toast_msg);
      if ((toastMessage.text != null) && (toastMessage.text.length() > 0)) {
        textView.setText(toastMessage.text);
      } else {
        textView.setText(this.dispatcher.context.getString(toastMessage.textRes));
      }
      ((ImageView)view.findViewById(R.id.toast_icon)).setImageResource(CustomToast.getDefaultIconResId(toastMessage.iconType));
      this.dispatcher.toast.setDuration(toastMessage.duration);
    }
    this.dispatcher.toast.show();
  }
}
