/*
 * OkHttp interceptor that shortens the connect, read and write timeouts for the express-company
 * lookup request only, leaving every other request on the client's defaults.
 */
package com.brirafen.courier.net.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为快递公司查询接口设置较短的超时
 */
public class TokenInterceptor implements Interceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The whole URL string is checked, so a query string after the path makes this test fail.
        if (request.url().toString().endsWith("QueryExpressCompanyByExpressNo")) {
            // The withXTimeout calls return a new chain, so the reassignment is what makes proceed
            // use the shorter limits.
            chain = chain.withConnectTimeout(1500, TimeUnit.MILLISECONDS)
                    .withReadTimeout(2000, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(2000, TimeUnit.MILLISECONDS);
        }

        return chain.proceed(request);
    }
}
