/*
 * One stored file path, tied by recordId to a job record; equality uses only id, and the schema
 * declares no foreign key.
 */
package com.ixvoro.android.bithive.db;

public final class FileTarget {
  public long id;
  public String path;
  public long recordId;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj instanceof FileTarget) {
      FileTarget that = (FileTarget) obj;
      return this.id == that.id;
    }
    return false;
  }
}
