/*
 * Handles the modify screen's back button: hides the soft keyboard from the edit box's window,
 * then closes the fragment without sending any change.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ModifyBackClickListener
  implements View.OnClickListener
{
  final GroupContactModifyFragment fragment;

  ModifyBackClickListener(GroupContactModifyFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    InputMethodManager imm = (InputMethodManager)this.fragment.getActivity().getSystemService("input_method");
    imm.hideSoftInputFromWindow(this.fragment.editText.getWindowToken(), 0);
    this.fragment.finish();
  }
}
