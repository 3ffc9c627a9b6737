/*
 * Synced entity recording a chat's message destroy-time setting, keyed by qcallId so that storage,
 * sync and KeyComparator all identify records the same way. The Parcel constructor, writeToParcel
 * and copyFrom all handle the same six fields. getShowName resolves a display name through
 * CardManager, and toString prints that name along with the entity status and the fields.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.persistence.ColumnKey;
import com.tencent.qphone.base.util.AccountUtil;

import java.util.Comparator;

public class MessageTime extends SyncableEntity implements Element {
    
    public static final String TAG = "MessageTime";
    
    public static final String TABLE_NAME = "MessageDestroyTimeInfo";
    
    public static final int TYPE_NORMAL_CHAT = 0;
    
    public static final int TYPE_SECRET_CHAT = 1;
    
    
    public int timeLength;
    public long setTime;
    public int direction;
    public long localTimeStamp;
    /**
     * Column key, and also the value getKey returns, so it identifies the record for both storage
     * and sync.
     */
    @ColumnKey
    public String qcallId;
    public int seq;
    
    public static final int MSG_TIME_SET_BY_FRIEND = 2;
    public static final int MSG_TIME_SET_BY_ME = 1;
    
    public MessageTime(){}
    
    public MessageTime(String qcallId){
        this.qcallId = qcallId;
    }
    
    

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getKey() {
        return qcallId;
    }
    
    
    

    @Override
    public int describeContents() {
        return 0;
    }
    

    
    /**
     * Reads the six fields in exactly the order writeToParcel writes them, so a change to one side
     * must be mirrored in the other. An error is logged and then rethrown.
     */
    public MessageTime(Parcel in){
        try {
            qcallId = in.readString();
            timeLength = in.readInt();
            setTime = in.readLong();
            localTimeStamp = in.readLong();
            direction = in.readInt();
            seq = in.readInt();
        } catch (RuntimeException e) {
            Log.d(TAG,"writeToParcel RuntimeException",e);
            throw e;
        }
        
    }

    @Override
    public void copyFrom(Object other) {
        if (other instanceof MessageTime){
            MessageTime otherMessageTime = (MessageTime)other;
            this.qcallId = otherMessageTime.qcallId;
            this.timeLength = otherMessageTime.timeLength;
            this.setTime = otherMessageTime.setTime;
            this.localTimeStamp = otherMessageTime.localTimeStamp;
            this.direction = otherMessageTime.direction;
            this.seq = otherMessageTime.seq;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        try {
            dest.writeString(qcallId);
            dest.writeInt(timeLength);
            dest.writeLong(setTime);
            dest.writeLong(localTimeStamp);
            dest.writeInt(direction);
            dest.writeInt(seq);
        } catch (RuntimeException e) {
            Log.d(TAG,"writeToParcel RuntimeException",e);
            throw e;
        }
    }
    
    public static final Parcelable.Creator CREATOR = new MessageTimeCreator();
    
    /**
     * Orders elements by the natural String order of their keys, so "a1" sorts before "b0"; both
     * arguments must be Element instances or the cast throws ClassCastException.
     */
    public static class KeyComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            return this.compareKeys((Element)o1, (Element)o2);
        }
        
        public int compareKeys(Element object1, Element object2){
            return object1.getKey().compareTo(object2.getKey());
        }
        
    }
    
    /**
     * Creates a new CardManager on every call. A null qcallId is treated as empty, and ids that do
     * not start with "138" are first converted by AccountUtil.toQCallId. Returns the card's remark
     * when a card is found, and otherwise the literal "unknown user".
     */
    public String getShowName(){
        CardManager cardManager = new CardManager(QCallApplication.getInstance()) ;
        String qcallId_tmp = qcallId != null ? qcallId : "";
        if(!qcallId_tmp.startsWith("138"))
        {
            qcallId_tmp = AccountUtil.toQCallId(qcallId);
        }
        CardQCall card = cardManager.getCall(qcallId_tmp);
        if (card != null){
            return card.remark;
        }
        return "unknown user";
    }
    
    /**
     * Since getShowName is called, every toString performs a card lookup. Status values 1000 to
     * 1003 are printed as NEW, MANAGED, DETACHED and REMOVED, and any other value adds no prefix.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // entity status codes
        switch (this.getStatus()) {
            case 1000:
                builder.append("NEW,");
                break;
            case 1001:
                builder.append("MANAGED,");
                break;
            case 1002:
                builder.append("DETACHED,");
                break;
            case 1003:
                builder.append("REMOVED,");
                break;
            default:
                break;
        }
        builder.append("_id=").append(this.getId());
        builder.append(",qcallId=").append(this.qcallId);
        builder.append(",name=").append(this.getShowName());
        builder.append(",timeLength=").append(this.timeLength);
        builder.append(",setTime=").append(this.setTime);
        builder.append(",localTimeStamp=").append(this.localTimeStamp);
        builder.append(",direction=").append(this.direction);
        builder.append(",seq=").append(this.seq);
        return builder.toString();
    }

    /**
     * Compares qcallId, timeLength, setTime, direction and seq, but not localTimeStamp, so two
     * records that differ only in localTimeStamp are equal. qcallId must be non-null on this
     * object.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof MessageTime) {
            MessageTime mt = (MessageTime) o;
            if (this.qcallId.equals(mt.qcallId) && this.timeLength == mt.timeLength
                    && this.setTime == mt.setTime && this.direction == mt.direction && this.seq == mt.seq) {
                return true;
            }
        }
        return false;
    }

}
