/*
 * Receives broadcast intents naming a web event and forwards them to the bridge's dispatchEvent
 * when the current WebView page's host matches one of the listed domains. Intents marked
 * non-broadcast, sent with the bridge's own unique id, lacking an event name, or carrying
 * unparsable data or source JSON are dropped. Without a domains list, a WebView or a page URL,
 * nothing is dispatched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.mobileqq.webviewplugin.JsUtils;

// 接收网页事件广播
class WebEventReceiver extends BroadcastReceiver {
	final WebEventBridge bridge;

	WebEventReceiver(WebEventBridge bridge) {
		super();
		this.bridge = bridge;
	}

	/**
	 * The broadcast extra defaults to true, so only an explicit false stops handling; matching
	 * unique against bridge.uniqueId keeps this instance from reacting to events it sent itself.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 防止出现异常
		if (intent == null) return;
		// 检查广播标志
		if (intent.getBooleanExtra("broadcast", true) == false) return;
		// 获取广播唯一标识串的key
		String uniqueStr = intent.getStringExtra("unique");
		// 如果与自己的标识相同，则不处理
		if (uniqueStr != null && uniqueStr.equals(bridge.uniqueId)) return;
		// 获取事件名称
		String eventName = intent.getStringExtra("event");
		// 如果事件名称为空，则不再处理
		if (TextUtils.isEmpty(eventName)) return;

		// Both stay null when their extras are absent and are then passed to dispatchEvent as
		// null.
		JSONObject data = null, webOpt = null;
		// 如果有传data参数
		String dataStr = intent.getStringExtra("data");
		if (dataStr != null) try {
			// data需要是Json的字符串
			data = new JSONObject(dataStr);
		} catch (JSONException e) {
			// 解析失败则不再处理
			return;
		}
		// 获取允许接收事件的域名列表，没有则不处理
		ArrayList<String> domains = intent.getStringArrayListExtra("domains");
		if (domains != null) {
			// 获取来源参数
			String webOptStr = intent.getStringExtra("source");
			if (webOptStr != null) try {
				// webOpt需要是Json的字符串
				webOpt = new JSONObject(webOptStr);
			} catch (JSONException e) {
				// 解析失败则不再处理
				return;
			}
			WebView view = bridge.webViewProvider.getWebView();
			if (view != null) {
				// 获取本进程当前webView的URL
				String url = view.getUrl();
				if (url != null) {
					// 获取webview中url的域名
					String hostName = Uri.parse(url).getHost();
					// 判断域名是否允许接受事件通知
					int len = domains.size();
					// At most one dispatch happens per intent, since the first matching domain
					// breaks the loop.
					for (int i = 0; i < len; i++) {
						if (JsUtils.isDomainMatch(domains.get(i), hostName)) {
							// 通知事件处理
							bridge.dispatchEvent(eventName, data, webOpt);
							break;
						}
					}
				}
			}
		}
	}

}
