/*
 * Storage contract for saving one PageData and for loading the list of pages stored for a pid.
 */
package com.tencent.datasync;

import java.util.List;

public interface PageStore {

    public abstract void savePage(PageData page);

    public abstract List loadPages(int pid);

}
