package com.tencent.lightalk.app;

/**
 * A manager of the runtime that holds state of the signed-in account; the runtime destroys it
 * when the account signs out.
 */
public interface Manager {
    void onDestroy();
}
