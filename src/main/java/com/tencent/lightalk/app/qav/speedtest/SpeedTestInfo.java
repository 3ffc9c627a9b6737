package com.tencent.lightalk.app.qav.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The last speed test's result as a call request carries it: delay and jitter in ms, packets sent
 * and received, the longest run of lost packets and the estimated bandwidth.
 */
public class SpeedTestInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new InfoCreator();
    public int delay;
    public int jitter;
    public int totalSent;
    public int realRecv;
    public int continuousLoss;
    public int bandwidth;

    @Override
    public int describeContents() {
        return 0;
    }

    /** The order InfoCreator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(delay);
        parcel.writeInt(jitter);
        parcel.writeInt(totalSent);
        parcel.writeInt(realRecv);
        parcel.writeInt(continuousLoss);
        parcel.writeInt(bandwidth);
    }

    @Override
    public String toString() {
        return "delay:" + delay + ", jitter:" + jitter + ", totalSent:" + totalSent + ", realRecv:" + realRecv
                + ", continuousLoss:" + continuousLoss + ", bandwidth:" + bandwidth;
    }
}
