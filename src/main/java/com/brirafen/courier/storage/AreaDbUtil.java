/*
 * Stores and clears provinces, cities and areas through greenDAO, fetching each DAO fresh from the
 * shared session provider on every call.
 */
package com.brirafen.courier.storage;

import com.brirafen.courier.db.entity.Areas;
import com.brirafen.courier.db.entity.Citys;
import com.brirafen.courier.db.entity.Province;
import com.brirafen.courier.manager.DaoSessionProvider;
import com.brirafen.courier.greendao.AreasDao;
import com.brirafen.courier.greendao.CitysDao;
import com.brirafen.courier.greendao.ProvinceDao;

import java.util.List;

public class AreaDbUtil {

    public static AreasDao getAreasDao(){
        return DaoSessionProvider.getInstance().getDaoSession().getAreasDao();
    }

    public static CitysDao getCitysDao(){
        return DaoSessionProvider.getInstance().getDaoSession().getCitysDao();
    }

    public static ProvinceDao getProvinceDao(){
        return DaoSessionProvider.getInstance().getDaoSession().getProvinceDao();
    }

    /**
     * Clears the three tables one after another with no shared transaction, so a failure partway
     * leaves the earlier tables empty and the later ones intact.
     */
    public static void deleteAll() {
        getAreasDao().deleteAll();
        getCitysDao().deleteAll();
        getProvinceDao().deleteAll();
    }

    /**
     * Writes the whole list in one transaction, replacing any row whose key already exists; the
     * three save methods are independent and may be called in any order.
     */
    public static void saveAreas(List<Areas> list){
        getAreasDao().insertOrReplaceInTx(list);
    }

    public static void saveCitys(List<Citys> list){
        getCitysDao().insertOrReplaceInTx(list);
    }

    public static void saveProvinces(List<Province> list){
        getProvinceDao().insertOrReplaceInTx(list);
    }
}
