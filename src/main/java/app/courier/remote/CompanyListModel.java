/*
 * Queries the list of express companies from the user API and forwards the unwrapped list, or the
 * error code and message, to the given NetCallback. The request uses the caller's parameters, but
 * its token comes from RequestUtils rather than from the method argument. release does nothing.
 */
package app.courier.remote;

import android.content.Context;

import app.api.CompanyQueryView;
import app.courier.core.util.RequestUtils;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 快递公司列表
 */
public class CompanyListModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements CompanyQueryView {
    public CompanyListModel(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void queryCompanies(Map<String, String> params, String token, final NetCallback<List<CompanyBean>> callback) {
        // The token parameter is not used: RequestUtils.getToken() supplies it, so passing a
        // different token has no effect on the request.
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
