package com.tencent.lightalk.aio.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumBucket;
import unnamed.PhotoInfo;

/**
 * Reads the phone's pictures from the media store: the recent album (RECENT_ALBUM_ID, newest
 * first, across buckets) or one bucket, filtered by an AlbumFilter; the file urls the pickers load
 * them from; and what the pickers have chosen so far, by album.
 */
public class AlbumQuery {
    private static final String TAG = "AlbumQuery";
    public static final String RECENT_ALBUM_ID = "$RecentAlbumId";

    /** Media types of a file: a picture, a video, or a file that cannot be shown. */
    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_INVALID = 2;
    public static final List<Integer> mediaTypes = Arrays.asList(TYPE_PICTURE, TYPE_VIDEO, TYPE_INVALID);

    /** Chosen positions by album id (each a LinkedHashMap of path to position). */
    public static final HashMap selectedPositionMap = new HashMap();
    /** Chosen paths across albums, with the album each was chosen in. */
    public static final HashMap selectedAlbumMap = new HashMap();

    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.BUCKET_ID,
    };

    private static long traceStart;

    /** The kind of the file: TYPE_PICTURE, TYPE_VIDEO, or TYPE_INVALID for any other. */
    public static int getMediaType(PhotoInfo photo) {
        if (photo == null || TextUtils.isEmpty(photo.path)) {
            return TYPE_INVALID;
        }
        if (AlbumFilter.isPicturePath(photo.path)) {
            return TYPE_PICTURE;
        }
        if (AlbumFilter.isVideoPath(photo.path)) {
            return TYPE_VIDEO;
        }
        return TYPE_INVALID;
    }

    /**
     * The pictures of an album, newest first, at most max of them (max below 1: all) and only
     * those the filter accepts and whose files exist; null when the media store cannot be read.
     */
    public static List<PhotoInfo> queryPhotoList(Context context, String albumId, String albumName,
            int max, AlbumFilter filter) {
        String selection = null;
        String[] args = null;
        if (albumId != null && !RECENT_ALBUM_ID.equals(albumId)) {
            selection = MediaStore.Images.Media.BUCKET_ID + "=?";
            args = new String[] {albumId};
        }
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, selection, args, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            QLog.w(TAG, 1, "media store query failed", e);
            return null;
        }
        if (cursor == null) {
            return null;
        }
        List<PhotoInfo> list = new ArrayList<PhotoInfo>();
        try {
            while (cursor.moveToNext() && (max < 1 || list.size() < max)) {
                PhotoInfo photo = new PhotoInfo();
                photo.path = cursor.getString(0);
                photo.originalWidth = cursor.getInt(1);
                photo.originalHeight = cursor.getInt(2);
                photo.orientation = cursor.getInt(3);
                if (photo.path == null || !new File(photo.path).exists()) {
                    continue;
                }
                if (filter != null && !filter.accept(photo)) {
                    continue;
                }
                list.add(photo);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Whether the album holds any picture the filter accepts (looking at most at max). */
    public static boolean hasRecentAlbum(Context context, String albumId, String albumName, int max,
            AlbumFilter filter) {
        List<PhotoInfo> list = queryPhotoList(context, albumId, albumName, max, filter);
        return list != null && !list.isEmpty();
    }

    /**
     * The buckets (albums) of the phone's pictures, with how many pictures each holds (as
     * queryPhotoList lists them: files that exist and that the filter accepts).
     */
    public static List<AlbumBucket> queryBuckets(Context context, AlbumFilter filter) {
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            QLog.w(TAG, 1, "media store query failed", e);
            return new ArrayList<AlbumBucket>();
        }
        List<AlbumBucket> buckets = new ArrayList<AlbumBucket>();
        if (cursor == null) {
            return buckets;
        }
        HashMap<String, AlbumBucket> byId = new HashMap<String, AlbumBucket>();
        try {
            while (cursor.moveToNext()) {
                PhotoInfo photo = new PhotoInfo();
                photo.path = cursor.getString(0);
                if (photo.path == null || !new File(photo.path).exists()
                        || (filter != null && !filter.accept(photo))) {
                    continue;
                }
                String id = cursor.getString(1);
                AlbumBucket bucket = byId.get(id);
                if (bucket == null) {
                    bucket = new AlbumBucket();
                    bucket.id = id;
                    bucket.name = cursor.getString(2);
                    byId.put(id, bucket);
                    buckets.add(bucket);
                }
                bucket.count++;
            }
        } finally {
            cursor.close();
        }
        return buckets;
    }

    /** The url a thumbnail of the picture loads from (the picture's own file). */
    public static URL getThumbUrl(PhotoInfo photo, String use) {
        return photo == null ? null : toPreviewUrl(photo.path);
    }

    /** The url the picture loads from. */
    public static URL getPhotoUrl(PhotoInfo photo, String use) {
        return photo == null ? null : toPreviewUrl(photo.path);
    }

    /** The file url of a picture's path; null for no path. */
    public static URL toPreviewUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new File(path).toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** Starts timing a query (see endTrace). */
    public static void startTrace() {
        traceStart = SystemClock.uptimeMillis();
    }

    /** Logs how long the query since startTrace took. */
    public static void endTrace(String tag, String what) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, tag + " " + what + " took " + (SystemClock.uptimeMillis() - traceStart) + " ms");
        }
    }
}
