package com.brirafen.dynetlib.http.download;

public interface DownloadCallback<T> extends DownloadListener<T> {
}
