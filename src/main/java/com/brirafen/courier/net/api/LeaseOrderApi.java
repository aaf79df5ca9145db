package com.brirafen.courier.net.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.FollowCountBean;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.couriers.bean.httpDeliverBean.CancelBean;
import com.brirafen.couriers.bean.httpDeliverBean.ConfirmBean;
import com.brirafen.couriers.bean.httpDeliverBean.ExitBean;
import com.brirafen.couriers.bean.httpDeliverBean.GridOutBean2;
import com.brirafen.couriers.bean.httpDeliverBean.SendOrderBean;
import com.brirafen.dynetlib.bean.base.HttpResponse;

import io.reactivex.Observable;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's locker calls: leasing cells, following lockers and delivering into a locker
 * over HTTP.
 */
public interface LeaseOrderApi {

    @POST("GetLeaseOrderDetail")
    Observable<HttpResponse<LeaseOrderBean>> getLeaseOrderDetail(@Body RequestBody body);

    @POST("GetLeaseOrders")
    Observable<HttpResponse<List<LeaseOrderBean>>> getLeaseOrders(@Body RequestBody body);

    @POST("SubmitLeaseOrder")
    Observable<HttpResponse<ResponseBooleanBean>> submitLeaseOrder(@Body RequestBody body);

    @POST("CancelLease")
    Observable<HttpResponse<ResponseBooleanBean>> cancelLease(@Body RequestBody body);

    @POST("GetFollowCount")
    Observable<HttpResponse<FollowCountBean>> getFollowCount(@Body RequestBody body);

    @POST("GetSmartBoxList")
    Observable<HttpResponse<List<SmartBox>>> getSmartBoxList(@Body RequestBody body);

    @POST("SearchSmartBoxes")
    Observable<HttpResponse<List<SmartBox>>> searchSmartBoxes(@Body RequestBody body);

    @POST("GetSmartBoxes")
    Observable<HttpResponse<List<SmartBox>>> getSmartBoxes(@Body RequestBody body);

    @POST("SubmitSmartBox")
    Observable<HttpResponse<ResponseBooleanBean>> submitSmartBox(@Body RequestBody body);

    @POST("GetBoxDetail")
    Observable<HttpResponse<BoxDetailBean>> getBoxDetail(@Body RequestBody body);

    @POST("GetFollowDetail")
    Observable<HttpResponse<BoxDetailBean>> getFollowDetail(@Body RequestBody body);

    @POST("FetchLeaseOrderInfo")
    Observable<HttpResponse<LeaseOrderInfo>> fetchLeaseOrderInfo(@Body RequestBody body);

    @POST("GetLeaseOrderInfo")
    Observable<HttpResponse<LeaseOrderInfo>> getLeaseOrderInfo(@Body RequestBody body);

    @POST("SubmitLeaseAction")
    Observable<HttpResponse<ResponseBooleanBean>> submitLeaseAction(@Body RequestBody body);

    @POST("SubmitFollow")
    Observable<HttpResponse<ResponseBooleanBean>> submitFollow(@Body RequestBody body);

    @POST("GridOut")
    Observable<HttpResponse<GridOutBean2>> gridOut(@Body RequestBody body);

    @POST("SendOrder")
    Observable<HttpResponse<SendOrderBean>> sendOrder(@Body RequestBody body);

    @POST("Confirm")
    Observable<HttpResponse<ConfirmBean>> confirm(@Body RequestBody body);

    @POST("Cancel")
    Observable<HttpResponse<CancelBean>> cancel(@Body RequestBody body);

    @POST("Exit")
    Observable<HttpResponse<ExitBean>> exit(@Body RequestBody body);
}
