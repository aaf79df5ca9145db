/*
 * Supplies two kinds of data. loadJiJianList signs the given parameters, posts them as JSON to the
 * user API and passes on the result. loadExpressCompanies instead reads express companies from the
 * local database and answers at once, with no network call. release does nothing.
 */
package app.courier.remote;

import android.content.Context;

import app.api.JiJianView;
import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.JiJianBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 快递公司数据
 */
public class ExpressCompanyModel extends com.lwb.framelibrary.avtivity.mvp.BaseModelImpl implements JiJianView {
    public ExpressCompanyModel(Context context) {
        super(context);
    }

    @Override
    public void release() {
    }

    @Override
    public void loadJiJianList(Map<String, String> params, final ResultCallback<List<JiJianBean>> callback) {
        // The caller's params map is signed and then serialized directly, and MyApplication must
        // be able to supply a token at this point.
        RequestSigner.sign(params, MyApplication.getInstance().getToken());
        String json = RequestEncoder.mapToJson(params);
        RequestBody body = RequestEncoder.buildJsonBody(json);
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().
                getUserApi().getJiJianList(body)).subscribe(new ResponseCallback<List<JiJianBean>>() {
            @Override
            public void onSuccess(List<JiJianBean> datas) {
                callback.onSuccess(datas);
            }

            @Override
            public void onError(int codes, String msg) {
                callback.onError(codes, msg);
            }
        });
    }

    @Override
    public void loadExpressCompanies(ResultCallback<List<ExpressCompany>> callback) {
        // The callback runs inside this call, before it returns, with whatever findByCategory
        // yields; this method never calls onError.
        callback.onSuccess(ExpressCompanyDbUtil.findByCategory(0));
    }
}
