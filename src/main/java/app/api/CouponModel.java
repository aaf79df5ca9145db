/*
 * Model contract that loads coupons, a courier report, advertisements and announcements. Each call
 * takes request parameters and a token and answers through a ResultCallback.
 */
package app.api;

import com.brirafen.courier.db.bean.AdvertisementBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.CourierReportBean;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface CouponModel extends BaseModel {
    void fetchCoupons(Map<String, String> params, String token, ResultCallback<List<MyCoupon>> callback);

    void fetchReport(Map<String, String> params, String token, ResultCallback<CourierReportBean> callback);

    void fetchAdvertisements(Map<String, String> params, String token, ResultCallback<List<AdvertisementBean>> callback);

    void fetchAnnouncements(Map<String, String> params, String token, ResultCallback<List<AnnouncementBean>> callback);

    /**
     * Unlike the fetch methods, this takes a phone number as its second argument instead of a
     * token.
     */
    void verifyCode(Map<String, String> params, String phone, ResultCallback<VerificationBean> callback);
}
