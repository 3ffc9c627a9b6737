/*
 * Turns a tap on the right-hand compound drawable of a ClearableEditText into a clear action: on
 * ACTION_UP inside the drawable's zone it empties the text, hides the button and notifies
 * clearListener. It returns false, so the EditText still handles every touch itself.
 */
package com.tencent.mobileqq.widget;

import android.view.MotionEvent;
import android.view.View;

class ClearButtonTouchListener implements View.OnTouchListener {

    final ClearableEditText editText;

    ClearButtonTouchListener(ClearableEditText view) {
        editText = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((editText.getCompoundDrawables()[2] != null)
                && (event.getAction() == MotionEvent.ACTION_UP)) {
            boolean clearTouched = false;
            {
                // The hit zone starts clearDrawable's width in from the right padding: width 600,
                // right padding 20 and drawable width 48 accept any x above 532.
                if (event.getX() > 
                    editText.getWidth() - 
                    editText.getPaddingRight() - 
                    editText.clearDrawable.getIntrinsicWidth())
                    clearTouched = true;
            }
            if (clearTouched) {
                editText.setText("");
                editText.setClearButtonVisible(false);
                if(editText.clearListener != null){
                    editText.clearListener.onTextCleared();
                }
            }
        }
        return false;
    }

}
