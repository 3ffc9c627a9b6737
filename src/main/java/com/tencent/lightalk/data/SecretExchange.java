/*
 * Holds the state of one exchange with a peer: a session and key id, a state code, a sub command
 * and the values g, p, aOrb and gaOrb. It is stored in the SecretExchange table, unique on uin
 * with REPLACE as the conflict rule, and getKey also returns uin. The Parcel constructor and
 * writeToParcel share one field order, and copyFrom overwrites all ten fields.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;

/**
 * The state of a secret chat key exchange with one peer.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "uin", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class SecretExchange extends SyncableEntity implements Element {

    public static final String TABLE_NAME = "SecretExchange";

    public String uin;
    public long sessionId;
    public long authKeyId;
    public short state;
    public int subCmd;
    public int g;
    public byte[] p;
    public byte[] aOrb;
    public byte[] gaOrb;
    public long date;

    public SecretExchange() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SecretExchange(Parcel in) {
        uin = in.readString();
        sessionId = in.readLong();
        authKeyId = in.readLong();
        // state is a short but travels as an int; writeToParcel widened a short, so this cast back
        // loses nothing.
        state = (short) in.readInt();
        subCmd = in.readInt();
        g = in.readInt();
        // createByteArray gives null when a null array was written, so p, aOrb and gaOrb stay null
        // across the parcel.
        p = in.createByteArray();
        aOrb = in.createByteArray();
        gaOrb = in.createByteArray();
        date = in.readLong();
    }

    public static final Parcelable.Creator CREATOR = new SecretExchangeCreator();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getKey() {
        return uin;
    }

    @Override
    public void copyFrom(Object o) {
        if (o instanceof SecretExchange) {
            SecretExchange other = (SecretExchange) o;
            uin = other.uin;
            sessionId = other.sessionId;
            authKeyId = other.authKeyId;
            state = other.state;
            subCmd = other.subCmd;
            g = other.g;
            // The arrays are assigned, not copied, so both objects then share them and a change to
            // the bytes of one shows in the other.
            p = other.p;
            aOrb = other.aOrb;
            gaOrb = other.gaOrb;
            date = other.date;
        }
    }

    /**
     * The order must match the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeLong(sessionId);
        dest.writeLong(authKeyId);
        dest.writeInt(state);
        dest.writeInt(subCmd);
        dest.writeInt(g);
        dest.writeByteArray(p);
        dest.writeByteArray(aOrb);
        dest.writeByteArray(gaOrb);
        dest.writeLong(date);
    }

    /**
     * Starts a record for a peer with every other field at its default, 0 or null.
     */
    public SecretExchange(String uin) {
        this.uin = uin;
    }

}
