/*
 * Keeps the preview's title bar in step with the gallery page. On each selection it stores the
 * position as currentIndex and sets the select or unselect label with the matching selectState. It
 * also shows the page counter.
 */
package com.tencent.lightalk.aio.photo;

import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.widget.AdapterView;

class PreviewPageSelectedListener implements AdapterView.OnItemSelectedListener {
    final PhotoPreviewFragment host;

    PreviewPageSelectedListener(PhotoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view,
            int position, long id) {
        host.currentIndex = position;
        // Membership in selectedIndexes decides the state, so a toggle made earlier on this page
        // is restored when the user returns to it.
        if (host.selectedIndexes.contains(host.currentIndex)) { // 该元素已经被选中
            host.titleBar
                    .setRightTitle(R.string.aio_photo_preview_unselect);
            host.selectState = 1;
        } else {
            host.titleBar
                    .setRightTitle(R.string.aio_photo_preview_select);
            host.selectState = 2;
        }

        // With several photos the title is a counter, for example "3 / 7" at position 2 of 7; a
        // single photo shows the plain preview title.
        if (host.photoPaths.size() > 1) {
            host.titleBar.setCenterTitle((position + 1) + " / "
                    + host.photoPaths.size());
        } else {
            host.titleBar
                    .setCenterTitle(host.getResources().getString(
                            R.string.photo_preveiw_title));
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
