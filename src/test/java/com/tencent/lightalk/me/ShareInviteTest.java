/*
 * Tests the share panel, GuideShareDialog, and ShareController with Robolectric. The panel is
 * reached three ways: by opening MeFreeCallTimeActivity with from_popup_window set, by building a
 * GuideShareDialog for a web page, and by calling prepareShare in invite mode after a real
 * registration through SignInServer. Each test clicks a share target in the panel, then reads the
 * intent the application recorded as its next started activity. It checks that intent's package
 * and EXTRA_TEXT. The first and third tests take the panel from ShadowDialog.getLatestDialog, so
 * the panel must be the most recent dialog shown.
 */
package com.tencent.lightalk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.lightalk.GuideShareDialog;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import oicq.wlogin_sdk.server.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ShareController;

/**
 * Inviting friends from the free call time page: the share panel sends the invitation to QQ; an
 * invite from the contacts carries the link to my invite card.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareInviteTest {

    @Test
    public void theInvitePanelHandsTheInvitationToQq() {
        // The from_popup_window extra is what the test relies on to have the page show the share
        // panel as soon as it starts, which the assertions after idle check.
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

        // getNextStartedActivity hands back the oldest started intent not yet read. The click
        // should have produced an ACTION_SEND to the target package whose text holds both the
        // default invite title and the application's share URL.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a share was started", share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(ShareController.DEFAULT_INVITE_TITLE));
        assertTrue(text, text.contains(ShareController.getShareUrl(RuntimeEnvironment.getApplication())));
        // The panel's state is checked after the click, so a panel left open fails here rather
        // than earlier.
        assertFalse("the panel closes after the choice", panel.isShowing());
    }

    /** A web page shared with its image to WeChat Moments reaches WeChat, with the image's stand-in when it can't be fetched. */
    @Test
    public void aWebPageWithAnImageIsSharedToMoments() throws InterruptedException {
        // Installs a package record with metadata under the SDK version key, so the share code
        // finds the target installed. The integer is passed as given.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.applicationInfo = new ApplicationInfo();
        weixin.applicationInfo.packageName = weixin.packageName;
        weixin.applicationInfo.metaData = new Bundle();
        weixin.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21020001);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        // The page bundle carries only the type, url and title; no image is put in it.
        Bundle page = new Bundle();
        page.putInt(GuideShareDialog.KEY_TYPE, GuideShareDialog.TYPE_WEB_IMAGE);
        page.putString("url", "http://page.example/a");
        page.putString("title", "A page");
        // The dialog is built on a plain Activity set up by Robolectric, so no app page is
        // involved.
        GuideShareDialog panel = new GuideShareDialog(Robolectric.buildActivity(Activity.class).setup().get(), page);
        panel.show();
        panel.findViewById(R.id.qcall_guide_share_circle).performClick();
        Intent share = null;
        // Polls up to 50 times, each with a 20 ms real sleep and a main looper idle, about one
        // second in all, because the share intent may not have started by the time the click
        // returns.
        for (int i = 0; i < 50 && share == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("a share was started", share);
        assertEquals("com.tencent.mm", share.getPackage());
        // The text must hold the title, a newline, then the url, in that order.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("A page\nhttp://page.example/a"));
    }

    @Test
    public void anInviteFromTheContactsCarriesMyInviteCard() {
        // an account the messaging server knows, signed in as a finished sign-in leaves it
        String mobile = "+8613900133001";
        // Registers a mobile through SignInServer's code flow: send a code, verify it with the
        // code the server recorded, then register. The returned uin becomes the signed-in account.
        SignInServer.sendCode(mobile);
        SignInServer.verifyCode(mobile, SignInServer.sentCode(mobile));
        String self = String.valueOf(SignInServer.register(mobile, "Ann").uin);
        // These are the same account steps as the other tests' signIn, applied to the registered
        // uin.
        MsfSdkUtils.addSimpleAccount(self);
        MsfSdkUtils.updateSimpleAccount(self, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(self);
        account.setPhoneNum(mobile);
        account.setLogined(true);
        QCallApplication.getInstance().setAccount(account);
        QCallApplication.getInstance().setLogined();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settles with EditProfileTest's idle helper before the share is prepared.
        EditProfileTest.idle();
        // as the contacts page's invite row shares (ContactFragment.showAwardShare): in invite
        // mode the link waits for the invite card the call-time service makes
        new ShareController(main, false, true, null, null, ShareController.PAGE_NONE)
                .prepareShare(ShareController.TYPE_DIALOG, "", R.drawable.setting_share_image, null, null);
        // The panel appears only after the invite card exists, so this settle must let the card
        // request come back before the latest dialog is read.
        EditProfileTest.idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue("the share panel opens once the card is made", panel != null && panel.isShowing()
                && panel.findViewById(R.id.qcall_guide_share_qq) != null);
        panel.findViewById(R.id.qcall_guide_share_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String text = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(Intent.EXTRA_TEXT);
        // (?s) lets the dot match newlines. The text must contain "&card=", word characters and
        // then "&", and must not contain "card=null". For example, "...&card=ab12&..." passes.
        assertTrue(text, text.matches("(?s).*&card=\\w+&.*") && !text.contains("card=null"));
    }
}
