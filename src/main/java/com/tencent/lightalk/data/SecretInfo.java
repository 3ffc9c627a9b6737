package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.persistence.ConflictClause;
import com.tencent.lightalk.persistence.TableConfig;

import java.util.Comparator;

/**
 * A secret chat key agreed with one peer; a peer can have several, told apart by authKeyId.
 */
@TableConfig(uniqueColumns = "uin,authKeyId", conflict = ConflictClause.REPLACE)
public class SecretInfo extends SyncableEntity implements Element {

    public static final String TABLE_NAME = "SecretInfo";

    /** The key was made by this side and waits for the peer. */
    public static final short STATE_CREATED = 0;
    /** Both sides hold the key. */
    public static final short STATE_CONFIRMED = 2;
    /** The key may no longer be used. */
    public static final short STATE_INVALID = 3;

    public String uin;
    public long authKeyId;
    public long sessionId;
    public short state;
    public byte[] authKey;
    public byte[] aOrb;
    public long keyCreateTime;

    public SecretInfo() {
    }

    public SecretInfo(String uin) {
        this.uin = uin;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SecretInfo(Parcel in) {
        uin = in.readString();
        authKeyId = in.readLong();
        sessionId = in.readLong();
        state = (short) in.readInt();
        authKey = in.createByteArray();
        aOrb = in.createByteArray();
        keyCreateTime = in.readLong();
    }

    public static final Parcelable.Creator CREATOR = new SecretInfoCreator();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /** There is a key to encrypt with. */
    public boolean isAuthKeyValid() {
        return authKey != null && authKey.length > 0;
    }

    /** The key may be used for messages. */
    public boolean isActive() {
        return isAuthKeyValid() && state != STATE_INVALID;
    }

    @Override
    public String getKey() {
        return uin + authKeyId;
    }

    @Override
    public void copyFrom(Object o) {
        if (o instanceof SecretInfo) {
            SecretInfo other = (SecretInfo) o;
            uin = other.uin;
            authKeyId = other.authKeyId;
            sessionId = other.sessionId;
            state = other.state;
            authKey = other.authKey;
            aOrb = other.aOrb;
            keyCreateTime = other.keyCreateTime;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeLong(authKeyId);
        dest.writeLong(sessionId);
        dest.writeInt(state);
        dest.writeByteArray(authKey);
        dest.writeByteArray(aOrb);
        dest.writeLong(keyCreateTime);
    }

    @Override
    public String toString() {
        return "SecretInfo{uin=" + uin + ",authKeyId=" + authKeyId + ",sessionId=" + sessionId + ",state=" + state
                + ",keyCreateTime=" + keyCreateTime + "}";
    }

    /** Orders keys by element key. */
    public static class KeyComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return ((Element) lhs).getKey().compareTo(((Element) rhs).getKey());
        }
    }

    /**
     * Which key of a peer is the newest: the peer's uin with that key's id and creation time.
     */
    public static class Last implements Element {

        public String uin;
        public long authKeyId;
        public long keyCreateTime;

        public Last(SecretInfo info) {
            uin = info.uin;
            authKeyId = info.authKeyId;
            keyCreateTime = info.keyCreateTime;
        }

        public Last(Parcel in) {
            uin = in.readString();
            authKeyId = in.readLong();
            keyCreateTime = in.readLong();
        }

        public static final Parcelable.Creator CREATOR = new SecretInfoLastCreator();

        @Override
        public String getKey() {
            return uin;
        }

        @Override
        public void copyFrom(Object o) {
            if (o instanceof Last) {
                Last other = (Last) o;
                uin = other.uin;
                authKeyId = other.authKeyId;
                keyCreateTime = other.keyCreateTime;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uin);
            dest.writeLong(authKeyId);
            dest.writeLong(keyCreateTime);
        }

        /** Orders the entries by uin. */
        public static class KeyComparator implements Comparator {
            @Override
            public int compare(Object lhs, Object rhs) {
                return ((Element) lhs).getKey().compareTo(((Element) rhs).getKey());
            }
        }
    }
}
