/*
 * Queries and submits smart boxes through the account API. fetchSmartBoxList and
 * fetchSmartBoxesByKey both yield a List of SmartBox but call different endpoints, getSmartBoxList
 * and searchSmartBoxes. The method chosen, not the body, therefore selects the endpoint. Each body
 * comes from RequestBodyBuilder and each reply passes through unwrapResponse. Each result or error
 * goes to the NetCallback unchanged.
 */
package app.courier.remote;

import android.content.Context;

import app.api.SmartBoxListModel;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SmartBoxQueryRepository extends BaseModelImpl implements SmartBoxListModel {
    public SmartBoxQueryRepository(Context context) {
        super(context);
    }

    @Override
    public void fetchSmartBoxList(Map<String, String> parmater, String json, NetCallback<List<SmartBox>> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getAccountApi().getSmartBoxList(requestBody)).subscribe(new ResponseCallback<List<SmartBox>>() {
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
    public void fetchSmartBoxesByKey(Map<String, String> parmater, String json, NetCallback<List<SmartBox>> callback) {
        RequestBody requestBody = RequestBodyBuilder.buildBody(parmater, json);
        // searchSmartBoxes returns the same List type as the listing call, so a callback written
        // for one fetch fits the other.
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getAccountApi().searchSmartBoxes(requestBody)).subscribe(new ResponseCallback<List<SmartBox>>() {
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
        // This is the same account API call as SmartBoxRepository.submitSmartBox, with the body
        // built the same way from map and json.
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getAccountApi().submitSmartBox(requestBody)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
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
     * Nothing is held between calls, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
