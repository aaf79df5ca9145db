/*
 * Binds coupon rows: the validity range, a label chosen by coupon type, a count section chosen by
 * time-limit type, and a collapsible rule text. The rule section is collapsed on every bind.
 * Tapping its label expands or collapses it in place without touching the adapter data, so the
 * open state is lost when the row is rebound.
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

public class CouponAdapter extends CommonAdapter<MyCoupon> {

    public CouponAdapter(Context context, List<MyCoupon> d, int layoutId) {
        super(context, d, layoutId);
    }

    @Override
    protected void convert(Context context, CommonViewHolder viewHolder, MyCoupon myCoupon, int position) {
        viewHolder.setText(R.id.tv_phone_no, myCoupon.getStartTime() + "-" + myCoupon.getEndTime());
        // Type 1 also shows tv_no_money. Types 2 and above hide it and change the label.
        if (myCoupon.getCouponType() == 1) {
            viewHolder.setVisible(R.id.tv_no_money, true);
            viewHolder.setText(R.id.tv_ep_no, context.getString(R.string.new_user_exclusive));
        } else if (myCoupon.getCouponType() == 2) {
            viewHolder.setVisible(R.id.tv_no_money, false);
            viewHolder.setText(R.id.tv_ep_no, context.getString(R.string.top_up_gifts));
        } else {
            viewHolder.setVisible(R.id.tv_no_money, false);
            viewHolder.setText(R.id.tv_ep_no, context.getString(R.string.limited_time_free_coupon));
        }
        // Time-limit type 0 shows only tv_no_time. Any other value shows the count section with
        // the coupon's limit number, plus a remaining-uses line formatted from the remnant count.
        // For example, a remnant of 3 fills the string's placeholder with 3.
        if (myCoupon.getCouponTimeLimitType() == 0) {
            viewHolder.setVisible(R.id.tv_no_time, true);
            viewHolder.setVisible(R.id.ll_time_count, false);
            viewHolder.setVisible(R.id.tv_remnant, false);
        } else {
            viewHolder.setVisible(R.id.tv_no_time, false);
            viewHolder.setVisible(R.id.ll_time_count, true);
            viewHolder.setText(R.id.time_count, myCoupon.getCouponLimitNum() + "");
            viewHolder.setVisible(R.id.tv_remnant, true);
            viewHolder.setText(R.id.tv_remnant, String.format(context.getString(R.string.the_remaining_a_few_times), myCoupon.getRemnantNum()));
        }
        viewHolder.setText(R.id.tv_rule_content, context.getString(R.string.direction_for_use_1) + myCoupon.getCouponRule());
        // Collapsing here, together with the quan_shang image, resets a recycled row that an
        // earlier coupon left expanded.
        viewHolder.setVisible(R.id.ll_rule_content, false);
        viewHolder.setImageResource(R.id.iv_up_down, R.drawable.quan_shang);
        viewHolder.setOnClickListener(R.id.tv_rule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles based on the rule view's current visibility and swaps between the
                // quan_xia and quan_shang images to match.
                LinearLayout rule = viewHolder.getView(R.id.ll_rule_content);
                if (rule.getVisibility() == View.GONE) {
                    viewHolder.setImageResource(R.id.iv_up_down, R.drawable.quan_xia);
                    rule.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.setImageResource(R.id.iv_up_down, R.drawable.quan_shang);
                    rule.setVisibility(View.GONE);
                }
            }
        });
    }
}
