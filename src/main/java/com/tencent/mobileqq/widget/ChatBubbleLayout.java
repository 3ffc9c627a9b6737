/*
 * Builds one chat message row as a RelativeLayout whose children are created lazily and tied
 * together by resource ids. The timestamp sits at the top, the head icon, nickname, tips and
 * bubble hang below it, and the progress, failure and unread-dot icons sit beside the bubble. A
 * static block reads every pixel size once from the application context and derives width limits
 * from the shorter screen side. The direction field is read by each child when it is created, and
 * setDirection re-anchors existing children only when the value changes. The setters can be called
 * again on a reused row; each either creates its child or updates the existing child's layout
 * params.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

/**
 * 本类主要封装AIO上的一些布局
 */
public class ChatBubbleLayout extends RelativeLayout {

    /**
     * Holds directionLeft or directionRight; every branch that tests it compares only against
     * directionRight, so any other value lays the row out as left.
     */
    public int direction = directionLeft;
    /**
     * Id of the timestamp child. Head icon, nickname, tips and the bubble (when no nickname shows)
     * all use it in BELOW rules, so those rules anchor to the timestamp once setTimeStamp has
     * created it.
     */
    int     timeStampViewId = R.id.chat_item_time_stamp;///时间戳层

    public static final int bubbleViewId =  R.id.bubble_view;//具体气泡本身

    public static final int directionLeft = 0;
    public static final int directionRight = 1;
    @Deprecated
    public static final float density;
    public static final float scaledDensity;

    public static final int textPaddingTop;
    public static final int textPaddingBottom;
    public static final int textPaddingAlignHead;
    public static final int textPaddingAlignError;
    public static final int sharePadding;
    public static final int contentPadding;
    public static final int bubbleOtherPadding;
    public static final int tipsBubbleOther;
    public static final int pttIconPaddingTop;
    public static final int bubbleWithHead;

    public static final int bubblePaddingTopWithNickname;
    public static final int textPaddingTopWithNickname;
    public static final int tipsIconSize;

    ///头像图像边长 聊天界面
    public static final int headSize ;

    public static final int statusIconSize;
    public static final int unreadDotSize;
    public static final int statusIconTopMargin;
    public static final int unreadDotTopMargin;
    public static final int screenWidth;
    public static final int screenHeight;

    /**
     * Pixel sizes from getDimensionPixelSize, not sp; they are the divisors that round
     * nickNameMaxWidth and textMaxWidth down to whole characters.
     */
    public static float textSizeMiddle;
    public static float textSizeSmall;
    public static int minScreenSize;



    ///气泡最大显示宽度
    public static int contentMaxWidth;
    public static int pttWaveMinWidth;
    public static int nickNameMaxWidth;
    public static int textMaxWidth;

    public static final int layoutMarginTop;
    public static final int layoutMarginBottom;

    private Context context;
    public ImageView headerIconView;
    /**
     * Current bubble child. The progress, fail and unread icons are positioned against its id
     * R.id.bubble_view rather than this reference, so replacing the bubble keeps them attached.
     */
    View bubbleView;
    TextView nickNameView;
    View tipsView;
    public TextView timeStampView;
    public ProgressBar progressView;
    public ImageView failIconView;
    public ImageView unreadDotView;

    static {
        // Runs once per process at class load, so every size below reflects the display metrics
        // and resources at that moment; this code never re-reads them, so rotation or later
        // configuration changes do not update screenWidth, screenHeight or the derived widths.
        Context my = QCallApplication.getContext();
    	  DisplayMetrics metrics = my.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        textSizeMiddle = my.getResources().getDimensionPixelSize(R.dimen.aio_text_size_middle);
        textSizeSmall = my.getResources().getDimensionPixelSize(R.dimen.textSizeS6);
        textPaddingTop = my.getResources().getDimensionPixelSize(R.dimen.aio_text_padding_top);
        textPaddingBottom = my.getResources().getDimensionPixelSize(R.dimen.aio_text_padding_bottom);
        textPaddingAlignHead = my.getResources().getDimensionPixelSize(R.dimen.aio_text_padding_align_head);
        textPaddingAlignError = my.getResources().getDimensionPixelSize(R.dimen.aio_text_padding_align_error);

        sharePadding= my.getResources().getDimensionPixelSize(R.dimen.aio_share_padding);
        contentPadding= my.getResources().getDimensionPixelSize(R.dimen.aio_content_padding);
        bubbleOtherPadding = my.getResources().getDimensionPixelSize(R.dimen.aio_bubble_other);
        tipsBubbleOther = my.getResources().getDimensionPixelSize(R.dimen.tips_bubble_other);
        pttIconPaddingTop = my.getResources().getDimensionPixelSize(R.dimen.aio_ptt_icon_padding_top);
        tipsIconSize = my.getResources().getDimensionPixelSize(R.dimen.tips_icon_size);

        bubbleWithHead = my.getResources().getDimensionPixelSize(R.dimen.aio_bubble_with_head);//头像到气泡的边距
        bubblePaddingTopWithNickname = my.getResources().getDimensionPixelSize(R.dimen.aio_bubble_padding_top_with_nickname);
        textPaddingTopWithNickname = my.getResources().getDimensionPixelSize(R.dimen.aio_text_padding_top_with_nickname);
        headSize = my.getResources().getDimensionPixelSize(R.dimen.aio_head_size);
        statusIconSize = my.getResources().getDimensionPixelSize(R.dimen.aio_status_icon_size);

        unreadDotSize = my.getResources().getDimensionPixelSize(R.dimen.aio_unread_dot_size);
        statusIconTopMargin = my.getResources().getDimensionPixelSize(R.dimen.aio_status_icon_top_margin);
        unreadDotTopMargin = my.getResources().getDimensionPixelSize(R.dimen.aio_unread_dot_top_margin);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        minScreenSize = Math.min(metrics.widthPixels, metrics.heightPixels);///作为计算任何文本，气泡等尺寸的基准
        // 78% of the shorter side minus the bubble's own padding, in integer math: with
        // minScreenSize 1080 and bubbleOtherPadding 40, 1080*78/100 = 842, giving 802.
        contentMaxWidth = minScreenSize*78/100 - bubbleOtherPadding;
        pttWaveMinWidth = my.getResources().getDimensionPixelSize(R.dimen.aio_ptt_wave_min_width);
        // Rounds down to a whole number of middle-size characters: with contentMaxWidth 802 and
        // textSizeMiddle 48, 802/48 = 16.7 truncates to 16, giving 768 pixels.
        nickNameMaxWidth = (int) ((int)(contentMaxWidth / textSizeMiddle) * textSizeMiddle);
        // Same rounding with the small text size: with minScreenSize 1080, tipsBubbleOther 60 and
        // textSizeSmall 36, 1020/36 = 28.3 becomes 28, so textMaxWidth ends as 1008.
        textMaxWidth = minScreenSize - tipsBubbleOther;
        textMaxWidth = (int) ((int)(textMaxWidth / textSizeSmall) * textSizeSmall);

        paddingLeft =my.getResources().getDimensionPixelSize(R.dimen.aio_padding_left);
        paddingRight =my.getResources().getDimensionPixelSize(R.dimen.aio_padding_right);
        paddingTop =my.getResources().getDimensionPixelSize(R.dimen.aio_padding_top);
        layoutMarginTop= my.getResources().getDimensionPixelSize(R.dimen.aio_layout_margin_top);
        layoutMarginBottom= my.getResources().getDimensionPixelSize(R.dimen.aio_layout_margin_bottom);
    }

    /**
     * Assigned in the static block above; Java allows that because it is a plain assignment, not a
     * read, before the declaration.
     */
    public static final int paddingLeft;
    public static final int paddingRight;
    public static final int paddingTop;

    public ChatBubbleLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * dip转像素
     */
    public static final int dipToPx(float dips, Resources r) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dips at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dips * r.getDisplayMetrics().density + 0.5F);
    }

    public void setTipsLayout(View view) {
        // Only a different view triggers the swap. The old tips child is removed, and the new one
        // is added without params so addView gives it default RelativeLayout params, which the
        // cast then reads to pin it below the timestamp.
        if (tipsView != view) {
            removeView(tipsView);
            addView(view);
            tipsView = view;
            tipsView.setId(R.id.tips_view);
            RelativeLayout.LayoutParams params = (LayoutParams) tipsView
                    .getLayoutParams();
            params.addRule(RelativeLayout.BELOW, timeStampViewId);
        }
        // The head icon is hidden on every call, even when the tips view is unchanged, and
        // setHeaderIcon never makes it visible again.
        if (headerIconView != null) {
            headerIconView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置时间日期  AIO消息时间戳的显示规则
     * @param isShow
     * @param time  秒
     */
    public void setTimeStamp(boolean isShow, long time) {
        ///用户控制是否显示
        if (isShow) {
            // The timestamp view is built once and then only toggled and relabelled; its id must
            // equal timeStampViewId because the other children anchor to it.
            if (timeStampView == null) {
                timeStampView = new TextView(getContext());
                timeStampView.setId(R.id.chat_item_time_stamp);
                timeStampView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Top padding rather than margin spaces it from the row above, using the same
                // layoutMarginTop the bubble and head icon use as margins.
                timeStampView.setPadding(0, layoutMarginTop, 0, 0);
                timeStampView.setGravity(Gravity.CENTER);
                timeStampView.setTextColor(getResources().getColor(
                        R.color.aio_time_stamp));
                LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(CENTER_HORIZONTAL);
                addView(timeStampView, params);
            }
            timeStampView.setVisibility(View.VISIBLE);


            // The value arrives in seconds and is scaled to milliseconds before formatting: 90
            // becomes 90000.
            time = time * 1000;
            CharSequence date = TimeFormatter.formatDateTime(time, false);
            // Converts the formatted CharSequence to a plain String before it is shown, so any
            // spans it carried are dropped.
            date = date.toString();
            timeStampView.setText(date);
        } else {
            // GONE keeps the view as a child with its id, so a later call only has to show it
            // again.
            if (timeStampView != null) {
                timeStampView.setVisibility(View.GONE);
            }
        }
    }


    public void setBubbleView(View view,int msgType) {
        // A new bubble gets id R.id.bubble_view, which the status icons are anchored to, plus
        // margins and a side from the current direction. Each horizontal rule is cleared on the
        // other side with 0 so the params never hold LEFT_OF and RIGHT_OF together.
        if (bubbleView != view) {
            removeView(bubbleView);
            addView(view);
            bubbleView = view;
            bubbleView.setId(R.id.bubble_view);///bubbleViewId
            LayoutParams params = (LayoutParams) bubbleView.getLayoutParams();
            params.bottomMargin = layoutMarginBottom;
            params.leftMargin = bubbleWithHead;
            params.rightMargin = bubbleWithHead;

            if (direction == directionRight) {
                params.addRule(LEFT_OF, R.id.chat_item_head_icon);
                params.addRule(RIGHT_OF, 0);
            } else {
                params.addRule(RIGHT_OF, R.id.chat_item_head_icon);
                params.addRule(LEFT_OF, 0);
            }
        }
        // Runs on every call, even for the same view, so the vertical anchor follows the current
        // nickname state. bubbleView is dereferenced here, so the first call must pass a non-null
        // view.
        LayoutParams params = (LayoutParams) bubbleView.getLayoutParams();
        if (nickNameView != null && nickNameView.getVisibility() == View.VISIBLE) {
            params.addRule(BELOW, R.id.chat_item_nick_name);
            // msgType 6 takes textPaddingTopWithNickname and every other type
            // bubblePaddingTopWithNickname; setDirection and setNickName make the same choice.
            if (msgType == 6){
                params.topMargin = textPaddingTopWithNickname;
            }else{
                params.topMargin = bubblePaddingTopWithNickname;
            }
        } else {
            params.addRule(BELOW, timeStampViewId);
            params.topMargin = layoutMarginTop;
        }
    }

    /**
     * 气泡的那个方向
     * @param direction
     * @param msgType
     */
    public void setDirection(int direction,int msgType) {
        // Nothing is re-anchored when the direction is unchanged; children created later read
        // direction themselves when they are built.
        if (this.direction != direction) {
            this.direction = direction;
            boolean right = true;
            if (direction == directionRight) {
                right = true;
            } else {
                right = false;
            }
            // Only a visible head icon is moved. One hidden by setTipsLayout keeps its old side
            // until setHeaderIcon re-applies the current direction.
            if (headerIconView != null && headerIconView.getVisibility() == View.VISIBLE) {
                LayoutParams params = (LayoutParams) headerIconView.getLayoutParams();
                if (right) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    params.rightMargin = bubbleWithHead;
                    params.leftMargin = 0;
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    params.leftMargin = bubbleWithHead;
                    params.rightMargin = 0;
                }
                params.addRule(RelativeLayout.BELOW, timeStampViewId);
            }
            if (hasNickName()) {
            	LayoutParams nickNameParams = (LayoutParams) nickNameView
                        .getLayoutParams();
                nickNameParams.addRule(RelativeLayout.BELOW,
                        timeStampViewId);
            }
            if (bubbleView != null) {
                LayoutParams params = (LayoutParams) bubbleView.getLayoutParams();
                if (right) {
                    params.addRule(LEFT_OF, R.id.chat_item_head_icon);
                    params.addRule(RIGHT_OF, 0);
                } else {
                    params.addRule(RIGHT_OF, (R.id.chat_item_head_icon));
                    params.addRule(LEFT_OF, 0);
                }

                // Vertical placement is redone here with the same rules setBubbleView uses, which
                // is why this method needs msgType.
                if ((hasNickName())) {
                    if (msgType == 6){
                        params.topMargin = textPaddingTopWithNickname;
                    }else{
                        params.topMargin = bubblePaddingTopWithNickname;
                    }
                    params.addRule(RelativeLayout.BELOW, nickNameView.getId());
                } else {
                    params.topMargin = layoutMarginTop;
                    params.addRule(RelativeLayout.BELOW, timeStampViewId);
                }
            }
            // Status icons sit on the side of the bubble away from the head icon: left of it for
            // right-hand rows, right of it otherwise. The fail icon and unread dot below follow
            // the same rule.
            if (progressView != null) {
                LayoutParams params = (LayoutParams) progressView.getLayoutParams();
                if (right) {
                    params.addRule(LEFT_OF, R.id.bubble_view);
                    params.addRule(RIGHT_OF, 0);
                } else {
                    params.addRule(RIGHT_OF, R.id.bubble_view);
                    params.addRule(LEFT_OF, 0);
                }
            }
            if (failIconView != null) {
                LayoutParams params = (LayoutParams) failIconView.getLayoutParams();
                if (right) {
                    params.addRule(LEFT_OF, R.id.bubble_view);
                    params.addRule(RIGHT_OF, 0);
                } else {
                    params.addRule(RIGHT_OF, R.id.bubble_view);
                    params.addRule(LEFT_OF, 0);
                }
            }
            if (unreadDotView != null) {
                LayoutParams params = (LayoutParams) unreadDotView.getLayoutParams();
                if (right) {
                    params.addRule(LEFT_OF, R.id.bubble_view);
                    params.addRule(RIGHT_OF, 0);
                } else {
                    params.addRule(RIGHT_OF, R.id.bubble_view);
                    params.addRule(LEFT_OF, 0);
                }
            }
        }
    }

    /**
     * 设置头像图标
     * @param iconDrawable
     */
    public void setHeaderIcon(Drawable iconDrawable) {
        LayoutParams params;
        // The first call creates a headSize square icon with its side taken from direction. Later
        // calls re-apply side and timestamp anchor to the existing params, so an icon that was
        // hidden during a direction change catches up here.
        if (headerIconView == null) {
            headerIconView = new ImageView(getContext());
            headerIconView.setId(R.id.chat_item_head_icon);
            // FIT_XY stretches any drawable to the fixed headSize square, ignoring its aspect
            // ratio.
            headerIconView.setScaleType(ImageView.ScaleType.FIT_XY);
            params = new LayoutParams(headSize, headSize);
            params.topMargin = layoutMarginTop;
            params.bottomMargin = layoutMarginBottom;
            if (direction == directionRight) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);///ALIGN：对齐。RIGHT：右侧。庶右对齐
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                params.rightMargin = bubbleWithHead;
                params.leftMargin = 0;
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);///ALIGN：对齐。LEFT：左侧。即左对齐
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.leftMargin = bubbleWithHead;
                params.rightMargin = 0;
            }
            params.addRule(RelativeLayout.BELOW, timeStampViewId);
            addView(headerIconView, params);
        } else {
            params = (LayoutParams) headerIconView.getLayoutParams();
            if (direction == directionRight) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                params.rightMargin = bubbleWithHead;
                params.leftMargin = 0;
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.leftMargin = bubbleWithHead;
                params.rightMargin = 0;
            }
            params.addRule(RelativeLayout.BELOW, timeStampViewId);
        }
        headerIconView.setImageDrawable(iconDrawable);
    }


    public void setProgressVisable(boolean visable) {
        // The progress view is created on demand even when it is being hidden, so after any call
        // progressView is non-null.
        if (progressView == null) {
            ensureProgressView();
        }
        if (visable) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    public void ensureProgressView() {
        if (progressView == null) {
            progressView = new ProgressBar(getContext(), null, 0);
            progressView.setId(R.id.chat_item_sending_progress);
            progressView.setIndeterminate(true);
            progressView.setIndeterminateDrawable(getResources().getDrawable(R.drawable.aio_msg_loading));
            LayoutParams params = new RelativeLayout.LayoutParams(statusIconSize, statusIconSize);
            params.topMargin = statusIconTopMargin;
            // ALIGN_TOP with statusIconTopMargin lines the icon up with the bubble's top edge,
            // shifted down by that margin; the fail icon uses the same pattern, and the unread dot
            // uses its own size and margin.
            params.addRule(ALIGN_TOP, R.id.bubble_view);
            if (direction == directionRight) {
                params.addRule(LEFT_OF, R.id.bubble_view);
                params.addRule(RIGHT_OF, 0);
            } else {
                params.addRule(RIGHT_OF, R.id.bubble_view);
                params.addRule(LEFT_OF, 0);
            }
            addView(progressView, params);
        }
    }


    public void setFailIconVisible(boolean visible,OnClickListener listener) {
        if (this.failIconView == null) {
            ensureFailIcon();
        }
        // The click listener is attached only while the icon is shown and cleared when it is
        // hidden, so a hidden icon holds no listener.
        if (visible) {
            failIconView.setVisibility(View.VISIBLE);
            failIconView.setOnClickListener(listener);
            } else {
            failIconView.setVisibility(View.GONE);
            failIconView.setOnClickListener(null);
        }
    }

    public void ensureFailIcon() {
        if (failIconView == null) {
            failIconView = new ImageView(getContext());
            failIconView.setId(R.id.chat_item_fail_icon);
            LayoutParams params = new RelativeLayout.LayoutParams(statusIconSize, statusIconSize);
            params.topMargin = statusIconTopMargin;
            params.addRule(ALIGN_TOP, R.id.bubble_view);
            if (direction == directionRight) {
                params.addRule(LEFT_OF, R.id.bubble_view);
                params.addRule(RIGHT_OF, 0);
            } else {
                params.addRule(RIGHT_OF, R.id.bubble_view);
                params.addRule(LEFT_OF, 0);
            }
            failIconView.setImageResource(R.drawable.aio_send_fail);
            addView(failIconView, params);
        }
    }


    public void setUnreadDotVisable(boolean visable) {
        if (unreadDotView == null) {
            ensureUnreadDot();
        }
        if (visable) {
            unreadDotView.setVisibility(View.VISIBLE);
        } else {
            unreadDotView.setVisibility(View.GONE);
        }
    }

    public void ensureUnreadDot() {
        if (unreadDotView == null) {
            unreadDotView = new ImageView(getContext());
            unreadDotView.setId(R.id.chat_item_unread_dot);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(unreadDotSize, unreadDotSize);
            params.topMargin = unreadDotTopMargin;
            params.addRule(ALIGN_TOP, R.id.bubble_view);
            if (direction == directionRight) {
                params.addRule(LEFT_OF, R.id.bubble_view);
                params.addRule(RIGHT_OF, 0);
            } else {
                params.addRule(RIGHT_OF, R.id.bubble_view);
                params.addRule(LEFT_OF, 0);
            }
            unreadDotView.setImageResource(R.drawable.tips_dot_large);
            addView(unreadDotView, params);
        }
    }

    /**
     * 设置设置呢称属性
     *
     * @param isvisable
     *            是否显示
     * @param nickName
     *            昵称内容
     * @param msgType
     */
    public void setNickName(boolean isvisable, CharSequence nickName,int msgType) {
        LayoutParams params;
        if (isvisable) {
            // First creation builds a single-line, end-ellipsized label capped at nickNameMaxWidth
            // and moves an existing bubble below it. A new TextView starts VISIBLE, so the block
            // after this one is skipped on that call.
            if (nickNameView == null) {
                nickNameView = new TextView(getContext());
                nickNameView.setId(R.id.chat_item_nick_name);
                nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                nickNameView.setTextColor(getResources().getColor(R.color.aio_nickname));
                nickNameView.setIncludeFontPadding(false);
                nickNameView.setEllipsize(TextUtils.TruncateAt.END);
                nickNameView.setSingleLine();
                nickNameView.setMaxWidth(nickNameMaxWidth);
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.aio_nickname_with_timestamp_padding_top);
                params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.aio_nickname_with_head);
                params.addRule(RelativeLayout.BELOW, timeStampViewId);
                // Placed right of the head icon whatever the direction; setDirection changes only
                // its BELOW rule.
                params.addRule(RelativeLayout.RIGHT_OF, R.id.chat_item_head_icon);
                if (bubbleView != null) {
                    LayoutParams bubbleParams = (LayoutParams) bubbleView.getLayoutParams();
                    bubbleParams.addRule(RelativeLayout.BELOW, nickNameView.getId());
                    if (msgType == 6) {
                        bubbleParams.topMargin = textPaddingTopWithNickname;
                    } else {
                        bubbleParams.topMargin = bubblePaddingTopWithNickname;
                    }
                }
                addView(nickNameView, params);
            }
            // Re-showing a hidden nickname must move the bubble back under it, because the hide
            // branch re-anchored the bubble to the timestamp.
            if (nickNameView.getVisibility() != View.VISIBLE) {
                nickNameView.setVisibility(View.VISIBLE);
                if (bubbleView != null) {
                    LayoutParams bubbleParams = (LayoutParams) bubbleView.getLayoutParams();
                    bubbleParams.addRule(RelativeLayout.BELOW, nickNameView.getId());
                    if (msgType == 6)   {
                        bubbleParams.topMargin = textPaddingTopWithNickname;
                    } else {
                        bubbleParams.topMargin = bubblePaddingTopWithNickname;
                    }
                }
            }
            nickNameView.setText(nickName);
            nickNameView.setTag(nickName);
        } else {
            // Hiding a nickname that was never created does nothing. Otherwise the bubble returns
            // below the timestamp with layoutMarginTop, the same as setBubbleView's no-nickname
            // case.
            if (nickNameView != null) {
                nickNameView.setVisibility(View.GONE);
                if (bubbleView != null) {
                    params = (LayoutParams) bubbleView.getLayoutParams();
                    params.topMargin = layoutMarginTop;
                    params.addRule(RelativeLayout.BELOW,
                            timeStampViewId);
                }
            }
        }
    }

    public boolean hasNickName() {
        // True only when the label exists and is VISIBLE; after setNickName(false, ...) it is
        // GONE, so this returns false.
        return nickNameView != null && nickNameView.getVisibility() == View.VISIBLE;
    }

    public View getBubbleView() {
        return bubbleView;
    }
}
