/*
 * Loads company records through the user API's getCompanies call, using the given parameters and
 * the token from RequestUtils. The unwrapped list or the error is passed straight on to the
 * NetCallback. Unlike most fetch methods in this package, fetchCompanies takes no token argument
 * at all.
 */
package app.courier.remote;

import android.content.Context;

import app.api.CompanyModel;
import app.courier.core.util.RequestUtils;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CompanyQueryModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements CompanyModel {

    public CompanyQueryModel(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void fetchCompanies(Map<String, String> params, final NetCallback<List<CompanyBean>> callback) {
        // The callback is called without a null check on both paths, so it must be non-null;
        // release has nothing to free.
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().
                getUserApi().getCompanies(body)).subscribe(new ResponseCallback<List<CompanyBean>>() {
            @Override
            public void onSuccess(List<CompanyBean> datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }
}
