/*
 * Back button handler for the preview title bar; a click runs the same onBackAction as the system
 * back key.
 */
package com.tencent.lightalk.aio.photo;

import android.view.View;

class PreviewBackClickListener implements View.OnClickListener {
    final PhotoPreviewFragment host;

    PreviewBackClickListener(PhotoPreviewFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onBackAction();
    }
}
