/*
 * Popup menu with two text items, call-again and remove, whose click listeners report positions 0
 * and 1 to the one MenuItemListener set through setListener. Callers set the listener, choose
 * which items are visible, then call showCentered to drop the menu below an anchor view.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.util.DebugLog;

public class CallMenuWindow extends PopupWindow {
    private TextView callAgainView;
    MenuItemListener listener;
    private TextView removeView;

    public CallMenuWindow(Context mContext) {
        super(mContext);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.multi_audio_call_menu, null);
        setContentView(popupView);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of its content in
        // both directions.
        setWidth(-2);
        setHeight(-2);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable, even one wrapping no bitmap, is what lets outside touches dismiss
        // a PopupWindow on platform versions that require one.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        this.callAgainView = (TextView) popupView.findViewById(R.id.multi_audio_menu_call_again);
        this.callAgainView.setOnClickListener(new CallAgainClickListener(this));
        this.removeView = (TextView) popupView.findViewById(R.id.multi_audio_menu_remove);
        this.removeView.setOnClickListener(new RemoveClickListener(this));
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public void showCentered(View anchorView) {
        View menu = getContentView();
        // Measuring with 0, 0 (UNSPECIFIED specs) gives the content its natural width before it
        // has been shown.
        menu.measure(0, 0);
        int menuW = menu.getMeasuredWidth();
        int anchorW = anchorView.getMeasuredWidth();
        // Centers the menu under the anchor: a 300 px anchor and a 200 px menu give an offset of
        // 50, and a menu wider than its anchor gives a negative offset.
        int offsetX = (anchorW - menuW) / 2;
        DebugLog.log("wx", "w:%d, anchor.w:%d, x:%d", new Object[]{Integer.valueOf(menuW), Integer.valueOf(anchorW), Integer.valueOf(offsetX)});
        showAsDropDown(anchorView, offsetX, 0);
    }

    public void setCallAgainVisibility(int visibility) {
        this.callAgainView.setVisibility(visibility);
    }

    public void setRemoveVisibility(int visibility) {
        this.removeView.setVisibility(visibility);
    }

    public interface MenuItemListener {
        void onItemSelected(int position);
    }
}
