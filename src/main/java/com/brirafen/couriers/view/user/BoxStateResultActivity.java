/*
 * Shows the outcome of a smart box login from three string extras: ExcuteResult, ExcuteMsg and
 * ExcuteType. onViewsReady reads them, and initContent chooses the image, message and status text.
 */
package com.brirafen.couriers.view.user;

import app.courier.core.util.StringUtils;

import com.brirafen.courier.binding.BoxStateResultBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

public class BoxStateResultActivity extends BaseManyActivity<BoxStateResultBinding, BaseView,
        BasePresenter> {

    private String excuteResult;
    private String excuteMsg;
    private String excuteType;

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Without ExcuteResult none of the extras are read, so all three stay null and initContent
        // shows the data error.
        if (getIntent().hasExtra("ExcuteResult")) {
            excuteResult = getIntent().getStringExtra("ExcuteResult");
            excuteMsg = getIntent().getStringExtra("ExcuteMsg");
            excuteType = getIntent().getStringExtra("ExcuteType");
        }
    }

    @Override
    protected BoxStateResultBinding createContentBinding() {
        return BoxStateResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initContent() {
        // The result and the type must both be non-empty, while the message may be empty. Success
        // depends on the type alone: "1" shows the check mark and any other value shows the
        // failure image.
        if (StringUtils.isEmpty(excuteResult) || StringUtils.isEmpty(excuteType)) {
            viewBinding.ivResult.setImageResource(R.drawable.cb_fail);
            viewBinding.tvMessage.setText(R.string.serve_data_erroe);
            viewBinding.tvStatus.setText(R.string.login_fail);
        } else {
            viewBinding.tvMessage.setText(excuteMsg);
            if ("1".equals(excuteType)) {
                viewBinding.ivResult.setImageResource(R.drawable.cb_checked);
                viewBinding.tvStatus.setText(R.string.login_success);
            } else {
                viewBinding.ivResult.setImageResource(R.drawable.cb_fail);
                viewBinding.tvStatus.setText(R.string.login_fail);
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.smart_box_safety_protection);
    }
}
