/*
 * Lists the courier's express companies and lets them be removed in an edit mode. onResume and
 * pull-to-refresh load the list through the presenter, and showCompanies replaces companyList and
 * returns to normal mode. The title-bar text toggles edit mode, in which taps toggle selection and
 * the bottom button changes from add to delete. After confirmation, delete sends updateService;
 * getCompanyIds returns the selected ids, and a successful save reloads the list.
 */
package com.brirafen.couriers.view.user;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ExpressCompanyAdapter2;
import app.api.ExpressCompanyIdView;
import app.presenter.ServiceUpdatePresenter;
import app.courier.core.util.ToastUtils;
import common.adapter.OnItemClickListener;

import com.brirafen.courier.binding.ExpressCompanyBinding;
import com.brirafen.courier.db.bean.ExpressCompanyId;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyActivity extends BaseManyActivity<ExpressCompanyBinding,
        ExpressCompanyIdView, ServiceUpdatePresenter> implements ExpressCompanyIdView {

    /**
     * Shared with the adapter; it is cleared and refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<ExpressCompany> companyList = new ArrayList<>();
    private ExpressCompanyAdapter2 adapter;
    /** 1：正常模式 2：编辑模式 */
    private int pageMode = 1;

    private LoadingDialog loadingDialog21;


    @Override
    public List<ExpressCompanyId> getCompanyIds() {
        List<ExpressCompanyId> expressCompanyIds = new ArrayList<>();
        // Only selected companies count, and no selection gives an empty list. Each express id
        // must parse as an int, or parseInt throws NumberFormatException.
        for (int i = 0; i < companyList.size(); i++) {
            if (companyList.get(i).isSelect()) {
                expressCompanyIds.add(new ExpressCompanyId(Integer.parseInt(companyList.get(i).getExpressId())));
            }
        }
        return expressCompanyIds;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.delivery_company);
    }

    @Override
    protected void initContent() {
        // The right-hand title text starts as the management label; onRightTextClick toggles edit
        // mode.
        setRightText(true, getString(R.string.management));
        setRightTextColor(ContextCompat.getColor(context, R.color.tab_bar_blue));
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ExpressCompanyAdapter2(context, companyList);
        viewBinding.recyclerView.setAdapter(adapter);

        viewBinding.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // A refresh passes false, where onResume passes true.
                getPresenter().loadServiceCompanies(false);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps change selection only for items in edit mode, and only that row is redrawn.
                if (companyList.get(position).isEdit()) {
                    companyList.get(position).setSelect(!companyList.get(position).isSelect());
                    adapter.notifyItemChanged(position);
                }
            }

        });

        viewBinding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In normal mode the button opens the full company list to add one; in edit mode
                // it asks before deleting the selection.
                if (pageMode == 1) {
                    startActivity(new Intent(context, AllExpressCompanyActivity.class));
                } else {
                    showDeleteConfirm();
                }
            }
        });
    }

    @Override
    public void showCompanies(List<ExpressCompany> expressCompanies) {
        viewBinding.refreshLayout.finishRefresh();
        companyList.clear();
        companyList.addAll(expressCompanies);
        adapter.notifyDataSetChanged();

        // New data always resets the page to normal mode and its button labels.
        pageMode = 1;
        updateManageButton();
    }

    private void showDeleteConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show();
        dialog.setContentText(getString(R.string.be_sure_to_delete_the_selected_courier_company));
        dialog.setEnterText(getString(R.string.alert_ok));
        dialog.setOnEnterListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                submitDelete();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    private void submitDelete() {
        List<ExpressCompanyId> companyIds = new ArrayList<>();

        // Uses the same selection rule as getCompanyIds; here it only serves to stop an empty
        // delete with a toast.
        for (int i = 0; i < companyList.size(); i++) {
            if (companyList.get(i).isSelect()) {
                companyIds.add(new ExpressCompanyId(Integer.parseInt(companyList.get(i).getExpressId())));
            }
        }

        if (companyIds.size() == 0) {
            ToastUtils.show(context, getString(R.string.please_select_company_for_delete));
            return;
        }

        // updateService takes no arguments; getCompanyIds returns the same selection.
        getPresenter().updateService();
    }

    @Override
    public void showSaveResult(ResponseBooleanBean responseBooleanBean) {
        // Only a successful result reloads; a failure leaves the list and mode as they are.
        if (responseBooleanBean.isExcuteResult()) {
            getPresenter().loadServiceCompanies(false);
        }
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // Flips every item's edit flag along with pageMode, 1 becoming 2 and 2 becoming 1.
        for (int i = 0; i < companyList.size(); i++) {
            companyList.get(i).setEdit(!companyList.get(i).isEdit());
        }
        adapter.notifyDataSetChanged();

        pageMode = pageMode == 1 ? 2 : 1;
        updateManageButton();
    }

    private void updateManageButton() {
        // Edit mode shows save in the title bar and a delete button in the accent color; normal
        // mode restores the management and add labels.
        if (pageMode == 2) {
            setRightText(true, getString(R.string.save));
            viewBinding.addButton.setText(getString(R.string.delete));
            viewBinding.addButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            setRightText(true, getString(R.string.management));
            viewBinding.addButton.setText(R.string.add_express_company);
            viewBinding.addButton.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_bar_blue));
        }
    }

    @Override
    public void showProgress() {
        // Created on first use and reused.
        if (loadingDialog21 == null) {
            loadingDialog21 = new LoadingDialog(context);
        }
        loadingDialog21.show();
    }

    @Override
    public void hideProgress() {
        // Guarded, so a call without a showing dialog does nothing.
        if (loadingDialog21 != null && loadingDialog21.isShowing()) {
            loadingDialog21.dismiss();
        }
    }

    @Override
    public ServiceUpdatePresenter createPresenter() {
        return new ServiceUpdatePresenter(context);
    }

    @Override
    protected ExpressCompanyBinding createContentBinding() {
        return ExpressCompanyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a company added in AllExpressCompanyActivity appears on
        // return.
        getPresenter().loadServiceCompanies(true);

    }
}
