/*
 * Toggles whether the current preview page is in the selection. It flips selectState and the right
 * title, then adds or removes the page's path and index together. Adding is refused with a toast
 * once the limit is reached. The send button label is refreshed at the end, including after a
 * removal.
 */
package com.tencent.lightalk.aio.photo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;

class PreviewSelectClickListener implements View.OnClickListener {
  final PhotoPreviewFragment host;

  PreviewSelectClickListener(PhotoPreviewFragment host) {
      this.host = host;
  }

  @Override
  public void onClick(View v) {
      // selectState: 1 当前图片已选中，2 未选中
      if (host.selectState == 1) {
          // The path is removed by value, and the index by its Integer object, so
          // List.remove(Object) is used rather than removal at that position.
          host.selectState = 2;
          host.titleBar
                  .setRightTitle(R.string.aio_photo_preview_select);

          if (host.galleryAdapter != null) {
              String path = host.galleryAdapter.getPath(host.currentIndex);
              if (!TextUtils.isEmpty(path)) {
                  host.selectedPaths.remove(path);
                  if (host.selectedIndexes.contains(host.currentIndex)) {
                      host.selectedIndexes
                              .remove(Integer.valueOf(host.currentIndex));
                  }
              }
          }

      } else if (host.selectState == 2) {

          // 超过最大限制 显示选择的限制个数并返回
          if (host.selectedPaths != null
                  && host.selectedPaths.size() >= host.maxSelectedNum) {
              // At the cap, for example 9 of 9, only the toast shows; selectState stays 2, and the
              // early return skips the label refresh.
              String toast = String.format(
                      host.getResources().getString(
                              R.string.select_photo_limit_toast),
                      host.maxSelectedNum);
              CustomToast.makeToastText(host.getActivity(),
                      toast, Toast.LENGTH_SHORT).showToastAndGet(host.getTitleBarHeight());
              return;
          }

          host.selectState = 1;
          host.titleBar
                  .setRightTitle(R.string.aio_photo_preview_unselect);

          if (host.galleryAdapter != null) {
              String path = host.galleryAdapter.getPath(host.currentIndex);
              if (!TextUtils.isEmpty(path)) {
                  // The index is added only if absent, so repeated toggles cannot duplicate it.
                  host.selectedPaths.add(path);
                  if (!host.selectedIndexes.contains(host.currentIndex)) {
                      host.selectedIndexes.add(host.currentIndex);
                  }
              }
          }

      }
      // The label is refreshed so the send count follows every change.
      host.updateSendButton();
  }
}
