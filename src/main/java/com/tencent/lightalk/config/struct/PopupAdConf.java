/*
 * Models popup ad settings as a tree. The conf holds ConfigItem entries, and each ConfigItem's own
 * items are ConfigDetail records matched by language. getVisibleItems sorts the entries with
 * ItemPriorityComparator and returns those already started and not expired. getDetailForLocale
 * picks the detail for the device language, and that detail's imageUrl and imageMd5 drive how
 * handleImgData stores a download under the popup ad picture directory. Stream serialization
 * nests: conf type and item count, then for each item the CallStatsConf fields, a detail count and
 * each detail's six strings.
 */
package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ExpiredAdConfig;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 弹窗广告配置类
 */
@SuppressWarnings("unused")
public class PopupAdConf extends BaseImgConf {
	private static final String TAG = "Q.AD.PopupAdConf";

	/**
	 * Number of entries cleanPicCacheDir keeps. Entries past this position in sorted order are
	 * deleted.
	 */
	private static final int MAX_CACHE_FILES = 5; // 最大可缓存文件数，超过则清除
	
	/**
     * 实现了Parcelable的类，必须实现这样的一个 Java static field
     */
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator CREATOR = new PopupAdConfCreator();

	public PopupAdConf(byte cType) {
		super(cType);
	}

	public PopupAdConf(Parcel in, Parcelable.Creator creator) {
		super(in, creator);
	}

	/**
	 * @return 返回可展示的弹窗广告项目
	 */
	public List<ConfigItem> getVisibleItems() {
		ConfigItem item;
		List<ConfigItem> list = new ArrayList<ConfigItem>();
		// This check runs outside the lock. A null or empty list returns a new empty list.
		if (items == null || items.size() <= 0)
			return list;

		synchronized (this.lock) {
			// 按照优先级排序
			if (items.size() > 1)
				Collections.sort(items, new ItemPriorityComparator(this));

			for (int i = 0; i < items.size(); i++) {
				item = (ConfigItem) items.get(i);
				if (item.isNotStarted() || item.isExpired()) {
					continue;
				}
				list.add(item);
			}
		}

		return list;
	}

	@Override
	public String getKey() {
		return type + "";
	}

	@Override
	public void readFrom(DataInputStream dis) throws Exception {

		this.type = dis.readByte();

		int count = dis.readInt();
		ConfigItem item = null;

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// Each item is created with the type just read, before its own fields are read
				// from the stream.
				item = new ConfigItem(type);
				item.readFrom(dis);
				this.addItem(item);
			}
		}
	}

	@Override
	public void writeTo(DataOutputStream dos) throws Exception {

		dos.writeByte(type);

		// A zero count writes only the int 0, which readFrom reads back as no items.
		int count = items.size();

		if (items != null && count != 0) {
			dos.writeInt(count);
			for (int i = 0; i < count; i++) {
				((ConfigItem) items.get(i)).writeTo(dos);
			}
		} else {
			dos.writeInt(0);
		}
	}

	@Override
	public void clearUp() {

		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "clearUp|cType=" + type);
		}

		items.clear();

		// Runs for every type, after the list is emptied.
		cleanPicCacheDir();
	}

	/**
	 * 清理图片缓存目录中过期文件
	 */
	private void cleanPicCacheDir() {

		try {
			File dir = new File(AppUtil.getPopupAdPicDir());
			if (dir.exists() && dir.isDirectory()) {
				// Arrays.asList gives a fixed-size list backed by the array, which
				// Collections.sort can still reorder.
				List<File> files = Arrays.asList(dir.listFiles());
				int total = files.size();

				// With 8 entries and MAX_CACHE_FILES of 5, the entries at sorted positions 5, 6
				// and 7 are deleted. Five or fewer entries leave the directory untouched.
				if (total > MAX_CACHE_FILES) {
					// 按修改时间排序
					Collections.sort(files, new FileTimeComparator(this));
					if (QLog.isColorLevel()) {
						QLog.d(TAG, 2, String.format(
								"cleanPicCacheDir|total:%s,keep:%s", total,
								MAX_CACHE_FILES));
					}

					// 删除多余文件
					for (int i = MAX_CACHE_FILES; i < total; i++) {
						File file = files.get(i);
						deleteRecursively(file);
					}
				}
			} else if (dir.isFile()) { // 目录路径被同名文件占用时，删除该文件
				deleteRecursively(dir);
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "cleanPicCacheDir|", e);
			}
		}
	}

	/**
	 * 递归的删除目录中的文件
	 * 
	 * @param file
	 */
	private void deleteRecursively(File file) {

		// Files are deleted. Directories are walked and their files deleted at every depth, while
		// the directory entries themselves stay. An exception is logged and ends only the current
		// call.
		try {
			if (!file.exists()) {
				return;
			}

			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] fileList = file.listFiles();
				// listFiles can return null on an I/O error, which the null check handles.
				if (fileList != null) {
					for (int i = 0; i < fileList.length; i++) {
						File f = fileList[i];
						deleteRecursively(f);
					}
				}
			}
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "deleteFile|", e);
			}
		}
	}

	@Override
	public void handleImgData(String imgUrl, byte[] data) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "handleImgData|url:" + imgUrl + ",data.length:"
					+ data.length);
		}

		// There is no break, so every item whose locale detail imageUrl is a prefix of imgUrl has
		// the data written and checked.
		for (int i = 0; i < items.size(); i++) {

			ConfigItem item = (ConfigItem) items.get(i);
			// Only the detail for the current device language is considered, so details for other
			// languages never receive data here.
			ConfigDetail detail = item.getDetailForLocale();

			if (detail != null && imgUrl.startsWith(detail.imageUrl)) {
				// The file is named by imageMd5, so details with the same checksum share one file.
				String localPath = detail.getLocalPath();
				boolean ret = FileUtil.writeFile(localPath, data, false);
				if (QLog.isColorLevel()) {
					QLog.d(TAG, 2, "handleImgData|write file|ret=" + ret);
				}

				// md5校验
				try {
					File file = new File(localPath);
					String fileMd5 = oicq.wlogin_sdk.tools.b.a(file);
					// A mismatch, ignoring case, deletes the file and re-requests once per detail.
					// retryCount is neither parcelled nor streamed, so a detail rebuilt from
					// either form starts at 0 again.
					if (!fileMd5.equalsIgnoreCase(detail.imageMd5)) {
						if (QLog.isColorLevel()) {
							QLog.d(TAG, 2, String.format(
									"handleImgData|md5:%s,fileMd5:%s",
									detail.imageMd5, fileMd5));
						}

						file.delete();
						if (detail.retryCount < 1) {
							detail.retryCount++;
							sendImgRequest(detail.imageUrl);
						}
					}
				} catch (Exception e) {
					if (QLog.isColorLevel()) {
						QLog.w(TAG, 2, "handleImgData|" + e);
					}
				}
			}
		}
	}
	
	@Override
	public void copyFrom(Object element) {		
		super.copyFrom(element);

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	@Override
	public String toString() {
		return String.format("PopupAdConf{detailInfo List=%s}",
				items);
	}

	/**
	 * 弹窗广告具体配置信息(子项)
	 */
	public static class ConfigItem extends CallStatsConf {

		/**
         * 实现了Parcelable的类，必须实现这样的一个 Java static field
         */
		@SuppressWarnings("rawtypes")
		public static final Parcelable.Creator CREATOR = new ConfigItemCreator();

		/** Reads a ConfigItem with its details, each a ConfigDetail. */
		static final class ConfigItemCreator implements Parcelable.Creator {
			@Override
			public Object createFromParcel(Parcel source) {
				return new ConfigItem(source, ConfigDetail.CREATOR);
			}

			@Override
			public Object[] newArray(int size) {
				return new ConfigItem[size];
			}
		}

		public ConfigItem(byte cType) {
			super(cType);
		}

		public ConfigItem(Parcel in, Parcelable.Creator creator) {
			super(in, creator);
		}

		/**
		 * @return 获取本地化信息
		 */
		public ConfigDetail getDetailForLocale() {
			// A bare Chinese tag becomes the China-region tag and a bare English tag becomes the
			// US tag, so details stored with those region tags still match.
			String curLang = LocaleUtils.getLanguageTag(QCallApplication.getContext());
			if (curLang.equals(LocaleUtils.toLanguageTag(Locale.CHINESE))) { // 对中文进行微调
				curLang = LocaleUtils.toLanguageTag(Locale.CHINA);
			} else if (curLang.equals(LocaleUtils.toLanguageTag(Locale.ENGLISH))) { // 对英文进行微调
				curLang = LocaleUtils.toLanguageTag(Locale.US);
			}
			if (items == null || items.size() <= 0 || curLang == null) {
				return null;
			}
			// Returns the first detail whose lang equals the tag exactly, or null when none
			// matches.
			for (Object obj : this.items) {
				ConfigDetail detail = (ConfigDetail) obj;
				if (curLang.equals(detail.lang)) {
					return detail;
				}
			}

			return null;
		}

		/**
		 * Returns true only when an ExpiredAdConfig is found for this item's type and channel. A
		 * missing entry or any exception gives false.
		 */
		public boolean isExpired2() {
			boolean ret = false;
			EntityManager em = QCallApplication.getInstance()
					.getEntityManagerFactory().createEntityManager();
			try {
				ExpiredAdConfig entity = (ExpiredAdConfig) em.find(
						ExpiredAdConfig.class, String.valueOf(type),
						String.valueOf(channel));
				if (entity != null) {
					ret = true;
				}

			} catch (Exception e) {
				if (QLog.isColorLevel()) {
					QLog.d(TAG, 2, "", e);
				}
			}

			return ret;
		}

		@Override
		public String getKey() {
			// Appending the channel keeps items apart when they share a parent key. For example, a
			// parent key "3" and channel 7 give "3-7".
			return super.getKey() + "-" + channel;
		}

		/**
		 * 读入的数据顺序必须同步到{@link #writeTo(DataOutputStream)}，否则会出现读写错乱
		 * 
		 * @param dis
		 * @throws Exception
		 */
		@Override
		public void readFrom(DataInputStream dis) throws Exception {

			super.readFrom(dis);

			ConfigDetail detailInfo = null;
			// A zero or negative count reads no details.
			int detailInfoItemCount = dis.readInt();
			for (int i = 0; i < detailInfoItemCount; i++) {

				detailInfo = new ConfigDetail();
				detailInfo.readFrom(dis);
				this.addItem(detailInfo);
			}
		}

		/**
		 * 写出的数据顺序必须同步到{@link #readFrom(DataInputStream)}，否则会出现读写错乱
		 * 
		 * @param dos
		 * @throws Exception
		 */
		@Override
		public void writeTo(DataOutputStream dos) throws Exception {

			super.writeTo(dos);

			// A null or empty detail list writes count 0 with nothing after it.
			int count = 0;
			if (items != null) {
				count = items.size();
			}

			if (count > 0) {
				dos.writeInt(count);
				for (int i = 0; i < count; i++) {
					((ConfigDetail) items.get(i)).writeTo(dos);
				}
			} else {
				dos.writeInt(0);
			}
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
		}

		@Override
		public String toString() {
			return String.format(
					"PopupAdConf.Item{channel=%s,"
							+ "priority=%s,startTime=%s,endTime=%s"
							+ ",callDuration=%s,callTimesTotal=%s"
							+ ",callFqcyPeriod=%s,callFqcyTimes=%s"
							+ ",showScene=%s,showInterval=%s,showTimesTotal=%s"
							+ ",detail=%s}", channel, priority, startTime,
					endTime, callDuration, callTimesTotal, callFqcyPeriod,
					callFqcyTimes, showScene, showInterval, showTimesTotal,
					items);
		}
	}

	/**
	 * 弹窗广告具体配置信息项目
	 */
	public static class ConfigDetail implements Parcelable {
		@SuppressWarnings("rawtypes")
		public static final Parcelable.Creator CREATOR = new ConfigDetailCreator();

		/** Reading is left to the ConfigDetail parcel constructor. */
		static final class ConfigDetailCreator implements Parcelable.Creator {
			@Override
			public Object createFromParcel(Parcel source) {
				return new ConfigDetail(source);
			}

			@Override
			public Object[] newArray(int size) {
				return new ConfigDetail[size];
			}
		}

		/**
		 * 语种
		 */
		public String lang;

		/**
		 * 图片下载链接
		 */
		public String imageUrl;

		/**
		 * 图片校验值
		 */
		public String imageMd5;

		public String desc;

		public String btnTitle;

		public String actionUrl;

		/**
		 * 重试次数
		 */
		protected int retryCount = 0;

		public ConfigDetail() {

		}

		/**
		 * Reads the six strings in the order writeToParcel writes them. retryCount is not
		 * parcelled and starts at 0.
		 */
		public ConfigDetail(Parcel in) {
			this.lang = in.readString();
			this.imageUrl = in.readString();
			this.imageMd5 = in.readString();
			this.desc = in.readString();
			this.btnTitle = in.readString();
			this.actionUrl = in.readString();		
		}

		public String getLocalPath() {
			return AppUtil.getPopupAdPicDir() + imageMd5;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(lang);
            dest.writeString(imageUrl);
            dest.writeString(imageMd5);
            dest.writeString(desc);
            dest.writeString(btnTitle);
            dest.writeString(actionUrl);
		}
		
		public void readFrom(DataInputStream dis) throws Exception {

			lang = dis.readUTF();
			imageUrl = dis.readUTF();
			imageMd5 = dis.readUTF();
			desc = dis.readUTF();
			btnTitle = dis.readUTF();
			actionUrl = dis.readUTF();
		}

		public void writeTo(DataOutputStream dos) throws Exception {

			// Nulls become "" on the object itself before writing, since writeUTF cannot take
			// null. readFrom reads the six strings back in this order.
			if (lang == null) {
				lang = "";
			}
			dos.writeUTF(lang);
			if (imageUrl == null) {
				imageUrl = "";
			}
			dos.writeUTF(imageUrl);
			if (imageMd5 == null) {
				imageMd5 = "";
			}
			dos.writeUTF(imageMd5);
			if (desc == null) {
				desc = "";
			}
			dos.writeUTF(desc);
			if (btnTitle == null) {
				btnTitle = "";
			}
			dos.writeUTF(btnTitle);
			if (actionUrl == null) {
				actionUrl = "";
			}
			dos.writeUTF(actionUrl);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public String toString() {
			return String
					.format("ConfigDetail{lang=%s,imageUrl=%s"
							+ ",imageMd5=%s,desc=%s,btnTitle=%s,actionUrl=%s}",
							lang, imageUrl, imageMd5, desc, btnTitle,
							actionUrl);
		}

		/**
		 * only compare lang
		 * 
		 * @param other
		 * @return
		 */
		@Override
		public boolean equals(Object other) {

			boolean ret = false;

			// Only lang is compared, so two details for the same language are equal whatever their
			// urls or text. Two null langs are also equal.
			if (other instanceof ConfigDetail) {
				ConfigDetail configA = (ConfigDetail) other;
				if (lang == null) {
					ret = configA.lang == null;
				} else {
					ret = lang.equals(configA.lang);
				}
			}

			return ret;
		}
	}
}
