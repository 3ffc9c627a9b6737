/*
 * Paging details of a feed response (result code, total, page and page size), carried across
 * Parcels as four ints. The Parcel constructor must read them in the same order writeToParcel
 * writes them.
 */
package com.tencent.lightalk.randomchat;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedRspInfo implements Parcelable {
 
    public int result;
    
    public int total;
    
    public int page;
    
    public int pageSize;

    @Override
    public int describeContents() {
        return 0;
    }

    public FeedRspInfo(){
        
    }
    
    public FeedRspInfo(Parcel parcel) {
        try {
            result = parcel.readInt();
            total = parcel.readInt();
            page = parcel.readInt();
            pageSize = parcel.readInt();
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            parcel.writeInt(result);
            parcel.writeInt(total);
            parcel.writeInt(page);
            parcel.writeInt(pageSize);
        } catch (RuntimeException e) {
            throw e;
        }
    }
    
    /**
     * The static CREATOR field that Parcelable requires.
     */
    public static final Parcelable.Creator CREATOR = new FeedRspInfoCreator();
}
