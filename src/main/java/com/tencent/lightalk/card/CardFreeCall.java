package com.tencent.lightalk.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The invitation text the server gives for inviting a friend to free calls: a short digest and
 * the full content. Parcelled as the digest, then the content.
 */
public class CardFreeCall implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FreeCallParcelCreator();

    public String mInviteDigest;
    public String mInviteContent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInviteDigest);
        dest.writeString(mInviteContent);
    }
}
