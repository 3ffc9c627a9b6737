/*
 * Data manager that leaves its root map to subclasses. On stop, it hands each root key and value
 * to the shared QCallDataCenter instance.
 */
package com.tencent.datasync;

import java.util.Map;

public abstract class RestorableDataManager extends AbstractDataManager {

    /**
     * On stop, copies every root entry into QCallDataCenter.getInstance().
     */
    @Override
    public void stop() {
        Map<String, Syncable> map = getRootMap();
        for (String key : map.keySet()) {
            QCallDataCenter.getInstance().putData(key, map.get(key));
        }
    }
    
    protected abstract Map<String, Syncable> getRootMap();

}
