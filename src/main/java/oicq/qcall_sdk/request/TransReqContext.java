/*
 * Carries one transferred request across an Android Parcel: its payload, a state, a return code
 * and a sequence number. The state goes from 0 (new) to 1 (ready) to 2 (done) through the setters.
 */
package oicq.qcall_sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

public class TransReqContext implements Parcelable {
	public byte[] payload;
	public int state = 0;
	public int retCode = 0;
	public long seqNo = 0;

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public void setSeqNo(long seqNo) {
		this.seqNo = seqNo;
	}

	/**
	 * A null payload is stored as an empty array, so getPayload never returns null after this is
	 * called.
	 */
	public void setPayload(byte[] payload) {
		if (payload == null) {
			this.payload = new byte[0];
		} else {
			this.payload = payload;
		}
	}

	public byte[] getPayload() {
		return payload;
	}

	public boolean isDone() {
		return state == 2;
	}

	public void setDone() {
		state = 2;
	}

	public boolean isReady() {
		return state == 1;
	}

	public void setReady() {
		state = 1;
	}

	public TransReqContext() {
	}

	TransReqContext(Parcel src) {
		readFromParcel(src);
	}

	public int getRetCode() {
		return retCode;
	}

	public long getSeqNo() {
		return seqNo;
	}

	/**
	 * Rebuilds instances from a Parcel on the receiving side.
	 */
	public static final Parcelable.Creator CREATOR = new TransReqContextCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match readFromParcel exactly. A payload that was never set is
		// written as null and read back as null.
		dest.writeByteArray(payload);
		dest.writeInt(state);
		dest.writeInt(retCode);
		dest.writeLong(seqNo);
	}

	public void readFromParcel(Parcel src) {
		this.payload = src.createByteArray();
		this.state = src.readInt();
		this.retCode = src.readInt();
		this.seqNo = src.readLong();
	}
}
