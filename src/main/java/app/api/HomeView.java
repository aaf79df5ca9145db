/*
 * View for a home screen that only displays data: advertisement, announcement and coupon lists, a
 * courier report, a verification result and short toast text. Every method is a void display call,
 * so the view returns nothing to its caller.
 */
package app.api;

import com.brirafen.courier.db.bean.AdvertisementBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.CourierReportBean;
import com.brirafen.couriers.bean.MyCoupon;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface HomeView extends BaseView {
    void showAdvertisements(List<AdvertisementBean> advertisementList);

    void showAnnouncements(List<AnnouncementBean> object);

    void showCoupons(List<MyCoupon> myCouponList);

    void showReport(CourierReportBean courierReportBean);

    void showToast(String showText);

    void showVerification(VerificationBean verificationBean);
}
