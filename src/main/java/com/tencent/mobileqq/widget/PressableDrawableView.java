/*
 * An ImageSpan whose image swaps between a normal and a pressed drawable. The constructor wraps
 * both in a StateListDrawable, and getDrawable returns that in place of the null image given to
 * the superclass. The host view forwards its touch events to handleTouch, which sets the state,
 * invalidates the host so the span is redrawn, and calls the OnPressListener on release.
 */
package com.tencent.mobileqq.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;

public class PressableDrawableView extends android.text.style.ImageSpan {

    public static interface OnPressListener {

        void onPress(PressableDrawableView v);
    }

    private static final int [] pressedState = {
            android.R.attr.state_pressed
    };
    private Drawable stateDrawable;
    private OnPressListener listener;

    /**
     * 为 false 时忽略触摸事件
     */
    private boolean touchEnabled = true;

    public PressableDrawableView(Drawable normalDrawable, Drawable pressDrawable) {
        super((Drawable) null, 0);
        StateListDrawable intraTabDrawable = new StateListDrawable();
        {
            // Order matters: StateListDrawable uses the first matching entry and WILD_CARD matches
            // any state, so the pressed entry must be added before the normal one.
            intraTabDrawable.addState(pressedState, pressDrawable);
            intraTabDrawable.addState(StateSet.WILD_CARD, normalDrawable);
        }
        this.stateDrawable = intraTabDrawable;
        // Bounds are copied from pressDrawable, so its bounds must be set before construction; a
        // drawable with unset bounds gives a 0 by 0 span.
        stateDrawable.setBounds(
                0,
                0,
                pressDrawable.getBounds().right,
                pressDrawable.getBounds().bottom
                );
    }

    public void setListener(OnPressListener listener) {
        this.listener = listener;
    }

    public void setNormalState(View view) {
        stateDrawable.setState(StateSet.WILD_CARD);
        view.invalidate();
    }

    public void setPressedState(View view) {
        stateDrawable.setState(pressedState);
        view.invalidate();
    }

    public void setTouchEnabled(boolean value) {
        touchEnabled = value;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    @Override
    public Drawable getDrawable() {
        return stateDrawable;
    }

    public boolean handleTouch(View view,
            MotionEvent event) {
        boolean handled = false;
        boolean touchEnabled = this.isTouchEnabled();
        if (touchEnabled) {
            int action = event.getAction();
            /**
             * Ignore MotionEvent.ACTION_MOVE
             */
            if (action != MotionEvent.ACTION_MOVE) {
                // Any action other than DOWN, including CANCEL, restores the normal image; only UP
                // fires the listener.
                if (action == MotionEvent.ACTION_DOWN) {
                    stateDrawable.setState(pressedState);
                } else {
                    stateDrawable.setState(StateSet.WILD_CARD);
                }
                if (action == MotionEvent.ACTION_UP) {
                    if (this.listener != null)
                        this.listener.onPress(this);
                }
                view.invalidate();
                // True for every non-MOVE event while touch is enabled; MOVE events and disabled
                // touch return false so the host can handle them.
                handled = true;
            }
        }
        return handled;
    }

}
