/*
 * A photo feed entry that the persistence layer can store and Android can pass in a Parcel. Its
 * key, built by setKey, joins the user number and the photo timestamp: 10001 and 1400 give
 * "10001_1400". The Parcel constructor reads the seven fields in exactly the order writeToParcel
 * writes them, so any field change must be made to both.
 */
package com.tencent.lightalk.randomchat;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.ColumnKey;

public class FavorFeed extends BaseEntity implements Parcelable {

    /**
     * 动态
     */
    @ColumnKey
    public String key;

    /**
     * QCallUin
     */
    public long qcallUin;

    /**
     * 昵称
     */
    public String name;

    /** 不在线 0， 在线 1 */
    public int isOnline;

    /**
     * 图片type
     */
    public int photoId;

    /**
     * 图片addr
     */
    public String photoUrl;

    /**
     * 图片时间戳
     */
    public int photoTimestamp;

    /**
     * Call only after qcallUin and photoTimestamp are set, or the key uses their defaults, e.g.
     * "0_0".
     */
    public void setKey() {
        key = qcallUin + "_" + photoTimestamp;
    }

    public FavorFeed() {

    }

    public FavorFeed(Parcel parcel) {
        try {
            key = parcel.readString();
            qcallUin = parcel.readLong();
            name = parcel.readString();
            isOnline = parcel.readInt();
            photoId = parcel.readInt();
            photoUrl = parcel.readString();
            photoTimestamp = parcel.readInt();
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            parcel.writeString(key);
            parcel.writeLong(qcallUin);
            parcel.writeString(name);
            parcel.writeInt(isOnline);
            parcel.writeInt(photoId);
            parcel.writeString(photoUrl);
            parcel.writeInt(photoTimestamp);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The static CREATOR field that Parcelable requires to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new FavorFeedCreator();
}
