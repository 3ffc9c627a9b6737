/*
 * Shows a small tips popup placed above a point on screen and animated in and out by scaling. The
 * constructor inflates the content and keeps the anchor; onCreate sizes the window from dimensions
 * and puts its bottom centre on the anchor. show scales the content up from 10% over 300 ms.
 * dismiss only starts the reverse scale with a TipsDismissAnimationListener, while superDismiss
 * calls Dialog.dismiss itself. close dismisses and turns off the AdPrefs flag that isTipsEnabled
 * reports.
 */
package com.tencent.lightalk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.tencent.lightalk.utils.AdPrefs;

public class TipsDialog extends Dialog {

    private Context context;
    private View contentView;
    /**
     * Anchor point in pixels; onCreate uses it as the popup's bottom centre.
     */
    int anchorX;
    int anchorY;

    float scale;

    public TipsDialog(Context context, int x, int y) {
        super(context, R.style.MenuDialogStyle);

        this.context = context;
        this.scale = this.context.getResources().getDisplayMetrics().density;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.da_tips_dialog, null);
        anchorY = y;
        anchorX = x;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setContentView(contentView);

        contentView.setOnClickListener(new TipsDialogClickListener(this));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = this.context.getResources().getDimensionPixelSize(
                R.dimen.da_tips_width);
        lp.height = this.context.getResources().getDimensionPixelSize(
                R.dimen.da_tips_height);
        // Not focusable and not touch modal, so touches outside the popup go to the window behind
        // it and it does not take input focus.
        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner; for example, anchor
        // (300, 500) with a 200 by 80 popup gives x 200 and y 420, putting the bottom centre on
        // the anchor.
        lp.x = anchorX - lp.width / 2;
        lp.y = anchorY - lp.height;
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void show() {
        super.show();
        // The scale pivots at the content's centre, 0.5 relative to itself, over 300 ms.
        ScaleAnimation anim = new ScaleAnimation(0.1F, 1F, 0.1F, 1F,
                Animation.RELATIVE_TO_SELF, .5F, Animation.RELATIVE_TO_SELF,
                .5F);
        anim.setDuration(300);
        contentView.startAnimation(anim);
    }

    @Override
    public void dismiss() {
        // Overrides dismiss so calling it does not close the window at once; setFillAfter holds
        // the content at 10% once the animation ends.
        ScaleAnimation anim = new ScaleAnimation(1F, 0.1F, 1F, 0.1F,
                Animation.RELATIVE_TO_SELF, .5F, Animation.RELATIVE_TO_SELF,
                .5F);
        anim.setDuration(300);
        anim.setAnimationListener(new TipsDismissAnimationListener(this));
        anim.setFillAfter(true);
        contentView.startAnimation(anim);
    }

    /**
     * Calls Dialog.dismiss directly, skipping the animated override above.
     */
    void superDismiss() {
        super.dismiss();
    }

    public static boolean isTipsEnabled() {
        return AdPrefs.isShowDaTips();
    }

    public void close() {
        dismiss();
        AdPrefs.setShowDaTips(false);
    }

}
