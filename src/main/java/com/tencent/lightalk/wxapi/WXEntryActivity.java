/*
 * Activity that receives result intents from the IWXAPI messaging client and passes them to
 * IWXAPI.handleIntent, with itself as the event handler. Requests from the client are ignored.
 * Each response is logged by error code, and a successful share is reported to the CardManager
 * service. The activity then finishes. The fields are set in onCreate before handleIntent runs,
 * because the onResp callback reads cardManager.
 */
package com.tencent.lightalk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qphone.base.util.QLog;

import unnamed.ShareController;

/*
 * 微信请求与响应的回调
 */
public class WXEntryActivity extends Activity  implements IWXAPIEventHandler{
    /**
     * Tag passed to every QLog call in this activity.
     */
    private static String logTag = "WXEntryActivity";
    private IWXAPI wxApi;
    private QCallApplication app;
    private CardManager cardManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = QCallApplication.getInstance();
        // The service is fetched before handleIntent below, so onResp can use it when the API
        // calls back into this activity.
        cardManager = (CardManager)app.getAppController().getService(4);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            if(wxApi == null || getIntent() == null) {
                QLog.i(logTag, 1, "IWXAPI, api is null ");
            }
            wxApi.handleIntent(getIntent(), this);
        } catch(Exception e) {
            QLog.e(logTag, 1, "IWXAPI, handle Intent fail, error intent e: "
                    + e.toString() + ",stackTrace: " + e.getStackTrace().toString());
            e.printStackTrace();
        }


    }

    /**
     * 微信客户端向第三方应用发送请求
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // A null response closes the activity without sending any share report.
        if(baseResp == null) {
            QLog.d(logTag, 1, "onResp is Null");
            finish();
            return;
        }

        QLog.d(logTag, 1, "onResp, ErrorCode:" + baseResp.errCode);
        // Only these three codes are logged separately, and only ERR_OK sends a report. Any other
        // code just reaches finish().
        switch(baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                QLog.d(logTag, 1, "onResp Cancel, auth_denied: " + baseResp.transaction);
                break;
            case BaseResp.ErrCode.ERR_OK:
                QLog.d(logTag, 1, "onResp OK, " + baseResp.transaction);
                // 按分享目标（微信好友或朋友圈）记录分享结果
                if(baseResp.transaction !=  null) {
                    if (baseResp.transaction.startsWith("wechat")){
                        cardManager.sendPayLogicRequest(CardHandler.PAY_REQ_INVITE_FINI, ShareController.SHARE_STAT_WEIXIN);
                    } else if (baseResp.transaction.startsWith("circle")){
                        cardManager.sendPayLogicRequest(CardHandler.PAY_REQ_INVITE_FINI, ShareController.SHARE_STAT_CIRCLE);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                QLog.d(logTag, 1, "onResp Cancel, cancel: " + baseResp.transaction);
                break;
        }
        // Every non-null response ends here, so the activity closes after handling one response.
        finish();
    }
}
