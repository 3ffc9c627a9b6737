package com.tencent.lightalk;

import android.view.animation.Animation;

/**
 * End of the slide back after the member search closes (offset is the height it slid): the
 * animation is cleared and the layout is laid out in place again.
 */
class SearchHideAnimationListener implements Animation.AnimationListener {
    final DeleteMemberFragment fragment;
    final int offset;

    SearchHideAnimationListener(DeleteMemberFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.rootLayout.setAnimation(null);
        fragment.rootLayout.requestLayout();
    }
}
