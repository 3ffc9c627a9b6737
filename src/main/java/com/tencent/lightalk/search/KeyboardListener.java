/*
 * A single state-change callback plus four int state codes, numbered 1 through 4.
 */
package com.tencent.lightalk.search;

public interface KeyboardListener {

    public final static int STATE_NORMAL = 1;
    public final static int STATE_SELECTED = 2;
    public final static int STATE_EDITING = 3;
    public final static int STATE_DISABLED = 4;

    public abstract void onStateChanged(int state);
}
