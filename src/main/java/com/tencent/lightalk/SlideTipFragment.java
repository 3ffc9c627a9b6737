/*
 * Base fragment that shows a text tip in views that subclasses supply through createTipView and
 * createTextView; both return null here, so nothing shows until they are overridden. show switches
 * to a new view when the subclass returns a different one, and updateTip chooses a slide-in,
 * slide-out or shake animation from the current visibility. The final visibility is applied either
 * at once or when the animation ends. A shown tip can schedule a MSG_HIDE message, which
 * SlideTipHandlerCallback turns into an animated hide 2000 ms later.
 */
package com.tencent.lightalk;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.lightalk.app.BaseApplicationImp;

public class SlideTipFragment extends BaseFragment {

    /**
     * Must equal the what value tested in SlideTipHandlerCallback, which checks for -1 directly.
     */
    private static final int MSG_HIDE = -1;
    private TextView tipTextView;
    View tipView;
    private Handler handler;

    public SlideTipFragment() {
        super();
        // A Handler built without a looper binds to the looper of the thread that constructs the
        // fragment.
        this.handler = new Handler(new SlideTipHandlerCallback(this));
    }

    public void show(final boolean show, final String text, final boolean animate, final boolean canAutoHide) {
        // createTipView is called again for the comparison; when it yields a different view, the
        // old view's animation and any pending hide are cancelled before switching.
        if (this.tipView != this.createTipView()) {
            if (this.tipView != null) {
                this.tipView.clearAnimation();
                this.handler.removeMessages(SlideTipFragment.MSG_HIDE);
            }
            this.tipView = this.createTipView();
            this.tipTextView = this.createTextView();
        }
        // With the default null views the call returns here and no tip is shown.
        if (this.tipView == null || this.tipTextView == null) {
            return;
        }
        this.updateTip(this.tipView, this.tipTextView, show, text, animate, canAutoHide);
    }

    protected TextView createTextView() {
        return null;
    }

    protected View createTipView() {
        return null;
    }

    private void updateTip(final View view, final TextView textView, final boolean show,
            final String text, final boolean animate, final boolean needAutoHide) {
        if (show) {
            textView.setText((CharSequence) text);
        }
        Animation animation = null;
        // Example: show true on a hidden view slides in from the top, show true on a visible view
        // shakes it with new text, show false on a visible view slides out, and show false on a
        // hidden view gets no animation.
        if (show != (view.getVisibility() == View.VISIBLE)) {
            animation = AnimationUtils.loadAnimation(BaseApplicationImp.getContext(),
                    show ? R.anim.profile_slip_in_top : R.anim.profile_slip_out_top);
        } else if (show) {
            animation = AnimationUtils.loadAnimation(BaseApplicationImp.getContext(),
                    R.anim.profile_tip_shake);
        }
        if (animate && animation != null) {
            animation.setAnimationListener(new SlideTipAnimationListener(this, view, show,
                    needAutoHide));
            // Made visible first so the slide is drawn; the real final visibility is set by the
            // listener when the animation ends.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
            return;
        }
        // Reached when animate is false or no animation applies, so the state is set at once.
        this.setTipVisible(view, show, needAutoHide);
    }

    void setTipVisible(final View view, boolean show, boolean needAutoHide) {
        // Cancels any earlier hide, so only the newest tip's timer is pending.
        this.handler.removeMessages(SlideTipFragment.MSG_HIDE);
        int visibility;
        if (show) {
            visibility = View.VISIBLE;
        } else {
            // INVISIBLE rather than GONE keeps the tip's space in the layout.
            visibility = View.INVISIBLE;
        }
        view.setVisibility(visibility);
        if (show && needAutoHide) {
            // Two seconds after showing, the handler callback hides the tip with animation.
            this.handler.sendEmptyMessageDelayed(SlideTipFragment.MSG_HIDE, 2000);
        }
    }

}
