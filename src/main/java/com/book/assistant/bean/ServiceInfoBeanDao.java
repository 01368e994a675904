/*
 * Maps ServiceInfoBean objects to rows of the SERVICE_INFO_BEAN SQLite table for greenDAO, and
 * maps rows back to objects. The Properties ordinals fix one column order that the CREATE TABLE
 * statement, both bindValues overloads and both readEntity methods share. A property of ordinal n
 * is bound at parameter n + 1 and read from cursor column offset + n. Integer fields are stored as
 * NOT NULL INTEGER and strings as nullable TEXT, while three nested values are turned into TEXT by
 * converters held in fields. The table declares no primary key, so every key method returns null
 * or false.
 */
package com.book.assistant.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.book.assistant.bean.base.PriceInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.List;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SERVICE_INFO_BEAN".
*/
public class ServiceInfoBeanDao extends AbstractDao<ServiceInfoBean, Void> {

    /**
     * Matches the quoted table name written literally in createTable and dropTable, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "SERVICE_INFO_BEAN";

    /** Properties of entity ServiceInfoBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in the CREATE TABLE statement and in the
         * cursor reads, and the false argument marks that no column is a primary key. For example,
         * Remark has ordinal 9, so bindValues binds it at index 10 and readEntity reads it from
         * offset + 9.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Service_type = new Property(2, int.class, "service_type", false, "SERVICE_TYPE");
        public final static Property Service_desc = new Property(3, String.class, "service_desc", false, "SERVICE_DESC");
        public final static Property Service_location = new Property(4, int.class, "service_location", false, "SERVICE_LOCATION");
        public final static Property Service_end_time = new Property(5, String.class, "service_end_time", false, "SERVICE_END_TIME");
        public final static Property Service_start_time = new Property(6, String.class, "service_start_time", false, "SERVICE_START_TIME");
        public final static Property Create_time = new Property(7, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(8, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Service_price = new Property(10, int.class, "service_price", false, "SERVICE_PRICE");
        public final static Property Price_mode = new Property(11, int.class, "price_mode", false, "PRICE_MODE");
        public final static Property Time_limit = new Property(12, int.class, "time_limit", false, "TIME_LIMIT");
        public final static Property Sort = new Property(13, int.class, "sort", false, "SORT");
        /**
         * The Property type is String because the column is TEXT; the entity field itself is a
         * StyleInfoBean, converted on every write and read.
         */
        public final static Property Style_info = new Property(14, String.class, "style_info", false, "STYLE_INFO");
        public final static Property Price_info = new Property(15, String.class, "price_info", false, "PRICE_INFO");
        public final static Property Drink_param_switch = new Property(16, int.class, "drink_param_switch", false, "DRINK_PARAM_SWITCH");
        public final static Property Switch_flag = new Property(17, int.class, "switch_flag", false, "SWITCH_FLAG");
        public final static Property Drink_param = new Property(18, int.class, "drink_param", false, "DRINK_PARAM");
        public final static Property Price_level = new Property(19, int.class, "price_level", false, "PRICE_LEVEL");
        public final static Property Base_price = new Property(20, String.class, "base_price", false, "BASE_PRICE");
        public final static Property Extra_price = new Property(21, String.class, "extra_price", false, "EXTRA_PRICE");
        /**
         * Holds the converter output for the entity's list of BasePriceConfigBean, not the list
         * itself.
         */
        public final static Property Base_price_config = new Property(22, String.class, "base_price_config", false, "BASE_PRICE_CONFIG");
    }

    /**
     * Each DAO keeps one converter instance per nested value, and both bindValues overloads and
     * both readEntity methods reuse it to turn StyleInfoBean, PriceInfoBean and the
     * BasePriceConfigBean list into TEXT and back.
     */
    private final ServiceInfoBean.StyleInfoConverter style_infoConverter = new ServiceInfoBean.StyleInfoConverter();
    private final ServiceInfoBean.PriceInfoConverter price_infoConverter = new ServiceInfoBean.PriceInfoConverter();
    private final ServiceInfoBean.BasePriceConverter base_price_configConverter = new ServiceInfoBean.BasePriceConverter();


    public ServiceInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the table configuration.
     */
    public ServiceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads by
        // position. Integer columns are NOT NULL, while TEXT columns take NULL for null entity
        // fields, and no column is declared PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_INFO_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"SERVICE_TYPE\" INTEGER NOT NULL ," + // 2: service_type
                "\"SERVICE_DESC\" TEXT," + // 3: service_desc
                "\"SERVICE_LOCATION\" INTEGER NOT NULL ," + // 4: service_location
                "\"SERVICE_END_TIME\" TEXT," + // 5: service_end_time
                "\"SERVICE_START_TIME\" TEXT," + // 6: service_start_time
                "\"CREATE_TIME\" TEXT," + // 7: create_time
                "\"UPDATE_TIME\" TEXT," + // 8: update_time
                "\"REMARK\" TEXT," + // 9: remark
                "\"SERVICE_PRICE\" INTEGER NOT NULL ," + // 10: service_price
                "\"PRICE_MODE\" INTEGER NOT NULL ," + // 11: price_mode
                "\"TIME_LIMIT\" INTEGER NOT NULL ," + // 12: time_limit
                "\"SORT\" INTEGER NOT NULL ," + // 13: sort
                "\"STYLE_INFO\" TEXT," + // 14: style_info
                "\"PRICE_INFO\" TEXT," + // 15: price_info
                "\"DRINK_PARAM_SWITCH\" INTEGER NOT NULL ," + // 16: drink_param_switch
                "\"SWITCH_FLAG\" INTEGER NOT NULL ," + // 17: switch_flag
                "\"DRINK_PARAM\" INTEGER NOT NULL ," + // 18: drink_param
                "\"PRICE_LEVEL\" INTEGER NOT NULL ," + // 19: price_level
                "\"BASE_PRICE\" TEXT," + // 20: base_price
                "\"EXTRA_PRICE\" TEXT," + // 21: extra_price
                "\"BASE_PRICE_CONFIG\" TEXT);"); // 22: base_price_config
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true,
        // the call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity in Properties order, with the parameter
     * index equal to ordinal + 1 because SQLite parameters are 1-based. Must stay identical to the
     * SQLiteStatement overload below.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ServiceInfoBean entity) {
        // Bindings persist across executions of a reused statement. Clearing them first makes
        // every field skipped for being null go in as NULL rather than as the previous entity's
        // value.
        stmt.clearBindings();
 
        // Primitive int getters cannot return null, so these columns are bound on every call and
        // satisfy their NOT NULL constraint.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getService_type());
 
        String service_desc = entity.getService_desc();
        // A null string is left unbound and so is stored as NULL.
        if (service_desc != null) {
            stmt.bindString(4, service_desc);
        }
        stmt.bindLong(5, entity.getService_location());
 
        String service_end_time = entity.getService_end_time();
        if (service_end_time != null) {
            stmt.bindString(6, service_end_time);
        }
 
        String service_start_time = entity.getService_start_time();
        if (service_start_time != null) {
            stmt.bindString(7, service_start_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(8, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(9, update_time);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, entity.getService_price());
        stmt.bindLong(12, entity.getPrice_mode());
        stmt.bindLong(13, entity.getTime_limit());
        stmt.bindLong(14, entity.getSort());
 
        StyleInfoBean style_info = entity.getStyle_info();
        // The converter is called only for a non-null value. A null style_info is stored as NULL,
        // and readEntity turns that back into null without calling the converter.
        if (style_info != null) {
            stmt.bindString(15, style_infoConverter.convertToDatabaseValue(style_info));
        }
 
        PriceInfoBean price_info = entity.getPrice_info();
        if (price_info != null) {
            stmt.bindString(16, price_infoConverter.convertToDatabaseValue(price_info));
        }
        stmt.bindLong(17, entity.getDrink_param_switch());
        stmt.bindLong(18, entity.getSwitch_flag());
        stmt.bindLong(19, entity.getDrink_param());
        stmt.bindLong(20, entity.getPrice_level());
 
        String base_price = entity.getBase_price();
        if (base_price != null) {
            stmt.bindString(21, base_price);
        }
 
        String extra_price = entity.getExtra_price();
        if (extra_price != null) {
            stmt.bindString(22, extra_price);
        }
 
        // The whole list is written as a single TEXT value in one column, and a null list leaves
        // the column NULL.
        List<ServiceInfoBean.BasePriceConfigBean> base_price_config = entity.getBase_price_config();
        if (base_price_config != null) {
            stmt.bindString(23, base_price_configConverter.convertToDatabaseValue(base_price_config));
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for a plain Android
     * SQLiteStatement; any change to one must be copied to the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ServiceInfoBean entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getService_type());
 
        String service_desc = entity.getService_desc();
        if (service_desc != null) {
            stmt.bindString(4, service_desc);
        }
        stmt.bindLong(5, entity.getService_location());
 
        String service_end_time = entity.getService_end_time();
        if (service_end_time != null) {
            stmt.bindString(6, service_end_time);
        }
 
        String service_start_time = entity.getService_start_time();
        if (service_start_time != null) {
            stmt.bindString(7, service_start_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(8, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(9, update_time);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, entity.getService_price());
        stmt.bindLong(12, entity.getPrice_mode());
        stmt.bindLong(13, entity.getTime_limit());
        stmt.bindLong(14, entity.getSort());
 
        StyleInfoBean style_info = entity.getStyle_info();
        if (style_info != null) {
            stmt.bindString(15, style_infoConverter.convertToDatabaseValue(style_info));
        }
 
        PriceInfoBean price_info = entity.getPrice_info();
        if (price_info != null) {
            stmt.bindString(16, price_infoConverter.convertToDatabaseValue(price_info));
        }
        stmt.bindLong(17, entity.getDrink_param_switch());
        stmt.bindLong(18, entity.getSwitch_flag());
        stmt.bindLong(19, entity.getDrink_param());
        stmt.bindLong(20, entity.getPrice_level());
 
        String base_price = entity.getBase_price();
        if (base_price != null) {
            stmt.bindString(21, base_price);
        }
 
        String extra_price = entity.getExtra_price();
        if (extra_price != null) {
            stmt.bindString(22, extra_price);
        }
 
        List<ServiceInfoBean.BasePriceConfigBean> base_price_config = entity.getBase_price_config();
        if (base_price_config != null) {
            stmt.bindString(23, base_price_configConverter.convertToDatabaseValue(base_price_config));
        }
    }

    /**
     * Always null, since the entity has no key column to read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity through the all-arguments constructor, taking values in Properties
     * order. The offset is the cursor column where this entity's columns start, so the code also
     * works when they follow other columns in a row; for example, with offset 3, remark is read
     * from column 12.
     */
    @Override
    public ServiceInfoBean readEntity(Cursor cursor, int offset) {
        // The argument order must match ServiceInfoBean's constructor parameters. Swapping two int
        // or two String arguments would still compile but would put the values in the wrong
        // fields.
        ServiceInfoBean entity = new ServiceInfoBean( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.getInt(offset + 2), // service_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // service_desc
            cursor.getInt(offset + 4), // service_location
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // service_end_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // service_start_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // create_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // update_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.getInt(offset + 10), // service_price
            cursor.getInt(offset + 11), // price_mode
            cursor.getInt(offset + 12), // time_limit
            cursor.getInt(offset + 13), // sort
            cursor.isNull(offset + 14) ? null : style_infoConverter.convertToEntityProperty(cursor.getString(offset + 14)), // style_info
            cursor.isNull(offset + 15) ? null : price_infoConverter.convertToEntityProperty(cursor.getString(offset + 15)), // price_info
            cursor.getInt(offset + 16), // drink_param_switch
            cursor.getInt(offset + 17), // switch_flag
            cursor.getInt(offset + 18), // drink_param
            cursor.getInt(offset + 19), // price_level
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // base_price
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // extra_price
            cursor.isNull(offset + 22) ? null : base_price_configConverter.convertToEntityProperty(cursor.getString(offset + 22)) // base_price_config
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets and
     * null checks as the readEntity that builds a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, ServiceInfoBean entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setService_type(cursor.getInt(offset + 2));
        entity.setService_desc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setService_location(cursor.getInt(offset + 4));
        entity.setService_end_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setService_start_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setService_price(cursor.getInt(offset + 10));
        entity.setPrice_mode(cursor.getInt(offset + 11));
        entity.setTime_limit(cursor.getInt(offset + 12));
        entity.setSort(cursor.getInt(offset + 13));
        // isNull is checked before the converter runs, so a NULL column becomes a null field and
        // the converter is never handed a null string.
        entity.setStyle_info(cursor.isNull(offset + 14) ? null : style_infoConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setPrice_info(cursor.isNull(offset + 15) ? null : price_infoConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setDrink_param_switch(cursor.getInt(offset + 16));
        entity.setSwitch_flag(cursor.getInt(offset + 17));
        entity.setDrink_param(cursor.getInt(offset + 18));
        entity.setPrice_level(cursor.getInt(offset + 19));
        entity.setBase_price(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExtra_price(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBase_price_config(cursor.isNull(offset + 22) ? null : base_price_configConverter.convertToEntityProperty(cursor.getString(offset + 22)));
     }
    
    /**
     * The generated row id is discarded because the entity has no key property to receive it.
     */
    @Override
    public final Void updateKeyAfterInsert(ServiceInfoBean entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(ServiceInfoBean entity) {
        // Null for every entity, so no entity carries a key value.
        return null;
    }

    @Override
    public boolean hasKey(ServiceInfoBean entity) {
        // False for every entity, consistent with getKey returning null.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
