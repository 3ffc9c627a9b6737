/*
 * Parcelable creator for ChooserInfo: createFromParcel builds one through the ChooserInfo(Parcel)
 * constructor, and newArray returns an array of the given size with every slot null.
 */
package com.tencent.lightalk.multi.chooser;

import android.os.Parcel;
import android.os.Parcelable;

final class ChooserInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createChooserInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newChooserInfoArray(size);
    }

    public ChooserInfo createChooserInfo(Parcel source) {
        return new ChooserInfo(source);
    }

    public ChooserInfo[] newChooserInfoArray(int size) {
        return new ChooserInfo[size];
    }

}
