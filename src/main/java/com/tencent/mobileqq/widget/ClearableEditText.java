package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.lightalk.ResourceIds;

/**
 * An EditText with a clear button at its right end. The button shows while the field has text;
 * touching it empties the field and tells the OnTextClearedListener.
 */
public class ClearableEditText extends EditText {

    /** The clear button, drawn as the right compound drawable while visible. */
    Drawable clearDrawable;

    OnTextClearedListener clearListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.clearableEditText);
        clearDrawable = array.getDrawable(ResourceIds.Styleable.clearableEditText_clearBtnDrawable);
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        int width = array.getDimensionPixelSize(ResourceIds.Styleable.clearableEditText_clearBtnDrawableWidth,
                clearDrawable.getIntrinsicWidth());
        int height = array.getDimensionPixelSize(ResourceIds.Styleable.clearableEditText_clearBtnDrawableHeight,
                clearDrawable.getIntrinsicHeight());
        array.recycle();
        clearDrawable.setBounds(0, 0, width, height);
        addTextChangedListener(new ClearButtonTextWatcher(this));
        setOnTouchListener(new ClearButtonTouchListener(this));
        setClearButtonVisible(false);
    }

    public void setClearButtonVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /** The field can be cleared only while it is enabled. */
    public boolean isClearEnabled() {
        return isEnabled();
    }

    public void setTextClearedListener(OnTextClearedListener listener) {
        clearListener = listener;
    }

    public interface OnTextClearedListener {
        void onTextCleared();
    }
}
