package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;

/**
 * The chat screen's right drawer: a title row (with an edit button where the title can be
 * changed), the member list the layout puts inside, and a bottom button (quit, for a
 * discussion).
 */
public class AIORightDrawer extends LinearLayout {

    /** setBottomLayoutType: no bottom button. */
    public static final int BOTTOM_NONE = 0;
    /** setBottomLayoutType: the discussion's quit button. */
    public static final int BOTTOM_QUIT_DISCUSSION = 1;

    private final LinearLayout titleRow;
    private final TextView titleView;
    private final ImageView editIcon;
    private final Button bottomButton;

    public AIORightDrawer(Context context) {
        this(context, null);
    }

    public AIORightDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        editIcon = new ImageView(context);
        editIcon.setVisibility(GONE);
        titleRow.addView(editIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        bottomButton = new Button(context);
        bottomButton.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(titleRow, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The layout's list takes the room between the title and the bottom button.
        for (int i = 1; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        addView(bottomButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param editIconRes the edit button's icon, shown when editable
     * @param editListener told when the title row is tapped (editable only)
     */
    public void initTitle(CharSequence title, int editIconRes, boolean editable, View.OnClickListener editListener) {
        titleView.setText(title);
        editIcon.setImageResource(editIconRes);
        editIcon.setVisibility(editable ? VISIBLE : GONE);
        titleRow.setOnClickListener(editable ? editListener : null);
        titleRow.setClickable(editable);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /** BOTTOM_NONE or BOTTOM_QUIT_DISCUSSION. */
    public void setBottomLayoutType(int type) {
        if (type == BOTTOM_QUIT_DISCUSSION) {
            bottomButton.setText(R.string.aio_drawer_discussion_quit);
            bottomButton.setVisibility(VISIBLE);
        } else {
            bottomButton.setVisibility(GONE);
        }
    }

    public void setExitClickListener(View.OnClickListener listener) {
        bottomButton.setOnClickListener(listener);
    }
}
