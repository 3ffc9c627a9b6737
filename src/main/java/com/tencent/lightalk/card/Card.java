/*
 * Holds one contact card, made of identity fields plus a list of CardItem rows, and carries it
 * between components as a Parcelable. Service replies are merged into the rows by updatePhone,
 * updateQq and updateQqFromPhone. Each of these looks for an existing row by type, then either
 * edits it or appends a new one. loadTeams appends team rows fetched from TeamService. updatePhone
 * keeps primaryIndex and phone in step with the rows, and getPhoneList and getDisplayName read
 * that shared state back.
 */
package com.tencent.lightalk.card;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.CardPhone;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeamService;

/**
 * 名片数据项.
 */
public class Card implements Parcelable {
    // 类型
    public int type;

    public String qcallUin;

    // qq号
    public String qqUin;

    public int contactId;

    public String remark;

    // 名称
    public String name;

    public String phone;

    // 名片条目列表
    public ArrayList<CardItem> items = new ArrayList<CardItem>();

    /**
     * Index into items of the primary row; -1 means none has been chosen yet, and updatePhone sets
     * it to 0.
     */
    public int primaryIndex = -1;

    public int sourceType;
    public int sourceFlag;

    public Card() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts and corrupts every later field.
     */
    protected Card(Parcel in) {
        type = in.readInt();
        qcallUin = in.readString();
        qqUin = in.readString();
        contactId = in.readInt();
        remark = in.readString();
        name = in.readString();
        phone = in.readString();
        items = in.createTypedArrayList(CardItem.CREATOR);
        primaryIndex = in.readInt();
        sourceType = in.readInt();
        sourceFlag = in.readInt();
    }

    public static final Parcelable.Creator CREATOR = new CardParcelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(qcallUin);
        dest.writeString(qqUin);
        dest.writeInt(contactId);
        dest.writeString(remark);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeTypedList(items);
        dest.writeInt(primaryIndex);
        dest.writeInt(sourceType);
        dest.writeInt(sourceFlag);
    }

    /**
     * Prefers the remark and falls back to name when the remark is null or empty, so the result is
     * null if neither is set.
     */
    public String getDisplayName() {
        String name;
        if (TextUtils.isEmpty(remark)) {
            name = this.name;
        } else {
            name = remark;
        }

        return name;
    }

    /**
     * 获取电话列表.
     */
    public List getPhoneList() {
        // Collects the values of phone rows whose manual flag is false. Rows written by
        // updatePhone are marked manual, so a number merged in from a CardQCall is left out: rows
        // [phone '123' manual=false, phone '456' manual=true, QQ row] give ['123'].
        List phoneList = new ArrayList();

        for (CardItem item : items) {
            if (item.type == CardItem.TYPE_PHONE && !item.manual) {
                phoneList.add(item.getValue());
            }
        }
        return phoneList;
    }

    /**
     * 更新电话号码.
     *
     * @param cardQCall 名片服务中的数据
     */
    public void updatePhone(CardQCall cardQCall) {
        // A null or empty phonenum leaves the card unchanged.
        if (TextUtils.isEmpty(cardQCall.phonenum)) {
            // 没有电话号码, 不更新
            return;
        }

        // Edits in place only when a first row exists and the card already has a phone; every
        // other case appends a new row in the else branch below.
        if (items.size() != 0 && !TextUtils.isEmpty(phone)) {
            CardItem item = items.get(0);
            // The first row is a phone row: its uin and value are overwritten (setValue
            // renormalizes), and it is marked manual, which drops it from getPhoneList.
            if (item != null && item.type == CardItem.TYPE_PHONE) {
                item.uin = cardQCall.uin;
                item.setValue(cardQCall.phonenum);
                item.manual = true;

                if (primaryIndex == -1) {
                    primaryIndex = 0;
                }
                phone = TextUtils.isEmpty(phone) ? cardQCall.phonenum : phone;
            } else {
                item = new CardItem(CardItem.TYPE_PHONE, cardQCall.uin, cardQCall.phonenum);
                item.manual = true;
                items.add(item);

                primaryIndex = 0;

                phone = TextUtils.isEmpty(phone) ? cardQCall.phonenum : phone;
            }
        } else {
            // No rows yet, or no phone yet: appends a manual phone row and adopts phonenum as the
            // card's phone. For example, an empty card given phonenum '555' ends with items [phone
            // '555'], primaryIndex 0 and phone '555'.
            CardItem item = new CardItem(CardItem.TYPE_PHONE, cardQCall.uin, cardQCall.phonenum);
            item.manual = true;
            items.add(item);

            primaryIndex = 0;
            phone = cardQCall.phonenum;
        }
    }

    /**
     * 更新QQ.
     *
     * @param cardQCall 名片服务的数据
     */
    public void updateQq(CardQCall cardQCall) {

        // Finds the first QQ-typed row; only that row is updated below.
        boolean hasQQ = false;
        CardItem itemQQ = null;
        for (CardItem item : items) {
            if (item.type == CardItem.TYPE_QQ) {
                hasQQ = true;
                itemQQ = item;
                break;
            }
        }
        // Without a QQ row, cardQCall.qq wins over qqUin2 when both are valid, and each brings its
        // own status field. qqStatus is assigned after construction, so it overrides any status
        // the CardItem constructor looked up.
        if (!hasQQ && StringUtils.isValidUin(cardQCall.qq)) {
            CardItem item = new CardItem(CardItem.TYPE_QQ, cardQCall.uin, cardQCall.qq);
            item.qqStatus = cardQCall.qid_qq_status;
            items.add(item);
        } else if (!hasQQ && StringUtils.isValidUin(cardQCall.qqUin2)) {
            CardItem item = new CardItem(CardItem.TYPE_QQ, cardQCall.uin, cardQCall.qqUin2);
            item.qqStatus = cardQCall.contact_qq_status;
            items.add(item);
        } else if (hasQQ && itemQQ != null) {
            if (itemQQ.getValue().equals(cardQCall.qq)) {
                itemQQ.qqStatus = cardQCall.qid_qq_status;
            } else if (itemQQ.getValue().equals(cardQCall.qqUin2)) {
                itemQQ.qqStatus = cardQCall.contact_qq_status;
            }
        }
    }

    /**
     * 更新QQ状态.
     *
     * @param cardPhone 名片服务回包中的数据
     */
    public void updateQqFromPhone(CardPhone cardPhone) {

        boolean hasQQ = false;
        CardItem itemQQ = null;
        for (CardItem item : items) {
            if (item.type == CardItem.TYPE_QQ) {
                hasQQ = true;
                itemQQ = item;
                break;
            }
        }
        // Uses the same search as updateQq, but the new row's uin and value are both
        // cardPhone.qqUin.
        if (!hasQQ && StringUtils.isValidUin(cardPhone.qqUin)) {
            CardItem item = new CardItem(CardItem.TYPE_QQ, cardPhone.qqUin, cardPhone.qqUin);
            item.qqStatus = cardPhone.qqStatus;
            items.add(item);
        } else if (hasQQ && itemQQ != null) {
            if (itemQQ.getValue().equals(cardPhone.qqUin)) {
                itemQQ.qqStatus = cardPhone.qqStatus;
            }
        }
    }

    public void loadTeams() {
        // Service id 10 is cast to TeamService. The card's type picks the lookup key: the listed
        // types query by qcallUin with mode 0, types 15, 10 and 3 query by normalized phone with
        // mode 1, and any other type leaves teams null.
        TeamService service = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
        List<Team> teams = null;
        if (type == 2
                || type == 1
                || type == 5
                || type == 6
                || type == 9
                || type == 7
                || type == 11
                || type == 16
                || type == 13
                || type == 14) {
            teams = service.getTeamMembers(qcallUin, 0);
        } else if (type == 15 || type == 10 || type == 3) {
                teams = service.getTeamMembers(PhoneUtils.normalizePhoneNumber(phone), 1);
        }

        // A null or empty result adds no rows.
        if (teams == null || teams.size() == 0) {
            return;
        }

        // If any team row already exists, nothing is added, so calling this again does not
        // duplicate teams. Otherwise one row is appended per Team, each using qcallUin as uin and
        // phone as value.
        boolean used = false;
        for (CardItem item : items) {
            if (item.type == CardItem.TYPE_TEAM) {
                used = true;
                break;
            }
        }

        if (!used) {
            for (Team t : teams) {
                CardItem item = new CardItem(CardItem.TYPE_TEAM, qcallUin, phone);
                item.setTeam(t);

                items.add(item);
            }
        }
    }

    @Override
    public String toString() {
        // Prints the identity fields only; items, primaryIndex and the source fields are left out.
        StringBuilder sb = new StringBuilder("type:").append(type)
                .append("\t QCallUin:").append(qcallUin)
                .append("\t QQUin:").append(qqUin)
                .append("\t ContactID:").append(contactId)
                .append("\t remark:").append(remark)
                .append("\t name:").append(name)
                .append("\t phone:").append(phone)
                .append("");
        return sb.toString();
    }
}
