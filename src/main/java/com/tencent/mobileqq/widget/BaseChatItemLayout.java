/*
 * Lays out one chat message row on a RelativeLayout. A static initializer computes pixel sizes and
 * width limits once, at class load, from the application context's resources and display metrics.
 * Instance methods lazily create or swap in the timestamp, head icon, message bubble, tips view,
 * sending spinner and fail icon. They are chained by view ids: the timestamp is centred on top,
 * the head icon hugs one parent edge below it, the bubble sits beside the head icon, and the
 * spinner and fail icon sit on the bubble's far side. headIconPosition decides the side;
 * setHeadIconPosition rewrites the rules of children that already exist. setProgressVisable and
 * setFailClickListener expect addSendingProgress and addFailIcon to have been called first.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;

public class BaseChatItemLayout extends RelativeLayout {
	/**
	 * 头像在左边
	 */
	public static final int HEAD_POS_LEFT = 0;
	/**
	 * 头像在右边
	 */
	public static final int HEAD_POS_RIGHT = 1;

	@Deprecated
	public static final float density;
	/**
	 * Like the other static finals, this is captured once per process from the application
	 * context's display metrics when the class loads.
	 */
	public static final float scaledDensity;
	public static float textSizeMiddle;
	public static float textSizeSmall;
	public static final int textPaddingTop;
	public static final int textPaddingBottom;
	public static final int textPaddingAlignHead;
	public static final int textPaddingAlignError;
	public static final int sharePadding;
	public static final int contentPadding;
	public static final int bubbleOtherWidth;
	public static final int tipsBubbleWidth;
	public static final int pttIconPaddingTop;
	public static final int tipsIconSize;

	public TextView timeStampView;
	public ImageView headIcon;
	View bubbleView;
	View tipsView;
	public ImageView failIcon;
	public ProgressBar sendingProgress;

	public static final int screenWidth, screenHeight;
	/**
	 * The smaller screen side is used, so these limits come out the same in portrait and
	 * landscape.
	 */
	public static int minScreenSide, bubbleMaxWidth, bubbleMaxWidthPadded, pttWaveMinWidth,
			pttWaveMaxWidth;
	public static int textMaxWidth;

    public static final int paddingLeft;
    public static final int paddingRight;
    public static final int paddingTop;
    public static final int layoutMarginTop;
    public static final int layoutMarginBottom;

    /**
     * Read when children are created or repositioned. Change it only through setHeadIconPosition
     * so existing children follow.
     */
    int headIconPosition = HEAD_POS_LEFT;
    /**
     * Every child that is anchored vertically is placed BELOW this id; the anchor view exists only
     * once setTimeStamp(true, ...) has been called.
     */
    int timeStampId = R.id.chat_item_time_stamp;
	private Context context;

	static {
		final Context context = QCallApplication.getContext();
		final DisplayMetrics dms = context.getResources().getDisplayMetrics();
		density = dms.density;
		scaledDensity = dms.scaledDensity;
		textSizeMiddle = context.getResources().getDimensionPixelSize(
				R.dimen.aio_text_size_middle);
		textSizeSmall = context.getResources().getDimensionPixelSize(
				R.dimen.textSizeS6);
		textPaddingTop = context.getResources().getDimensionPixelSize(
				R.dimen.aio_text_padding_top);
		textPaddingBottom = context.getResources().getDimensionPixelSize(
				R.dimen.aio_text_padding_bottom);
		textPaddingAlignHead = context.getResources().getDimensionPixelSize(
				R.dimen.aio_text_padding_align_head);
		textPaddingAlignError = context.getResources().getDimensionPixelSize(
				R.dimen.aio_text_padding_align_error);
		sharePadding = context.getResources().getDimensionPixelSize(
				R.dimen.aio_share_padding);
		contentPadding = context.getResources().getDimensionPixelSize(
				R.dimen.aio_content_padding);
		bubbleOtherWidth = context.getResources().getDimensionPixelSize(
				R.dimen.aio_bubble_other);
		tipsBubbleWidth = context.getResources().getDimensionPixelSize(
				R.dimen.tips_bubble_other);
		pttIconPaddingTop = context.getResources().getDimensionPixelSize(
				R.dimen.aio_ptt_icon_padding_top);
		tipsIconSize = context.getResources().getDimensionPixelSize(
				R.dimen.tips_icon_size);

		screenWidth = dms.widthPixels;
		screenHeight = dms.heightPixels;
		minScreenSide = Math.min(dms.widthPixels, dms.heightPixels);
		// For example, with minScreenSide 720 and bubbleOtherWidth 100, bubbleMaxWidth is 620. At
		// density 2, bubbleMaxWidthPadded is 620 - 128 = 492.
		bubbleMaxWidth = minScreenSide - bubbleOtherWidth;
		bubbleMaxWidthPadded = bubbleMaxWidth - (int) (64 * dms.density);
		pttWaveMinWidth = context.getResources().getDimensionPixelSize(
				R.dimen.aio_ptt_wave_min_width);
		// Rounds bubbleMaxWidth down to a whole multiple of the middle text size. For example, 620
		// / 32 = 19.375 truncates to 19, giving 19 * 32 = 608.
		pttWaveMaxWidth = (int) ((int) (bubbleMaxWidth / textSizeMiddle) * textSizeMiddle);

		// 文字的宽度
		textMaxWidth = minScreenSide - tipsBubbleWidth;
		// 取整到字号的整数倍
		textMaxWidth = (int) ((int) (textMaxWidth / textSizeSmall) * textSizeSmall);
		// For example, 720 - 80 = 640 px with textSizeSmall 28 gives 640 / 28 = 22.86, which
		// truncates to 22, so 22 * 28 = 616.
		paddingLeft = context.getResources().getDimensionPixelSize(
				R.dimen.aio_padding_left);
		paddingRight = context.getResources().getDimensionPixelSize(
				R.dimen.aio_padding_right);
		paddingTop = context.getResources().getDimensionPixelSize(
				R.dimen.aio_padding_top);
		layoutMarginTop = context.getResources().getDimensionPixelSize(
				R.dimen.aio_layout_margin_top);
		layoutMarginBottom = context.getResources().getDimensionPixelSize(
				R.dimen.aio_layout_margin_bottom);
	}

	public BaseChatItemLayout(Context context) {
		super(context);
		this.context = context;
	}

	public BaseChatItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseChatItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public static final int dpToPx(float dp, final Resources res) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
		return (int) (res.getDisplayMetrics().density * dp + .5f);
	}

	/**
	 * 设置tips类的布局到item当中
	 */
	public void setTipsLayout(View tip) {
		// Passing the tip that is already attached does nothing. Otherwise the previous tip is
		// detached before the new one is added.
		if (tipsView != tip) {
			removeView(tipsView);
			addView(tip);
			tipsView = tip;
			tipsView.setId(R.id.tips_view);
			// The cast relies on the tip carrying RelativeLayout params; addView supplies them
			// when the tip has none.
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tipsView
					.getLayoutParams();
			param.addRule(BELOW, timeStampId);
		}
	}
	
	/**
	 * 设置时间戳
	 */
	public void setTimeStamp(boolean show, String time) {
		if (show) {
			// The timestamp is built once and then reused; later calls only change its text and
			// visibility.
			if (timeStampView == null) {
				timeStampView = new TextView(getContext());
				timeStampView.setId(R.id.chat_item_time_stamp);
				int padding = com.tencent.lightalk.utils.QCallUtils.dpToPx(14f, getContext()
						.getResources());
				timeStampView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				timeStampView.setPadding(0, padding, 0, 0);
				timeStampView.setGravity(Gravity.CENTER);
				timeStampView.setTextColor(getResources().getColor(
						R.color.aio_other_text));
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(CENTER_HORIZONTAL);
				addView(timeStampView, param);
			}
			timeStampView.setVisibility(View.VISIBLE);
			timeStampView.setText(time);
		} else {
			if (timeStampView != null) {
				// GONE, not INVISIBLE, so the hidden timestamp takes no space.
				timeStampView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置气泡view，并按头像位置放到头像的某一边
	 */
	public void setBubbleView(View bubble) {
		// Same swap rule as setTipsLayout: the old bubble is removed, and the new one gets the
		// shared bubble_view id that the spinner and fail icon anchor to.
		if (bubbleView != bubble) {
			removeView(bubbleView);
			addView(bubble);
			bubbleView = bubble;
			bubble.setId(R.id.bubble_view);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) bubble
					.getLayoutParams();
			param.topMargin = layoutMarginTop;
			param.bottomMargin = layoutMarginBottom;
			param.leftMargin = param.rightMargin = bubble.getContext().getResources().getDimensionPixelSize(R.dimen.aio_bubble_with_head);
			if (headIconPosition == HEAD_POS_RIGHT) {
				param.addRule(BaseChatItemLayout.LEFT_OF,
						R.id.chat_item_head_icon);
				// Passing 0 clears the opposite horizontal rule. Without this, a bubble that once
				// had RIGHT_OF would carry both rules after a side change.
				param.addRule(BaseChatItemLayout.RIGHT_OF, 0);
			} else {
				param.addRule(BaseChatItemLayout.RIGHT_OF,
						R.id.chat_item_head_icon);
				param.addRule(BaseChatItemLayout.LEFT_OF, 0);
			}
			param.addRule(BELOW, timeStampId);
		}
	}

	/**
	 * 将头像设置到气泡的某一边
	 */
	public void setHeadIconPosition(int pos) {
		// Changing to the current side is a no-op. The new value is stored first so that children
		// created later also use it.
		if (headIconPosition != pos) {
			headIconPosition = pos;
			boolean rightPos = false;
			if (pos == HEAD_POS_RIGHT) {
				rightPos = true;
			}
			// The head icon is moved only while visible. The bubble always moves to the side
			// facing the head icon.
			if (headIcon != null && headIcon.getVisibility() == View.VISIBLE) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) headIcon
						.getLayoutParams();
				int widthMargin = dpToPx(10, getContext().getResources());
				if (rightPos) {
					param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
					param.rightMargin = widthMargin;
					param.leftMargin = 0;
				} else {
					param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					param.leftMargin = widthMargin;
					param.rightMargin = 0;
				}
				param.addRule(BELOW, timeStampId);
			}

			if (bubbleView != null) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) bubbleView
						.getLayoutParams();
				if (rightPos) {
					param.addRule(BaseChatItemLayout.LEFT_OF,
							R.id.chat_item_head_icon);
					param.addRule(BaseChatItemLayout.RIGHT_OF, 0);
				} else {
					param.addRule(BaseChatItemLayout.RIGHT_OF,
							R.id.chat_item_head_icon);
					param.addRule(BaseChatItemLayout.LEFT_OF, 0);
				}
				param.addRule(BELOW, timeStampId);
			}
			// The spinner and fail icon go on the opposite side of the bubble from the head icon;
			// for a right-hand head they sit LEFT_OF the bubble.
			if (sendingProgress != null) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) sendingProgress
						.getLayoutParams();
				if (rightPos) {
					param.addRule(BaseChatItemLayout.LEFT_OF,
							R.id.bubble_view);
					param.addRule(BaseChatItemLayout.RIGHT_OF, 0);
				} else {
					param.addRule(BaseChatItemLayout.RIGHT_OF,
							R.id.bubble_view);
					param.addRule(BaseChatItemLayout.LEFT_OF, 0);
				}
			}
			if (failIcon != null) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) failIcon
						.getLayoutParams();
				if (rightPos) {
					param.addRule(BaseChatItemLayout.LEFT_OF,
							R.id.bubble_view);
					param.addRule(BaseChatItemLayout.RIGHT_OF, 0);
				} else {
					param.addRule(BaseChatItemLayout.RIGHT_OF,
							R.id.bubble_view);
					param.addRule(BaseChatItemLayout.LEFT_OF, 0);
				}
			}
		}
	}

	/**
	 * 设置头像
	 */
	public void setHeaderIcon(Drawable d) {
		// The 10 dp margin is applied only on the parent edge the icon hugs; the other side margin
		// is zeroed.
		int widthMargin = dpToPx(10, getContext().getResources());
		if (headIcon == null) {
			headIcon = new ImageView(getContext());
			headIcon.setId(R.id.chat_item_head_icon);
			headIcon.setScaleType(ImageView.ScaleType.FIT_XY);

			// The head icon is a 34 dp square, scaled with FIT_XY to fill it regardless of the
			// drawable's aspect ratio.
			int dens = dpToPx(34, getContext().getResources());
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					dens, dens);
			param.topMargin = layoutMarginTop;
			param.bottomMargin = layoutMarginBottom;
			if (headIconPosition == HEAD_POS_RIGHT) {
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				param.rightMargin = widthMargin;
				param.leftMargin = 0;
			} else {
				param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				param.leftMargin = widthMargin;
				param.rightMargin = 0;
			}
			param.addRule(BELOW, timeStampId);
			addView(headIcon, param);

		} else {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) headIcon
					.getLayoutParams();
			// An existing icon has its side rules reapplied on every call, so it follows
			// headIconPosition even if that changed while the icon was hidden.
			if (headIconPosition == HEAD_POS_RIGHT) {
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				param.rightMargin = widthMargin;
				param.leftMargin = 0;
			} else {
				param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				param.leftMargin = widthMargin;
				param.rightMargin = 0;
			}
			param.addRule(BELOW, timeStampId);
		}
		headIcon.setImageDrawable(d);
	}

	public void setProgressVisable(boolean visable) {
		if (visable) {
			// sendingProgress must already exist via addSendingProgress; this method does not
			// create it.
			sendingProgress.setVisibility(View.VISIBLE);
		} else {
			sendingProgress.setVisibility(View.GONE);
		}
	}

	public void addSendingProgress() {
		if (sendingProgress == null) {
			// The 16 dp spinner is top-aligned with the bubble plus an 8 dp offset and is created
			// at most once per row.
			sendingProgress = new ProgressBar(getContext(), null, 0);
			sendingProgress.setId(R.id.chat_item_sending_progress);
			sendingProgress.setIndeterminate(true);
			sendingProgress.setIndeterminateDrawable(getResources()
					.getDrawable(R.drawable.aio_msg_loading));
			int dens = com.tencent.lightalk.utils.QCallUtils.dpToPx(16f, getContext()
					.getResources());
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					dens, dens);
			param.topMargin = com.tencent.lightalk.utils.QCallUtils.dpToPx(8f, getContext()
					.getResources());
			param.addRule(ALIGN_TOP, R.id.bubble_view);
			if (headIconPosition == HEAD_POS_RIGHT) {
				param.addRule(BaseChatItemLayout.LEFT_OF,
						R.id.bubble_view);
				param.addRule(BaseChatItemLayout.RIGHT_OF, 0);
			} else {
				param.addRule(BaseChatItemLayout.RIGHT_OF,
						R.id.bubble_view);
				param.addRule(BaseChatItemLayout.LEFT_OF, 0);
			}
			addView(sendingProgress, param);
		}
	}

	/**
	 * 设置发送失败icon的显示和点击事件
	 */
	public void setFailClickListener(boolean show,
			View.OnClickListener listener) {
		if (show) {
			// failIcon must already exist via addFailIcon. Hiding the icon also removes its click
			// listener.
			failIcon.setVisibility(View.VISIBLE);
			failIcon.setOnClickListener(listener);
		} else {
			failIcon.setVisibility(View.GONE);
			failIcon.setOnClickListener(null);
		}
	}

	/**
	 * 添加发送失败icon
	 */
	public void addFailIcon() {
		// Created at most once, with the same size, offset and side rules as the sending spinner,
		// so the two share a spot beside the bubble.
		if (failIcon == null) {
			failIcon = new ImageView(getContext());
			failIcon.setId(R.id.chat_item_fail_icon);
			int dens = com.tencent.lightalk.utils.QCallUtils.dpToPx(16f, getContext()
					.getResources());
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					dens, dens);
			param.topMargin = com.tencent.lightalk.utils.QCallUtils.dpToPx(8f, getContext()
					.getResources());
			param.addRule(ALIGN_TOP, R.id.bubble_view);
			if (headIconPosition == HEAD_POS_RIGHT) {
				param.addRule(BaseChatItemLayout.LEFT_OF,
						R.id.bubble_view);
				param.addRule(BaseChatItemLayout.RIGHT_OF, 0);
			} else {
				param.addRule(BaseChatItemLayout.RIGHT_OF,
						R.id.bubble_view);
				param.addRule(BaseChatItemLayout.LEFT_OF, 0);
			}
			failIcon.setImageResource(R.drawable.aio_send_fail);
			addView(failIcon, param);
		}
	}

}
