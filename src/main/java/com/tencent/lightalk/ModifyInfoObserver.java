/*
 * Receives the results of the two name changes sent from the modify screen. Each callback
 * dismisses the fragment's progress dialog if it is showing, writes the new name into the
 * fragment's Team or TeamMember on success, and shows a failure toast otherwise. It then hides the
 * keyboard and closes the screen whatever the outcome. Neither callback compares the reported team
 * uin with the fragment's team.
 */
package com.tencent.lightalk;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class ModifyInfoObserver extends FriendChangeListener
{
  final GroupContactModifyFragment fragment;

  ModifyInfoObserver(GroupContactModifyFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onModifyTeamQCallCard(boolean isSuccess, String teamUin, String userUin, String name, int resultCode, String errorMsg)
  {
    if (QLog.isColorLevel())
    {
      QLog.i("GroupContactModifyInfoFragment", 2, "==========GroupContactModifyInfoFragment friendObserver  onModifyTeamQCallCard============");
      QLog.i("GroupContactModifyInfoFragment", 2, "isSucess->" + isSuccess + ",teamUin: " + teamUin + ",uin: " + userUin + ",name: " + name + ",resultCode: " + resultCode + ",errorMsg: " + errorMsg);
    }
    // The dialog field is cleared after dismissal so ModifyDoneClickListener would create a new
    // one on a later request.
    if ((this.fragment.progressDialog != null) && (this.fragment.progressDialog.isShowing()))
    {
      this.fragment.progressDialog.dismiss();
      this.fragment.progressDialog = null;
    }
    if (isSuccess)
    {
      if (this.fragment.teamMember != null) {
        // Stores the name reported by the callback, not the text typed in the edit box.
        this.fragment.teamMember.cardName = name;
      }
    }
    else {
      CustomToast.makeToastRes(this.fragment.getActivity(), R.string.set_qcard_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
    }
    InputMethodManager imm = (InputMethodManager)this.fragment.getActivity().getSystemService("input_method");
    imm.hideSoftInputFromWindow(this.fragment.editText.getWindowToken(), 0);
    this.fragment.finish();
  }

  @Override
  public void onModifyTeamName(boolean isSucess, String teamUin, String modifyName, int resultCode, String errorMsg)
  {
    if (QLog.isColorLevel())
    {
      QLog.i("GroupContactModifyInfoFragment", 2, "==========GroupContactModifyInfoFragment friendObserver  onModifyTeamName============");
      QLog.i("GroupContactModifyInfoFragment", 2, "isSucess->" + isSucess + ",teamUin: " + teamUin + ",teamName: " + modifyName + ",resultCode: " + resultCode + ",errorMsg: " + errorMsg);
    }
    // On success only the in-memory Team held by the fragment is renamed; failure leaves it
    // unchanged.
    if (isSucess)
    {
      if (this.fragment.team != null) {
        this.fragment.team.name = modifyName;
      }
    }
    else {
      // The team-name failure uses the same string resource as the card failure.
      CustomToast.makeToastRes(this.fragment.getActivity(), R.string.set_qcard_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
    }
    if ((this.fragment.progressDialog != null) && (this.fragment.progressDialog.isShowing()))
    {
      this.fragment.progressDialog.dismiss();
      this.fragment.progressDialog = null;
    }
    InputMethodManager imm = (InputMethodManager)this.fragment.getActivity().getSystemService("input_method");
    imm.hideSoftInputFromWindow(this.fragment.editText.getWindowToken(), 0);
    this.fragment.finish();
  }
}
