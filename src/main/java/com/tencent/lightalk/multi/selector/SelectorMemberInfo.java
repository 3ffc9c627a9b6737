/*
 * Represents one selectable member, either a QQ contact identified by uin or a phone contact
 * identified by phone, that can be searched and sent through a Parcel. computePinyin must fill the
 * pinyin fields before match runs on a member with a non-empty name, since match reads them
 * without null checks. match records in BaseSearchItem how and where the query hit, and
 * getDisplayName uses that match type to choose the text to show. Parcel writing and the parcel
 * constructor use one fixed field order.
 */
package com.tencent.lightalk.multi.selector;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.lightalk.search.BaseSearchItem;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.PinyinUtils;

public class SelectorMemberInfo extends BaseSearchItem implements Parcelable {

    public static final String TAG = "SelectorMemberInfo";

    public String uin;
    public String name;
    /**
     * Holds TYPE_QQ or TYPE_PHONE, and it decides whether equals compares uin or phone.
     */
    public int type;
    public String phone;
    public int flags;
    public float score;
    /**
     * Last query passed to match, stored lowercased.
     */
    public String query;
    public int rank;
    public String signature;
    public int position;
    /**
     * Set by computePinyin in lowercase so it can be compared with the lowercased query in match.
     */
    public String pinyinInitials;
    public String pinyin;
    public int groupIndex;

    /**
     * Shows the name for name, pinyin or initials matches and the phone for phone matches; any
     * other matchType gives the empty string.
     */
    public String getDisplayName() {
        String displayName = "";
        switch (this.matchType) {
            case MATCH_NAME:
            case MATCH_PINYIN:
            case MATCH_PINYIN_INITIALS:
                displayName = name;
                break;
            case MATCH_PHONE:
                displayName = phone;
                break;
            default:
                break;
        }
        return displayName;
    }

    /**
     * Both spellings are lowercased because match compares them against the lowercased query.
     */
    public void computePinyin(String name) {
        this.pinyinInitials = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_INITIALS, true).toLowerCase();
        this.pinyin = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_FULL, true).toLowerCase();
    }

    /**
     * Removes spaces, then strips a leading 0086, +86 or 86- and turns any remaining leading 00
     * into +. For example, "+86 138 0000 0000" becomes "+8613800000000" and then "13800000000". A
     * null or empty input returns "".
     */
    public static String normalizePhone(String mobile) {
        String phoneNumber = "";
        if (!TextUtils.isEmpty(mobile)) {
            phoneNumber = mobile.replace(" ", "");
            if (phoneNumber.startsWith("0086")) {
                phoneNumber = phoneNumber.replaceFirst("0086", "");
            }
            if (phoneNumber.startsWith("+86")) {
                // The plus sign is escaped because replaceFirst takes a regular expression.
                phoneNumber = phoneNumber.replaceFirst("\\+86", "");
            }
            if (phoneNumber.startsWith("86-")) {
                phoneNumber = phoneNumber.replaceFirst("86-", "");
            }
            if (phoneNumber.startsWith("00")) {
                phoneNumber = phoneNumber.replaceFirst("00", "+");
            }
        }
        return phoneNumber;
    }

    /**
     * Only the query is lowercased, so an upper-case name never matches by name. Tests run exact,
     * then prefix, then contains, and each level tries name, pinyin and initials in turn.
     * matchIndex is a position in whichever field matched. The level goes to BaseSearchItem's
     * score, which the selector's searches read; this class's own score is the avatar's alpha.
     */
    @Override
    public void match(String query) {
        // A null query throws here, before any field is reset.
        this.query = query.toLowerCase();
        super.score = MATCH_NONE;
        matchIndex = 0;
        if (!TextUtils.isEmpty(name)) {
            // a name match, or an initials hit that fails the boundary check, ends the search
            if (name.equals(this.query)) {
                super.score = MATCH_EXACT;
                matchType = MATCH_NAME;
                return;
            } else if (pinyin.equals(this.query)) {
                super.score = MATCH_EXACT;
                matchType = MATCH_PINYIN;
                return;
            } else if (pinyinInitials.equals(this.query)) {
                super.score = MATCH_EXACT;
                matchType = MATCH_PINYIN_INITIALS;
                return;
            } else if (name.startsWith(this.query)) {
                super.score = MATCH_PREFIX;
                matchType = MATCH_NAME;
                return;
            } else if (pinyin.startsWith(this.query)) {
                super.score = MATCH_PREFIX;
                matchType = MATCH_PINYIN;
                return;
            } else if (pinyinInitials.startsWith(this.query)) {
                super.score = MATCH_PREFIX;
                matchType = MATCH_PINYIN_INITIALS;
                return;
            } else if (name.contains(this.query)) {
                super.score = MATCH_CONTAINS;
                matchType = MATCH_NAME;
                matchIndex = name.indexOf(this.query);
                return;
            } else if (pinyin.contains(this.query)) {
                super.score = MATCH_CONTAINS;
                matchType = MATCH_PINYIN;
                matchIndex = pinyin.indexOf(this.query);
                return;
            } else if (pinyinInitials.contains(this.query)) {
                matchType = MATCH_PINYIN_INITIALS;
                matchIndex = pinyinInitials.indexOf(this.query);
                if (SearchHelper.isCharBoundary(name, matchIndex)) {
                    super.score = MATCH_CONTAINS;
                } else {
                    super.score = MATCH_NONE;
                }
                return;
            }
        }
        // Phone is tried only when the name is empty or no name-based test matched; a query that
        // fits none of the phone tests leaves score at MATCH_NONE.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.equals(this.query)) {
                super.score = MATCH_EXACT;
                matchType = MATCH_PHONE;
            } else if (phone.startsWith(this.query)) {
                super.score = MATCH_PREFIX;
                matchType = MATCH_PHONE;
            } else if (phone.contains(this.query)) {
                super.score = MATCH_CONTAINS;
                matchType = MATCH_PHONE;
                matchIndex = phone.indexOf(this.query);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof SelectorMemberInfo) {
            // QQ members are equal when both are QQ and their uins match, and phone members when
            // both are phone and their numbers match; a type outside these two is never equal to
            // anything, itself included.
            ret = type == TYPE_QQ && (((SelectorMemberInfo) o).type == type) && (((SelectorMemberInfo) o).uin.equals(uin));
            if (!ret) {
                ret = type == TYPE_PHONE && (((SelectorMemberInfo) o).type == type) && (((SelectorMemberInfo) o).phone.equals(phone));
            }
        }
        return ret;
    }

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_HIDDEN = STATE_DEFAULT;
    public static final int STATE_LOCKED = STATE_SELECTED;
    public static final float DISABLED_ALPHA = 0.4f;
    public static final float ENABLED_ALPHA = 1.0f;

    /**
     * Match levels, ordered by the sequence of tests in match; a lower non-zero value means a
     * closer match, and 0 means no match.
     */
    public static final int MATCH_NONE = 0;
    public static final int MATCH_EXACT = 1;
    public static final int MATCH_PREFIX = 2;
    public static final int MATCH_CONTAINS = 3;

    /**
     * Values for matchType, which getDisplayName reads to pick the shown field.
     */
    public static final int MATCH_NAME = 1;
    public static final int MATCH_PINYIN = 2;
    public static final int MATCH_PINYIN_INITIALS = 3;
    public static final int MATCH_PHONE = 4;

    public static final int SOURCE_QQ = 0;
    public static final int SOURCE_PHONE = 1;

    public static final int TYPE_QQ = SOURCE_QQ;
    public static final int TYPE_PHONE = SOURCE_PHONE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(uin);
            dest.writeString(phone);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeInt(rank);
            dest.writeString(signature);
            dest.writeFloat(score);
            dest.writeInt(this.flags);
            dest.writeString(query);
            dest.writeString(pinyinInitials);
            dest.writeString(pinyin);
            dest.writeInt(position);
            dest.writeInt(groupIndex);
        } catch (RuntimeException e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "RuntimeException | writeToParcel", e);
            }
            throw e;
        }
    }

    /**
     * The Parcelable contract requires this field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new SelectorMemberInfoCreator();

    /**
     * Used only by the creator; it reads fields in exactly the order writeToParcel wrote them.
     */
    SelectorMemberInfo(Parcel source) {
        try {
            uin = source.readString();
            phone = source.readString();
            name = source.readString();
            type = source.readInt();
            rank = source.readInt();
            signature = source.readString();
            score = source.readFloat();
            flags = source.readInt();
            query = source.readString();
            pinyinInitials = source.readString();
            pinyin = source.readString();
            position = source.readInt();
            groupIndex = source.readInt();
        } catch (RuntimeException e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "RuntimeException | readFromParcel", e);
            }
            throw e;
        }
    }

    public SelectorMemberInfo() {
        position = 0;
        groupIndex = 0;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("selector member info |uin:").append(uin);
        builder.append("|name:").append(name);
        builder.append("|phone:").append(phone);
        builder.append("|type:").append(type);
        return builder.toString();
    }

}
