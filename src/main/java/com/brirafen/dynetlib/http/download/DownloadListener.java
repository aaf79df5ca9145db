package com.brirafen.dynetlib.http.download;

/**
 * Told once a download has been written to its file, or why it failed.
 */
public interface DownloadListener<T> {
    int onSuccess(T data);

    void onError(Throwable e);
}
