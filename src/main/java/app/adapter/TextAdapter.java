/*
 * Fills each item_text row with a bean's left name and right value, as a two-column
 * label-and-value list. It sets only text and keeps no state of its own.
 */
package app.adapter;

import android.content.Context;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.TextBean;
import com.tower.courier.R;

import java.util.List;

public class TextAdapter extends CommonAdapter<TextBean> {

    public TextAdapter(Context context, List<TextBean> d) {
        super(context, d, R.layout.item_text);
    }

    @Override
    protected void convert(Context context, CommonViewHolder viewHolder, TextBean textBean, int position) {
        viewHolder.setText(R.id.item_text_left, textBean.getLeftName());
        viewHolder.setText(R.id.item_text_right, textBean.getRightValue());
    }
}
