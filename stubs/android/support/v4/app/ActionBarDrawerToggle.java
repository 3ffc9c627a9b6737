/*
 * Stand-in for the support library's ActionBarDrawerToggle, which support-v4 r7 does not have: a
 * DrawerListener that keeps the activity's home button description in step with the drawer.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int drawerImageResource;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;
    private boolean open;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageResource = drawerImageRes;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Empty here; the support library's toggle moves its drawer indicator by this offset.
     */
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    public void onDrawerOpened(View drawerView) {
        open = true;
        if (activity != null && activity.getWindow() != null) {
            // Labels the decor view here; the support library labels the action bar home button.
            activity.getWindow().getDecorView().setContentDescription(activity.getString(closeDrawerContentDescRes));
        }
    }

    public void onDrawerClosed(View drawerView) {
        open = false;
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().setContentDescription(activity.getString(openDrawerContentDescRes));
        }
    }

    public void onDrawerStateChanged(int newState) {
    }
}
