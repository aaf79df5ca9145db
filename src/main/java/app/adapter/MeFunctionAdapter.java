/*
 * Shows a list of function names, each with the same search icon and the same arrow icon. Only the
 * text comes from the data. Taps go to MeFunctionListener: a tap on the row calls onItemClick, and
 * a tap on the arrow image calls onArrowClick.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.tower.courier.R;

import java.util.List;

/**
 * 个人页面的功能的适用器
 */
public class MeFunctionAdapter extends CommonAdapter<String> {
    private MeFunctionListener listener;

    public MeFunctionAdapter(Context context, List<String> mData) {
        super(context, mData, R.layout.item_me_funtion);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, String item, int position) {
        ((ImageView) holder.getView(R.id.item_me_icon)).setImageResource(R.drawable.search_icon);
        holder.setText(R.id.tv_me_name, item);
        ImageView arrow = holder.getView(R.id.item_me_arrow);
        arrow.setImageResource(R.drawable.cancel);
        // The arrow has its own click listener, so Android delivers a tap on it to onArrowClick
        // and not to this row listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onArrowClick(position);
            }
        });
    }

    public void setListener(MeFunctionListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks get the row position captured at bind time. If no listener is set, taps are
     * ignored.
     */
    public interface MeFunctionListener {
        void onItemClick(int position);

        void onArrowClick(int position);
    }
}
