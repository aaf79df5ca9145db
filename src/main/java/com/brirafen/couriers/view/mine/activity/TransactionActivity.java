/*
 * Wallet transaction history: a paged list filtered by a type key and a date window, plus income
 * and pay-out totals for that window. The activity is the WalletTradeView for
 * TransactionPresenter. It holds the filter state (typeKey, pageIndex, startTime, endTime,
 * isMonthMode), which the presenter reads through the view getters, and the presenter pushes
 * results into showTradeHistory, showIcons and showMoney. Every filter change resets pageIndex to
 * 1 and calls requestList(true) and then requestData(). showTradeHistory clears the list when
 * pageIndex is 1 and advances pageIndex only when a page comes back with rows.
 */
package com.brirafen.couriers.view.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.WalletTradeAdapter;
import app.api.WalletTradeView;
import app.presenter.TransactionPresenter;

import app.courier.core.util.DateUtil;
import app.courier.core.util.MoneyUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityTransactionBinding;
import com.brirafen.courier.db.bean.WalletTradeHistoryBean;
import com.brirafen.courier.db.bean.WalletTradeMoneyBean;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.TransactionTypeDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.TransactionTimeDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:交易明细
 *
 * @文件名称: TransactionActivity
 */
public class TransactionActivity extends BaseManyActivity<ActivityTransactionBinding, WalletTradeView,
        TransactionPresenter> implements WalletTradeView, View.OnClickListener {

    private WalletTradeAdapter adapter;
    private LinearLayoutManager layoutManager;

    private List<WalletTradeHistoryBean> tradeList = new ArrayList<>();
    private List<IconBean> incomeTypeIcons = new ArrayList<>();
    private List<IconBean> payTypeIcons = new ArrayList<>();

    /**
     * Initial type key; it is parsed with Integer.parseInt when the type dialog opens, so it must
     * stay a numeric string.
     */
    private String typeKey = "-1";
    /**
     * 1-based page to load next; when it is 1, the next result replaces the list instead of being
     * appended.
     */
    private int pageIndex = 1;
    private boolean canLoadMore = true;
    /**
     * Chooses the summary label format in showMoney: year-month in month mode, otherwise a from-to
     * date range.
     */
    private boolean isMonthMode = true;
    /**
     * The default window runs from the first day of the current month to the end of today; the
     * time suffixes widen both bounds to whole days.
     */
    private String startTime = DateUtil.getMonthStartDate() + " 00:00:00";
    private String endTime = DateUtil.getCurrentDate() + " 23:59:59";

    private LoadingDialog loadingDialog;
    private TransactionTypeDialog typeDialog;
    private TransactionTimeDialog timeDialog;

    private void dismissTypePopup() {
        if (typeDialog != null && typeDialog.isShowing()) {
            typeDialog.dismiss();
        }
    }

    private void dismissTimePopup() {
        if (timeDialog != null && timeDialog.isShowing()) {
            timeDialog.dismiss();
        }
    }

    private void showTypeDialog() {
        // A new popup is built each time, seeded with the current key so the active type is
        // marked, and dropped down under the date view.
        typeDialog = new TransactionTypeDialog(activity, Integer.parseInt(typeKey), payTypeIcons);
        typeDialog.showAsDropDown(viewBinding.dateView);
        typeDialog.setOnTypeSelectListener(item -> {
            // Back to page 1 so the filtered result replaces the rows instead of being appended to
            // them.
            pageIndex = 1;
            viewBinding.typeView.setText(item.getName());
            typeKey = item.getKey();
            getPresenter().requestList(true);
            getPresenter().requestData();
        });
    }

    private void showTimeDialog() {
        timeDialog = new TransactionTimeDialog(activity);
        timeDialog.showAsDropDown(viewBinding.dateView);
        timeDialog.setOnTimeQueryListener((type, startDate, endDate) -> {
            pageIndex= 1;
            // Type 0 is month mode; any other type is treated as a free date range.
            isMonthMode = type == 0;
            if (type == 0) {
                // In month mode startDate holds a year-month, so appending "-01" gives the first
                // day, and its first seven characters plus DateUtil.getLastDay give the last day;
                // both bounds are widened to whole-day times.
                startTime = startDate + "-01 00:00:00";
                endTime = startDate.substring(0, 7) + "-" + DateUtil.getLastDay(startDate) + " 23:59:59";
            } else {
                // In range mode both picked dates are used as given, widened to whole-day bounds.
                startTime = startDate + " 00:00:00";
                endTime = endDate + " 23:59:59";
            }
            getPresenter().requestList(true);
            getPresenter().requestData();
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.deal_detail);
    }

    @Override
    protected void initContent() {
        layoutManager = new LinearLayoutManager(activity);
        viewBinding.recyclerView.setLayoutManager(layoutManager);
        adapter = new WalletTradeAdapter(activity, tradeList);
        viewBinding.recyclerView.setAdapter(adapter);

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout h) {
                // Pull-to-refresh restarts at page 1, while load-more keeps pageIndex, which
                // showTradeHistory has already moved past the last filled page.
                pageIndex = 1;
                if (canLoadMore) {
                    getPresenter().requestList(false);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout h) {
                if (canLoadMore) {
                    getPresenter().requestList(false);
                }
            }
        });

        viewBinding.typeView.setText(R.string.all_type);
        viewBinding.typeView.setOnClickListener(this);
        viewBinding.filterView.setOnClickListener(this);
        // Icons are requested for types 2 and 3; showIcons sends 2 to the income list, which also
        // goes to the adapter, and any other type to the pay list used by the type dialog.
        getPresenter().requestIcons(2);
        getPresenter().requestIcons(3);
        getPresenter().requestList(true);
        getPresenter().requestData();
    }

    @Override
    protected ActivityTransactionBinding createContentBinding() {
        return ActivityTransactionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showProgress() {
        // One loading dialog is created lazily and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public TransactionPresenter createPresenter() {
        return new TransactionPresenter(activity);
    }

    @Override
    public String getKeyword() {
        return String.valueOf(typeKey);
    }

    @Override
    public String getStartDate() {
        return String.valueOf(pageIndex);
    }

    @Override
    public String getEndDate() {
        return endTime;
    }

    @Override
    public String getTradeType() {
        return startTime;
    }

    @Override
    public void showTradeHistory(List<WalletTradeHistoryBean> historyBeans) {
        // Both the refresh and the load-more animation are finished, because either gesture may
        // have started this load.
        if (viewBinding.refreshLayout != null) {
            viewBinding.refreshLayout.finishRefresh();
            viewBinding.refreshLayout.finishLoadMore();
        }
        canLoadMore = true;

        // Page 1 clears old rows first, so a refresh or filter change replaces the list.
        if (pageIndex == 1) {
            tradeList.clear();
        }

        // An empty or null page does not advance pageIndex, so the next load-more asks for the
        // same page again.
        if (historyBeans != null && historyBeans.size() > 0) {
            pageIndex ++;
            tradeList.addAll(historyBeans);
        }

        // The no-data toast appears only when the whole list is empty, not when a later page
        // returns nothing.
        if (tradeList == null || tradeList.size() == 0) {
            ToastUtils.show(activity, getString(R.string.not_find_data));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showIcons(int type, List<IconBean> icons) {
        // A null result is ignored, so the previously loaded icons stay in place.
        if (icons == null) {
            return;
        }
        if (type == 2) {
            incomeTypeIcons.clear();
            incomeTypeIcons.addAll(icons);
            adapter.setIcons(incomeTypeIcons);
        } else {
            payTypeIcons.clear();
            payTypeIcons.addAll(icons);
        }
    }

    @Override
    public void showMoney(WalletTradeMoneyBean moneyBean) {
        // keep the start time before the end time
        if (DateUtil.compareDate(startTime, endTime) > 0) {
            String temp = startTime;
            startTime = endTime;
            endTime = temp;
        }
        // startTime has the form yyyy-MM-dd HH:mm:ss. In month mode its first seven characters,
        // yyyy-MM, get the dash replaced by the year word and the month word appended. In range
        // mode the two 10-character date parts are joined with the "to" text.
        viewBinding.dateRangeText.setText(isMonthMode ?
                startTime.subSequence(0, 7).toString().replace("-", getString(R.string.year)) + getString(R.string.mouth) :
                startTime.subSequence(0, 10).toString() + getString(R.string.to)
                        + endTime.subSequence(0, 10).toString());
        // A null bean shows both totals as 0.00 rather than leaving the previous values.
        if (moneyBean != null) {
            viewBinding.incomeText.setText(getString(R.string.income_label) + MoneyUtils.format(moneyBean.getGetMoney()));
            viewBinding.payOutText.setText(getString(R.string.pay_out_label) + MoneyUtils.format(moneyBean.getOutMoney()));
        } else {
            viewBinding.incomeText.setText(getString(R.string.income_label) + "0.00");
            viewBinding.payOutText.setText(getString(R.string.pay_out_label) + "0.00");
        }
    }

    @Override
    public void finish() {
        // Back closes an open type or time popup first; the activity finishes only when neither
        // popup is showing.
        if (typeDialog != null && typeDialog.isShowing()) {
            dismissTypePopup();
        } else if (timeDialog != null && timeDialog.isShowing()) {
            dismissTimePopup();
        } else {
            super.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_transaction_type:
                // The other popup is closed first, so only one dropdown is on screen at a time.
                dismissTimePopup();
                showTypeDialog();
                break;
            case R.id.activity_transaction_date:
                dismissTypePopup();
                showTimeDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
