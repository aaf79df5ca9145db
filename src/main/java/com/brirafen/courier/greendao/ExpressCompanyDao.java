package com.brirafen.courier.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirafen.courier.db.entity.ExpressCompany;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXPRESS_COMPANY" (in the form greenDAO's generator gives).
 */
public class ExpressCompanyDao extends AbstractDao<ExpressCompany, Long> {

    public static final String TABLENAME = "EXPRESS_COMPANY";

    /**
     * Properties of entity ExpressCompany.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ExpressName = new Property(1, String.class, "ExpressName", false, "EXPRESS_NAME");
        public final static Property ExpressId = new Property(2, String.class, "ExpressId", false, "EXPRESS_ID");
        public final static Property SendFee = new Property(3, float.class, "SendFee", false, "SEND_FEE");
        public final static Property LogoUrl = new Property(4, String.class, "LogoUrl", false, "LOGO_URL");
        public final static Property BackgroudColor = new Property(5, String.class, "BackgroudColor", false, "BACKGROUD_COLOR");
        public final static Property Category = new Property(6, int.class, "Category", false, "CATEGORY");
        public final static Property Letters = new Property(7, String.class, "Letters", false, "LETTERS");
        public final static Property IsFaceSheet = new Property(8, boolean.class, "IsFaceSheet", false, "IS_FACE_SHEET");
        public final static Property IsDocking = new Property(9, boolean.class, "IsDocking", false, "IS_DOCKING");
    }

    public ExpressCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPRESS_COMPANY\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"EXPRESS_NAME\" TEXT," +
                "\"EXPRESS_ID\" TEXT," +
                "\"SEND_FEE\" REAL NOT NULL," +
                "\"LOGO_URL\" TEXT," +
                "\"BACKGROUD_COLOR\" TEXT," +
                "\"CATEGORY\" INTEGER NOT NULL," +
                "\"LETTERS\" TEXT," +
                "\"IS_FACE_SHEET\" INTEGER NOT NULL," +
                "\"IS_DOCKING\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPRESS_COMPANY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpressCompany entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(2, expressName);
        }
        String expressId = entity.getExpressId();
        if (expressId != null) {
            stmt.bindString(3, expressId);
        }
        stmt.bindDouble(4, entity.getSendFee());
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(5, logoUrl);
        }
        String backgroudColor = entity.getBackgroudColor();
        if (backgroudColor != null) {
            stmt.bindString(6, backgroudColor);
        }
        stmt.bindLong(7, entity.getCategory());
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(8, letters);
        }
        stmt.bindLong(9, entity.getIsFaceSheet() ? 1L : 0L);
        stmt.bindLong(10, entity.getIsDocking() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpressCompany entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExpressCompany readEntity(Cursor cursor, int offset) {
        ExpressCompany entity = new ExpressCompany();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExpressCompany entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpressName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpressId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendFee(cursor.getFloat(offset + 3));
        entity.setLogoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackgroudColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory(cursor.getInt(offset + 6));
        entity.setLetters(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsFaceSheet(cursor.getShort(offset + 8) != 0);
        entity.setIsDocking(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ExpressCompany entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpressCompany entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ExpressCompany entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
