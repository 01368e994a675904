/*
 * Maps HomeServiceBean to the greenDAO table HOME_SERVICE_BEAN, which has five nullable TEXT
 * columns and no key column. bindValues writes each field into statement parameters 1 to 5, and
 * readEntity reads them back from cursor columns offset+0 to offset+4. Along the way, the object
 * and list fields pass through HomeServiceBean's JSON converters. The column order in Properties,
 * createTable, bindValues and readEntity must stay identical, because every one of them addresses
 * columns by position. The key type is Void, so no entity is identified or tracked by a key.
 */
package com.book.assistant.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.PhotoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

public class HomeServiceBeanDao extends AbstractDao<HomeServiceBean, Void> {

    public static final String TABLENAME = "HOME_SERVICE_BEAN";

    public HomeServiceBeanDao(DaoConfig config) {
        super(config);
    }

    public HomeServiceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The converters hold no state, so one instance per DAO is reused for every bind and every
     * read.
     */
    private final HomeServiceBean.ServiceInfoConverter service_infoConverter = new HomeServiceBean.ServiceInfoConverter();
    private final HomeServiceBean.UserInfoConverter user_infoConverter = new HomeServiceBean.UserInfoConverter();
    private final HomeServiceBean.PhotoInfoConverter photo_listConverter = new HomeServiceBean.PhotoInfoConverter();
    private final HomeServiceBean.LabelItemConverter item_labelConverter = new HomeServiceBean.LabelItemConverter();

    public static class Properties {
        /**
         * Each ordinal (0 to 4) equals the cursor offset used in readEntity and is one less than
         * the bind index. The declared type is String because the value is stored as JSON text.
         */
        public final static Property Service_info = new Property(0, String.class, "service_info", false, "SERVICE_INFO");
        public final static Property User_info = new Property(1, String.class, "user_info", false, "USER_INFO");
        public final static Property Location = new Property(2, String.class, "location", false, "LOCATION");
        public final static Property Photo_list = new Property(3, String.class, "photo_list", false, "PHOTO_LIST");
        public final static Property Item_label = new Property(4, String.class, "item_label", false, "ITEM_LABEL");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HomeServiceBean entity) {
        // The statement can be reused across entities. Clearing it first means a field skipped
        // because it is null is written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        ServiceInfoBean service_info = entity.getService_info();
        if (service_info != null) {
            // Bind index 1 is the SERVICE_INFO column. The value is the JSON text from
            // ServiceInfoConverter.
            stmt.bindString(1, service_infoConverter.convertToDatabaseValue(service_info));
        }

        UserInfo user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(2, user_infoConverter.convertToDatabaseValue(user_info));
        }

        String location = entity.getLocation();
        if (location != null) {
            // Location is already a string, so it is bound directly without a converter.
            stmt.bindString(3, location);
        }

        List<PhotoInfo> photo_list = entity.getPhoto_list();
        if (photo_list != null) {
            stmt.bindString(4, photo_listConverter.convertToDatabaseValue(photo_list));
        }

        List<ItemLabelBean> item_label = entity.getItem_label();
        if (item_label != null) {
            stmt.bindString(5, item_labelConverter.convertToDatabaseValue(item_label));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both overloads must
     * change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HomeServiceBean entity) {
        stmt.clearBindings();

        ServiceInfoBean service_info = entity.getService_info();
        if (service_info != null) {
            stmt.bindString(1, service_infoConverter.convertToDatabaseValue(service_info));
        }

        UserInfo user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(2, user_infoConverter.convertToDatabaseValue(user_info));
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(3, location);
        }

        List<PhotoInfo> photo_list = entity.getPhoto_list();
        if (photo_list != null) {
            stmt.bindString(4, photo_listConverter.convertToDatabaseValue(photo_list));
        }

        List<ItemLabelBean> item_label = entity.getItem_label();
        if (item_label != null) {
            stmt.bindString(5, item_labelConverter.convertToDatabaseValue(item_label));
        }
    }

    @Override
    public Void getKey(HomeServiceBean entity) {
        // With a Void key type there is never a key value, so null is returned for every entity.
        return null;
    }

    @Override
    public HomeServiceBean readEntity(Cursor cursor, int offset) {
        // Arguments are built in constructor order. The offset lets a row start partway through a
        // cursor: for example, with offset 3, SERVICE_INFO is read from cursor column 3 and
        // ITEM_LABEL from column 7.
        HomeServiceBean entity = new HomeServiceBean( //
                cursor.isNull(offset + 0) ? null : service_infoConverter.convertToEntityProperty(cursor.getString(offset + 0)), // service_info
                cursor.isNull(offset + 1) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 1)), // user_info
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // location
                cursor.isNull(offset + 3) ? null : photo_listConverter.convertToEntityProperty(cursor.getString(offset + 3)), // photo_list
                cursor.isNull(offset + 4) ? null : item_labelConverter.convertToEntityProperty(cursor.getString(offset + 4)) // item_label
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeServiceBean entity, int offset) {
        // Fills an existing instance instead of creating one, using the same offsets and null
        // checks as the constructor-based readEntity.
        entity.setService_info(cursor.isNull(offset + 0) ? null : service_infoConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setUser_info(cursor.isNull(offset + 1) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setLocation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto_list(cursor.isNull(offset + 3) ? null : photo_listConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setItem_label(cursor.isNull(offset + 4) ? null : item_labelConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final Void updateKeyAfterInsert(HomeServiceBean entity, long rowId) {
        // The rowId is ignored because the entity has no key field to receive it.
        return null;
    }

    @Override
    public boolean hasKey(HomeServiceBean entity) {
        // Reports false for every entity, matching the null key from getKey.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS lets creation run against a database that already has the table
        // without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is a primary key or unique, so identical entries can be stored as separate
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_SERVICE_BEAN\" (" + //
                "\"SERVICE_INFO\" TEXT," + // 0: service_info
                "\"USER_INFO\" TEXT," + // 1: user_info
                "\"LOCATION\" TEXT," + // 2: location
                "\"PHOTO_LIST\" TEXT," + // 3: photo_list
                "\"ITEM_LABEL\" TEXT);"); // 4: item_label
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Adding IF EXISTS lets the drop run on a database that never had the table without
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_SERVICE_BEAN\"";
        db.execSQL(sql);
    }

}
