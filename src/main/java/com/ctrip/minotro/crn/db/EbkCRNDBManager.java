/*
 * Starts the one-time copy of the bundled common database by building a DB_Common handler for
 * ctrip_common.db and calling upgradeDatabase on it. The success result is discarded.
 */
package com.ctrip.minotro.crn.db;

import android.content.Context;

import ctrip.business.orm.DbManage;

public class EbkCRNDBManager {
    public static void doDatabaseUpgrade(Context context) {
        EbkCRNCommonDataBaseHandler dbHandler = new EbkCRNCommonDataBaseHandler(DbManage.DBType.DB_Common, "ctrip_common.db");
        dbHandler.upgradeDatabase(context);
    }
}
