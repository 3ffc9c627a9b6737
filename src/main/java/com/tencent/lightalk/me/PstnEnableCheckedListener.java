/*
 * Handles the PSTN enable switch. Turning it off stores -1. Turning it on stores 1 only when the
 * card has purchase time left; otherwise it unchecks the switch, stores -1 and opens a purchase
 * popup activity. Each path reports a statistic, with the extra event 0X8006475 for the case with
 * no time left.
 */
package com.tencent.lightalk.me;

import android.content.Intent;
import android.widget.CompoundButton;

import com.tencent.av.activity.SysCallTransparentActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import android.widget.Switch;

class PstnEnableCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MeSettingFragment settingFragment;
    final CardQCall callCard;
    final Switch pstnSwitch;

    PstnEnableCheckedListener(MeSettingFragment fragment, CardQCall call, Switch s) {
        settingFragment = fragment;
        callCard = call;
        pstnSwitch = s;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006474", "0X8006474", 1, 0, "", "", "", "");
            // A purchaseTimeLeft of 0 or less counts as none; for example, 0 takes the popup
            // branch.
            if (callCard.purchaseTimeLeft > 0) {
                AdPrefs.setPstnSwitchState(1);
            } else {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006475", "0X8006475", 0, 0, "", "", "", "");
                // Unchecking inside this callback fires onCheckedChanged again with false, which
                // reports the off event and stores -1 as well.
                pstnSwitch.setChecked(false);
                AdPrefs.setPstnSwitchState(-1);
                // Popup config 6 for the current MsfCore.Lcid is passed, with reason 3 and
                // user_type 6, to the transparent activity.
                String[] purchaseConfig = ConfigManager.getInstance().getPopupWindowConfig(6, MsfCore.Lcid);
                Intent intent = new Intent(settingFragment.getActivity(), SysCallTransparentActivity.class);
                intent.putExtra("reason", 3);
                intent.putExtra("popup_window_config", purchaseConfig);
                intent.putExtra("user_type", 6);
                // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as a user action,
                // so the current activity's onUserLeaveHint is not called.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                settingFragment.getActivity().startActivity(intent);
            }
        } else {
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006474", "0X8006474", 0, 0, "", "", "", "");
            AdPrefs.setPstnSwitchState(-1);
        }
    }
}
