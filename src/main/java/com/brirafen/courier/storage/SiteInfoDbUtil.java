/*
 * Keeps a single site row: saving reuses the id of the first stored row so that insertOrReplace
 * overwrites it. It also attaches the site to the in-memory current user and persists that user.
 */
package com.brirafen.courier.storage;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.db.entity.SiteInfo;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.manager.DaoSessionProvider;
import com.brirafen.courier.greendao.SiteInfoDao;

import java.util.List;

public class SiteInfoDbUtil {

    public static SiteInfoDao getSiteInfoDao(){
        return DaoSessionProvider.getInstance().getDaoSession().getSiteInfoDao();
    }

    public static List<SiteInfo> findByAccountId(String accountId) {
        return getSiteInfoDao().queryBuilder()
                .where(SiteInfoDao.Properties.AccountId.eq(accountId))
                .list();
    }

    public static void saveSiteInfo(SiteInfo siteInfo){
        if(siteInfo==null) return;
        SiteInfo existInfo = findFirst();
        // Taking the existing row's id makes the insert below replace that row instead of adding
        // another.
        if(existInfo!=null) siteInfo.setId(existInfo.getId());
        UserInfo currentUser = MyApplication.getInstance().userInfo;
        // When no current user is loaded, only the site row is written.
        if(currentUser!=null){
            currentUser.setStationFirst(siteInfo);
            MyApplication.getInstance().userInfo = currentUser;
            UserInfoDbUtil.saveUser(currentUser);
        }
        // This runs after the user is saved, so a failure here leaves the user already pointing at
        // this site.
        getSiteInfoDao().insertOrReplace(siteInfo);
    }

    public static SiteInfo findFirst(){
        List<SiteInfo> list = getSiteInfoDao().queryBuilder().limit(1).list();
        if(list != null && list.size()>0){
            return list.get(0);
        }
        return null;
    }
}
