package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.JobRecord;
import com.ixvoro.android.bithive.db.dao.JobRecordDao;
import com.ixvoro.android.bithive.model.UploadJob;
import com.ixvoro.android.bithive.model.UploadResult;

import java.util.Date;

/**
 * 数据库更新任务
 */
public final class UpdateJobTask extends DbTask {
    private final UploadJob job;
    private final int status;
    private final Date endTime;
    private final UploadResult result;

    public UpdateJobTask(BitHiveDatabase database, UploadJob job, int status, Date endTime, UploadResult result) {
        super(database);
        this.job = job;
        this.status = status;
        this.endTime = endTime;
        this.result = result;
    }

    @Override
    public final Object call() {
        JobRecordDao jobRecordDao = database.jobRecordDao();
        // The id is read here, after the InsertJobTask queued before this task has set it.
        JobRecord jobRecord = jobRecordDao.getById(job.id);
        // When no row has this id, nothing is written and the call still returns null.
        if (jobRecord != null) {
            jobRecord.state = status;
            jobRecord.uploadTime = endTime;
            // A null result leaves resultCode, ossObjectKey and resultMessage as they were; only
            // state and uploadTime change.
            if (result != null) {
                // ossObjectKey holds the request id on success, resultMessage the error on failure.
                if (result.success) {
                    jobRecord.resultCode = 200;
                    jobRecord.ossObjectKey = result.requestId;
                } else {
                    jobRecord.resultCode = -1;
                    jobRecord.resultMessage = result.message;
                }
            }
            jobRecordDao.update(jobRecord);
        }
        return null;
    }
}
