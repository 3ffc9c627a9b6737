/*
 * Drawer toggle that also clears the owner's unread messages when the drawer opens and runs the
 * owner's deferred action once it has closed. The superclass still does the standard indicator
 * handling.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends android.support.v4.app.ActionBarDrawerToggle {

    final BaseChatViewProxy owner;

    DrawerToggleListener(BaseChatViewProxy owner, Activity activity, DrawerLayout layout, int drawerIcon,
            int openDescription, int closeDescription) {
        super(activity, layout, drawerIcon, openDescription, closeDescription);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View view) {
        // super runs first so the toggle's own state is updated before the owner reacts.
        super.onDrawerOpened(view);
        this.owner.clearUnreadMessages();
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        this.owner.executeDeferredAction();
    }
}
