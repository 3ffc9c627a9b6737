/*
 * Parcelable.Creator for SpeedTestInfo: createFromParcel delegates to readInfo, which reads six
 * ints positionally into a fresh object, and newArray delegates to a typed array allocator.
 */
package com.tencent.lightalk.app.qav.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
    
    public SpeedTestInfo readInfo(Parcel parcel) {
        // Fields are read in the fixed order delay, jitter, totalSent, realRecv, continuousLoss,
        // bandwidth; swapping two reads swaps their values.
        SpeedTestInfo info = new SpeedTestInfo();
        info.delay = parcel.readInt();
        info.jitter = parcel.readInt();
        info.totalSent = parcel.readInt();
        info.realRecv = parcel.readInt();
        info.continuousLoss = parcel.readInt();
        info.bandwidth = parcel.readInt();        
        return info;
    }
    
    public SpeedTestInfo[] createArray(int paramInt) {
        return new SpeedTestInfo[paramInt];
    }    
}
