/*
 * Parcelable creator for TransReqContext: the untyped createFromParcel and newArray forward to
 * typed helpers that build a context from the Parcel or an empty array of the given size.
 */
package oicq.qcall_sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

final class TransReqContextCreator implements Parcelable.Creator
{
	public TransReqContext createTransReqContext(Parcel parcel)
	{
		return new TransReqContext(parcel);
	}

	public TransReqContext[] newTransReqContextArray(int size)
	{
		return new TransReqContext[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return createTransReqContext(parcel);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newTransReqContextArray(size);
	}
}
