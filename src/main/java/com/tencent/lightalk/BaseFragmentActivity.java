package com.tencent.lightalk;

/**
 * A SystemBarActivity whose screens set a title bar color; while the title bar is enabled the
 * status bar takes that color.
 */
public class BaseFragmentActivity extends SystemBarActivity {

    private int titleBarColor;
    private boolean titleBarEnabled;

    public void setTitleBarColor(int color) {
        this.titleBarColor = color;
        if (this.titleBarEnabled) {
            setStatusBarColor(color);
        }
    }

    public void setTitleBarEnabled(boolean enabled) {
        this.titleBarEnabled = enabled;
        if (enabled) {
            setStatusBarColor(this.titleBarColor);
        }
    }
}
