package com.tencent.lightalk.data;

import android.text.TextUtils;

import com.tencent.lightalk.face.imageview.FaceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the contact list: a friend with the phone contacts that share its numbers (type
 * 10000), a phone contact alone (10003), a team (10004) or a pending request to join a team
 * (10006). phoneNums lists the numbers with a QCall account first; qidIndex is the position of the
 * last of those, -1 when there is none.
 */
public class ContactItem {

    public static final int TYPE_FRIEND = 10000;
    public static final int TYPE_PHONE_CONTACT = 10003;
    public static final int TYPE_TEAM = 10004;
    public static final int TYPE_TEAM_JOIN_APPLY = 10006;

    public String uin;
    public String name;
    public int type;
    /** For a join request, the request's state (TeamJoinApply.STATUS_*). */
    public int status;
    public int qidIndex = -1;
    public ArrayList<String> phoneNums = new ArrayList<String>();
    public Team mTeam;
    public int teamMemberNum;
    /** For a join request, who handles it. */
    public String approveUin;
    /** The avatar of a phone contact. */
    public FaceItem contactImage;

    private Friend friend;
    private List<PhoneContact> phoneContacts;

    /**
     * A friend, with the phone contacts that hold its numbers (may be null).
     */
    public ContactItem(Friend friend, List<PhoneContact> contacts) {
        this.type = TYPE_FRIEND;
        this.friend = friend;
        this.uin = friend.qcallUin;
        this.name = TextUtils.isEmpty(friend.remark) ? friend.name : friend.remark;
        this.phoneContacts = contacts;
        if (contacts != null && !contacts.isEmpty()) {
            addNumbers(contacts);
        } else if (!TextUtils.isEmpty(friend.phoneNum)) {
            phoneNums.add(friend.phoneNum);
            qidIndex = 0;
        }
    }

    /**
     * A phone contact: the entries of one address book contact, one per number.
     */
    public ContactItem(List<PhoneContact> contacts) {
        this.type = TYPE_PHONE_CONTACT;
        this.phoneContacts = contacts;
        PhoneContact first = contacts.get(0);
        this.uin = String.valueOf(first.contactID);
        this.name = first.name;
        addNumbers(contacts);
        this.contactImage = new FaceItem(uin, String.valueOf(TYPE_PHONE_CONTACT), 0, 0);
        this.contactImage.drawable = contactImage.loadFaceDrawable();
    }

    public ContactItem(Team team) {
        this.type = TYPE_TEAM;
        this.mTeam = team;
        this.uin = team.confUin;
        this.name = team.name;
        this.teamMemberNum = team.memberNum;
    }

    /**
     * A pending request to join a team; mTeam describes the team asked for.
     */
    public ContactItem(TeamJoinApply apply) {
        this.type = TYPE_TEAM_JOIN_APPLY;
        this.status = apply.mStatus;
        this.uin = apply.mTeamUin;
        this.name = apply.mTeamName;
        this.approveUin = apply.mApproveUin;
        this.teamMemberNum = apply.mTeamCount;
        Team team = new Team();
        team.confUin = apply.mTeamUin;
        team.name = apply.mTeamName;
        team.memberNum = apply.mTeamCount;
        team.headId = apply.mAvatarId;
        this.mTeam = team;
    }

    /**
     * Numbers with a QCall account first, each number once.
     */
    private void addNumbers(List<PhoneContact> contacts) {
        for (PhoneContact c : contacts) {
            if (c.isBindQCall() && c.mobileNo != null && !phoneNums.contains(c.mobileNo)) {
                phoneNums.add(c.mobileNo);
            }
        }
        qidIndex = phoneNums.size() - 1;
        for (PhoneContact c : contacts) {
            if (c.mobileNo != null && !phoneNums.contains(c.mobileNo)) {
                phoneNums.add(c.mobileNo);
            }
        }
    }

    public Friend getFriend() {
        return friend;
    }

    /**
     * The first phone contact of the row, or null for a row without one.
     */
    public PhoneContact getPhoneContact() {
        return phoneContacts == null || phoneContacts.isEmpty() ? null : phoneContacts.get(0);
    }

    @Override
    public String toString() {
        return "ContactItem{type=" + type + ",uin=" + uin + ",name=" + name + ",phones=" + phoneNums.size()
                + ",qidIndex=" + qidIndex + "}";
    }
}
