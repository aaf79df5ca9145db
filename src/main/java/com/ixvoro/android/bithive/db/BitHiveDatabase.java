/*
 * Holds one process-wide Room database in the file BitHive.db and upgrades older files to schema
 * version 3 through the migrations below. getInstance builds it lazily, and callers get the
 * job-record and file-target DAOs from the returned instance.
 */
package com.ixvoro.android.bithive.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixvoro.android.bithive.db.dao.FileTargetDao;
import com.ixvoro.android.bithive.db.dao.JobRecordDao;

public abstract class BitHiveDatabase extends RoomDatabase {
  /**
   * Volatile so the unlocked null check in getInstance sees a fully built instance that another
   * thread published.
   */
  private static volatile BitHiveDatabase INSTANCE;

  public abstract JobRecordDao jobRecordDao();

  public abstract FileTargetDao fileTargetDao();

  /**
   * Each step must leave the tables matching the layout the open helper validates; a version-1
   * file runs both steps, in order.
   */
  private static final Migration[] MIGRATIONS = new Migration[] {
      new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
          // 增加delete_after_success字段
          database.execSQL("ALTER TABLE `JobRecord` ADD COLUMN delete_after_success INTEGER");
        }
      },
      new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
          // 增加PushMessage表
          database.execSQL("CREATE TABLE IF NOT EXISTS `PushMessage` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `content` TEXT, `handled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
          // 增加auto_merge字段
          database.execSQL("ALTER TABLE `JobRecord` ADD COLUMN `auto_merge` INTEGER");
          // 增加tag字段
          database.execSQL("ALTER TABLE `JobRecord` ADD COLUMN `tag` TEXT");
          // 增加message_ids字段
          database.execSQL("ALTER TABLE `JobRecord` ADD COLUMN `message_ids` TEXT");
        }
      }
  };

  public static BitHiveDatabase getInstance(Context context) {
    if (INSTANCE == null) {
      synchronized (BitHiveDatabase.class) {
        // Rechecked under the lock so racing threads build only one database; the application
        // context is kept, and a later caller's context is ignored.
        if (INSTANCE == null) {
          Builder<BitHiveDatabase> builder = Room.databaseBuilder(
              context.getApplicationContext(), BitHiveDatabase.class, "BitHive.db");
          builder.addMigrations(MIGRATIONS);
          INSTANCE = builder.build();
        }
      }
    }
    return INSTANCE;
  }
}
