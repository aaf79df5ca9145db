/*
 * Lists parcels held in a smart box and lets the courier send a return for one. The "Page" extra
 * picks the retention list (2) or the refund list (1). The box serial from the intent starts an
 * MQTT service and goes into every presenter request. onServerResult2 stores a token and loads
 * data, and appendPage merges each page into allList and displayList. The adapter is created only
 * in showCompanies, so companies must load before the first page is appended. Type 2 filters
 * loaded rows locally, while type 1 sends the search text to the server, and refresh() turns
 * timeouts into retry or reconnect dialogs.
 */
package com.brirafen.couriers.view.work.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.OnBackClickListener;
import app.adapter.OverdueOrderAdapter;
import app.courier.core.util.EncryptUtils;
import app.api.OrderView;
import app.presenter.SmartBoxPresenter;
import app.courier.core.util.KeyboardUtil;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.CourierPackageOverdueBinding;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.bean.CmdBean.ServerResultChild;
import com.brirafen.couriers.bean.DispatchOrderBean;
import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.NoFinsihOrderBean;
import com.brirafen.couriers.service.impl.MQTTServerService;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.WaitingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 取件箱悔件数据和滞留数据加载页面
 */
public class CourierPackageOverdueActivity extends BaseScanActivity<CourierPackageOverdueBinding, OrderView, SmartBoxPresenter>
        implements OrderView {

    /**
     * 页面类型 1 悔件 2 滞留
     */
    private int pageType = 2;
    /**
     * Taken from the application when the views are ready. It supplies the account id, mobile and
     * password for requests.
     */
    private UserInfo userInfo;
    /**
     * Box serial from the "result_string" extra. It is passed to the MQTT service as "boxSn", to
     * each request, and returned by getPhone.
     */
    private String resultString;
    /**
     * Set from the server in onServerResult2. While it is empty, refresh() offers to reconnect
     * instead of a retry.
     */
    private String token;
    /**
     * Encrypted once in login and reused on later reconnects.
     */
    private String encryptedAccountId;

    /**
     * Next page to request, exposed through getPageIndex. It resets to 1 on pull-to-refresh,
     * search and scan, and advances only when a page brings rows.
     */
    private int pageIndex = 1;
    /**
     * Timeouts counted since the last server answer. Both server callbacks reset it.
     */
    private int retryCount = 0;
    private OverdueOrderAdapter adapter;
    /**
     * Rows the adapter shows. For type 2 they are a filtered subset of allList, and for type 1
     * they are the same rows.
     */
    private List<DispatchOrderBean> displayList = new ArrayList<>();
    private List<DispatchOrderBean> allList = new ArrayList<>();
    private WaitingDialog loadingDialog;
    private ConfirmDialog messageDialog;
    /**
     * Index into displayList of the row whose return was last requested. onServerResult removes
     * that row.
     */
    private int selectedPosition = 0;

    /**
     * Page 1 clears both lists first. An empty or null page leaves pageIndex unchanged, so the
     * next load-more asks for the same page again. For example, a first page of 20 rows fills both
     * lists and sets pageIndex to 2.
     */
    private void appendPage(List<DispatchOrderBean> packageList, int total) {
        if (pageIndex == 1) {
            displayList.clear();
            allList.clear();
            adapter.notifyDataSetChanged();
        }
        if (packageList != null && packageList.size() > 0) {
            pageIndex++;
            allList.addAll(packageList);
            adapter.setTotalCount(total);
            // Type 2 filters again with the current search text so new rows follow the active
            // filter.
            if (pageType == 2) {
                filterList(viewBinding.contentEditText.getText().toString());
            } else {
                displayList.addAll(packageList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps rows whose tracking number or receiver mobile contains the text. By String.contains,
     * an empty query keeps every row.
     */
    private void filterList(String content) {
        displayList.clear();
        for (DispatchOrderBean order : allList) {
            if (order.getExpressNo().contains(content) || order.getReceiverMobile().contains(content)) {
                displayList.add(order);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void login() {
        if (StringUtils.isEmpty(encryptedAccountId)) {
            encryptedAccountId = EncryptUtils.encrypt(userInfo.getAccountId());
        }
        // The result arrives later through the presenter. onServerResult2 stores the token, and
        // refresh() handles timeouts.
        getPresenter().sendConnect(resultString, userInfo.getAccountMobile(), userInfo.getPassword(), encryptedAccountId);
    }

    private void submitRecycle() {
        String accountId = EncryptUtils.encrypt(userInfo.getAccountId());
        // Sends the page type as a string and the order id of the selected row. selectedPosition
        // must point into displayList.
        getPresenter().sendReturnPackage(resultString, userInfo.getAccountId(), String.valueOf(pageType),
                displayList.get(selectedPosition).getSendOrderId(), accountId, token);
    }

    @Override
    public void showMessageDialog(int code, String error) {
        if (messageDialog == null) {
            messageDialog = new ConfirmDialog(context);
        }
        messageDialog.show();
        messageDialog.setTitleText(getString(R.string.warm_prompt));
        if (code == -2) {
            messageDialog.setCancelText(getString(R.string.exit));
        } else {
            messageDialog.setCancelVisible(false);
        }
        messageDialog.setConfirmText(getString(R.string.alert_ok));
        messageDialog.setContent(error);
        messageDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                messageDialog.dismiss();
                if (code == -1) {
                    CourierPackageOverdueActivity.this.finish();
                } else if (code == -2) {
                    login();
                }
            }

            @Override
            public void onCancel() {
                messageDialog.dismiss();
                CourierPackageOverdueActivity.this.finish();
            }
        });
    }

    @Override
    public void onScanResult(String content) {
        // Type 2 filters the loaded rows by the scanned text, and type 1 reloads page 1 from the
        // server with it.
        pageIndex = 1;
        if (pageType == 2) {
            filterList(content);
        } else {
            getPresenter().loadNoFinishOrders(content);
        }
    }

    @Override
    protected String getTitleText() {
        // pageType is assigned here from the "Page" extra, defaulting to 2, as well as choosing
        // the title.
        pageType = getIntent().getIntExtra("Page", 2);
        return getString(pageType == 2 ? R.string.retention_recycle : R.string.package_refund_box);
    }


    @Override
    public String getPhone() {
        return resultString;
    }

    @Override
    protected void onViewsReady() {
        resultString = getIntent().getStringExtra("result_string");
        userInfo = MyApplication.getInstance().getUserInfo();
        // The adapter is created when companies arrive in showCompanies.
        getPresenter().loadCompanies();
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more for type 2 ignores the search text, because appendPage applies the
                // filter afterwards.
                if (pageType == 2) {
                    getPresenter().loadBoxGrid();
                } else {
                    getPresenter().loadNoFinishOrders(viewBinding.contentEditText.getText().toString());
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                if (pageType == 2) {
                    getPresenter().loadBoxGrid();
                } else {
                    getPresenter().loadNoFinishOrders(viewBinding.contentEditText.getText().toString());
                }
            }

        });
        viewBinding.contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only type 2 filters as the user types. Type 1 waits for the search key.
                if (pageType == 2) {
                    filterList(s.toString());
                }
            }
        });
        viewBinding.contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int id, KeyEvent event) {
                if (id == EditorInfo.IME_ACTION_SEARCH) {//搜索键值
                    KeyboardUtil.hideKeyboard(view);
                    pageIndex = 1;
                    if (pageType == 1) {
                        getPresenter().loadNoFinishOrders(viewBinding.contentEditText.getText().toString());
                    } else {
                        filterList(viewBinding.contentEditText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        showLoading();
        // The service is started with the box serial, and onDestroy stops it.
        startService(new Intent(context, MQTTServerService.class).putExtra("boxSn", resultString));
        getPresenter().startCountdown();
    }

    @Override
    public void showGridOut(GridOutBean gridOutBean) {
        // Both refresh indicators stop before the null check, so the spinner ends even when no
        // data came back.
        viewBinding.refreshLayout.finishLoadMore();
        viewBinding.refreshLayout.finishRefresh();
        if (gridOutBean == null) {
            return;
        }
        appendPage(gridOutBean.getOverdueList(), gridOutBean.getCount());
    }

    @Override
    public void onServerResult(ServerResultChild child) {
        retryCount = 0;
        // Only when both the cell status and the order status are 1 is the row removed locally.
        if (child.getCellStatus() == 1 && child.getOrderStatus() == 1) {
            if (selectedPosition < displayList.size()) {
                // Removes the first allList row with the same tracking number, so a later refilter
                // cannot bring it back. This lookup reads displayList before that row is removed.
                for (int i = 0; i < allList.size(); i++) {
                    if (StringUtils.isEqual(displayList.get(selectedPosition).getExpressNo(), allList.get(i).getExpressNo())) {
                        allList.remove(i);
                        break;
                    }
                }
                displayList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
            }
        } else {
            // If both statuses fail, the order-status message takes precedence.
            if (child.getOrderStatus() != 1) {
                showMessageDialog(0, "订单异常");
            } else if (child.getCellStatus() != 1) {
                showMessageDialog(0, "设备异常");
            } else {
                showMessageDialog(0, "通讯数据异常");
            }
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(context);
        }
        loadingDialog.show();
        // Made non-cancelable so the user cannot dismiss it while connecting.
        loadingDialog.setCancelable(false);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void showCompanies(List<ExpressCompany> companies) {
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each call replaces the adapter, and it is bound to displayList, so later list changes
        // only need a notify.
        adapter = new OverdueOrderAdapter(context, displayList, pageType, companies);
        viewBinding.recyclerView.setAdapter(adapter);
        adapter.setListener(new OnBackClickListener() {
            @Override
            public void onBackClick(int position) {
                // Remembers the tapped row before sending, because onServerResult removes the row
                // at this index.
                selectedPosition = position;
                submitRecycle();
            }
        });
    }

    @Override
    public void showNoFinishOrder(NoFinsihOrderBean noFinsihOrderBean) {
        // Same flow as showGridOut, for the refund list.
        viewBinding.refreshLayout.finishLoadMore();
        viewBinding.refreshLayout.finishRefresh();
        if (noFinsihOrderBean == null) {
            return;
        }
        appendPage(noFinsihOrderBean.getWaitList(), noFinsihOrderBean.getCount());
    }

    @Override
    protected void onDestroy() {
        // Stops the MQTT service and the presenter's listening before the base teardown.
        stopService(new Intent(this, MQTTServerService.class));
        getPresenter().stopListening();
        super.onDestroy();
    }

    @Override
    public void onServerResult2(ServerResultChild child) {
        retryCount = 0;
        // A fresh token means the connection is up, so the data for the current page type loads
        // using the current pageIndex.
        this.token = child.getToken();
        if (pageType == 2) {
            getPresenter().loadBoxGrid();
        } else {
            getPresenter().loadNoFinishOrders(viewBinding.contentEditText.getText().toString());
        }
    }

    @Override
    public SmartBoxPresenter createPresenter() {
        return new SmartBoxPresenter(context);
    }

    @Override
    public void refresh() {
        this.hideLoading();
        // With a token present, timeouts raise retryCount 0→1→2→3 with retry prompts. On the
        // fourth timeout, or at any time without a token, the user is asked to reconnect.
        if (StringUtils.isEmpty(token) || retryCount >= 3) {
            showMessageDialog(-2, "连接服务器失败，是否重新连接?");
        } else {
            retryCount = retryCount + 1;
            showMessageDialog(0, "连接超时，请重试");
        }
    }

    @Override
    protected CourierPackageOverdueBinding createContentBinding() {
        return CourierPackageOverdueBinding.inflate(getLayoutInflater());
    }
}
