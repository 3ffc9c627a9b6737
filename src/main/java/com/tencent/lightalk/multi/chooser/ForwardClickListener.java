/*
 * Calls reset on the QQChooserActivity it holds whenever its view is clicked.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;
import android.view.View.OnClickListener;

class ForwardClickListener implements OnClickListener {

  final QQChooserActivity chooser;

  ForwardClickListener(QQChooserActivity chooser) {
    this.chooser = chooser;
  }

  @Override
  public void onClick(View v) {
    chooser.reset();
  }
}
