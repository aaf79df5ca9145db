/*
 * Binds SMS notification records into item_message_state rows. Each row shows a four-digit code
 * from the total count, the company name, either the company logo or a checked box, the pickup
 * code, a coloured send status, the receiver, tracking number and time. Logos come from companies
 * of category 0 in the local store. The status view caches its layout colours in a tag so that
 * statuses 2 and 5 can restore them after other statuses have recoloured a recycled view.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.tower.courier.R;

import java.util.List;

/**
 * The type Sms adapter.
 */
public class SmsAdapter extends CommonAdapter<MessageBean> {

    /**
     * Instantiates a new Sms adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public SmsAdapter(Context context, List<MessageBean> list) {
        super(context, list, R.layout.item_message_state);
    }

    /**
     * Find logo url string.
     *
     * @param expressCompanyId the express company id
     * @return the string
     */
    private String findLogoUrl(String expressCompanyId) {
        // Only category 0 is searched; no match gives an empty URL.
        ExpressCompany company = ExpressCompanyDbUtil.findByExpressIdAndCategory(expressCompanyId, 0);
        if (company != null) {
            return company.getLogoUrl();
        }
        return "";
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, MessageBean item, int pos) {
        // The absolute value is zero-padded to at least four digits: 7 shows "0007", -42 shows
        // "0042" and 12345 keeps all five digits.
        String expressCode = String.format("%04d", Math.abs(item.getTotalCount()));
        holder.setText(R.id.tv_express_code,expressCode);
        // equals is called on the item's id, so a null company id throws; id "9999" shows the
        // internal courier string instead of a name lookup.
        if (item.getExpressCompanyId().equals("9999")) {
            holder.setText(R.id.item_signle_num_out_company, context.getString(R.string.internal_courier));
        } else {
            holder.setText(R.id.item_signle_num_out_company, ExpressCompanyDbUtil.getExpressNameById( item.getExpressCompanyId()));
        }

        ImageView iconView = holder.getView(R.id.iv_express_icon_sms);
        // isSelect returns an int: 0 loads the company logo and any other value shows the checked
        // image.
        if (item.isSelect() == 0) {
            GlideLoader.load(context, findLogoUrl(item.getExpressCompanyId()), iconView);
        } else {
            iconView.setImageResource(R.drawable.cb_checked);
        }
        holder.setText(R.id.tv_quhuo_code, context.getString(R.string.pickup_code) + item.getPickupCode());
        // Statuses 2 to 7 map to sending, success, fail, resending, resend success and resend
        // fail; anything else reads unsent. Cases 2 and 5 set the text and restore the layout's
        // original colour.
        TextView tvState = holder.getView(R.id.tv_sms_state);
        // The tag is stored only on a view's first bind, before any status could recolour it, so
        // it holds the layout's own colours and travels with the view when recycled.
        if (tvState.getTag(R.id.tv_sms_state) == null) {
            tvState.setTag(R.id.tv_sms_state, tvState.getTextColors());
        }
        switch (item.getMsgStatus()) {
            case 2: // 发送中
                holder.setText(R.id.tv_sms_state, context.getString(R.string.sending));
                tvState.setTextColor((ColorStateList) tvState.getTag(R.id.tv_sms_state));
                break;
            case 3: // 发送成功
                TextView tvSuccess = holder.getView(R.id.tv_sms_state);
                tvSuccess.setText(context.getString(R.string.success));
                tvSuccess.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.tab_bar_blue));
                break;
            case 4: // 发送失败
                TextView tv = holder.getView(R.id.tv_sms_state);
                tv.setText(context.getString(R.string.fail));
                tv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 5: // 重发中
                holder.setText(R.id.tv_sms_state, context.getString(R.string.resending));
                tvState.setTextColor((ColorStateList) tvState.getTag(R.id.tv_sms_state));
                break;
            case 6: // 重发成功
                TextView tvResendSuc = holder.getView(R.id.tv_sms_state);
                tvResendSuc.setText(context.getString(R.string.resend_success));
                tvResendSuc.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.tab_bar_blue));
                break;
            case 7: // 重发失败
                TextView tvResendFail = holder.getView(R.id.tv_sms_state);
                tvResendFail.setText(context.getString(R.string.resend_fail));
                tvResendFail.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
                break;
            // The default covers every status outside 2 to 7 and uses the accent colour, like the
            // failure cases.
            default:
                TextView tvDefault = holder.getView(R.id.tv_sms_state);
                tvDefault.setText(context.getString(R.string.unsent));
                tvDefault.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
        }
        holder.setText(R.id.tv_phone, item.getReceiverMobile());
        holder.setText(R.id.tv_express_no, item.getExpressNo());
        holder.setText(R.id.tv_time_sms, item.getTime());
    }
}
