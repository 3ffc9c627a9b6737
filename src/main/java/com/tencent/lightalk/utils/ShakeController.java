package com.tencent.lightalk.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;

/**
 * Watches a list for a sideways slide of the finger: the listener is told when a slide starts,
 * while it moves, and when it ends or is cancelled (a vertical scroll or a lifted finger without
 * a slide). Other touches go on to the list as usual.
 */
public class ShakeController implements View.OnTouchListener {

    public interface ShakeListener {
        void onShakeStart();

        void onShake();

        void onShakeEnd();

        void onShakeCancel();
    }

    private View view;
    private BaseAdapter adapter;
    private ShakeListener listener;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean sliding;

    /** Starts watching listView (its adapter is the one the slides act on). */
    public void attach(Context context, View listView, BaseAdapter adapter) {
        release();
        this.view = listView;
        this.adapter = adapter;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        listView.setOnTouchListener(this);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void release() {
        if (view != null) {
            view.setOnTouchListener(null);
        }
        view = null;
        adapter = null;
        sliding = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (!sliding && dx > touchSlop && dx > dy) {
                    sliding = true;
                    if (listener != null) {
                        listener.onShakeStart();
                    }
                } else if (sliding && listener != null) {
                    listener.onShake();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (sliding && listener != null) {
                    listener.onShakeEnd();
                }
                sliding = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (sliding && listener != null) {
                    listener.onShakeCancel();
                }
                sliding = false;
                break;
            default:
                break;
        }
        return false;
    }
}
