/*
 * A helper builds the web screen from an intent carrying a URL and a centre title, runs it through
 * setup and idles the paused main looper, so the tests see the screen after its posted work has
 * run. One test checks the loaded URL and the title bar. The other signs an account in, waits past
 * the card throttle, sends a jsbridge purchase URL through a CustomWebViewClient on the activity's
 * plugin engine and checks that the account's card was requested right then.
 */
package com.tencent.lightalk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.mobileqq.webviewplugin.CustomWebViewClient;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The web screen: a page opens with its title, and a purchase the page reports asks the server again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPageTest {
    /**
     * The same uin is signed in and asked about on the card manager.
     */
    private static final String ACCOUNT = "10001";

    private WebActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, url);
        intent.putExtra(WebActivity.KEY_CENTER_TITLE, title);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Under the paused looper mode, posted work only runs when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPageOpensWithItsTitleAndUrl() {
        WebActivity activity = open("http://ti.qq.com/help.html", "Help");
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://ti.qq.com/help.html", shadowOf(webView).getLastLoadedUrl());
        IphoneTitleBarView titleBar = (IphoneTitleBarView) activity.findViewById(R.id.title);
        assertEquals("Help", titleBar.getCenterTitle().toString());
    }

    @Test
    public void aReportedPurchaseAsksTheServerForTheAccountsCard() {
        SimpleAccount account = new SimpleAccount();
        account.setUin(ACCOUNT);
        account.setLogined(true);
        QCallApplication app = QCallApplication.getInstance();
        app.setAccount(account);
        CardManager cards = (CardManager) app.getAppController().getService(4);

        WebActivity activity = open("http://ti.qq.com/buy.html?type=1", "Buy");
        // The JSON parameter is URL-encoded so the bridge can parse it out of the query.
        String purchased = "jsbridge://WebPurchase/didWebPurchased?p="
                + Uri.encode("{\"succeed\":1,\"type\":1}");
        // The client passes jsbridge URLs to the activity's plugins.
        CustomWebViewClient client = new CustomWebViewClient(activity.pluginEngine);
        WebView webView = (WebView) activity.findViewById(R.id.webview);

        // Past the card's request throttle, so a refresh of the account's card would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Before the purchase, a card request is allowed.
        assertTrue(cards.shouldRequest(ACCOUNT));

        // True means the client handled the URL instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(webView, purchased));
        // A false here shows that handling the purchase has just sent a card request, restarting
        // the throttle.
        assertFalse("the account's card is asked for again", cards.shouldRequest(ACCOUNT));
    }
}
