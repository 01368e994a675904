/*
 * Order matters: each existing table is copied into a temporary "_TEMP" table before anything is
 * dropped. The callback then drops every table and creates the new schema, and the saved rows are
 * copied back. A DAO whose table did not exist yet is not backed up, so its new table starts
 * empty. Only columns that exist in both the old table and the new DAO's column list survive.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the rows of the given DAOs' tables: they are copied aside, every table
 * is dropped and created anew through the callback, and the columns the old and the new table
 * share are copied back.
 */
public class DbMigrationHelper {

    public interface MigrationCallback {
        void createTables(Database db, boolean ifNotExists);

        void dropTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqLiteDatabase, MigrationCallback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A table absent from the old schema is only created by the callback below, with no
            // rows to restore.
            if (tableExists(db, config.tablename)) {
                // Dropping a leftover _TEMP table first keeps CREATE ... AS from failing on a name
                // that is already taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
                saved.add(config);
            }
        }
        callback.dropTables(db, true);
        // ifNotExists is false because dropTables has just removed every table.
        callback.createTables(db, false);
        for (DaoConfig config : saved) {
            String temp = config.tablename + "_TEMP";
            List<String> columns = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + temp + "\")", null)) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (Arrays.asList(config.allColumns).contains(name)) {
                        columns.add("\"" + name + "\"");
                    }
                }
            }
            // With no shared column, no row is copied and the old data is lost, but the temporary
            // table is still dropped.
            if (!columns.isEmpty()) {
                String list = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The table name is bound as a parameter, and sqlite_master counts only real tables with
        // that name.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }
}
