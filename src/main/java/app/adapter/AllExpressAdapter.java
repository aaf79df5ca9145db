/*
 * Binds express companies to a list row showing the name, the logo loaded through GlideLoader, and
 * a checkbox icon. The checkbox state lives on the item itself in its edit and select flags, not
 * in the view. Tapping the checkbox flips the select flag only while the item is in edit mode,
 * then redraws that row. getPositionForLetter lets an alphabet index jump to the first row whose
 * letters start with a given character.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import java.util.List;

public class AllExpressAdapter extends CommonAdapter<ExpressCompany> {
    public AllExpressAdapter(Context context, List<ExpressCompany> mData) {
        super(context, mData, R.layout.item_all_express);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, ExpressCompany item, int position) {
        holder.setText(R.id.tv_name, item.getExpressName());
        ImageView iv = holder.getView(R.id.iv_logo);
        GlideLoader.load(context, item.getLogoUrl(), iv);
        ImageView select = holder.getView(R.id.iv_select);
        // The toggle is stored on the data item, so a recycled holder rebinding this row still
        // shows the right icon. notifyItemChanged reruns convert to pick up the new state.
        select.setOnClickListener(v -> {
            if (item.isEdit()) {
                item.setSelect(!item.isSelect());
                notifyItemChanged(position);
            }
        });
        if (item.isEdit()) {
            if (item.isSelect()) {
                select.setImageResource(R.drawable.cb_checked);
            } else {
                select.setImageResource(R.drawable.cb_uncheck);
            }
        } else {
            select.setImageResource(R.drawable.cb_no_select);
        }
    }

    /**
     * Compares the uppercased first char of getLetters with letter by char code, e.g. 66 matches
     * "bx". The first match wins. An empty letters value on any row reached before a match ends
     * the scan with -1.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            if (StringUtils.isEmpty(sortStr)) {
                return -1;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }
}
