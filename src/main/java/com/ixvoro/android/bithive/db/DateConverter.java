/*
 * Converts Date to epoch milliseconds and back, null to null; a Date of 1000 ms stores as 1000.
 */
package com.ixvoro.android.bithive.db;

import java.util.Date;

public final class DateConverter {
  public static Long toTimestamp(Date date) {
    return date == null ? null : date.getTime();
  }

  public static Date fromTimestamp(Long timestamp) {
    return timestamp == null ? null : new Date(timestamp);
  }
}
