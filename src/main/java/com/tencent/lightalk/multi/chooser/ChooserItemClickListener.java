/*
 * Removes the tapped entry from AllContactChooser's horizontal strip of chosen items. The click
 * position indexes the chooser adapter's checked objects directly, and the chooser's done button
 * is passed along to removeSelectionWithButton.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;

import com.tencent.mobileqq.widget.hlv.HorizontalAdapterView;

/**
 * 点击已选联系人，移除选择
 */
class ChooserItemClickListener implements HorizontalAdapterView.OnItemClickListener {

  final AllContactChooser chooser;

  ChooserItemClickListener(AllContactChooser chooser) {
    this.chooser = chooser;
  }

  @Override
  public void onItemClick(HorizontalAdapterView parent, View view, int position, long id) {
    CheckedObject co = chooser.chooserAdapter.getCheckedObject(position);
    chooser.chooserAdapter.removeSelectionWithButton(co, chooser.doneButton);
  }
}
