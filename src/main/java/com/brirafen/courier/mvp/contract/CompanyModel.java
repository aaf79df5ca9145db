/*
 * Declares two company lookups that take only a parameter map, with no session token, and both
 * deliver a list of CompanyBean through a ResultCallback.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.couriers.bean.CompanyBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface CompanyModel extends BaseModel {
    void requestCompanyNames(Map<String, String> params, ResultCallback<List<CompanyBean>> callback);

    void requestCompanies(Map<String, String> params, ResultCallback<List<CompanyBean>> callback);
}
