/*
 * Fetches one page of withdrawal records. loadWithdrawList adds the page number to the shared base
 * parameters and builds the body with the stored token. It then unwraps the API's response and
 * subscribes a ListCallback, which forwards success and error unchanged to the caller's
 * NetCallback.
 */
package app.courier.remote

import android.content.Context

import app.api.WithdrawListModel

import com.brirafen.courier.net.HttpApiHelper
import com.brirafen.courier.net.callback.NetCallback
import com.brirafen.couriers.bean.WithDrawInfoBean
import com.brirafen.dynetlib.http.callback.ResponseCallback
import com.lwb.framelibrary.avtivity.mvp.BaseModelImpl

import app.courier.core.util.RequestUtils
import com.brirafen.courier.net.request.RequestBodyBuilder

class WithdrawListModelImpl(context: Context) : BaseModelImpl(context), WithdrawListModel {

    override fun onDestroy() {}

    override fun loadWithdrawList(page: Int, call: NetCallback<List<WithDrawInfoBean>>) {
        val map = RequestUtils.getBaseParams(context)
        // The page number is sent as text, so page 2 goes out as "2".
        map["Page"] = page.toString()
        val body = RequestBodyBuilder.buildBody(map, RequestUtils.getToken())
        HttpApiHelper.unwrapResponse(HttpApiHelper.instance.getUserApi().getWithdrawList(body))
            .subscribe(ListCallback(call))
    }

    class ListCallback(private val call: NetCallback<List<WithDrawInfoBean>>) : ResponseCallback<List<WithDrawInfoBean>>() {

        override fun onSuccess(leaseOrderBeen: List<WithDrawInfoBean>) {
            call.onSuccess(leaseOrderBeen)
        }

        override fun onError(errorId: Int, errorMsg: String) {
            call.onError(errorId, errorMsg)
        }
    }
}
