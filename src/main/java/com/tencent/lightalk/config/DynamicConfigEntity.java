/*
 * Parcelable, persisted configuration record keyed by its type. It stores the config's version,
 * update and check times, and its raw content. A parcel carries the type, version, lastUpdateTime
 * and configContent.
 */
package com.tencent.lightalk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.ColumnKey;
import com.tencent.lightalk.persistence.Ignored;

import java.util.HashMap;

public class DynamicConfigEntity extends BaseEntity
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new DynamicConfigEntityCreator();

  @ColumnKey
  public int type;
  public int version;
  public long lastUpdateTime;
  public long lastCheckTime;
  public String configContent;

  /**
   * Marked as ignored by persistence and left out of the parcel, so it is null after loading or
   * unparceling.
   */
  @Ignored
  public HashMap properties = null;

  public DynamicConfigEntity()
  {
  }

  /**
   * The reads must match writeToParcel's order: int, int, long, then string.
   */
  public DynamicConfigEntity(Parcel paramParcel)
  {
    this.type = paramParcel.readInt();
    this.version = paramParcel.readInt();
    this.lastUpdateTime = paramParcel.readLong();
    this.configContent = paramParcel.readString();
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.type);
    paramParcel.writeInt(this.version);
    paramParcel.writeLong(this.lastUpdateTime);
    paramParcel.writeString(this.configContent);
  }
}
