/*
 * Hosts the member selector fragment inside its own activity. start packs four parcelable member
 * lists and the need-result flag into the intent extras, launches for a result and applies a
 * transition. onCreate tints the status bar and sets window flags so the screen shows over the
 * lock screen, turns the display on and stays on. It then unpacks the same lists and passes them
 * to MemberSelectorFragment.startSelector, along with args that mark the fragment as wrapped by an
 * activity.
 */
package com.tencent.lightalk.multi.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

import java.util.ArrayList;

/**
 * Activity that hosts the member selector screen.
 */
public class MemberSelectorActivityWrapper extends SystemBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTint(true);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Expects the extras written by start; an intent launched without extras makes getExtras
        // return null and the next line throws.
        Bundle extras = this.getIntent().getExtras();
        // A missing key yields a null list, which is forwarded to the fragment as it is.
        ArrayList allList = extras.getParcelableArrayList("all_list");
        ArrayList unCancableList = extras.getParcelableArrayList("un_cancable_list");
        ArrayList preSelectedList = extras.getParcelableArrayList("pre_selected_list");
        ArrayList hiddenList = extras.getParcelableArrayList("hidden_list");
        Bundle args = new Bundle();
        args.putBoolean("key_wrap_with_activity", true);
        // If the flag is absent it defaults to false.
        args.putBoolean("key_need_activity_result", extras.getBoolean("key_need_activity_result", false));
        MemberSelectorFragment.startSelector(this, args, 3, allList, unCancableList, preSelectedList, hiddenList);

    }

    public static void start(Activity activity, ArrayList allList, ArrayList unCancableList, ArrayList preSelectedList, ArrayList hiddenList, boolean needActivityResult, int req) {
        Intent intent = new Intent(activity, MemberSelectorActivityWrapper.class);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("all_list", allList);
        bundle.putParcelableArrayList("un_cancable_list", unCancableList);
        bundle.putParcelableArrayList("pre_selected_list", preSelectedList);
        bundle.putParcelableArrayList("hidden_list", hiddenList);
        bundle.putBoolean("key_need_activity_result", needActivityResult);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, req);
        ActivityAnimUtil.applyTransition(activity, false, true);
    }

}
