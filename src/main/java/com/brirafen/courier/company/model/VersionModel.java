/*
 * Checks for an app version. The params map is signed with an empty token, encoded as JSON and
 * posted to the user API's version endpoint, and the VersionBean, or the error code and message,
 * goes to the caller.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.VersionBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import okhttp3.RequestBody;

public class VersionModel extends BaseModelImpl implements com.brirafen.courier.mvp.contract.VersionModel {

    public VersionModel(Context context) {
        super(context);
    }

    /**
     * No-op, so the version request cannot be cancelled through this model.
     */
    @Override
    public void cancel() {

    }

    /**
     * Takes no token argument, so sign is given an empty string in its place; sign must run before
     * mapToJson so the JSON reflects the signed map.
     */
    @Override
    public void checkVersion(Map<String, String> params, final ResultCallback<VersionBean> callback) {
        RequestSigner.sign(params, "");
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getVersionInfo(body))
                .subscribe(new ResponseCallback<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean versionBean) {
                        callback.onSuccess(versionBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }
}
