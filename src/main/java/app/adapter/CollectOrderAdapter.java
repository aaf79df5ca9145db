/*
 * Renders collection orders through a BaseAdapter and reuses row views through a ViewHolder kept
 * in each view's tag. Each row is filled according to the order's post status code. Only status 2
 * shows the refuse controls and a post code, statuses 4 and 9 show a reason and a time, and
 * statuses 3 and 8 show sender or express details. Tapping the call icon opens the dialer with the
 * sender's mobile. Either refuse control opens CollectRefusedActivity with the order id. Tapping
 * the row passes the order type and position to the OrderActionListener set through
 * setOnItemClickListener.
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

import app.courier.core.listener.OrderActionListener;

import com.brirafen.couriers.bean.JiJianOrder;
import com.brirafen.couriers.view.work.activity.CollectRefusedActivity;
import com.tower.courier.R;

import app.courier.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectOrderAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial list with the caller's list, so the adapter reads the
     * caller's list directly.
     */
    private List<JiJianOrder> orders = new ArrayList<>();
    private Context context;
    private OrderActionListener clickListener;

    public CollectOrderAdapter(Context context, List<JiJianOrder> orders) {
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
        // The position doubles as the id, so ids do not stay tied to an order when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collect_package, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row numbers count down from the order's total count: with a total of 20, position 0
        // shows 20 and position 3 shows 17. The subtraction runs first, and then concatenating ""
        // turns the result into text.
        viewHolder.countView.setText(orders.get(position).getTotalCount() - position + "");
        // The refuse controls are hidden on every bind and shown again only for status 2, so a
        // recycled row from a waiting order does not keep them.
        viewHolder.refuseButton.setVisibility(View.GONE);
        viewHolder.refuseTextView.setVisibility(View.GONE);

        // Codes other than 2, 3, 4, 8 and 9 reach default, which sets none of the state, sender or
        // detail views.
        switch (orders.get(position).getPostOrderStatus()) {
            case 2:
                viewHolder.stateView.setText(R.string.wait_collect);
                // Status 2 puts the station name in the sender line and the sender's name and
                // mobile in the third detail line. Every other handled status puts the sender in
                // the sender line.
                viewHolder.senderView.setText(orders.get(position).getStationName());
                viewHolder.refuseButton.setVisibility(View.VISIBLE);
                viewHolder.refuseTextView.setVisibility(View.VISIBLE);
                viewHolder.detailTwoView.setVisibility(View.VISIBLE);
                viewHolder.detailTwoView.setText(context.getString(R.string.post_code) + orders.get(position).getPostOrderCode());
                viewHolder.detailThreeView.setText(orders.get(position).getSenderName() + "," + orders.get(position).getSenderMobile());
                viewHolder.detailFourView.setText("");
                break;
            case 3:
                viewHolder.stateView.setText(R.string.already_collect);
                viewHolder.senderView.setText(orders.get(position).getSenderName() + "," + orders.get(position).getSenderMobile());
                // Status 3 is the only handled case that hides the second detail line. The others
                // set it visible again, so a reused row does not stay hidden.
                viewHolder.detailTwoView.setVisibility(View.GONE);
                viewHolder.detailThreeView.setText(orders.get(position).getStationName());
                viewHolder.detailFourView.setText("");
                break;
            case 4:
                viewHolder.stateView.setText(R.string.courier_reject);
                viewHolder.senderView.setText(orders.get(position).getSenderName() + "," + orders.get(position).getSenderMobile());
                viewHolder.detailTwoView.setVisibility(View.VISIBLE);
                // StringUtils.isEmpty decides whether a blank reason is replaced by the no_have
                // string after the label. The cancelled status applies the same rule.
                viewHolder.detailTwoView.setText(context.getString(R.string.reject_reason) + (StringUtils.isEmpty(orders.get(position).getCancelReason()) ?
                        context.getString(R.string.no_have) : orders.get(position).getCancelReason()));
                viewHolder.detailThreeView.setText(context.getString(R.string.reject_time) + orders.get(position).getCancelTime());
                viewHolder.detailFourView.setText(orders.get(position).getStationName());
                break;
            case 8:
                viewHolder.stateView.setText(R.string.already_finish);
                viewHolder.senderView.setText(orders.get(position).getSenderName() + "," + orders.get(position).getSenderMobile());
                viewHolder.detailTwoView.setVisibility(View.VISIBLE);
                viewHolder.detailTwoView.setText(orders.get(position).getExpressCompanyName() + "," + orders.get(position).getExpressNo());
                viewHolder.detailThreeView.setText(orders.get(position).getStationName());
                viewHolder.detailFourView.setText("");
                break;
            case 9:
                viewHolder.stateView.setText(R.string.already_cancel);
                viewHolder.senderView.setText(orders.get(position).getSenderName() + "," + orders.get(position).getSenderMobile());
                viewHolder.detailTwoView.setVisibility(View.VISIBLE);
                viewHolder.detailTwoView.setText(context.getString(R.string.cancel_reason) + (StringUtils.isEmpty(orders.get(position).getCancelReason()) ?
                        context.getString(R.string.no_have) : orders.get(position).getCancelReason()));
                viewHolder.detailThreeView.setText(context.getString(R.string.cancel_time) + orders.get(position).getCancelTime());
                viewHolder.detailFourView.setText(orders.get(position).getStationName());
                break;
            default:
                break;
        }
        // The put-in time is shown for every status, including codes that no case matches.
        viewHolder.timeView.setText(context.getString(R.string.delivery_time) + orders.get(position).getPutInTime());
        // Each bind attaches new listeners that capture this position. The handlers look up
        // orders.get(position) at the moment of the click.
        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a tel: URI opens the dialer prefilled with the sender's mobile
                // without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + orders.get(position).getSenderMobile());
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        // The image and the text refuse controls start the same activity with the order's
        // PostOrderId extra.
        viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CollectRefusedActivity.class)
                        .putExtra("PostOrderId", orders.get(position).getPostOrderId()));
            }
        });
        viewHolder.refuseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CollectRefusedActivity.class)
                        .putExtra("PostOrderId", orders.get(position).getPostOrderId()));
            }
        });
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before any row can be tapped.
                clickListener.onOrderAction(orders.get(position).getPostOrderType(), position);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OrderActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * Looks up the row's child views once, at inflation, so getView does not repeat findViewById
     * on recycled rows.
     */
    private static class ViewHolder {
        TextView countView;
        TextView stateView;
        TextView senderView;
        TextView detailTwoView;
        TextView detailThreeView;
        TextView detailFourView;
        TextView timeView;
        ImageView callButton;
        TextView refuseTextView;
        ImageView refuseButton;
        LinearLayout mainLayout;


        public ViewHolder(View itemView) {
            countView = itemView.findViewById(R.id.item_collect_no);
            stateView = itemView.findViewById(R.id.item_collect_state);
            senderView = itemView.findViewById(R.id.item_collect_one);
            detailTwoView = itemView.findViewById(R.id.item_collect_two);
            detailThreeView = itemView.findViewById(R.id.item_collect_three);
            detailFourView = itemView.findViewById(R.id.item_collect_four);
            timeView = itemView.findViewById(R.id.item_collect_time);
            callButton = itemView.findViewById(R.id.item_collect_call);
            refuseTextView = itemView.findViewById(R.id.item_collect_refuse_tv);
            refuseButton = itemView.findViewById(R.id.item_collect_refuse_iv);
            mainLayout = itemView.findViewById(R.id.item_collect_mian);
        }
    }
}
