/*
 * Parcelable.Creator for QGroup that delegates reading to QGroup's Parcel constructor and
 * allocates typed arrays.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class QGroupCreator implements Parcelable.Creator {
    QGroupCreator() {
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
     * QGroup's constructor reads the Parcel, so the read order there must match the write order.
     */
    public QGroup readFromParcel(Parcel src)
    {
      return new QGroup(src);
    }

    public QGroup[] createArray(int size)
    {
      return new QGroup[size];
    }
}
