/*
 * Forwards the root layout's draw-finished callback to RecentCallFragment.onDrawFinished, which is
 * empty there and left for subclasses.
 */
package com.tencent.lightalk;

import com.tencent.widget.XSimpleOnDrawListener;

class LayoutDrawListener extends XSimpleOnDrawListener {

    final RecentCallFragment owner;


    LayoutDrawListener(RecentCallFragment owner) {
        this.owner = owner;
    }

    public void onDrawFinished() {
        super.onDrawFinished();
        this.owner.onDrawFinished();
    }
}
