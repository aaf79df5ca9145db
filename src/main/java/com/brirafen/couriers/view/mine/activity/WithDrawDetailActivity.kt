/*
 * Shows the details of one withdrawal record. initContent reads an order id from the launching
 * intent and passes it to the presenter's requestDetail. The presenter answers through showDetail,
 * which fills the views, or through showError, which shows a toast. The presenter is built and
 * attached to this activity in one step in createPresenter.
 */
package com.brirafen.couriers.view.mine.activity

import androidx.core.content.ContextCompat
import com.brirafen.courier.binding.ActivityWithdrawDetailBinding
import com.brirafen.couriers.bean.WithdrawInfoDetailBean
import com.brirafen.couriers.view.base.BaseManyActivity
import com.tower.courier.R
import app.api.WithdrawDetailView
import app.api.WithdrawListView
import app.presenter.WithdrawDetailPresenter
import app.courier.core.util.ToastUtils
import java.math.BigDecimal

class WithDrawDetailActivity : BaseManyActivity<ActivityWithdrawDetailBinding, WithdrawListView,
        WithdrawDetailPresenter>(), WithdrawDetailView {
    override fun getTitleText(): String {
        return ""
    }

    override fun initContent() {
        setStatusBarColor("#579CFC")
        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        val orderId = intent.getStringExtra("orderId")

        // If the "orderId" extra is missing, no request is sent and the views keep their layout
        // defaults.
        orderId?.apply { presenter.requestDetail(this) }

    }

    override fun showDetail(detail: WithdrawInfoDetailBean) {

        // Amounts are shown with two decimals, rounded half-up, so 12.345 is shown as 12.35.
        viewBinding.tvWithdrawAmount.text =
                detail.Amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        viewBinding.tvStatus.text = detail.OrderStatusName
        viewBinding.tvArrivalAmount.text =
                "￥" + detail.Amount.subtract(detail.ServiceFee).setScale(2, BigDecimal.ROUND_HALF_UP)
        viewBinding.tvServiceCharge.text = "￥" + detail.ServiceFee.setScale(2, BigDecimal.ROUND_HALF_UP)
        viewBinding.tvWithdrawType.text = detail.PayTypeName
        viewBinding.tvCreateTime.text = detail.CreateTime
        viewBinding.tvApplyOrderNo.text = detail.OrderId

        // Maps the status code to a colour: 0 and 1 are blue, 3 and 4 are red, and 2 and any other
        // code use text_color1.
        when (detail.OrderStatus) {
            0, 1 ->
                viewBinding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.tab_bar_blue))
            2 ->
                viewBinding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.text_color1))
            3, 4 ->
                viewBinding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.text_red))
            else ->
                viewBinding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.text_color1))
        }

    }

    override fun showError(code: Int, message: String) {
        ToastUtils.show(this, message)
    }

    override fun createPresenter(): WithdrawDetailPresenter {
        val withdrawDetailPresenter = WithdrawDetailPresenter(this)
        withdrawDetailPresenter.attachView(this)
        return withdrawDetailPresenter
    }

    override fun createContentBinding(): ActivityWithdrawDetailBinding {
        return ActivityWithdrawDetailBinding.inflate(layoutInflater)
    }
}
