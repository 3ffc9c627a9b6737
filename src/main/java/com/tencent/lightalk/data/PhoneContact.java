/*
 * Stored record of one address-book phone number: a name with its pinyin and numeric search forms,
 * a linked uin, an upload flag and a scan time. Rows are unique on mobileNo plus contactID, with
 * conflicts ignored, and the table is named after the class. faceText is rebuilt from name after
 * every read. Equality and hashing depend only on name and mobileNo.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.ConflictClause;
import com.tencent.lightalk.persistence.Ignored;
import com.tencent.lightalk.persistence.TableConfig;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.qphone.base.util.AccountUtil;

/**
 * An insert whose mobileNo and contactID pair already exists is dropped under the IGNORE conflict
 * rule instead of failing or replacing the row.
 */
@TableConfig(uniqueColumns = "mobileNo,contactID", conflict = ConflictClause.IGNORE)
public class PhoneContact extends BaseEntity implements Parcelable, Cloneable {

    public String mobileNo;

    public String pinyinAll;

    public String pinyinInitial;

    public String uin;
    public String name;

    public int contactID;

    public String md5;

    public long lastScanTime;

    public boolean isUploaded = false;

    @Ignored
    public String faceText;

    @Ignored
    public boolean hasPhoto = false;

    @Ignored
    public int freeStatus;

    @Ignored
    public int qq_freeStatus;

    public String nameNum;

    public String nameAllPinNum;

    public String nameHeadPinNum;

    public String fomateMobileNo;

    @Override
    public String getTableName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Shallow copy; if cloning throws, this same instance is returned, so callers cannot count on
     * getting a distinct object.
     */
    @Override
    public Object clone() {
        Object contact = this;
        try {
            contact = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return contact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(mobileNo);
            dest.writeString(uin);
            dest.writeString(name);
            dest.writeInt(contactID);
            dest.writeString(pinyinAll);
            dest.writeString(pinyinInitial);
            dest.writeLong(lastScanTime);
            dest.writeValue(isUploaded);
            dest.writeString(faceText);
            dest.writeInt(hasPhoto ? 1 : 0);
            dest.writeInt(freeStatus);
            dest.writeInt(qq_freeStatus);
            dest.writeString(nameNum);
            dest.writeString(nameAllPinNum);
            dest.writeString(nameHeadPinNum);
            dest.writeString(md5);
            dest.writeString(fomateMobileNo);
        } catch (RuntimeException e) {
        }
    }

    public static final Parcelable.Creator CREATOR = new PhoneContactCreator();

    /**
     * Uses none of this contact's fields and returns whatever QCallUtils.getCallType gives for 0
     * and false.
     */
    public int getFreeType() {
        return QCallUtils.getCallType(0, false);
    }

    /**
     * Recomputes faceText from name every time the entity is loaded.
     */
    @Override
    protected void postRead() {
        faceText = PhoneUtils.getFaceText(name);
    }

    /**
     * True when uin is non-empty and not "0"; null, "" and "0" all count as no linked account.
     */
    public boolean isBindQCall() {
        if (!"0".equals(uin) && !TextUtils.isEmpty(uin)) {
            return true;
        }
        return false;
    }

    /**
     * uin and name are masked before output, while the phone numbers and md5 are printed as they
     * are.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[ qid=").append(AccountUtil.maskUin(uin));
        builder.append(",name=").append(StringUtils.maskText(name));
        builder.append(",phoneNum=").append(mobileNo);
        builder.append(",formatePhoneNum=").append(fomateMobileNo);
        builder.append(",md5=").append(md5);
        builder.append(",nameNum=").append(nameNum);
        builder.append(",nameAllPinNum=").append(nameAllPinNum);
        builder.append(",nameHeadPinNum=").append(nameHeadPinNum);
        builder.append(",isUpload=").append(isUploaded);
        builder.append(" ] ");
        return builder.toString();
    }


    /**
     * Two contacts are equal when both name and mobileNo match, and these fields must be non-null
     * on this object; hashCode uses the same two fields, so equal contacts get equal hashes.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        if (!(obj instanceof PhoneContact)){
            return false;
        }
         PhoneContact o = (PhoneContact) obj;
        if (!this.name.equals(o.name)){
            return false;
        }
        if (!this.mobileNo.equals(o.mobileNo)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 29 * this.name.hashCode() + this.mobileNo.hashCode();
    }
}
