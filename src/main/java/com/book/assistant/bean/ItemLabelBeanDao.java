/*
 * Maps ItemLabelBean to the greenDAO table ITEM_LABEL_BEAN. It has two NOT NULL integer columns
 * and one nullable TEXT column holding the style info as JSON, and no key. bindValues fills
 * parameters 1 to 3, and readEntity reads columns offset+0 to offset+2, both in the order of
 * Properties and createTable. The key methods return null or false, so no row is tracked by key.
 */
package com.book.assistant.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ItemLabelBeanDao extends AbstractDao<ItemLabelBean, Void> {

    public static final String TABLENAME = "ITEM_LABEL_BEAN";

    public ItemLabelBeanDao(DaoConfig config) {
        super(config);
    }

    public ItemLabelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * This single stateless converter is reused for every bind and read of the style column.
     */
    private final ItemLabelBean.StyleInfoConverter style_infoConverter = new ItemLabelBean.StyleInfoConverter();

    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the readEntity cursor offsets and are one less than the bind
         * indexes.
         */
        public final static Property Service_type = new Property(0, int.class, "service_type", false, "SERVICE_TYPE");
        public final static Property Drink_param = new Property(1, int.class, "drink_param", false, "DRINK_PARAM");
        public final static Property Style_info = new Property(2, String.class, "style_info", false, "STYLE_INFO");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ItemLabelBean entity) {
        stmt.clearBindings();
        // Primitive ints can never be null, so they are always bound, which satisfies the NOT NULL
        // columns.
        stmt.bindLong(1, entity.getService_type());
        stmt.bindLong(2, entity.getDrink_param());

        StyleInfoBean style_info = entity.getStyle_info();
        // A null style skips the bind, and the earlier clearBindings makes that column NULL.
        if (style_info != null) {
            stmt.bindString(3, style_infoConverter.convertToDatabaseValue(style_info));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement. Both overloads must change
     * together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ItemLabelBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getService_type());
        stmt.bindLong(2, entity.getDrink_param());

        StyleInfoBean style_info = entity.getStyle_info();
        if (style_info != null) {
            stmt.bindString(3, style_infoConverter.convertToDatabaseValue(style_info));
        }
    }

    @Override
    public Void getKey(ItemLabelBean entity) {
        return null;
    }

    @Override
    public ItemLabelBean readEntity(Cursor cursor, int offset) {
        // getInt needs no null check here because both integer columns are created NOT NULL.
        ItemLabelBean entity = new ItemLabelBean( //
                cursor.getInt(offset + 0), // service_type
                cursor.getInt(offset + 1), // drink_param
                cursor.isNull(offset + 2) ? null : style_infoConverter.convertToEntityProperty(cursor.getString(offset + 2)) // style_info
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemLabelBean entity, int offset) {
        // Fills an existing instance with the same offsets and conversion as the constructor-based
        // readEntity.
        entity.setService_type(cursor.getInt(offset + 0));
        entity.setDrink_param(cursor.getInt(offset + 1));
        entity.setStyle_info(cursor.isNull(offset + 2) ? null : style_infoConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final Void updateKeyAfterInsert(ItemLabelBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public boolean hasKey(ItemLabelBean entity) {
        // Returns false for every entity, consistent with the null key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS keeps repeated creation on an existing table from failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_LABEL_BEAN\" (" + //
                "\"SERVICE_TYPE\" INTEGER NOT NULL ," + // 0: service_type
                "\"DRINK_PARAM\" INTEGER NOT NULL ," + // 1: drink_param
                "\"STYLE_INFO\" TEXT);"); // 2: style_info
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Adding IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_LABEL_BEAN\"";
        db.execSQL(sql);
    }

}
