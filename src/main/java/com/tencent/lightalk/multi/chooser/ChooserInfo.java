/*
 * Holds the contact data the picker returns: uin, phone, name, uinType, phoneType and check state.
 * It can be passed through Parcels between components. setPhone keeps phoneType in line with
 * whether the number is valid, and copy and clone produce independent field-by-field copies.
 */
package com.tencent.lightalk.multi.chooser;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tencent.lightalk.utils.PhoneUtils;

/**
 * 联系人列表选择器返回的联系人信息
 * 
 */
public class ChooserInfo implements Parcelable {
    /**
     * 类型 手机本地通讯录
     */
    public static final int TYPE_CONTACT = 0;

    /**
     * 类型 手机通话记录
     */
    public static final int TYPE_RECENT = 1;

    /**
     * 类型 搜索出的记录
     */
    public static final int TYPE_SEARCH = 2;

    /**
     * 类型 其他
     */
    public static final int TYPE_OTHER = 3;
    
    public String uin;
    
    private String phone;
    
    public String name;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a new object through copy, so CloneNotSupportedException is never thrown.
        return copy();
    }

    /**
     * 类型
     */
    public int uinType;
    
    /**
     * 0:本地 1:服务器
     */
    public int phoneType;
    
    /**
     * 未选中: {@link CheckedContactItem#UN_CHECKED} 已选中
     * {@link CheckedContactItem#IS_CHECKED} 不能选中
     * {@link CheckedContactItem#CANT_CHECKED}
     */
    public int checkedState = CheckedContactItem.UN_CHECKED;
    
    /**
     * All fields are immutable strings or ints, so this field-by-field copy shares no mutable
     * state with the original.
     */
    public ChooserInfo copy() {
        ChooserInfo info = new ChooserInfo();
        info.uin = uin;
        info.phone = phone;
        info.name = name;
        info.uinType = uinType;
        info.phoneType = phoneType;
        info.checkedState = checkedState;
        return info;
    }
    
    public ChooserInfo() {
        
    }
    
    /**
     * Fields must be read in the same order writeToParcel writes them: three strings, then
     * uinType, phoneType and checkedState. phoneType is read as stored, not recomputed from the
     * phone.
     */
    public ChooserInfo(Parcel in) {
        try {
            uin = in.readString();
            phone = in.readString();
            name = in.readString();
            uinType = in.readInt();
            phoneType = in.readInt();
            checkedState = in.readInt();
        } catch (RuntimeException re) {
            Log.d("ChooserInfo", "writeToParcel RuntimeException", re);
            throw re;
        }
    }
    
    /**
     * Example: a number that PhoneUtils accepts gives phoneType 0, while null or an invalid number
     * gives 1.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        if (PhoneUtils.isValidPhoneNumber(phone)) {
            phoneType = 0;
        } else {
            phoneType = 1;
        }
    }
    
    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return "uin:" + uin + "\t phone:" + phone + "\t name:" + name + "\t state:" + checkedState
                + "\t type:" + uinType + "\t phoneType:" + phoneType;
    }

    /**
     * Android finds a Parcelable's factory through this static CREATOR field by name when it
     * unparcels.
     */
    public static final Creator CREATOR = new ChooserInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor; reordering either side
        // would load fields into the wrong places. Failures are logged and then rethrown.
        try {
            dest.writeString(uin);
            dest.writeString(phone);
            dest.writeString(name);
            dest.writeInt(uinType);
            dest.writeInt(phoneType);
            dest.writeInt(checkedState);
        } catch (RuntimeException re) {
            Log.d("ChooserInfo", "writeToParcel RuntimeException", re);
            throw re;
        }
    }
}
