package com.tencent.widget;

import android.view.MotionEvent;

/**
 * The gestures a ViewGestureDetector reports on the view it was handed: a tap (onSingleTapUp, then
 * onTouchDown), a double tap (onDoubleTap, then onTouchMove), a long press (onLongPress, then
 * onTouchUp) and a touch the view lost (onTouchCancel). Override what is needed.
 */
public class ViewGestureListener {

    public void onTouchDown(MotionEvent event) {
    }

    public void onTouchMove(MotionEvent event) {
    }

    public void onTouchUp(MotionEvent event) {
    }

    public void onTouchCancel(MotionEvent event) {
    }

    public void onSingleTapUp(MotionEvent event) {
    }

    public void onDoubleTap(MotionEvent event) {
    }

    public void onLongPress(MotionEvent event) {
    }
}
