package com.tencent.lightalk.persistence;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the entity managers of one database.
 */
public abstract class EntityManagerFactory {

    protected final String name;
    private final Map<String, AccountEntityManager> accountManagers = new HashMap<String, AccountEntityManager>();

    public EntityManagerFactory(String dbName) {
        this.name = dbName;
    }

    public abstract EntityManager getEntityManager(String dbName);

    public EntityManager createEntityManager() {
        return getEntityManager(name);
    }

    /**
     * Opens the database now, so that its upgrade runs before the first use.
     */
    public void init() {
        createEntityManager().getDatabase();
    }

    public synchronized AccountEntityManager getAccountEntityManager(String uin) {
        AccountEntityManager m = accountManagers.get(uin);
        if (m == null) {
            m = new AccountEntityManager(this, uin);
            accountManagers.put(uin, m);
        }
        return m;
    }
}
