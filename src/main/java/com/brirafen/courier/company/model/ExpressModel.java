/*
 * A process-wide singleton that sends an express-number query for a device and returns an
 * ExpressAndPhoneBean. It remembers the last number sent and whether a reply is pending, so a
 * repeated query for the same number is dropped until the server answers. Each query is signed
 * with the logged-in user's token and carries that user's ExpressId.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import app.courier.core.util.RequestUtils;

import java.util.Map;

import okhttp3.RequestBody;

public class ExpressModel {

    private boolean loading = false;

    private String lastExpressNo = "";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile ExpressModel instance = null;

    public static ExpressModel getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ExpressModel.class) {
                if (instance == null) {
                    instance = new ExpressModel();
                }
            }
        }

        return instance;
    }

    private ExpressModel() {
    }

    public void queryExpress(Context context, BaseView baseView, String deviceNo, String expressNo,
                             String expressType,
                             ResultCallback<ExpressAndPhoneBean> callback) {

        // skip a repeated query for the express number that is still loading
        if (loading && expressNo.equals(lastExpressNo))
            return;

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // With no logged-in user the method returns without calling the callback, and loading
        // keeps its previous value.
        if (userInfo == null)
            return;
        // Example: a query for A sets loading and a second A is dropped. A query for B still goes
        // out and replaces A as lastExpressNo, so a later A is sent again. Whichever reply arrives
        // first clears loading.
        lastExpressNo = expressNo;
        loading = true;

        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("ExpressNo", expressNo);
        params.put("ExpressInType", expressType);
        params.put("DeviceSn", deviceNo);
        params.put("ExpressId", String.valueOf(MyApplication.getInstance().getUserInfo().getExpressId()));

        RequestSigner.sign(params, userInfo.getToken());
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getCourierApi().getExpressAndPhone(body))
                .subscribe(
                        new ResponseCallback<ExpressAndPhoneBean>() {
                            @Override
                            public void onSuccess(ExpressAndPhoneBean entity) {
                                // loading is cleared on both success and error; if it stayed true,
                                // every later query for the same number would be skipped.
                                loading = false;
                                callback.onSuccess(entity);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                loading = false;
                                callback.onError(code, msg);
                            }
                        }
                );

    }


}
