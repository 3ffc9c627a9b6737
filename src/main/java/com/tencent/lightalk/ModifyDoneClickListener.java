/*
 * Handles the modify screen's Done button. With a network, it compares the trimmed input with the
 * current name. It then either sends a change request and opens a progress dialog, leaving the
 * screen open for ModifyInfoObserver to close, or, when nothing changed, hides the keyboard and
 * closes at once. Without a network it shows a toast and closes, dropping the edit.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;

class ModifyDoneClickListener
  implements View.OnClickListener
{
  final GroupContactModifyFragment fragment;

  ModifyDoneClickListener(GroupContactModifyFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity()))
    {
      // Trimmed before comparing, so for a team named "Alpha" an input of " Alpha " counts as
      // unchanged and just closes the screen.
      String modifyName = this.fragment.editText.getText().toString().trim();
      if (this.fragment.modifyType == 1) {
        if ((this.fragment.team != null) && (!this.fragment.team.name.equals(modifyName)))
        {
          this.fragment.teamManager.changeTeamName(this.fragment.team.confUin, modifyName);
          // Created only if none exists, so repeated taps reuse one dialog; ModifyInfoObserver
          // dismisses it if showing and clears the field.
          if (this.fragment.progressDialog == null) {
            this.fragment.progressDialog = DialogUtil.createProgressDialog(this.fragment.getActivity(), R.string.qcall_blank);
          }
          StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005B1B", "0X8005B1B", 1, 0, "", "", "", "");
        }
        else
        {
          InputMethodManager imm = (InputMethodManager)this.fragment.getActivity().getSystemService("input_method");
          imm.hideSoftInputFromWindow(this.fragment.editText.getWindowToken(), 0);
          this.fragment.finish();
        }
      }
      else if (this.fragment.modifyType == 2)
        if ((this.fragment.team != null) && (this.fragment.teamMember != null) && (this.fragment.originalName != null) && (!this.fragment.originalName.equals(modifyName)))
        {
          ((unnamed.FriendHandler) QCallApplication.getInstance().getAppController().getHandler(1)).modifyTeamContact(2,
                  this.fragment.team.confUin, this.fragment.teamMember.uin, "", modifyName, "", "", false, false, -1);
          if (this.fragment.progressDialog == null) {
            this.fragment.progressDialog = DialogUtil.createProgressDialog(this.fragment.getActivity(), R.string.qcall_blank);
          }
        }
        else
        {
          InputMethodManager imm = (InputMethodManager)this.fragment.getActivity().getSystemService("input_method");
          imm.hideSoftInputFromWindow(this.fragment.editText.getWindowToken(), 0);
          this.fragment.finish();
        }
    }
    else
    {
      // Closing here discards the typed name; nothing is sent.
      CustomToast.makeToastRes(this.fragment.getActivity(), R.string.group_contact_modify_network_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
      InputMethodManager imm = (InputMethodManager)this.fragment.getActivity().getSystemService("input_method");
      imm.hideSoftInputFromWindow(this.fragment.editText.getWindowToken(), 0);
      this.fragment.finish();
    }
  }
}
