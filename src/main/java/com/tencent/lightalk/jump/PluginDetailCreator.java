/*
 * Parcelable creator that rebuilds PluginDetail objects through PluginDetail's Parcel constructor
 * and allocates arrays of the requested size.
 */
package com.tencent.lightalk.jump;

import android.os.Parcel;
import android.os.Parcelable;

final class PluginDetailCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readPluginDetail(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        // Returns a real PluginDetail array rather than Object[], so casting the result to
        // PluginDetail[] succeeds.
        return newPluginDetailArray(size);
    }

    public PluginDetail readPluginDetail(Parcel parcel)
    {
        return new PluginDetail(parcel);
    }

    public PluginDetail[] newPluginDetailArray(int size)
    {
        return new PluginDetail[size];
    }
}
