package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours behind translucent system bars (KitKat): a view the height of the status bar at the
 * top of the window, and one the height of the navigation bar at its bottom.
 */
public class TintManager {

    private final View statusBarView;
    private final View navigationBarView;

    public TintManager(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Resources res = activity.getResources();
        statusBarView = addBar(activity, decor, barHeight(res, "status_bar_height"), Gravity.TOP, translucentStatus);
        navigationBarView = addBar(activity, decor, barHeight(res, "navigation_bar_height"), Gravity.BOTTOM,
                translucentNavigation);
    }

    private static View addBar(Activity activity, ViewGroup decor, int height, int gravity, boolean shown) {
        View bar = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        bar.setLayoutParams(params);
        bar.setVisibility(shown ? View.VISIBLE : View.GONE);
        decor.addView(bar);
        return bar;
    }

    private static int barHeight(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    public void setNavigationBarTintColor(int color) {
        navigationBarView.setBackgroundColor(color);
    }
}
