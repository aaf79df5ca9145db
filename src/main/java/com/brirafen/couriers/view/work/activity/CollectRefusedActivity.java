/*
 * Lets a courier refuse to collect an order. It reads PostOrderId from the intent and takes a
 * reason, either typed or copied from one of two preset buttons. After checkInputValid passes, the
 * id and reason are posted. On success it shows the server's message and closes, and
 * CollectDetailsActivity then reloads in its onResume.
 */
package com.brirafen.couriers.view.work.activity;

import android.view.View;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityCollectRefusedBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 拒绝揽件
 *
 */

public class CollectRefusedActivity extends BaseManyActivity<ActivityCollectRefusedBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * Stays null when the PostOrderId extra is missing. checkInputValid then blocks submission
     * with system_error.
     */
    private String orderId;

    @Override
    protected String getTitleText() {
        return getString(R.string.package_reject);
    }

    @Override
    protected void initContent() {

        if (getIntent().hasExtra("PostOrderId")) {
            orderId = getIntent().getStringExtra("PostOrderId");
        }

        viewBinding.btnConfirm.setOnClickListener(this);
        viewBinding.rbOne.setOnClickListener(this);
        viewBinding.rbTwo.setOnClickListener(this);
    }

    @Override
    protected ActivityCollectRefusedBinding createContentBinding() {
        return ActivityCollectRefusedBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (checkInputValid()) {
                    submitRefuse();
                }
                break;
            case R.id.rb_one:
                // A preset copies its label into the reason field, replacing any typed text. The
                // cursor moves to the end so the user can keep editing.
                viewBinding.etReason.setText(viewBinding.rbOne.getText().toString());
                viewBinding.etReason.setSelection(viewBinding.etReason.getText().length());
                break;
            case R.id.rb_two:
                viewBinding.etReason.setText(viewBinding.rbTwo.getText().toString());
                viewBinding.etReason.setSelection(viewBinding.etReason.getText().length());
                break;
        }
    }

    private boolean checkInputValid() {

        // The order id is checked first, so a missing id reports system_error even when a reason
        // has been entered.
        if (StringUtils.isEmpty(orderId)) {
            ToastUtils.show(context, getString(R.string.system_error));
            return false;
        }

        if (StringUtils.isEmpty(viewBinding.etReason.getText().toString())) {
            ToastUtils.show(context, getString(R.string.please_truthfully_fill_in_the_reasons_for_the_rejection));
            return false;
        }

        return true;
    }

    private void submitRefuse() {
        Map<String, String> parameters = RequestUtils.getBaseParams(context);
        // The key sent to the server is OrderId, although the intent extra is named PostOrderId.
        parameters.put("OrderId", orderId);
        parameters.put("Reason", viewBinding.etReason.getText().toString());

        RequestBody paramsBody = RequestBodyBuilder.buildBody(parameters, RequestUtils.getToken());
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().rejectPostOrder(paramsBody)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean booleanBean) {
                // Any success callback shows the server's message text and closes the screen.
                ToastUtils.show(CollectRefusedActivity.this.context, booleanBean.getExcuteMsg());
                CollectRefusedActivity.this.finish();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
