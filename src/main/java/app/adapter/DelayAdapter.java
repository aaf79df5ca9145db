/*
 * Binds delay records into delay_item rows, showing the submission time, the account's mobile
 * number and the remark as state detail, with no click handling or per-item state.
 */
package app.adapter;

import android.content.Context;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.DelayBean;
import com.tower.courier.R;

import java.util.List;

public class DelayAdapter extends CommonAdapter<DelayBean> {

    public DelayAdapter(Context context, List<DelayBean> items) {
        super(context, items, R.layout.delay_item);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, DelayBean item, int pos) {
        holder.setText(R.id.time, item.getSubmitServerTime());
        holder.setText(R.id.mobile, item.getAccountMobile());
        holder.setText(R.id.state_detail, item.getRemark());
    }
}
