/*
 * Speed-test settings and a server list, carried across a Parcel and copied with clone.
 * writeToParcel writes serverList first and then nine ints in a fixed order, so whatever reads
 * them back must follow that order. toString prints each server's ip and port, then every setting.
 */
package com.tencent.lightalk.app.qav.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SpeedTestControlData
  implements Parcelable, Cloneable
{
  public static final Parcelable.Creator CREATOR = new ControlDataCreator();
  public int isNeedSpeedTest;
  public int pingCount;
  public int pingIntervalTime;
  public int pingPacketSize;
  public int pkgLen;
  public int pkgNumPerSecond;
  public int sendPkgKeepTime;
  public int serverInterval;
  /**
   * Raw list; toString casts its elements to IPSpeedServerInfo, so any other element type fails
   * there.
   */
  public ArrayList serverList;
  public int speedTestType;
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  protected Object clone()
  {
    // Starts as this, so a CloneNotSupportedException would return the same object; the class
    // implements Cloneable, so Object.clone returns a shallow copy that shares serverList.
    Object localObject = this;
    try
    {
      localObject = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException) {}
    return localObject;
  }
  
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // A null serverList prints no servers instead of throwing.
    if (this.serverList != null)
    {
      for (IPSpeedServerInfo localIPSpeedServerInfo : (ArrayList<IPSpeedServerInfo>)this.serverList)
      {
        localStringBuilder.append("ip: ").append(localIPSpeedServerInfo.ip);
        localStringBuilder.append("port: ").append(localIPSpeedServerInfo.port);
      }
    }
    localStringBuilder.append("isNeedSpeedTest: ").append(this.isNeedSpeedTest);
    localStringBuilder.append(",speedTestType: ").append(this.speedTestType);
    localStringBuilder.append(",pkgLen: ").append(this.pkgLen);
    localStringBuilder.append(",pkgNumPerSecond: ").append(this.pkgNumPerSecond);
    localStringBuilder.append(",sendPkgKeepTime: ").append(this.sendPkgKeepTime);
    localStringBuilder.append(",pingIntervalTime: ").append(this.pingIntervalTime);
    localStringBuilder.append(",pingCount: ").append(this.pingCount);
    localStringBuilder.append(",pingPacketSize: ").append(this.pingPacketSize);
    localStringBuilder.append(",serverInterval: ").append(this.serverInterval);
    return localStringBuilder.toString();
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // A RuntimeException from any write is caught and not rethrown, so the caller sees no error
    // and the parcel holds only what was written before it.
    try
    {
      paramParcel.writeList(this.serverList);
      paramParcel.writeInt(this.isNeedSpeedTest);
      paramParcel.writeInt(this.speedTestType);
      paramParcel.writeInt(this.pkgLen);
      paramParcel.writeInt(this.pkgNumPerSecond);
      paramParcel.writeInt(this.sendPkgKeepTime);
      paramParcel.writeInt(this.pingIntervalTime);
      paramParcel.writeInt(this.pingCount);
      paramParcel.writeInt(this.pingPacketSize);
      paramParcel.writeInt(this.serverInterval);
    }
    catch (RuntimeException localRuntimeException) {}
  }
}
