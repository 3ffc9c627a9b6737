/*
 * Lets a touch act on an EditText without the system soft keyboard opening.
 */
package com.tencent.lightalk;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class NoKeyboardTouchListener implements View.OnTouchListener {
    final DialFragment owner;

    NoKeyboardTouchListener(DialFragment owner) {
	this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent motionEvent) {
	EditText edittext = (EditText) v;
	int softKeyInInputType = edittext.getInputType();
	// The input type is TYPE_NULL only while the touch is handled, so the field processes it
	// without raising the IME and then gets its type back; the view must be an EditText, and
	// returning true consumes the event.
	edittext.setInputType(InputType.TYPE_NULL);
	edittext.onTouchEvent(motionEvent);
	edittext.setInputType(softKeyInInputType);
	return true;
    }
}
