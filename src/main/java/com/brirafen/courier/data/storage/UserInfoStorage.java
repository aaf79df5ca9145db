package com.brirafen.courier.data.storage;

import com.brirafen.courier.db.entity.SiteInfo;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.greendao.DaoSession;
import com.brirafen.courier.greendao.SiteInfoDao;
import com.brirafen.courier.manager.DaoSessionProvider;

import java.util.List;

/**
 * The logged-in user as stored: the same UserInfo table that login fills and logout clears
 * through UserInfoDbUtil, read here without the app's screens.
 */
public class UserInfoStorage {

    /**
     * The first stored user with its first site, as UserInfoDbUtil.loadCurrentUser gives it; null
     * when nobody is logged in.
     */
    public static UserInfo getUserInfo() {
        DaoSession session = DaoSessionProvider.getInstance().getDaoSession();
        List<UserInfo> users = session.getUserInfoDao().queryBuilder().limit(1).list();
        if (users.isEmpty()) return null;
        UserInfo user = users.get(0);
        List<SiteInfo> sites = session.getSiteInfoDao().queryBuilder()
                .where(SiteInfoDao.Properties.AccountId.eq(user.getAccountId())).list();
        if (!sites.isEmpty()) user.setStationFirst(sites.get(0));
        return user;
    }

    public static void clearUserInfo() {
        DaoSessionProvider.getInstance().getDaoSession().getUserInfoDao().deleteAll();
    }
}
