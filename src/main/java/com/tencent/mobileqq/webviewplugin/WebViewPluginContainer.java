/*
 * Implemented by an activity that launches activities on behalf of plugins; startInContainer
 * requires its host activity to implement it.
 */
package com.tencent.mobileqq.webviewplugin;

import android.content.Intent;

public abstract interface WebViewPluginContainer
{
  public abstract int getRequestCode(WebViewPlugin paramWebViewPlugin, byte paramByte);
  
  public abstract int startPluginActivity(WebViewPlugin paramWebViewPlugin, Intent paramIntent, byte paramByte);
}
