package com.brirafen.courier.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.courier.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO" (in the form greenDAO's generator gives).
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.
     */
    public static class Properties {
        public final static Property AccountId = new Property(0, String.class, "AccountId", true, "ACCOUNT_ID");
        public final static Property AccountMobile = new Property(1, String.class, "AccountMobile", false, "ACCOUNT_MOBILE");
        public final static Property AccountName = new Property(2, String.class, "AccountName", false, "ACCOUNT_NAME");
        public final static Property IDCardRealName = new Property(3, String.class, "IDCardRealName", false, "IDCARD_REAL_NAME");
        public final static Property AccountStatus = new Property(4, String.class, "AccountStatus", false, "ACCOUNT_STATUS");
        public final static Property Password = new Property(5, String.class, "Password", false, "PASSWORD");
        public final static Property BelongCompanyName = new Property(6, String.class, "BelongCompanyName", false, "BELONG_COMPANY_NAME");
        public final static Property BelongCompanyId = new Property(7, int.class, "BelongCompanyId", false, "BELONG_COMPANY_ID");
        public final static Property BelongDepartmentName = new Property(8, String.class, "BelongDepartmentName", false, "BELONG_DEPARTMENT_NAME");
        public final static Property Funds = new Property(9, String.class, "Funds", false, "FUNDS");
        public final static Property FundRate = new Property(10, double.class, "FundRate", false, "FUND_RATE");
        public final static Property Email = new Property(11, String.class, "Email", false, "EMAIL");
        public final static Property Categoryview = new Property(12, String.class, "Categoryview", false, "CATEGORYVIEW");
        public final static Property MainUser = new Property(13, String.class, "MainUser", false, "MAIN_USER");
        public final static Property Gender = new Property(14, String.class, "Gender", false, "GENDER");
        public final static Property HeadImg = new Property(15, String.class, "HeadImg", false, "HEAD_IMG");
        public final static Property AccountTypeName = new Property(16, String.class, "AccountTypeName", false, "ACCOUNT_TYPE_NAME");
        public final static Property AccountType = new Property(17, int.class, "AccountType", false, "ACCOUNT_TYPE");
        public final static Property ExpressName = new Property(18, String.class, "ExpressName", false, "EXPRESS_NAME");
        public final static Property ExpressId = new Property(19, int.class, "ExpressId", false, "EXPRESS_ID");
        public final static Property StationDetail = new Property(20, String.class, "StationDetail", false, "STATION_DETAIL");
        public final static Property Token = new Property(21, String.class, "Token", false, "TOKEN");
        public final static Property TokenExpireTime = new Property(22, String.class, "TokenExpireTime", false, "TOKEN_EXPIRE_TIME");
        public final static Property TenantId = new Property(23, String.class, "TenantId", false, "TENANT_ID");
        public final static Property MainLogo = new Property(24, String.class, "MainLogo", false, "MAIN_LOGO");
        public final static Property TenantName = new Property(25, String.class, "TenantName", false, "TENANT_NAME");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"ACCOUNT_ID\" TEXT PRIMARY KEY," +
                "\"ACCOUNT_MOBILE\" TEXT," +
                "\"ACCOUNT_NAME\" TEXT," +
                "\"IDCARD_REAL_NAME\" TEXT," +
                "\"ACCOUNT_STATUS\" TEXT," +
                "\"PASSWORD\" TEXT," +
                "\"BELONG_COMPANY_NAME\" TEXT," +
                "\"BELONG_COMPANY_ID\" INTEGER NOT NULL," +
                "\"BELONG_DEPARTMENT_NAME\" TEXT," +
                "\"FUNDS\" TEXT," +
                "\"FUND_RATE\" REAL NOT NULL," +
                "\"EMAIL\" TEXT," +
                "\"CATEGORYVIEW\" TEXT," +
                "\"MAIN_USER\" TEXT," +
                "\"GENDER\" TEXT," +
                "\"HEAD_IMG\" TEXT," +
                "\"ACCOUNT_TYPE_NAME\" TEXT," +
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL," +
                "\"EXPRESS_NAME\" TEXT," +
                "\"EXPRESS_ID\" INTEGER NOT NULL," +
                "\"STATION_DETAIL\" TEXT," +
                "\"TOKEN\" TEXT," +
                "\"TOKEN_EXPIRE_TIME\" TEXT," +
                "\"TENANT_ID\" TEXT," +
                "\"MAIN_LOGO\" TEXT," +
                "\"TENANT_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
        String accountMobile = entity.getAccountMobile();
        if (accountMobile != null) {
            stmt.bindString(2, accountMobile);
        }
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(3, accountName);
        }
        String iDCardRealName = entity.getIDCardRealName();
        if (iDCardRealName != null) {
            stmt.bindString(4, iDCardRealName);
        }
        String accountStatus = entity.getAccountStatus();
        if (accountStatus != null) {
            stmt.bindString(5, accountStatus);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
        String belongCompanyName = entity.getBelongCompanyName();
        if (belongCompanyName != null) {
            stmt.bindString(7, belongCompanyName);
        }
        stmt.bindLong(8, entity.getBelongCompanyId());
        String belongDepartmentName = entity.getBelongDepartmentName();
        if (belongDepartmentName != null) {
            stmt.bindString(9, belongDepartmentName);
        }
        String funds = entity.getFunds();
        if (funds != null) {
            stmt.bindString(10, funds);
        }
        stmt.bindDouble(11, entity.getFundRate());
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
        String categoryview = entity.getCategoryview();
        if (categoryview != null) {
            stmt.bindString(13, categoryview);
        }
        String mainUser = entity.getMainUser();
        if (mainUser != null) {
            stmt.bindString(14, mainUser);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(15, gender);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(16, headImg);
        }
        String accountTypeName = entity.getAccountTypeName();
        if (accountTypeName != null) {
            stmt.bindString(17, accountTypeName);
        }
        stmt.bindLong(18, entity.getAccountType());
        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(19, expressName);
        }
        stmt.bindLong(20, entity.getExpressId());
        String stationDetail = entity.getStationDetail();
        if (stationDetail != null) {
            stmt.bindString(21, stationDetail);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(22, token);
        }
        String tokenExpireTime = entity.getTokenExpireTime();
        if (tokenExpireTime != null) {
            stmt.bindString(23, tokenExpireTime);
        }
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(24, tenantId);
        }
        String mainLogo = entity.getMainLogo();
        if (mainLogo != null) {
            stmt.bindString(25, mainLogo);
        }
        String tenantName = entity.getTenantName();
        if (tenantName != null) {
            stmt.bindString(26, tenantName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIDCardRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBelongCompanyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBelongCompanyId(cursor.getInt(offset + 7));
        entity.setBelongDepartmentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFunds(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFundRate(cursor.getDouble(offset + 10));
        entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCategoryview(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMainUser(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGender(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHeadImg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAccountTypeName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccountType(cursor.getInt(offset + 17));
        entity.setExpressName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExpressId(cursor.getInt(offset + 19));
        entity.setStationDetail(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setToken(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTokenExpireTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTenantId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMainLogo(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTenantName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        return entity.getAccountId();
    }

    @Override
    public String getKey(UserInfo entity) {
        return entity != null ? entity.getAccountId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getAccountId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
