/*
 * Runs the create-group steps for CreateGroupContactFragment on the handler's thread, keyed by
 * msg.what. Message 0 stores arg1 as the chosen head index. Message 1 checks the typed name and,
 * if it passes, builds a Team from that name and head index and opens the member selector. Message
 * 2 toggles the soft keyboard. The head index set by message 0 is read by message 1, so the last 0
 * handled before a 1 decides the team's head.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.widget.CustomToast;

/**
 * 
 * dispatch message
 *
 *
 */
class CreateTeamHandler extends Handler {

    final CreateGroupContactFragment controller;

    CreateTeamHandler(CreateGroupContactFragment controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int arg1 = msg.arg1;
        // Message 0: arg1 becomes selectedIndex, the head id later copied into the Team.
        if (what == 0) {
            controller.selectedIndex = arg1;
        } else if (what == 1) {
            controller.pendingName = controller.nameEditText.getText()
                    .toString();// update when user click create team button
            // An empty name and a name failing containsNonSpace both show the same empty-name toast.
            if (TextUtils.isEmpty(controller.pendingName)) {
                CustomToast.makeToastText(
                        controller.getActivity(),
                        controller.getString(R.string.qcall_create_group_name_null),
                        Toast.LENGTH_SHORT).show();
            } else if (controller.containsNonSpace(controller.pendingName)) {
                // The length limit is checked on the trimmed field text with AccountNameUtils'
                // display length, not on pendingName's char count; over 30 shows the too-long
                // toast and returns before any Team is built.
                int nameLength = AccountNameUtils.getDisplayLength(controller.nameEditText
                        .getText().toString().trim());
                if (nameLength > 30) {
                    controller.showNameTooLongToast();
                    return;
                }
                // Name and head id are packed as the "team_create_arguments" parcelable and passed
                // to the member selector, opened in mode 0 with null extras.
                Team team = new Team();
                team.name = controller.pendingName;
                team.headId = controller.selectedIndex;
                Bundle args = new Bundle();
                args.putParcelable("team_create_arguments", team);
                MemberSelectorFragment.startSelector(controller.getActivity(), args,
                        0, null, null,
                        null, null);

                // This report is sent for every valid create; the next only when the name differs
                // from the field's hint; the third carries 0 when selectedIndex is 5 and 1
                // otherwise.
                StatisticsReporter.report(QCallApplication.getInstance(),
                        "Q_CliOper", "", "", "0X8005B1D", "0X8005B1D", 0, 0, "", "", "", "");
                // toString is called on the hint, so the name field must have a hint set or this
                // throws.
                if(!controller.pendingName.equals(controller.nameEditText.getHint().toString())) {
                    StatisticsReporter.report(QCallApplication.getInstance(),
                            "Q_CliOper", "", "", "0X8005B1B", "0X8005B1B", 0, 0, "", "", "", "");
                }
                StatisticsReporter.report(QCallApplication.getInstance(),
                        "Q_CliOper", "", "", "0X8005B1A", "0X8005B1A", controller.selectedIndex == 5 ? 0 : 1, 0, "", "", "", "");

                // The soft keyboard is hidden only on the success path; both toast paths leave it
                // as it is.
                controller.inputMethodManager.hideSoftInputFromWindow(
                        controller.nameEditText.getWindowToken(), 0);
            } else {
                CustomToast.makeToastText(
                        controller.getActivity(),
                        controller.getString(R.string.qcall_create_group_name_null),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (what == 2) {
            // Message 2 toggles the soft input with HIDE_NOT_ALWAYS; any other what is ignored.
            controller.inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
