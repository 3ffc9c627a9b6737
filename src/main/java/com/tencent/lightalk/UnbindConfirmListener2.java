/*
 * Handles the unbind action sheet. Position 0 starts the unbind flow with REQUEST_UNBIND_QQ, whose
 * result reaches onActivityResult. Every tap, including cancel at position 1, dismisses the sheet.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.account.qq.UnbindQQActivity;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.widget.ActionSheetDialog;

class UnbindConfirmListener2 implements ActionSheetDialog.ActionSheetClickListener {
  final RecommendQQFriendFragment fragment;
  final ActionSheetDialog dialog;

  UnbindConfirmListener2(RecommendQQFriendFragment fragment, ActionSheetDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(View v, int position) {
    if (position == 0) {
      QCallUtils.startUnbindQQ(fragment.getActivity(), RecommendQQFriendFragment.REQUEST_UNBIND_QQ);
    }
    dialog.dismiss();
  }
}
