/*
 * Declares job-record lookups by id, by app and user, or by creation time, plus insert, update and
 * bulk delete by ids.
 */
package com.ixvoro.android.bithive.db.dao;

import com.ixvoro.android.bithive.db.JobRecord;

import java.util.Date;
import java.util.List;

public interface JobRecordDao {
  JobRecord getById(long jobId);

  List<Long> getAllIds();

  List<Long> getIdsCreatedBefore(Date before);

  List<JobRecord> findByAppIdAndUserId(String appId, String userId);

  long insert(JobRecord jobRecord);

  int deleteByIds(List<Long> idList);

  public void update(JobRecord jobRecord);
}
