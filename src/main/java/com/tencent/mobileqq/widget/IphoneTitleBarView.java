package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;

/**
 * The title bar at the top of each screen: a left text button with a back drawable, a centred
 * title, a right text button, up to two right image buttons and a bottom divider line.
 */
public class IphoneTitleBarView extends RelativeLayout {

    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightTextView;
    private final ImageView rightImageView;
    private final ImageView secondRightImageView;
    private final LinearLayout rightLayout;
    private final View bottomDivider;
    /** The centre title's width limit, set as the bar is measured. */
    private int centerMaxWidth = -1;

    public IphoneTitleBarView(Context context) {
        this(context, null);
    }

    public IphoneTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IphoneTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int padding = dp(10);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.title_bar_titlebg));
        }

        leftView = new TextView(context);
        leftView.setId(R.id.ivTitleBtnLeft);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.setTextAppearance(context, R.style.TitleBtn);
        leftView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, lp);

        centerView = new TextView(context);
        centerView.setId(R.id.ivTitleName);
        centerView.setGravity(Gravity.CENTER);
        centerView.setSingleLine(true);
        centerView.setEllipsize(TextUtils.TruncateAt.END);
        centerView.setTextAppearance(context, R.style.TitleText);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(CENTER_HORIZONTAL);
        addView(centerView, lp);

        LinearLayout right = rightLayout = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);

        secondRightImageView = new ImageView(context);
        secondRightImageView.setPadding(padding, 0, padding, 0);
        secondRightImageView.setVisibility(View.GONE);
        right.addView(secondRightImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        rightImageView = new ImageView(context);
        rightImageView.setPadding(padding, 0, padding, 0);
        rightImageView.setVisibility(View.GONE);
        right.addView(rightImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        rightTextView = new TextView(context);
        rightTextView.setId(R.id.ivTitleBtnRightText);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setTextAppearance(context, R.style.TitleBtn);
        rightTextView.setVisibility(View.GONE);
        right.addView(rightTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(0x1f000000);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomDivider, lp);
    }

    /**
     * The title stays centred while it fits between the side buttons, with the views a layout
     * puts to its right (such as a chat's member count); else it starts after the left button and
     * ends in "…" before the right ones.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int pass = 0; pass < 2; pass++) {
            int left = leftView.getVisibility() == GONE ? 0 : leftView.getMeasuredWidth();
            int right = rightLayout.getMeasuredWidth();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != leftView && child != centerView && child != rightLayout
                        && child.getMeasuredWidth() < getMeasuredWidth() && child.getVisibility() != GONE) {
                    right += child.getMeasuredWidth();
                }
            }
            int width = getMeasuredWidth();
            int natural = (int) Math.ceil(Layout.getDesiredWidth(centerView.getText(), centerView.getPaint()))
                    + centerView.getTotalPaddingLeft() + centerView.getTotalPaddingRight();
            boolean centred = natural <= width - 2 * Math.max(left, right);
            int max = centred ? Integer.MAX_VALUE : Math.max(0, width - left - right);
            if (max == centerMaxWidth) {
                break;
            }
            LayoutParams lp = (LayoutParams) centerView.getLayoutParams();
            lp.addRule(CENTER_HORIZONTAL, centred ? TRUE : 0);
            lp.addRule(RIGHT_OF, centred ? 0 : R.id.ivTitleBtnLeft);
            centerMaxWidth = max;
            centerView.setMaxWidth(max);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when the id names a string resource, false for a drawable (or anything else). */
    private boolean isStringRes(int resId) {
        try {
            return "string".equals(getResources().getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    // ---- centre ----

    public void setCenterTitle(int resId) {
        centerView.setText(resId);
    }

    public void setCenterTitle(CharSequence title) {
        centerView.setText(title);
    }

    public CharSequence getCenterTitle() {
        return centerView.getText();
    }

    public View getCenterView() {
        return centerView;
    }

    public void setCenterTitleEnable(boolean enabled) {
        centerView.setEnabled(enabled);
    }

    public void setCenterTitleColor(int color) {
        centerView.setTextColor(color);
    }

    // ---- left ----

    /** Icon shown at the left of the left button, such as the back arrow. */
    public void setLeftDrawable(int resId) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        leftView.setVisibility(View.VISIBLE);
    }

    /** The left button: a string id sets its text, a drawable id its icon. */
    public void setLeftButton(int resId, View.OnClickListener listener) {
        if (isStringRes(resId)) {
            leftView.setText(resId);
        } else {
            leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        leftView.setOnClickListener(listener);
        leftView.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        leftView.setText(text);
        leftView.setOnClickListener(listener);
        leftView.setVisibility(View.VISIBLE);
    }

    /** Sets the left button's text only; its listener stays. */
    public void setLeftTitle(int resId) {
        leftView.setText(resId);
        leftView.setVisibility(View.VISIBLE);
    }

    public void setLeftTitle(CharSequence text) {
        leftView.setText(text);
        leftView.setVisibility(View.VISIBLE);
    }

    public void setLeftTitleColor(int color) {
        leftView.setTextColor(color);
    }

    // ---- right ----

    /** The right button: a string id sets the right text button, a drawable id the right image button. */
    public void setRightButton(int resId, View.OnClickListener listener) {
        if (isStringRes(resId)) {
            rightTextView.setText(resId);
            rightTextView.setOnClickListener(listener);
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightImageView.setImageResource(resId);
            rightImageView.setOnClickListener(listener);
            rightImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        rightTextView.setText(text);
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(View.VISIBLE);
    }

    /** Sets the right text button's text only; its listener stays. */
    public void setRightTitle(int resId) {
        rightTextView.setText(resId);
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setRightTitle(CharSequence text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setRightTitleEnable(boolean enabled) {
        rightTextView.setEnabled(enabled);
    }

    public void setRightTitleClickable(boolean clickable) {
        rightTextView.setClickable(clickable);
    }

    public void setRightTitleColor(int color) {
        rightTextView.setTextColor(color);
    }

    /** Sets the right image button's image only; its listener stays. */
    public void setRightDrawable(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(View.VISIBLE);
    }

    /** The right image button opens the drawer; false disables it. */
    public void setDrawerEnable(boolean enabled) {
        rightImageView.setEnabled(enabled);
    }

    /** A second image button, left of the right one. */
    public void setSecondRightButton(int resId, View.OnClickListener listener) {
        secondRightImageView.setImageResource(resId);
        secondRightImageView.setOnClickListener(listener);
        secondRightImageView.setVisibility(View.VISIBLE);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    // ---- whole bar ----

    public void setTitleColors(int leftColor, int centerColor, int rightColor) {
        leftView.setTextColor(leftColor);
        centerView.setTextColor(centerColor);
        rightTextView.setTextColor(rightColor);
    }

    /** View.VISIBLE, INVISIBLE or GONE. */
    public void setBottomDividerVisible(int visibility) {
        bottomDivider.setVisibility(visibility);
    }
}
