/*
 * Fetches courier-facing data from the user API: coupons, a report, advertisements, announcements
 * and verification codes. Every method follows one path: build a request body from the parameters
 * and a token, call the matching endpoint, unwrap the response, and pass the success value or the
 * error code and message straight to the ResultCallback. The class keeps no state, so the calls
 * are independent, and release does nothing. Callbacks are used without null checks and must be
 * non-null.
 */
package app.courier.remote;

import android.content.Context;

import app.api.CouponModel;
import app.courier.core.util.RequestUtils;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.AdvertisementBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.CourierReportBean;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 快递员信息
 */
public class CourierInfoModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements CouponModel {


    public CourierInfoModel(Context context) {
        super(context);
    }

    /**
     * 获取我的优惠券
     */
    @Override
    public void fetchCoupons(Map<String, String> params, String token, final ResultCallback<List<MyCoupon>> callback) {
        // The caller's token is used directly here, as it is in fetchReport, fetchAnnouncements
        // and verifyCode.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getCoupons(body)).subscribe(new ResponseCallback<List<MyCoupon>>() {
            @Override
            public void onSuccess(List<MyCoupon> datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }
    /**
     * 获取快递员的报表
     */
    @Override
    public void fetchReport(Map<String, String> params, String token, final ResultCallback<CourierReportBean> callback) {
        // fetchReport yields a single CourierReportBean rather than a list, and its contents reach
        // the callback unmodified.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getCourierReport(body)).subscribe(new ResponseCallback<CourierReportBean>() {
            @Override
            public void onSuccess(CourierReportBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    /**
     * 获取我的广告
     */
    @Override
    public void fetchAdvertisements(Map<String, String> params, String token, final ResultCallback<List<AdvertisementBean>> callback) {
        // fetchAdvertisements is the only method in this class that ignores its token argument and
        // takes RequestUtils.getToken() instead.
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getAdvertisements(body)).subscribe(new ResponseCallback<List<AdvertisementBean>>() {
            @Override
            public void onSuccess(List<AdvertisementBean> datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    /**
     * 获取我的公告。消息
     */
    @Override
    public void fetchAnnouncements(Map<String, String> params, String token, final ResultCallback<List<AnnouncementBean>> callback) {
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getAnnouncements(body)).subscribe(new ResponseCallback<List<AnnouncementBean>>() {
            @Override
            public void onSuccess(List<AnnouncementBean> datas) {
                // An empty list from the server is forwarded like any other success; no filtering
                // happens here.
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    /**
     * 获取验证码
     */
    @Override
    public void verifyCode(Map<String, String> params, String token, final ResultCallback<VerificationBean> callback) {
        // This verifyCode uses the token passed in, whereas CourierApiModel.verifyCode and
        // VerificationModel.verifyCode call the same getVerification endpoint with the logged-in
        // user's token.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getVerification(body)).subscribe(new ResponseCallback<VerificationBean>() {
            @Override
            public void onSuccess(VerificationBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    @Override
    public void release() {

    }
}
