/*
 * Holds one account returned by a search as a persisted row, unique on uin with REPLACE as the
 * conflict rule, and as a Parcelable. writeToParcel writes uin, nick, gender, birth and matchFlag
 * in that order, and any reader must follow it.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.lightalk.persistence.BaseEntity;

/**
 * An account found by a search.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "uin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class SearchFriend extends BaseEntity implements Parcelable {

    public String uin;
    public String nick;
    public int gender;
    public int birth;
    public int matchFlag;

    public SearchFriend() {
    }

    public static final Parcelable.Creator CREATOR = new SearchFriendCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeString(nick);
        // gender and birth go out as plain ints with no range check.
        dest.writeInt(gender);
        dest.writeInt(birth);
        dest.writeInt(matchFlag);
    }

}
