/*
 * Looks up and saves express companies in greenDAO, keyed by a row id built from each company's
 * express id and category. Lookups match on express id, name or category, and where several rows
 * match they take the first in query order. Missing input, and some failed lookups, return null,
 * an empty string or -1, depending on the method.
 */
package com.brirafen.courier.storage;

import app.courier.core.util.StringUtils;

import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.manager.DaoSessionProvider;
import com.brirafen.courier.greendao.ExpressCompanyDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class ExpressCompanyDbUtil {
    /**
     * A null or empty id skips the query and returns null, as does an id that matches no rows.
     */
    public static ExpressCompany findByExpressId(String expressId) {
        if (StringUtils.isNotEmpty(expressId)) {
            List<ExpressCompany> companys = getDao().queryBuilder()
                    .where(ExpressCompanyDao.Properties.ExpressId.eq(expressId))
                    .list();
            if (companys.size() > 0) {
                return companys.get(0);
            }
        }
        return null;
    }

    public static String getExpressIdByName(String companyName) {
        if (StringUtils.isNotEmpty(companyName)) {
            List<ExpressCompany> companys = getDao().queryBuilder()
                    .where(ExpressCompanyDao.Properties.ExpressName.eq(companyName))
                    .list();
            if (companys.size() > 0) {
                return companys.get(0).getExpressId();
            }
        }
        // The value -1 here means no name was given or no company has that name.
        return "-1";
    }


    public static ExpressCompanyDao getDao() {
        return DaoSessionProvider.getInstance().getDaoSession().getExpressCompanyDao();
    }

    /**
     * Returns the full list for the category, which is empty when nothing matches.
     */
    public static List<ExpressCompany> findByCategory(int category) {
        return getDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.Category.eq(category))
                .list();
    }


    /**
     * 根据公司Id返回快递公司名称
     */
    public static String getExpressNameById(String companyId) {
        //空处理
        if ("".equals(StringUtils.nullToEmpty(companyId))) {
            return "";
        }
        // A second guard for empty ids after the null-to-empty check; in either case an empty
        // string returns before any query runs.
        if (StringUtils.isEmpty(companyId)) {
            return "";
        }
        //公司Id处理
        List<ExpressCompany> companyList = getDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.ExpressId.eq(companyId),
                        ExpressCompanyDao.Properties.Category.eq(0))
                .list();
        // The query above also requires category 0, so a company stored only under another
        // category yields an empty name here.
        if (companyList == null || companyList.size() == 0) {
            return "";
        }
        return companyList.get(0).getExpressName();
    }


    /**
     * 根据公司Id返回快递公司
     */
    public static ExpressCompany findFirstByExpressId(String companyId) {
        //空处理
        if ("".equals(StringUtils.nullToEmpty(companyId))) {
            return null;
        }
        if (StringUtils.isEmpty(companyId)) {
            return null;
        }
        //公司Id处理
        List<ExpressCompany> companyList = getDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.ExpressId.eq(companyId))
                .list();
        if (companyList == null || companyList.size() == 0) {
            return null;
        }
        // Unlike getExpressNameById, no category filter applies, so the first row of any category
        // is returned.
        return companyList.get(0);
    }


    public static ExpressCompany findByExpressIdAndCategory(String companyId, int category) {
        //空处理
        if ("".equals(StringUtils.nullToEmpty(companyId))) {
            return null;
        }
        if (StringUtils.isEmpty(companyId)) {
            return null;
        }
        //公司Id处理
        List<ExpressCompany> companyList = getDao().queryBuilder()
                .where(ExpressCompanyDao.Properties.ExpressId.eq(companyId),
                        ExpressCompanyDao.Properties.Category.eq(category))
                .list();
        // Null when no row has both this id and this category.
        if (companyList == null || companyList.size() == 0) {
            return null;
        }
        return companyList.get(0);
    }


    public static void saveAll(List<ExpressCompany> companys) {
        if (companys == null) return;
        AbstractDao dao = getDao();
        // Ids are set on the caller's objects before the insert, so rows with the same express id
        // and category replace one another.
        assignIds(companys);
        dao.insertOrReplaceInTx(companys);

    }

    //id 由公司Id和分类拼接而成
    private static List<ExpressCompany> assignIds(List<ExpressCompany> companys) {
        for (int i = 0; i < companys.size(); i++) {
            // Joins the express id and category as text and parses the result: express id 12 with
            // category 3 gives 123. A non-numeric express id throws NumberFormatException, and
            // saveAll then stops before inserting anything.
            long id = Long.parseLong(companys.get(i).getExpressId() + "" + companys.get(i).getCategory());
            companys.get(i).setId(id);
        }
        return companys;
    }

}
