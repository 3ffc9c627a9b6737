package com.tencent.lightalk.app.qav.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A speed-test server: its IPv4 address as an int and its port.
 */
public class IPSpeedServerInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new IPSpeedServerInfoCreator();
    public int ip;
    public int port;

    @Override
    public int describeContents() {
        return 0;
    }

    /** The order IPSpeedServerInfoCreator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ip);
        parcel.writeInt(port);
    }
}
