/*
 * Maps UserInfo entities to the USER_INFO SQLite table for greenDAO: it creates and drops the
 * table, binds an entity's 41 fields into insert or update statements, and rebuilds entities from
 * cursor rows. Every column has one fixed position shared by four places: the Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind indices (ordinal + 1) and the cursor offsets
 * (offset + ordinal). The label list passes through labelConverter in both directions, while every
 * other field is stored as it is. AbstractDao drives the calls, binding values before it runs a
 * statement and reading keys and entities back from query cursors.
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

import java.util.List;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * The table name is also spelled out literally, in quotes, inside createTable and dropTable,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, entity field name, primary-key flag and
         * column name; Id is the only one flagged as key, and it maps to the column _id rather
         * than ID. The ordinal equals the column's cursor offset, so Id at 0 is read at offset + 0
         * and bound at index 1.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Is_complete = new Property(1, int.class, "is_complete", false, "IS_COMPLETE");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Profession = new Property(6, String.class, "profession", false, "PROFESSION");
        public final static Property Signature = new Property(7, String.class, "signature", false, "SIGNATURE");
        public final static Property Height = new Property(8, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(9, String.class, "weight", false, "WEIGHT");
        public final static Property Bust = new Property(10, String.class, "bust", false, "BUST");
        /**
         * Label is declared as String because it describes the stored column; the entity holds a
         * List<String> that labelConverter turns into this text and back.
         */
        public final static Property Label = new Property(11, String.class, "label", false, "LABEL");
        public final static Property Verify_status = new Property(12, int.class, "verify_status", false, "VERIFY_STATUS");
        public final static Property Is_vip = new Property(13, int.class, "is_vip", false, "IS_VIP");
        public final static Property Vip_expired_time = new Property(14, long.class, "vip_expired_time", false, "VIP_EXPIRED_TIME");
        public final static Property Internal = new Property(15, int.class, "internal", false, "INTERNAL");
        public final static Property Login_city_name = new Property(16, String.class, "login_city_name", false, "LOGIN_CITY_NAME");
        public final static Property Register_time = new Property(17, String.class, "register_time", false, "REGISTER_TIME");
        public final static Property Age = new Property(18, int.class, "age", false, "AGE");
        public final static Property Parent_id = new Property(19, long.class, "parent_id", false, "PARENT_ID");
        public final static Property Create_time = new Property(20, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(21, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Channel_id = new Property(22, String.class, "channel_id", false, "CHANNEL_ID");
        public final static Property Online_status = new Property(23, int.class, "online_status", false, "ONLINE_STATUS");
        public final static Property Birthday = new Property(24, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Last_active = new Property(25, long.class, "last_active", false, "LAST_ACTIVE");
        public final static Property Education = new Property(26, String.class, "education", false, "EDUCATION");
        public final static Property Hometown = new Property(27, String.class, "hometown", false, "HOMETOWN");
        public final static Property Photo_num = new Property(28, int.class, "photo_num", false, "PHOTO_NUM");
        public final static Property Fans_num = new Property(29, int.class, "fans_num", false, "FANS_NUM");
        /**
         * Score is the only floating-point column: it is declared REAL, bound with bindDouble and
         * read back with getFloat, so a float widened to double and narrowed again comes back with
         * the same value.
         */
        public final static Property Score = new Property(30, float.class, "score", false, "SCORE");
        public final static Property Price = new Property(31, int.class, "price", false, "PRICE");
        public final static Property Server_level = new Property(32, int.class, "server_level", false, "SERVER_LEVEL");
        public final static Property Logout_status = new Property(33, int.class, "logout_status", false, "LOGOUT_STATUS");
        public final static Property Is_set_passwd = new Property(34, int.class, "is_set_passwd", false, "IS_SET_PASSWD");
        public final static Property Constellation = new Property(35, String.class, "constellation", false, "CONSTELLATION");
        public final static Property Is_set_invisible = new Property(36, int.class, "is_set_invisible", false, "IS_SET_INVISIBLE");
        public final static Property Invisible_expired_day = new Property(37, int.class, "invisible_expired_day", false, "INVISIBLE_EXPIRED_DAY");
        public final static Property Service_items_count = new Property(38, int.class, "service_items_count", false, "SERVICE_ITEMS_COUNT");
        public final static Property Price_mode = new Property(39, int.class, "price_mode", false, "PRICE_MODE");
        /**
         * Partner_level closes the list at ordinal 40, giving 41 columns; a new column would take
         * ordinal 41, bind index 42 and cursor offset offset + 41, and each of the four places
         * would have to change together.
         */
        public final static Property Partner_level = new Property(40, int.class, "partner_level", false, "PARTNER_LEVEL");
    }

    /**
     * There is one converter instance per DAO, and both bindValues overloads and both readEntity
     * methods use it, so label text is always written and read through the same TagConverter.
     */
    private final UserInfo.TagConverter labelConverter = new UserInfo.TagConverter();

    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands a DaoSession to AbstractDao along with the config.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Issues one CREATE TABLE statement; with ifNotExists true the text becomes CREATE TABLE IF
     * NOT EXISTS "USER_INFO" (...), so calling it when the table already exists does nothing
     * instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must follow the Properties ordinals. Primitive fields get NOT NULL
        // because they always hold a value and are always bound, while String and list fields stay
        // nullable. Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, which is
        // why updateKeyAfterInsert can take the row id as the key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IS_COMPLETE\" INTEGER NOT NULL ," + // 1: is_complete
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"PROFESSION\" TEXT," + // 6: profession
                "\"SIGNATURE\" TEXT," + // 7: signature
                "\"HEIGHT\" TEXT," + // 8: height
                "\"WEIGHT\" TEXT," + // 9: weight
                "\"BUST\" TEXT," + // 10: bust
                "\"LABEL\" TEXT," + // 11: label
                "\"VERIFY_STATUS\" INTEGER NOT NULL ," + // 12: verify_status
                "\"IS_VIP\" INTEGER NOT NULL ," + // 13: is_vip
                "\"VIP_EXPIRED_TIME\" INTEGER NOT NULL ," + // 14: vip_expired_time
                "\"INTERNAL\" INTEGER NOT NULL ," + // 15: internal
                "\"LOGIN_CITY_NAME\" TEXT," + // 16: login_city_name
                "\"REGISTER_TIME\" TEXT," + // 17: register_time
                "\"AGE\" INTEGER NOT NULL ," + // 18: age
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 19: parent_id
                "\"CREATE_TIME\" TEXT," + // 20: create_time
                "\"UPDATE_TIME\" TEXT," + // 21: update_time
                "\"CHANNEL_ID\" TEXT," + // 22: channel_id
                "\"ONLINE_STATUS\" INTEGER NOT NULL ," + // 23: online_status
                "\"BIRTHDAY\" TEXT," + // 24: birthday
                "\"LAST_ACTIVE\" INTEGER NOT NULL ," + // 25: last_active
                "\"EDUCATION\" TEXT," + // 26: education
                "\"HOMETOWN\" TEXT," + // 27: hometown
                "\"PHOTO_NUM\" INTEGER NOT NULL ," + // 28: photo_num
                "\"FANS_NUM\" INTEGER NOT NULL ," + // 29: fans_num
                "\"SCORE\" REAL NOT NULL ," + // 30: score
                "\"PRICE\" INTEGER NOT NULL ," + // 31: price
                "\"SERVER_LEVEL\" INTEGER NOT NULL ," + // 32: server_level
                "\"LOGOUT_STATUS\" INTEGER NOT NULL ," + // 33: logout_status
                "\"IS_SET_PASSWD\" INTEGER NOT NULL ," + // 34: is_set_passwd
                "\"CONSTELLATION\" TEXT," + // 35: constellation
                "\"IS_SET_INVISIBLE\" INTEGER NOT NULL ," + // 36: is_set_invisible
                "\"INVISIBLE_EXPIRED_DAY\" INTEGER NOT NULL ," + // 37: invisible_expired_day
                "\"SERVICE_ITEMS_COUNT\" INTEGER NOT NULL ," + // 38: service_items_count
                "\"PRICE_MODE\" INTEGER NOT NULL ," + // 39: price_mode
                "\"PARTNER_LEVEL\" INTEGER NOT NULL );"); // 40: partner_level
    }

    /**
     * With ifExists false the statement fails when USER_INFO is absent; with true it becomes DROP
     * TABLE IF EXISTS "USER_INFO" and succeeds either way.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement for greenDAO's Database wrapper; it must stay in step with the
     * SQLiteStatement overload below, which binds the same values at the same indices.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first matters because a statement may be reused: a null String field is skipped
        // below, and without this call the previous entity's value would stay bound at that index
        // instead of NULL.
        stmt.clearBindings();

        // Bind indices are 1-based, so each one is the Properties ordinal plus one: Id (0) goes to
        // 1 and Is_complete (1) goes to 2. The id is always bound, so an insert stores the
        // entity's own id value in _id.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIs_complete());

        // Nullable text fields are bound only when they are non-null; an unbound parameter stays
        // NULL after clearBindings, which matches the nullable TEXT column.
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
        stmt.bindLong(5, entity.getGender());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(7, profession);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(8, signature);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(9, height);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(10, weight);
        }

        String bust = entity.getBust();
        if (bust != null) {
            stmt.bindString(11, bust);
        }

        // Label (ordinal 11) goes to index 12 as the converter's text form of the list; a null
        // list leaves the column NULL, and the converter is not called.
        List<String> label = entity.getLabel();
        if (label != null) {
            stmt.bindString(12, labelConverter.convertToDatabaseValue(label));
        }
        // Primitive int and long getters are bound every time, as their NOT NULL columns require;
        // int values widen to long for bindLong.
        stmt.bindLong(13, entity.getVerify_status());
        stmt.bindLong(14, entity.getIs_vip());
        stmt.bindLong(15, entity.getVip_expired_time());
        stmt.bindLong(16, entity.getInternal());

        String login_city_name = entity.getLogin_city_name();
        if (login_city_name != null) {
            stmt.bindString(17, login_city_name);
        }

        String register_time = entity.getRegister_time();
        if (register_time != null) {
            stmt.bindString(18, register_time);
        }
        // Age and Parent_id are bound even when they are zero, so 0 is stored as a real value,
        // never as an absent field.
        stmt.bindLong(19, entity.getAge());
        stmt.bindLong(20, entity.getParent_id());

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(21, create_time);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(22, update_time);
        }

        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(23, channel_id);
        }
        stmt.bindLong(24, entity.getOnline_status());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(25, birthday);
        }
        stmt.bindLong(26, entity.getLast_active());

        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(27, education);
        }

        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(28, hometown);
        }
        stmt.bindLong(29, entity.getPhoto_num());
        stmt.bindLong(30, entity.getFans_num());
        // Score's float widens to double for the REAL column at index 31 (ordinal 30).
        stmt.bindDouble(31, entity.getScore());
        stmt.bindLong(32, entity.getPrice());
        stmt.bindLong(33, entity.getServer_level());
        stmt.bindLong(34, entity.getLogout_status());
        stmt.bindLong(35, entity.getIs_set_passwd());

        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(36, constellation);
        }
        stmt.bindLong(37, entity.getIs_set_invisible());
        stmt.bindLong(38, entity.getInvisible_expired_day());
        stmt.bindLong(39, entity.getService_items_count());
        stmt.bindLong(40, entity.getPrice_mode());
        // Partner_level (ordinal 40) takes the last index, 41, which matches the 41 columns built
        // by createTable.
        stmt.bindLong(41, entity.getPartner_level());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for Android's SQLiteStatement;
     * any change to one overload has to be copied into the other, or rows would differ depending
     * on which statement type was used.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Resets earlier bindings so that skipped null fields end up NULL here as well.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIs_complete());

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
        stmt.bindLong(5, entity.getGender());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(7, profession);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(8, signature);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(9, height);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(10, weight);
        }

        String bust = entity.getBust();
        if (bust != null) {
            stmt.bindString(11, bust);
        }

        List<String> label = entity.getLabel();
        if (label != null) {
            stmt.bindString(12, labelConverter.convertToDatabaseValue(label));
        }
        stmt.bindLong(13, entity.getVerify_status());
        stmt.bindLong(14, entity.getIs_vip());
        stmt.bindLong(15, entity.getVip_expired_time());
        stmt.bindLong(16, entity.getInternal());

        String login_city_name = entity.getLogin_city_name();
        if (login_city_name != null) {
            stmt.bindString(17, login_city_name);
        }

        String register_time = entity.getRegister_time();
        if (register_time != null) {
            stmt.bindString(18, register_time);
        }
        stmt.bindLong(19, entity.getAge());
        stmt.bindLong(20, entity.getParent_id());

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(21, create_time);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(22, update_time);
        }

        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(23, channel_id);
        }
        stmt.bindLong(24, entity.getOnline_status());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(25, birthday);
        }
        stmt.bindLong(26, entity.getLast_active());

        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(27, education);
        }

        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(28, hometown);
        }
        stmt.bindLong(29, entity.getPhoto_num());
        stmt.bindLong(30, entity.getFans_num());
        stmt.bindDouble(31, entity.getScore());
        stmt.bindLong(32, entity.getPrice());
        stmt.bindLong(33, entity.getServer_level());
        stmt.bindLong(34, entity.getLogout_status());
        stmt.bindLong(35, entity.getIs_set_passwd());

        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(36, constellation);
        }
        stmt.bindLong(37, entity.getIs_set_invisible());
        stmt.bindLong(38, entity.getInvisible_expired_day());
        stmt.bindLong(39, entity.getService_items_count());
        stmt.bindLong(40, entity.getPrice_mode());
        stmt.bindLong(41, entity.getPartner_level());
    }

    /**
     * Reads the primary key from the first column of this entity's part of the row; offset is
     * where USER_INFO's columns start in the cursor, which is 0 for a plain query on this table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id, matching ordinal 0 of Properties.Id.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-args constructor, whose parameter order must match
        // the offsets below. NOT NULL columns are read directly, while nullable ones are checked
        // with isNull so that a NULL column yields null, and the label text goes to the converter
        // only when it is present. With offset 3, for example, account comes from column 5 and
        // partner_level from column 43.
        UserInfo entity = new UserInfo(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // is_complete
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
                cursor.getInt(offset + 4), // gender
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // profession
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // signature
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // height
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // weight
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bust
                cursor.isNull(offset + 11) ? null : labelConverter.convertToEntityProperty(cursor.getString(offset + 11)), // label
                cursor.getInt(offset + 12), // verify_status
                cursor.getInt(offset + 13), // is_vip
                cursor.getLong(offset + 14), // vip_expired_time
                cursor.getInt(offset + 15), // internal
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // login_city_name
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // register_time
                cursor.getInt(offset + 18), // age
                cursor.getLong(offset + 19), // parent_id
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // create_time
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // update_time
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // channel_id
                cursor.getInt(offset + 23), // online_status
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // birthday
                cursor.getLong(offset + 25), // last_active
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // education
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // hometown
                cursor.getInt(offset + 28), // photo_num
                cursor.getInt(offset + 29), // fans_num
                cursor.getFloat(offset + 30), // score
                cursor.getInt(offset + 31), // price
                cursor.getInt(offset + 32), // server_level
                cursor.getInt(offset + 33), // logout_status
                cursor.getInt(offset + 34), // is_set_passwd
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // constellation
                cursor.getInt(offset + 36), // is_set_invisible
                cursor.getInt(offset + 37), // invisible_expired_day
                cursor.getInt(offset + 38), // service_items_count
                cursor.getInt(offset + 39), // price_mode
                cursor.getInt(offset + 40) // partner_level
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing entity in place from the same positions as the constructor-based
        // readEntity; the two methods must read identical columns.
        entity.setId(cursor.getLong(offset + 0));
        entity.setIs_complete(cursor.getInt(offset + 1));
        // For a NULL column the setter receives null, which overwrites whatever the reused entity
        // held before.
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProfession(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSignature(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeight(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeight(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBust(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // A NULL label column sets the list to null instead of passing null to the converter.
        entity.setLabel(cursor.isNull(offset + 11) ? null : labelConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setVerify_status(cursor.getInt(offset + 12));
        entity.setIs_vip(cursor.getInt(offset + 13));
        entity.setVip_expired_time(cursor.getLong(offset + 14));
        entity.setInternal(cursor.getInt(offset + 15));
        entity.setLogin_city_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRegister_time(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAge(cursor.getInt(offset + 18));
        entity.setParent_id(cursor.getLong(offset + 19));
        entity.setCreate_time(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUpdate_time(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setChannel_id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOnline_status(cursor.getInt(offset + 23));
        entity.setBirthday(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLast_active(cursor.getLong(offset + 25));
        entity.setEducation(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setHometown(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPhoto_num(cursor.getInt(offset + 28));
        entity.setFans_num(cursor.getInt(offset + 29));
        // Score is read with getFloat from the REAL column that bindValues filled through
        // bindDouble.
        entity.setScore(cursor.getFloat(offset + 30));
        entity.setPrice(cursor.getInt(offset + 31));
        entity.setServer_level(cursor.getInt(offset + 32));
        entity.setLogout_status(cursor.getInt(offset + 33));
        entity.setIs_set_passwd(cursor.getInt(offset + 34));
        entity.setConstellation(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setIs_set_invisible(cursor.getInt(offset + 36));
        entity.setInvisible_expired_day(cursor.getInt(offset + 37));
        entity.setService_items_count(cursor.getInt(offset + 38));
        entity.setPrice_mode(cursor.getInt(offset + 39));
        // The last read is offset + 40, so the cursor must carry at least offset + 41 columns.
        entity.setPartner_level(cursor.getInt(offset + 40));
    }

    /**
     * Returns the entity's id boxed as a Long, or null when the entity itself is null.
     */
    @Override
    public Long getKey(UserInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calling this always throws UnsupportedOperationException, as its message says; the key is
     * declared as a primitive long (Properties.Id uses long.class), so there is no unset state to
     * test.
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * After an insert, AbstractDao passes in SQLite's new row id, which equals _id because _id is
     * the rowid alias. The id is written back to the entity and returned as the key: for example,
     * rowId 7 sets id 7 and returns 7.
     */
    @Override
    public final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Reports to AbstractDao that UserInfo entities may be updated in place.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
