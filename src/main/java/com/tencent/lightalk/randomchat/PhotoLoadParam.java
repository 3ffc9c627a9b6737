package com.tencent.lightalk.randomchat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a random-chat card to load or upload: its id and url (or local file and
 * thumbnail), its kind and size. Parcels as PhotoLoadParamCreator reads it; urlKey is not
 * parcelled (PhotoCache.buildCacheKey rebuilds it).
 */
public class PhotoLoadParam implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PhotoLoadParamCreator();

    public long id;
    public String url;
    /** url in Base64, the start of the photo's cache key. */
    public String urlKey;
    public String filePath;
    public String thumbPath;
    public int type;
    /** The size (pixels) of the image kind uploaded, e.g. 224. */
    public int imageType;
    /** The size (pixels) asked of the server for the photo. */
    public int size;
    public int width;
    public int height;
    public int scale;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(scale);
    }
}
