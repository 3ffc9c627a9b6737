package com.tencent.lightalk.aio.photo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.lightalk.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumBucket;
import unnamed.PhotoInfo;
import unnamed.ThreadManager;

/**
 * The phone's albums for AlbumListFragment: the recent pseudo album first, then each bucket of the
 * media store with pictures the filter accepts, each with its newest picture as cover and its
 * count. The media store is read on a worker (RecentMediaQueryRunnable); the results come to the
 * list on the main thread (BucketResultRunnable, PhotoListResultRunnable).
 */
public class AlbumAdapter extends BaseAdapter {

    /** How many of the newest pictures the recent album looks at, and how many it shows at most. */
    static final int RECENT_SCAN = 200;
    static final int RECENT_LIMIT = 100;
    /** The recent album's name, as PhotoListFragment titles it. */
    static final String RECENT_ALBUM_NAME = "\u6700\u8fd1\u7167\u7247";

    final Context context;
    final AlbumFilter filter;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<AlbumBucket> buckets = new ArrayList<AlbumBucket>();
    /** The cover picture of each bucket, in the order of buckets (null where it has none). */
    final List<PhotoInfo> covers = new ArrayList<PhotoInfo>();
    private final Drawable loadingDrawable = new ColorDrawable(0x22000000);

    public AlbumAdapter(Context context, AlbumFilter filter) {
        this.context = context;
        this.filter = filter;
        ThreadManager.post(new RecentMediaQueryRunnable(this));
    }

    /**
     * The recent pseudo album: the newest pictures of all buckets, at most limit of the scan newest
     * ones; null when the media store cannot be read.
     */
    AlbumBucket queryBucket(Context context, int scan, int limit, AlbumFilter filter) {
        List<PhotoInfo> photos = AlbumQuery.queryPhotoList(context, AlbumQuery.RECENT_ALBUM_ID, null, scan, filter);
        if (photos == null) {
            return null;
        }
        AlbumBucket recent = new AlbumBucket();
        recent.id = AlbumQuery.RECENT_ALBUM_ID;
        recent.name = RECENT_ALBUM_NAME;
        recent.count = Math.min(photos.size(), limit);
        return recent;
    }

    /**
     * Runs on the worker after the recent album is known: reads the buckets and their covers, and
     * hands each bucket, then the covers, to the main thread.
     */
    void showBuckets(AlbumBucket recentBucket) {
        List<AlbumBucket> all = new ArrayList<AlbumBucket>();
        if (recentBucket != null && recentBucket.count > 0) {
            all.add(recentBucket);
        }
        all.addAll(AlbumQuery.queryBuckets(context, filter));
        List<PhotoInfo> coverList = new ArrayList<PhotoInfo>();
        for (AlbumBucket bucket : all) {
            handler.post(new BucketResultRunnable(this, bucket));
            List<PhotoInfo> newest = AlbumQuery.queryPhotoList(context, bucket.id, bucket.name, 1, filter);
            coverList.add(newest == null || newest.isEmpty() ? null : newest.get(0));
        }
        handler.post(new PhotoListResultRunnable(this, coverList));
    }

    /** Adds one album to the list (main thread). */
    void showBucket(AlbumBucket bucket) {
        buckets.add(bucket);
        notifyDataSetChanged();
    }

    /** Shows the albums' covers, one a bucket in the list's order (main thread). */
    void showPhotoList(List photoList) {
        covers.clear();
        covers.addAll(photoList);
        notifyDataSetChanged();
    }

    public AlbumBucket getBucket(int position) {
        return position >= 0 && position < buckets.size() ? buckets.get(position) : null;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return getBucket(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qq_album_list_item, null);
        }
        AlbumBucket bucket = buckets.get(position);
        ((TextView) convertView.findViewById(R.id.album_item_title)).setText(bucket.name);
        ((TextView) convertView.findViewById(R.id.album_item_count)).setText("(" + bucket.count + ")");
        ImageView cover = (ImageView) convertView.findViewById(R.id.album_item_cover);
        PhotoInfo photo = position < covers.size() ? covers.get(position) : null;
        URL url = AlbumQuery.getThumbUrl(photo, null);
        if (url == null) {
            cover.setImageDrawable(loadingDrawable);
        } else {
            URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
            int size = context.getResources().getDimensionPixelSize(R.dimen.album_cover_width);
            options.requestWidth = size;
            options.requestHeight = size;
            options.loadingDrawable = loadingDrawable;
            options.failedDrawable = loadingDrawable;
            cover.setImageDrawable(URLDrawable.getDrawable(url, options));
        }
        return convertView;
    }
}
