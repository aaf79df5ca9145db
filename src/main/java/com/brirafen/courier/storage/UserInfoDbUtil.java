/*
 * Reads, writes and clears the stored user through greenDAO; loading takes the first user row and
 * attaches that account's first site from SiteInfoDbUtil.
 */
package com.brirafen.courier.storage;

import app.courier.core.util.StringUtils;

import com.brirafen.courier.db.entity.SiteInfo;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.manager.DaoSessionProvider;
import com.brirafen.courier.greendao.UserInfoDao;

import java.util.List;

public class UserInfoDbUtil {
    public static UserInfoDao getUserInfoDao(){
        return DaoSessionProvider.getInstance().getDaoSession().getUserInfoDao();
    }

    public static UserInfo loadCurrentUser() {
        List<UserInfo> list = getUserInfoDao().queryBuilder().limit(1).list();
        if(list.size() > 0){
            // The site is set only on the returned object and nothing is written back; when the
            // account has no sites, setStationFirst is not called.
            List<SiteInfo> infoList = SiteInfoDbUtil.findByAccountId(list.get(0).getAccountId());
            if(infoList.size() > 0) {
                list.get(0).setStationFirst(infoList.get(0));
            }
            return list.get(0);
        }
        return null;
    }

    public static void saveUser(UserInfo userInfo){
        getUserInfoDao().insertOrReplace(userInfo);
    }

    public static void deleteAll() {
        getUserInfoDao().deleteAll();
    }

    public static void saveIfValid(UserInfo userInfo) {
        //userInfo 有accountId才保存
        if (userInfo == null) {
            return;
        }
        // A user with an empty account id is skipped silently, whereas saveUser writes any user it
        // gets.
        if (StringUtils.isEmpty(userInfo.getAccountId())) {
            return;
        }
        getUserInfoDao().insertOrReplace(userInfo);
    }
}
