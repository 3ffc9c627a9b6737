package com.tencent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The chat screen's bottom area: above, the content; below (its last child), the panel that is
 * open. Panel 0 is none, 1 the soft keyboard for the bound input field, any other number an
 * external panel (voice, pictures ...) of externalPanelHeight, which slides open.
 */
public class XPanelContainer extends LinearLayout {

    public static final int PANEL_NONE = 0;
    public static final int PANEL_INPUT = 1;

    /** How far the open panel is still pushed down while it slides in (pixels). */
    int panelOffset;
    /** An external panel is shown. */
    public boolean externalPanelShown;

    private int currentPanel = PANEL_NONE;
    private int externalPanelHeight;
    private EditText input;
    private OnPanelChangeListener listener;
    private ValueAnimator animator;
    /** External panel views made by the listener, by panel number. */
    private final SparseArray<View> panelViews = new SparseArray<View>();
    /** The external panel view added as the last child, if any. */
    private View addedPanelView;

    public XPanelContainer(Context context) {
        this(context, null);
    }

    public XPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnPanelChangeListener(OnPanelChangeListener listener) {
        this.listener = listener;
    }

    /** The field the keyboard panel (1) types into. */
    public void bindInput(EditText input) {
        this.input = input;
    }

    public void setExternalPanelheight(int height) {
        externalPanelHeight = height;
    }

    public int getCurrentPanel() {
        return currentPanel;
    }

    /** Opens a panel; the keyboard closes for an external one and opens for panel 1. */
    public void showPanel(int panel) {
        if (panel == currentPanel) {
            return;
        }
        int oldPanel = currentPanel;
        currentPanel = panel;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (panel == PANEL_INPUT) {
            externalPanelShown = false;
            if (input != null && imm != null) {
                input.requestFocus();
                imm.showSoftInput(input, 0);
            }
        } else {
            externalPanelShown = isExternalPanel();
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            attachPanelView(panel);
            slideIn();
        }
        requestLayout();
        if (listener != null) {
            listener.onPanelSwitched();
            listener.postHandlerMessage(oldPanel, panel);
        }
    }

    /** Makes the listener's view for the external panel the last child (made once per panel). */
    private void attachPanelView(int panel) {
        if (listener == null) {
            return;
        }
        View view = panelViews.get(panel);
        if (view == null) {
            view = listener.createPanelView(panel);
            if (view == null) {
                return;
            }
            panelViews.put(panel, view);
        }
        if (view == addedPanelView) {
            return;
        }
        if (addedPanelView != null) {
            removeView(addedPanelView);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, externalPanelHeight));
        addedPanelView = view;
    }

    /** Closes what is open, keyboard included. */
    public void hidePanel() {
        if (currentPanel == PANEL_INPUT) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        resetPanel();
        if (listener != null) {
            listener.onPanelSwitched();
            listener.onBackgroundCheck();
        }
    }

    /** Back to no panel at once, without telling the listener. */
    public void resetPanel() {
        if (animator != null) {
            animator.cancel();
        }
        currentPanel = PANEL_NONE;
        externalPanelShown = false;
        panelOffset = 0;
        requestLayout();
    }

    private void slideIn() {
        if (animator != null) {
            animator.cancel();
        }
        panelOffset = externalPanelHeight;
        animator = ValueAnimator.ofInt(0, externalPanelHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new PanelHeightListener(this, externalPanelHeight));
        animator.start();
    }

    boolean isExternalPanel() {
        return currentPanel != PANEL_NONE && currentPanel != PANEL_INPUT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View panel = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        if (panel != null) {
            boolean open = isExternalPanel();
            panel.setVisibility(open ? VISIBLE : GONE);
            if (open) {
                panel.getLayoutParams().height = externalPanelHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View panel = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        if (panel != null && isExternalPanel() && panelOffset > 0) {
            panel.offsetTopAndBottom(panelOffset);
        }
    }

    /** Told after the open panel changed. */
    public interface OnPanelChangeListener {
        void onPanelSwitched();

        /** The view of external panel type (made when the panel first opens). */
        View createPanelView(int type);

        /** After a switch from panel oldPanel to panel newPanel. */
        void postHandlerMessage(int oldPanel, int newPanel);

        /** The panel area was closed. */
        void onBackgroundCheck();
    }
}
