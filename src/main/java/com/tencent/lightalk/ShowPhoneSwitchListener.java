/*
 * Reacts to the show-phone switch in team settings: offline it reverts the toggle, online it
 * updates the description row and asks FriendHandler to change the team's phone visibility.
 */
package com.tencent.lightalk;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;

class ShowPhoneSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GroupContactSettingFragment fragment;

  ShowPhoneSwitchListener(GroupContactSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (!NetworkUtils.isNetworkAvailable(this.fragment.getActivity()))
    {
      // Without network, revert the switch without triggering this listener again.
      CustomToast.makeToastRes(this.fragment.getActivity(), R.string.group_contact_modify_network_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
      this.fragment.phoneSwitch.setOnCheckedChangeListener(null);
      this.fragment.phoneSwitch.setChecked(!isChecked);
      this.fragment.phoneSwitch.setOnCheckedChangeListener(this.fragment.phoneSwitchListener);
    }
    else
    {
      // Mirrors updatePhoneDescVisibility: the description is hidden while the number is shown.
      // The request then passes !isChecked as the hide flag, so turning the switch on sends false.
      if (isChecked) {
        this.fragment.phoneDescView.setVisibility(View.GONE);
      }
      else {
        this.fragment.phoneDescView.setVisibility(View.VISIBLE);
      }
      ((unnamed.FriendHandler) com.tencent.lightalk.app.QCallApplication.getInstance().getAppController().getHandler(1)).modifyTeamContact(5,
          this.fragment.teamUin, "", "", "", "", "", !isChecked, false, -1);
    }
  }
}
