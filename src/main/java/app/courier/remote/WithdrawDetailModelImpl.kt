/*
 * Fetches one withdrawal's details. loadDetail adds the order id to the shared base parameters and
 * packs them with the stored token into a request body. It then unwraps the API's response and
 * subscribes a DetailCallback, which passes success or error unchanged to the caller's
 * NetCallback.
 */
package app.courier.remote

import android.content.Context

import app.api.WithdrawDetailModel

import com.brirafen.courier.net.HttpApiHelper
import com.brirafen.courier.net.callback.NetCallback
import com.brirafen.couriers.bean.WithdrawInfoDetailBean
import com.brirafen.dynetlib.http.callback.ResponseCallback
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl

import app.courier.core.util.RequestUtils
import com.brirafen.courier.net.request.RequestBodyBuilder

class WithdrawDetailModelImpl(context: Context) : BaseModelImpl(context), WithdrawDetailModel {

    override fun onDestroy() {}

    override fun loadDetail(orderId: String, call: NetCallback<WithdrawInfoDetailBean>) {
        val map = RequestUtils.getBaseParams(context)
        map["OrderId"] = orderId
        val body = RequestBodyBuilder.buildBody(map, RequestUtils.getToken())
        // The request runs once subscribed, and its result arrives later through DetailCallback,
        // not as a return value.
        HttpApiHelper.unwrapResponse(HttpApiHelper.instance.getUserApi().getWithdrawDetail(body))
            .subscribe(DetailCallback(call))
    }

    class DetailCallback(private val call: NetCallback<WithdrawInfoDetailBean>) : ResponseCallback<WithdrawInfoDetailBean>() {

        override fun onSuccess(result: WithdrawInfoDetailBean) {
            call.onSuccess(result)
        }

        override fun onError(errorId: Int, errorMsg: String) {
            call.onError(errorId, errorMsg)
        }
    }
}
