/*
 * Fetches the remote list of express companies and deletes a company on the server, passing each
 * unwrapped result or error to a NetCallback. loadExpressCompanies builds its body from a
 * parameter map and a token, while deleteCompany sends a JSON string prepared by the caller. The
 * class holds no state, and release does nothing.
 */
package app.courier.remote;

import android.content.Context;

import app.api.ExpressCompanyView;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 查询远程快递数据
 */
public class ExpressRemoteModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements ExpressCompanyView {

    public ExpressRemoteModel(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void loadExpressCompanies(Map<String, String> params, String token, final NetCallback<List<ExpressCompany>> callback) {
        // Unlike ExpressCompanyModel.loadExpressCompanies, which reads the local database, this
        // goes to the network and uses the caller's token.
        RequestBody body = RequestBodyBuilder.buildBody(params, token);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().
                getUserApi().getExpressCompanies(body)).subscribe(new ResponseCallback<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    @Override
    public void deleteCompany(String data, final NetCallback<ResponseBooleanBean> callback) {
        // The data string becomes the whole JSON body, so every parameter the request needs must
        // already be in it; no token or base parameters are added here.
        RequestBody request = RequestEncoder.buildJsonBody(data);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().
                getUserApi().deleteCompany(request)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }
}
