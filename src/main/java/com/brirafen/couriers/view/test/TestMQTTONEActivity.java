/*
 * Entry screen that opens TestMQTTActivity with the serial typed in etSn, passed as the
 * "result_string" extra. It uses no presenter, so createPresenter returns null.
 */
package com.brirafen.couriers.view.test;

import android.content.Intent;

import com.brirafen.courier.binding.ActivityTestMqttOneBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public class TestMQTTONEActivity extends BaseManyActivity<ActivityTestMqttOneBinding, BaseView, BasePresenter> {


    @Override
    protected void initContent() {
        // The text is passed exactly as typed. An empty field still launches the test screen, with
        // an empty serial.
        viewBinding.btnStart.setOnClickListener(v -> startActivity(new Intent(TestMQTTONEActivity.this, TestMQTTActivity.class).putExtra("result_string", viewBinding.etSn.getText().toString())));
    }

    @Override
    protected ActivityTestMqttOneBinding createContentBinding() {
        return ActivityTestMqttOneBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
