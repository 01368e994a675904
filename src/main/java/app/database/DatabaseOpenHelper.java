/*
 * A greenDAO open helper: creating the database is left to the generated schema. On a version
 * upgrade, DbMigrationHelper.migrate runs with the UserInfo and PhotoInfo DAO classes.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.book.assistant.bean.DaoMaster;
import com.book.assistant.bean.base.UserInfoDao;
import com.book.assistant.bean.tools.PhotoInfoDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseOpenHelper extends DaoMaster.OpenHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The callback lets the migration helper drop and recreate all generated tables through
        // DaoMaster. UserInfoDao and PhotoInfoDao are the tables handed over for migration.
        DbMigrationHelper.migrate(db, new DbMigrationHelper.MigrationCallback() {
            @Override
            public void createTables(Database db, boolean isSubclass) {
                DaoMaster.createAllTables(db, isSubclass);
            }

            @Override
            public void dropTables(Database db, boolean isSubclass) {
                DaoMaster.dropAllTables(db, isSubclass);
            }
        }, UserInfoDao.class, PhotoInfoDao.class);
    }

}
