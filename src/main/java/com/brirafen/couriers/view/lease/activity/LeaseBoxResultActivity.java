/*
 * Result screen opened after a successful lease submission, with two exits. One finishes back to
 * the screen below. The other goes to the main screen. It has no presenter.
 */
package com.brirafen.couriers.view.lease.activity;

import android.content.Intent;
import android.view.View;

import com.brirafen.courier.binding.ActivityLeaseBoxResultBinding;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

public class LeaseBoxResultActivity extends BaseManyActivity<ActivityLeaseBoxResultBinding, BaseView, BasePresenter> implements View.OnClickListener {

    @Override
    protected String getTitleText() {
        return getString(R.string.pay_result);
    }

    @Override
    protected void initContent() {
        viewBinding.btnInfo.setOnClickListener(this);
        viewBinding.btnGoHome.setOnClickListener(this);
    }

    @Override
    protected ActivityLeaseBoxResultBinding createContentBinding() {
        return ActivityLeaseBoxResultBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null; nothing on this screen uses a presenter.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_home:
                Intent intent = new Intent(this, CourierMainActivity.class);
                // CLEAR_TOP with SINGLE_TOP clears the screens above an existing main screen and
                // reuses it instead of stacking a new one. This screen finishes either way.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.btn_info:
                // Only finishes, which reveals the order detail screen left underneath. That
                // screen reloads its order on resume.
                finish();
                break;
        }
    }
}
