/*
 * Called by the edit box on each change; it writes to the modify fragment's counter view and title
 * bar.
 */
package com.tencent.lightalk;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.lightalk.account.AccountNameUtils;

/**
 * Keeps the counter and the Done button in step with the text. The limit is 30, measured by
 * AccountNameUtils.getDisplayLength on the trimmed text.
 */
class TextCountWatcher
  implements TextWatcher
{
  final GroupContactModifyFragment fragment;

  TextCountWatcher(GroupContactModifyFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
  {
    // The counter shows the display length of the trimmed text against 30, e.g. "12/30".
    this.fragment.countView.setText(AccountNameUtils.getDisplayLength(text.toString().trim()) + "/" + 30);
    if (AccountNameUtils.getDisplayLength(text.toString().trim()) > 30)
    {
      this.fragment.countView.setTextColor(Color.RED);
      // getString needs the fragment attached; when detached the plain count stays, now in red.
      if (this.fragment.isAdded()) {
        this.fragment.countView.setText(this.fragment.getString(R.string.qcall_me_num_over) + AccountNameUtils.getDisplayLength(text.toString().trim()) + "/" + 30);
      }
      this.fragment.titleBar.setRightTitleClickable(false);
    }
    else
    {
      this.fragment.countView.setTextColor(Color.BLACK);
      this.fragment.titleBar.setRightTitleClickable(true);
    }
    // Empty trimmed text always disables Done, overriding the branch above, e.g. only spaces gives
    // 0/30 with Done off. Lengths up to 29 re-enable it; exactly 30 keeps the enabled state set
    // above.
    if (text.toString().trim().length() == 0) {
      this.fragment.titleBar.setRightTitleClickable(false);
    }
    else if (AccountNameUtils.getDisplayLength(text.toString().trim()) < 30) {
      this.fragment.titleBar.setRightTitleClickable(true);
    }
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }
}
