/*
 * Opens the unbind action sheet through showUnbindDialog when the title bar's right button is
 * tapped.
 */
package com.tencent.lightalk;

import android.view.View;

class RecommendMoreClickListener implements View.OnClickListener {
  final RecommendQQFriendFragment fragment;

  RecommendMoreClickListener(RecommendQQFriendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.showUnbindDialog();
  }
}
