/*
 * Click handler that opens the camera screen's album list through openAlbumList, so a picture can
 * come from the gallery instead of the camera.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

/**
 * 从相册选择
 */
class AlbumClickListener implements View.OnClickListener {

    final RegisterCameraShootActivity activity;

    AlbumClickListener(RegisterCameraShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAlbumList();
    }
}
