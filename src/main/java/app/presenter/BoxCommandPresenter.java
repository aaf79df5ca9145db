/*
 * Turns the raw JSON replies from smart-box operations into view updates and also runs two remote
 * lookups, one for express companies and one for an express number and phone. Each handle method
 * receives the reply text and a device string. It passes the reply through parseResponse and
 * branches on code 200. On any other code it hands the code, the message, a fixed operation tag
 * and the device to showExpressInfo. Only handleInitConnect changes shared state, by saving the
 * returned token in shared preferences.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.SpUtil;
import app.courier.core.util.LogUtils;

import app.api.CompanyModel;
import app.api.ExpressView;
import app.courier.remote.CompanyQueryModel;
import app.courier.remote.ExpressQueryModel;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.boxbean.BoxIOResponse;
import com.brirafen.couriers.bean.boxbean.CourierResponse;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxCommandPresenter extends BasePresenter<ExpressView, CompanyModel> {

    public BoxCommandPresenter(Context context) {
        super(context);
    }

    @Override
    public CompanyModel createModel() {
        return new CompanyQueryModel(context);
    }

    /**
     * On success this only hides the loading indicator. Unlike the other handlers, it reads
     * nothing from the Data object.
     */
    public void handleClearOrder(String result, String device) {
        LogUtils.log("---8888----", "---ClearOrder---" + result);
        CourierResponse response = parseResponse(result);
        if (200 == response.getCode()) {
            getView().hideLoading();
        } else {
            getView().showExpressInfo(response.getCode(), response.getMessage(), "ClearOrder", device);
        }
    }

    /**
     * On success the dialog is hidden rather than the loading indicator, which is the visible
     * difference from handleClearOrder.
     */
    public void handleCreateOrder(String result, String device) {
        LogUtils.log("---8888----", "---createOrder---" + result);
        CourierResponse response = parseResponse(result);
        if (200 == response.getCode()) {
            getView().hideDialog();
        } else {
            getView().showExpressInfo(response.getCode(), response.getMessage(), "CreateOrder", device);
        }
    }

    /**
     * A successful exit from storage makes the view offer a retry, not a close or a hide.
     */
    public void handleExitStorage(String result, String device) {
        LogUtils.log("---8888----", "---exitStorage---" + result);
        CourierResponse response = parseResponse(result);
        if (200 == response.getCode()) {
            getView().showRetry();
        } else {
            getView().showExpressInfo(response.getCode(), response.getMessage(), "ExitStorage", device);
        }
    }

    /**
     * Sends the device serial with the base request parameters and lists the returned companies.
     * On failure the view is only switched to its loading state and no message is shown.
     */
    public void loadCompanyList(String sn) {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("DeviceSn", sn);
        getModel().fetchCompanies(params, new NetCallback<List<CompanyBean>>() {
            @Override
            public void onSuccess(List<CompanyBean> companyBeans) {
                if (isViewActive()) {
                    getView().showCompanies(companyBeans);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewActive()) {
                    ((ExpressView) getView()).showLoading();
                }
            }
        });
    }

    /**
     * Requires a 200 reply to carry a Data object. parseResponse leaves it null when Data is
     * absent or is not an object. The payload keys use the spelling "useable".
     */
    public void handleDevInfos(String result, String device) {
        LogUtils.log("---8888----", "---getDevInfos----" + result);
        CourierResponse response = parseResponse(result);
        if (200 == response.getCode()) {
            JSONObject jsonObject = response.getT();
            // optInt returns 0 for a missing key. For example, Data
            // {"useableSmallNum":3,"timeOutNum":1} gives the counts 3, 0, 0, 1.
            int usableSmallNum = jsonObject.optInt("useableSmallNum");
            int usableMiddleNum = jsonObject.optInt("useableMiddleNum");
            int usableBigNum = jsonObject.optInt("useableBigNum");
            int timeOutNum = jsonObject.optInt("timeOutNum");
            getView().showCounts(usableSmallNum, usableMiddleNum, usableBigNum, timeOutNum);
        } else {
            getView().showExpressInfo(response.getCode(), response.getMessage(), "GetDevInfos", device);
        }
    }

    /**
     * Goes through the ExpressQueryModel singleton instead of this presenter's model and passes
     * the view itself along. Both callbacks check only that the view is not null.
     */
    public void loadExpressAndPhone(String scanInput, String boxNo) {
        ExpressQueryModel.getInstance().queryExpress(context, getView(), scanInput, boxNo, new ResultCallback<ExpressAndPhoneBean>(){

            @Override
            public void onSuccess(ExpressAndPhoneBean expressAndPhoneBean) {
                if (getView() != null) {
                    getView().showExpressAndPhone(expressAndPhoneBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (getView() != null) {
                    getView().showMessage(errorCode, message);
                }
            }
        });
    }

    public void handleInitConnect(String result, String device) {
        // The response carries the session token, so its body is not logged
        LogUtils.log("---8888----", "---InitConnect---");
        CourierResponse response = parseResponse(result);
        if (200 == response.getCode()) {
            // optString gives an empty string when Token is missing, and that empty value is still
            // stored.
            String token = response.getT().optString("Token");
            // Saved under the key "token". Later requests presumably read it through
            // RequestUtils.getToken().
            SpUtil.putString(context, "token", token);
            ((ExpressView) getView()).showEmpty();
        } else {
            getView().showExpressInfo(response.getCode(), response.getMessage(), "InitConnect", device);
        }
    }

    /**
     * A successful input wraps Data in a BoxIOResponse and goes to showBoxIoResult.
     * handleReSelectBox uses showBoxIo for the same wrapping.
     */
    public void handleInputOrder(String result, String device) {
        LogUtils.log("---8888----", "---inputOrder---" + result);
        CourierResponse response = parseResponse(result);
        if (200 == response.getCode()) {
            JSONObject jsonObject = response.getT();
            BoxIOResponse inputOrderResponse = new BoxIOResponse(jsonObject);
            getView().showBoxIoResult(inputOrderResponse);
        } else {
            getView().showExpressInfo(response.getCode(), response.getMessage(), "InputOrder", device);
        }
    }

    /**
     * Builds a CourierResponse from the Code, Message and Data fields of the reply. Any JSON
     * failure, such as unparseable text or a missing Code, becomes a code-400 response with a
     * fixed message and null data. Callers then take their non-200 branch instead of throwing.
     */
    public CourierResponse parseResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws when Code is absent or not numeric, and that throw sends the reply to
            // the 400 fallback. Message, by contrast, defaults to an empty string.
            int code = jsonObject.getInt("Code");
            String message = jsonObject.optString("Message");
            JSONObject dataJo = jsonObject.optJSONObject("Data");
            CourierResponse response = new CourierResponse(code, message, dataJo);
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            CourierResponse response = new CourierResponse(400, "json解析异常", null);
            return response;
        }
    }

    /**
     * Same path as handleInputOrder, but the wrapped result goes to showBoxIo.
     */
    public void handleReSelectBox(String result, String device) {
        LogUtils.log("---8888----", "---ReSelectBox---" + result);
        CourierResponse response = parseResponse(result);
        if (200 == response.getCode()) {
            JSONObject jsonObject = response.getT();
            BoxIOResponse reSelectResponse = new BoxIOResponse(jsonObject);
            getView().showBoxIo(reSelectResponse);
        } else {
            getView().showExpressInfo(response.getCode(), response.getMessage(), "ReSelectBox", device);
        }
    }
}
