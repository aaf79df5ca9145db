package com.brirafen.dynetlib.http.download;

public interface ProgressListener {
    void onProgress(long current, long total, boolean done);
}
