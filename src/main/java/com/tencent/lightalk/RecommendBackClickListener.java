/*
 * Holds the fragment only to forward taps. goBack() is also reached from onActivityResult and from
 * onResume when the list is empty.
 */
package com.tencent.lightalk;

import android.view.View;

/**
 * Title bar back button. It calls goBack().
 */
class RecommendBackClickListener implements View.OnClickListener {
  final RecommendQQFriendFragment fragment;

  RecommendBackClickListener(RecommendQQFriendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.goBack();
  }
}
