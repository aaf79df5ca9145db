/*
 * Contract for a model that fetches one withdrawal's details by order id, asynchronously.
 */
package app.api

import com.brirafen.courier.net.callback.NetCallback
import com.brirafen.couriers.bean.WithdrawInfoDetailBean
import com.lwb.framelibrary.avtivity.mvp.BaseModel

interface WithdrawDetailModel : BaseModel {
    fun loadDetail(orderId: String, call: NetCallback<WithdrawInfoDetailBean>)
}
