/*
 * Reacts to the user toggling the group switch. Offline, it shows a network toast and silently
 * puts the switch back. Online, it calls the friend handler's modifyTeamContact with type 6 for
 * the fragment's team, passing !isChecked. It then logs the change and reports a statistics event.
 */
package com.tencent.lightalk;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.util.DebugLog;

class GroupShowSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final GroupContactSettingFragment fragment;

    GroupShowSwitchListener(GroupContactSettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
        // Offline, nothing is sent, so the switch must return to its prior state, which is
        // !isChecked.
        if (!NetworkUtils.isNetworkAvailable(fragment.getHostActivity())) {
            CustomToast.makeToastRes(this.fragment.getHostActivity(), R.string.group_contact_modify_network_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet(fragment.getToastOffset());

            // Revert the switch without triggering this listener again
            this.fragment.groupSwitch.setOnCheckedChangeListener(null);
            this.fragment.groupSwitch.setChecked(!isChecked);
            this.fragment.groupSwitch.setOnCheckedChangeListener(fragment.groupSwitchListener);
        } else {
            ((unnamed.FriendHandler) QCallApplication.getInstance().getAppController().getHandler(1)).modifyTeamContact(6,
                    this.fragment.teamUin, "", "", "", "", "", false, !isChecked, -1);
            // This listener does not wait for the request's result. If
            // GroupSettingObserver.onModifyTeamPrivacyMyTeam reports a failure, that callback
            // flips groupSwitch back.
            DebugLog.log("GroupContactSettingFragment", "showGroupListener|isChecked:%b", new Object[]{isChecked});
            
            // Both branches report the same event key. Only the eighth argument differs: 0 when
            // the switch is turned on, 1 when it is turned off.
            if (isChecked) {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                        "","", "0X8005D42", "0X8005D42", 0, 0, "", "", "", "");
            } else {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                        "","", "0X8005D42", "0X8005D42", 0, 1, "", "", "", "");
            }
        }
    }
}
