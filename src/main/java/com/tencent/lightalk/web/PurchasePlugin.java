/*
 * Web page plugin that lets page script drive two native actions: toggling the hosting
 * WebActivity's back handling and reporting a finished purchase. handleCommand parses one JSON
 * argument and branches on the command name; a successful purchase of type 3 triggers a team sync
 * by team id, while types 1 and 2 mark the current account as requested in the card manager. The
 * lifecycle hooks only log.
 */
package com.tencent.lightalk.web;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONObject;

import unnamed.TeamService;

public class PurchasePlugin extends WebViewPlugin {
    private final String TAG = "WebPurchasePlugin";

    @Override
    protected void onCreate() {
        super.onCreate();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "---onCreate()----");
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "---onDestroy()-----");
        }
    }

    /**
     * web与native的交互接口
     * 
     * @param url 网页的url
     * @param pkgName 包名
     * @param command 命令
     * @param args 参数
     * @return false表示参数解析失败或没有参数，true表示已处理
     */
    @Override
    protected boolean handleCommand(String url, String pkgName, String command, String... args) {
        QLog.i(TAG, 1, "enter handleJsRequest method: " + command + ", url: " + url
                + ", pkgName: " + pkgName);
        JSONObject params = null;
        // Only exactly one argument is parsed; with none or several, params stays null and the
        // method returns false without acting.
        if (args != null && args.length == 1) {
            try {
                params = new JSONObject(args[0]);
            } catch (Exception e) {
                QLog.e(TAG, 1, "handleJsRequest|setShareInfo exception: " + e.toString());
                // Malformed JSON is logged and reported as unhandled, so no command runs.
                return false;
            }
        }
        if (params != null) {
            if ("enableBackFunc".equals(command)) {
                // {enabled: 1}
                int enable = params.optInt("enabled");
                // optInt yields 0 when "enabled" is missing or not a number, so an empty object
                // disables back handling, while any non-zero value such as 2 enables it.
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "handleJsRequest, enableBackFunc enabled = " + enable);
                }
                // The toggle applies only when the host activity is a WebActivity; otherwise the
                // command is still accepted.
                if (host.getActivity() instanceof WebActivity) {
                    WebActivity wa = (WebActivity) host.getActivity();
                    wa.setBackEnabled(enable == 0 ? false : true);
                }
            } else if ("didWebPurchased".equals(command)) {
                // {succeed: 1, type: 1, teamid:"xxxxx"}
                int succeed = params.optInt("succeed");
                int type = params.optInt("type");
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "handleJsRequest, didWebPurchased succeed = " + succeed + ", type = "
                            + type);
                }
                // Nothing happens unless succeed is exactly 1; for example {succeed:1, type:3,
                // teamid:"abc"} requests a sync for team "abc", and any other type is ignored.
                if (succeed == 1) {
                    if (type == 3) {
                        String teamId = params.optString("teamid");
                        if (QLog.isColorLevel()) {
                            QLog.i(TAG, 2, "handleJsRequest, teamId = " + teamId);
                        }
                        ((TeamService) QCallApplication.getInstance().getAppController()
                                .getService(10)).requestTeamSync(teamId);
                    } else if (type == 1 || type == 2) {
                        QCallApplication app = QCallApplication.getInstance();
                        ((CardManager) app.getAppController().getService(4))
                                .markRequested(app.getAccountId());
                    }
                }
            }
            // Any parsed command returns true, including unrecognised command names.
            return true;
        }
        return false;
    }
}
