/*
 * Entry point of a greenDAO database with eight entity tables. It registers each DAO class
 * together with the schema version, so sessions can build DAOs from the stored configs, and it
 * offers static helpers that create or drop every table. OpenHelper creates all tables when the
 * database file is first made. DevOpenHelper handles a version upgrade by dropping and recreating
 * all tables, which loses their rows. newDevSession ties these together: it opens a writable
 * database through DevOpenHelper and returns a session over it.
 */
package com.book.assistant.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.book.assistant.bean.base.PriceInfoBeanDao;
import com.book.assistant.bean.base.UserInfoDao;
import com.book.assistant.bean.base.YunInfoDao;
import com.book.assistant.bean.tools.PhotoInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The schema version
     */
    public static final int SCHEMA_VERSION = 7;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails on a table that already exists, so onCreate
        // passes false only for a new database file; these eight calls must stay in step with the
        // drops below and with the registrations in the constructor.
        HomeServiceBeanDao.createTable(db, ifNotExists);
        ItemLabelBeanDao.createTable(db, ifNotExists);
        ServiceInfoBeanDao.createTable(db, ifNotExists);
        StyleInfoBeanDao.createTable(db, ifNotExists);
        PriceInfoBeanDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        YunInfoDao.createTable(db, ifNotExists);
        PhotoInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true, as onUpgrade does, makes each drop DROP TABLE IF EXISTS, so a
        // table that the old schema never had does not stop the upgrade.
        HomeServiceBeanDao.dropTable(db, ifExists);
        ItemLabelBeanDao.dropTable(db, ifExists);
        ServiceInfoBeanDao.dropTable(db, ifExists);
        StyleInfoBeanDao.dropTable(db, ifExists);
        PriceInfoBeanDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        YunInfoDao.dropTable(db, ifExists);
        PhotoInfoDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database runs onCreate or onUpgrade first, so when the stored
        // version is older than SCHEMA_VERSION the tables are wiped before the session is
        // returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase sqliteDatabase) {
        this(new StandardDatabase(sqliteDatabase));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration records a DaoConfig in daoConfigMap, and DaoSession clones its configs
        // from that map by class, so a DAO missing here makes the session constructor fail.
        registerDaoClass(HomeServiceBeanDao.class);
        registerDaoClass(ItemLabelBeanDao.class);
        registerDaoClass(ServiceInfoBeanDao.class);
        registerDaoClass(StyleInfoBeanDao.class);
        registerDaoClass(PriceInfoBeanDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(YunInfoDao.class);
        registerDaoClass(PhotoInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so within one session, loading the
        // same key twice returns the cached entity instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
