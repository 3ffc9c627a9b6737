package com.tencent.lightalk.datasync;

import android.os.Parcelable;

/**
 * An element in a {@link SyncableList}, this element can be sync among processes.
 *
 */
public interface Element extends Parcelable {

	/**
	 * Returns the key of this Element.
	 * @return key of this Element
	 */
	public String getKey();

	/**
	 * Copy variables from source to this Element.
	 * @param source data source to be copy from
	 */
	public void copyFrom(Object source);

}
