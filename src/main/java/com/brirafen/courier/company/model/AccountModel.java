/*
 * Account-related server calls: authorising an account, binding and unbinding it, fetching account
 * info and sending a check code. Each method turns its inputs into an OkHttp RequestBody, passes
 * the matching user API call to HttpApiHelper's unwrapResponse, and subscribes a ResponseCallback
 * that forwards either the result or the error code and message to the caller's ResultCallback.
 * Every method except requestAuthAccount signs the parameter map with the token and then converts
 * the map to JSON. Results arrive asynchronously, so a caller has no data when a method returns.
 */
package com.brirafen.courier.company.model;

import android.accounts.Account;
import android.content.Context;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Shares its simple name with the contract interface it implements, so the interface is written
 * with its full package name.
 */
public class AccountModel extends BaseModelImpl implements com.brirafen.courier.mvp.contract.AccountModel {

    public AccountModel(Context context) {
        super(context);
    }

    /**
     * Empty because no subscription is kept, so requests already started keep running and still
     * reach their callbacks.
     */
    @Override
    public void cancel() {

    }

    /**
     * Unlike the map-based methods, params arrives as a ready JSON string and is wrapped as the
     * body directly, with no signing step before it.
     */
    @Override
    public void requestAuthAccount(String params, String token, final ResultCallback<Account> callback) {
        RequestBody body = RequestEncoder.buildJsonBody(params);
        // unwrapResponse is typed to emit the Account itself, so the callback below never sees the
        // response envelope.
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().authAccount(body))
                .subscribe(
                        new ResponseCallback<Account>() {
                            @Override
                            public void onSuccess(Account accountBean) {
                                callback.onSuccess(accountBean);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // Every failure reported by the subscription arrives here as a
                                // code and message and is passed on unchanged; nothing is retried
                                // or mapped.
                                callback.onError(code, msg);
                            }
                        }
                );
    }

    @Override
    public void bindAccount(Map<String, String> params, String token, final ResultCallback<ResponseBooleanBean> callback) {
        // Signing comes before mapToJson so the JSON is built from the map as it stands after sign
        // has run; sign's return value is not used.
        RequestSigner.sign(params, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().bindAccount(body))
                .subscribe(
                        new ResponseCallback<ResponseBooleanBean>() {
                            @Override
                            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                                callback.onSuccess(responseBooleanBean);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                callback.onError(code, msg);
                            }
                        }
                );
    }

    /**
     * Same sign-then-encode steps as bindAccount, sent to the unbind endpoint, with a
     * ResponseBooleanBean as the only result.
     */
    @Override
    public void unbindAccount(Map<String, String> params, String token, final ResultCallback<ResponseBooleanBean> callback) {
        RequestSigner.sign(params, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().unbindAccount(body))
                .subscribe(
                        new ResponseCallback<ResponseBooleanBean>() {
                            @Override
                            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                                callback.onSuccess(responseBooleanBean);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                callback.onError(code, msg);
                            }
                        }
                );
    }

    /**
     * Has the same result type as requestAuthAccount, but builds a signed body from a map instead
     * of a prepared string.
     */
    @Override
    public void requestAccountInfo(Map<String, String> params, String token, final ResultCallback<Account> callback) {
        RequestSigner.sign(params, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getAccountInfo(body))
                .subscribe(
                        new ResponseCallback<Account>() {
                            @Override
                            public void onSuccess(Account accountBean) {
                                callback.onSuccess(accountBean);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                callback.onError(code, msg);
                            }
                        }
                );
    }

    /**
     * Sends a check code to params' Phone; same sign-then-encode order as bindAccount.
     */
    @Override
    public void requestCheckCode(Map<String, String> params, String token, final ResultCallback<ResponseBooleanBean> callback) {
        RequestSigner.sign(params, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().sendCheckCode(body))
                .subscribe(
                        new ResponseCallback<ResponseBooleanBean>() {
                            @Override
                            public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                                callback.onSuccess(responseBooleanBean);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                callback.onError(code, msg);
                            }
                        }
                );
    }
}
