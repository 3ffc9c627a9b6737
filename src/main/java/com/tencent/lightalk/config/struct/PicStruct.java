/*
 * Holds one picture ad item and moves it between two encodings. The Parcel form carries every
 * field, including the raw byte array, retryCount and retryAllowed. The DataOutputStream form,
 * written by writeTo and read by readFrom, carries none of those three, so after a stream round
 * trip they keep their prior values. create builds an item from explicit values, copyFrom takes
 * every field from another PicStruct, and getKey returns itemId as text.
 */
package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableData;
import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class PicStruct extends SyncableData implements Element {

    protected long itemId;

    /**
     * 数据中的ID
     */
    protected String tag;

    /**
     * 图片URL
     */
    protected String url;

    /**
     * filePath
     */
    protected String filePath;

    /**
     * data
     */
    protected byte[] data;

    /**
     * 关键字，如广告
     */
    protected String keywords;

    /**
     * 类型
     */
    protected byte type;

    /**
     * 本地图片
     */
    public static final int TYPE_LOCAL = 1;

    /**
     * 图片连接
     */
    protected String linkUrl;

    /**
     * 优先等级
     */
    protected short priority;

    protected String md5;
    
    protected boolean enabled;

    protected int retryCount;

    protected boolean retryAllowed;

    /**
     * 实现了Parcelable的类，必须实现这样的一个 Java static field
     */
    public static final Parcelable.Creator CREATOR = new PicStructCreator();

    /**
     * The defaults are type 1 (TYPE_LOCAL), empty linkUrl and md5, and retryAllowed true, so a
     * fresh item may re-request a failed decode once in PicAndAdConf.getBitmap.
     */
    public PicStruct() {
    	 super();
        itemId = 0;
        tag = null;
        url = null;
        filePath = null;
        data = null;
        keywords = null;
        type = 1;
        linkUrl = "";
        priority = 0;
        md5 = "";
        enabled = false;
        retryCount = 0;
        retryAllowed = true;
    }

    /**
     * Every field is set to the default values first. If reading stops partway with a
     * RuntimeException, each field not yet read keeps its default.
     */
    public PicStruct(Parcel in) {
    	super();
        itemId = 0;
        tag = null;
        url = null;
        filePath = null;
        data = null;
        keywords = null;
        type = 1;
        linkUrl = "";
        priority = 0;
        md5 = "";
        enabled = false;
        retryCount = 0;
        retryAllowed = true;
        try {
        	this.itemId = in.readLong();
            this.tag = in.readString();
            this.url = in.readString();
            this.filePath = in.readString();
            
            int byteLength = in.readInt();
            // A length of 0 gives an empty array rather than null. A negative length throws
            // NegativeArraySizeException, which the catch below absorbs.
            this.data = new byte[byteLength];
            if (byteLength > 0) {
                in.readByteArray(this.data);
            }
            
            this.keywords = in.readString();
            this.type = in.readByte();
            this.linkUrl = in.readString();
            // priority is carried as an int and narrowed back to short, matching how writeToParcel
            // widens it.
            this.priority = (short) in.readInt();     
            this.enabled = in.readInt() == 1;    
            this.md5 = in.readString();
            this.retryCount = in.readInt();
            this.retryAllowed = in.readInt() == 1;
           
        } catch (RuntimeException e) {
            if (QLog.isColorLevel()) {
                QLog.w("PicStruct", 2, QLog.getStackTraceString(e));
            }
        }
    }

    /**
     * data stays null and retryAllowed stays at its default of true.
     */
    public static PicStruct create(long itemId, String tag, byte type, String url,
            String keywords, String filePath, String linkUrl, short priority, boolean enabled,
            String md5) {
        PicStruct info = new PicStruct();

        info.itemId = itemId;

        info.tag = tag;
        info.url = url;
        info.keywords = keywords;
        info.type = type;
        info.filePath = filePath;
        info.linkUrl = linkUrl;
        info.priority = priority;
        info.enabled = enabled;
        info.md5 = md5;
        info.retryCount = 0;

        return info;
    }
    
    @Override
    public void copyFrom(Object element) {
    	// An argument of any other type leaves this object unchanged.
    	if (element instanceof PicStruct) {
    		PicStruct data = (PicStruct)element;
    		this.itemId = data.itemId;
            this.tag = data.tag;
            this.url = data.url;
            this.filePath = data.filePath;
            // This assignment shares the byte array with the source instead of copying it.
            this.data = data.data;
            this.keywords = data.keywords;
            this.type = data.type;
            this.linkUrl = data.linkUrl;
            this.priority = data.priority;
            this.enabled = data.enabled;
            this.md5 = data.md5;    
            this.retryCount = data.retryCount;  
            this.retryAllowed = data.retryAllowed;
    	} 		
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
        	dest.writeLong(this.itemId);
            dest.writeString(this.tag);
            dest.writeString(this.url);
            dest.writeString(this.filePath);
            
            // A null array is written as length 0 with no bytes, so the Parcel constructor gets an
            // empty array instead of null.
            int byteLength = 0;
            if(null != this.data) {
            	byteLength = data.length;
            }
            dest.writeInt(byteLength);
            if (byteLength > 0) { 
                dest.writeByteArray(this.data);
            }
			
            dest.writeString(this.keywords);
            dest.writeByte(this.type);
            dest.writeString(this.linkUrl);
            dest.writeInt(this.priority);
            dest.writeInt(enabled ? 1 : 0);
            dest.writeString(this.md5);
            dest.writeInt(this.retryCount);
            dest.writeInt(retryAllowed ? 1 : 0);
        } catch (RuntimeException e) {
            if (QLog.isColorLevel()) {
                QLog.w("PicStruct", 2, QLog.getStackTraceString(e));
            }
        }
    }
    
    @Override
    public String getKey() {
        // For example, itemId 42 gives the key "42".
        return "" + itemId;
    }

    public void writeTo(DataOutputStream dos) throws Exception {

        // Null strings are replaced with "" on the object itself, because writeUTF cannot take
        // null. After writeTo these fields read as "" rather than null.
        if (tag == null) {
            tag = "";
        }

        if (url == null) {
            url = "";
        }

        if (keywords == null) {
            keywords = "";
        }

        if (filePath == null) {
            filePath = "";
        }

        if (linkUrl == null) {
            linkUrl = "";
        }

        dos.writeLong(itemId);
        dos.writeUTF(tag);
        dos.writeUTF(url);
        dos.writeUTF(keywords);
        dos.writeByte(type);
        dos.writeUTF(filePath);
        dos.writeUTF(linkUrl);
        dos.writeShort(priority);
        // enabled is written as 1 or 0, and readFrom treats only 1 as true.
        dos.writeInt(enabled ? 1 : 0);
        if (md5 == null) {
            md5 = "";
        }
        dos.writeUTF(md5);
    }

    /**
     * Reads fields in exactly writeTo's order, so both methods must change together.
     */
    public void readFrom(DataInputStream dis) throws Exception {

        itemId = dis.readLong();
        tag = dis.readUTF();
        url = dis.readUTF();
        keywords = dis.readUTF();
        type = dis.readByte();
        filePath = dis.readUTF();
        linkUrl = dis.readUTF();
        priority = dis.readShort();
        enabled = dis.readInt() == 1;
        md5 = dis.readUTF();
    }

}
