/*
 * Logs a user in by phone and password and keeps the one pending login subscription so it can be
 * cancelled. login encrypts the password, builds the base parameter map, signs it with an empty
 * token and posts it as JSON. The resulting UserInfo, or the error code and message, goes to the
 * caller's ResultCallback.
 */
package com.brirafen.courier.company.model;

import android.content.Context;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;
import app.courier.core.util.RequestUtils;

import java.util.Map;

import okhttp3.RequestBody;

public class LoginModel extends BaseModelImpl implements com.brirafen.courier.mvp.contract.LoginModel {

    /**
     * Holds the latest login subscription; each login call replaces it, so cancel only reaches the
     * most recent one.
     */
    private ResponseCallback<UserInfo> pendingRequest;

    public LoginModel(Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        ResponseCallback<UserInfo> task = pendingRequest;
        if (task != null) task.cancel();
    }

    /**
     * Returns "1" only when key is non-empty, exactly 11 characters long and password is
     * non-empty, and "" otherwise. Example: an 11-character key with password "a" gives "1"; a
     * 10-character key gives "".
     */
    @Override
    public String buildSign(String key, String password) {
        if (!key.equals("") && key.length() == 11 && !password.equals(""))
            return "1";
        else return "";
    }

    @Override
    public void login(String tenantId, String loginNameStr, String versionNameStr, String modelNameStr,
                      String serialNubBerStr, String key, String password,
                      String source, final ResultCallback<UserInfo> resultCallback) {
        String psw = RequestSigner.encryptPassword(key, password);
        Map<String, String> params = RequestUtils.getBaseParams(context);
        // TenantID from the base parameters is removed before signing, so it is neither covered by
        // the signature nor sent.
        params.remove("TenantID");
        params.put("Phone", key);
        params.put("Password", psw);

        // Signed with an empty token string; Phone and Password must already be in the map, since
        // it is encoded right after.
        RequestSigner.sign(params, "");
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().login(body))
                .subscribe(pendingRequest = new ResponseCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        resultCallback.onSuccess(userInfo);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        resultCallback.onError(code, msg);
                    }
                });
    }
}
