/*
 * Runnable that turns a call-type response into a launch of SysCallTransparentActivity. It closes
 * the current VideoChatActivity and, if the request has a target phone, passes on the reason, the
 * request, a popup config and a user type. Return code 6 maps to reason 1, 8 to 2 and 3 to 3. Only
 * code 3 derives a user type and loads a popup config. Without a phone number it resets the
 * session and shows a toast instead.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.widget.CustomToast;

import unnamed.AccountProvider;
import unnamed.VideoHandler;

class SysCallStartTask implements Runnable {
    final AudioModeUI ui;
    final VideoHandler.CallTypeRspParam param;

    SysCallStartTask(AudioModeUI ui, VideoHandler.CallTypeRspParam param) {
        this.ui = ui;
        this.param = param;
    }

    @Override
    public void run() {
        ((Activity)ui.context).finish();
        VideoUtils.RequestParam requestParam = ((VideoChatActivity)ui.context).requestParam;
        if (requestParam != null && !StringUtils.isEmpty(requestParam.toPhone)) {
            // Any other return code leaves reason 0, user type 0 and a null popup config.
            int reason = 0;
            int userType = 0;
            String[] popupConfig = null;
            if (param.retCode == 6) {
                reason = 1;
            } else if (param.retCode == 8) {
                reason = 2;
            } else if (param.retCode == 3) {
                reason = 3;
                if (ui.peerCard != null) {
                    // 根据对方身份和会话类型确定用户类型
                    switch (ui.peerCard.identity) {
                        case 3:
                            if (ui.sessionInfo.sessionType == 1) {
                                if (!AccountProvider.hasTeamBalance()) {
                                    userType = 2;
                                } else {
                                    userType = 3;
                                }
                            } else if (ui.sessionInfo.sessionType == 3) {
                                userType = 5;
                            }
                            break;
                        case 4:
                            userType = 1;
                            break;
                        case 1:
                        default:
                            break;
                    }
                }

                // The config is looked up by user type and MsfCore.Lcid.
                popupConfig = ConfigManager.getInstance().getPopupWindowConfig(userType, MsfCore.Lcid);
            }

            Intent intent = new Intent(ui.context, SysCallTransparentActivity.class);
            intent.putExtra("reason", reason);
            intent.putExtra("requestParam", requestParam);
            intent.putExtra("popup_window_config", popupConfig);
            intent.putExtra("user_type", userType);
            // Only user type 3 under code 3 attaches a ChooserInfo built from the session token,
            // error code, peer uin and title.
            if (param.retCode == 3 && userType == 3) {
                ChooserInfo info = new ChooserInfo();
                info.name = ui.sessionInfo.token;
                info.uinType = ui.sessionInfo.errorCode;
                info.uin = ui.sessionInfo.peerUin;
                info.setPhone(ui.sessionInfo.title);
                intent.putExtra("call_info", info);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            ui.context.startActivity(intent);
        } else {
            ui.sessionInfo.reset();
            CustomToast.makeToastRes(BaseApplicationImp.getContext(), R.string.qav_cs_syscall_nophone, Toast.LENGTH_SHORT).show();
        }
    }
}
