/*
 * Holds the share dialog title for one language as a syncable entity, with language as both its
 * column key and the value getKey returns. The Parcel constructor and writeToParcel use the same
 * order, language then title. copyFrom copies both fields only from another Share4CommonConf.
 */
package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.persistence.ColumnKey;

public class Share4CommonConf extends SyncableEntity implements Element {

	/**
	 * 语言
	 */
	@ColumnKey
	public String language;
	
	/**
	 * 分享框标题
	 */
	public String title;
	
	public Share4CommonConf() {
		super();
	}
	
	public Share4CommonConf(Parcel in) {
		this.language = in.readString();
		this.title = in.readString();
	}

	/**
     * 实现了Parcelable的类，必须实现这样的一个 Java static field
     */
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator CREATOR = new Share4CommonConfCreator();
	
	@Override
	public String getKey() {
		// A null language gives a null key.
		return this.language;
	}

	
	@Override
	public void copyFrom(Object element) {
		
		if (element instanceof Share4CommonConf) {
			Share4CommonConf data = (Share4CommonConf) element;
			this.language = data.language;
			this.title = data.title;			
		}		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(language);
		dest.writeString(title);
	}
	
	@Override
	public String toString() {
		return "Share4CommonConf:  " + "language | " + language + ", title | " + title;
	}
}
