/*
 * Rebuilds PhoneNumInfo objects from a Parcel. The Parcelable.Creator methods delegate to typed
 * helpers that read or allocate PhoneNumInfo.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneNumInfoCreator implements Parcelable.Creator {
    PhoneNumInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Reads two strings and then an int. This positional order must match how the info was written
     * to the Parcel.
     */
    public PhoneNumInfo readFromParcel(Parcel src)
    {
    	 PhoneNumInfo info = new PhoneNumInfo();
    	 info.phoneNum = src.readString();
    	 info.uin = src.readString();
    	 info.phoneType = src.readInt();
         return info;
    }
    public PhoneNumInfo[] createArray(int size)
    {
        return new PhoneNumInfo[size];
    }
}
