/*
 * Binds express order records into the item_dispatch_package layout also used by
 * DispatchOrderAdapter. It hides the row-number view and fills the inbound type, outbound status
 * text, a timestamp chosen by outbound type, company logo and name, tracking number, receiver
 * contact and station. The call icon opens the dialer filled in with the receiver's number.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import app.courier.core.util.StringUtils;
import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.bean.ExpressOrderBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import java.util.List;

public class ExpressOrderAdapter extends CommonAdapter<ExpressOrderBean> {

    public ExpressOrderAdapter(Context context, List<ExpressOrderBean> items) {
        super(context, items, R.layout.item_dispatch_package);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, ExpressOrderBean item, int pos) {
        // An empty inbound type falls back to the unknown string before the order suffix is
        // appended.
        holder.setText(R.id.tv_express_in, (StringUtils.isNotEmpty(item.getExpressInTypeCn()) ? item.getExpressInTypeCn() : context.getString(R.string.unknown)) + context.getString(R.string.order));
        holder.setVisible(R.id.item_dispatch_no, false);
        holder.setText(R.id.item_dispatch_state, item.getExpressOutTypeCn());
        int stateInt = item.getExpressOutType();
        // Same choice as DispatchOrderAdapter: 309 save time, 310 and 311 refund time, 301 sign
        // time and anything else put time; only 301 reads the outbound time, the rest the inbound
        // time.
        switch (stateInt) {
            case 309:
                holder.setText(R.id.item_dispatch_three, String.format(context.getString(R.string.save_time), item.getExpressInTime()));
                break;
            case 310:
            case 311:
                holder.setText(R.id.item_dispatch_three, String.format(context.getString(R.string.refund_time), item.getExpressInTime()));
                break;
            case 301:
                holder.setText(R.id.item_dispatch_three, String.format(context.getString(R.string.sign_time), item.getExpressOutTime()));
                break;
            default:
                holder.setText(R.id.item_dispatch_three, String.format(context.getString(R.string.put_time), item.getExpressInTime()));
                break;
        }
        ImageView logoView = holder.getView(R.id.item_dispatch_logo);
        GlideLoader.load(context, item.getExpressCompanyLogo(), logoView);
        holder.setText(R.id.item_dispatch_name, item.getExpressCompanyName());
        holder.setText(R.id.item_dispatch_one, String.format(context.getString(R.string.express_no), item.getExpressNo()));
        holder.setText(R.id.item_dispatch_two, String.format(context.getString(R.string.contact_way), item.getReceiverMobile()));
        // An empty station name falls back to the unknown string after the smart box label.
        holder.setText(R.id.item_dispatch_station, context.getString(R.string.smart_box_label) + (StringUtils.isNotEmpty(item.getStationName()) ? item.getStationName() : context.getString(R.string.unknown)));
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself.
        holder.setOnClickListener(R.id.item_dispatch_call, v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + item.getReceiverMobile()));
            context.startActivity(intent);
        });
    }

    /**
     * Ids equal positions, so they change whenever items shift.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }
}
