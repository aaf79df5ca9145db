/*
 * Implements JobRecordDao on a Room database by mapping each JobRecord field to one of the
 * seventeen columns of the JobRecord table, in both directions. Writes go through two statement
 * adapters built once in the constructor and then reused. insert runs an INSERT OR REPLACE and
 * update runs an UPDATE keyed on id, each inside its own transaction. Reads take a pooled
 * RoomSQLiteQuery, bind fixed state values or caller arguments, walk the cursor into new JobRecord
 * objects, then close the cursor and release the query in a finally block. Dates pass through
 * DateConverter as nullable long timestamps, booleans are stored as 0 or 1, and nullable Integer
 * fields keep NULL apart from zero.
 */
package com.ixvoro.android.bithive.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvoro.android.bithive.db.DateConverter;
import com.ixvoro.android.bithive.db.JobRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every public method first calls assertNotSuspendingTransaction, so none of them may be called
 * from inside a suspending Room transaction.
 */
public final class JobRecordDaoImpl implements JobRecordDao {
    /**
     * The database that every method queries or compiles statements against, and whose
     * beginTransaction and endTransaction calls wrap the writes.
     */
    private final RoomDatabase database;
    /**
     * Holds the INSERT OR REPLACE statement, which Room compiles once and shares across calls.
     * Because the statement is reused, bind must set all seventeen positions on every call, or a
     * value from the previous record would remain.
     */
    private final EntityInsertionAdapter<JobRecord> insertionAdapterOfJobRecord;
    /**
     * Holds the UPDATE statement with eighteen positions: seventeen SET values followed by the id
     * in the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<JobRecord> updateAdapterOfJobRecord;

    public JobRecordDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapterOfJobRecord = new EntityInsertionAdapter<JobRecord>(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new record with a zero id is
                // written with a NULL id instead of the literal 0. OR REPLACE means a row that
                // conflicts with the new one, for example one with the same id, is removed and the
                // new row takes its place.
                return "INSERT OR REPLACE INTO `JobRecord` (`id`,`state`,`app_id`,`user_id`,`job_object_key`,`zip_enabled`,`request_timeout`,`request_max_error_retry`,`create_time`,`upload_time`,`result_code`,`oss_object_key`,`result_message`,`delete_after_success`,`auto_merge`,`tag`,`message_ids`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement statement, JobRecord jobRecord) {
                // Positions 1 to 17 follow the order of the column list in createQuery. Reordering
                // the columns there without matching changes here would store values in the wrong
                // columns.
                statement.bindLong(1, jobRecord.id);
                statement.bindLong(2, jobRecord.state);
                String appId = jobRecord.appId;
                // Each nullable String is bound as SQL NULL when absent, so a missing value is
                // stored as NULL and not as text.
                if (appId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, appId);
                }
                String userId = jobRecord.userId;
                if (userId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, userId);
                }
                String jobObjectKey = jobRecord.jobObjectKey;
                if (jobObjectKey == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, jobObjectKey);
                }
                // The boolean is stored as an integer, 1 for true and 0 for false. The readers map
                // any non-zero value back to true.
                statement.bindLong(6, jobRecord.zipEnabled ? 1 : 0);
                statement.bindLong(7, jobRecord.requestTimeout);
                statement.bindLong(8, jobRecord.requestMaxErrorRetry);
                // DateConverter may return null, for example for a missing Date, and that case is
                // bound as NULL. The readers then turn a NULL column back into whatever
                // fromTimestamp returns for null.
                Long timestamp = DateConverter.toTimestamp(jobRecord.createTime);
                if (timestamp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, timestamp);
                }
                Long timestamp2 = DateConverter.toTimestamp(jobRecord.uploadTime);
                if (timestamp2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, timestamp2);
                }
                statement.bindLong(11, jobRecord.resultCode);
                String ossObjectKey = jobRecord.ossObjectKey;
                if (ossObjectKey == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, ossObjectKey);
                }
                String resultMessage = jobRecord.resultMessage;
                if (resultMessage == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, resultMessage);
                }
                // Stored as an integer, with null kept as NULL, so reading the row back can tell
                // an unset value apart from 0.
                Integer deleteAfterSuccess = jobRecord.deleteAfterSuccess;
                if (deleteAfterSuccess == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, (long) deleteAfterSuccess.intValue());
                }
                Integer autoMerge = jobRecord.autoMerge;
                if (autoMerge == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, (long) autoMerge.intValue());
                }
                String tag = jobRecord.tag;
                if (tag == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, tag);
                }
                String messageIds = jobRecord.messageIds;
                if (messageIds == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, messageIds);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<JobRecord>(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                return "DELETE FROM `JobRecord` WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public final void bind(SupportSQLiteStatement statement, JobRecord jobRecord) {
                statement.bindLong(1, jobRecord.id);
            }
        };
        this.updateAdapterOfJobRecord = new EntityDeletionOrUpdateAdapter<JobRecord>(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // OR ABORT makes a constraint violation roll back this one statement and raise an
                // error instead of replacing rows. SET `id` = ? writes the record's own id back,
                // so the key does not change.
                return "UPDATE OR ABORT `JobRecord` SET `id` = ?,`state` = ?,`app_id` = ?,`user_id` = ?,`job_object_key` = ?,`zip_enabled` = ?,`request_timeout` = ?,`request_max_error_retry` = ?,`create_time` = ?,`upload_time` = ?,`result_code` = ?,`oss_object_key` = ?,`result_message` = ?,`delete_after_success` = ?,`auto_merge` = ?,`tag` = ?,`message_ids` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public final void bind(SupportSQLiteStatement statement, JobRecord jobRecord) {
                // These bindings repeat the insert adapter's positions 1 to 17, and the two must
                // stay in step with their column lists.
                statement.bindLong(1, jobRecord.id);
                statement.bindLong(2, jobRecord.state);
                String appId = jobRecord.appId;
                if (appId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, appId);
                }
                String userId = jobRecord.userId;
                if (userId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, userId);
                }
                String jobObjectKey = jobRecord.jobObjectKey;
                if (jobObjectKey == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, jobObjectKey);
                }
                statement.bindLong(6, jobRecord.zipEnabled ? 1 : 0);
                statement.bindLong(7, jobRecord.requestTimeout);
                statement.bindLong(8, jobRecord.requestMaxErrorRetry);
                Long timestamp = DateConverter.toTimestamp(jobRecord.createTime);
                if (timestamp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, timestamp);
                }
                Long timestamp2 = DateConverter.toTimestamp(jobRecord.uploadTime);
                if (timestamp2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, timestamp2);
                }
                statement.bindLong(11, jobRecord.resultCode);
                String ossObjectKey = jobRecord.ossObjectKey;
                if (ossObjectKey == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, ossObjectKey);
                }
                String resultMessage = jobRecord.resultMessage;
                if (resultMessage == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, resultMessage);
                }
                Integer deleteAfterSuccess = jobRecord.deleteAfterSuccess;
                if (deleteAfterSuccess == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, (long) deleteAfterSuccess.intValue());
                }
                Integer autoMerge = jobRecord.autoMerge;
                if (autoMerge == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, (long) autoMerge.intValue());
                }
                String tag = jobRecord.tag;
                if (tag == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, tag);
                }
                String messageIds = jobRecord.messageIds;
                if (messageIds == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, messageIds);
                }
                // The same id is bound a second time for the WHERE clause. An id with no matching
                // row changes nothing and raises no error.
                statement.bindLong(18, jobRecord.id);
            }
        };
        new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                return "DELETE FROM JobRecord";
            }
        };
    }

    @Override // com.ixvoro.android.bithive.db.dao.JobRecordDao
    public final long insert(JobRecord jobRecord) {
        // Room throws here if the calling thread is already inside a suspending transaction,
        // because a blocking call would not take part in it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id of the inserted row. Because of nullif, an id of 0 gets whatever
            // id the table assigns to a NULL id, and that value is returned to the caller.
            long h = this.insertionAdapterOfJobRecord.insertAndReturnId(jobRecord);
            // Commits only once the insert has succeeded. If insertAndReturnId throws, this line
            // is skipped and endTransaction rolls the insert back.
            this.database.setTransactionSuccessful();
            return h;
        } finally {
            // Always runs, so a failed insert still ends the transaction and the database is never
            // left with one open.
            this.database.endTransaction();
        }
    }

    @Override // com.ixvoro.android.bithive.db.dao.JobRecordDao
    public final void update(JobRecord jobRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is discarded here. A caller cannot
            // tell whether the record existed.
            this.updateAdapterOfJobRecord.handle(jobRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.ixvoro.android.bithive.db.dao.JobRecordDao
    public final List<Long> getAllIds() {
        // Returns the ids of every row whose state column equals 200, the value bound on the next
        // line. Rows in any other state are left out.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM JobRecord WHERE state = ?", 1);
        query.bindLong(1, 200L);
        this.database.assertNotSuspendingTransaction();
        // The two trailing arguments ask Room not to copy the cursor into memory and pass no
        // cancellation signal, so the query cannot be cancelled once it starts.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // The list is sized to the row count up front, so it never grows while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL id is added as a null element, not skipped, so the list always has
                // exactly one element per returned row.
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.ixvoro.android.bithive.db.dao.JobRecordDao
    public final JobRecord getById(long id) {
        JobRecord jobRecord;
        // Looks up the row with the given id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM JobRecord WHERE id = ?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are resolved by name before any row is read. If a column named here
            // is missing from the result, the method throws instead of reading the wrong column.
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int indexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "app_id");
            int indexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int indexOfJobObjectKey = CursorUtil.getColumnIndexOrThrow(cursor, "job_object_key");
            int indexOfZipEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "zip_enabled");
            int indexOfRequestTimeout = CursorUtil.getColumnIndexOrThrow(cursor, "request_timeout");
            int indexOfRequestMaxErrorRetry = CursorUtil.getColumnIndexOrThrow(cursor, "request_max_error_retry");
            int indexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int indexOfUploadTime = CursorUtil.getColumnIndexOrThrow(cursor, "upload_time");
            int indexOfResultCode = CursorUtil.getColumnIndexOrThrow(cursor, "result_code");
            int indexOfOssObjectKey = CursorUtil.getColumnIndexOrThrow(cursor, "oss_object_key");
            int indexOfResultMessage = CursorUtil.getColumnIndexOrThrow(cursor, "result_message");
            int indexOfDeleteAfterSuccess = CursorUtil.getColumnIndexOrThrow(cursor, "delete_after_success");
            int indexOfAutoMerge = CursorUtil.getColumnIndexOrThrow(cursor, "auto_merge");
            int indexOfTag = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int indexOfMessageIds = CursorUtil.getColumnIndexOrThrow(cursor, "message_ids");
            // Only the first row is read. When no row has this id, moveToFirst returns false and
            // the method returns null.
            if (cursor.moveToFirst()) {
                JobRecord jobRecord2 = new JobRecord();
                jobRecord2.id = cursor.getLong(indexOfId);
                jobRecord2.state = cursor.getInt(indexOfState);
                jobRecord2.appId = cursor.getString(indexOfAppId);
                jobRecord2.userId = cursor.getString(indexOfUserId);
                jobRecord2.jobObjectKey = cursor.getString(indexOfJobObjectKey);
                // Reverses the 1 or 0 encoding used when binding. Any stored value other than 0,
                // such as 1 or 5, becomes true.
                jobRecord2.zipEnabled = cursor.getInt(indexOfZipEnabled) != 0;
                jobRecord2.requestTimeout = cursor.getInt(indexOfRequestTimeout);
                jobRecord2.requestMaxErrorRetry = cursor.getInt(indexOfRequestMaxErrorRetry);
                // uploadTimestamp stays null when the column is NULL. That null is passed to
                // DateConverter, so uploadTime gets whatever fromTimestamp returns for null.
                Long uploadTimestamp = null;
                jobRecord2.createTime = DateConverter.fromTimestamp(cursor.isNull(indexOfCreateTime) ? null : Long.valueOf(cursor.getLong(indexOfCreateTime)));
                if (!cursor.isNull(indexOfUploadTime)) {
                    uploadTimestamp = Long.valueOf(cursor.getLong(indexOfUploadTime));
                }
                jobRecord2.uploadTime = DateConverter.fromTimestamp(uploadTimestamp);
                jobRecord2.resultCode = cursor.getInt(indexOfResultCode);
                jobRecord2.ossObjectKey = cursor.getString(indexOfOssObjectKey);
                jobRecord2.resultMessage = cursor.getString(indexOfResultMessage);
                // isNull is checked before getInt so that a NULL column becomes a null Integer
                // rather than 0, mirroring how these fields were bound.
                if (cursor.isNull(indexOfDeleteAfterSuccess)) {
                    jobRecord2.deleteAfterSuccess = null;
                } else {
                    jobRecord2.deleteAfterSuccess = Integer.valueOf(cursor.getInt(indexOfDeleteAfterSuccess));
                }
                if (cursor.isNull(indexOfAutoMerge)) {
                    jobRecord2.autoMerge = null;
                } else {
                    jobRecord2.autoMerge = Integer.valueOf(cursor.getInt(indexOfAutoMerge));
                }
                jobRecord2.tag = cursor.getString(indexOfTag);
                jobRecord2.messageIds = cursor.getString(indexOfMessageIds);
                jobRecord = jobRecord2;
            } else {
                // A null return means no row with this id exists. Callers must check for it before
                // using the record.
                jobRecord = null;
            }
            return jobRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.ixvoro.android.bithive.db.dao.JobRecordDao
    public final List<JobRecord> findByAppIdAndUserId(String appId, String userId) {
        // Selects the full rows for one app and user, limited to those whose state is 0, the value
        // bound at position 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM JobRecord WHERE app_id = ? AND user_id = ? AND state = ?", 3);
        // With a null appId the clause becomes app_id = NULL, which SQL never treats as true. For
        // example, findByAppIdAndUserId(null, "u1") returns an empty list, even if rows with a
        // NULL app_id exist.
        if (appId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, appId);
        }
        if (userId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, userId);
        }
        // The state filter is fixed at 0 and is not a parameter, so rows in any other state are
        // never returned.
        query.bindLong(3, 0L);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int indexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "app_id");
            int indexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int indexOfJobObjectKey = CursorUtil.getColumnIndexOrThrow(cursor, "job_object_key");
            int indexOfZipEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "zip_enabled");
            int indexOfRequestTimeout = CursorUtil.getColumnIndexOrThrow(cursor, "request_timeout");
            int indexOfRequestMaxErrorRetry = CursorUtil.getColumnIndexOrThrow(cursor, "request_max_error_retry");
            int indexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int indexOfUploadTime = CursorUtil.getColumnIndexOrThrow(cursor, "upload_time");
            int indexOfResultCode = CursorUtil.getColumnIndexOrThrow(cursor, "result_code");
            int indexOfOssObjectKey = CursorUtil.getColumnIndexOrThrow(cursor, "oss_object_key");
            int indexOfResultMessage = CursorUtil.getColumnIndexOrThrow(cursor, "result_message");
            int indexOfDeleteAfterSuccess = CursorUtil.getColumnIndexOrThrow(cursor, "delete_after_success");
            int indexOfAutoMerge = CursorUtil.getColumnIndexOrThrow(cursor, "auto_merge");
            int indexOfTag = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int indexOfMessageIds = CursorUtil.getColumnIndexOrThrow(cursor, "message_ids");
            // Each row is copied into a new JobRecord, using the same column mapping and NULL
            // handling as getById.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                JobRecord jobRecord = new JobRecord();
                jobRecord.id = cursor.getLong(indexOfId);
                jobRecord.state = cursor.getInt(indexOfState);
                jobRecord.appId = cursor.getString(indexOfAppId);
                jobRecord.userId = cursor.getString(indexOfUserId);
                jobRecord.jobObjectKey = cursor.getString(indexOfJobObjectKey);
                jobRecord.zipEnabled = cursor.getInt(indexOfZipEnabled) != 0;
                jobRecord.requestTimeout = cursor.getInt(indexOfRequestTimeout);
                jobRecord.requestMaxErrorRetry = cursor.getInt(indexOfRequestMaxErrorRetry);
                Long uploadTimestamp = null;
                jobRecord.createTime = DateConverter.fromTimestamp(cursor.isNull(indexOfCreateTime) ? null : Long.valueOf(cursor.getLong(indexOfCreateTime)));
                if (!cursor.isNull(indexOfUploadTime)) {
                    uploadTimestamp = Long.valueOf(cursor.getLong(indexOfUploadTime));
                }
                jobRecord.uploadTime = DateConverter.fromTimestamp(uploadTimestamp);
                jobRecord.resultCode = cursor.getInt(indexOfResultCode);
                jobRecord.ossObjectKey = cursor.getString(indexOfOssObjectKey);
                jobRecord.resultMessage = cursor.getString(indexOfResultMessage);
                if (cursor.isNull(indexOfDeleteAfterSuccess)) {
                    jobRecord.deleteAfterSuccess = null;
                } else {
                    jobRecord.deleteAfterSuccess = Integer.valueOf(cursor.getInt(indexOfDeleteAfterSuccess));
                }
                if (cursor.isNull(indexOfAutoMerge)) {
                    jobRecord.autoMerge = null;
                } else {
                    jobRecord.autoMerge = Integer.valueOf(cursor.getInt(indexOfAutoMerge));
                }
                jobRecord.tag = cursor.getString(indexOfTag);
                jobRecord.messageIds = cursor.getString(indexOfMessageIds);
                // The list keeps the order in which the cursor returns rows. The query has no
                // ORDER BY, so that order is whatever SQLite produces.
                arrayList.add(jobRecord);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.ixvoro.android.bithive.db.dao.JobRecordDao
    public final List<Long> getIdsCreatedBefore(Date date) {
        // The cut-off is compared against upload_time, not create_time, and only rows whose state
        // equals -1 are considered. Rows with a NULL upload_time never match, because a comparison
        // with NULL is never true.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM JobRecord WHERE state = ? AND upload_time < ?", 2);
        query.bindLong(1, -1L);
        Long timestamp = DateConverter.toTimestamp(date);
        // If DateConverter yields null for the given date, the clause becomes upload_time < NULL,
        // which no row satisfies, so the result is an empty list.
        if (timestamp == null) {
            query.bindNull(2);
        } else {
            query.bindLong(2, timestamp);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Like getAllIds, this adds NULL ids as null elements, giving one element per matching
            // row.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.ixvoro.android.bithive.db.dao.JobRecordDao
    public final int deleteByIds(List<Long> list) {
        this.database.assertNotSuspendingTransaction();
        // The IN list is built for each call because its length depends on the argument. For three
        // ids the SQL becomes DELETE FROM JobRecord WHERE id in (?,?,?), with one placeholder per
        // element.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM JobRecord WHERE id in (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        // The statement is compiled fresh on every call and is not shared like the adapters, since
        // its placeholder count changes with list.size().
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        // SQLite parameter positions start at 1, so the first id goes to position 1 and the last
        // to position list.size().
        int i = 1;
        for (Long id : list) {
            // A null element is bound as NULL. Since id in (NULL) matches no row, nulls add
            // placeholders but delete nothing.
            if (id == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, id.longValue());
            }
            i++;
        }
        // The transaction is opened only after binding. Compiling and binding do not change the
        // table, so only the delete itself runs inside it.
        this.database.beginTransaction();
        try {
            // Returns the number of rows actually deleted. This can be smaller than list.size()
            // when some ids are absent, null or repeated.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            // Ends the transaction on every path. If the delete throws, setTransactionSuccessful
            // is skipped and nothing is removed.
            this.database.endTransaction();
        }
    }
}
