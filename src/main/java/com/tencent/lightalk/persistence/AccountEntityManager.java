package com.tencent.lightalk.persistence;

/**
 * The entity managers of one account's database.
 */
public class AccountEntityManager {

    private final EntityManagerFactory factory;
    private final String uin;

    AccountEntityManager(EntityManagerFactory factory, String uin) {
        this.factory = factory;
        this.uin = uin;
    }

    public String getUin() {
        return uin;
    }

    public EntityManager getEntityManager() {
        return factory.getEntityManager(uin);
    }

    /**
     * The manager for reads made beside the main one (e.g. message history); SQLite serialises
     * them on the same database.
     */
    public EntityManager getSecondaryEntityManager() {
        return factory.getEntityManager(uin);
    }
}
