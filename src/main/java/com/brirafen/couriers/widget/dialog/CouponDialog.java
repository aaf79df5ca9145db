package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.couriers.bean.MyCoupon;
import com.tower.courier.R;

import java.util.List;

/** Lists the coupons the courier has just been given: each one's name and validity. */
public class CouponDialog extends Dialog {
    private final LinearLayout listLayout;

    public CouponDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_coupon);
        listLayout = findViewById(R.id.dialog_coupon_list);
        findViewById(R.id.dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCoupons(List<MyCoupon> coupons) {
        listLayout.removeAllViews();
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        for (MyCoupon coupon : coupons) {
            TextView row = new TextView(getContext());
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setText(coupon.getCouponName() + "\n" + coupon.getStartTime() + "-" + coupon.getEndTime());
            listLayout.addView(row);
        }
    }
}
