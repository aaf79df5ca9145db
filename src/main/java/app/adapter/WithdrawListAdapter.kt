/*
 * Binds one withdrawal record to each list row. The base adapter hands each row's holder and bean
 * to convert. convert fills in a fixed title, the creation time, the amount at two decimals and
 * the status name, then colours the status by its numeric code.
 */
package app.adapter

import android.content.Context

import androidx.core.content.ContextCompat

import app.ui.list.base.CommonAdapter
import app.ui.list.base.CommonViewHolder

import com.brirafen.couriers.bean.WithDrawInfoBean
import com.tower.courier.R

class WithdrawListAdapter(mContext: Context, list: List<WithDrawInfoBean?>?, layoutId: Int = R.layout.item_withdraw_list)
    : CommonAdapter<WithDrawInfoBean?>(mContext, list, layoutId) {

    override fun convert(mContext: Context, holder: CommonViewHolder?, bean: WithDrawInfoBean?, position: Int) {

        // Rows with a missing holder or bean are left unfilled.
        if (holder == null || bean == null) return

        holder.setText(R.id.tv_title, "收益提现")
        holder.setText(R.id.tv_time, bean.CreateTime)
        // two decimals, rounding mode 4 = ROUND_HALF_UP
        holder.setText(R.id.tv_money, bean.Amount.setScale(2, 4).toString())
        holder.setText(R.id.tv_status, bean.OrderStatusName)

        // Codes 0 and 1 show blue, 3 and 4 show red, and 2 or any other code uses the default text
        // colour.
        when (bean.OrderStatus) {
            0, 1 -> holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.tab_bar_blue))
            2 -> holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.text_color1))
            3, 4 -> holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.text_red))
            else -> holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.text_color1))
        }
    }
}
