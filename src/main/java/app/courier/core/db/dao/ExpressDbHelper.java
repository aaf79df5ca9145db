package app.courier.core.db.dao;

import app.courier.core.db.entity.ExpressEntry;

import com.brirafen.courier.greendao.ExpressEntryDao;
import com.brirafen.courier.manager.DaoSessionProvider;

import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * Static helpers over the greenDAO ExpressEntry table (parcels entered on this phone); each call
 * fetches the DAO from DaoSessionProvider again.
 */
public class ExpressDbHelper {

    /** Status of a row waiting for upload. */
    private static final int STATUS_PENDING = 100;

    public static ExpressEntryDao getDao() {
        return DaoSessionProvider.getInstance().getDaoSession().getExpressEntryDao();
    }

    /** Adds the entry, or replaces the row with the same express number. */
    public static void saveExpress(ExpressEntry entry) {
        getDao().insertOrReplace(entry);
    }

    public static void insertExpressList(List<ExpressEntry> entries) {
        getDao().insertOrReplaceInTx(entries);
    }

    public static List<ExpressEntry> queryAll() {
        return getDao().loadAll();
    }

    /** At most limit rows waiting for upload. */
    public static List<ExpressEntry> queryPending(int limit) {
        return getDao().queryBuilder().where(ExpressEntryDao.Properties.Status.eq(STATUS_PENDING)).limit(limit).list();
    }

    /** Gives every stored row this status. */
    public static void updateStatus(int status) {
        getDao().getDatabase().execSQL("UPDATE " + ExpressEntryDao.TABLENAME + " SET "
                + ExpressEntryDao.Properties.Status.columnName + "=?", new Object[]{status});
        getDao().detachAll();
    }

    /** Deletes the number's row if it has this status. */
    public static void deleteByExpressId(String expressNo, int status) {
        delete(expressNo, ExpressEntryDao.Properties.Status, status);
    }

    /** Deletes the number's row if it has this type. */
    public static void deleteExpress(String expressNo, int type) {
        delete(expressNo, ExpressEntryDao.Properties.Type, type);
    }

    private static void delete(String expressNo, Property property, int value) {
        getDao().queryBuilder().where(ExpressEntryDao.Properties.ExpressNo.eq(expressNo), property.eq(value))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        getDao().detachAll();
    }
}
