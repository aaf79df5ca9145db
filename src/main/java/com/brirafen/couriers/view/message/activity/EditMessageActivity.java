/*
 * Shows one sent message for a resend: the company, waybill number, delivery method and pickup
 * code arrive as Intent extras and are shown read-only, and only the receiver phone stays
 * editable. The resend button checks the phone length and asks the MessageSendPresenter to send.
 * getMessages packages the current fields into a one-item list. When showEmpty is called, the
 * activity returns the edited phone to its caller with result code 1002 and closes.
 */
package com.brirafen.couriers.view.message.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.EditMessageBinding;
import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.mvp.contract.MessageView;
import com.brirafen.courier.presenter.MessageSendPresenter;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditMessageActivity extends BaseManyActivity<EditMessageBinding, MessageView, MessageSendPresenter> implements MessageView, View.OnClickListener {

    /**
     * Holds a company id, not a display name: initContent resolves it to a name for display, and
     * getMessages sends the id itself.
     */
    private String company = "";
    private String smsNumber = "";
    private String quhuoCode = "";
    private String phoneNumber = "";
    private int distributeWay;

    List<MessageBean> messageList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.message_resend_and_edit);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        viewBinding.phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs only when the text is exactly 11 characters long, so shorter or
                // longer input gets no warning here. An invalid number only shows a toast and
                // blocks nothing.
                if (s.length() == 11) {
                    String newsb = viewBinding.phoneNumberEdit.getText().toString().trim();//接收手机号
                    if (!StringUtils.isMobileNo(newsb)) {
                        ToastUtils.show(context, getString(R.string.phone_number_is_invalid));
                    }
                }
            }
        });
    }

    @Override
    protected void initContent() {

        Intent intent = getIntent();
        company = intent.getStringExtra("company");
        smsNumber = intent.getStringExtra("smsNumber");
        distributeWay = intent.getIntExtra("distributeWay", 0);
        quhuoCode = intent.getStringExtra("quhuoCode");
        phoneNumber = intent.getStringExtra("phoneNumber");
        String name = ExpressCompanyDbUtil.getExpressNameById(company);
        viewBinding.smsCompanyEdit.setText(name);
        viewBinding.smsCompanyEdit.setEnabled(false);
        viewBinding.smsNumberEdit.setText(smsNumber);
        viewBinding.smsNumberEdit.setEnabled(false);
        // Codes 201, 202 and 203 map to label resources. Any other value, including the default 0
        // used when the extra is absent, leaves the field with its layout text.
        switch (distributeWay) {
            case 201:
                viewBinding.distributeWayEdit.setText(R.string.goods_shelf);
                break;
            case 202:
                viewBinding.distributeWayEdit.setText(R.string.smart_box);
                break;
            case 203:
                viewBinding.distributeWayEdit.setText(R.string.outside_order);
                break;
        }
        viewBinding.distributeWayEdit.setEnabled(false);
        viewBinding.pickupCodeEdit.setText(quhuoCode);
        viewBinding.pickupCodeEdit.setEnabled(false);
        viewBinding.phoneNumberEdit.setText(phoneNumber);
        viewBinding.phoneNumberEdit.requestFocus();
        // Puts the cursor after the prefilled number so typing continues at its end.
        viewBinding.phoneNumberEdit.setSelection(phoneNumber.length());
        //添加点击事件
        viewBinding.cancelSaveText.setOnClickListener(this);
        viewBinding.sendAgainButton.setOnClickListener(this);

    }

    @Override
    public MessageSendPresenter createPresenter() {
        return new MessageSendPresenter(context);
    }

    @Override
    protected EditMessageBinding createContentBinding() {
        return EditMessageBinding.inflate(getLayoutInflater());
    }

    @Override
    public Map<String, String> getQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.putAll(RequestUtils.getBaseParams(context));
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_again_2: {//重发短信
                //检查短信接收电话是否合法
                Editable editable = viewBinding.phoneNumberEdit.getText();
                // This gate tests only the length (at least 11 characters), not the number format
                // the TextWatcher checks.
                if (editable == null || editable.length() < 11) {
                    ToastUtils.show(context, getString(R.string.phone_number_is_invalid));
                    return;
                }
                getPresenter().sendMessages();
            }
            break;
            case R.id.et_cancle_save:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmpty() {
        ToastUtils.show(context, getString(R.string.send_success));
        Intent intent = getIntent();
        // The result reuses the launching Intent, so the caller gets back its own extras plus the
        // edited phone under againPhone.
        intent.putExtra("againPhone", viewBinding.phoneNumberEdit.getText().toString());
        setResult(1002, intent);
        finish();
    }

    @Override
    public List<MessageBean> getMessages() {
        // Clearing first means each call yields exactly one bean built from the current phone
        // text, however often it is called.
        messageList.clear();
        MessageBean bean = new MessageBean();
        bean.setExpressNo(smsNumber);
        bean.setExpressCompanyId(company);
        bean.setReceiverMobile(viewBinding.phoneNumberEdit.getText().toString().trim());
        messageList.add(bean);
        return messageList;
    }
}
