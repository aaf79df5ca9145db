/*
 * Lists smart boxes and submits one through the account API. Each method turns the map and json
 * into a body, sends it, and forwards the unwrapped result or both onError arguments to the
 * NetCallback. No fields are shared, so the two calls may come in any order.
 */
package app.courier.remote;

import android.content.Context;

import app.api.SmartBoxModel;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SmartBoxRepository extends BaseModelImpl implements SmartBoxModel {

    public SmartBoxRepository(Context context) {
        super(context);
    }

    @Override
    public void fetchSmartBoxes(Map<String, String> parmater, String json, NetCallback<List<SmartBox>> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // getSmartBoxes is a listing endpoint separate from getSmartBoxList and searchSmartBoxes
        // in SmartBoxQueryRepository, though all three give a List of SmartBox.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().getSmartBoxes(requestBody)).subscribe(new ResponseCallback<List<SmartBox>>() {
            @Override
            public void onSuccess(List<SmartBox> smartBoxList) {
                callback.onSuccess(smartBoxList);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    @Override
    public void submitSmartBox(Map<String, String> parmater, String json, NetCallback<ResponseBooleanBean> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // This uses the same endpoint and body form as SmartBoxQueryRepository.submitSmartBox, so
        // changing the submitSmartBox API method affects both classes.
        com.brirafen.courier.net.HttpApiHelper.Companion.unwrapResponse(com.brirafen.courier.net.HttpApiHelper.Companion.getInstance().getAccountApi().submitSmartBox(requestBody)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                callback.onSuccess(responseBooleanBean);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    /**
     * Nothing is held between calls.
     */
    @Override
    public void onDestroy() {

    }
}
