/*
 * Rebuilds a refresh context from a parcel, reading each field in the exact order and type that
 * the context's writeToParcel writes them; a shifted read would give every later field the wrong
 * value.
 */
package com.tencent.lightalk.app.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a MessageFacade.RefreshMessageContext in the order its writeToParcel writes it.
 */
final class RefreshMessageContextCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        MessageFacade.RefreshMessageContext c = new MessageFacade.RefreshMessageContext();
        c.refreshType = in.readInt();
        // The flags travel as boxed values through readValue, so a flag written as null comes back
        // as null.
        c.isComplete = (Boolean) in.readValue(Boolean.class.getClassLoader());
        c.isSuccess = (Boolean) in.readValue(Boolean.class.getClassLoader());
        c.retryIndex = in.readInt();
        c.uin = in.readString();
        c.requestTime = in.readLong();
        c.uinType = in.readInt();
        c.count = in.readInt();
        c.needNotify = (Boolean) in.readValue(Boolean.class.getClassLoader());
        c.needAutoNavigateTop = (Boolean) in.readValue(Boolean.class.getClassLoader());
        c.needCache = (Boolean) in.readValue(Boolean.class.getClassLoader());
        c.nextKey = in.readString();
        c.pageKey = in.readString();
        c.token = in.readString();
        // The list's elements are resolved with the context class's loader.
        c.msgList = in.readArrayList(MessageFacade.RefreshMessageContext.class.getClassLoader());
        c.lastSeq = in.readLong();
        c.lastMsgTime = in.readLong();
        return c;
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed, so the result can be cast to a RefreshMessageContext array.
        return new MessageFacade.RefreshMessageContext[size];
    }
}
