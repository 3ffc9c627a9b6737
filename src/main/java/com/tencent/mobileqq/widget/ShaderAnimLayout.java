/*
 * Reveals or hides a RelativeLayout by clipping its children to a strip at the right edge, whose
 * width is clipFraction of the view's width. animateShow and animateHide run the same
 * ShaderClipAnimation, built with this layout and set to 200 ms and linear. They differ in the
 * hidden flag and in whether a listener that sets the view GONE at the end is attached.
 * showImmediately and hideImmediately cancel any running animation and set visibility and
 * clipFraction directly.
 */
package com.tencent.mobileqq.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.tencent.util.DeviceUtils;

/**
 * An RelativLayout that slides in from the right edge.
 *
 */
public class ShaderAnimLayout extends RelativeLayout {
	/**
	 * The animation duration, in milliseconds.
	 */
	public static final long ANIMATION_DURATION = 200;
	/*
	 * The visible fraction of this view's width, revealed from the right edge.
	 */
	float clipFraction = 0.0f;

	/*
	 * Whether the panel is hidden or being hidden.
	 */
	boolean hidden = false;

	private Animation slideAnimation;

	/**
	 * Keeps initAnimation from applying the duration and interpolator a second time.
	 */
	private boolean animationInitialized = false;

	private Path clipPath = new Path();

	public ShaderAnimLayout(Context context) {
		super(context);
		slideAnimation = new ShaderClipAnimation(this);
		initAnimation();
	}

	public ShaderAnimLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		slideAnimation = new ShaderClipAnimation(this);
		initAnimation();
	}

	public ShaderAnimLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		slideAnimation = new ShaderClipAnimation(this);
		initAnimation();
	}

	private void initAnimation() {
		if (!animationInitialized){
			slideAnimation.setDuration(ANIMATION_DURATION);
			slideAnimation.setInterpolator(new LinearInterpolator());
			animationInitialized = true;
		}
	}

	/**
	 * Slide the panel visually onscreen.
	 */
	public void animateShow() {
		// Starts only when the view is not visible or a hide is in progress; on a fully shown view
		// it does nothing.
		if (getVisibility() != View.VISIBLE || hidden) {
			hidden = false;
			// Detaches the GONE listener, so a cancelled hide cannot hide the view after it is
			// shown again.
			slideAnimation.setAnimationListener(null);
			clearAnimation();
			setVisibility(View.VISIBLE);
			startAnimation(slideAnimation);
		}
	}

	public void showImmediately() {
		clearAnimation();
		slideAnimation.setAnimationListener(null);
		hidden = false;
        setVisibility(View.VISIBLE);
        clipFraction = 1f;
	}

	public void hideImmediately() {
		clearAnimation();
		slideAnimation.setAnimationListener(null);
		hidden = true;
        setVisibility(View.GONE);
        clipFraction = 0f;
	}

    public void animateHide() {
        // Does nothing when the view is GONE or INVISIBLE; a second call during a hide restarts
        // the animation.
        if (getVisibility() == View.VISIBLE) {
            hidden = true;
            clearAnimation();
            slideAnimation.setAnimationListener(animationListener);
            startAnimation(slideAnimation);
        }
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

	@Override
	@TargetApi(11)
	protected void dispatchDraw(Canvas canvas) {
		clipPath.reset();
		// The clip runs from width*(1-clipFraction) to the right edge: width 400 at 0.25 keeps x
		// 300 to 400, while 0 keeps nothing and 1 keeps everything.
		clipPath.addRect(getWidth() * (1 - clipFraction), 0, getWidth(), getBottom(), Path.Direction.CW);
		try{
			canvas.clipPath(clipPath, Region.Op.INTERSECT);
		} catch (Exception e){
			if (DeviceUtils.hasHoneycomb()) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * hide view.
	 */
	public void hideView() {
		// Unlike hideImmediately, this leaves the hidden flag, clipFraction and any running
		// animation unchanged.
		setVisibility(View.GONE);
	}

}
