/*
 * A wheel-like picker that shows one adapter item at a time and turns around a ring. Three
 * reusable child views ride along a large circle as the front icon and its incoming neighbors, and
 * a mask view on top can cover everything outside an inscribed oval. All turning goes through
 * rotateBy, which shifts item indices by whole steps, moves the views by the remainder, parks
 * views that leave the window and brings in new ones. Two frame loops call it: flingRunnable plays
 * a Scroller animation that ends on an item boundary, and idleRunnable turns by
 * accelerometer-driven rotation from SensorTracker while tracking is on. setAdapter has to come
 * before layout, which builds the geometry and the first visible icon that rotation relies on.
 */
package com.tencent.lightalk.account.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tencent.lightalk.multi.AngleUtils;
import com.tencent.lightalk.utils.DeviceUtils;

import java.util.ArrayList;

public class RandomIconView extends ViewGroup implements SensorEventListener {

	/** 图标的模拟实时转速的放大倍数 */
	private static final float FLING_SCALE = 5000f;
	private static final float SNAP_SCALE = 5f;

	private Adapter adapter;

	/**
	 * Replaced by the adapter's count in setAdapter and onLayout. That count must be positive,
	 * since the ring geometry divides by it.
	 */
	private int iconCount = 6;

	/**
	 * Radius of the large circle the icons travel on, set in onLayout from ringRadius, iconPadding
	 * and iconCount.
	 */
	float iconRadius;
	/**
	 * Half the smaller side of the view; each icon is a square ringDiameter on a side.
	 */
	private float ringRadius;
	private int ringDiameter;
	private float iconPadding;

	/**
	 * Angle between neighboring items, 2π/iconCount. An icon stays visible only while it is less
	 * than one step from the front angle 0.
	 */
	private float angleStep;

	private final RectF ringBounds = new RectF();

	/** 当前正面朝上图标的位置 */
	private int frontPosition;

	/** view 尺寸变化时重新布局 */
	private int lastWidth, lastHeight;

	/**
	 * Kept in ring order: rotateBy puts the icon one step behind at the head and the one a step
	 * ahead at the tail, and reads frontPosition from the head.
	 */
	private final ArrayList visibleIcons = new ArrayList(3);
	/**
	 * Icons parked off-screen, ready for reuse; rotateBy and onLayout take them from the head.
	 */
	private final ArrayList recycledIcons = new ArrayList(3);

	int pendingSteps = 0;
	Scroller scroller;

	float pixelsPerMeter;
	SensorTracker sensorTracker;

	public RandomIconView(Context context) {
		super(context);
		initViews(context);
	}

	public RandomIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		float density = metrics.density;
		iconPadding = 5f * density;

		setMinimumHeight((int) (100 * density));
		setMinimumHeight((int) (100 * density));

		// The three icon views are created once and reused for every item. The mask view is added
		// after them so it draws on top.
		for (int i = 0; i < 3; i++) {
			View icon = new IconItemView(this, context);
			icon.setTag(new IconTag());
			recycledIcons.add(icon);
			addView(icon);
		}

		maskView = new MaskView(context);
		addView(maskView);

		setWillNotDraw(false);
		scroller = new Scroller(context);
		// Dots per inch divided by 0.0254 meters per inch gives pixels per meter; for example, 320
		// dpi is about 12,598 px/m.
		pixelsPerMeter = metrics.xdpi / 0.0254f; // meters per
													// inches.
		sensorTracker = new SensorTracker();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!changed) {
			return;
		}
		int width = r - l;
		int height = b - t;
		// Setup reruns only when the size or the item count has changed since the last pass, and
		// never without an adapter.
		if (adapter == null || width == lastWidth && height == lastHeight && iconCount == adapter.getCount()) {
			return;
		}
		iconCount = adapter.getCount();
		lastWidth = width;
		lastHeight = height;
		float centerX = width / 2f;
		float centerY = height / 2f;

		ringRadius = Math.min(centerY, centerX); // 图标环的半径
		ringDiameter = Math.round(ringRadius * 2);
		float x = ringRadius;
		float y = ringRadius;

		ringBounds.set(centerX - x, centerY - y, centerX + x, centerY + y);

		// sin(π/n) = (r + padding/2)/R
		iconRadius = (float) ((ringRadius + iconPadding / 2) / Math.sin(Math.PI / iconCount));
		// With the radius above, neighbors one angleStep apart sit 2·iconRadius·sin(π/n) =
		// 2·ringRadius + iconPadding apart, center to center. For example, ringRadius 50, padding
		// 10 and six items give iconRadius 110 and angleStep π/3.
		angleStep = (float) (Math.PI * 2 / iconCount);

		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != maskView) {
				// Every icon is parked above and left of the view at its full size. After that,
				// placeIcon and recycleIcon move it only by offsets.
				getChildAt(i).layout(-ringDiameter, -ringDiameter, 0, 0);
			}
		}
		resetSensor();
		maskView.layout(0, 0, width, height);
		while (visibleIcons.size() > 0) {
			recycleIcon((View) visibleIcons.remove(0));
		}
		// Layout restarts with a single icon, the selected one, at the front.
		View icon = (View) recycledIcons.remove(0);
		icon.setBackgroundDrawable(adapter.getDrawable(selectedIndex));
		if (placeIcon(icon, 0.0)) {
			visibleIcons.add(icon);
		}
		((IconTag) icon.getTag()).index = selectedIndex;
		frontPosition = selectedIndex;
		sensorTracker.setRange(-0.001f, 0.001f);
	}

	/**
	 * Moves the icon so its top-left corner follows a circle of radius iconRadius. At angle 0 it
	 * sits at (0,0); at angleStep it is iconRadius·sin(step) to the right and
	 * iconRadius·(1−cos(step)) down. Returns whether the angle lies less than one step from the
	 * front on either side, which decides whether the icon stays visible.
	 */
	private boolean placeIcon(View icon, double start) {
		double angle = AngleUtils.normalize(start);
		float x = (float) (ringRadius + iconRadius * Math.sin(angle));
		float y = ringRadius + (iconRadius - (float) (iconRadius * Math.cos(angle)));
		int left = Math.round(x - ringRadius);
		int top = Math.round(y - ringRadius);

		icon.offsetLeftAndRight(left - icon.getLeft());
		icon.offsetTopAndBottom(top - icon.getTop());

		((IconTag) icon.getTag()).angle = (float) angle;
		return angle >= 0 && angle < angleStep
				|| angle > Math.PI * 2 - angleStep && angle < Math.PI * 2;
	}

	private void recycleIcon(View icon) {
		// Leaves the icon with its right and bottom edges at −1, one pixel outside the view.
		icon.offsetLeftAndRight(-ringDiameter - icon.getLeft() - 1);
		icon.offsetTopAndBottom(-ringDiameter - icon.getTop() - 1);
		recycledIcons.add(icon);
	}

	@Override
	public boolean isLayoutRequested() {
		// Always report that no layout is pending.
		return false;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		iconCount = adapter.getCount();
		// The first selection is random in 0..iconCount−1 and is shown once onLayout runs.
		selectedIndex = (int) (Math.random() * iconCount);
		requestLayout();
	}

	private void rotateBy(float angle) {
		// Whole steps change which item each view shows; only the remainder moves the views. The
		// cast and % both keep the sign, so −2.5 rad with step π/3 gives offset −2 and delta ≈
		// −0.41. Adding iconCount before the last % keeps indices non-negative: with six items,
		// front 4 and angle 2.5, frontPosition becomes 2.
		int offset = (int) (angle / angleStep);
		float delta = angle % angleStep;
		offset = offset % iconCount;
		if (offset != 0) { // need change icons
			frontPosition = (frontPosition - offset + iconCount) % iconCount;
			for (View view : (ArrayList<View>) visibleIcons) {
				IconTag tag = (IconTag) view.getTag();
				tag.index = (tag.index - offset + iconCount) % iconCount;
				view.setBackgroundDrawable(adapter.getDrawable(tag.index));
			}
		}
		for (int i = 0; i < visibleIcons.size(); i++) { // try to place
														// visible
														// icon
			View icon = (View) visibleIcons.get(i);
			// Icons that left the window go back to the parked list; i steps back because remove
			// shifts the rest down.
			if (!placeIcon(icon, ((IconTag) icon.getTag()).angle + delta)) {
				recycleIcon((View) visibleIcons.remove(i));
				i--;
			}
		}

		// Turning forward can open a gap behind the head icon, so icons one step further back are
		// added at the head until the head lies outside (0, angleStep). Turning backward fills at
		// the tail in the same way.
		if (angle > 0) { // forward
			while (true) {
				// If every icon has left the window, one is placed at the front to restart the
				// chain.
				if (visibleIcons.size() == 0) { // visibleIcons is
												// empty
					View icon = (View) recycledIcons
							.remove(0);

					((IconTag) icon.getTag()).index = (frontPosition
							- 1 + iconCount)
							% iconCount;

					placeIcon(icon, 0);
					visibleIcons.add(icon);
					continue;
				}
				IconTag tag = (IconTag) ((View) visibleIcons
						.get(0)).getTag();
				if (tag.angle > 0 && tag.angle < angleStep) {
					View icon = (View) recycledIcons
							.remove(0);

					IconTag iconTag = (IconTag) icon.getTag();
					iconTag.index = (tag.index - 1 + iconCount)
							% iconCount;
					icon.setBackgroundDrawable(adapter
							.getDrawable(iconTag.index));
					placeIcon(icon, tag.angle - angleStep);
					visibleIcons.add(0, icon);
				} else {
					break;
				}
			}
		} else if (angle < 0) { // backward
			while (true) {
				if (visibleIcons.size() == 0) { // visibleIcons is
												// empty
					View icon = (View) recycledIcons
							.remove(0);

					((IconTag) icon.getTag()).index = (frontPosition + 1)
							% iconCount;

					placeIcon(icon, 0);
					visibleIcons.add(icon);
					continue;
				}
				IconTag tag = (IconTag) ((View) visibleIcons
						.get(visibleIcons.size() - 1)).getTag();
				if (tag.angle > Math.PI * 2 - angleStep
						&& tag.angle < Math.PI * 2) {
					View icon = (View) recycledIcons
							.remove(0);

					IconTag iconTag = (IconTag) icon.getTag();
					iconTag.index = (tag.index + 1) % iconCount;
					icon.setBackgroundDrawable(adapter
							.getDrawable(iconTag.index));
					placeIcon(icon, tag.angle + angleStep);
					visibleIcons.add(icon);
				} else {
					break;
				}
			}
		}
		// From here on, the head icon names the front item.
		IconTag firstTag = (IconTag) ((View) visibleIcons.get(0))
				.getTag();
		if (frontPosition != firstTag.index) {
			frontPosition = firstTag.index;
		}
	}

	/**
	 * Runs once per animation frame until the Scroller ends. It then clears the fling state, snaps
	 * to the nearest icon and restarts the sensor loop if tracking is on.
	 */
	private final Runnable flingRunnable = new Runnable() {

		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			// Scroller positions are FLING_SCALE times the angle, so that integer pixels can carry
			// fractional radians. Each frame turns by the distance since the last one.
			float position = scroller.getCurrX() / FLING_SCALE;
			rotateBy(-(position - flingOffset));
			flingOffset = position;
			if (more) {
				ViewCompat.postOnAnimation(RandomIconView.this,
						this);
			} else {
				pendingSteps = 0;
				flinging = false;
				removeCallbacks(idleRunnable);
				snapToNearest();
				if (sensorListener != null) {
					post(idleRunnable);
				}
			}
		}
	};

	/**
	 * Supplies the item count and the drawable shown for each index in 0..getCount()−1.
	 */
	public interface Adapter {
		int getCount();

		Drawable getDrawable(int position);
	}

	/**
	 * Paints maskColor over the whole view except an oval inscribed in its bounds. The CLEAR paint
	 * erases the oval inside an offscreen layer, so only the mask is cut and the icons below stay.
	 * A transparent color draws nothing.
	 */
	class MaskView extends View {
		int maskColor = Color.TRANSPARENT;
		final Paint paint = new Paint();
		final RectF bounds = new RectF();

		public MaskView(Context context) {
			super(context);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}

		@Override
		protected void onSizeChanged(int width, int height, int oldWidth,
				int oldHeight) {
			super.onSizeChanged(width, height, oldWidth, oldHeight);
			bounds.set(0, 0, width, height);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (maskColor != Color.TRANSPARENT) {
				canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
						Canvas.ALL_SAVE_FLAG);
				canvas.drawColor(maskColor);
				canvas.drawOval(bounds, paint);
				canvas.restore();
			}
		}
	}

	/**
	 * Per-view state: the view's current ring angle and the adapter index it shows.
	 */
	private class IconTag {

		float angle;
		int index;
	}


	private int selectedIndex;
	private MaskView maskView;
	boolean flinging;

	public void setMaskImage(Drawable drawable) {
		maskView.setBackgroundDrawable(drawable);
	}

	public void setMaskColor(int maskColor) {
		maskView.maskColor = maskColor;
		maskView.invalidate();
	}

	/** 开始快速转动图标 */
	public void fling(int velocity) {
		// A fling that is already running is not restarted.
		if (flinging) {
			return;
		}
		float maxVelocity = 6.28f;
		// Pixels per second become radians per second by dividing by iconRadius. The result is
		// capped at 6.28, about one turn, either way, keeping its sign.
		float velocityRadians = velocity / iconRadius;

		if (Math.abs(velocityRadians) > maxVelocity) {
			velocityRadians = velocityRadians * maxVelocity
					/ Math.abs(velocityRadians);
		}
		// This fling only measures: its duration and final distance are read back, then a
		// startScroll of that duration replaces it so the motion ends with an item exactly at the
		// front.
		scroller.fling(0, 0, Math.round(velocityRadians * FLING_SCALE), 0,
				Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
		int duration = scroller.getDuration();
		velocityRadians = scroller.getFinalX() / FLING_SCALE;
		// The selected icon is found by how many steps it lies from frontPosition in visibleIcons.
		// Its angle is moved into (−π, π] so the target is measured from the front.
		int offset = (selectedIndex + iconCount - frontPosition) % iconCount;
		IconTag selectedTag = (IconTag) ((View) visibleIcons
				.get(offset)).getTag();
		float selectedAngle = selectedTag.angle;
		if (selectedAngle > Math.PI) { // >180
			selectedAngle = (float) (selectedAngle - Math.PI * 2);
		}
		// Rounds to a number of steps to turn. A multiple of iconCount would bring the same item
		// back, so one more step is added; for example, six items and 6.3 rad of travel from the
		// front give 6, which becomes 7.
		int quotient = Math.round((velocityRadians + selectedAngle)
				/ angleStep);
		if (quotient % iconCount == 0) { // try to avoid empty
											// position
			quotient++;
		}
		if (quotient == 0) {// try to snap to nearest angle.
			float targetPosition;
			if (velocity > 0) {
				targetPosition = angleStep;
			} else {
				targetPosition = -angleStep;
			}
			targetPosition -= selectedAngle;
			scroller.startScroll(0, 0,
					Math.round(targetPosition * FLING_SCALE), 0);

		} else {
			float targetPosition = quotient * angleStep;
			targetPosition -= selectedAngle;
			scroller.startScroll(0, 0,
					Math.round(targetPosition * FLING_SCALE), 0, duration);
		}
		// flingOffset restarts at 0 to match the Scroller's start position. The sensor loop is
		// stopped so only the fling turns the ring.
		pendingSteps = 0;
		flingOffset = 0;
		flinging = true;
		// stop the sensor tracking updates.
		removeCallbacks(idleRunnable);
		ViewCompat.postOnAnimation(this, flingRunnable);
	}

	/** 停在离当前正面角度最近的图标位置上 */
	void snapToNearest() {
		// Starting at π means only icons nearer than half a turn can win. Updates selectedIndex,
		// keeps just the winner, and puts it exactly at the front, where frontPosition names it.
		// With no visible icon (no adapter or layout yet) nothing moves.
		double snapAngle = Math.PI;
		View snapView = null;
		for (View view : (ArrayList<View>) visibleIcons) {
			IconTag tag = (IconTag) view.getTag();
			double offset;
			// Distance from the front either way round; for example, an angle of 5.9 counts as
			// about 0.38.
			if (tag.angle < Math.PI) {
				offset = tag.angle;
			} else {
				offset = Math.PI * 2 - tag.angle;
			}
			offset = Math.abs(offset);
			if (offset < snapAngle) { // pick the most front-side icon.
				snapAngle = offset;
				snapView = view;
				selectedIndex = tag.index;
			}
		}
		for (int i = 0; i < visibleIcons.size(); i++) { // recycle
														// others
			View icon = (View) visibleIcons.get(i);
			if (icon != snapView) {
				recycleIcon((View) visibleIcons.remove(i));
				i--;
			}
		}
		if (snapView != null) {
			placeIcon(snapView, 0);
			frontPosition = selectedIndex;
		}
	}

	/**
	 * Runs the same nearest-to-front search as snapToNearest, but only records the index and moves
	 * nothing. With no visible icon, selectedIndex becomes 0.
	 */
	void updateSelectedPosition() {
		double snapAngle = Math.PI;
		int snapPosition = 0;
		for (View view : (ArrayList<View>) visibleIcons) {
			IconTag tag = (IconTag) view.getTag();
			double offset;
			if (tag.angle < Math.PI) {
				offset = tag.angle;
			} else {
				offset = Math.PI * 2 - tag.angle;
			}
			offset = Math.abs(offset);
			if (offset < snapAngle) { // pick the most front-side icon.
				snapAngle = offset;
				snapPosition = tag.index;
			}
		}
		if (snapPosition != selectedIndex) {
			selectedIndex = snapPosition;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration resumes only if tracking was started earlier.
		if (sensorListener != null) {
			SensorManager manager = (SensorManager) getContext()
					.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				manager.registerListener(sensorListener, sensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			if (!flinging) {
				ViewCompat.postOnAnimation(this, idleRunnable);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching stops both loops and snaps to an icon, but leaves sensorListener set, so the
		// next attach restarts tracking.
		if (sensorListener != null) {
			SensorManager sensorManager = (SensorManager) getContext()
					.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.unregisterListener(sensorListener);
		}
		removeCallbacks(idleRunnable);
		removeCallbacks(flingRunnable);
		flinging = false;
		resetSensor();
		snapToNearest();
		super.onDetachedFromWindow();
	}

	// code for sensor tracking.
	SensorEventListener sensorListener;

	float sensorOffset;

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		// On devices that DeviceUtils flags, all-zero readings are dropped.
		if (DeviceUtils.isZeroSensorDevice() && event.values[0] == 0
				&& event.values[1] == 0
				&& event.values[2] == 0) {
			return;
		}
		// Both times are in nanoseconds: the event's own timestamp and the current
		// System.nanoTime().
		long eventTimestamp = event.timestamp;
		long lastTimestamp = System.nanoTime();
		sensorTracker.onAcceleration(event.values[0], event.values[1],
				event.values[2], eventTimestamp, lastTimestamp);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void resetSensor() {
		sensorTracker.reset();
		sensorOffset = 0;
	}

	/**
	 * Does nothing when the device has no accelerometer. Otherwise this view becomes the listener,
	 * and the idle loop starts shortly after unless a fling is running.
	 */
	public void startSensorTracking() {
		SensorManager manager = (SensorManager) getContext()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorListener = this;
			manager.registerListener(sensorListener, sensor,
					SensorManager.SENSOR_DELAY_UI);
			if (!flinging) {
				postDelayed(idleRunnable, 10);
			}
		}
	}

	boolean sensorStarted = false;

	/**
	 * Unlike detaching, this clears sensorListener, so idleRunnable and onAttachedToWindow no
	 * longer act; the ring then snaps to an icon.
	 */
	public void stopSensorTracking() {
		if (sensorListener != null) {
			SensorManager manager = (SensorManager) getContext()
					.getSystemService(Context.SENSOR_SERVICE);
			manager.unregisterListener(sensorListener);
			sensorListener = null;
		}
		removeCallbacks(idleRunnable);
		resetSensor();
		snapToNearest();
	}

	float flingOffset = 0;

	/**
	 * Each frame turns the ring by the tracker's rotation reversed, updates the selection and
	 * posts itself again. It ends once sensorListener is null or its callbacks are removed.
	 */
	final Runnable idleRunnable = new Runnable() {

		@Override
		public void run() {
			if (sensorListener == null) {
				return;
			}
			rotateBy(-sensorTracker.getRotation());
			updateSelectedPosition();
			ViewCompat.postOnAnimation(RandomIconView.this, this);
		}
	};

	/**
	 * Stored for the next ring setup in onLayout.
	 */
	public void setIconPadding(int padding) {
		iconPadding = padding;
		requestLayout();
	}

	/**
	 * Only records the index; no icon is moved here.
	 */
	public void setSelectedPosition(int position) {
		if (selectedIndex != position) {
			selectedIndex = position;
		}
	}

	public int getSelectedPosition() {
		return selectedIndex;
	}

	final Runnable scrollRunnable = new Runnable() {

		public void run() {
		}
	};
}
