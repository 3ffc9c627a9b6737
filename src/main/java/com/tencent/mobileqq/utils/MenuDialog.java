/*
 * Builds a menu dialog's rows in code. setMenu reuses the dialog's content view when it is a
 * LinearLayout, or else replaces the content with a new vertical list. It then adds a padded title
 * when the menu has one, and one tappable row per item. A tap sends the item's id to the listener
 * and closes the dialog.
 */
package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MenuBuilder;
import unnamed.MenuItem;

/**
 * A dialog listing a menu: the menu's title, then one row per item. Tapping a row tells the
 * listener the item's id and closes the dialog.
 */
public class MenuDialog extends Dialog {

    public MenuDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Fills the dialog's layout (set with setContentView first) with the menu's rows. */
    public void setMenu(MenuBuilder menu, final DialogInterface.OnClickListener listener) {
        // Content of any other type, or none (null fails instanceof), takes the else branch and is
        // replaced.
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list;
        if (content instanceof LinearLayout) {
            list = (ViewGroup) content;
        } else {
            list = new LinearLayout(getContext());
            ((LinearLayout) list).setOrientation(LinearLayout.VERTICAL);
            setContentView(list);
        }
        // 16 dp in pixels, used on every side of the title and rows; at density 2 this gives 32
        // px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getContext().getResources().getDisplayMetrics());
        if (!TextUtils.isEmpty(menu.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(menu.getTitle());
            title.setPadding(pad, pad, pad, pad);
            list.addView(title);
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(pad, pad, pad, pad);
            // Each row keeps its own final item, so it reports that item's id; with a null
            // listener the tap still dismisses.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(MenuDialog.this, item.getItemId());
                    }
                    dismiss();
                }
            });
            list.addView(row);
        }
    }
}
