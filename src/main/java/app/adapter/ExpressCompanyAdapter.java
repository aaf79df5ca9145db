/*
 * Binds express companies to a row showing the company name and its logo, loaded through
 * GlideLoader. getPositionForLetter maps an alphabet index letter to the first row whose letters
 * field begins with that character.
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

public class ExpressCompanyAdapter extends CommonAdapter<ExpressCompany> {

    public ExpressCompanyAdapter(Context context, List<ExpressCompany> mData) {
        super(context, mData, R.layout.item_regist_express);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, ExpressCompany item, int position) {
        holder.setText(R.id.item_register_express_name,item.getExpressName());
        ImageView express_iv = holder.getView(R.id.item_register_express_iv);
        GlideLoader.load(context,item.getLogoUrl(),express_iv);
    }

    /**
     * letter is compared by char code with the uppercased first char, e.g. 67 matches "cn". The
     * scan returns the first match. An empty letters value on a row reached before any match ends
     * it with -1, even if later rows would match.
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
