/*
 * One job row: keys, request settings, state, timestamps, result and optional flags. Equality
 * compares only id, so two unsaved records both holding id 0 compare equal. The Integer fields can
 * be null because the migrations added those columns without NOT NULL.
 */
package com.ixvoro.android.bithive.db;

import java.util.Date;

public final class JobRecord {
  public long id;
  public int state;
  public String appId;
  public String userId;
  public String jobObjectKey;
  public boolean zipEnabled;
  public int requestTimeout;
  public int requestMaxErrorRetry;
  public Date createTime;
  public Date uploadTime;
  public int resultCode;
  public String ossObjectKey;
  public String resultMessage;
  public Integer deleteAfterSuccess;
  public Integer autoMerge;
  public String tag;
  public String messageIds;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj instanceof JobRecord) {
      JobRecord that = (JobRecord)obj;
      return this.id == that.id;
    }
    return false;
  }
}
