/*
 * Builds one DAO per entity type for a single session and hands them out through getters. The
 * constructor copies each DAO's config from the master's map, gives the copy its own identity
 * scope of the requested type, and creates the DAO on that copy. It then registers the DAO under
 * its entity class so the generic session methods can route entities to it. Because the configs
 * are copies, entity caches belong to each session: clear() empties this session's caches without
 * touching the database or other sessions.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.PriceInfoBean;
import com.book.assistant.bean.base.PriceInfoBeanDao;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.base.UserInfoDao;
import com.book.assistant.bean.base.YunInfo;
import com.book.assistant.bean.base.YunInfoDao;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.PhotoInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig homeServiceBeanDaoConfig;
    private final DaoConfig itemLabelBeanDaoConfig;
    private final DaoConfig serviceInfoBeanDaoConfig;
    private final DaoConfig styleInfoBeanDaoConfig;
    private final DaoConfig priceInfoBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig yunInfoDaoConfig;
    private final DaoConfig photoInfoDaoConfig;

    private final HomeServiceBeanDao homeServiceBeanDao;
    private final ItemLabelBeanDao itemLabelBeanDao;
    private final ServiceInfoBeanDao serviceInfoBeanDao;
    private final StyleInfoBeanDao styleInfoBeanDao;
    private final PriceInfoBeanDao priceInfoBeanDao;
    private final UserInfoDao userInfoDao;
    private final YunInfoDao yunInfoDao;
    private final PhotoInfoDao photoInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // clone() leaves the master's shared config untouched, so each session gets a separate
        // identity scope; get() returns null for an unregistered class, and the clone call then
        // throws a NullPointerException.
        homeServiceBeanDaoConfig = daoConfigMap.get(HomeServiceBeanDao.class).clone();
        // initIdentityScope must run before the DAO is built, because the DAO takes its cache from
        // the config it is given.
        homeServiceBeanDaoConfig.initIdentityScope(type);

        itemLabelBeanDaoConfig = daoConfigMap.get(ItemLabelBeanDao.class).clone();
        itemLabelBeanDaoConfig.initIdentityScope(type);

        serviceInfoBeanDaoConfig = daoConfigMap.get(ServiceInfoBeanDao.class).clone();
        serviceInfoBeanDaoConfig.initIdentityScope(type);

        styleInfoBeanDaoConfig = daoConfigMap.get(StyleInfoBeanDao.class).clone();
        styleInfoBeanDaoConfig.initIdentityScope(type);

        priceInfoBeanDaoConfig = daoConfigMap.get(PriceInfoBeanDao.class).clone();
        priceInfoBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        yunInfoDaoConfig = daoConfigMap.get(YunInfoDao.class).clone();
        yunInfoDaoConfig.initIdentityScope(type);

        photoInfoDaoConfig = daoConfigMap.get(PhotoInfoDao.class).clone();
        photoInfoDaoConfig.initIdentityScope(type);

        // Passing this gives each DAO a reference back to the session that created it.
        homeServiceBeanDao = new HomeServiceBeanDao(homeServiceBeanDaoConfig, this);
        itemLabelBeanDao = new ItemLabelBeanDao(itemLabelBeanDaoConfig, this);
        serviceInfoBeanDao = new ServiceInfoBeanDao(serviceInfoBeanDaoConfig, this);
        styleInfoBeanDao = new StyleInfoBeanDao(styleInfoBeanDaoConfig, this);
        priceInfoBeanDao = new PriceInfoBeanDao(priceInfoBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        yunInfoDao = new YunInfoDao(yunInfoDaoConfig, this);
        photoInfoDao = new PhotoInfoDao(photoInfoDaoConfig, this);

        // registerDao maps the entity class to its DAO, which is how session calls such as
        // insert(entity) or load(Class, key) find the right DAO.
        registerDao(HomeServiceBean.class, homeServiceBeanDao);
        registerDao(ItemLabelBean.class, itemLabelBeanDao);
        registerDao(ServiceInfoBean.class, serviceInfoBeanDao);
        registerDao(StyleInfoBean.class, styleInfoBeanDao);
        registerDao(PriceInfoBean.class, priceInfoBeanDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(YunInfo.class, yunInfoDao);
        registerDao(PhotoInfo.class, photoInfoDao);
    }

    public void clear() {
        // Only the in-memory identity caches are emptied; rows stay in the database, and later
        // loads build fresh objects from it.
        homeServiceBeanDaoConfig.clearIdentityScope();
        itemLabelBeanDaoConfig.clearIdentityScope();
        serviceInfoBeanDaoConfig.clearIdentityScope();
        styleInfoBeanDaoConfig.clearIdentityScope();
        priceInfoBeanDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        yunInfoDaoConfig.clearIdentityScope();
        photoInfoDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the same DAO instances for the session's whole life, one for each entity.
     */
    public HomeServiceBeanDao getHomeServiceBeanDao() {
        return homeServiceBeanDao;
    }

    public ItemLabelBeanDao getItemLabelBeanDao() {
        return itemLabelBeanDao;
    }

    public PhotoInfoDao getPhotoInfoDao() {
        return photoInfoDao;
    }

    public PriceInfoBeanDao getPriceInfoBeanDao() {
        return priceInfoBeanDao;
    }

    public ServiceInfoBeanDao getServiceInfoBeanDao() {
        return serviceInfoBeanDao;
    }

    public StyleInfoBeanDao getStyleInfoBeanDao() {
        return styleInfoBeanDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public YunInfoDao getYunInfoDao() {
        return yunInfoDao;
    }
}
