// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no package registry serves. It
// asks the package manager whether WeChat is installed and which open-API level it declares, hands
// a message to WeChat as a text share, and reads WeChat's answer back from the intent it delivers
// (the extras BaseResp.toBundle writes).
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    static final String PACKAGE_WEIXIN = "com.tencent.mm";
    static final String SDK_VERSION_KEY = "com.tencent.mm.BuildInfo.OPEN_SDK_VERSION";

    /**
     * checkSignature is ignored here, whereas the real SDK uses it to check the installed WeChat's
     * signing certificate.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    static class WXApi implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            if (id != null) {
                appId = id;
            }
            // Registering here only checks that WeChat is installed, whereas the real SDK also
            // sends the app ID to WeChat.
            registered = isWXAppInstalled();
            return registered;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(PACKAGE_WEIXIN, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public int getWXAppSupportAPI() {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        PACKAGE_WEIXIN, PackageManager.GET_META_DATA);
                return info.metaData == null ? 0 : info.metaData.getInt(SDK_VERSION_KEY, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            // WeChat gets an ordinary text share of the title and URL, whereas the real SDK starts
            // a WeChat activity directly with the serialized request.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(PACKAGE_WEIXIN);
            intent.putExtras(bundle);
            intent.putExtra("_mmessage_appPackage", context.getPackageName());
            intent.putExtra("_wxapi_appid", appId);
            if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                StringBuilder text = new StringBuilder();
                if (send.message.title != null) {
                    text.append(send.message.title);
                }
                if (send.message.mediaObject != null && send.message.mediaObject.webpageUrl != null) {
                    text.append('\n').append(send.message.mediaObject.webpageUrl);
                }
                intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getExtras() == null
                    || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras.containsKey("_wxapi_baseresp_errcode")) {
                // Every answer is read as a SendMessageToWX.Resp whatever its command type,
                // whereas the real SDK picks the response class by type.
                BaseResp resp = new SendMessageToWX.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
            } else {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.fromBundle(extras);
                handler.onReq(req);
            }
            return true;
        }
    }
}
