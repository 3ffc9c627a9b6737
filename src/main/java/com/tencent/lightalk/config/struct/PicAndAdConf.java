/*
 * Holds a list of PicStruct picture items for one config type, returns their fields and Bitmaps by
 * position, and stores downloaded image bytes. Images reach disk through handleImgData, which
 * writes them under the ad picture directory and asks for a new download once when the check on
 * the written file fails. getBitmap then decodes from the stored file path or from in-memory
 * bytes, and may itself call sendImgRequest. Only type 0 uses the on-disk cache, and clearUp
 * empties the list and deletes that cache only for type 0. readFrom and writeTo share one stream
 * layout: a type byte, an item count, then each item's record.
 */
package com.tencent.lightalk.config.struct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.data.StreamSerializable;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;

import unnamed.BitmapDecoder;

/**
 * 带图片的广告
 */
public class PicAndAdConf  extends BaseImgConf implements StreamSerializable {
	
	public static final String TAG = "Q.AD.PicAndAdConf";

	public PicAndAdConf(byte cType) {
		super(cType);
	}

	public PicAndAdConf(Parcel in, Parcelable.Creator creator) {
		super(in, creator);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	/**
     * 实现了Parcelable的类，必须实现这样的一个 Java static field
     */
    public static final Parcelable.Creator CREATOR = new PicAndAdConfCreator();
	
	@Override
	public void clearUp() {

		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "clearUp|cType=" + type);
        }
		// The list is emptied for every type, but only type 0 also loses its cached picture files,
		// since only type 0 writes them in handleImgData.
		items.clear();

        switch (type) {
        case 0:
            deletePicCacheDir();
            break;
        default:
            break;
        }
	}
	
	 public void deletePicCacheDir() {
		 
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "delPBAdPicDir|");
        }

        try {
            // Exceptions from the delete are caught and logged only at color level, so clearUp
            // carries on after a failed delete.
            FileUtil.deleteDir(AppUtil.getPbAdPicDir(), false);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "", e);
            }
        }
    }
	 
	/**
     * 处理图片
     * 
     * @param imgUrl
     * @param data
     */
    @Override
    public void handleImgData(String imgUrl, byte[] data) {
    	
        PicStruct info = null;

        for (int i = 0; i < items.size(); i++) {
            info = (PicStruct) items.get(i);

            // The first item whose url is a prefix of imgUrl takes the data, and the loop stops
            // there. An imgUrl with extra query text after the item url still matches. Nothing is
            // written unless this conf's type is 0.
            if (imgUrl.startsWith(info.url) && type == 0) {

                // The bytes are stored in the ad picture directory under the item's md5 string as
                // the file name.
                FileUtil.writeFile(AppUtil.getPbAdPicDir() + info.md5, data, false);

                // md5校验
                try {
                    // The check reads the file at info.filePath. When its result differs from
                    // info.md5, ignoring case, the file is deleted and one new download is
                    // requested. retryCount goes from 0 to 1, so later mismatches for this item
                    // send no further requests.
                    File file = new File(info.filePath);
                    String fileMd5 = oicq.wlogin_sdk.tools.b.a(file);
                    if (!fileMd5.equalsIgnoreCase(info.md5)) {
                        file.delete();
                        if (info.retryCount < 1) {
                            info.retryCount++;
                            sendImgRequest(info.url);
                        }

                    }
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.w(TAG, 2, "handleImgData|e", e);
                    }
                }

                break;
            }
        }
    }
	    
    /** 
     * 将关键字中包含该url的广告删除
     * 
     * @param url
     */
    public void removeByUrl(String url) {

        // A null, empty or whitespace-only url removes nothing.
        if (url == null || url.trim().equals("")) {
            return;
        }

        int index = -1;
        PicStruct info = null;
        for (int i = 0; i < items.size(); i++) {
            info = (PicStruct) items.get(i);

            // The match is a substring test, and only the first matching item is removed. For
            // keywords "k1,k2" and url "k2", that item goes and any later matches stay.
            if (info.keywords != null && info.keywords.contains(url)) {
                index = i;
                break;
            }

        }

        if (index != -1) {
            items.remove(index);
        }

    }
    
    /**
     * 返回该广告图片的优先等级
     * 
     * @param offset
     * @return
     */
    /** How many pictures the conf holds. */
    public int getCount() {
        // Returns 0 for a null list. The getters below read items without a null check.
        return items == null ? 0 : items.size();
    }

    public short getPriority(int offset) {

        // Offsets outside 0..size-1 return a fallback instead of throwing. Each getter below uses
        // the same guard with its own fallback: -1, "", 0, false or null.
        if (offset < 0 || offset >= items.size()) {
            return -1;
        }

        return ((PicStruct) items.get(offset)).priority;
    }
    
    public String getLinkUrl(int offset) {

        if (offset < 0 || offset >= items.size()) {
            return "";
        }

        return ((PicStruct) items.get(offset)).linkUrl;
    }
    
    /**
     * 获取该广告图片的MD5
     * 
     * @param offset
     * @return
     */
    public String getMd5(int offset) {

        if (offset < 0 || offset >= items.size()) {
            return "";
        }
        return ((PicStruct) items.get(offset)).md5;
    }
    
    /**
     * 返回图片
     * 
     * @param offset
     * @return
     */
    public Bitmap getBitmap(int offset) {

        if (offset < 0 || offset >= items.size()) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            PicStruct info = (PicStruct) items.get(offset);
            // info.type picks the source. Type 1 reads a local file or embedded bytes, type 2
            // passes info.url to BitmapDecoder.loadBitmap, and any other value gives null.
            switch (info.type) {
            case 1:
                byte[] data = ((PicStruct) items.get(offset)).data;
                String filePath = ((PicStruct) items.get(offset)).filePath;

                // The file branch runs only when filePath is set and this conf's type is 0.
                // Otherwise, for example a type 1 conf with filePath set, the embedded data bytes
                // are decoded, and null or empty data gives null.
                if (filePath != null && type == 0) {
                    if (new File(filePath).exists()) {
                        try {
                            bitmap = BitmapFactory.decodeFile(filePath);
                        } catch (Throwable e) {
                            bitmap = null;
                            if (QLog.isColorLevel()) {
                                QLog.w(TAG, 2, QLog.getStackTraceString(e));
                            }
                        }

                        // 解码失败时只重新请求一次
                        if (bitmap == null && info.retryAllowed) {
                            // retryAllowed is cleared before the request, so a file that keeps
                            // failing to decode triggers one request per item. A newly built
                            // PicStruct starts with it true again.
                            info.retryAllowed = false;
                            sendImgRequest(info.url);
                        }
                    } else {
                        // A missing file is requested again on each call, whatever retryAllowed
                        // holds.
                        sendImgRequest(info.url);
                        bitmap = null;
                    }

                } else if (data != null && data.length > 0) {
                    try {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } catch (Throwable e) {
                        if (QLog.isColorLevel()) {
                            QLog.w(TAG, 2, QLog.getStackTraceString(e));
                        }
                    }
                }
                break;
            case 2:
                try {
                    bitmap = BitmapDecoder.loadBitmap(info.url);
                } catch (Throwable e) {
                    if (QLog.isColorLevel()) {
                        QLog.w(TAG, 2, QLog.getStackTraceString(e));
                    }
                }
                break;
            default:
                break;
            }

        } catch (Throwable e) {
            // Any throwable, including a failed cast of an item to PicStruct, ends here and the
            // method returns null.
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, QLog.getStackTraceString(e));
            }
        }

        return bitmap;
    }
    
    /**
     * 返回该广告图片的tag
     * 
     * @param offset
     * @return
     */
    public String getTag(int offset) {

        if (offset < 0 || offset >= items.size()) {
            return "";
        }
        return ((PicStruct) items.get(offset)).tag;
    }
    
    /**
     * 删除某个项目
     * 
     * @param index
     */
    public void removeAt(int index) {

        if (index >= 0 && index < items.size()) {
            items.remove(index);
        }
    }

    /**
     * 获取某个具体内容的key
     * 
     * @param offset
     * @return
     */
    public long getId(int offset) {

        if (offset < 0 || offset >= items.size()) {
            return 0;
        }
        return ((PicStruct) items.get(offset)).itemId;
    }
	
	public String getKeywords(int offset) {

        if (offset < 0 || offset >= items.size()) {
            return "";
        }
        return ((PicStruct) items.get(offset)).keywords;
    }
	
	public boolean isEnabled(int offset) {

        if (offset < 0 || offset >= items.size()) {
            return false;
        }
        return ((PicStruct) items.get(offset)).enabled;
    }

	/**
	 * 从数据流中读取数据
	 */
	@Override
    public void readFrom(DataInputStream dis) throws Exception {
        
        // Stream layout: type byte, int count, then count PicStruct records. A count of zero or
        // less reads no items. allPropertiesChanged runs only after every item has been added.
        type = dis.readByte();
        PicStruct info;
        int count = dis.readInt();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                info = new PicStruct();
                info.readFrom(dis);
                addItem(info);
            }
        }
        allPropertiesChanged();
    }
	
	@Override
	public void writeTo(DataOutputStream dos) throws Exception {

        dos.writeByte(type);

        // A null or empty list writes only the count 0, which readFrom reads back as no items.
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        if (count == 0) {
            dos.writeInt(count);
        } else {
            count = items.size();
            dos.writeInt(count);
            for (int i = 0; i < count; i++) {
                ((PicStruct) items.get(i)).writeTo(dos);
            }
        }
    }
}
