package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.persistence.ColumnKey;

/**
 * The texts for sharing a profile in one language: title, content, the SMS text and the text
 * added to the content. The language is both the column key and the sync key.
 */
public class Share4ProfileConf extends SyncableEntity implements Element {

	@ColumnKey
	public String language;

	public String title;

	public String content;

	public String sms;

	public String contentAdd;

	public Share4ProfileConf() {
		super();
	}

	/**
	 * The read order must match writeToParcel.
	 */
	public Share4ProfileConf(Parcel in) {
		this.language = in.readString();
		this.title = in.readString();
		this.content = in.readString();
		this.sms = in.readString();
		this.contentAdd = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new Share4ProfileConfCreator();

	@Override
	public String getKey() {
		return this.language;
	}

	@Override
	public void copyFrom(Object element) {
		if (element instanceof Share4ProfileConf) {
			Share4ProfileConf data = (Share4ProfileConf) element;
			this.language = data.language;
			this.title = data.title;
			this.content = data.content;
			this.sms = data.sms;
			this.contentAdd = data.contentAdd;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(language);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(sms);
		dest.writeString(contentAdd);
	}

	@Override
	public String toString() {
		return "Share4ProfileConf:  language | " + language + ", title | " + title + ", content | " + content
				+ ", sms | " + sms + ", contentAdd | " + contentAdd;
	}
}
