// Stand-in for the analytics SDK's store state (com.ctrip.ubt.mobilev2.store.DBManagerHelper): whether the message store is full.
package com.ctrip.ubt.mobilev2.store;

public class DBManagerHelper {
    private static final DBManagerHelper INSTANCE = new DBManagerHelper();

    public static DBManagerHelper getInstance() {
        return INSTANCE;
    }

    public boolean getDBIsFull() {
        return DBManager.size() >= DBManager.MAX_MESSAGES;
    }
}
