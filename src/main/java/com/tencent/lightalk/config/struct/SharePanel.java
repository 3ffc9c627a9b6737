package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.persistence.ColumnKey;

/**
 * The share panel for one language: its title and, per share target, the free call time a share
 * earns (as text, e.g. "10"). The language is both the column key and the sync key.
 */
public class SharePanel extends SyncableEntity implements Element {

	@ColumnKey
	public String language;

	public String title;

	public String freeTime4WX;

	public String freeTime4Circle;

	public String freeTime4QQ;

	public String freeTime4Qzone;

	public SharePanel() {
		super();
	}

	/**
	 * The read order must match writeToParcel.
	 */
	public SharePanel(Parcel in) {
		this.language = in.readString();
		this.title = in.readString();
		this.freeTime4WX = in.readString();
		this.freeTime4Circle = in.readString();
		this.freeTime4QQ = in.readString();
		this.freeTime4Qzone = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new SharePanelCreator();

	@Override
	public String getKey() {
		return this.language;
	}

	@Override
	public void copyFrom(Object element) {
		if (element instanceof SharePanel) {
			SharePanel data = (SharePanel) element;
			this.language = data.language;
			this.title = data.title;
			this.freeTime4WX = data.freeTime4WX;
			this.freeTime4Circle = data.freeTime4Circle;
			this.freeTime4QQ = data.freeTime4QQ;
			this.freeTime4Qzone = data.freeTime4Qzone;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(language);
		dest.writeString(title);
		dest.writeString(freeTime4WX);
		dest.writeString(freeTime4Circle);
		dest.writeString(freeTime4QQ);
		dest.writeString(freeTime4Qzone);
	}

	@Override
	public String toString() {
		return "SharePanel:  language | " + language + ", title | " + title + ", wx | " + freeTime4WX
				+ ", circle | " + freeTime4Circle + ", qq | " + freeTime4QQ + ", qzone | " + freeTime4Qzone;
	}
}
