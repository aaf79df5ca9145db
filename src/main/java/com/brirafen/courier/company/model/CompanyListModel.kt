/*
 * Fetches lists of express companies from the server and passes them to a ResultCallback. Each
 * request method builds a request body from the parameter map plus a token, calls a user API
 * endpoint, unwraps the HttpResponse envelope and subscribes an observer that forwards success or
 * error to the caller. The two methods differ in endpoint, observer class and where the token
 * comes from.
 */
package com.brirafen.courier.company.model

import android.content.Context
import com.brirafen.courier.MyApplication
import com.brirafen.courier.callback.ResultCallback
import com.brirafen.courier.mvp.contract.CompanyModel
import com.brirafen.courier.net.HttpApiHelper
import com.brirafen.courier.net.request.RequestBodyBuilder
import com.brirafen.couriers.bean.CompanyBean
import com.brirafen.dynetlib.http.callback.ResponseCallback
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl
import app.courier.core.util.RequestUtils

class CompanyListModel(mContext: Context) : BaseModelImpl(mContext), CompanyModel {

    override fun requestCompanyNames(param: Map<String, String>, callBack: ResultCallback<List<CompanyBean>>) {
        // The token comes from RequestUtils here, while requestCompanies reads it from the
        // application's stored user info.
        val requestBody = RequestBodyBuilder.buildBody(param, RequestUtils.getToken())

        HttpApiHelper.unwrapResponse(HttpApiHelper.instance.getUserApi().getSendExpressCompanies(requestBody))
                .subscribe(CompanyFetchRemoteObserver(callBack))
    }

    override fun requestCompanies(param: Map<String, String>, callBack: ResultCallback<List<CompanyBean>>) {
        val sUserInfo = MyApplication.getInstance().userInfo
        val requestBody = RequestBodyBuilder.buildBody(param, sUserInfo.token)
        HttpApiHelper.unwrapResponse(HttpApiHelper.instance.getUserApi().getCourierCompanies(requestBody))
                .subscribe(CompanyFetchObserver(callBack))
    }

    /**
     * Subscriptions are not kept, so there is nothing to dispose here.
     */
    override fun onDestroy() {

    }

    /**
     * Passes the unwrapped list and any error code and message straight through to the caller's
     * callback.
     */
    class CompanyFetchObserver(private val callBack: ResultCallback<List<CompanyBean>>) : ResponseCallback<List<CompanyBean>>() {

        override fun onSuccess(list: List<CompanyBean>) {
            callBack.onSuccess(list)
        }

        override fun onError(code: Int, errorMsg: String) {
            callBack.onError(code, errorMsg)
        }
    }

    /**
     * Same forwarding as CompanyFetchObserver, used by requestCompanyNames.
     */
    class CompanyFetchRemoteObserver(private val callBack: ResultCallback<List<CompanyBean>>) : ResponseCallback<List<CompanyBean>>() {
        override fun onSuccess(list: List<CompanyBean>) {
            callBack.onSuccess(list)
        }

        override fun onError(code: Int, errorMsg: String) {
            callBack.onError(code, errorMsg)
        }
    }

}
