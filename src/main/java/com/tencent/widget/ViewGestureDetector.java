package com.tencent.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A GestureDetector that carries a View reference, which stays null until setView is called.
 * Built with a ViewGestureListener, it reports the taps, the long press and a cancelled touch to it.
 */
public class ViewGestureDetector extends GestureDetector {

    public View view;

    private ViewGestureListener gestureListener;

    public ViewGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }

    public ViewGestureDetector(Context context, ViewGestureListener listener) {
        super(context, new Forwarder(listener));
        gestureListener = listener;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureListener != null && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            gestureListener.onTouchCancel(ev);
        }
        return super.onTouchEvent(ev);
    }

    /** Hands the recognised gestures on to a ViewGestureListener. */
    private static class Forwarder extends GestureDetector.SimpleOnGestureListener {
        private final ViewGestureListener listener;

        Forwarder(ViewGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            listener.onSingleTapUp(e);
            listener.onTouchDown(e);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            listener.onDoubleTap(e);
            listener.onTouchMove(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onLongPress(e);
            listener.onTouchUp(e);
        }
    }
}
