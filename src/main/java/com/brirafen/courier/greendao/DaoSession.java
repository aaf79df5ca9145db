package com.brirafen.courier.greendao;

import app.courier.core.db.entity.ExpressEntry;

import com.brirafen.courier.db.entity.Areas;
import com.brirafen.courier.db.entity.Citys;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.db.entity.Province;
import com.brirafen.courier.db.entity.SiteInfo;
import com.brirafen.courier.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of one database, each with its identity scope (in the form greenDAO's generator gives).
 */
public class DaoSession extends AbstractDaoSession {

    private final UserInfoDao userInfoDao;
    private final SiteInfoDao siteInfoDao;
    private final ExpressCompanyDao expressCompanyDao;
    private final ProvinceDao provinceDao;
    private final CitysDao citysDao;
    private final AreasDao areasDao;
    private final ExpressEntryDao expressEntryDao;

    public DaoSession(Database db, IdentityScopeType type) {
        super(db);
        userInfoDao = new UserInfoDao(config(db, UserInfoDao.class, type), this);
        siteInfoDao = new SiteInfoDao(config(db, SiteInfoDao.class, type), this);
        expressCompanyDao = new ExpressCompanyDao(config(db, ExpressCompanyDao.class, type), this);
        provinceDao = new ProvinceDao(config(db, ProvinceDao.class, type), this);
        citysDao = new CitysDao(config(db, CitysDao.class, type), this);
        areasDao = new AreasDao(config(db, AreasDao.class, type), this);
        expressEntryDao = new ExpressEntryDao(config(db, ExpressEntryDao.class, type), this);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(SiteInfo.class, siteInfoDao);
        registerDao(ExpressCompany.class, expressCompanyDao);
        registerDao(Province.class, provinceDao);
        registerDao(Citys.class, citysDao);
        registerDao(Areas.class, areasDao);
        registerDao(ExpressEntry.class, expressEntryDao);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = new DaoConfig(db, daoClass);
        config.initIdentityScope(type);
        return config;
    }

    /** Creates every table that does not exist yet. */
    public static void createAllTables(Database db) {
        UserInfoDao.createTable(db, true);
        SiteInfoDao.createTable(db, true);
        ExpressCompanyDao.createTable(db, true);
        ProvinceDao.createTable(db, true);
        CitysDao.createTable(db, true);
        AreasDao.createTable(db, true);
        ExpressEntryDao.createTable(db, true);
    }

    /** Forgets every entity the DAOs keep in memory, so the next queries read the database. */
    public void clear() {
        for (AbstractDao<?, ?> dao : getAllDaos()) {
            dao.detachAll();
        }
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public SiteInfoDao getSiteInfoDao() {
        return siteInfoDao;
    }

    public ExpressCompanyDao getExpressCompanyDao() {
        return expressCompanyDao;
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

    public CitysDao getCitysDao() {
        return citysDao;
    }

    public AreasDao getAreasDao() {
        return areasDao;
    }

    public ExpressEntryDao getExpressEntryDao() {
        return expressEntryDao;
    }
}
