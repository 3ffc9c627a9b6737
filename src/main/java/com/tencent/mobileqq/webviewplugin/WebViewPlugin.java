/*
 * Base class for plugins that run inside a web view. Subclasses override the hooks, which by
 * default return false or null, and the JS methods send results back through the attached host's
 * web view. setHost must run before any JS call or startInContainer, because those read the host.
 * Activity results find their way back to a plugin because its PluginManager index and a
 * per-plugin byte are packed into the request code, and dispatchActivityResult unpacks them. After
 * destroy, the JS calls do nothing.
 */
package com.tencent.mobileqq.webviewplugin;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import org.json.JSONObject;

public class WebViewPlugin
{
  public static final String CALLBACK_KEY = "callback";
  public static final int CODE_BUSY = 10;
  public static final int CODE_CANCEL = 2;
  public static final int CODE_CANCELED = 9;
  public static final int CODE_DATA_INVALID = 20;
  public static final int CODE_DENIED = 11;
  public static final int CODE_DISCONNECTED = 13;
  public static final int CODE_FAIL = 1;
  public static final int CODE_INTERNAL = 15;
  public static final int CODE_INVALID_PARAM = 3;
  public static final int CODE_IO = 8;
  public static final int CODE_LIMIT_EXCEEDED = 12;
  public static final int CODE_NETWORK = 5;
  public static final int CODE_NOT_FOUND = 2;
  public static final int CODE_NOT_SUPPORTED = 7;
  public static final int CODE_NO_PERMISSION = 4;
  /**
   * Success code, written under "code" by the one-argument buildResponse.
   */
  public static final int CODE_OK = 0;
  public static final int CODE_PERMISSION_PENDING = 21;
  public static final int CODE_PLUGIN_ERROR = 23;
  public static final int CODE_PROCESSING = 1;
  public static final int CODE_RESOURCE_MISSING = 22;
  public static final int CODE_RETRY = 14;
  public static final int CODE_TIMEOUT = 3;
  public static final int CODE_UNKNOWN = 6;
  public static final int CODE_UNSUPPORTED_VERSION = 17;
  protected static final String EMPTY_JSON = "{}";
  public static final String ERROR_CODE_KEY = "errorCode";
  /**
   * dispatchActivityResult treats any request code at or above this value as belonging to a
   * plugin; both methods below use the literal 10000.
   */
  public static final int REQUEST_CODE_BASE = 10000;
  public static final String TARGET_KEY = "target";
  public static final String URL_KEY = "url";
  /**
   * Set only by destroy; callJs, callJsWithData and dispatchEventCallback check it first.
   */
  protected boolean destroyed = false;
  /**
   * Read by every JS call and by startInContainer, so it must be set through setHost before they
   * run.
   */
  public WebViewHost host;
  protected final String tagName = getClass().getSimpleName();
  /**
   * Created on the first buildResponse call and reused afterwards, so each call overwrites code,
   * msg and data in this same object and returns it.
   */
  private JSONObject resultJson;
  
  /**
   * If a put throws, the stack trace is printed and the partly updated object is still returned.
   */
  protected JSONObject buildResponse(int paramInt, String paramString, JSONObject paramJSONObject)
  {
    if (this.resultJson == null) {
      this.resultJson = new JSONObject();
    }
    try
    {
      try
      {
        this.resultJson.put("code", paramInt);
        this.resultJson.put("msg", paramString);
        this.resultJson.put("data", paramJSONObject);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    catch (Throwable localThrowable) {}
    return this.resultJson;
  }
  
  /**
   * Success form: code 0 and an empty msg around the given data.
   */
  protected JSONObject buildResponse(JSONObject paramJSONObject)
  {
    if (this.resultJson == null) {
      this.resultJson = new JSONObject();
    }
    try
    {
      try
      {
        this.resultJson.put("code", 0);
        this.resultJson.put("msg", "");
        this.resultJson.put("data", paramJSONObject);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    catch (Throwable localThrowable) {}
    return this.resultJson;
  }
  
  final void setHost(WebViewHost paramWebViewHost)
  {
    this.host = paramWebViewHost;
  }
  
  public void callJs(String paramString, String... paramVarArgs)
  {
    if (!this.destroyed) {
      JsUtils.callJs(this.host.getWebView(), paramString, paramVarArgs);
    }
  }
  
  public void callJsWithData(String paramString, JSONObject paramJSONObject)
  {
    if (!this.destroyed) {
      JsUtils.callJsWithData(this.host.getWebView(), paramString, paramJSONObject);
    }
  }
  
  public void dispatchEventCallback(String paramString, JSONObject paramJSONObject1, JSONObject paramJSONObject2)
  {
    if (!this.destroyed) {
      // The guard makes the script do nothing on pages without mqq.execEventCallback. The event
      // name is quoted through toJsString, while both JSON objects are inserted through their
      // string form.
      JsUtils.evaluateJs(this.host.getWebView(), "window.mqq && mqq.execEventCallback && mqq.execEventCallback(" + JsUtils.toJsString(paramString) + "," + paramJSONObject1 + "," + paramJSONObject2 + ");");
    }
  }
  
  protected void onCreate() {}
  
  protected void onDestroy() {}
  
  /**
   * Default hooks: commands, requests and events return false, and getValue returns null, until a
   * subclass overrides them.
   */
  protected boolean handleCommand(String paramString1, String paramString2, String paramString3, String... paramVarArgs)
  {
    return false;
  }
  
  protected boolean handleRequest(String paramString1, String paramString2)
  {
    return false;
  }
  
  protected boolean handleEvent(String paramString, int paramInt, Map paramMap)
  {
    return false;
  }
  
  protected Object getValue(String paramString, int paramInt)
  {
    return null;
  }
  
  protected void destroy()
  {
    this.destroyed = true;
  }
  
  /**
   * Receives the byte decoded by dispatchActivityResult and the activity's result code; it does
   * nothing by default.
   */
  public void onActivityResult(Intent paramIntent, byte paramByte, int paramInt) {}
  
  public void startInContainer(Intent paramIntent, byte paramByte)
  {
    Activity localActivity = this.host.getActivity();
    // Only a host activity that implements WebViewPluginContainer can launch activities for
    // plugins; any other activity causes a RuntimeException.
    if (!(localActivity instanceof WebViewPluginContainer)) {
      throw new RuntimeException("the container Activity must implements WebViewPluginContainer");
    }
    ((WebViewPluginContainer)localActivity).startPluginActivity(this, paramIntent, paramByte);
  }
  
  // Request codes pack the plugin index (thousands) and a per-plugin byte above 10000.
  public static int encodeRequestCode(WebViewPlugin paramWebViewPlugin, byte paramByte)
  {
    // Stays -1 when PluginManager reports no index for the plugin.
    int i = -1;
    int j = PluginManager.getPluginIndex(paramWebViewPlugin);
    if (j != -1) {
      // Plugin index 3 with byte 5 gives 3*1000 + 10000 + 5 = 13005.
      i = j * 1000 + 10000 + paramByte;
    }
    return i;
  }
  
  public static int startActivityForPlugin(Activity paramActivity, WebViewPlugin paramWebViewPlugin, Intent paramIntent, byte paramByte)
  {
    int i = encodeRequestCode(paramWebViewPlugin, paramByte);
    // When encoding fails, nothing is started, and the caller still receives the -1.
    if (i != -1) {
      paramActivity.startActivityForResult(paramIntent, i);
    }
    return i;
  }
  
  public static boolean dispatchActivityResult(PluginManager paramPluginManager, int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Lower codes are not plugin codes, so the method returns false and the caller can handle
    // them.
    if (paramInt1 >= 10000)
    {
      // Reverses the encoding: for 13005, the index is 3005/1000 = 3 and the byte is 3005%1000 =
      // 5.
      int i = (paramInt1 - 10000) / 1000;
      byte b = (byte)((paramInt1 - 10000) % 1000);
      if (paramPluginManager != null)
      {
        WebViewPlugin localWebViewPlugin = paramPluginManager.getPlugin(i);
        if (localWebViewPlugin != null)
        {
          localWebViewPlugin.onActivityResult(paramIntent, b, paramInt2);
          // Returns true only when the plugin was found; a null manager or an empty index gives
          // false.
          return true;
        }
      }
    }
    return false;
  }
}
