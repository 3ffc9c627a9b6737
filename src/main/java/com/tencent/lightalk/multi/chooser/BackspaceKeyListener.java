/*
 * Handles the delete key in AllContactChooser's search box. Only on ACTION_DOWN and only while the
 * box is empty, a first press on the last chosen object with avatarAlpha 0 marks it as 1 and
 * refreshes, and a second press on one already at 1 removes it. It always returns false, so the
 * key still reaches the edit text.
 */
package com.tencent.lightalk.multi.chooser;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

class BackspaceKeyListener implements OnKeyListener {
  final AllContactChooser chooser;

  BackspaceKeyListener(AllContactChooser chooser) {
    this.chooser = chooser;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {

    if(keyCode==KeyEvent.KEYCODE_DEL && event.getAction() ==KeyEvent.ACTION_DOWN){
      String text = chooser.searchEdit.getText().toString();
      int cnt = chooser.chooserAdapter.getCount();
      int lastIndex = cnt - 1;
      // lastIndex is -1 when nothing is chosen, so no object is read.
      if (lastIndex >= 0) {
        CheckedObject object = chooser.chooserAdapter.getCheckedObject(lastIndex);
        // 如果输入框非空，将不会删除最后一项
        if (TextUtils.isEmpty(text)) {
          // 第一次退格先标记最后一项
          if (object.avatarAlpha == 0) {
            object.avatarAlpha = 1;
            chooser.chooserAdapter.refreshView();
          } else if(object.avatarAlpha == 1){
            // 再次退格移除最后一项
            chooser.chooserAdapter.removeSelection(object);
          }
        }
      }
    }
    return false;
  }
}
