/*
 * Draws one dot per Boolean entry in item_dog rows, giving true entries the cir_blue background
 * and false entries the cir_e0 background.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.tower.courier.R;

import java.util.List;

public class DotAdapter extends CommonAdapter<Boolean> {

    public DotAdapter(Context context, List<Boolean> items) {
        super(context, items, R.layout.item_dog);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, Boolean item, int pos) {
        View view = holder.getView(R.id.view);
        // The Boolean is unboxed here, so a null entry throws a NullPointerException.
        if (item) {
            view.setBackgroundResource(R.drawable.cir_blue);
        } else {
            view.setBackgroundResource(R.drawable.cir_e0);
        }
    }
}
