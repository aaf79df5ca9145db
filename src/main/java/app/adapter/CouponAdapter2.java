/*
 * Binds coupon records into rows whose layout the caller supplies, showing the validity window, a
 * type label, usage-limit counters and a collapsible rule section. Every bind resets the rule
 * section to collapsed with the up-arrow icon. A click listener on the rule label then toggles the
 * section and its arrow together.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.couriers.bean.MyCoupon;
import com.tower.courier.R;

import java.util.List;

/**
 * 我的代金券
 */
public class CouponAdapter2 extends CommonAdapter<MyCoupon> {

    public CouponAdapter2(Context context, List<MyCoupon> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, MyCoupon item, int pos) {
        // Validity is start and end joined by a hyphen, written into the tv_phone_no view as the
        // layout names it.
        holder.setText(R.id.tv_phone_no, item.getStartTime() + "-" + item.getEndTime());
        // 代金券类型
        holder.setVisible(R.id.tv_no_money, item.getCouponType() == 1);
        // The tv_no_money view shows only for type 1; type 2 gets the top-up label and every other
        // type falls back to the limited-time free label.
        if (item.getCouponType() == 1) {
            holder.setText(R.id.tv_ep_no, context.getString(R.string.new_user_exclusive));
        } else if (item.getCouponType() == 2) {
            holder.setText(R.id.tv_ep_no, context.getString(R.string.top_up_gifts));
        } else {
            holder.setText(R.id.tv_ep_no, context.getString(R.string.limited_time_free_coupon));
        }
        // 次数限制
        if (item.getCouponTimeLimitType() == 0) {
            // Limit type 0 shows the no-limit view and hides both counters; any other value shows
            // the limit count and a remaining-times text formatted from getRemnantNum.
            holder.setVisible(R.id.tv_no_time, true);
            holder.setVisible(R.id.ll_time_count, false);
            holder.setVisible(R.id.tv_remnant, false);
        } else {
            holder.setVisible(R.id.tv_no_time, false);
            holder.setVisible(R.id.ll_time_count, true);
            holder.setText(R.id.time_count, item.getCouponLimitNum() + "");
            holder.setVisible(R.id.tv_remnant, true);
            holder.setText(R.id.tv_remnant, String.format(context.getString(R.string.the_remaining_a_few_times), item.getRemnantNum()));
        }
        holder.setText(R.id.tv_rule_content, context.getString(R.string.direction_for_use_1) + item.getCouponRule());
        // Collapse is forced on each bind because a recycled holder may still be expanded from the
        // coupon it showed before.
        holder.setVisible(R.id.ll_rule_content, false);
        holder.setImageResource(R.id.iv_up_down, R.drawable.quan_shang_hui);
        holder.setOnClickListener(R.id.tv_rule, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expansion is read from the view itself, not stored on the item, so it is lost
                // whenever the row is rebound.
                LinearLayout ruleView = holder.getView(R.id.ll_rule_content);
                if (ruleView.getVisibility() == View.GONE) {
                    holder.setImageResource(R.id.iv_up_down, R.drawable.quan_xia_hui);
                    ruleView.setVisibility(View.VISIBLE);
                } else {
                    holder.setImageResource(R.id.iv_up_down, R.drawable.quan_shang_hui);
                    ruleView.setVisibility(View.GONE);
                }
            }
        });

    }
}
