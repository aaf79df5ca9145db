/*
 * Shows the authorization details for one merchant and lets the user disable or delete that
 * authorization. onViewsReady reads the merchant id, the header name and a type from the intent,
 * and creates the infos list. initContent builds the list adapter on infos and asks the presenter
 * to load the details. The presenter answers through the view callbacks. showAuthorizationInfo
 * appends label-value rows to the list that the adapter also reads. The update and delete results
 * close the screen with RESULT_OK on success, so the caller can tell that something changed.
 */
package com.brirafen.couriers.view.user;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.courier.core.util.ToastUtils;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.binding.AuthorizationInfoBinding;
import com.brirafen.courier.db.bean.AuthorizationInfoBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.AuthorizationView;
import com.brirafen.courier.presenter.AuthorizationPresenter;
import com.brirafen.couriers.bean.AuInfoBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AuditInfoAdapter;

public class AuthorizationInfoActivity extends BaseManyActivity<AuthorizationInfoBinding, AuthorizationView,
        AuthorizationPresenter> implements AuthorizationView {

    /**
     * Built on infos in initContent; it only sees new rows after showAuthorizationInfo calls
     * notifyDataSetChanged.
     */
    AuditInfoAdapter adapter;
    /**
     * Created empty in onViewsReady and handed to the adapter, so the adapter and
     * showAuthorizationInfo work on this one list.
     */
    List<AuInfoBean> infos;


    private String merchantName;
    private long merchantId;
    private MessageDialog confirmDialog;
    /**
     * 1 selects the disable action and any other value selects delete; it is 1 here and also when
     * the "Type" extra is absent.
     */
    private int type = 1;

    @Override
    protected String getTitleText() {
        return getString(R.string.authorization_detail);
    }

    @Override
    public void showUpdateResult(ResponseBooleanBean responseBooleanBean) {
        // Success shows the server message, sets RESULT_OK and closes the screen; failure only
        // shows the message, so the user can try again.
        if (responseBooleanBean.isExcuteResult()) {
            ToastUtils.show(context, responseBooleanBean.getExcuteMsg());
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(context, responseBooleanBean.getExcuteMsg());
        }
    }

    @Override
    public void showDeleteResult(ResponseBooleanBean responseBooleanBean) {
        // The server message is shown in both cases; RESULT_OK is set only on success.
        if (responseBooleanBean.isExcuteResult()) {
            setResult(RESULT_OK);
            finish();
        }
        ToastUtils.show(context, responseBooleanBean.getExcuteMsg());
    }


    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        infos = new ArrayList<>();
        Intent intent = getIntent();
        // A missing "ID" extra gives 0, which is still sent to the presenter as the string "0".
        merchantId = intent.getLongExtra("ID", 0);
        type = intent.getIntExtra("Type", 1);
        merchantName = intent.getStringExtra("name");
    }

    @Override
    protected void initContent() {
        adapter = new AuditInfoAdapter(context, infos, R.layout.item_authorization_info);
        viewBinding.infoRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewBinding.infoRecyclerView.setAdapter(adapter);
        confirmDialog = new MessageDialog(context);

        // The id goes to the presenter as text, for example 42 becomes "42".
        getPresenter().loadAuthorizationInfo(merchantId + "");
        // The button label follows the same type test as the click listener, so the label always
        // matches the action that runs.
        if (type == 1) {
            viewBinding.closeButton.setText(R.string.disable);
        } else {
            viewBinding.closeButton.setText(R.string.delete);
        }
        if (StringUtils.isNotEmpty(merchantName)) {
            viewBinding.homeNameText.setText(merchantName);
        }

        // Each click sets the dialog text and the enter action again, so one confirmDialog serves
        // both actions; the presenter call runs only when the user confirms.
        viewBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    confirmDialog.show();
                    confirmDialog.setContentText(getString(R.string.disable_merchant_tips));
                    confirmDialog.setEnterText(getString(R.string.alert_ok));
                    confirmDialog.setOnEnterListener(() -> {
                        getPresenter().disableAuthorization(merchantId + "");
                    });
                } else {
                    confirmDialog.show();
                    confirmDialog.setContentText(getString(R.string.delete_merchant_tips));
                    confirmDialog.setEnterText(getString(R.string.alert_ok));
                    confirmDialog.setOnEnterListener(() -> {
                        getPresenter().deleteAuthorization(merchantId + "");
                    });
                }
            }
        });
    }

    @Override
    public AuthorizationPresenter createPresenter() {
        return new AuthorizationPresenter(context);
    }

    @Override
    protected AuthorizationInfoBinding createContentBinding() {
        return AuthorizationInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showAuthorizationInfo(AuthorizationInfoBean result) {
        // Each call appends four rows in this fixed order and keeps any rows already in the list.
        infos.add(new AuInfoBean(getString(R.string.authorization_state), result.getAuthorizedStatusName()));
        infos.add(new AuInfoBean(getString(R.string.audit_state), result.getAuditStatusName()));
        infos.add(new AuInfoBean(getString(R.string.delivery_state), result.getDeliveryStatusName()));
        infos.add(new AuInfoBean(getString(R.string.authorization_account), result.getAccountMobile()));
        adapter.notifyDataSetChanged();
    }
}
