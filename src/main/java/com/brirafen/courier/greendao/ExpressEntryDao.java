package com.brirafen.courier.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.courier.core.db.entity.ExpressEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXPRESS_ENTRY", keyed by the express number (in the form greenDAO's generator gives).
 */
public class ExpressEntryDao extends AbstractDao<ExpressEntry, String> {

    public static final String TABLENAME = "EXPRESS_ENTRY";

    /**
     * Properties of entity ExpressEntry.
     */
    public static class Properties {
        public final static Property ExpressNo = new Property(0, String.class, "expressNo", true, "EXPRESS_NO");
        public final static Property ExpressCompanyId = new Property(1, String.class, "expressCompanyId", false, "EXPRESS_COMPANY_ID");
        public final static Property ExpressCompanyName = new Property(2, String.class, "expressCompanyName", false, "EXPRESS_COMPANY_NAME");
        public final static Property ReceiverMobile = new Property(3, String.class, "receiverMobile", false, "RECEIVER_MOBILE");
        public final static Property AccountId = new Property(4, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property AccountName = new Property(5, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property CourierId = new Property(6, String.class, "courierId", false, "COURIER_ID");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property UploadStatus = new Property(9, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UploadTime = new Property(11, long.class, "uploadTime", false, "UPLOAD_TIME");
    }

    public ExpressEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPRESS_ENTRY\" (" +
                "\"EXPRESS_NO\" TEXT PRIMARY KEY NOT NULL," +
                "\"EXPRESS_COMPANY_ID\" TEXT," +
                "\"EXPRESS_COMPANY_NAME\" TEXT," +
                "\"RECEIVER_MOBILE\" TEXT," +
                "\"ACCOUNT_ID\" TEXT," +
                "\"ACCOUNT_NAME\" TEXT," +
                "\"COURIER_ID\" TEXT," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"UPLOAD_STATUS\" INTEGER NOT NULL," +
                "\"CREATE_TIME\" INTEGER NOT NULL," +
                "\"UPLOAD_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPRESS_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpressEntry entity) {
        stmt.clearBindings();
        String[] texts = {entity.getExpressNo(), entity.getExpressCompanyId(), entity.getExpressCompanyName(),
                entity.getReceiverMobile(), entity.getAccountId(), entity.getAccountName(), entity.getCourierId()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 1, texts[i]);
            }
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getUploadStatus());
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getUploadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpressEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ExpressEntry readEntity(Cursor cursor, int offset) {
        ExpressEntry entity = new ExpressEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExpressEntry entity, int offset) {
        entity.setExpressNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpressCompanyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpressCompanyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiverMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccountName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourierId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setUploadStatus(cursor.getInt(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setUploadTime(cursor.getLong(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(ExpressEntry entity, long rowId) {
        return entity.getExpressNo();
    }

    @Override
    public String getKey(ExpressEntry entity) {
        return entity != null ? entity.getExpressNo() : null;
    }

    @Override
    public boolean hasKey(ExpressEntry entity) {
        return entity.getExpressNo() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
