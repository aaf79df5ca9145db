/*
 * Binds each audit row's state and result text, and colours the result according to the row's
 * position. Each of the first three rows checks the result against its own status strings from
 * resources. Any other row, or a result that matches none of them, gets the primary text colour.
 * Every branch sets a colour, so a recycled row never keeps the colour of the row it showed
 * before.
 */
package app.adapter;

import android.content.Context;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.AuInfoBean;
import com.tower.courier.R;

import java.util.List;

public class AuditInfoAdapter extends CommonAdapter<AuInfoBean> {


    public AuditInfoAdapter(Context context, List<AuInfoBean> d, int layoutId) {
        super(context, d, layoutId);
    }

    @Override
    protected void convert(Context context, CommonViewHolder viewHolder, AuInfoBean auInfoBean, int position) {
        viewHolder.setText(R.id.tv_state,auInfoBean.getState());
        viewHolder.setText(R.id.tv_result,auInfoBean.getResult());
        // The row index decides which status strings count. Row 0 checks only the disabled string.
        // Row 1 turns grey for in-review and takes the close colour for audit failure or forbidden
        // delivery. Row 2 checks only the forbidden string. For example, a result equal to the
        // in-review string turns grey at position 1 but stays in primary text at position 0.
        if (position==0){
            if (context.getString(R.string.disabled).equals(auInfoBean.getResult())){
                viewHolder.setTextColor(R.id.tv_result, context.getResources().getColor(R.color.close_color));
            }else {
                viewHolder.setTextColor(R.id.tv_result, context.getResources().getColor(R.color.primarytext));
            }
        }else if (position==1){
            if (context.getString(R.string.in_review).equals(auInfoBean.getResult())){
                viewHolder.setTextColor(R.id.tv_result, context.getResources().getColor(R.color.grgray2));
            }else if (context.getString(R.string.audit_failure).equals(auInfoBean.getResult())||context.getString(R.string.forbid_delivery).equals(auInfoBean.getResult())){
                viewHolder.setTextColor(R.id.tv_result, context.getResources().getColor(R.color.close_color));
            }else {
                viewHolder.setTextColor(R.id.tv_result, context.getResources().getColor(R.color.primarytext));
            }
        }else if (position==2){
            if (context.getString(R.string.forbidden).equals(auInfoBean.getResult())){
                viewHolder.setTextColor(R.id.tv_result, context.getResources().getColor(R.color.close_color));
            }else {
                viewHolder.setTextColor(R.id.tv_result, context.getResources().getColor(R.color.primarytext));
            }
        }else {
            viewHolder.setTextColor(R.id.tv_result, context.getResources().getColor(R.color.primarytext));
        }
    }
}
