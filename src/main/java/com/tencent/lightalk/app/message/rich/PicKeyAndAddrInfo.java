/*
 * Holds the server's answer to a rich-media key request: a session key string, a session ticket as
 * bytes and a list of server address entries. It carries them across a Parcel. writeToParcel
 * writes key, ticket and list in that order, and the Parcel constructor reads them back in the
 * same order, so the two must change together.
 */
package com.tencent.lightalk.app.message.rich;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicKeyAndAddrInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new PicKeyAndAddrInfoCreator();
  public String key;
  public byte[] sessionTicket;
  public List srvAddrses;
  
  public PicKeyAndAddrInfo() {}
  
  public PicKeyAndAddrInfo(Parcel paramParcel)
  {
    this.key = paramParcel.readString();
    this.sessionTicket = paramParcel.createByteArray();
    // The list is read with this class's class loader, so its elements must be types that loader
    // can resolve.
    this.srvAddrses = paramParcel.readArrayList(PicKeyAndAddrInfo.class.getClassLoader());
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public String toString()
  {
    return "PicKeyAndAddrInfo{key='" + this.key + '\'' + ", sessionTicket='" + this.sessionTicket + '\'' + ", srvAddrses=" + this.srvAddrses + '}';
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.key);
    paramParcel.writeByteArray(this.sessionTicket);
    paramParcel.writeList(this.srvAddrses);
  }
}
