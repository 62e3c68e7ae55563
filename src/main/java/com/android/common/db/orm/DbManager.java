/*
 * Declares the database contract and its settings. saveBindingId stores an entity given through
 * EntityObj, and selector starts a query for the same kind of wrapper. DaoConfig is a fluent
 * holder whose setters return itself. It carries the file name, the schema version, and three
 * callbacks for open, version change and table creation.
 */
package com.android.common.db.orm;

import android.database.sqlite.SQLiteDatabase;

import com.android.common.db.orm.table.EntityObj;
import com.android.common.db.orm.table.TableEntity;

/**
 * 数据库操作：按实体类建表、保存对象、条件查询
 */
public interface DbManager {

    DaoConfig getDaoConfig();

    SQLiteDatabase getDatabase();

    /**
     * 插入对象；主键为 0 或 null 时把自增得到的 id 写回对象
     *
     * @return 是否插入成功
     */
    <T> boolean saveBindingId(EntityObj<T> entityObj);

    <T> Selector<T> selector(EntityObj<T> entityObj);

    /**
     * DbManagerImpl calls this after the version check, each time it constructs an instance.
     */
    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    /**
     * 数据库配置：文件名、版本、打开/升级/建表回调
     */
    class DaoConfig {
        /**
         * Defaults apply when a setter is never called: file common.db, version 1.
         */
        private String dbName = "common.db";
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;
        private TableCreateListener tableCreateListener;

        public DaoConfig setDbName(String dbName) {
            // A null or empty name is ignored and the previous name kept.
            if (dbName != null && dbName.length() > 0) this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            // Any int is stored as given. DbManagerImpl compares it with the file's stored version
            // on open and calls the upgrade listener on any difference, unless the file is new.
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener listener) {
            this.dbOpenListener = listener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener listener) {
            this.dbUpgradeListener = listener;
            return this;
        }

        public DaoConfig setTableCreateListener(TableCreateListener listener) {
            this.tableCreateListener = listener;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public TableCreateListener getTableCreateListener() {
            return tableCreateListener;
        }
    }
}
