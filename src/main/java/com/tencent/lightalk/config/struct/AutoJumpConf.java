/*
 * Holds the auto-jump entries of one config type, where each entry is a ConfigItem carrying
 * call-statistics settings plus a description. readFrom and writeTo share one binary layout: a
 * type byte, an int count, then each item's own fields. Parcelling goes through BaseConf using the
 * item creator. getSortedActiveItems gives callers the entries whose time window contains now, and
 * hasExpiredRecord checks the database for an expiry record of one entry's channel.
 */
package com.tencent.lightalk.config.struct;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ExpiredAdConfig;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自动跳转配置
 */
public class AutoJumpConf extends BaseConf {

	private static final String TAG = "Q.AD.AutoJumpConf";

	public AutoJumpConf(byte cType) {
		super(cType);
	}

	public AutoJumpConf(Parcel in, Parcelable.Creator creator) {
		super(in, creator);
	}

	public static final Parcelable.Creator CREATOR = new AutoJumpConfCreator();

	@Override
	public void readFrom(DataInputStream stream) throws Exception {
		// Layout: the type byte, the item count, then each item; a count of 0 or less reads no
		// items.
		type = stream.readByte();
		int size = stream.readInt();
		ConfigItem item;
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				// Items take this config's type, so addItem treats two entries with the same
				// channel as duplicates and keeps the first one read.
				item = new ConfigItem(type);
				item.readFrom(stream);
				addItem(item);
			}
		}
	}

	@Override
	public void writeTo(DataOutputStream stream) throws Exception {
		// Writes the layout that readFrom expects; an empty list is just the type byte followed by
		// the count 0.
		stream.writeByte(type);
		List<ConfigItem> itemList = items;
		int size = itemList.size();
		if (itemList == null || size == 0) {
			stream.writeInt(0);
			return;
		}
		stream.writeInt(size);
		for (int i = 0; i < size; i++) {
			itemList.get(i).writeTo(stream);
		}
	}

	@Override
	public void clearUp() {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "clearUp|cType=" + type);
		}
		items.clear();
	}

	/**
	 * Sorts the shared items list in place, under the lock, with ConfigItemComparator, then copies
	 * out the entries whose window contains now. Entries not yet started or already ended stay in
	 * the list but are skipped. The result is an empty list, never null, when nothing qualifies.
	 */
	public List<ConfigItem> getSortedActiveItems() {
		List<ConfigItem> retnList = new ArrayList<ConfigItem>();
		if (items != null && items.size() > 0) {
			synchronized (lock) {
				if (items.size() > 1) {
					Collections.sort(items, new ConfigItemComparator(this));
				}
				for (int i = 0; i < items.size(); i++) {
					ConfigItem item = (ConfigItem) items.get(i);
					if (item.isNotStarted() || item.isExpired()) {
						continue;
					}
					retnList.add(item);
				}
			}
		}
		return retnList;
	}

	/**
	 * Returns true for a null item, true when an ExpiredAdConfig keyed by this type and the item's
	 * channel exists, and false when none exists or the lookup throws.
	 */
	public boolean hasExpiredRecord(ConfigItem item) {
		boolean result = true;
		if (item == null) {
			return result;
		}
		EntityManager em = QCallApplication.getInstance()
				.getEntityManagerFactory().createEntityManager();
		ExpiredAdConfig expiredConfig = null;
		try {
			// Both keys are strings; for example, type 1 and channel 1001 look up "1" and "1001".
			expiredConfig = (ExpiredAdConfig) em.find(ExpiredAdConfig.class,
					String.valueOf(type), String.valueOf(item.channel));
			result = expiredConfig != null;
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "", e);
			}
			result = false;
		}
		return result;
	}

	@Override
	public String toString() {
		return String.format("AutoJumpConf{configItem List=%s}", items);
	}

	public static class ConfigItem extends CallStatsConf {

		public String desc;

		public ConfigItem(byte cType) {
			super(cType);
		}

		/**
		 * Reads in writeToParcel's order: BaseConf's type and nested list first, then the
		 * CallStatsConf fields, and desc last.
		 */
		public ConfigItem(Parcel in) {
			super(in, Bundle.CREATOR);
			desc = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(desc);
		}

		@Override
		public void readFrom(DataInputStream stream) throws Exception {
			super.readFrom(stream);
			desc = stream.readUTF();
		}

		@Override
		public void writeTo(DataOutputStream stream) throws Exception {
			// writeUTF rejects null, so a missing desc is written as an empty string and also kept
			// as one; readFrom then yields "" rather than null.
			super.writeTo(stream);
			if (desc == null) {
				desc = "";
			}
			stream.writeUTF(desc);
		}

		public static final Parcelable.Creator CREATOR = new ConfigItemCreator();

		/** Reading is left to the ConfigItem parcel constructor. */
		static final class ConfigItemCreator implements Parcelable.Creator {
			@Override
			public Object createFromParcel(Parcel source) {
				return new ConfigItem(source);
			}

			@Override
			public Object[] newArray(int size) {
				return new ConfigItem[size];
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public String toString() {
			return String
					.format("AutoJumpConf.Item{channel=%s,priority=%s,startTime=%s,endTime=%s,callDuration=%s,callTimesTotal=%s,callFqcyPeriod=%s,callFqcyTimes=%s,showScene=%s,showInterval=%s,showTimesTotal=%s}",
							channel, priority, startTime, endTime,
							callDuration, callTimesTotal, callFqcyPeriod,
							callFqcyTimes, showScene, showInterval,
							showTimesTotal);
		}
	}

}
