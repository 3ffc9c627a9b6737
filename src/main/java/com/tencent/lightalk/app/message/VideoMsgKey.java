/*
 * Identifies a video message by sender, receiver, random number and sequence number, the four
 * columns declared unique for the video_msg_key table with an IGNORE conflict clause. equals and
 * hashCode use the same four fields, so keys behave consistently in hash sets, while sessionType,
 * msgType and discussUin are carried along without affecting identity. saveVideoMsgKeys and
 * getVideoMsgKeysFromFile persist a set of keys as a JSON array in a private SharedPreferences
 * file named VideoMsgKey, under the current account id, storing only the four identity fields. The
 * parcel form carries all seven fields.
 */
package com.tencent.lightalk.app.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.ConflictClause;
import com.tencent.lightalk.persistence.TableConfig;
import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tencent.im.im_service.msg_common.imsvc_msg_common;

import unnamed.BaseMsgInfo;

/**
 * 消息主键
 */
@TableConfig(uniqueColumns = "fromUin,toUin,random,seq", conflict = ConflictClause.IGNORE)
public class VideoMsgKey extends BaseEntity implements Parcelable {
	/**
	 * 表名
	 */
	public static String TABLE_NAME = "video_msg_key";

	/** 消息来源 */
	private static final String KEY_FROM_UIN = "fromUin";

	/** 消息接收者 **/
	private static final String KEY_TO_UIN = "toUin";

	/** 随机数 */
	private static final String KEY_RANDOM = "random";

	/** 序列号 */
	private static final String KEY_SEQ = "seq";


	/** 消息来源 */
	public long fromUin;

	/** 消息接收者 **/
	public long toUin;

	/** 随机数 */
	public int random;

	/** 序列号 */
	public int seq;
	
	/**
	 * Set only by the message constructor; the other constructors and getVideoMsgKeysFromFile
	 * leave it 0.
	 */
	public int sessionType;
	
	public int msgType;
	
	/**
	 * Derived by the routing info's resolveUin from sender and receiver; not written to
	 * SharedPreferences.
	 */
	public long discussUin;  

	/**
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Folds the four identity fields into a long with multiplier 31, then keeps the low 32
		// bits. For fromUin 1, toUin 2, random 3, seq 4: ((1*31+2)*31+3)*31+4 = 31810.
		long hashCode = 0;
		hashCode = hashCode * 31 + fromUin;
		hashCode = hashCode * 31 + toUin;
		hashCode = hashCode * 31 + random;
		hashCode = hashCode * 31 + seq;
		return (int) hashCode;
	}

	/**
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof VideoMsgKey)) {
			return false;
		}

		VideoMsgKey key = (VideoMsgKey) obj;
		// Compares exactly the fields hashCode uses, so equal keys always hash alike.
		return this.fromUin == key.fromUin && this.toUin == key.toUin && this.random == key.random
				&& this.seq == key.seq;
	}

	public VideoMsgKey() {

	}

	public VideoMsgKey(imsvc_msg_common.Msg msg, int sessionType, int msgType) {
		// Sender, receiver and discussUin come from the message's routing info; random and seq are
		// read from the message itself.
		BaseMsgInfo msgInfo = MessageProtoCodec.getRouting(msg);

		long toUin = msgInfo.getToUin();
		this.toUin = toUin;

		long fromUin = msgInfo.getFromUin();
		this.fromUin = fromUin;

		this.discussUin = msgInfo.resolveUin(fromUin, toUin);

		int random = MessageProtoCodec.getMsgRand(msg);
		this.random = random;

		int seq = MessageProtoCodec.getMsgSeq(msg);
		this.seq = seq;
		
		this.sessionType = sessionType;
		
		this.msgType = msgType;
	}

	/**
	 * Builds a lookup key: sessionType, msgType and discussUin stay 0, which equals ignores.
	 */
	public VideoMsgKey(long fromUin, long toUin, int random, int seq) {
		this.fromUin = fromUin;
		this.toUin = toUin;
		this.random = random;
		this.seq = seq;
	}

	/**
	 * @see com.tencent.lightalk.persistence.BaseEntity#getTableName()
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("fromUin = ").append(fromUin).append(", toUin = ").append(toUin).append(", random = ").append(random).append(", seq = ").append(seq);
		return sb.toString();
	}
	
	private static final String TAG = VideoMsgKey.class.getSimpleName();
	
    private static SharedPreferences getPreferences() {
        return QCallApplication.getInstance().getSharedPreferences("VideoMsgKey", Context.MODE_PRIVATE);
    }
    
    /**
     * Elements must be VideoMsgKey, or the cast throws ClassCastException, which is not caught
     * here. Each save replaces the whole stored array for the account.
     */
    public static void saveVideoMsgKeys(Set keys) {

        JSONArray videoMsgKeys = new JSONArray();
        JSONObject videoMsgKey;
        Iterator iterator;
        try {
            iterator = keys.iterator();

            while (iterator.hasNext()) {
                videoMsgKey = new JSONObject();
                VideoMsgKey key = (VideoMsgKey) iterator.next();
                videoMsgKey.put(KEY_FROM_UIN, key.fromUin);
                videoMsgKey.put(KEY_TO_UIN, key.toUin);
                videoMsgKey.put(KEY_RANDOM, key.random);
                videoMsgKey.put(KEY_SEQ, key.seq);

                videoMsgKeys.put(videoMsgKey);
            }
        }catch (JSONException e) {
            if(QLog.isColorLevel()) {
                QLog.e(TAG, 2, "saveVideoMsgKeys, e = " + e.toString());
            }
        }
        
        String content = videoMsgKeys.toString();
        if(QLog.isColorLevel()) {
            QLog.d(TAG, 2, "saveVideoMsgKeys, content is = " + content);    
        }
        
        String currentAccountUin = QCallApplication.getInstance().getAccountId();
        SharedPreferences prefs = VideoMsgKey.getPreferences();
        
        SharedPreferences.Editor editor = prefs.edit();
        // The bare account id is the key, unlike PeerLastReadInfo, which appends a suffix to it.
        String keyName = currentAccountUin;

        editor.putString(keyName, content);
        
        editor.commit();
    }

    public static Set getVideoMsgKeysFromFile() {
        
        String currentAccountUin = QCallApplication.getInstance().getAccountId();
        SharedPreferences prefs = VideoMsgKey.getPreferences();
        
        Set keys = new HashSet();
        String keyName = currentAccountUin;
        String content = prefs.getString(keyName, "");
        if(QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getVideoMsgKeysFromFile, content is = " + content);
        }
      
        // A missing entry reads as the empty string and yields an empty set.
        if(content.length() == 0) {
            return keys;
        }
        
        JSONArray videoMsgKeys;
        try {
            videoMsgKeys = new JSONArray(content);
        for( int i = 0; i < videoMsgKeys.length(); i ++ ) {
            
                JSONObject key = videoMsgKeys.getJSONObject(i);
                VideoMsgKey videoMsgKey = new VideoMsgKey();
                videoMsgKey.fromUin = key.getLong(KEY_FROM_UIN);
                videoMsgKey.toUin = key.getLong(KEY_TO_UIN);
                videoMsgKey.random = key.getInt(KEY_RANDOM);
                videoMsgKey.seq = key.getInt(KEY_SEQ);
               
                keys.add(videoMsgKey);
        }
        } catch (JSONException e) {
            if(QLog.isColorLevel()) {
                QLog.e(TAG, 2, "getVideoMsgKeysFromFile, parse string failed, error msg is:" + e.getMessage(), e);
            }
        }
        return keys;
    }
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes seven fields in a fixed order; whatever reads the parcel back must read them in
		// the same order.
		try {
			dest.writeLong(fromUin);
			dest.writeLong(toUin);
			dest.writeInt(random);
			dest.writeInt(seq);
			dest.writeInt(sessionType);
			dest.writeInt(msgType);
			dest.writeLong(discussUin);
		} catch (RuntimeException ex) {

		}
	}
	
	public static final Parcelable.Creator CREATOR = new VideoMsgKeyCreator();
	
}
