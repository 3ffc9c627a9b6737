/*
 * Carries a chat's peer, its display fields and its message life time settings between components
 * as a Parcelable. writeToParcel writes eight ints, eleven strings, one long and then the phone
 * list. The Parcel constructor reads them back in exactly that order, so a field added or moved in
 * one must be added or moved in the other, or every later field is read wrongly.
 */
package com.tencent.lightalk.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The chat a chat screen shows: the peer (uin and uinType, the session type of its messages),
 * how it is shown, and the message life time settings in force.
 */
public class SessionInfo implements Parcelable {

    public int uinType;
    public int freeType;
    public int destroyMode;
    public int destroyDirection;
    public int destroySeq;
    public int destroyTimeLength;
    public int timeConfigType;
    public int type;
    public String uin;
    public String displayName;
    public String nickName;
    public String phoneNum;
    public String qcallUin;
    public String qqUin;
    public String troopUin;
    public String peerUin;
    public String peerId;
    public String peerInfo;
    public String extra;
    public long destroySetTime;
    /**
     * Starts non-null because the Parcel constructor fills this list in place with readStringList
     * instead of assigning a new one.
     */
    public ArrayList<String> phoneList = new ArrayList<String>();

    /**
     * Leaves every field at its Java default: zero ints, null strings and an empty phone list.
     */
    public SessionInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SessionInfo(Parcel in) {
        uinType = in.readInt();
        freeType = in.readInt();
        destroyMode = in.readInt();
        destroyDirection = in.readInt();
        destroySeq = in.readInt();
        destroyTimeLength = in.readInt();
        timeConfigType = in.readInt();
        type = in.readInt();
        uin = in.readString();
        displayName = in.readString();
        nickName = in.readString();
        phoneNum = in.readString();
        qcallUin = in.readString();
        qqUin = in.readString();
        troopUin = in.readString();
        peerUin = in.readString();
        peerId = in.readString();
        peerInfo = in.readString();
        extra = in.readString();
        destroySetTime = in.readLong();
        in.readStringList(phoneList);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a SessionInfo from a
     * Parcel.
     */
    public static final Parcelable.Creator<SessionInfo> CREATOR = new SessionInfoCreator();

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uinType);
        dest.writeInt(freeType);
        dest.writeInt(destroyMode);
        dest.writeInt(destroyDirection);
        dest.writeInt(destroySeq);
        dest.writeInt(destroyTimeLength);
        dest.writeInt(timeConfigType);
        dest.writeInt(type);
        dest.writeString(uin);
        dest.writeString(displayName);
        dest.writeString(nickName);
        dest.writeString(phoneNum);
        dest.writeString(qcallUin);
        dest.writeString(qqUin);
        dest.writeString(troopUin);
        dest.writeString(peerUin);
        dest.writeString(peerId);
        dest.writeString(peerInfo);
        dest.writeString(extra);
        dest.writeLong(destroySetTime);
        dest.writeStringList(phoneList);
    }

    @Override
    public String toString() {
        // Prints only four fields, and the uin goes through AccountUtil.maskUin first.
        return "SessionInfo{uin=" + com.tencent.qphone.base.util.AccountUtil.maskUin(uin) + ",uinType=" + uinType
                + ",displayName=" + displayName + ",destroyTimeLength=" + destroyTimeLength + "}";
    }
}
