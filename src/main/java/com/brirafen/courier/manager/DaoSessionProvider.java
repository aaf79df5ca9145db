package com.brirafen.courier.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirafen.courier.greendao.DaoSession;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The app's one greenDAO session over its database file; init opens it at the app's start.
 */
public class DaoSessionProvider {

    private static final DaoSessionProvider INSTANCE = new DaoSessionProvider();

    private DaoSession daoSession;

    public static DaoSessionProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (daoSession != null) return;
        SQLiteDatabase db = new SQLiteOpenHelper(context.getApplicationContext(), "courier.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                DaoSession.createAllTables(new StandardDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        daoSession = new DaoSession(new StandardDatabase(db), IdentityScopeType.Session);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Drops the entities the session keeps in memory. */
    public void clearSession() {
        daoSession.clear();
    }
}
