/*
 * Binds express companies into item_express rows with name, logo, an optional selection checkbox
 * and an affiliation note. The checkbox shows only in edit mode for companies that are not already
 * affiliated. Tapping it flips the item's select flag and rebinds that one row so the checkbox
 * image follows the flag.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import java.util.List;

/**
 * The type Express company adapter.
 */
public class ExpressCompanyAdapter2 extends CommonAdapter<ExpressCompany> {

    /**
     * Instantiates a new Express company adapter.
     *
     * @param context  the context
     * @param datasets the datasets
     */
    public ExpressCompanyAdapter2(Context context, List<ExpressCompany> datasets) {
        super(context, datasets, R.layout.item_express);
    }

    /**
     * Convert.
     *
     * @param context  the context
     * @param holder   the holder
     * @param item     the item
     * @param pos      the pos
     */
    @Override
    protected void convert(Context context, CommonViewHolder holder, ExpressCompany item, int pos) {
        holder.setText(R.id.tv_name, item.getExpressName());

        ImageView logoView = holder.getView(R.id.iv_logo);
        GlideLoader.load(context, item.getLogoUrl(), logoView);

        ImageView selectView = holder.getView(R.id.iv_select);
        // Affiliated companies never show the checkbox, even in edit mode, so they cannot be
        // selected here.
        if (item.isEdit() && !item.isBelong()) {
            selectView.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                selectView.setImageResource(R.drawable.cb_checked);
            } else {
                selectView.setImageResource(R.drawable.cb_uncheck);

            }
        } else {
            selectView.setVisibility(View.GONE);
        }
        // The listener is attached even when the box is hidden, but a GONE view receives no
        // clicks; notifyItemChanged makes this method rerun for the row.
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                item.setSelect(!item.isSelect());
                notifyItemChanged(pos);
            }
        });

        TextView noteView = holder.getView(R.id.tv_note);
        // The note text is set only for affiliated companies; others just hide the view.
        if (item.isBelong()) {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(R.string.affiliated_company);
        } else {
            noteView.setVisibility(View.GONE);
        }
    }
}
