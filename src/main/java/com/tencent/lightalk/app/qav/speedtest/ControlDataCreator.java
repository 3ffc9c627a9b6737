/*
 * Rebuilds a SpeedTestControlData from a Parcel: the Parcelable.Creator hooks delegate to typed
 * helpers, and readControlData reads a server list followed by nine ints in one fixed order.
 */
package com.tencent.lightalk.app.qav.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

final class ControlDataCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel paramParcel) {
      return readControlData(paramParcel);
    }
    
    @Override
    public Object[] newArray(int paramInt) {
      return createArray(paramInt);
    }
  
    public SpeedTestControlData readControlData(Parcel paramParcel) {
        SpeedTestControlData data = new SpeedTestControlData();                
        // Parcel reads are positional, so this list must come first and the ints below must stay
        // in exactly this order; the IPSpeedServerInfo class loader lets the list's elements be
        // unparcelled.
        data.serverList = paramParcel.readArrayList(IPSpeedServerInfo.class.getClassLoader());
        data.isNeedSpeedTest = paramParcel.readInt();
        data.speedTestType = paramParcel.readInt();
        data.pkgLen = paramParcel.readInt();
        data.pkgNumPerSecond = paramParcel.readInt();        
        data.sendPkgKeepTime = paramParcel.readInt();
        data.pingIntervalTime = paramParcel.readInt();
        data.pingCount = paramParcel.readInt();
        data.pingPacketSize = paramParcel.readInt();    
        data.serverInterval = paramParcel.readInt();
        return data;
    }
    
    public SpeedTestControlData[] createArray(int paramInt) {
      return new SpeedTestControlData[paramInt];
    }

}
