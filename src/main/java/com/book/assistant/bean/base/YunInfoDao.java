/*
 * Maps YunInfo entities to the YUN_INFO SQLite table for greenDAO. Properties lists the four
 * columns with their ordinals, createTable and dropTable issue the DDL, bindValues writes an
 * entity into a prepared statement, and readEntity rebuilds one from a cursor row. The key is the
 * text column ACCID rather than a numeric row id, so getKey, hasKey and updateKeyAfterInsert take
 * it from the entity. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets
 * all share the same column order, so changing one without the others misplaces data.
 */
package com.book.assistant.bean.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.book.assistant.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YUN_INFO", keyed on the IM account (accid).
 */
public class YunInfoDao extends AbstractDao<YunInfo, String> {

    public static final String TABLENAME = "YUN_INFO";

    /**
     * Properties of entity YunInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true makes accid the entity key. The property at
         * ordinal n is bound at statement index n+1 and read at cursor offset+n.
         */
        public final static Property Accid = new Property(0, String.class, "accid", true, "ACCID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NeteaseToken = new Property(3, String.class, "neteaseToken", false, "NETEASE_TOKEN");
    }

    public YunInfoDao(DaoConfig config) {
        super(config);
    }

    public YunInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID is NOT NULL while NAME and NETEASE_TOKEN allow NULL, which matches the binds: uid is
        // always bound, the strings only when non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"YUN_INFO\" (" + //
                "\"ACCID\" TEXT PRIMARY KEY NOT NULL ," + // 0: accid
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NAME\" TEXT," + // 2: name
                "\"NETEASE_TOKEN\" TEXT);"); // 3: neteaseToken
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YUN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, YunInfo entity) {
        // Clearing first makes every column left unbound below go in as NULL. Otherwise a value
        // bound for an earlier entity on the same statement would be written again.
        stmt.clearBindings();

        String accid = entity.getAccid();
        if (accid != null) {
            stmt.bindString(1, accid);
        }
        stmt.bindLong(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String neteaseToken = entity.getNeteaseToken();
        if (neteaseToken != null) {
            stmt.bindString(4, neteaseToken);
        }
    }

    /**
     * Binds the same way as the DatabaseStatement overload but on the platform statement type, so
     * the two must be kept identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, YunInfo entity) {
        stmt.clearBindings();

        String accid = entity.getAccid();
        if (accid != null) {
            stmt.bindString(1, accid);
        }
        stmt.bindLong(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String neteaseToken = entity.getNeteaseToken();
        if (neteaseToken != null) {
            stmt.bindString(4, neteaseToken);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public YunInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so the same layout works when the
        // entity's columns start later in the cursor. For example, offset 2 reads accid from
        // column 2 and uid from column 3.
        YunInfo entity = new YunInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accid
                cursor.getLong(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // neteaseToken
        );
        return entity;
    }

    /**
     * Fills an existing entity in place, using the same column mapping as the constructor form
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, YunInfo entity, int offset) {
        entity.setAccid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNeteaseToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public final String updateKeyAfterInsert(YunInfo entity, long rowId) {
        // The SQLite row id is ignored because the key is the text accid, which the entity already
        // carries.
        return entity.getAccid();
    }

    @Override
    public String getKey(YunInfo entity) {
        if (entity != null) {
            return entity.getAccid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YunInfo entity) {
        // An entity whose accid is null counts as having no key.
        return entity.getAccid() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
