/*
 * Holds the share dialog title and content for one language as a syncable entity, keyed by
 * language for both the column key and getKey. The Parcel constructor reads language, title and
 * content in the order writeToParcel writes them. copyFrom copies all three fields only from
 * another Share4FreeCallTimeConf and ignores other types.
 */
package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.persistence.ColumnKey;

public class Share4FreeCallTimeConf extends SyncableEntity implements Element {

	/**
	 * 语言
	 */
	@ColumnKey
	public String language;
	
	/**
	 * 分享框标题
	 */
	public String title;
	
	/**
	 * 分享框内容
	 */
	public String content;
	
	/**
	 * Leaves all three fields null until set or copied.
	 */
	public Share4FreeCallTimeConf() {
		
	}
	
	public Share4FreeCallTimeConf(Parcel in) {
		this.language = in.readString();
		this.title = in.readString();
		this.content = in.readString();
	}
	
	/**
     * 实现了Parcelable的类，必须实现这样的一个 Java static field
     */
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator CREATOR = new Share4FreeCallTimeConfCreator();
	
	@Override
	public String getKey() {
		// A null language gives a null key.
		return this.language;
	}

	@Override
	public void copyFrom(Object element) {
		
		if (element instanceof Share4FreeCallTimeConf) {
			Share4FreeCallTimeConf data = (Share4FreeCallTimeConf) element;
			this.language = data.language;
			this.title = data.title;
			this.content = data.content;
		}		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(language);
		dest.writeString(title);
		dest.writeString(content);
	}
	
	@Override
	public String toString() {
		return "Share4FreeCallTimeConf:  " + "language | " + language + ", title | " + title + ", content | " + content;
	}
}
