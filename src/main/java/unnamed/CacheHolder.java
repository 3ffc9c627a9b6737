package unnamed;

import com.tencent.datasync.DataChangeEvent;

/**
 * Keeps the database in step with a synchronised root: a data manager hands it each change of the
 * root it serves.
 */
public interface CacheHolder {

    void handleDataChange(DataChangeEvent event);
}
