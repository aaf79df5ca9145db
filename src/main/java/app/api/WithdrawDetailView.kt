/*
 * Contract for a screen that shows one withdrawal's details or an error.
 */
package app.api

import com.lwb.framelibrary.avtivity.mvp.BaseView
import com.brirafen.couriers.bean.WithdrawInfoDetailBean

interface WithdrawDetailView : BaseView {
    fun showDetail(data: WithdrawInfoDetailBean)
    fun showError(errorId: Int, errorMsg: String)
}
