/*
 * Supplies the concrete database: it creates or checks the JobRecord, FileTarget and PushMessage
 * tables when the file opens, tracks changes to those three tables, wipes them on request and
 * hands out one DAO of each kind. Room opens the file through the helper built in
 * createOpenHelper. Its delegate creates tables on a fresh install, drops them on destructive
 * migration and validates the schema after migrating. onOpen must store the connection and start
 * invalidation tracking before listeners run.
 */
package com.ixvoro.android.bithive.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvoro.android.bithive.db.dao.FileTargetDao;
import com.ixvoro.android.bithive.db.dao.FileTargetDaoImpl;
import com.ixvoro.android.bithive.db.dao.JobRecordDao;
import com.ixvoro.android.bithive.db.dao.JobRecordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class BitHiveDatabase_Impl extends BitHiveDatabase {
  // Created lazily by jobRecordDao and then reused; volatile so the unlocked read in the getter
  // sees a fully constructed DAO.
  private volatile JobRecordDao _jobRecordDao;

  private volatile FileTargetDao _fileTargetDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so only these three table names are watched for changes that
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "JobRecord","FileTarget","PushMessage");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration _configuration) {
    // Schema version 3 here must match the highest migration target in BitHiveDatabase, or an
    // older file has no path to upgrade.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A fresh install gets the version-3 layout in one step, so every column added by the
        // migrations must also appear here with the same type and nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `app_id` TEXT, `user_id` TEXT, `job_object_key` TEXT, `zip_enabled` INTEGER NOT NULL, `request_timeout` INTEGER NOT NULL, `request_max_error_retry` INTEGER NOT NULL, `create_time` INTEGER, `upload_time` INTEGER, `result_code` INTEGER NOT NULL, `oss_object_key` TEXT, `result_message` TEXT, `delete_after_success` INTEGER, `auto_merge` INTEGER, `tag` TEXT, `message_ids` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileTarget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `record_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PushMessage` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `content` TEXT, `handled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the first hash passed to RoomOpenHelper below; on a
        // later open, a different stored value means the file does not match this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '030e81f4c99daca1fc839f9d909bee74')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when the file is rebuilt instead of migrated, so all stored rows are lost;
        // registered callbacks are told only after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `JobRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `FileTarget`");
        _db.execSQL("DROP TABLE IF EXISTS `PushMessage`");
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and invalidation tracking set up before user callbacks run, so
        // a callback that queries already has a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns mirror createAllTables: each entry gives name, SQL type, NOT NULL flag
        // and primary-key position, so a nullable INTEGER added by ALTER TABLE matches a false
        // flag here.
        final HashMap<String, TableInfo.Column> _columnsJobRecord = new HashMap<String, TableInfo.Column>(17);
        _columnsJobRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJobRecord.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsJobRecord.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0, null, 1));
        _columnsJobRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsJobRecord.put("job_object_key", new TableInfo.Column("job_object_key", "TEXT", false, 0, null, 1));
        _columnsJobRecord.put("zip_enabled", new TableInfo.Column("zip_enabled", "INTEGER", true, 0, null, 1));
        _columnsJobRecord.put("request_timeout", new TableInfo.Column("request_timeout", "INTEGER", true, 0, null, 1));
        _columnsJobRecord.put("request_max_error_retry", new TableInfo.Column("request_max_error_retry", "INTEGER", true, 0, null, 1));
        _columnsJobRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
        _columnsJobRecord.put("upload_time", new TableInfo.Column("upload_time", "INTEGER", false, 0, null, 1));
        _columnsJobRecord.put("result_code", new TableInfo.Column("result_code", "INTEGER", true, 0, null, 1));
        _columnsJobRecord.put("oss_object_key", new TableInfo.Column("oss_object_key", "TEXT", false, 0, null, 1));
        _columnsJobRecord.put("result_message", new TableInfo.Column("result_message", "TEXT", false, 0, null, 1));
        _columnsJobRecord.put("delete_after_success", new TableInfo.Column("delete_after_success", "INTEGER", false, 0, null, 1));
        _columnsJobRecord.put("auto_merge", new TableInfo.Column("auto_merge", "INTEGER", false, 0, null, 1));
        _columnsJobRecord.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsJobRecord.put("message_ids", new TableInfo.Column("message_ids", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobRecord = new TableInfo("JobRecord", _columnsJobRecord, _foreignKeysJobRecord, _indicesJobRecord);
        final TableInfo _existingJobRecord = TableInfo.read(_db, "JobRecord");
        // The comparison covers columns, foreign keys and indices; for example, a version-2 file
        // whose migration skipped the tag column reads one column short and fails here, with both
        // layouts in the message.
        if (! _infoJobRecord.equals(_existingJobRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "JobRecord(com.ixvoro.android.bithive.db.JobRecord).\n"
                  + " Expected:\n" + _infoJobRecord + "\n"
                  + " Found:\n" + _existingJobRecord);
        }
        // Checked only after JobRecord passes, so the first mismatching table is the one reported.
        final HashMap<String, TableInfo.Column> _columnsFileTarget = new HashMap<String, TableInfo.Column>(3);
        _columnsFileTarget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFileTarget.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsFileTarget.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileTarget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileTarget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileTarget = new TableInfo("FileTarget", _columnsFileTarget, _foreignKeysFileTarget, _indicesFileTarget);
        final TableInfo _existingFileTarget = TableInfo.read(_db, "FileTarget");
        if (! _infoFileTarget.equals(_existingFileTarget)) {
          return new RoomOpenHelper.ValidationResult(false, "FileTarget(com.ixvoro.android.bithive.db.FileTarget).\n"
                  + " Expected:\n" + _infoFileTarget + "\n"
                  + " Found:\n" + _existingFileTarget);
        }
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(4);
        _columnsPushMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPushMessage.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("handled", new TableInfo.Column("handled", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("PushMessage", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final TableInfo _existingPushMessage = TableInfo.read(_db, "PushMessage");
        if (! _infoPushMessage.equals(_existingPushMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "PushMessage(com.ixvoro.android.bithive.db.PushMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
        // Reached only when all three tables match exactly; other tables in the file are not
        // examined.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "030e81f4c99daca1fc839f9d909bee74", "2d2cd69505edb779f5d0bb4074cf248c");
    // The SQLite-level helper takes the name and factory from Room's configuration, with the
    // callback above driving the create, migrate and validate steps.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder =
        SupportSQLiteOpenHelper.Configuration.builder(_configuration.context);
    _sqliteConfigBuilder.name(_configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // The deletes and the later VACUUM are blocking disk work, so calling this on the main thread
    // fails unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three tables are emptied in one transaction, so a failure partway leaves every row in
      // place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `JobRecord`");
      _db.execSQL("DELETE FROM `FileTarget`");
      _db.execSQL("DELETE FROM `PushMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves logged changes into the main file before compaction; VACUUM
      // cannot run inside a transaction, so it is skipped when this call sits within an outer one
      // that endTransaction did not close.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public JobRecordDao jobRecordDao() {
    if (_jobRecordDao != null) {
      return _jobRecordDao;
    } else {
      // Double-checked creation under the database's own lock yields a single DAO instance;
      // fileTargetDao follows the same pattern.
      synchronized(this) {
        if(_jobRecordDao == null) {
          _jobRecordDao = new JobRecordDaoImpl(this);
        }
        return _jobRecordDao;
      }
    }
  }

  @Override
  public FileTargetDao fileTargetDao() {
    if (_fileTargetDao != null) {
      return _fileTargetDao;
    } else {
      synchronized(this) {
        if(_fileTargetDao == null) {
          _fileTargetDao = new FileTargetDaoImpl(this);
        }
        return _fileTargetDao;
      }
    }
  }
}
