package com.brirafen.courier.net.api;

import android.accounts.Account;
import com.brirafen.courier.db.bean.AdvertisementBean;
import com.brirafen.courier.db.bean.AliResult;
import com.brirafen.courier.db.bean.AuthorizationInfoBean;
import com.brirafen.courier.db.bean.ConfirmTeBean;
import com.brirafen.courier.db.bean.ExpressOrderBean;
import com.brirafen.courier.db.bean.JiJianBean;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.UpdateHeadImgResult;
import com.brirafen.courier.db.bean.UserIsAuthenticationBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.db.bean.VersionBean;
import com.brirafen.courier.db.bean.WXOrderBean;
import com.brirafen.courier.db.bean.WalletTradeHistoryBean;
import com.brirafen.courier.db.bean.WalletTradeInfoBean;
import com.brirafen.courier.db.bean.WalletTradeMoneyBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.db.entity.Province;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.AuthorizationBean;
import com.brirafen.couriers.bean.BoxInfoBean;
import com.brirafen.couriers.bean.BoxLoginBean;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.CourierReportBean;
import com.brirafen.couriers.bean.CourierSendReportBean;
import com.brirafen.couriers.bean.DelayBean;
import com.brirafen.couriers.bean.DispatchOrderBean;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.bean.JiJianOrder;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.couriers.bean.MyCoupon1;
import com.brirafen.couriers.bean.MyRule;
import com.brirafen.couriers.bean.NoFinsihOrderBean;
import com.brirafen.couriers.bean.ServerMsgsBean;
import com.brirafen.couriers.bean.TenantDetailBean;
import com.brirafen.couriers.bean.WithDrawInfoBean;
import com.brirafen.couriers.bean.WithdrawBean;
import com.brirafen.couriers.bean.WithdrawInfoDetailBean;
import com.brirafen.dynetlib.bean.base.HttpResponse;

import io.reactivex.Observable;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The app server's courier, account, message and wallet calls: each a POST of one JSON body,
 * answered in the HttpResponse envelope.
 */
public interface CourierApi {

    @POST("Login")
    Observable<HttpResponse<UserInfo>> login(@Body RequestBody body);

    @POST("GetVersionInfo")
    Observable<HttpResponse<VersionBean>> getVersionInfo(@Body RequestBody body);

    @POST("GetVersionLogs")
    Observable<HttpResponse<List<VersionBean>>> getVersionLogs(@Body RequestBody body);

    @POST("GetAreaList")
    Observable<HttpResponse<List<Province>>> getAreaList(@Body RequestBody body);

    @POST("GetExpressCompanyList")
    Observable<HttpResponse<List<ExpressCompany>>> getExpressCompanyList(@Body RequestBody body);

    @POST("GetExpressCompanies")
    Observable<HttpResponse<List<ExpressCompany>>> getExpressCompanies(@Body RequestBody body);

    @POST("GetAllExpressCompanies")
    Observable<HttpResponse<List<ExpressCompany>>> getAllExpressCompanies(@Body RequestBody body);

    @POST("GetUserExpressCompanies")
    Observable<HttpResponse<List<ExpressCompany>>> getUserExpressCompanies(@Body RequestBody body);

    @POST("AddExpressCompanies")
    Observable<HttpResponse<ResponseBooleanBean>> addExpressCompanies(@Body RequestBody body);

    @POST("DeleteCompany")
    Observable<HttpResponse<ResponseBooleanBean>> deleteCompany(@Body RequestBody body);

    @POST("GetSendExpressCompanies")
    Observable<HttpResponse<List<CompanyBean>>> getSendExpressCompanies(@Body RequestBody body);

    @POST("GetCompanies")
    Observable<HttpResponse<List<CompanyBean>>> getCompanies(@Body RequestBody body);

    @POST("GetCourierCompanies")
    Observable<HttpResponse<List<CompanyBean>>> getCourierCompanies(@Body RequestBody body);

    @POST("UploadCourierData")
    Observable<HttpResponse<ResponseBooleanBean>> uploadCourierData(@Body RequestBody body);

    @POST("SearchExpressOrders")
    Observable<HttpResponse<List<ExpressOrderBean>>> searchExpressOrders(@Body RequestBody body);

    @POST("GetJiJianList")
    Observable<HttpResponse<List<JiJianBean>>> getJiJianList(@Body RequestBody body);

    @POST("GetCoupons")
    Observable<HttpResponse<List<MyCoupon>>> getCoupons(@Body RequestBody body);

    @POST("GetMyCoupons")
    Observable<HttpResponse<MyCoupon1>> getMyCoupons(@Body RequestBody body);

    @POST("GetCourierReport")
    Observable<HttpResponse<CourierReportBean>> getCourierReport(@Body RequestBody body);

    @POST("GetSendReport")
    Observable<HttpResponse<List<CourierSendReportBean>>> getSendReport(@Body RequestBody body);

    @POST("GetAdvertisements")
    Observable<HttpResponse<List<AdvertisementBean>>> getAdvertisements(@Body RequestBody body);

    @POST("GetAnnouncements")
    Observable<HttpResponse<List<AnnouncementBean>>> getAnnouncements(@Body RequestBody body);

    @POST("GetVerification")
    Observable<HttpResponse<VerificationBean>> getVerification(@Body RequestBody body);

    @POST("BoxLogin")
    Observable<HttpResponse<BoxLoginBean>> boxLogin(@Body RequestBody body);

    @POST("SubmitResult")
    Observable<HttpResponse<ResponseBooleanBean>> submitResult(@Body RequestBody body);

    @POST("ConfirmTe")
    Observable<HttpResponse<ConfirmTeBean>> confirmTe(@Body RequestBody body);

    @POST("GetTenantDetail")
    Observable<HttpResponse<TenantDetailBean>> getTenantDetail(@Body RequestBody body);

    @POST("GetGridOut")
    Observable<HttpResponse<GridOutBean>> getGridOut(@Body RequestBody body);

    @POST("GetNoFinishOrder")
    Observable<HttpResponse<NoFinsihOrderBean>> getNoFinishOrder(@Body RequestBody body);

    @POST("GetBoxInfos")
    Observable<HttpResponse<List<BoxInfoBean>>> getBoxInfos(@Body RequestBody body);

    @POST("GetMessages")
    Observable<HttpResponse<List<MessageBean>>> getMessages(@Body RequestBody body);

    @POST("ResendMessages")
    Observable<HttpResponse<ResponseBooleanBean>> resendMessages(@Body RequestBody body);

    @POST("ReadMessage")
    Observable<HttpResponse<ResponseBooleanBean>> readMessage(@Body RequestBody body);

    @POST("ReadAnnouncement")
    Observable<HttpResponse<ResponseBooleanBean>> readAnnouncement(@Body RequestBody body);

    @POST("GetServerMsgs")
    Observable<HttpResponse<ServerMsgsBean>> getServerMsgs(@Body RequestBody body);

    @POST("GetIcons")
    Observable<HttpResponse<List<IconBean>>> getIcons(@Body RequestBody body);

    @POST("GetTradeMoney")
    Observable<HttpResponse<WalletTradeMoneyBean>> getTradeMoney(@Body RequestBody body);

    @POST("GetTradeHistory")
    Observable<HttpResponse<List<WalletTradeHistoryBean>>> getTradeHistory(@Body RequestBody body);

    @POST("GetWalletTradeInfo")
    Observable<HttpResponse<WalletTradeInfoBean>> getWalletTradeInfo(@Body RequestBody body);

    @POST("GetQiniuToken")
    Observable<HttpResponse<QiniuBean>> getQiniuToken(@Body RequestBody body);

    /** A picture put into the picture store (ServerSettings.qiniuServer()) under key, with getQiniuToken's Token. */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Part("token") RequestBody token, @Part("key") RequestBody key,
                                        @Part MultipartBody.Part file);

    @POST("UploadRecord")
    Observable<HttpResponse<ResponseBooleanBean>> uploadRecord(@Body RequestBody body);

    @POST("UpdateHeadImg")
    Observable<HttpResponse<UpdateHeadImgResult>> updateHeadImg(@Body RequestBody body);

    @POST("GetUserIsAuthentication")
    Observable<HttpResponse<UserIsAuthenticationBean>> getUserIsAuthentication(@Body RequestBody body);

    @POST("SubmitAuthentication")
    Observable<HttpResponse<ResponseBooleanBean>> submitAuthentication(@Body RequestBody body);

    @POST("SubmitRealName")
    Observable<HttpResponse<ResponseBooleanBean>> submitRealName(@Body RequestBody body);

    @POST("SubmitReport")
    Observable<HttpResponse<ResponseBooleanBean>> submitReport(@Body RequestBody body);

    @POST("AuthAccount")
    Observable<HttpResponse<Account>> authAccount(@Body RequestBody body);

    @POST("GetAccountInfo")
    Observable<HttpResponse<Account>> getAccountInfo(@Body RequestBody body);

    @POST("BindAccount")
    Observable<HttpResponse<ResponseBooleanBean>> bindAccount(@Body RequestBody body);

    @POST("UnbindAccount")
    Observable<HttpResponse<ResponseBooleanBean>> unbindAccount(@Body RequestBody body);

    @POST("GetAuthorizationList")
    Observable<HttpResponse<List<AuthorizationBean>>> getAuthorizationList(@Body RequestBody body);

    @POST("GetAuthorizationInfo")
    Observable<HttpResponse<AuthorizationInfoBean>> getAuthorizationInfo(@Body RequestBody body);

    @POST("UpdateAuthorization")
    Observable<HttpResponse<ResponseBooleanBean>> updateAuthorization(@Body RequestBody body);

    @POST("DeleteAuthorization")
    Observable<HttpResponse<ResponseBooleanBean>> deleteAuthorization(@Body RequestBody body);

    @POST("SendCheckCode")
    Observable<HttpResponse<ResponseBooleanBean>> sendCheckCode(@Body RequestBody body);

    @POST("Recharge")
    Observable<HttpResponse<ResponseBooleanBean>> recharge(@Body RequestBody body);

    @POST("BindAlipay")
    Observable<HttpResponse<ResponseBooleanBean>> bindAlipay(@Body RequestBody body);

    @POST("AliPay")
    Observable<HttpResponse<AliResult>> aliPay(@Body RequestBody body);

    @POST("WechatPay")
    Observable<HttpResponse<WXOrderBean>> wechatPay(@Body RequestBody body);

    @POST("QueryPayResult")
    Observable<HttpResponse<ResponseBooleanBean>> queryPayResult(@Body RequestBody body);

    @POST("GetWithdrawInfo")
    Observable<HttpResponse<WithdrawBean>> getWithdrawInfo(@Body RequestBody body);

    @POST("ApplyWithdraw")
    Observable<HttpResponse<ResponseBooleanBean>> applyWithdraw(@Body RequestBody body);

    @POST("GetWithdrawList")
    Observable<HttpResponse<List<WithDrawInfoBean>>> getWithdrawList(@Body RequestBody body);

    @POST("GetWithdrawDetail")
    Observable<HttpResponse<WithdrawInfoDetailBean>> getWithdrawDetail(@Body RequestBody body);

    @POST("GetRule")
    Observable<HttpResponse<MyRule>> getRule(@Body RequestBody body);

    @POST("GetCollectOrders")
    Observable<HttpResponse<List<JiJianOrder>>> getCollectOrders(@Body RequestBody body);

    @POST("GetPostOrderDetail")
    Observable<HttpResponse<JiJianOrder>> getPostOrderDetail(@Body RequestBody body);

    @POST("RejectPostOrder")
    Observable<HttpResponse<ResponseBooleanBean>> rejectPostOrder(@Body RequestBody body);

    @POST("GetCourierOrderList")
    Observable<HttpResponse<List<DispatchOrderBean>>> getCourierOrderList(@Body RequestBody body);

    @POST("GetDispatchOrder")
    Observable<HttpResponse<DispatchOrderBean>> getDispatchOrder(@Body RequestBody body);

    @POST("GetDelayList")
    Observable<HttpResponse<List<DelayBean>>> getDelayList(@Body RequestBody body);
}
