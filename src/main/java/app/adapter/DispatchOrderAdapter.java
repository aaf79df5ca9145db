/*
 * Adapts a list of dispatch orders for a list view, inflating item_dispatch_package rows and
 * caching their child views in a ViewHolder kept as each row's tag. getView fills the labels from
 * the order at the position, picks which timestamp to show from the outbound type code, loads the
 * company logo through GlideLoader and wires the call icon to open the dialer with the receiver's
 * number. The list is held by reference, so the caller's changes appear after
 * notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.courier.core.util.StringUtils;
import com.brirafen.couriers.bean.DispatchOrderBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import java.util.List;

public class DispatchOrderAdapter extends BaseAdapter {
    private Context context;
    private List<DispatchOrderBean> orders;//运单列表

    public DispatchOrderAdapter(Context context, List<DispatchOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row exists; otherwise the holder stored in the tag
        // is reused and no findViewById calls repeat.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dispatch_package, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty inbound type falls back to the unknown string, and the order suffix is appended
        // either way.
        holder.tvExpressIn.setText((StringUtils.isNotEmpty(orders.get(position).getExpressInTypeCn()) ? orders.get(position).getExpressInTypeCn() : context.getString(R.string.unknown)) + context.getString(R.string.order));
        // The number counts down from the order's total count: with a total of 10, position 0
        // shows 10 and position 3 shows 7.
        holder.tvNo.setText(String.valueOf(orders.get(position).getTotalCount() - position));
        holder.tvState.setText(orders.get(position).getStatusCn());
        int stateInt = orders.get(position).getExpressOutType();
        // Code 309 shows the inbound time as save time; 310 and 311 share the refund label with
        // the inbound time; 301 is the only case that shows the outbound time, as sign time; any
        // other code shows the inbound time as put time.
        switch (stateInt) {
            case 309:
                holder.tvThree.setText(String.format(context.getString(R.string.save_time), orders.get(position).getExpressInTime()));
                break;
            case 310:
            case 311:
                holder.tvThree.setText(String.format(context.getString(R.string.refund_time), orders.get(position).getExpressInTime()));
                break;
            case 301:
                holder.tvThree.setText(String.format(context.getString(R.string.sign_time), orders.get(position).getExpressOutTime()));
                break;
            default:
                holder.tvThree.setText(String.format(context.getString(R.string.put_time), orders.get(position).getExpressInTime()));
                break;
        }
        GlideLoader.load(context, orders.get(position).getExpressCompanyLogo(),holder.logoView);
        holder.tvName.setText(orders.get(position).getExpressCompanyName());
        holder.tvOne.setText(String.format(context.getString(R.string.express_no), orders.get(position).getExpressNo()));
        holder.tvTwo.setText(String.format(context.getString(R.string.contact_way), orders.get(position).getReceiverMobile()));
        holder.tvStation.setText(context.getString(R.string.smart_box_label) + (StringUtils.isNotEmpty(orders.get(position).getStationName()) ? orders.get(position).getStationName() : context.getString(R.string.unknown)));
        // A fresh listener replaces the recycled row's one on each bind, and it reads the number
        // from the list when clicked; ACTION_DIAL only opens the dialer and places no call.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + orders.get(position).getReceiverMobile()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 缓存条目中的控件
     */
    private static class ViewHolder {
        LinearLayout mainLayout;
        ImageView callButton;
        TextView tvOne, tvTwo, tvThree, tvNo, tvState, tvName, tvExpressIn, tvStation;
        ImageView logoView;

        public ViewHolder(View convertView) {
            tvNo = convertView.findViewById(R.id.item_dispatch_no);
            tvState = convertView.findViewById(R.id.item_dispatch_state);
            tvOne = convertView.findViewById(R.id.item_dispatch_one);
            tvTwo = convertView.findViewById(R.id.item_dispatch_two);
            tvThree = convertView.findViewById(R.id.item_dispatch_three);
            callButton = convertView.findViewById(R.id.item_dispatch_call);
            logoView = convertView.findViewById(R.id.item_dispatch_logo);
            tvName = convertView.findViewById(R.id.item_dispatch_name);
            tvStation = convertView.findViewById(R.id.item_dispatch_station);
            mainLayout = convertView.findViewById(R.id.item_dispatch_mian);
            tvExpressIn = convertView.findViewById(R.id.tv_express_in);
        }
    }
}
