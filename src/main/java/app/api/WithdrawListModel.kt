/*
 * Contract for a model that fetches one page of withdrawal records asynchronously.
 */
package app.api

import com.brirafen.courier.net.callback.NetCallback
import com.brirafen.couriers.bean.WithDrawInfoBean
import com.lwb.framelibrary.avtivity.mvp.BaseModel

interface WithdrawListModel : BaseModel {
    fun loadWithdrawList(page: Int, call: NetCallback<List<WithDrawInfoBean>>)

}
