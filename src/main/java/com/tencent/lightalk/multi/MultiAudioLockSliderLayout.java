/*
 * Draws a draggable slider knob and reports through OnScrollFinishedListener once it has been
 * dragged to the far end. A drag starts only from a touch near the left edge, and moves then track
 * the finger. On release the knob either resets or is handed to SliderScrollTask, which steps it
 * back left through the main-thread handler until it passes the threshold. The knob position, the
 * pressed flag and the one-way canSlide flag are shared by the touch handling, onDraw and that
 * task.
 */
package com.tencent.lightalk.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.lightalk.R;

//通话锁屏滑块控件
public class MultiAudioLockSliderLayout extends View {
	private final int defaultPosition = 1000;
	private Bitmap sliderBitmap = null;// 锁屏滑块图片
	private int bitmapWidth; // 锁屏滑块图片的宽度
	Context context = null;
	int sliderX = defaultPosition; // 锁屏滑块的x坐标
	private boolean canSlide = true; // 是否可以继续滑动
	private boolean finishNotified = false; // 是否已通知滑动结束
	private boolean pressed = false; // 滑块是否按下
	/**
	 * Pixels taken off sliderX on each SliderScrollTask step, with no delay between steps.
	 */
	static float scrollSpeed = 30;
	Handler handler;
	// 用于执行滑块自动回滚的任务
	Runnable scrollRunnable ;



	
	/**
	 * 滑动结束的监听接口
	 *
	 */
	public interface OnScrollFinishedListener {
		void onScrollFinished();
	}

	OnScrollFinishedListener scrollListener;

	public MultiAudioLockSliderLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		scrollRunnable = new SliderScrollTask(this);
		this.context = context;
		handler = new Handler();
		loadBitmap();
	}

	public MultiAudioLockSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		scrollRunnable = new SliderScrollTask(this);
		this.context = context;
		handler = new Handler();
		loadBitmap();
	}

	public MultiAudioLockSliderLayout(Context context) {
		super(context);
		scrollRunnable = new SliderScrollTask(this);
		this.context = context;
		handler = new Handler();
		loadBitmap();
	}

	private void loadBitmap() {
		if (sliderBitmap == null) {
			sliderBitmap = BitmapFactory
					.decodeResource(context.getResources(),                                                                                                            
					R.drawable.call_accept_nor_2x);                                                                            
			bitmapWidth = sliderBitmap.getWidth();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSlider(canvas);		
	}
	/**
	 * 绘制锁屏滑块
	 * 
	 * @param canvas
	 */
	private void drawSlider(Canvas canvas) {
		// Centers the knob bitmap on the finger: with sliderX 300 and a bitmap 100 wide, the
		// bitmap is drawn from 250.
		int x = sliderX - bitmapWidth / 2;
		// Once unlocked, the slider is pinned at 209dp and the listener is notified on the
		// first such redraw only, so onScrollFinished runs once.
		if(!canSlide){
			int end = dpToPx(context, 209);
			canvas.drawBitmap(sliderBitmap, end,dpToPx(context, 1),null);
			if (!finishNotified) {
				finishNotified = true;
				notifyScrollFinished();
			}
		}else{
			if (!pressed) {
				canvas.drawBitmap(sliderBitmap, dpToPx(context, 2), dpToPx(context, 1),null);
			} else {
				canvas.drawBitmap(sliderBitmap, (x < 0) ? dpToPx(context, 2): (float) x,
						dpToPx(context, 1),null);			
			}
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean ret = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			sliderX = x;
			// Unlocks when the finger is within 70 raw pixels, not dp, of the 280dp mark. canSlide
			// is never set back to true, and reset leaves it false, so the knob stays pinned.
			if (pressed && canSlide && Math.abs(x - dpToPx(context, 280)) < 70) {
				canSlide = false;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			// Only a touch that starts left of 74.5dp grabs the knob. Other touches still move
			// sliderX on ACTION_MOVE, but the knob is drawn at rest because pressed stays false.
			if (x < dpToPx(context, 74.5)) {
				pressed = true;
			}			
			break;
		case MotionEvent.ACTION_UP:
			if (pressed && canSlide) {
				onRelease(event);
			}
			break;
		default:
			ret = super.onTouchEvent(event);
		}
		return ret;
	}

	/**
	 * 松手时超过阈值则开始自动回滚，否则直接复位
	 * 
	 * @param event
	 */
	private void onRelease(MotionEvent event) {
		sliderX = (int) event.getX();
		// At density 2, 37.25dp is 75px, so a release at x 76 or more starts the scroll back and
		// anything less resets at once.
		if (sliderX > dpToPx(context, 37.25)) {
			handler.post(scrollRunnable);
		} else {
			reset();
		}
	}

	/**
	 * 重置解锁滑动图标
	 * 
	 */
	final void reset() {
		sliderX = defaultPosition;
		pressed = false;
		invalidate();
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, double dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 37.25dp at density 2 is 74.5 + 0.5 = 75.
		return (int) (dp * density + 0.5d); // 把dp转成px
	}


	public void setOnScrollFinishedListener(OnScrollFinishedListener l) {
		scrollListener = l;
	}

	/**
	 * 通知监听者滑动结束
	 */
	private void notifyScrollFinished() {
		if (scrollListener != null) {
			scrollListener.onScrollFinished();
		}
	}
}
