/*
 * Maps PriceInfoBean objects to and from a three-column SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes time_limit, min and
 * max into statement parameters 1 to 3, and readEntity reads them back from cursor columns offset,
 * offset+1 and offset+2. The entity has no key, so every key hook returns null or false. The
 * column order in Properties, the CREATE statement, the bindings and the reads must stay aligned.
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

public class PriceInfoBeanDao extends AbstractDao<PriceInfoBean, Void> {

    public static final String TABLENAME = "PRICE_INFO_BEAN";

    /**
     * Each Property ordinal (0 to 2) equals the cursor offset used in readEntity and is one less
     * than the bind index used in bindValues.
     */
    public static class Properties {
        public final static Property Time_limit = new Property(0, int.class, "time_limit", false, "TIME_LIMIT");
        public final static Property Min = new Property(1, int.class, "min", false, "MIN");
        public final static Property Max = new Property(2, int.class, "max", false, "MAX");
    }

    public PriceInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public PriceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "PRICE_INFO_BEAN" (...), so calling it again on an existing table is not an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No primary key column is declared. Every column is NOT NULL, which fits the primitive
        // int fields, since they can never hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_INFO_BEAN\" (" +
                "\"TIME_LIMIT\" INTEGER NOT NULL ," +
                "\"MIN\" INTEGER NOT NULL ," +
                "\"MAX\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PriceInfoBean entity) {
        // Clearing first drops values left from an earlier use of the same statement before the
        // three parameters are bound.
        stmt.clearBindings();

        // Bind indexes are 1-based, so time_limit goes to parameter 1 although it is read from
        // cursor offset 0.
        stmt.bindLong(1, entity.getTime_limit());
        stmt.bindLong(2, entity.getMin());
        stmt.bindLong(3, entity.getMax());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PriceInfoBean entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getTime_limit());
        stmt.bindLong(2, entity.getMin());
        stmt.bindLong(3, entity.getMax());
    }

    /**
     * The key type is Void and the table has no key column, so there is nothing to read and null
     * is returned.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public PriceInfoBean readEntity(Cursor cursor, int offset) {
        PriceInfoBean entity = new PriceInfoBean( //
            cursor.getInt(offset + 0), // time_limit
            cursor.getInt(offset + 1), // min
            cursor.getInt(offset + 2) // max
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PriceInfoBean entity, int offset) {
        entity.setTime_limit(cursor.getInt(offset + 0));
        entity.setMin(cursor.getInt(offset + 1));
        entity.setMax(cursor.getInt(offset + 2));
    }

    @Override
    public final Void updateKeyAfterInsert(PriceInfoBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(PriceInfoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(PriceInfoBean entity) {
        // Since there is no key column, no entity is ever reported as having a key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
