/*
 * Handles taps on the card's action sheet: editing the remark, deleting the friend, and shielding
 * or unshielding the contact. Each branch reads the contact's uin and shield state from the shared
 * CardViewProxy and acts through its activity, fragment and blacklist manager. Most branches
 * dismiss the sheet first.
 */
package com.tencent.lightalk.card;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.ModifyRemarkFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

class CardMenuItemListener
  implements ActionSheetDialog.ActionSheetClickListener
{
  final CardViewProxy cardViewProxy;
  final ActionSheetDialog actionSheet;

  CardMenuItemListener(CardViewProxy paramCardViewProxy, ActionSheetDialog paramActionSheetDialog)
  {
    this.cardViewProxy = paramCardViewProxy;
    this.actionSheet = paramActionSheetDialog;
  }

  @Override
  public void onItemClick(View paramView, int paramInt)
  {
    // Without an activity nothing happens and the sheet stays open.
    if (this.cardViewProxy.getActivity() == null)
      return;
    switch (paramInt)
    {
    // Unknown indexes return without dismissing the sheet.
    default:
      return;
    case 0:
      this.actionSheet.dismiss();
      Bundle localBundle = new Bundle();
      localBundle.putString(CardConstants.KEY_UIN, this.cardViewProxy.card.qcallUin);
      // the editor shows and compares against the name the card shows (its remark, else the name)
      localBundle.putString(CardConstants.KEY_REMARK, this.cardViewProxy.card.getDisplayName());
      ((MainActivity)this.cardViewProxy.getActivity()).startFragment(ModifyRemarkFragment.class, localBundle, "", false);
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055DD", "0X80055DD", this.cardViewProxy.entrance, 0, "", "", "", "");
      return;
    case 1:
      this.actionSheet.dismiss();
      // Deletion is only attempted online; the loading indicator is shown before the request is
      // sent.
      if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext()))
      {
        this.cardViewProxy.showLoading();
        this.cardViewProxy.blacklistManager.deleteFriend(this.cardViewProxy.card.qcallUin);
        return;
      }
      if (QLog.isColorLevel())
        QLog.d("CardViewProxy", 2, "deleteFriend failed,unavailable network.");
      // When offline the failure toast is placed below the fragment's title bar.
      CustomToast.makeToastText(this.cardViewProxy.getActivity(), this.cardViewProxy.getActivity().getString(R.string.del_friend_failednet), 0).showToastAndGet(this.cardViewProxy.fragment.getTitleBarHeight());
      return;
    case 2:
      this.actionSheet.dismiss();
      // A shielded contact is unshielded at once, while shielding needs a second confirmation
      // sheet.
      if (this.cardViewProxy.shielded)
      {
        // When offline the shielded flag and blacklist stay unchanged.
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext()))
        {
          this.cardViewProxy.shielded = false;
          this.cardViewProxy.blacklistManager.removeBlacklist(this.cardViewProxy.card.qcallUin);
        }
        // The icon is refreshed either way, so it always reflects the current shielded flag.
        this.cardViewProxy.updateShieldIcon();
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0x8005BDF", "0x8005BDF", 0, 0, "", "", "", "");
        return;
      }
      // Confirmation sheet with a confirm item and a cancel item.
      ActionSheetDialog localActionSheetDialog = new ActionSheetDialog(this.cardViewProxy.getActivity());
      localActionSheetDialog.setTitle(this.cardViewProxy.getActivity().getString(R.string.card_btn_shield_confirm));
      localActionSheetDialog.addItemByResource(R.string.comfirm);
      localActionSheetDialog.addItemByResource(R.string.cancel);
      // ShieldConfirmListener receives the menu's shield listener and the new sheet, so it can reach the proxy
      // and dismiss that sheet.
      localActionSheetDialog.setListener(new ShieldConfirmListener(
          new ShieldToggleListener(this.cardViewProxy, this.actionSheet), localActionSheetDialog));
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0x8005BDD", "0x8005BDD", 0, 0, "", "", "", "");
      localActionSheetDialog.show();
      return;
    // Index 3 falls through and only dismisses the sheet.
    case 3:
    }
    this.actionSheet.dismiss();
  }
}
