/*
 * Binds smart locker rows. Each row shows the station name joined with the serial and cut to
 * length, the address, cell counts per size, and the distance in m or km. Lease, appointment and
 * follow controls take their visibility and look from the item's rent, pact and follow flags.
 * Every tap goes to SmartBoxListener with the row position, and the adapter changes no flag
 * itself. A spacer view appears only under the last row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;
import app.courier.core.util.MoneyUtils;

import com.brirafen.couriers.bean.SmartBox;
import com.tower.courier.R;

import java.util.List;

/**
 * 智能柜adapter
 */
public class SmartBoxAdapter extends CommonAdapter<SmartBox> {
    private SmartBoxListener listener;

    public SmartBoxAdapter(Context context, List<SmartBox> mData) {
        super(context, mData, R.layout.item_smart);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, SmartBox item, int position) {
        // Joins station name and customer serial and cuts the result to 14 chars plus "...". For
        // example, a 20-char join shows its first 14 chars and the ellipsis, while a 14-char join
        // stays whole.
        String stationName = item.getStationName() + item.getCustomerSN();
        if (stationName.length() > 14) {
            stationName = stationName.substring(0, 14) + "...";
        }
        holder.setText(R.id.tv_station, stationName);
        holder.setText(R.id.tv_address, item.getDetailAddress());

        holder.setText(R.id.tv_super, item.getOversizeCellCount() + "");
        holder.setText(R.id.tv_big, item.getBigCellCount() + "");
        holder.setText(R.id.tv_middle, item.getMiddleCellCount() + "");
        holder.setText(R.id.tv_small, item.getSmallCellCount() + "");

        // Values of 1000 or more are divided by 1000 and labelled km, e.g. 1200 is shown in km and
        // 800 in m. Both are formatted through MoneyUtils.format.
        if (item.getDistance() >= 1000) {
            holder.setText(R.id.tv_distance, MoneyUtils.format(item.getDistance() / 1000) + "km");
        } else {
            holder.setText(R.id.tv_distance, MoneyUtils.format(item.getDistance()) + "m");
        }
        // Each row sets the spacer both ways because holders are recycled. Only the row at the
        // last index shows it.
        if (position == mData.size() - 1) {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view).setVisibility(View.GONE);
        }

        TextView lease = holder.getView(R.id.tv_lease);
        // A lease button that is not rentable is disabled and gone. Its click listener is still
        // attached but can receive no taps while hidden.
        if (item.isRent()) {
            lease.setEnabled(true);
            lease.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            lease.setVisibility(View.VISIBLE);
        } else {
            lease.setEnabled(false);
            lease.setVisibility(View.GONE);

        }
        holder.getView(R.id.tv_lease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeaseClick(position);
                }
            }
        });

        TextView appointment = holder.getView(R.id.tv_appointment);
        // The appointment control follows the same rule as lease, driven by the pact flag instead
        // of the rent flag.
        if (item.isPact()) {
            appointment.setEnabled(true);
            appointment.setTextColor(ContextCompat.getColor(context, R.color.tab_bar_blue));
            appointment.setVisibility(View.VISIBLE);
        } else {
            appointment.setEnabled(false);
            appointment.setVisibility(View.GONE);
        }
        appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAppointmentClick(position);
                }
            }
        });

        ImageView ivFollow = holder.getView(R.id.iv_follow);
        TextView tvFollow = holder.getView(R.id.tv_follow);
        // The star and the label only reflect isFollow. They change only after the listener
        // updates the item and the list is rebound.
        if (item.isFollow()) {
            tvFollow.setText(R.string.followed);
            ivFollow.setImageResource(R.drawable.icon_star);
        } else {
            tvFollow.setText(R.string.follow);
            ivFollow.setImageResource(R.drawable.icon_star_null);

        }

        // The star icon and the label both call onFollowClick, so either one acts as the follow
        // toggle.
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(position);
                }
            }
        });
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(position);
                }
            }
        });
    }

    public void setListener(SmartBoxListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the position captured when the row was last bound.
     */
    public interface SmartBoxListener {
        void onFollowClick(int position);

        void onLeaseClick(int position);

        void onAppointmentClick(int position);
    }
}
