/*
 * Collects JobRecord ids from two DAO queries, every id plus those created more than a week ago,
 * and deletes those records in one call. It then looks up the FileTarget rows that reference the
 * collected ids and deletes them too. Each deletion sits in its own try block, so a failure in the
 * first is only printed and the second still runs. call always returns null after logging the
 * deleted counts.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.FileTarget;
import com.ixvoro.android.bithive.util.BitHiveLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 删除旧的执行记录及其对应的文件记录（包括一周前创建的记录）
 */
public final class DeleteOldRecordsTask extends DbTask {
    public DeleteOldRecordsTask(BitHiveDatabase database) {
        super(database);
    }

    @Override
    public final Object call() {
        return deleteOldRecords();
    }

    private Void deleteOldRecords() {
        List<Long> recordIds = new ArrayList<>();
        recordIds.addAll(database.jobRecordDao().getAllIds());
        // 7*24*60*60*1000 is 604,800,000 ms, which fits in an int, so the cutoff is exactly seven
        // days before now.
        Date oneWeekBefore = new Date(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000);
        recordIds.addAll(database.jobRecordDao().getIdsCreatedBefore(oneWeekBefore));
        try {
            int count = database.jobRecordDao().deleteByIds(recordIds);
            BitHiveLog.info("Delete old " + count + " JobRecords");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The file rows are found by their JobRecord id and deleted by their own ids.
            List<Long> fileTargetIds = new ArrayList<>();
            for (Long recordId : recordIds) {
                for (FileTarget fileTarget : database.fileTargetDao().getByRecordId(recordId)) {
                    fileTargetIds.add(fileTarget.id);
                }
            }
            int count = database.fileTargetDao().deleteByIds(fileTargetIds);
            BitHiveLog.info("Delete old " + count + " FileTargets");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
