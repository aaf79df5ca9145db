/*
 * Binds dispatch orders to item_overdue rows, filling in texts, a rounded company logo, a dial
 * button and a back button for each row. Row numbers count down from the total set through
 * setTotalCount, so that value should be set before rows are bound. The back button passes the row
 * position to the OnBackClickListener registered through setListener. Taps are ignored while no
 * listener is set.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.bean.DispatchOrderBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import java.util.List;

public class OverdueOrderAdapter extends CommonAdapter<DispatchOrderBean> {
    /**
     * Stays 0 until setTotalCount is called, and then rows show zero or negative numbers: position
     * 2 shows -2.
     */
    private int totalCount = 0;
    /**
     * Picks the status label: 2 shows the retention-recycle text, and any other value shows the
     * wait-for-pickup text.
     */
    private int state;
    private OnBackClickListener listener;

    public OverdueOrderAdapter(Context context, List<DispatchOrderBean> datas, int state,List<ExpressCompany> companies) {
        super(context, datas, R.layout.item_overdue);
        this.state = state;
    }

    @Override
    protected void convert(final Context context, CommonViewHolder baseRecyclerHolder, final DispatchOrderBean dispatchOrderBean, final int postion) {
        // Numbers rows in reverse: with totalCount 10, position 0 shows 10 and position 9 shows 1.
        baseRecyclerHolder.setText(R.id.item_no, String.valueOf(totalCount - postion));
        baseRecyclerHolder.setText(R.id.item_state, state == 2?context.getString(R.string.retention_recycle):context.getString(R.string.wait_pick_up_full));
        baseRecyclerHolder.setText(R.id.tv_express_number, String.format(context.getString(R.string.express_no),dispatchOrderBean.getExpressNo()));
        baseRecyclerHolder.setText(R.id.tv_phone, String.format(context.getString(R.string.contact_way), dispatchOrderBean.getReceiverMobile()));
        baseRecyclerHolder.setText(R.id.tv_time, context.getString(R.string.delivery_time) + dispatchOrderBean.getExpressInTime());
        baseRecyclerHolder.setText(R.id.item_address, context.getString(R.string.smart_box_label) + dispatchOrderBean.getStationName());
        ImageView logo=baseRecyclerHolder.getView(R.id.iv_logo);
        GlideLoader.loadRound(context,dispatchOrderBean.getExpressCompanyLogo(),logo);
        baseRecyclerHolder.setText(R.id.tv_name,dispatchOrderBean.getExpressCompanyName());
        baseRecyclerHolder.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+dispatchOrderBean.getReceiverMobile()));
                context.startActivity(intent);
            }
        });
        baseRecyclerHolder.getView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Passes the position captured when this row was bound.
                    listener.onBackClick(postion);
                }
            }
        });
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setListener(OnBackClickListener listener) {
        this.listener = listener;
    }

}
