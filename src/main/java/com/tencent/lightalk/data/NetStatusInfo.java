/*
 * Carries a network status and a free status as two ints, writes them to a Parcel in that order,
 * and prints both in toString.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.Ignored;


public class NetStatusInfo extends BaseEntity implements Parcelable{

    @Ignored
    public int netStatus;
    
    @Ignored    
    public int freeStatus;
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        // Writes netStatus and then freeStatus, so a reader must read two ints in that order.
        try {
            dest.writeInt(netStatus);
            dest.writeInt(freeStatus);

        } catch (RuntimeException e) {
        }
        
    }
    
    public static final Parcelable.Creator CREATOR = new NetStatusInfoCreator();

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" network=").append(this.netStatus);
        builder.append(",freestatus=").append(this.freeStatus);
        return builder.toString();
    }

}
