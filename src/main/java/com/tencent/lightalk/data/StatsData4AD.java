/*
 * Counts how often one ad, told apart by type and channel, has been shown and called, with the
 * time and kind of the last call. It is stored as a syncable entity unique on type and channel
 * with REPLACE as the conflict rule, and getKey joins the same two values. The Parcel constructor
 * and writeToParcel share one field order, copyFrom overwrites all seven fields, and Factory
 * orders entities by getKey.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import java.util.Comparator;

/**
 * How often one ad (type and channel) has been shown and called.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "type,channel", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class StatsData4AD extends SyncableEntity implements Element {

    public byte type;
    public long channel;
    public int curCallCount;
    public int curShowCount;
    public long lastCallTime;
    public long lastShowTime;
    public int lastCallType;

    public StatsData4AD() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public StatsData4AD(Parcel in) {
        // type travels as a single byte, so it keeps the range -128 to 127 both ways.
        type = in.readByte();
        channel = in.readLong();
        curCallCount = in.readInt();
        curShowCount = in.readInt();
        lastCallTime = in.readLong();
        lastShowTime = in.readLong();
        lastCallType = in.readInt();
    }

    public static final Parcelable.Creator CREATOR = new StatsData4ADCreator();

    @Override
    public String getKey() {
        // E.g. type 2 and channel 30 give "2-30"; a negative type such as -1 gives "-1-30".
        return type + "-" + channel;
    }

    @Override
    public void copyFrom(Object o) {
        if (o instanceof StatsData4AD) {
            StatsData4AD other = (StatsData4AD) o;
            type = other.type;
            channel = other.channel;
            curCallCount = other.curCallCount;
            curShowCount = other.curShowCount;
            lastCallTime = other.lastCallTime;
            lastShowTime = other.lastShowTime;
            lastCallType = other.lastCallType;
        }
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(type);
        dest.writeLong(channel);
        dest.writeInt(curCallCount);
        dest.writeInt(curShowCount);
        dest.writeLong(lastCallTime);
        dest.writeLong(lastShowTime);
        dest.writeInt(lastCallType);
    }

    public StatsData4AD(byte type, long channel) {
        this.type = type;
        this.channel = channel;
    }

    /** Orders the stats by key. */
    public static class Factory implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Keys compare as strings, not numbers: "2-30" sorts before "2-4" because '3' comes
            // before '4'. Any Element can be passed, not only StatsData4AD.
            return ((Element) lhs).getKey().compareTo(((Element) rhs).getKey());
        }
    }

}
