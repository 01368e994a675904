/*
 * Maps StyleInfoBean to a six-column greenDAO table that has no key. Properties names the columns,
 * createTable and dropTable manage the table, bindValues writes an entity's strings into a
 * statement, and readEntity fills an entity from a cursor row. All four share the column order 0
 * to 5, so a column that is added or moved must change in each of them together. The key methods
 * return null or false because no column identifies a row.
 */
package com.book.assistant.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STYLE_INFO_BEAN", with no primary key.
 */
public class StyleInfoBeanDao extends AbstractDao<StyleInfoBean, Void> {

    public static final String TABLENAME = "STYLE_INFO_BEAN";

    /**
     * Properties of entity StyleInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that readEntity adds to its offset and that bindValues
         * turns into bind index ordinal plus one; false marks the column as not a key.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(1, String.class, "desc", false, "DESC");
        public final static Property Cover_url = new Property(2, String.class, "cover_url", false, "COVER_URL");
        public final static Property Card_bg_url = new Property(3, String.class, "card_bg_url", false, "CARD_BG_URL");
        public final static Property Job_bg_url = new Property(4, String.class, "job_bg_url", false, "JOB_BG_URL");
        public final static Property Font_color = new Property(5, String.class, "font_color", false, "FONT_COLOR");
    }

    public StyleInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public StyleInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds on a database that already holds the
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STYLE_INFO_BEAN\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"DESC\" TEXT," + // 1: desc
                "\"COVER_URL\" TEXT," + // 2: cover_url
                "\"CARD_BG_URL\" TEXT," + // 3: card_bg_url
                "\"JOB_BG_URL\" TEXT," + // 4: job_bg_url
                "\"FONT_COLOR\" TEXT);"); // 5: font_color
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STYLE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StyleInfoBean entity) {
        // Clearing first matters because null values are skipped below; without it, a reused
        // statement would keep the previous entity's string in that slot instead of NULL.
        stmt.clearBindings();
        String[] values = {entity.getTitle(), entity.getDesc(), entity.getCover_url(),
                entity.getCard_bg_url(), entity.getJob_bg_url(), entity.getFont_color()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // SQLite bind indices start at 1, so the title at i = 0 binds to 1 and the font
                // colour at i = 5 binds to 6.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, StyleInfoBean entity) {
        // This overload binds the same way as the DatabaseStatement one above; both value lists
        // must keep the same order.
        stmt.clearBindings();
        String[] values = {entity.getTitle(), entity.getDesc(), entity.getCover_url(),
                entity.getCard_bg_url(), entity.getJob_bg_url(), entity.getFont_color()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is never a key to read.
        return null;
    }

    @Override
    public StyleInfoBean readEntity(Cursor cursor, int offset) {
        StyleInfoBean entity = new StyleInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StyleInfoBean entity, int offset) {
        // The offset lets the entity start partway along a wider cursor row; each column reads as
        // null where SQL holds NULL, so nulls round-trip unchanged.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCard_bg_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJob_bg_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFont_color(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public final Void updateKeyAfterInsert(StyleInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(StyleInfoBean entity) {
        return null;
    }

    /**
     * Returns false for every entity, since nothing identifies a row.
     */
    @Override
    public boolean hasKey(StyleInfoBean entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
