/*
 * Holds the presence flag that subclasses check before they size or write their value.
 */
package com.tencent.mobileqq.pb;

public abstract class FlaggedField extends MicroField {
    private boolean hasFlag = false;

    public final void setHasFlag(boolean flag) {
        this.hasFlag = flag;
    }

    public final boolean has() {
        return this.hasFlag;
    }
}
