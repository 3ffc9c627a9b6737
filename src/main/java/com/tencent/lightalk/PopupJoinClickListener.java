/*
 * Opens ContactLightalkFragment from the start-chat popup's join button, then dismisses
 * popupDialog. The host must be MainActivity, or the cast throws ClassCastException.
 */
package com.tencent.lightalk;

import android.view.View;

class PopupJoinClickListener
  implements View.OnClickListener
{
  final MessageTabFragment fragment;

  PopupJoinClickListener(MessageTabFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View v)
  {
    ((MainActivity) this.fragment.getActivity()).startFragment(com.tencent.lightalk.ContactLightalkFragment.class, null, "", false, 2, true);
    this.fragment.popupDialog.dismiss();
  }
}
