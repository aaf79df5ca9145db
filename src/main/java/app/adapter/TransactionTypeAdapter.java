/*
 * Binds transaction type entries into dialog rows showing a name and an icon loaded from the
 * entry's picture URL. The selected entry's name is coloured tab-bar blue and the others grey.
 * Selection is read from the item on each bind, so a change shows only after the row is rebound.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import java.util.List;

public class TransactionTypeAdapter extends CommonAdapter<IconBean> {

    public TransactionTypeAdapter(Context context, List<IconBean> items) {
        super(context, items, R.layout.item_dialog_transaction_type);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, IconBean item, int pos) {
        TextView textView = holder.getView(R.id.item_dialog_transaction_tv);
        textView.setText(item.getName());
        // Both branches set a colour, so a recycled row never keeps the previous entry's colour.
        if (item.isSelect()) {
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.tab_bar_blue));
        } else {
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_gray2));
        }

        ImageView imageView = holder.getView(R.id.item_dialog_transaction_iv);
        GlideLoader.load(context, item.getPicUrl(), imageView);

    }
}
