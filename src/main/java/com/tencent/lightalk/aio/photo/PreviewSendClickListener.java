/*
 * Sends the selection to the picker host when the send button is tapped. If nothing is selected
 * and the current page is unselected, that page's photo is added first. A click with no selection
 * therefore sends the photo on screen. The click is reported whether or not a host is attached.
 */
package com.tencent.lightalk.aio.photo;

import android.text.TextUtils;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class PreviewSendClickListener implements View.OnClickListener {
    final PhotoPreviewFragment host;

    PreviewSendClickListener(PhotoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.pickerProxy != null) {
            // This holds only when the selection is empty and this page is not marked, for example
            // after the user unselects everything and taps send.
            if (host.selectedPaths != null && host.selectedPaths.size() == 0
                    && host.selectedIndexes != null
                    && !host.selectedIndexes.contains(host.currentIndex)
                    && host.selectState == 2
                    && host.galleryAdapter != null) {

                String path = host.galleryAdapter
                        .getPath(host.currentIndex);
                if (!TextUtils.isEmpty(path)) {
                    // 未选择任何图片时直接发送当前图片
                    host.selectedPaths.add(path);
                    if (!host.selectedIndexes.contains(host.currentIndex)) {
                        host.selectedIndexes.add(host.currentIndex);
                    }
                }
            }
            // The list passed is the fragment's own selectedPaths, including any photo just added
            // above.
            host.pickerProxy.onPhotoListPicked(-1, host.selectedPaths);
        }
        StatisticsReporter.report(
                QCallApplication.getInstance(),
                "Q_CliOper",
                "",
                "",
                "0X8006033",
                "0X8006033",
                2,
                0, "", "", "", "");
    }
}
