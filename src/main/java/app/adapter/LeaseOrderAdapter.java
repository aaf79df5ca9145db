/*
 * Binds lease orders into item_my_lease rows, showing a time line that depends on order type, the
 * order number, a status badge styled by status code, counts for four grid sizes, and the station
 * and address.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.LeaseOrderBean;
import com.tower.courier.R;

import java.util.List;

public class LeaseOrderAdapter extends CommonAdapter<LeaseOrderBean> {
    public LeaseOrderAdapter(Context context, List<LeaseOrderBean> items) {
        super(context, items, R.layout.item_my_lease);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, LeaseOrderBean item, int pos) {
        // Type 1 shows the lease and expiry times joined by "--"; any other type shows the
        // appointment time followed by the hour string.
        if (item.getType() == 1) {
            holder.setText(R.id.tv_time, context.getString(R.string.reimbursed_time) + item.getLeaseTime() + "--" + item.getExprieTime());
        } else {
            holder.setText(R.id.tv_time, context.getString(R.string.appointment_time) + item.getAppointmentTime() + context.getString(R.string.hour));
        }
        TextView tvState = holder.getView(R.id.tv_state);
        holder.setText(R.id.tv_order, context.getString(R.string.order_number_label) + item.getOrderId());
        // The server's status name is the default text; only status 1 replaces it with the
        // obligation string.
        tvState.setText(item.getOrderStatusName());
        // Status 1 is yellow, 2 blue and 3 to 5 red; any other code gets no colour or background
        // here, so a recycled row keeps the styling of its previous order.
        switch (item.getOrderStatus()) {
            case 1://待支付
                tvState.setText(R.string.obligation);
                tvState.setBackgroundResource(R.drawable.bg_yellow_radius_3dp);
                tvState.setTextColor(context.getResources().getColor(R.color.yellow));
                break;
            case 2:
                tvState.setTextColor(context.getResources().getColor(R.color.tab_bar_blue));
                tvState.setBackgroundResource(R.drawable.bg_blue_radius_storck_2dp);
                break;
            case 3:
            case 4:
            case 5:
                tvState.setTextColor(context.getResources().getColor(R.color.red));
                tvState.setBackgroundResource(R.drawable.bg_red_radius_3dp);
                break;
        }
        // Concatenating with "" turns the numeric counts into text for setText.
        holder.setText(R.id.tv_super, "" + item.getOversizeGridNumber());
        holder.setText(R.id.tv_big, "" + item.getLargeGridNumber());
        holder.setText(R.id.tv_middle, "" + item.getMediumGridNumber());
        holder.setText(R.id.tv_small, "" + item.getSmallGridNumber());
        holder.setText(R.id.tv_station, item.getStationName());
        holder.setText(R.id.tv_address, item.getDetailedAddress());
    }
}
