/*
 * Lists box types with name, remaining count, price and chosen count, and forwards taps on the
 * reduce and add controls to a BoxCountListener by row position. convert only reads the item, so
 * the adapter never changes a count itself. The listener's owner has to update selectCount and
 * refresh the list before the display changes.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.BoxCountBean;
import com.tower.courier.R;

import java.util.List;

/**
 * 柜子数量适配器
 */

public class BoxCountAdapter extends CommonAdapter<BoxCountBean> {
    private BoxCountListener listener;

    public BoxCountAdapter(Context context, List<BoxCountBean> mData) {
        super(context, mData, R.layout.item_box_count);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, BoxCountBean item, int position) {
        holder.setText(R.id.tv_name,item.getBoxName());
        holder.setText(R.id.tv_count,item.getRestCount()+"");
        holder.setText(R.id.tv_price,String.valueOf(item.getPrice()));
        holder.setText(R.id.tv_select_count,item.getSelectCount()+"");
        // The listener is read at tap time, so setListener may be called after rows are bound.
        // With no listener set, taps do nothing. The position passed is the one captured when this
        // row was bound.
        holder.getView(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onReduce(position);
                }
            }
        });
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onAdd(position);
                }
            }
        });
    }

    public void setListener(BoxCountListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the position of the tapped row as of its last bind.
     */
    public interface BoxCountListener{
        void onReduce(int position);
        void onAdd(int position);
    }
}
