package com.brirafen.courier.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.courier.db.entity.Citys;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITYS" (in the form greenDAO's generator gives).
 */
public class CitysDao extends AbstractDao<Citys, String> {

    public static final String TABLENAME = "CITYS";

    /**
     * Properties of entity Citys.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property ProvinceId = new Property(2, String.class, "ProvinceId", false, "PROVINCE_ID");
    }

    public CitysDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITYS\" (" +
                "\"ID\" TEXT PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"PROVINCE_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITYS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Citys entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(3, provinceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Citys entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Citys readEntity(Cursor cursor, int offset) {
        Citys entity = new Citys();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Citys entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvinceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(Citys entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(Citys entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Citys entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The cities of one province. */
    public List<Citys> _queryProvince_City(String ProvinceId) {
        return queryBuilder().where(Properties.ProvinceId.eq(ProvinceId)).list();
    }
}
