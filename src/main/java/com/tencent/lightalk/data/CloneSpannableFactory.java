/*
 * Spannable factory that returns a clone of a LoginStore source unless LoginStore.cloneDisabled is
 * set, and otherwise, or when cloning throws, falls back to the default spannable.
 */
package com.tencent.lightalk.data;

import android.text.Spannable;

final class CloneSpannableFactory extends Spannable.Factory {
    @Override
    public Spannable newSpannable(CharSequence source) {

        if (!LoginStore.cloneDisabled) {
            if (source instanceof LoginStore) {
                try {

                    return (LoginStore) ((LoginStore) source).clone();

                } catch (CloneNotSupportedException e) {
                    // ignore

                }
            }
        }

        return super.newSpannable(source);
    }
}
