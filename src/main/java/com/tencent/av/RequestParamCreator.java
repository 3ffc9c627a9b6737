/*
 * Rebuilds a VideoUtils.RequestParam from a Parcel, one field at a time, for Android's Parcelable
 * machinery. newArray supplies typed arrays of it.
 */
package com.tencent.av;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a RequestParam in the order writeToParcel writes it.
 */
final class RequestParamCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        VideoUtils.RequestParam param = new VideoUtils.RequestParam();
        param.uinType = parcel.readInt();
        param.freeType = parcel.readInt();
        param.peerUin = parcel.readString();
        param.peerUin4Info = parcel.readString();
        param.toQCallUin = parcel.readString();
        param.toQQUin = parcel.readString();
        param.toPhone = parcel.readString();
        param.fromPhone = parcel.readString();
        param.nickName = parcel.readString();
        param.remark = parcel.readString();
        // readValue needs a class loader, and Boolean's is enough because only boxed Booleans are
        // read here. Casting each result to Boolean fails if the writer put another type in that
        // slot.
        ClassLoader loader = Boolean.class.getClassLoader();
        param.isAudio = (Boolean) parcel.readValue(loader);
        param.checkShield = (Boolean) parcel.readValue(loader);
        param.needNotice = (Boolean) parcel.readValue(loader);
        param.legacyMode = (Boolean) parcel.readValue(loader);
        param.showPhone = (Boolean) parcel.readValue(loader);
        param.extraInfo = parcel.readString();
        param.accountType = parcel.readInt();
        param.accountId = parcel.readLong();
        return param;
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed as RequestParam[], so a caller can cast the result to that array
        // type.
        return new VideoUtils.RequestParam[size];
    }
}
