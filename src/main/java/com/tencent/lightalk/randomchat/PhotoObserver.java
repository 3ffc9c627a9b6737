package com.tencent.lightalk.randomchat;

import com.tencent.lightalk.app.ResultCallback;

/**
 * Takes PhotoManager's results; a screen overrides the hooks it needs.
 */
public class PhotoObserver implements ResultCallback {

    @Override
    public void onResult(int type, boolean success, Object data) {
        Object[] args = (Object[]) data;
        switch (type) {
        case PhotoManager.TYPE_PHOTO_WALL:
            onPhotoWall(success, (String) args[0], (int[]) args[1]);
            break;
        case PhotoManager.TYPE_UPDATE_PHOTO_WALL:
            onUpdatePhotoWall(success, (Integer) args[0], (Integer) args[1], (int[]) args[2]);
            break;
        }
    }

    /** The photo ids on the wall of uin, in wall order. */
    public void onPhotoWall(boolean success, String uin, int[] photoIds) {
    }

    /** The own wall after an update; id and from are the ones the update was sent with. */
    public void onUpdatePhotoWall(boolean success, int id, int from, int[] photoIds) {
    }
}
