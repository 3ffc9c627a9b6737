/*
 * Forwards done-button clicks to AllContactChooser.onDoneClicked through the chooser reference it
 * holds.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;
import android.view.View.OnClickListener;

class ChooserDoneClickListener implements OnClickListener {

  final AllContactChooser chooser;

  ChooserDoneClickListener(AllContactChooser chooser) {
    this.chooser = chooser;
  }

  @Override
  public void onClick(View v) {
    chooser.onDoneClicked();
  }
}
