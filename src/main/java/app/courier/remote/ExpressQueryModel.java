/*
 * Runs two express-order lookups from a single shared instance. queryExpress looks up one waybill
 * number on the courier API and drops a repeat call for the same number while one is in flight,
 * using the querying flag and lastExpressNo kept on the instance. searchOrders fetches a page of
 * orders matching a keyword from the user API. Both build a signed JSON body from the base
 * parameters and the logged-in user's token. Both return without calling back when there is no
 * view or no user.
 */
package app.courier.remote;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.db.bean.ExpressOrderBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 快递运单查询
 */
public class ExpressQueryModel {
    /**
     * Set to true when a queryExpress request goes out and cleared on either response path; it is
     * one flag for all numbers, so whichever response comes back first clears it.
     */
    private boolean querying = false;
    /**
     * Number sent by the latest queryExpress call; it is only compared with a new number while
     * querying is true.
     */
    private String lastExpressNo = "";
    private static volatile ExpressQueryModel instance;

    private ExpressQueryModel() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static ExpressQueryModel getInstance() {
        if (instance == null) {
            synchronized (ExpressQueryModel.class) {
                if (instance == null) {
                    instance = new ExpressQueryModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取运单，同一单号查询进行中时不重复请求
     */
    public void queryExpress(final Context context, BaseView baseView,
                             String expressNo, String deviceSn, final ResultCallback<ExpressAndPhoneBean> callback) {

        // These early returns and the one below skip the callback entirely, so a missing view or
        // user produces neither onSuccess nor onError.
        if (baseView == null) return;
        // Example: while "A" is in flight, a second call for "A" returns here with no callback,
        // but a call for "B" goes ahead and replaces lastExpressNo.
        if (querying && expressNo.equals(lastExpressNo)) {
            return;
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) return;
        // Recorded only after every early exit, so a call rejected for having no user leaves the
        // in-flight state untouched.
        lastExpressNo = expressNo;
        querying = true;
        Map<String, String> map = RequestUtils.getBaseParams(context);
        map.put("ExpressNo", expressNo);
        map.put("DeviceSn", deviceSn);
        // ExpressInType is always sent as the fixed value 202.
        map.put("ExpressInType", "202");
        RequestSigner.sign(map, userInfo.getToken());
        String jsonParams = RequestEncoder.mapToJson(map);
        RequestBody body = RequestEncoder.buildJsonBody(jsonParams);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getCourierApi().getExpressAndPhone(body)).subscribe(new ResponseCallback<ExpressAndPhoneBean>() {
            @Override
            public void onSuccess(ExpressAndPhoneBean expressAndPhoneBean) {
                querying = false;
                callback.onSuccess(expressAndPhoneBean);
            }

            @Override
            public void onError(int codes, String msg) {
                querying = false;
                callback.onError(codes, msg);
            }
        });
    }

    /**
     * 获取运单
     */
    public void searchOrders(Context context, BaseView baseView, String keyword, int pageCount,
                             final ResultCallback<List<ExpressOrderBean>> callback) {
        UserInfo userInfo;
        if (baseView == null) return;
        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) return;
        Map<String, String> map = RequestUtils.getBaseParams(context);
        map.put("Keyword", keyword);
        // The page number is sent as its decimal string, so 3 becomes "3".
        map.put("Page", pageCount + "");
        RequestSigner.sign(map, userInfo.getToken());
        String jsonParams = RequestEncoder.mapToJson(map);
        RequestBody body = RequestEncoder.buildJsonBody(jsonParams);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().searchExpressOrders(body)).subscribe(new ResponseCallback<List<ExpressOrderBean>>() {
            @Override
            public void onSuccess(List<ExpressOrderBean> expressAndPhoneBean) {
                callback.onSuccess(expressAndPhoneBean);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

}
