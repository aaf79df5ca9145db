/*
 * Contract for a screen that shows a page of withdrawal records or an error.
 */
package app.api

import com.lwb.framelibrary.avtivity.mvp.BaseView
import com.brirafen.couriers.bean.WithDrawInfoBean

interface WithdrawListView : BaseView {
    fun showWithdrawList(data: List<WithDrawInfoBean>)
    fun showError(errorId: Int, errorMsg: String)
}
