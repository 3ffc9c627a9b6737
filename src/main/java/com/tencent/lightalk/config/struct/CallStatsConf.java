/*
 * One call-statistics config entry: a channel, a priority, a display window in milliseconds since
 * the epoch, and several call and display settings. It writes the same fields in the same order to
 * a binary stream and, after BaseConf's type and item list, to a parcel, so every reader must
 * follow that order. Two entries are equal when their type and channel match, and BaseConf.addItem
 * relies on this to drop duplicates.
 */
package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 通话统计配置
 * 
 */
public abstract class CallStatsConf extends BaseConf {

	// 频道号
	public long channel = 0;
	/**
	 * 配置项优先级
	 */
	public int priority;
	// 显示开始时间
	public long startTime;
	// 显示结束时间
	public long endTime;
	// 通话时长
	public int callDuration;
	// 通话次数
	public int callTimesTotal;
	// 频控周期
	public int callFqcyPeriod;
	// 频控次数
	public int callFqcyTimes;
	// 显示场景
	public int showScene;
	// 显示间隔
	public int showInterval;
	// 总显示次数
	public int showTimesTotal = -1;
	// 关联的 id 集合
	public int[] extraIds;

	public CallStatsConf(byte type) {
		super(type);
	}

	public CallStatsConf(Parcel in, Parcelable.Creator creator) {
		super(in, creator);
		channel = in.readLong();
		priority = in.readInt();
		startTime = in.readLong();
		endTime = in.readLong();
		callDuration = in.readInt();
		callTimesTotal = in.readInt();
		callFqcyPeriod = in.readInt();
		callFqcyTimes = in.readInt();
		showScene = in.readInt();
		showInterval = in.readInt();
		showTimesTotal = in.readInt();
		int size = in.readInt();
		if (size > 0) {
			extraIds = new int[size];
			in.readIntArray(extraIds);
		}
	}

	@Override
	public void copyFrom(Object obj) {
		super.copyFrom(obj);
		if (obj instanceof CallStatsConf) {
			CallStatsConf conf = (CallStatsConf) obj;
			this.channel = conf.channel;
			this.priority = conf.priority;
			this.startTime = conf.startTime;
			this.endTime = conf.endTime;
			// extraIds now refers to the source's array rather than a duplicate of it.
			this.extraIds = conf.extraIds;
			this.callDuration = conf.callDuration;
			this.callTimesTotal = conf.callTimesTotal;
			this.callFqcyPeriod = conf.callFqcyPeriod;
			this.callFqcyTimes = conf.callFqcyTimes;
			this.showScene = conf.showScene;
			this.showInterval = conf.showInterval;
			this.showTimesTotal = conf.showTimesTotal;
		}
	}

	@Override
	public boolean isExpired() {
		// The window is inclusive: an endTime equal to now is not yet expired, and a startTime
		// equal to now counts as started.
		return this.endTime < System.currentTimeMillis();
	}

	public boolean isNotStarted() {
		return startTime > System.currentTimeMillis();
	}

	@Override
	public void readFrom(DataInputStream stream) throws Exception {
		channel = stream.readLong();
		priority = stream.readInt();
		startTime = stream.readLong();
		endTime = stream.readLong();
		callDuration = stream.readInt();
		callTimesTotal = stream.readInt();
		callFqcyPeriod = stream.readInt();
		callFqcyTimes = stream.readInt();
		showScene = stream.readInt();
		showInterval = stream.readInt();
		showTimesTotal = stream.readInt();
		int size = stream.readInt();
		// A count of 0 leaves extraIds as an empty array, not null, unlike the parcel constructor.
		extraIds = new int[size];
		for (int i = 0; i < size; i++) {
			extraIds[i] = stream.readInt();
		}
	}

	@Override
	public void writeTo(DataOutputStream stream) throws Exception {
		stream.writeLong(channel);
		stream.writeInt(priority);
		stream.writeLong(startTime);
		stream.writeLong(endTime);
		stream.writeInt(callDuration);
		stream.writeInt(callTimesTotal);
		stream.writeInt(callFqcyPeriod);
		stream.writeInt(callFqcyTimes);
		stream.writeInt(showScene);
		stream.writeInt(showInterval);
		stream.writeInt(showTimesTotal);
		// Null and empty extraIds are both written as count 0, so they read back the same way.
		int size = extraIds == null ? 0 : extraIds.length;
		if (size > 0) {
			stream.writeInt(size);
			for (int id : extraIds) {
				stream.writeInt(id);
			}
		} else {
			stream.writeInt(0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(channel);
		dest.writeInt(priority);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeInt(callDuration);
		dest.writeInt(callTimesTotal);
		dest.writeInt(callFqcyPeriod);
		dest.writeInt(callFqcyTimes);
		dest.writeInt(showScene);
		dest.writeInt(showInterval);
		dest.writeInt(showTimesTotal);
		int size = extraIds == null ? 0 : extraIds.length;
		if (size > 0) {
			dest.writeInt(size);
			// writeIntArray stores its own length before the values, so the parcel carries the
			// count twice; the constructor reads the first and readIntArray reads the second.
			dest.writeIntArray(extraIds);
		} else {
			dest.writeInt(0);
		}
	}

	@Override
	public void clearUp() {
		items.clear();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof CallStatsConf) {
			CallStatsConf target = (CallStatsConf) obj;
			if (type == target.type && channel == target.channel) {
				return true;
			}
		}
		return false;
	}
}
