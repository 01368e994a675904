/*
 * Maps PhotoInfo to the PHOTO_INFO table for greenDAO. Properties holds the eight columns by
 * ordinal, createTable and dropTable issue the DDL, bindValues writes an entity into a statement,
 * and the readEntity forms rebuild one from a cursor row. The key is the primitive id in the _id
 * column, declared INTEGER PRIMARY KEY so SQLite uses it as the row id. Properties, the CREATE
 * TABLE text, the bind indexes and the cursor offsets all share one column order, so all four must
 * change together.
 */
package com.book.assistant.bean.tools;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.book.assistant.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHOTO_INFO".
 */
public class PhotoInfoDao extends AbstractDao<PhotoInfo, Long> {

    public static final String TABLENAME = "PHOTO_INFO";

    /**
     * Properties of entity PhotoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is named _id, the name Android's CursorAdapter requires for a row id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Img_url = new Property(1, String.class, "img_url", false, "IMG_URL");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Host = new Property(3, String.class, "host", false, "HOST");
        public final static Property F_type = new Property(4, int.class, "f_type", false, "F_TYPE");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
    }

    public PhotoInfoDao(DaoConfig config) {
        super(config);
    }

    public PhotoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the text columns allow NULL. The int columns are NOT NULL and are always bound,
        // because their primitive fields can never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: img_url
                "\"COVER\" TEXT," + // 2: cover
                "\"HOST\" TEXT," + // 3: host
                "\"F_TYPE\" INTEGER NOT NULL ," + // 4: f_type
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"URL\" TEXT," + // 6: url
                "\"SORT\" INTEGER NOT NULL );"); // 7: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PhotoInfo entity) {
        // Clears earlier bindings so that a null string below leaves its column NULL instead of
        // reusing the previous entity's value on this statement.
        stmt.clearBindings();
        // id is always bound, so an id of 0 is inserted as key 0. SQLite picks a new row id only
        // when the key is NULL.
        stmt.bindLong(1, entity.getId());

        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(2, img_url);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(4, host);
        }
        // f_type and type are ints passed to bindLong, which widens them without loss.
        stmt.bindLong(5, entity.getF_type());
        stmt.bindLong(6, entity.getType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        stmt.bindLong(8, entity.getSort());
    }

    /**
     * Binds the same way on the platform SQLiteStatement; keep it identical to the
     * DatabaseStatement overload.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PhotoInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(2, img_url);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(4, host);
        }
        stmt.bindLong(5, entity.getF_type());
        stmt.bindLong(6, entity.getType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        stmt.bindLong(8, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Autoboxes the _id column, which is NOT NULL, so no null check is made.
        return cursor.getLong(offset + 0);
    }

    @Override
    public PhotoInfo readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal, in the order of PhotoInfo's full
        // constructor. For example, with offset 0, sort comes from column 7.
        PhotoInfo entity = new PhotoInfo( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // img_url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // host
                cursor.getInt(offset + 4), // f_type
                cursor.getInt(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
                cursor.getInt(offset + 7) // sort
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity with the row's values.
     */
    @Override
    public void readEntity(Cursor cursor, PhotoInfo entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setImg_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setF_type(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSort(cursor.getInt(offset + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(PhotoInfo entity, long rowId) {
        // Copies SQLite's row id back into the entity. Since _id is INTEGER PRIMARY KEY, this
        // equals the stored key, so a bound id of 12 returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhotoInfo entity) {
        if (entity != null) {
            // Boxes the primitive id, so an entity that was never given an id returns 0, not null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoInfo entity) {
        // Always throws. A primitive long id is never null, so a set key cannot be told from an
        // unset one, and any caller that asks gets UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
