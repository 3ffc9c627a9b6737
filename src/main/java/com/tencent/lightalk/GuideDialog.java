/*
 * A dialog that plays a scale-in animation on its guide picture when shown. It ignores Back until
 * that animation ends. Callers set a layout containing R.id.bodyLayout, then append views with
 * addBodyView, which returns the dialog for chaining.
 */
package com.tencent.lightalk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

public class GuideDialog extends Dialog {
    LinearLayout bodyLayout;
    public boolean animationDone = false;

    public GuideDialog(Context context) {
        super(context);
    }

    public GuideDialog(Context context, int theme) {
        super(context, theme);
    }

    protected GuideDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // bodyLayout is assigned only here, so addBodyView must be called after
        // setContentView(int). The other setContentView overloads leave it unset.
        bodyLayout = (LinearLayout) this.findViewById(R.id.bodyLayout);
    }

    public GuideDialog addBodyView(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each view is appended at full width and its own height, below any views added before it.
        bodyLayout.addView(view, lp);
        return this;
    }

    @Override
    public void show() {
        // The content layout must contain start_guide_animation_pic; otherwise view is null and
        // setAnimation throws.
        View view = getWindow().getDecorView().findViewById(R.id.start_guide_animation_pic);

        // Grows from 10% to full size on both axes over 800 ms. It pivots at the picture's
        // horizontal centre and bottom edge.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.1f, 1, 0.1f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1);
        scaleAnim.setDuration(800);
        view.setAnimation(scaleAnim);
        // The listener is attached before super.show(), because the animation only starts once the
        // window is drawn.
        scaleAnim.setAnimationListener(new GuideAnimationListener(this));
        super.show();
    }

    // Back is ignored until the opening animation has finished
    @Override
    public void onBackPressed() {
        if (animationDone) {
            super.onBackPressed();
        }
    }
}
