package com.brirafen.courier.net.api;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.dynetlib.bean.base.HttpResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Looks up the company and the recipient's phone of an express number. Its path ends in
 * QueryExpressCompanyByExpressNo, for which TokenInterceptor shortens the timeouts.
 */
public interface ExpressNoQueryService {

    @POST("QueryExpressCompanyByExpressNo")
    Observable<HttpResponse<ExpressAndPhoneBean>> getExpressAndPhone(@Body RequestBody body);
}
