/*
 * Builds top-anchored toasts made of an icon and a message from an inflated layout. Instances are
 * filled through the make* factories or setters, and buildToast turns each one into a fresh Toast;
 * the show methods call it with different layouts and icon styles. The static showToast instead
 * reuses one shared Toast for every call. On boards reporting mx2, both paths lower the top offset
 * by the status bar height.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;

public class CustomToast
{
  /**
   * Built on the first showToast call and reused afterwards; each call sets its own text, icon and
   * offset on it.
   */
  private static Toast sharedToast;
  private Context context;
  private Drawable icon = null;
  private LayoutInflater inflater;
  private CharSequence message = null;
  private Resources resources;
  private int duration = 0;
  private int iconType;
  int extraOffset = 0;
  
  public static final int ICON_INFO = 0;
  public static final int ICON_NONE = -1;
  public static final int ICON_OK = 2;
  public static final int ICON_WARNING = 1;
  public static final int STYLE_NORMAL = 0;
  public static final int STYLE_WHITE = 1;
  
  public CustomToast(Context context)
  {
    this.context = context;
    this.resources = context.getResources();
    this.inflater = LayoutInflater.from(context);
  }
  
  public static void cancelToast()
  {
    if (sharedToast != null) {
      sharedToast.cancel();
    }
  }
  
  public static int getDefaultIconResId(int iconType)
  {
    return getIconResId(iconType, 0);
  }
  
  /**
   * In STYLE_WHITE, warning and ok get white variants, and every other type, including ICON_NONE,
   * gets the white info icon. In any other style, only ICON_OK differs from common_alert_icon.
   */
  public static int getIconResId(int iconType, int style)
  {
    int resId = R.drawable.common_alert_icon;
    if (style == STYLE_WHITE)
    {
      switch (iconType)
      {
      case ICON_WARNING: 
        resId = R.drawable.tips_warning_white;
        break;
      case ICON_OK: 
        resId = R.drawable.tips_ok_white;
        break;
      default: 
        resId = R.drawable.tips_info_white;
        break;
      }
    }
    else
    {
      switch (iconType)
      {
      case ICON_OK: 
        resId = R.drawable.setting_icons_correct;
        break;
      default: 
        break;
      }
    }
    return resId;
  }
  
  /**
   * Case-sensitive substring test on Build.BOARD.
   */
  public static boolean isMx2Device()
  {
    return Build.BOARD.contains("mx2");
  }
  
  /**
   * Only stores the values; nothing is inflated until buildToast runs.
   */
  public static CustomToast makeToast(Context context, int iconType, CharSequence text, int duration)
  {
    CustomToast customToast = new CustomToast(context);
    customToast.iconType = iconType;
    customToast.setMessage(text);
    customToast.setDuration(duration);
    return customToast;
  }
  
  public static CustomToast makeToastResource(Context context, int iconType, int textResId, int duration)
  {
    CustomToast customToast = new CustomToast(context);
    customToast.iconType = iconType;
    customToast.setMessageResource(textResId);
    customToast.setDuration(duration);
    return customToast;
  }
  
  /**
   * Both short factories use ICON_INFO.
   */
  public static CustomToast makeToastRes(Context context, int textResId, int duration)
  {
    return makeToastResource(context, 0, textResId, duration);
  }
  
  public static CustomToast makeToastText(Context context, CharSequence text, int duration)
  {
    return makeToast(context, 0, text, duration);
  }
  
  /**
   * Later calls reuse sharedToast's view and show their own textResId, iconType and offset on it.
   */
  public static void showToast(Context context, int offset, int textResId, int iconType)
  {
    CharSequence text = context.getResources().getString(textResId);
    // The shared toast always uses the normal icon style.
    Drawable drawable = context.getResources().getDrawable(getIconResId(iconType, 0));
    // On MX2 boards the offset is shifted down by the status bar height
    if (isMx2Device())
    {
      int statusBarHeight;
      try
      {
        statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
      }
      catch (Exception e)
      {
        // The fallback is 25 dp rounded: density 2 gives 50 px, and density 1.5 gives 37.5 + 0.5 =
        // 38 px.
        statusBarHeight = (int)(context.getResources().getDisplayMetrics().density * 25.0F + 0.5);
      }
      offset += statusBarHeight;
    }
    if (sharedToast == null)
    {
      sharedToast = new Toast(context.getApplicationContext());
      sharedToast.setView(LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.padqq_toast_base, null));
      // The duration is set only at creation, so every showToast call shows for LENGTH_SHORT.
      sharedToast.setDuration(Toast.LENGTH_SHORT);
    }
    View view = sharedToast.getView();
    ((ImageView)view.findViewById(R.id.toast_icon)).setImageDrawable(drawable);
    ((TextView)view.findViewById(R.id.toast_msg)).setText(text);
    // The offset is measured down from the top edge.
    sharedToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, offset);
    sharedToast.show();
  }
  
  public Toast buildToast(int offset, int layoutResId, int style)
  {
    if (isMx2Device()) {
      offset += getStatusBarHeight();
    }
    // Each call makes a new Toast, separate from sharedToast, so the static cancelToast does not
    // reach it.
    Toast toast = new Toast(this.context.getApplicationContext());
    View view;
    // A custom layout must contain toast_icon and toast_msg views, since both are looked up and
    // used without null checks.
    if (layoutResId == 0) {
      view = this.inflater.inflate(R.layout.padqq_toast_base, null);
    } else {
      view = this.inflater.inflate(layoutResId, null);
    }
    // An explicit icon from setIcon or setIconResource takes precedence over iconType. If no
    // message is set, the layout's own text stays.
    if (this.icon != null) {
      ((ImageView)view.findViewById(R.id.toast_icon)).setImageDrawable(this.icon);
    } else {
      ((ImageView)view.findViewById(R.id.toast_icon)).setImageResource(getIconResId(this.iconType, style));
    }
    if (this.message != null) {
      ((TextView)view.findViewById(R.id.toast_msg)).setText(this.message);
    }
    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, offset);
    toast.setView(view);
    toast.setDuration(this.duration);
    return toast;
  }
  
  public Toast createToast(int offset)
  {
    return buildToast(offset, 0, 0);
  }
  
  public int getStatusBarHeight()
  {
    int statusBarHeight;
    try
    {
      statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }
    catch (Exception e)
    {
      statusBarHeight = (int)(this.resources.getDisplayMetrics().density * 25.0F + 0.5);
    }
    return statusBarHeight;
  }
  
  public void setDuration(int duration)
  {
    this.duration = duration;
  }
  
  public void setIcon(Drawable icon)
  {
    this.icon = icon;
  }
  
  public void setIconResource(int resId)
  {
    // The resource setters resolve the drawable or string at call time, not when the toast is
    // built.
    setIcon(this.resources.getDrawable(resId));
  }
  
  public void setIconType(int iconType)
  {
    this.iconType = iconType;
  }
  
  public void setMessage(CharSequence message)
  {
    this.message = message;
  }
  
  public void setMessageResource(int resId)
  {
    setMessage(this.resources.getString(resId));
  }
  
  public void show()
  {
    createToast(0).show();
  }
  
  /**
   * Style 1 is STYLE_WHITE, which pairs white icons with the black layout.
   */
  public void showBlackToast(int offset)
  {
    buildToast(offset, R.layout.padqq_toast_black, 1).show();
  }
  
  public void showDefaultBlackToast()
  {
    showBlackToast(0);
  }
  
  public void showRandomChatToast(int offset)
  {
    buildToast(offset, R.layout.padqq_toast_black_for_randomchat, 1).show();
  }
  
  /**
   * Returns the shown toast so the caller can cancel it later.
   */
  public Toast showToastAndGet(int offset)
  {
    Toast toast = createToast(offset);
    toast.show();
    return toast;
  }
}
