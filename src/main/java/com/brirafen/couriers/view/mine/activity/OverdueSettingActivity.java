/*
 * Settings screen with a fixed title whose body comes entirely from its inflated layout.
 * initContent wires nothing and no presenter is created, so it only displays that layout.
 */
package com.brirafen.couriers.view.mine.activity;

import com.brirafen.courier.binding.OverdueSettingBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public class OverdueSettingActivity extends BaseManyActivity<OverdueSettingBinding, BaseView, BasePresenter>  {


    @Override
    protected OverdueSettingBinding createContentBinding() {
        return OverdueSettingBinding.inflate(getLayoutInflater()) ;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "滞留时间设置";
    }

    @Override
    protected void initContent() {

    }
}
