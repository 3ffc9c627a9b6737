/*
 * Shows a horizontal bubble of text buttons, one per MenuBuilder item, in a wrap-content
 * PopupWindow. show, showAt and showWithCallback differ only in where the window is placed and
 * whether a PopupWindow.Callback is set. Each of them builds its content through buildButtons,
 * which gives every button its item's id and the caller's shared click listener, so the listener
 * can tell entries apart by view id. Each button is a PopupButton, so a click runs the listener
 * and then dismisses the window.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.lightalk.R;
import com.tencent.widget.PopupWindow;

import unnamed.MenuBuilder;
import unnamed.MenuItem;

public class PopupMenu {
	public static boolean popupShowing = false;
	
	public static PopupWindow show(View anchor,
			MenuBuilder builder, OnClickListener onClickListener) {
		PopupWindow popupWindow = new PopupWindow(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(buildButtons(popupWindow, anchor
				.getContext(), builder, onClickListener));
		// Color 0 is fully transparent, so only the bubble background set in buildButtons is
		// visible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(anchor);
		return popupWindow;
	}
	
	public static PopupWindow showAt(View anchor,int x,int y, MenuBuilder builder, OnClickListener onClickListener) {
		PopupWindow popupWindow = new PopupWindow(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(buildButtons(popupWindow, anchor
				.getContext(), builder, onClickListener));
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setHorizontalGravity(1);
		popupWindow.setVerticalGravity(2);
		popupWindow.showAtPosition(anchor,x,y);
		return popupWindow;
	}

	public static PopupWindow showWithCallback(View anchor,
			MenuBuilder builder, OnClickListener onClickListener,
			PopupWindow.Callback callback) {
		PopupWindow popupWindow = new PopupWindow(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(buildButtons(popupWindow, anchor
				.getContext(), builder, onClickListener));
		popupWindow.setCallback(callback);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(anchor);
		return popupWindow;
	}

	private static View buildButtons(PopupWindow popupWindow,
			Context context, MenuBuilder menuBuilder,
			OnClickListener onClickListener) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.bubble_popup_bg);
		// An empty builder yields an empty layout that shows only the bubble background.
		int n = menuBuilder.size();
		for (int index = 0; index < n; index++) {
			MenuItem menuItem = menuBuilder.getItem(index);
			PopupButton popupBtn = new PopupButton(context, popupWindow);
			popupBtn.setText(menuItem.getTitle());
			popupBtn.setTextSize(14.0f);
			Resources resources = context.getResources();
			TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.density = resources.getDisplayMetrics().density;
			int textWidth = (int) Layout.getDesiredWidth(menuItem.getTitle(),textPaint);
			// Side padding is 5 units below density 2.0 and 10 from 2.0 up, scaled by density. At
			// density 1.5 that is (int) 7.5 = 7 px, so a 60 px title gets a minimum width of 74
			// px; at density 3.0 it is 30 px and 120 px.
			int left_right_pandding = (textPaint.density < 2.0f) ? 5 : 10;
			int paddingLeftRight = (int) (left_right_pandding * textPaint.density);
			popupBtn.setMinimumWidth(paddingLeftRight * 2 + textWidth);
			popupBtn.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
			popupBtn.setContentDescription(menuItem.getTitle());
			popupBtn.setId(menuItem.getItemId());
			popupBtn.setTextColor(0xffffffff);
			// Clearing the default button background leaves only white text on the shared bubble.
			popupBtn.setBackgroundDrawable(null);
			popupBtn.setIncludeFontPadding(true);
			popupBtn.setOnClickListener(onClickListener);
			popupBtn.setGravity(Gravity.CENTER);
			// Weight 1.0 on every button shares any extra row width evenly among them.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			linearLayout.addView(popupBtn, linearParams);
			// Separators go only between buttons, so n items produce n - 1 separators.
			if (index != n - 1) {
				ImageView imageView = new ImageView(context);
				imageView
						.setBackgroundResource(R.drawable.bubble_popup_bg_space);
				linearLayout
						.addView(
								imageView,
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
			}
		}
		return linearLayout;
	}
}
