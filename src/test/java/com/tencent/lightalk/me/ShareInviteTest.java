package com.tencent.lightalk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.lightalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ShareController;

/** Inviting friends from the free call time page: the share panel sends the invitation to QQ. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareInviteTest {

    @Test
    public void theInvitePanelHandsTheInvitationToQq() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeFreeCallTimeActivity.class);
        intent.putExtra("from_popup_window", true);
        Robolectric.buildActivity(MeFreeCallTimeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull("the page opens the share panel", panel);
        assertTrue(panel.isShowing());
        View qq = panel.findViewById(R.id.qcall_guide_share_qq);
        qq.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a share was started", share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(ShareController.DEFAULT_INVITE_TITLE));
        assertTrue(text, text.contains(ShareController.getShareUrl(RuntimeEnvironment.getApplication())));
        assertFalse("the panel closes after the choice", panel.isShowing());
    }
}
