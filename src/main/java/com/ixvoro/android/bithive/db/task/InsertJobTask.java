/*
 * Builds a JobRecord from an UploadJob, inserts it, and on success inserts one FileTarget row per
 * file path, linked by the new record id. The record starts with state 0 and the current time as
 * createTime, and the other columns are copied from the job's fields as they stand, with booleans
 * stored as 1 or 0. call returns the inserted record. It returns null when the insert yields an id
 * of zero or less, and in that case no file rows are written.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.FileTarget;
import com.ixvoro.android.bithive.db.JobRecord;
import com.ixvoro.android.bithive.model.UploadJob;

import java.util.Date;

import org.json.JSONArray;

/**
 * 数据库插入一条任务
 */
public final class InsertJobTask extends DbTask {
    private UploadJob job;

    public InsertJobTask(BitHiveDatabase database, UploadJob job) {
        super(database);
        this.job = job;
    }

    @Override
    public final Object call() {
        BitHiveDatabase db = database;
        UploadJob j = job;
        JobRecord record = new JobRecord();
        record.createTime = new Date();
        record.state = 0;
        record.appId = j.appId;
        record.userId = j.userId;
        record.jobObjectKey = j.objectKey;
        record.zipEnabled = j.merge;
        record.autoMerge = j.autoMergeDisabled ? 1 : 0;
        record.requestTimeout = j.retryCount;
        record.requestMaxErrorRetry = j.tokenRetries;
        record.deleteAfterSuccess = j.deleteAfterUpload ? 1 : 0;
        record.tag = j.callbackUrl;
        // A null partSizes is stored as the text [] rather than as null.
        record.messageIds = j.partSizes != null ? new JSONArray(j.partSizes).toString() : "[]";
        long recordId = db.jobRecordDao().insert(record);
        if (recordId > 0) {
            //插入记录成功，回写ID
            record.id = recordId;
            // The new id is written back to the caller's UploadJob too, so later updates can find
            // this row.
            j.id = recordId;

            //插入传送单个文件上传的记录
            for (String filePath : j.filePaths) {
                FileTarget fileTarget = new FileTarget();
                fileTarget.id = 0;
                fileTarget.path = filePath;
                fileTarget.recordId = record.id;
                // Each file row's id stays 0 unless the insert returns a positive id.
                long id = db.fileTargetDao().insert(fileTarget);
                if (id > 0) {
                    fileTarget.id = id;
                }
            }
            return record;
        }
        return null;
    }
}
