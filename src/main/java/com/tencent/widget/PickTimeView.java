package com.tencent.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.BaseChatPie;

/**
 * The chat's panel for choosing how long messages live: a hint above one row per option, the
 * chosen row marked. Tapping a row, while the panel is editable, chooses it and hands its index to
 * the chat (BaseChatPie.changeMsgLifeTime).
 */
public class PickTimeView extends LinearLayout implements View.OnClickListener {
    private static final int COLOR_SELECTED = 0xff12a86b;
    private static final int COLOR_NORMAL = Color.DKGRAY;

    private BaseChatPie chatPie;
    private final TextView hintView;
    private final LinearLayout optionsLayout;
    private String[] options = new String[0];
    private int selectedIndex = -1;
    private boolean editable;

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(pad, pad, pad, pad);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        optionsLayout = new LinearLayout(context);
        optionsLayout.setOrientation(VERTICAL);
        addView(optionsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBaseChatPie(BaseChatPie chatPie) {
        this.chatPie = chatPie;
    }

    /**
     * The labels of the choices, the chosen one, whether the user may change it and the hint shown
     * above them.
     */
    public void setOptions(String[] options, int selectedIndex, boolean editable, String hint) {
        this.options = options == null ? new String[0] : options;
        this.editable = editable;
        hintView.setText(hint);
        optionsLayout.removeAllViews();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.options.length; i++) {
            TextView row = new TextView(getContext());
            row.setText(this.options[i]);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setTag(i);
            row.setEnabled(editable);
            row.setOnClickListener(this);
            optionsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
        setSelectedIndex(selectedIndex);
    }

    public boolean isEditable() {
        return editable;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Marks the option at index as chosen (an index outside the options marks none). */
    public void setSelectedIndex(int index) {
        selectedIndex = index >= 0 && index < options.length ? index : -1;
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            TextView row = (TextView) optionsLayout.getChildAt(i);
            row.setSelected(i == selectedIndex);
            row.setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onClick(View v) {
        if (!editable || !(v.getTag() instanceof Integer)) {
            return;
        }
        int index = (Integer) v.getTag();
        setSelectedIndex(index);
        if (chatPie != null) {
            chatPie.changeMsgLifeTime(index);
        }
    }
}
