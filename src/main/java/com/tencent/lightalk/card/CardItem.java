/*
 * Represents one row on a contact card: a QQ number, a phone number or a team, told apart by type.
 * value holds the displayed number. For phone rows, the constructor and setValue keep
 * normalizedValue in step with it. Team rows get their fields from setTeam, and getDisplayTitle
 * builds the row's title from its type and labels. The row is Parcelable so Card can write its
 * rows as a typed list.
 */
package com.tencent.lightalk.card;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.utils.PhoneUtils;

import unnamed.FriendFacade;

public class CardItem implements Parcelable {
    /**
     * Row kinds stored in type. Any other value gets an empty title, and its value is not
     * normalized.
     */
    public static final int TYPE_QQ = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_TEAM = 3;

    // 类型: QQ, 电话, 群
    public int type;

    // QCall号码
    public String uin;

    // QQ号码或电话
    private String value;

    //这里只对电话生效
    private String normalizedValue;

    // QQ状态
    public int qqStatus;

    // 电话标题的前一部分标签
    private String firstLabel;

    // 电话标题的后一部分标签
    private String secondLabel;

    /**
     * Card.updatePhone sets this on the rows it writes, and Card.getPhoneList skips rows where it
     * is true.
     */
    public boolean manual = false;

    // 群名
    public String teamName;

    // 群人数
    public int memberNum;

    // 群号码
    public String confUin;

    // 是否是自建群
    public boolean selfTeam;

    public boolean locked = false;

    public int headId;

    public boolean checked;

    /** A phone number that belongs to an account of the app. */
    public boolean hasQid;

    /** The item was made from the account's own card, not from the address book. */
    public boolean fromQCallCard;

    /**
     * Phone rows are normalized at once. QQ rows look up the friend by uin through service id 2
     * and take its network value as qqStatus; the status stays 0 when no friend is found. Team
     * rows hold only type, uin and value until setTeam fills in the rest.
     */
    public CardItem(int type, String uin, String value) {
        this.type = type;
        this.uin = uin;
        this.value = value;

        if (type == TYPE_PHONE) {
            normalizedValue = PhoneUtils.normalizePhoneNumber(value);
        } else if (type == TYPE_QQ) {
            if (qqStatus == 0) {
                // The QQ friend's online status, as the friend list last had it.
                QFriend friend = ((FriendFacade) QCallApplication.getInstance().getAppController()
                        .getService(2)).getQFriend(uin);
                if (friend != null) {
                    qqStatus = friend.network;
                }
            }
        }
    }

    /**
     * Field order must mirror writeToParcel. checked, hasQid and fromQCallCard are not in the
     * parcel, so a row read back from one has them false.
     */
    protected CardItem(Parcel in) {
        type = in.readInt();
        uin = in.readString();
        value = in.readString();
        normalizedValue = in.readString();
        firstLabel = in.readString();
        secondLabel = in.readString();
        manual = in.readByte() != 0;
        teamName = in.readString();
        memberNum = in.readInt();
        confUin = in.readString();
        selfTeam = in.readByte() != 0;
        locked = in.readByte() != 0;
        headId = in.readInt();
        qqStatus = in.readInt();
    }

    /**
     * Renormalizes only for phone rows, keeping normalizedValue in step with value.
     */
    public void setValue(String value) {
        this.value = value;

        if (type == TYPE_PHONE) {
            normalizedValue = PhoneUtils.normalizePhoneNumber(value);
        }
    }

    public String getValue() {
        return value;
    }

    public String getNormalizedValue() {
        return normalizedValue;
    }

    public void setLabels(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * For phone rows, the two labels are joined with one space, or whichever one is non-empty is
     * used: ('Home', 'Mobile') gives 'Home Mobile', ('', 'Mobile') gives 'Mobile', and two empty
     * labels fall back to the phone string resource. Types other than the three constants return
     * ''.
     */
    public String getDisplayTitle() {
        String title = "";

        if (type == TYPE_QQ) {
            title = QCallApplication.getContext().getString(R.string.card_qq_phone);
        } else if (type == TYPE_PHONE) {
            StringBuilder sb = new StringBuilder();

            if (!TextUtils.isEmpty(firstLabel)) {
                sb.append(firstLabel);
            }

            if (!TextUtils.isEmpty(secondLabel)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }

                sb.append(secondLabel);
            }

            if (sb.length() > 0) {
                title = sb.toString();
            } else {
                title = QCallApplication.getContext().getString(R.string.phone);
            }
        } else if (type == TYPE_TEAM) {
            title = QCallApplication.getContext().getString(R.string.team_info);
        }

        return title;
    }

    public void setTeam(Team team) {
        teamName = team.name;
        memberNum = team.memberNum;
        confUin = team.confUin;
        selfTeam = team.isSelfTeam();
        headId = team.headId;
    }

    /**
     * Returns null when value contains an asterisk; a null, empty or asterisk-free value comes
     * back unchanged. For example, '12*45' gives null and '12345' gives '12345'.
     */
    public String getSafeValue() {
        if (TextUtils.isEmpty(value) || !value.contains("*")) {
            return value;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(uin);
        dest.writeString(value);
        dest.writeString(normalizedValue);
        dest.writeString(firstLabel);
        dest.writeString(secondLabel);
        dest.writeByte((byte) (manual ? 1 : 0));
        dest.writeString(teamName);
        dest.writeInt(memberNum);
        dest.writeString(confUin);
        dest.writeByte((byte) (selfTeam ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeInt(headId);
        dest.writeInt(qqStatus);
    }

    public static final Parcelable.Creator CREATOR = new CardItemParcelCreator();
}
