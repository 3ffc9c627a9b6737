package com.tencent.mobileqq.webviewplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.lightalk.web.UrlAuthorizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A web page's plugins: bridge calls by the page's address, load events and activity results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewPluginTest {

    /** Records what the page asks of it. */
    public static class RecordingPlugin extends WebViewPlugin {
        final List<String> commands = new ArrayList<String>();
        final List<String> loads = new ArrayList<String>();
        byte resultCode = -1;
        int resultStatus;

        @Override
        protected boolean handleCommand(String url, String pkgName, String command, String... args) {
            commands.add(pkgName + "." + command + (args.length > 0 ? " " + args[0] : ""));
            return true;
        }

        @Override
        protected boolean handleEvent(String url, int event, Map info) {
            loads.add(event + " " + url);
            return false;
        }

        @Override
        public void onActivityResult(Intent intent, byte code, int status) {
            resultCode = code;
            resultStatus = status;
        }
    }

    private Activity activity;
    private CustomWebView webView;
    private PluginManager plugins;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CustomWebView(activity);
        plugins = new PluginManager(new WebViewHost(webView, activity));
        webView.setPluginEngine(plugins);
        plugins.addPlugins(new PluginInfo[] {
                new PluginInfo(RecordingPlugin.class, "events only", "1.0"),
                new PluginInfo(RecordingPlugin.class, "WebShare", "mqq.share.* API", "1.0"),
        });
        AuthorizeConfig.setConfigClass(UrlAuthorizer.class);
    }

    @Test
    public void aBridgeCallReachesItsNamespaceOnlyFromATrustedPage() throws Exception {
        RecordingPlugin events = (RecordingPlugin) plugins.getPlugin(0);
        RecordingPlugin share = (RecordingPlugin) plugins.getPlugin("WebShare");

        webView.loadUrl("http://ti.qq.com/invite.html");
        assertEquals("every plugin hears the page load", "21 http://ti.qq.com/invite.html", events.loads.get(0));

        JSONObject info = new JSONObject().put("title", "Join me");
        assertTrue(new CustomWebViewClient(plugins).shouldOverrideUrlLoading(webView,
                "jsbridge://WebShare/setShareInfo?p=" + android.net.Uri.encode(info.toString())));
        assertEquals("WebShare.setShareInfo {\"title\":\"Join me\"}", share.commands.get(0));
        assertTrue("other namespaces are not called", events.commands.isEmpty());

        // The same call from a page outside the trusted domains is dropped.
        webView.loadUrl("http://evil.example/page.html");
        plugins.handleRequest("jsbridge://WebShare/setShareInfo?p={}");
        assertEquals(1, share.commands.size());
        // An unknown namespace and an ordinary link are left to the web view.
        assertNull(plugins.getPlugin("Nobody"));
        assertFalse(plugins.handleRequest("http://ti.qq.com/next.html"));
    }

    @Test
    public void anActivityStartedForAPluginReturnsItsResultToThatPlugin() {
        RecordingPlugin share = (RecordingPlugin) plugins.getPlugin(1);
        int requestCode = WebViewPlugin.startActivityForPlugin(activity, share,
                new Intent(Intent.ACTION_VIEW), (byte) 5);
        assertEquals(11005, requestCode);

        assertTrue(WebViewPlugin.dispatchActivityResult(plugins, requestCode, Activity.RESULT_OK, null));
        assertEquals(5, share.resultCode);
        assertEquals(Activity.RESULT_OK, share.resultStatus);
        // The first plugin's byte 0 packs to the base itself; codes below it belong to the activity.
        RecordingPlugin first = (RecordingPlugin) plugins.getPlugin(0);
        assertTrue(WebViewPlugin.dispatchActivityResult(plugins, WebViewPlugin.startActivityForPlugin(activity,
                first, new Intent(Intent.ACTION_VIEW), (byte) 0), Activity.RESULT_CANCELED, null));
        assertEquals(0, first.resultCode);
        assertFalse(WebViewPlugin.dispatchActivityResult(plugins, 9999, Activity.RESULT_OK, null));

        plugins.destroy();
        assertNull(plugins.getPlugin(1));
        assertFalse(WebViewPlugin.dispatchActivityResult(plugins, requestCode, Activity.RESULT_OK, null));
    }
}
