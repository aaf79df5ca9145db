/*
 * Talks to the user API about the courier's own companies: loadCompanies fetches them with the
 * logged-in user's token, and saveCompanies uploads a list of ExpressEntry records as a signed
 * JSON document. Both read the current user from MyApplication, so a user must be logged in first.
 * Unlike most other models here, both accept a null callback and then simply discard the outcome.
 */
package app.courier.remote;

import android.content.Context;

import app.courier.core.db.entity.ExpressEntry;
import app.api.CompanyView;
import app.courier.core.util.RequestUtils;
import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.CourierComeDataUpBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CourierDataModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements CompanyView {


    public CourierDataModel(Context context) {
        super(context);
    }

    /**
     * 获取小哥快递公司
     */
    @Override
    public void loadCompanies(Map<String, String> map, final ResultCallback<List<CompanyBean>> callback) {
        // The token comes from the logged-in user, not from the map, so the map only carries the
        // request fields.
        RequestBody body = RequestBodyBuilder.buildBody(map, MyApplication.getInstance().userInfo.getToken());

        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().
                getUserApi().getCourierCompanies(body)).subscribe(new ResponseCallback<List<CompanyBean>>() {
            @Override
            public void onSuccess(List<CompanyBean> datas) {

                // A null callback is allowed; the result is then dropped without error.
                if (callback != null) {
                    callback.onSuccess(datas);
                }
            }

            @Override
            public void onError(int codes, String msg) {
                if (callback != null) {
                    callback.onError(codes, msg);
                }
            }
        });

    }

    /**
     * 上传数据
     */
    @Override
    public void saveCompanies(List<ExpressEntry> list, final ResultCallback<ResponseBooleanBean> callback) {
        // userInfo and its first station must be non-null, because both are dereferenced while the
        // upload bean is built.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        Map<String, String> data = RequestUtils.getBaseParams(context);
        CourierComeDataUpBean upBean = new CourierComeDataUpBean(data, userInfo.getAccountId(), userInfo.getStationFirst().getStationId());
        upBean.setDataToString(list);
        // Data is added to the map before signing, so the signature covers the serialized entries
        // as well as the base parameters; signing first would leave Data out of it.
        data.put("Data", upBean.getDataToString());
        String signature = RequestSigner.sign(data, userInfo.getToken());
        upBean.setSignature(signature);
        // The bean, not the map, is what gets serialized and sent, so the server receives the
        // fields held by CourierComeDataUpBean plus the signature set just above.
        Gson gson = new Gson();
        String resultData = gson.toJson(upBean);

        RequestBody request = RequestEncoder.buildJsonBody(resultData);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi()
                .uploadCourierData(request))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int codes, String msg) {
                        if (callback != null) {
                            callback.onError(codes, msg);
                        }
                    }
                });
    }

    @Override
    public void release() {

    }
}
