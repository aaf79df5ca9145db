/*
 * Declares three authorization requests that each take a parameter map and a session token and
 * answer through a ResultCallback; fetching yields an AuthorizationInfoBean, while update and
 * delete yield a ResponseBooleanBean.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.AuthorizationInfoBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface AuthorizationModel extends BaseModel {
    void getAuthorizationInfo(Map<String, String> params, String token, ResultCallback<AuthorizationInfoBean> callback);

    void updateAuthorization(Map<String, String> params, String token, ResultCallback<ResponseBooleanBean> callback);

    void deleteAuthorization(Map<String, String> params, String token, ResultCallback<ResponseBooleanBean> callback);
}
