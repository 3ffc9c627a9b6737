package com.tencent.lightalk.randomchat;

import android.widget.Toast;

import com.tencent.lightalk.R;

/**
 * Keeps the screen's list of the photos on the account's wall: the wall as the server lists it, and
 * after this screen's own update, the new wall. A failed update of the latest upload is told.
 */
class UserGuidePhotoObserver extends PhotoObserver {

    final UserGuideInfoActivity activity;

    UserGuidePhotoObserver(UserGuideInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoWall(boolean success, String uin, int[] photoIds) {
        if (success && uin != null && uin.equals(activity.selfUin)) {
            keep(photoIds);
        }
    }

    @Override
    public void onUpdatePhotoWall(boolean success, int localId, int from, int[] photoIds) {
        // An update sent for an earlier upload is not this screen's latest.
        if (localId != activity.uploadLocalId) {
            return;
        }
        if (success) {
            keep(photoIds);
        } else if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.random_chat_upload_photo_toast, Toast.LENGTH_SHORT).show();
        }
    }

    private void keep(int[] photoIds) {
        activity.uploadedPhotoIds.clear();
        for (int id : photoIds) {
            activity.uploadedPhotoIds.add(Integer.valueOf(id));
        }
    }
}
