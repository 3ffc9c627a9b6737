/*
 * Base activity that tints the system bars, hands input to a FragmentNavigator and reports
 * foreground state. onCreate builds a StatusBarTinter from theme attributes on devices that
 * support tinting, creates the navigator and registers it for back-stack changes. It also adds the
 * activity to the application and registers a screen-off receiver, and onDestroy undoes those two.
 * Key, back and touch events go to the navigator first and reach the framework only if it returns
 * false. pendingResume is set in onStart and cleared on the next onResume, so foreground true is
 * reported once per start, while onStop reports false.
 */
package com.tencent.lightalk;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.util.DeviceUtils;
import com.tencent.widget.StatusBarTinter;

public class SystemBarActivity extends android.support.v4.app.FragmentActivity {

    protected FragmentNavigator navigator;
    private UiStatusFacade.ScreenOffReceiver screenOffReceiver;
    boolean pendingResume = false;
    /**
     * Null when the device does not support tinting. Every bar method checks for this and does
     * nothing, returns false or falls back to a resource color.
     */
    StatusBarTinter systemBarManager;
    protected boolean resumed;

    public SystemBarActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceUtils.supportsSystemBarTint()) {
            TypedArray array = this
                    .obtainStyledAttributes(ResourceIds.Styleable.SystemBarBackground);
            // Each flag defaults to false and each color to black when the theme does not set it.
            boolean statusBarEnabled = array.getBoolean(ResourceIds.Styleable.SystemBarBackground_drawSystemStatusBarBackground, false);
            boolean navigationBarEnabled = array.getBoolean(ResourceIds.Styleable.SystemBarBackground_drawSystemNavigationBarBackground, false);
            int statusBarColor = array.getColor(ResourceIds.Styleable.SystemBarBackground_systemStatusBarBackground, Color.BLACK);
            int navigationBarColor = array.getColor(ResourceIds.Styleable.SystemBarBackground_systemNavigationBarBackground, Color.BLACK);
            // Same check as the enclosing if, so it is true on this path.
            boolean translucentSupported = DeviceUtils.supportsSystemBarTint();
            boolean statusBarDark = array.getBoolean(ResourceIds.Styleable.SystemBarBackground_systemStatusBarDarkMode, false);
            // Released after all six values are read, as a TypedArray must be once it is done
            // with.
            array.recycle();
            this.systemBarManager = new StatusBarTinter(this, statusBarEnabled, navigationBarEnabled, statusBarColor,
                    navigationBarColor, translucentSupported, statusBarDark);
        }

        this.navigator = new FragmentNavigator(this);
        // Every input method below and startFragment use navigator, so it is created here before
        // any event can arrive.
        this.getSupportFragmentManager().addOnBackStackChangedListener(this.navigator);
        QCallApplication.getInstance().addActivity(this);
        this.screenOffReceiver = new UiStatusFacade.ScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        this.registerReceiver(this.screenOffReceiver, filter);
    }

    protected void onDestroy() {
        super.onDestroy();
        QCallApplication.getInstance().removeActivity(this);
        this.navigator = null;
        if (this.screenOffReceiver != null) {
            this.unregisterReceiver(this.screenOffReceiver);
            this.screenOffReceiver = null;
        }

    }

    protected void onStart() {
        // Marks that the next resume follows a start, so a restart after onStop reports foreground
        // again.
        this.pendingResume = true;
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
        this.resumed = true;
        // Only the first resume after onStart reports foreground; a resume after onPause alone
        // finds the flag already cleared.
        if (this.pendingResume) {
            UiStatusFacade.updateForeground(true);
            this.pendingResume = false;
        }
    }

    protected void onPostResume() {
        super.onPostResume();
        if (this.systemBarManager != null) {
            // The tinter is initialized after the resume has finished, on every resume.
            this.systemBarManager.init();
        }
    }

    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    protected void onStop() {
        super.onStop();
        this.navigator.onStop();
        UiStatusFacade.updateForeground(false);
    }

    public void setStatusBarColor(int color) {
        if (this.systemBarManager != null) {
            this.systemBarManager.setStatusBarColor(color);
        }

    }

    public void setStatusBarTint(boolean dark) {
        if (this.systemBarManager != null) {
            this.systemBarManager.setStatusBarDark(dark);
        }

    }

    public boolean isStatusBarTintEnabled() {
        // Reports the tinter's dark-status-bar flag, or false without a tinter.
        return this.systemBarManager != null ? this.systemBarManager.isStatusBarDark() : false;
    }

    public int getStatusBarColor() {
        // Without a tinter this returns the resolved color value of R.color.status_bar_bg.
        return this.systemBarManager != null ? this.systemBarManager.getStatusBarColor()
                : this.getResources().getColor(R.color.status_bar_bg);
    }

    public void setStatusBarDarkColor(int color) {
        if (this.systemBarManager != null) {
            // Passes the color to the tinter's navigation bar setter.
            this.systemBarManager.setNavigationBarColor(color);
        }

    }

    public boolean isSystemBarTranslucent() {
        // True only when a tinter exists and reports needsTint.
        return this.systemBarManager != null ? this.systemBarManager.needsTint() : false;
    }

    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    @TargetApi(16)
    public void onContentChanged() {
        if (this.isSystemBarTranslucent()) {
            ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
            // Only a single content child is marked; with zero or several children nothing
            // changes. requestFitSystemWindows then asks for the window insets to be applied
            // again.
            if (content.getChildCount() == 1) {
                content.getChildAt(0).setFitsSystemWindows(true);
                content.requestFitSystemWindows();
            }
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the navigator returns true the event is consumed; otherwise the framework handles
        // it.
        if (this.navigator.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.navigator.onKeyUp(keyCode, event)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (this.navigator.onKeyLongPress(keyCode, event)) {
            return true;
        } else {
            return super.onKeyLongPress(keyCode, event);
        }
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (this.navigator.onKeyMultiple(keyCode, repeatCount, event)) {
            return true;
        } else {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        }
    }

    @TargetApi(11)
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        if (this.navigator.onKeyShortcut(keyCode, event)) {
            return true;
        } else {
            return super.onKeyShortcut(keyCode, event);
        }
    }

    public void onBackPressed() {
        // The activity's default back handling runs only when the navigator did not handle the
        // press.
        if (!this.navigator.onBackPressed()) {
            super.onBackPressed();
        }

    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.navigator.dispatchTouchEvent(event)) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public BaseFragment startFragment(Class fragmentClass, Bundle args, CharSequence title, boolean addToBackStack)
            throws IllegalArgumentException {
        // Defaults to animation type 0 with animation on.
        return this.startFragment(fragmentClass, args, title, addToBackStack, 0, true);
    }

    public BaseFragment startFragment(Class fragmentClass, Bundle args, CharSequence title, boolean addToBackStack,
            int animationType, boolean animate) throws IllegalArgumentException {
        return this.navigator.startFragment(fragmentClass, args, title, addToBackStack, animationType, animate);
    }
}
