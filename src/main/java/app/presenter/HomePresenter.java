/*
 * Feeds the home screen with coupons, advertisements, announcements, a courier report and account
 * verification status. Each request starts from the base parameters and the stored token and runs
 * through the coupon model. handleNotice is the exception: it marks an announcement read through
 * the HTTP helper directly. A result reaches the view only while the view is active. Failures are
 * handled in different ways: coupons, the report and announcements are only logged, advertisements
 * show a toast, and account status and notice reading drop the error.
 */
package app.presenter;

import android.content.Context;
import android.util.Log;

import app.courier.core.util.DateUtil;
import app.courier.core.util.RequestUtils;

import app.api.CouponModel;
import app.api.HomeView;
import app.courier.remote.CourierInfoModel;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.db.bean.AdvertisementBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.CourierReportBean;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeView, CouponModel> {

    public HomePresenter(Context context) {
        super(context);
    }

    @Override
    public CouponModel createModel() {
        return new CourierInfoModel(context);
    }

    /**
     * Sends the base parameters only. Errors go to the log and are never shown to the user.
     */
    public void loadCoupons() {
        Map<String, String> param = RequestUtils.getBaseParams(context);
        getModel().fetchCoupons(param, RequestUtils.getToken(), new ResultCallback<List<MyCoupon>>() {
            @Override
            public void onSuccess(List<MyCoupon> myCoupon) {
                if (isViewActive()) {
                    getView().showCoupons(myCoupon);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("TGA", "getRegisterCoupon------------>" + message);
            }
        });
    }

    /**
     * 获取广告信息列表
     */
    public void loadAdvertisements() {
        Map<String, String> param = RequestUtils.getBaseParams(context);
        // The site code is a fixed value, so this always requests the same placement.
        param.put("AdverSite", "101");
        getModel().fetchAdvertisements(param, RequestUtils.getToken(), new ResultCallback<List<AdvertisementBean>>() {
            @Override
            public void onSuccess(List<AdvertisementBean> advertisementBeans) {
                if (isViewActive()) {
                    getView().showAdvertisements(advertisementBeans);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewActive()) {
                    getView().showToast(message);
                }
            }
        });
    }

    /**
     * Marks an announcement as read and does nothing with the outcome, since both callbacks are
     * empty. Concatenation turns a null id into the text "null".
     */
    public void handleNotice(String announcementId){
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AnnouncementId", "" + announcementId);
        // Unwraps the API's response envelope before subscribing, so the callback receives the
        // bean or an error code and message.
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi()
                .readAnnouncement(RequestBodyBuilder.buildBody(params, RequestUtils.getToken())))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    public void loadCourierReport() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        // The end time is today. The start time is derived from today by DateUtil.getStartDate, so
        // the report covers that range.
        params.put("EndTime", DateUtil.getCurrentDate());
        params.put("StartTime", DateUtil.getStartDate(DateUtil.getCurrentDate()));
        getModel().fetchReport(params, RequestUtils.getToken(), new ResultCallback<CourierReportBean>() {
            @Override
            public void onSuccess(CourierReportBean courierReportBean) {
                if (isViewActive()) {
                    getView().showReport(courierReportBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("TGA", "getHeadData------------>" + message);
            }
        });
    }

    public void loadAnnouncements() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        getModel().fetchAnnouncements(params, RequestUtils.getToken(), new ResultCallback<List<AnnouncementBean>>() {
            @Override
            public void onSuccess(List<AnnouncementBean> announcementBeans) {
                if (isViewActive()) {
                    getView().showAnnouncements(announcementBeans);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("TGA", "getAnnouncementList------------>" + message);
            }
        });
    }

    /**
     * Reads the account type and owning company from the application's stored user info. The call
     * therefore needs a logged-in user, because getUserInfo is dereferenced directly.
     */
    public void loadAccountStatus() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AccountType", "" + MyApplication.getInstance().getUserInfo().getAccountType());
        params.put("BelongCompanyId", "" + MyApplication.getInstance().getUserInfo().getBelongCompanyId());
        // Errors here are ignored, so the view simply receives no verification update.
        getModel().verifyCode(params, RequestUtils.getToken(), new ResultCallback<VerificationBean>() {
            @Override
            public void onSuccess(VerificationBean verification) {
                if (isViewActive()) {
                    getView().showVerification(verification);
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }
}
