/*
 * OkHttp interceptor that copies each outgoing request and adds a fixed client-identification
 * header before passing it down the chain.
 */
package com.brirafen.courier.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加请求头拦截
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any existing value with that name, so each request carries this header
        // only once.
        builder.header("HttpVersion", String.format("Android_DyCourier_%s", "1.0.1"));
        return chain.proceed(builder.build());
    }
}
