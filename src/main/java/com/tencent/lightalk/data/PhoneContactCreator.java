/*
 * Rebuilds PhoneContact objects from a Parcel for Android's Parcelable machinery. createFromParcel
 * and newArray delegate to typed helpers, and readFromParcel reads every field in one fixed order.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneContactCreator implements Parcelable.Creator {
    PhoneContactCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

      /**
       * Parcel values are positional, so this read order must match the order the contact's fields
       * were written. Moving or dropping one read shifts every later field.
       */
      public PhoneContact readFromParcel(Parcel parcel) {
        PhoneContact contact = new PhoneContact();
        contact.mobileNo = parcel.readString();
        contact.uin = parcel.readString();
        contact.name = parcel.readString();
        contact.contactID = parcel.readInt();
        contact.pinyinAll = parcel.readString();
        contact.pinyinInitial = parcel.readString();
        contact.lastScanTime = parcel.readLong();
        // The flag is read as a boxed value with Boolean's class loader, not as a primitive.
        contact.isUploaded = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        contact.faceText = parcel.readString();
        // A stored int of 0 means false; any other value means true.
        contact.hasPhoto = parcel.readInt() != 0;
        contact.freeStatus = parcel.readInt();
        contact.qq_freeStatus = parcel.readInt();
        contact.nameNum = parcel.readString();
        contact.nameAllPinNum = parcel.readString();
        contact.nameHeadPinNum = parcel.readString();
        contact.md5 = parcel.readString();
        contact.fomateMobileNo = parcel.readString();
        return contact;
    }

    public PhoneContact[] createArray(int size) {
        return new PhoneContact[size];
    }

}
