package com.tencent.mobileqq.utils;

import android.content.Context;
import android.widget.Button;

import com.tencent.widget.PopupWindow;

/**
 * A Button that dismisses its owning popup on every click, so a menu entry closes the menu.
 */
final class PopupButton extends Button{
	final PopupWindow popup;

    PopupButton(Context c, PopupWindow popupwindow) {
        super(c);
        popup = popupwindow;
        
    }

    public boolean performClick() {
    	// The click listener runs inside super.performClick(), before the dismissal.
    	boolean flag = super.performClick();
        popup.dismiss();
        return flag;
    }
}
