/*
 * Lists locally stored express entries with company logo, name, tracking number and receiver
 * mobile, and lets each row delete its own entry. A delete reads the holder's current position and
 * removes the record through ExpressDbHelper. It then drops the entry from the shared list,
 * refreshes the whole adapter, shows a toast with the tracking number and finally calls the
 * optional delete listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.courier.core.db.dao.ExpressDbHelper;
import app.courier.core.db.entity.ExpressEntry;
import app.courier.core.util.ToastUtils;
import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.tower.courier.R;

import java.util.List;

public class ExpressItemAdapter extends CommonAdapter<ExpressEntry> {

    /**
     * The list object also given to the superclass, kept here so the delete handler can remove
     * entries by position.
     */
    private final List<ExpressEntry> items;
    private OnItemDeleteListener deleteListener;


    public ExpressItemAdapter(Context context, List<ExpressEntry> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
    }

    /**
     * Find logo url string.
     *
     * @param expressCompanyId the express company id
     * @return the string
     */
    private String findLogoUrl(String expressCompanyId) {
        // The company store is queried on every bind; an unknown company id yields an empty URL
        // for GlideLoader.
        ExpressCompany company = ExpressCompanyDbUtil.findFirstByExpressId(expressCompanyId);
        if (company != null) {
            return company.getLogoUrl();
        }
        return "";
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, ExpressEntry item, int pos) {
        GlideLoader.load(context, findLogoUrl(item.getExpressCompanyId()), (ImageView) holder.getView(R.id.iv_ep_icom));
        holder.setText(R.id.tv_ep_name, item.getExpressCompanyName());
        holder.setText(R.id.tv_ep_no, item.getExpressNo());
        // The mobile is set only when non-empty, so otherwise the view keeps whatever a recycled
        // row last showed.
        if (item.getReceiverMobile() != null && !item.getReceiverMobile().isEmpty()) {
            holder.setText(R.id.tv_phone_no, item.getReceiverMobile());
        }
        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bound pos, since
                // earlier deletions shift rows; -1 means the holder has no valid position, so the
                // click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == -1) {
                    return;
                }
                // The tracking number is read before removal because the entry is gone from the
                // list afterwards.
                String expressId = items.get(pos).getExpressNo();
                ExpressDbHelper.deleteByExpressId(expressId, 100);
                items.remove(pos);
                notifyDataSetChanged();

                String showExpressId = context.getString(R.string.delete_order_tips) + expressId;
                ToastUtils.show(context, showExpressId);
                if (deleteListener != null) {
                    // The listener receives the position the entry held before it was removed.
                    deleteListener.onItemDelete(v, pos);
                }
            }
        });
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }
}
