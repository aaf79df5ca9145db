/*
 * Adds file targets, lists those of one job record, and deletes them by id.
 */
package com.ixvoro.android.bithive.db.dao;

import com.ixvoro.android.bithive.db.FileTarget;

import java.util.List;

public interface FileTargetDao {
  long insert(FileTarget fileTarget);

  List<FileTarget> getByRecordId(long recordId);

  int deleteByIds(List<Long> fileTargetIds);
}
