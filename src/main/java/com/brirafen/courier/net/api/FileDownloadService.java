package com.brirafen.courier.net.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Fetches a file from an absolute address, read as it streams in.
 */
public interface FileDownloadService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
