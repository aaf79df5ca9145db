/*
 * Drives the withdrawal detail screen. requestDetail shows a loading indicator and asks the model
 * built by createModel for the record. On either outcome it hides the indicator before passing the
 * detail or error to any attached view.
 */
package app.presenter

import android.content.Context

import app.api.WithdrawDetailModel
import app.api.WithdrawDetailView
import app.courier.remote.WithdrawDetailModelImpl

import com.brirafen.courier.net.callback.NetCallback
import com.brirafen.couriers.bean.WithdrawInfoDetailBean
import com.lwb.framelibrary.avtivity.mvp.BasePresenter

class WithdrawDetailPresenter(context: Context) : BasePresenter<WithdrawDetailView, WithdrawDetailModel>(context) {

    override fun createModel(): WithdrawDetailModel {
        return WithdrawDetailModelImpl(context)
    }

    fun requestDetail(orderId: String) {
        getView()?.showLoading("")
        getModel()?.loadDetail(orderId, object : NetCallback<WithdrawInfoDetailBean> {
            override fun onSuccess(result: WithdrawInfoDetailBean?) {
                getView()?.hideLoading()
                // A null detail only hides the indicator, leaving the view otherwise unchanged.
                if (result != null) {
                    getView()?.showDetail(result)
                }
            }

            override fun onError(errorId: Int, errorMsg: String?) {
                getView()?.hideLoading()
                // A null error message is dropped, so the view sees no error.
                if (errorMsg != null) {
                    getView()?.showError(errorId, errorMsg)
                }
            }
        })
    }
}
