/*
 * A lazily created singleton that gives the app one greenDAO-backed SQLite database. Every method
 * takes a readable or writable database from the shared helper, wraps it in a new DaoMaster and
 * session, and then works through one entity DAO. Home services are replaced as a whole list,
 * photos are replaced or appended, and user and YunInfo rows are inserted, replaced or updated.
 * The current user is found through the "uid" long in KvStore. If getUserInfo finds no row, it
 * wipes the database and the stored user data and, on the main thread only, sends the user back to
 * the login screen.
 */
package app.database;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.DaoMaster;
import com.book.assistant.bean.DaoSession;
import com.book.assistant.bean.HomeServiceBean;
import com.book.assistant.bean.HomeServiceBeanDao;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.base.UserInfoDao;
import com.book.assistant.bean.base.YunInfo;
import com.book.assistant.bean.base.YunInfoDao;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.PhotoInfoDao;
import com.book.assistant.ui.activity.LoginActivity;

import app.support.KvStore;

import analytics.Analytics;

import org.greenrobot.greendao.query.QueryBuilder;

import im.NimHelper;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class AppDatabaseManager {

    /**
     * Set by getInstance and reused by every caller after that, including getUserInfo when it
     * resets the database.
     */
    public static AppDatabaseManager instance;

    /**
     * Holds the application context softly, so getReadDatabase and getWriteDatabase can rebuild
     * the helper only while the context can still be reached.
     */
    public SoftReference<Context> contextRef;
    public DatabaseOpenHelper helper;

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    public long CACHE_DURATION_MILLIS = 24 * 60 * 60 * 1000; // 24小时

    /**
     * The constructor builds the helper at once, so the lazy rebuild in the getters only runs if
     * helper was later set to null.
     */
    public AppDatabaseManager() {
        contextRef = new SoftReference<>(App.getInstance());
        helper = new DatabaseOpenHelper(contextRef.get(), "CityForest.db", null);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both passed the first check from each
     * building an instance.
     */
    public static AppDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (AppDatabaseManager.class) {
                if (instance == null) {
                    instance = new AppDatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops every generated table and creates it again, which empties all stored data. Passing
     * true makes greenDAO use IF EXISTS and IF NOT EXISTS, so missing or existing tables raise no
     * error.
     */
    public void resetDatabase() {
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
        DaoMaster.createAllTables(daoMaster.getDatabase(), true);
    }

    public final SQLiteDatabase getReadDatabase() {
        if (helper == null && contextRef.get() != null) {
            helper = new DatabaseOpenHelper(contextRef.get(), "CityForest.db", null);
        }
        return helper.getReadableDatabase();
    }

    public final SQLiteDatabase getWriteDatabase() {
        if (helper == null && contextRef.get() != null) {
            helper = new DatabaseOpenHelper(contextRef.get(), "CityForest.db", null);
        }
        return helper.getWritableDatabase();
    }

    /**
     * With deleteAll before insertInTx, the table ends up holding only the given list. An empty
     * list clears the table, and a null list leaves it untouched.
     */
    public void saveHomeServices(List<HomeServiceBean> beans) {
        if (beans == null) {
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoSession daoSession = daoMaster.newSession();
        HomeServiceBeanDao dao = daoSession.getHomeServiceBeanDao();
        dao.deleteAll();
        dao.insertInTx(beans);
    }

    /**
     * When isDelete is true the photo table is replaced; when it is false the photos are appended
     * to the existing rows.
     */
    public void savePhotos(List<PhotoInfo> photos, boolean isDelete) {
        if (photos == null) {
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoSession daoSession = daoMaster.newSession();
        PhotoInfoDao dao = daoSession.getPhotoInfoDao();
        if (isDelete) {
            dao.deleteAll();
        }
        dao.insertInTx(photos);
    }

    /**
     * insertOrReplace adds a new row, or overwrites the row that has the same key.
     */
    public void saveUserInfo(UserInfo user) {
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserInfoDao dao = daoSession.getUserInfoDao();
        dao.insertOrReplace(user);
    }

    /**
     * Records that have no accid are dropped without writing anything.
     */
    public void saveYunInfo(YunInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccid())) {
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoSession daoSession = daoMaster.newSession();
        YunInfoDao dao = daoSession.getYunInfoDao();
        dao.insertOrReplace(info);
    }

    public List<HomeServiceBean> getHomeServices() {
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoSession daoSession = daoMaster.newSession();
        HomeServiceBeanDao dao = daoSession.getHomeServiceBeanDao();
        return dao.queryBuilder().list();
    }

    /**
     * A stored uid of 0, which is also the default when none is stored, means no logged-in user,
     * so null is returned without opening the database. unique() returns null when no row matches.
     */
    public UserInfo getCurrentUser() {
        long id = KvStore.getLong("uid", 0L);
        if (id == 0) {
            return null;
        }
        DaoMaster daoMaster = new DaoMaster(getReadDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserInfoDao dao = daoSession.getUserInfoDao();
        QueryBuilder<UserInfo> queryBuilder = dao.queryBuilder();
        queryBuilder.where(UserInfoDao.Properties.Id.eq(id));
        return queryBuilder.unique();
    }

    public List<PhotoInfo> getPhotos() {
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoSession daoSession = daoMaster.newSession();
        PhotoInfoDao dao = daoSession.getPhotoInfoDao();
        QueryBuilder<PhotoInfo> queryBuilder = dao.queryBuilder();
        // The rows are first ordered by the Sort column. Collections.sort then reorders the list
        // by PhotoInfo's own natural ordering, and that ordering is the one returned.
        List<PhotoInfo> list = queryBuilder.orderAsc(PhotoInfoDao.Properties.Sort).list();
        Collections.sort(list);
        return list;
    }

    public UserInfo getUserInfo(long id) {
        DaoMaster daoMaster = new DaoMaster(getReadDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserInfoDao dao = daoSession.getUserInfoDao();
        QueryBuilder<UserInfo> queryBuilder = dao.queryBuilder();
        queryBuilder.where(UserInfoDao.Properties.Id.eq(id));
        UserInfo unique = queryBuilder.unique();
        // 本地用户信息缺失：上报、清空本地数据并回到登录页
        if (unique == null) {
            // Keys are kept in natural String order, so "content" comes before "token".
            TreeMap<String, Object> map = new TreeMap<>((s, t1) -> s.compareTo(t1));
            map.put("content", App.getInstance().getString(R.string.get_user_info_is_null));
            map.put("token", KvStore.getLong("uid", 0L));
            Analytics.onEvent("", 11002, map);

            // The order matters: local tables, the im session and the KvStore user data are all
            // cleared before the login screen opens. Off the main thread, this clearing still
            // happens, but there is no navigation and null is simply returned.
            AppDatabaseManager.getInstance().resetDatabase();
            NimHelper.logout2();
            KvStore.clearUserData();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context and not from an activity.
                Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                intent.putExtra("msg", App.getInstance().getString(R.string.net_exception_relogin_tip));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
                App.finishAllActivities(App.getInstance());
            }
        }
        return unique;
    }

    /**
     * Matches on the Uid column and not on the primary key. unique() gives null when no row has
     * this uid.
     */
    public YunInfo getYunInfo(long uid) {
        DaoMaster daoMaster = new DaoMaster(getReadDatabase());
        DaoSession daoSession = daoMaster.newSession();
        YunInfoDao dao = daoSession.getYunInfoDao();
        QueryBuilder<YunInfo> queryBuilder = dao.queryBuilder();
        queryBuilder.where(YunInfoDao.Properties.Uid.eq(uid));
        return queryBuilder.unique();
    }

    /**
     * update only writes over the row that has the same key. Unlike saveUserInfo, it never inserts
     * a row.
     */
    public void updateUserInfo(UserInfo bean) {
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserInfoDao dao = daoSession.getUserInfoDao();
        dao.update(bean);
    }

    /**
     * This uses the same accid guard as saveYunInfo, so a record that has no accid is never
     * written.
     */
    public void updateYunInfo(YunInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccid())) {
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWriteDatabase());
        DaoSession daoSession = daoMaster.newSession();
        YunInfoDao dao = daoSession.getYunInfoDao();
        dao.update(info);
    }
}
