/*
 * Lazily created singleton that keeps the application Context and a default database
 * configuration, and hands out DbManager instances from DbManagerImpl. initOrm stores the Context
 * and creates the instance; until it runs, getContext returns null. The default configuration logs
 * each created table's name and enables write-ahead logging on open. sample runs one pass of saves
 * and queries on Parent and Child.
 */
package com.android.common.db.orm;

import android.content.Context;

import com.android.common.db.orm.eg.Child;
import com.android.common.db.orm.eg.Parent;
import com.android.common.db.orm.table.EntityObj;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 初始化orm的工具
 */
public class DBHelper {
    public static final String DB_NAME = "common.db";

    /**
     * The upgrade listener below is empty, so raising this runs no migration code here.
     */
    public static final int DB_VERSION = 1;

    private final DbManager.DaoConfig defDaoConfig = new DbManager.DaoConfig()
            .setDbName(DB_NAME)
            .setDbVersion(DB_VERSION)
            .setTableCreateListener((db, table) -> Logger.d((Object) table.getName()))
            .setDbOpenListener(db -> {
                // 开启WAL
                db.getDatabase().enableWriteAheadLogging();
            })
            .setDbUpgradeListener((db, oldVersion, newVersion) -> {
            });

    private static Context context;

    private DBHelper() {
    }

    private static DBHelper dbHelper;

    /**
     * 先执行初始化后 再继续操作
     */
    public static void initOrm(Context mContext) {
        context = mContext;
        getInstance();
    }

    /**
     * 获取dbhelper单例
     */
    public synchronized static DBHelper getInstance() {
        // Synchronizing on the class makes the check and creation atomic, so concurrent callers
        // share one instance.
        if (null == dbHelper) {
            dbHelper = new DBHelper();
        }
        return dbHelper;
    }

    public static Context getContext() {
        return context;
    }

    public DbManager.DaoConfig getDaoConfig() {
        return defDaoConfig;
    }

    public DbManager getDb() {
        return getDb(defDaoConfig);
    }

    /**
     * 获取对应的Dbmanager, 配置为空时使用默认配置
     */
    public DbManager getDb(DbManager.DaoConfig mConfig) {
        // A null config falls back to the default, so getDb(null) and getDb() use the same
        // configuration.
        if (null == mConfig) {
            return DbManagerImpl.getInstance(getDaoConfig());
        } else {
            return DbManagerImpl.getInstance(mConfig);
        }
    }

    /**
     * orm简单的使用方式
     */
    public static void sample() {
        // A separate config with the same name and version but no table logging; it is built anew
        // on each call.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setTableCreateListener((db, table) -> {
                })
                .setDbOpenListener(db -> {
                    // 开启WAL
                    db.getDatabase().enableWriteAheadLogging();
                })
                .setDbUpgradeListener((db, oldVersion, newVersion) -> {
                });

        // just(0) emits once synchronously, so the database work runs on the caller's thread;
        // errors go to Logger.d.
        Observable.just(0)
                .subscribe(integer -> {//onNext
                    String msgChanged = "";
                    DbManager mDemoDbManager = DBHelper.getInstance().getDb(daoConfig);
                    //创建一个子一个对象
                    Child child = new Child();
                    child.setName("child's name");
                    Parent parent;
                    //查出id为1、3、6中的第一个Parent
                    parent = mDemoDbManager.selector(EntityObj.createObj(Parent.class)).where("id", "in",new int[]{1,3,6}).findFirst();
                    if (parent != null) {
                        // The child gets a parent id only when such a row was found.
                        child.setParentId(parent.getId());
                        msgChanged += "first parent:" + parent + "\n";
                    }

                    //保存父对象
                    parent = new Parent();
                    parent.name = "测试" + System.currentTimeMillis();
                    parent.setAdmin(true);
                    parent.setEmail("user1@example.com");
                    parent.setTime(new Date());
                    parent.setDate(new java.sql.Date(new Date().getTime()));
                    // The new parent is saved before the child, but the child's parentId came from
                    // the queried parent.
                    mDemoDbManager.saveBindingId(EntityObj.createObj(parent));

                    //保存子对象
                    mDemoDbManager.saveBindingId(EntityObj.createObj(child));

                    //查询所有的子对象
                    List<Child> children = mDemoDbManager.selector(EntityObj.createObj(Child.class)).findAll();
                    msgChanged += "children size:" + children.size() + "\n";
                    if (children.size() > 0) {
                        msgChanged += "last children:" + children.get(children.size() - 1) + "\n";
                    }

                    //只是演示条件 可以去除
                    Calendar dateTime = Calendar.getInstance();
                    // The cutoff is now minus one day plus three hours, so 21 hours ago: at 12:00
                    // today it is 15:00 yesterday.
                    dateTime.add(Calendar.DATE, -1);
                    dateTime.add(Calendar.HOUR, 3);
                    // At most 10 parents with id below 54 and time after the cutoff, ordered by
                    // id.
                    List<Parent> parents = mDemoDbManager.selector(EntityObj.createObj(Parent.class))
                            .where("id", "<", 54).and("time", ">", dateTime.getTime())
                            .orderBy("id")
                            .limit(10)
                            .findAll();
                    msgChanged += "find parent size:" + parents.size() + "\n";
                    if (parents.size() > 0) {
                        msgChanged += "last parent:" + parents.get(parents.size() - 1) + "\n";
                    }

                    // These changes come after the save, and no later save call follows in this
                    // method.
                    parent.name = "haha123";
                    parent.setEmail("user2@example.com");

                }, Logger::d);//onError
    }


}
