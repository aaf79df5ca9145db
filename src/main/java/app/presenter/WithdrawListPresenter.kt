/*
 * Loads one page of withdrawal records through the model built by createModel and hands the result
 * to any attached view, without a loading indicator. Errors reach the view only when they carry a
 * message.
 */
package app.presenter

import android.content.Context

import app.api.WithdrawListModel
import app.api.WithdrawListView
import app.courier.remote.WithdrawListModelImpl

import com.brirafen.courier.net.callback.NetCallback
import com.brirafen.couriers.bean.WithDrawInfoBean
import com.lwb.framelibrary.avtivity.mvp.BasePresenter

class WithdrawListPresenter(context: Context) : BasePresenter<WithdrawListView, WithdrawListModel>(context) {

    override fun createModel(): WithdrawListModel {
        return WithdrawListModelImpl(context)
    }

    fun loadPage(page: Int) {
        getModel()?.loadWithdrawList(page, object : NetCallback<List<WithDrawInfoBean>> {

            override fun onSuccess(result: List<WithDrawInfoBean>?) {
                // A null result is shown as an empty list, so the view gets a list rather than
                // null.
                getView()?.showWithdrawList(result ?: arrayListOf())
            }

            override fun onError(errorId: Int, errorMsg: String?) {
                if (errorMsg != null) {
                    getView()?.showError(errorId, errorMsg)
                }
            }
        })
    }
}
