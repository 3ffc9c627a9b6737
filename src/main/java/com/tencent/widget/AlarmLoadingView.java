package com.tencent.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The alarm-clock icon of a chat with timed messages; it turns while the setting is saved.
 */
public class AlarmLoadingView extends ImageView {

    private boolean loading;

    public AlarmLoadingView(Context context) {
        this(context, null);
    }

    public AlarmLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opacity of the icon, 0 to 255. */
    public void setIconAlpha(int alpha) {
        setImageAlpha(alpha);
    }

    public void startAlarmAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        loading = true;
        startAnimation(rotate);
    }

    public void stopAlarmAnimation() {
        loading = false;
        clearAnimation();
    }

    /** True from startAlarmAnimation until stopAlarmAnimation. */
    public boolean isLoading() {
        return loading;
    }

    /** Centre of the clock face in the view's own coordinates. */
    public Point getClockCenter() {
        return new Point(getWidth() / 2, getHeight() / 2);
    }
}
