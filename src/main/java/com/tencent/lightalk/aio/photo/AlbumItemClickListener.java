/*
 * Handles a tap on a grid cell of PhotoListFragment by opening PhotoPreviewFragment. It copies the
 * host's arguments, then adds the album identity, the path list and the current selection. It also
 * records the grid's scroll position and the tapped photo's index, then starts the preview and
 * reports the click.
 */
package com.tencent.lightalk.aio.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

import unnamed.PhotoInfo;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoListFragment host;

    AlbumItemClickListener(PhotoListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The copy keeps the host's own arguments untouched while preview-only keys are added.
        Bundle bundle = new Bundle(host.getArguments());
        bundle.putString("ALBUM_NAME", host.albumName);
        bundle.putString("ALBUM_ID", host.albumId);
        bundle.putBoolean("PhotoConst.IS_OVERLOAD", host.isLargeList);
        // For a large list the paths are left out of the bundle, and the preview reads
        // PhotoListFragment.cachedPaths instead when it sees IS_OVERLOAD set.
        if (!host.isLargeList) {
            bundle.putStringArrayList("PhotoConst.PHOTO_PATHS", host.photoPaths);
        }
        bundle.putStringArrayList("PhotoConst.SELECTED_PATHS",
                host.selectedPaths);
        bundle.putIntegerArrayList("PhotoConst.SELECTED_INDEXS",
                host.selectedIndexes);
        bundle.putBoolean("PhotoConst.SHOW_ALBUM", true);

        // 保留位置信息
        PhotoListFragment.lastSelectedIndex = host.gridView.getFirstVisiblePosition();

        PhotoInfo pi = host.adapter.getPhoto(position);
        // The start index is only passed for media type 0; otherwise the preview falls back to its
        // default of the last photo in its list.
        if (AlbumQuery.getMediaType(pi) == 0) {
            bundle.putInt("PhotoConst.CURRENT_SELECTED_INDEX", pi.index);
        }

        ((SystemBarActivity) host.getActivity()).startFragment(
                PhotoPreviewFragment.class, bundle, "", false);
        ActivityAnimUtil.applyTransition(host.getActivity(), true, true);

        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X8006035", "0X8006035", 0, 0, "", "", "", "");
    }
}
