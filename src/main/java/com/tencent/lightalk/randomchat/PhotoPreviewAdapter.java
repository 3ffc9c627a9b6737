/*
 * Backs a Gallery with a single page showing a full-size preview of a local image file. getView
 * inflates that page once and keeps its URLImageView in the view tag for reuse. It loads the
 * current path on every call, so after setPath the next redraw shows the new file. The drawable
 * comes from URLDrawable, with one placeholder used for both the loading and failed states.
 */
package com.tencent.lightalk.randomchat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.Gallery;

import java.io.File;
import java.net.URL;

public class PhotoPreviewAdapter extends BaseAdapter {

    private static final String TAG = "PhotoPreviewAdapter";
    private Context context;
    private String path;
    private URLImageView imageView;

    public PhotoPreviewAdapter(Context ctx, String path) {
        this.context = ctx;
        this.path = path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getCount() {
        // There is always one page, and getView ignores position.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position, boxed.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 初始化图片
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The page is inflated without a parent, so Gallery layout params are set here to make
            // it fill the gallery.
            convertView = LayoutInflater.from(context).inflate(R.layout.random_chat_photo_preview, null, false);
            Gallery.LayoutParams p = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(p);
            imageView = (URLImageView) convertView.findViewById(R.id.photo);
            // Storing the image view in the tag lets recycled pages skip findViewById.
            convertView.setTag(imageView);
        } else {
            // The imageView field is overwritten on each call and holds the view bound most
            // recently.
            imageView = (URLImageView) convertView.getTag();
        }

        // 加载大图预览
        Drawable drawable = loadBigDrawable(path);
        // A null drawable, from a null path or a failed load, clears the image.
        imageView.setImageDrawable(drawable);

        return convertView;
    }

    /**
     * 大图预览
     */
    public Drawable loadBigDrawable(String filepath) {
        Drawable bitmap = null;
        if (filepath != null) {
            try {
                // Turns the path into a file: URL for URLDrawable.
                URL url = new File(filepath).toURI().toURL();
                Drawable placeholder = context.getResources().getDrawable(R.drawable.beauty_default_picture);
                bitmap = URLDrawable.getDrawable(url, placeholder, placeholder);
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "getBigDrawable from local path");
                }
            } catch (Exception e) {
                // Any failure while building the URL or drawable gives null instead of throwing.
                bitmap = null;
            }
        }
        return bitmap;
    }
}
