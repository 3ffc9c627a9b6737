package unnamed;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.Element;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.persistence.BaseEntity;

/**
 * Writes the changes of a synchronised list (or group list) of entities to the database through
 * ContactStore: added elements are stored (replacing the row with the same key), removed ones
 * deleted, changed ones updated. Clearing a list (on reset) leaves the rows alone.
 */
public class CacheBase implements CacheHolder {

    protected final QCallApplication app;

    public CacheBase(QCallApplication app) {
        this.app = app;
    }

    /**
     * The entity to write for a change of the root named key, or null to write nothing. The base
     * writes every entity as it is.
     */
    protected BaseEntity filterEntity(String key, BaseEntity entity) {
        return entity;
    }

    @Override
    public void handleDataChange(DataChangeEvent event) {
        Element[] elements = event.getElements();
        if (elements == null) {
            return;
        }
        int action;
        switch (event.getType()) {
            case DataChangeEvent.TYPE_LIST_ADD:
            case DataChangeEvent.TYPE_LIST_ADD_OR_UPDATE:
            case DataChangeEvent.TYPE_CHILD_ADD:
            case DataChangeEvent.TYPE_CHILD_ADD_OR_UPDATE:
                action = ContactStore.ACTION_INSERT;
                break;
            case DataChangeEvent.TYPE_LIST_REMOVE:
            case DataChangeEvent.TYPE_CHILD_REMOVE:
                action = ContactStore.ACTION_DELETE;
                break;
            case DataChangeEvent.TYPE_LIST_ELEMENT_CHANGED:
            case DataChangeEvent.TYPE_GROUP_LIST_ELEMENT_CHANGED:
                action = ContactStore.ACTION_UPDATE;
                break;
            default:
                return;
        }
        Syncable source = event.getSource();
        String key = source != null ? source.getName() : null;
        ContactStore store = (ContactStore)app.getAppController().getManager(3);
        for (Element element : elements) {
            if (!(element instanceof BaseEntity)) {
                continue;
            }
            BaseEntity entity = filterEntity(key, (BaseEntity) element);
            if (entity != null) {
                store.submitEntityAction(app.getAccountId(), 0, entity.getTableName(), entity, action, null);
            }
        }
    }

    /**
     * Stores the secret chat key exchanges and keys.
     */
    public static class SecretDataProvider extends CacheBase {

        public SecretDataProvider(QCallApplication app) {
            super(app);
        }
    }
}
