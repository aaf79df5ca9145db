package com.brirafen.courier.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.courier.db.entity.SiteInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SITE_INFO" (in the form greenDAO's generator gives).
 */
public class SiteInfoDao extends AbstractDao<SiteInfo, Long> {

    public static final String TABLENAME = "SITE_INFO";

    /**
     * Properties of entity SiteInfo.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ContactName = new Property(1, String.class, "ContactName", false, "CONTACT_NAME");
        public final static Property ContactPhone = new Property(2, String.class, "ContactPhone", false, "CONTACT_PHONE");
        public final static Property ProvinceId = new Property(3, int.class, "ProvinceId", false, "PROVINCE_ID");
        public final static Property ProvinceName = new Property(4, String.class, "ProvinceName", false, "PROVINCE_NAME");
        public final static Property CityId = new Property(5, int.class, "CityId", false, "CITY_ID");
        public final static Property CityName = new Property(6, String.class, "CityName", false, "CITY_NAME");
        public final static Property AreaId = new Property(7, int.class, "AreaId", false, "AREA_ID");
        public final static Property AreaName = new Property(8, String.class, "AreaName", false, "AREA_NAME");
        public final static Property Address = new Property(9, String.class, "Address", false, "ADDRESS");
        public final static Property OpenTime = new Property(10, String.class, "OpenTime", false, "OPEN_TIME");
        public final static Property CloseTime = new Property(11, String.class, "CloseTime", false, "CLOSE_TIME");
        public final static Property StationStatus = new Property(12, int.class, "StationStatus", false, "STATION_STATUS");
        public final static Property StationName = new Property(13, String.class, "StationName", false, "STATION_NAME");
        public final static Property AccountId = new Property(14, String.class, "AccountId", false, "ACCOUNT_ID");
        public final static Property StationId = new Property(15, String.class, "StationId", false, "STATION_ID");
    }

    public SiteInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SITE_INFO\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"CONTACT_NAME\" TEXT," +
                "\"CONTACT_PHONE\" TEXT," +
                "\"PROVINCE_ID\" INTEGER NOT NULL," +
                "\"PROVINCE_NAME\" TEXT," +
                "\"CITY_ID\" INTEGER NOT NULL," +
                "\"CITY_NAME\" TEXT," +
                "\"AREA_ID\" INTEGER NOT NULL," +
                "\"AREA_NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"OPEN_TIME\" TEXT," +
                "\"CLOSE_TIME\" TEXT," +
                "\"STATION_STATUS\" INTEGER NOT NULL," +
                "\"STATION_NAME\" TEXT," +
                "\"ACCOUNT_ID\" TEXT," +
                "\"STATION_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SiteInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(2, contactName);
        }
        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(3, contactPhone);
        }
        stmt.bindLong(4, entity.getProvinceId());
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(5, provinceName);
        }
        stmt.bindLong(6, entity.getCityId());
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(7, cityName);
        }
        stmt.bindLong(8, entity.getAreaId());
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(9, areaName);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(11, openTime);
        }
        String closeTime = entity.getCloseTime();
        if (closeTime != null) {
            stmt.bindString(12, closeTime);
        }
        stmt.bindLong(13, entity.getStationStatus());
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(14, stationName);
        }
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(15, accountId);
        }
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(16, stationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SiteInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SiteInfo readEntity(Cursor cursor, int offset) {
        SiteInfo entity = new SiteInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SiteInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvinceId(cursor.getInt(offset + 3));
        entity.setProvinceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityId(cursor.getInt(offset + 5));
        entity.setCityName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAreaId(cursor.getInt(offset + 7));
        entity.setAreaName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOpenTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCloseTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStationStatus(cursor.getInt(offset + 12));
        entity.setStationName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAccountId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStationId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(SiteInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SiteInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SiteInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
