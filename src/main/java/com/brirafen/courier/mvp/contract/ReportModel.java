/*
 * Declares one report submission that takes a parameter map and a session token and yields a
 * ResponseBooleanBean through a ResultCallback.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface ReportModel extends BaseModel {
    void submitReport(Map<String, String> params, String token, ResultCallback<ResponseBooleanBean> callback);
}
