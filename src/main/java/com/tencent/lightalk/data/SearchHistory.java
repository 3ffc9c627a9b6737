/*
 * Holds one contact search history entry as a persisted row and as a Parcelable. writeToParcel
 * flattens all eight fields in declaration order: String key, int type, four Strings, int count,
 * then long time.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.lightalk.persistence.BaseEntity;

/**
 * One entry of the contact search history.
 */
public class SearchHistory extends BaseEntity implements Parcelable {

    /**
     * The column key of the row, so entries are told apart by this string rather than by uin.
     */
    @com.tencent.lightalk.persistence.ColumnKey
    public String key;
    public int type;
    public String uin;
    public String troopUin;
    public String displayName;
    public String extralInfo;
    public int count;
    public long time;

    public SearchHistory() {
    }

    public static final Parcelable.Creator CREATOR = new SearchHistoryCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(type);
        dest.writeString(uin);
        dest.writeString(troopUin);
        dest.writeString(displayName);
        dest.writeString(extralInfo);
        dest.writeInt(count);
        dest.writeLong(time);
    }

}
