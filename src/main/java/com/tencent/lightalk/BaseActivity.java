/*
 * Base Activity that tints the system bars from theme attributes, registers itself with the
 * application's activity list and listens for screen-off broadcasts while it is alive. onCreate
 * reads the SystemBarBackground attributes into a StatusBarTinter, onPostResume initializes it,
 * and onContentChanged makes the single content child fit system windows when the tinter asks for
 * that. onStart, onResume and onStop together report foreground and background changes to
 * UiStatusFacade.
 */
package com.tencent.lightalk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.app.UiStatusFacade.ScreenOffReceiver;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.util.DeviceUtils;
import com.tencent.widget.StatusBarTinter;

public class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    /**
     * Set by onStart and consumed by onResume, so foreground is reported once per start rather
     * than on every resume. A resume after only a pause finds it false.
     */
    boolean isStartCalled = false;
    /**
     * Stays null when DeviceUtils.supportsSystemBarTint() is false; every bar method checks for that.
     */
    StatusBarTinter mSystemBarComp;
    /**
     * Registered for SCREEN_OFF in onCreate and unregistered in onDestroy, which nulls it so a
     * second onDestroy does not unregister it twice.
     */
    private ScreenOffReceiver screenLockReceiver;

    public void setStatusBarColor(int color) {
        if (this.mSystemBarComp != null) {
            this.mSystemBarComp.setStatusBarColor(color);
        }
    }

    public int getStatusBarColor() {
        if (this.mSystemBarComp != null) {
            return this.mSystemBarComp.getStatusBarColor();
        }
        // Without a tinter this returns the resolved color value of R.color.status_bar_bg.
        return getResources().getColor(R.color.status_bar_bg);
    }

    public void setStatusBarDarkMode(boolean enableDark) {
        if (this.mSystemBarComp != null) {
            this.mSystemBarComp.setStatusBarDark(enableDark);
        }
    }

    public boolean getStatusBarDarkMode() {
        if (this.mSystemBarComp != null) {
            return this.mSystemBarComp.isStatusBarDark();
        }
        return false;
    }

    public void setNavigationBarColor(int color) {
        if (this.mSystemBarComp != null) {
            this.mSystemBarComp.setNavigationBarColor(color);
        }
    }

    /**
     * True only when a tinter exists and reports that it tints; onContentChanged uses this to
     * decide whether the content view must fit system windows.
     */
    public boolean needFitSystemWindow() {
        if (this.mSystemBarComp != null) {
            return this.mSystemBarComp.needsTint();
        }
        return false;
    }

    @Override
    @TargetApi(value = 16)
    public void onContentChanged() {
        ViewGroup contentView;
        if (needFitSystemWindow()) {
            contentView = (ViewGroup) findViewById(android.R.id.content);
            // Only a content root with exactly one child is adjusted; with no child or with
            // several children the layout is left as it is.
            if (contentView.getChildCount() == 1) {
                contentView.getChildAt(0).setFitsSystemWindows(true);
                contentView.requestFitSystemWindows();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean needTint = true;
        super.onCreate(savedInstanceState);
        if (DeviceUtils.supportsSystemBarTint()) {
            // Missing theme attributes fall back to false for the draw and dark flags and to
            // Color.BLACK for both bar colors.
            TypedArray typedArray = obtainStyledAttributes(
                    ResourceIds.Styleable.SystemBarBackground);
            boolean fitStatusSystemWindow = typedArray.getBoolean(ResourceIds.Styleable.SystemBarBackground_drawSystemStatusBarBackground, false);
            boolean fitNavigationSystemWindow = typedArray.getBoolean(ResourceIds.Styleable.SystemBarBackground_drawSystemNavigationBarBackground, false);
            int statusBarColor = typedArray.getColor(ResourceIds.Styleable.SystemBarBackground_systemStatusBarBackground, Color.BLACK);
            int navigationBarColor = typedArray.getColor(ResourceIds.Styleable.SystemBarBackground_systemNavigationBarBackground, Color.BLACK);
            // Tint is on only when DeviceUtils.supportsSystemBarTint() is true.
            boolean needsTint = DeviceUtils.supportsSystemBarTint() ? needTint : false;
            boolean statusBarDark = typedArray.getBoolean(ResourceIds.Styleable.SystemBarBackground_systemStatusBarDarkMode, false);
            // The array is recycled only after every value has been read, because a TypedArray
            // must not be read after recycle.
            typedArray.recycle();
            mSystemBarComp = new StatusBarTinter(this, fitStatusSystemWindow, fitNavigationSystemWindow,
                    statusBarColor, navigationBarColor, needsTint, statusBarDark);
        }
        // Paired with removeActivity in onDestroy, so each BaseActivity stays on the application's
        // list for the span of its life.
        QCallApplication.getInstance().addActivity(this);
        this.screenLockReceiver = new ScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(this.screenLockReceiver, filter);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The tinter exists only on devices that support bar tint, so on other devices this step
        // is skipped.
        if (this.mSystemBarComp != null) {
            this.mSystemBarComp.init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QCallApplication.getInstance().removeActivity(this);
        if (this.screenLockReceiver != null) {
            unregisterReceiver(this.screenLockReceiver);
            this.screenLockReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        this.isStartCalled = true;
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isStartCalled) {
            UiStatusFacade.updateForeground(true);
            this.isStartCalled = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Background is reported on every stop, while foreground is reported only on the resume
        // that follows a start.
        UiStatusFacade.updateForeground(false);
    }
}
