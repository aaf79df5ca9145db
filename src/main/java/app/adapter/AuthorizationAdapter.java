/*
 * Shows authorization entries in one of two displays chosen by mode. Mode 1 shows the tenant name
 * and the prefixed authorize time in two views. Any other mode hides those and shows only the
 * tenant name in a third view. setMode switches the display and rebinds every row.
 */
package app.adapter;

import android.content.Context;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.AuthorizationBean;
import com.tower.courier.R;

import java.util.List;

public class AuthorizationAdapter extends CommonAdapter<AuthorizationBean> {
    /**
     * Defaults to 1. Any other value selects the name-only display.
     */
    private int mode = 1;

    public AuthorizationAdapter(Context context, List<AuthorizationBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, AuthorizationBean item, int position) {
        // Each branch sets all three views' visibility because a recycled holder keeps whatever
        // the previous binding left.
        if (mode == 1) {
            holder.setVisible(R.id.tv_merchant,true);
            holder.setVisible(R.id.tv_time,true);
            holder.setVisible(R.id.tv_merchant_2,false);
            holder.setText(R.id.tv_merchant, item.getTenantName());
            holder.setText(R.id.tv_time, context.getString(R.string.authorization_time) + item.getAuthorizeTime());
        }else {
            holder.setVisible(R.id.tv_merchant,false);
            holder.setVisible(R.id.tv_time,false);

            holder.setVisible(R.id.tv_merchant_2,true);
            holder.setText(R.id.tv_merchant_2, item.getTenantName());
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
