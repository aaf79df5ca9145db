/*
 * Reads every JobRecord matching the config's appId, with its channel passed as the user-id
 * argument. It then fetches each record's FileTarget rows, one query per record, and wraps each
 * pair in an UploadJob. The result keeps the DAO's record order, and no matching records gives an
 * empty list. call only delegates to loadJobs, which is also public for direct use.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.UploadConfig;
import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.FileTarget;
import com.ixvoro.android.bithive.db.JobRecord;
import com.ixvoro.android.bithive.db.dao.FileTargetDao;
import com.ixvoro.android.bithive.model.UploadJob;

import java.util.ArrayList;
import java.util.List;

/**
 * 从数据库加载任务记录，转为UploadJob
 */
public final class LoadJobsTask extends DbTask {
    private UploadConfig query;

    public LoadJobsTask(BitHiveDatabase database, UploadConfig query) {
        super(database);
        this.query = query;
    }

    @Override
    public final Object call() {
        return loadJobs();
    }

    public final List<UploadJob> loadJobs() {
        BitHiveDatabase db = database;
        UploadConfig q = query;
        List<JobRecord> records = db.jobRecordDao().findByAppIdAndUserId(q.appId, q.channel);
        List<UploadJob> tasks = new ArrayList<>();
        FileTargetDao fileTargetDao = db.fileTargetDao();
        for (JobRecord record : records) {
            List<FileTarget> fileTargets = fileTargetDao.getByRecordId(record.id);
            tasks.add(new UploadJob(record, fileTargets));
        }
        return tasks;
    }
}
