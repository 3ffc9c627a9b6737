/*
 * Parcelable creator for DynamicConfigEntity: the untyped createFromParcel and newArray delegate
 * to typed helpers, which call the entity's Parcel constructor or allocate a null-filled array of
 * the requested size.
 */
package com.tencent.lightalk.config;

import android.os.Parcel;
import android.os.Parcelable;

final class DynamicConfigEntityCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return createEntity(parcel);
    }

    public DynamicConfigEntity createEntity(Parcel parcel) {
        return new DynamicConfigEntity(parcel);
    }

    public Object[] newArray(int size) {
        return createEntityArray(size);
    }

    public DynamicConfigEntity[] createEntityArray(int size) {
        return new DynamicConfigEntity[size];
    }

}
