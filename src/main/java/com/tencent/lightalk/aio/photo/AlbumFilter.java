/*
 * Decides which media files an album shows from the path's extension alone. accept asks
 * AlbumQuery.getMediaType for the file's kind, which calls back into isPicturePath and isVideoPath
 * here. It then checks that kind against the filter's two flags.
 */
package com.tencent.lightalk.aio.photo;

import android.util.SparseArray;

import java.util.Locale;

import unnamed.PhotoInfo;

/**
 * Which files of the phone's media an album shows, by kind: filters.get(KIND) gives the filter of
 * pictures (KIND_PICTURES, the pickers' default), of videos or of both.
 */
public class AlbumFilter {
    public static final int KIND_ALL = 0;
    public static final int KIND_VIDEOS = 1;
    public static final int KIND_PICTURES = 2;

    private static final String[] PICTURE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm"};

    /**
     * Keyed by the KIND constants, so any other key gives null. queryPhotoList treats a null
     * filter as accepting every existing file.
     */
    public static final SparseArray<AlbumFilter> filters = new SparseArray<AlbumFilter>();

    static {
        filters.put(KIND_ALL, new AlbumFilter(true, true));
        filters.put(KIND_VIDEOS, new AlbumFilter(false, true));
        filters.put(KIND_PICTURES, new AlbumFilter(true, false));
    }

    public final boolean pictures;
    public final boolean videos;

    AlbumFilter(boolean pictures, boolean videos) {
        this.pictures = pictures;
        this.videos = videos;
    }

    /** Whether the album shows this file. */
    public boolean accept(PhotoInfo photo) {
        if (photo == null || photo.path == null) {
            return false;
        }
        int type = AlbumQuery.getMediaType(photo);
        // For example, KIND_PICTURES with "clip.mp4": the type is TYPE_VIDEO and videos is false,
        // so the result is false.
        return (pictures && type == AlbumQuery.TYPE_PICTURE) || (videos && type == AlbumQuery.TYPE_VIDEO);
    }

    static boolean endsWithAny(String path, String[] extensions) {
        // Lowercasing under Locale.US makes "IMG.JPG" match ".jpg" whatever the device's language,
        // so the extension lists must stay lowercase.
        String lower = path.toLowerCase(Locale.US);
        for (String ext : extensions) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    static boolean isPicturePath(String path) {
        return endsWithAny(path, PICTURE_EXTENSIONS);
    }

    public static boolean isVideoPath(String path) {
        return endsWithAny(path, VIDEO_EXTENSIONS);
    }
}
