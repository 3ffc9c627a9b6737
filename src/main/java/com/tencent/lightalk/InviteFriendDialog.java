/*
 * Bottom-anchored card dialog for inviting a contact. The constructor reads the phone number from
 * the bundle's phonenum key, then sets up a title-less window with a plain background, the invite
 * layout, a slide animation and cancel-on-outside-touch. The card button is wired to
 * InviteSmsClickListener.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class InviteFriendDialog extends CardBaseDialog {
    Activity activity;
    String phoneNumber;

    public InviteFriendDialog(Context context, Bundle param) {
        super(context);
        // The context must be an Activity; any other Context fails this cast.
        this.activity = (Activity) context;
        loadArguments(param);
        setupWindow();
    }

    private void loadArguments(Bundle params) {
        // Null when the bundle has no phonenum key; params itself must not be null.
        this.phoneNumber = params.getString("phonenum");
    }

    private void setupWindow() {
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.invite_friend_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.find_friend_dialog_animation);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.card_btn).setOnClickListener(new InviteSmsClickListener(this));
    }
}
