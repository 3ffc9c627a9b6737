package com.tencent.mobileqq.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shared top toast: each showToast shows its own message at its own offset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomToastTest {

    @Test
    public void aSecondToastShowsItsOwnMessage() {
        Application app = RuntimeEnvironment.getApplication();
        CustomToast.showToast(app, 10, R.string.invite_qq_friend_invalid, CustomToast.ICON_INFO);
        CustomToast.showToast(app, 40, R.string.team_cant_join, CustomToast.ICON_WARNING);
        Toast shown = ShadowToast.getLatestToast();
        assertEquals(app.getString(R.string.team_cant_join),
                ((TextView) shown.getView().findViewById(R.id.toast_msg)).getText().toString());
        assertEquals(40, shown.getYOffset());
    }
}
