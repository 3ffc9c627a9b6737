/*
 * Holds a peer uin with the time its video message was last opened, and persists per-account maps
 * of such values in a private SharedPreferences file. savePeerLastReadInfos turns each map entry
 * into a JSON object, with the key under "fromUin" and the value under "toUin", and writes the
 * array as one string keyed by the account id followed by "lastReadTime".
 * getPeerLastReadInfosFromFile reads that same key back into a HashMap of Long to Long. Both
 * static methods use the account id current at call time, so the map read or written belongs to
 * whichever account is active then.
 */
package com.tencent.lightalk.app.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储最后阅读的视频消息
 * **/
public class PeerLastReadInfo implements Parcelable {
    public long peerUin;//视频消息来源
    public long lastReadTime;//点开阅读时间
    public static final String LAST_READ_TIME_KEY = "lastReadTime";

    public static final String PREFERENCES_NAME = "VideoMsgLastReadInfo";

    public PeerLastReadInfo() {

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("peerUin = ")
          .append(peerUin)
          .append(", lastReadTime = ")
          .append(lastReadTime);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go into the parcel as peerUin then lastReadTime, so whatever reads the parcel
        // back must read them in that order.
        dest.writeLong(peerUin);
        dest.writeLong(lastReadTime);
    }
    
    public static final Parcelable.Creator CREATOR = new PeerLastReadInfoCreator();
    public PeerLastReadInfo(long peerUin,long date) {
        this.peerUin = peerUin;
        this.lastReadTime = date;
    }
    
    private static final String FROM_UIN_KEY = "fromUin";
    private static final String TO_UIN_KEY = "toUin";
    public static final String TAG = PeerLastReadInfo.class.getSimpleName();
    
    private static SharedPreferences getPreferences() {
        return QCallApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * Keys must be Long, or the cast below throws ClassCastException, which the JSONException
     * handler does not catch. The stored string replaces any earlier one for the account, so
     * entries absent from infos are dropped from the file.
     */
    public static void savePeerLastReadInfos(Map infos) {
        JSONArray peerLastReadInfos = new JSONArray();
        Iterator iterator;
        try {
            iterator = infos.keySet().iterator();

            while (iterator.hasNext()) {
                Long fromUin = (Long) iterator.next();
                JSONObject peerLastReadInfo = new JSONObject();
                peerLastReadInfo.put(FROM_UIN_KEY, fromUin);
                peerLastReadInfo.put(TO_UIN_KEY, infos.get(fromUin));

                peerLastReadInfos.put(peerLastReadInfo);
            }
        }catch (JSONException e) {
            if(QLog.isColorLevel()) {
                QLog.e(TAG, 2, "savePeerLastReadInfos, e = " + e.toString());    
            }
        }
        
        String content = peerLastReadInfos.toString();
        if(QLog.isColorLevel()) {
            QLog.d(TAG, 2, "savePeerLastReadInfos, content is = " + content);    
        }
        
        String currentAccountUin = QCallApplication.getInstance().getAccountId();
        SharedPreferences prefs = PeerLastReadInfo.getPreferences();
        
        SharedPreferences.Editor editor = prefs.edit();
        // For an account id of 12345 the preference key is "12345lastReadTime".
        String keyName = currentAccountUin + LAST_READ_TIME_KEY;
        editor.putString(keyName, content);
        // commit writes synchronously and blocks until the preferences file is saved.
        editor.commit();
    }
    
    public static Map getPeerLastReadInfosFromFile() {
        
        String currentAccountUin = QCallApplication.getInstance().getAccountId();
        SharedPreferences prefs = PeerLastReadInfo.getPreferences();

        Map infos = new HashMap();
        String keyName = currentAccountUin + LAST_READ_TIME_KEY;
        String content = prefs.getString(keyName, "");

        if(QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getPeerLastReadInfosFromFile, content is = " + content);
        }

        // A missing key reads as the default empty string, so the caller gets an empty map.
        if (content.length() == 0) {
            return infos;
        }

        JSONArray peerLastReadInfos;
        try {
            peerLastReadInfos = new JSONArray(content);

            for (int i = 0; i < peerLastReadInfos.length(); i++) {
                JSONObject info = peerLastReadInfos.getJSONObject(i);
                long fromUin = info.getLong(FROM_UIN_KEY);
                long toUin = info.getLong(TO_UIN_KEY);
                infos.put(fromUin, toUin);
            }
        } catch (JSONException e) {
            if(QLog.isColorLevel()) {
                QLog.e(TAG, 2, "getPeerLastReadInfosFromFile, parse string failed, error msg is:" + e.getMessage(), e);
            }
        }
        
        return infos;
    }
}
