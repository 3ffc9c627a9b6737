package com.tencent.lightalk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Base of the pages that a FragmentNavigator shows inside a SystemBarActivity. A page can handle
 * back and key presses before its host does, leave itself, and set the status bar while it is on
 * top.
 */
public class BaseFragment extends Fragment {

    /** Title given when the page was started; the navigator sets it. */
    CharSequence title;
    private int statusBarColor;
    private boolean statusBarDark;
    private boolean hasStatusBarColor;
    private Dialog progressDialog;

    public BaseFragment() {
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * True while the page is attached to a host that is not finishing.
     */
    public boolean isActive() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isRemoving() && activity != null && !activity.isFinishing();
    }

    public int getTitleBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    /**
     * Title bar height plus, when the system bars are translucent, the status bar above it.
     */
    public int getTitleBarOffset() {
        int offset = getTitleBarHeight();
        FragmentActivity activity = getActivity();
        if (activity instanceof SystemBarActivity && ((SystemBarActivity) activity).isSystemBarTranslucent()) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                offset += getResources().getDimensionPixelSize(id);
            }
        }
        return offset;
    }

    /** Vertical offset for toasts, so they show below the title bar. */
    public int getToastOffset() {
        return getTitleBarOffset();
    }

    /**
     * Status bar color and tint used while this page is on top.
     */
    public void setStatusBarColor(int color, boolean dark) {
        this.statusBarColor = color;
        this.statusBarDark = dark;
        this.hasStatusBarColor = true;
        applyStatusBar();
    }

    public void setStatusBarColor(int color) {
        setStatusBarColor(color, this.statusBarDark);
    }

    void applyStatusBar() {
        FragmentActivity activity = getActivity();
        if (hasStatusBarColor && activity instanceof SystemBarActivity && !isHidden()) {
            ((SystemBarActivity) activity).setStatusBarColor(statusBarColor);
            ((SystemBarActivity) activity).setStatusBarTint(statusBarDark);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyStatusBar();
        }
    }

    /**
     * The page is shown again with new arguments (it was already on the stack).
     */
    protected void onNewArguments(Bundle arguments) {
        if (getArguments() != null && arguments != null && getArguments() != arguments) {
            getArguments().clear();
            getArguments().putAll(arguments);
        }
    }

    /**
     * Back pressed while this page is on top; true if the page handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    protected boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    protected boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    protected boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    protected boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    FragmentNavigator getNavigator() {
        FragmentActivity activity = getActivity();
        return activity instanceof SystemBarActivity ? ((SystemBarActivity) activity).navigator : null;
    }

    /**
     * The back action of the page's title bar; by default it leaves the page.
     */
    public void onBackAction() {
        goBack();
    }

    /**
     * Shows the page's wait dialog with the given text; it closes on back only if cancelable.
     */
    public void showProgressDialog(boolean cancelable, String message) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog();
        progressDialog = new Dialog(activity, R.style.qZoneInputDialog);
        progressDialog.setContentView(R.layout.account_wait);
        TextView text = (TextView) progressDialog.findViewById(R.id.dialogText);
        if (text != null) {
            text.setText(message == null ? "" : message);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Leaves this page as a back press would, first letting it handle the press.
     */
    public void goBack() {
        if (!onBackPressed()) {
            finish();
        }
    }

    /**
     * Leaves this page: it is removed from the navigator; a page at the bottom closes its host.
     */
    public void finish() {
        navigate(0, true);
    }

    /**
     * Leaves this page with the given transition.
     */
    public void navigate(int transitionStyle, boolean doAnim) {
        FragmentNavigator navigator = getNavigator();
        if (navigator == null || !navigator.finishFragment(this, transitionStyle, doAnim)) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        hideSoftInput(focus != null ? focus : getView());
    }

    public void hideSoftInput(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
