/*
 * Lists the tenants this account has authorized, one page at a time: pull-to-refresh restarts at
 * page 1, and load-more asks for the next page. Every request reads the shared page and dateType
 * fields; dateType starts at 1, and a button switches it to 2 under the disabled-merchant title.
 * Tapping a row opens its detail screen for result 1001, and a RESULT_OK return refreshes the list
 * from page 1.
 */
package com.brirafen.couriers.view.user;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.AuthorizationAdapter;
import app.courier.core.util.RequestUtils;

import com.brirafen.courier.binding.AuthorizationBinding;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.AuthorizationBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AuthorizationActivity extends BaseManyActivity<com.brirafen.courier.binding.AuthorizationBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * A single list instance shared with the adapter; loadData clears it on page 1 and appends
     * each page's rows.
     */
    List<AuthorizationBean> authorizationList;

    AuthorizationAdapter adapter;
    private LoadingDialog progressDialog;

    /**
     * Next page to request, starting at 1. Load-more raises it before loading, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * Sent as DateType and passed to the adapter mode and to the detail screen.
     */
    private int dateType = 1;

    @Override
    protected String getTitleText() {
        return getString(R.string.authorized_merchant_management);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Created before the first load so that onSuccess has a list to clear and fill.
        authorizationList = new ArrayList<>();

        loadData();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; onError undoes this if the page fails to load.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        viewBinding.noUseButton.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        adapter = new AuthorizationAdapter(context, authorizationList, R.layout.item_authoriza);
        viewBinding.listRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewBinding.listRecyclerView.setAdapter(adapter);

        // getAuthorizedId is parsed as a long, so a non-numeric id throws NumberFormatException.
        // The current dateType is passed along with the row.
        adapter.setOnItemClickListener((view, position) -> {
            startActivityForResult(new Intent(context, AuthorizationInfoActivity.class)
                    .putExtra("ID", Long.parseLong(authorizationList.get(position).getAuthorizedId()))
                    .putExtra("Type", dateType)
                    .putExtra("name", authorizationList.get(position).getTenantName()), 1001);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            page = 1;
            // autoRefresh fires onRefresh, which reloads page 1 with the current dateType.
            viewBinding.refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no_use:
                // The button hides itself, so the switch to dateType 2 happens only once; the list
                // is cleared and reloaded from page 1.
                viewBinding.noUseButton.setVisibility(View.GONE);
                setTitle(getString(R.string.disable_merchant));
                authorizationList.clear();
                dateType = 2;
                page = 1;
                loadData();
                break;
        }
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    @Override
    protected com.brirafen.courier.binding.AuthorizationBinding createContentBinding() {
        return com.brirafen.courier.binding.AuthorizationBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void loadData() {
        showProgress();

        Map<String, String> params = RequestUtils.getBaseParams(context);
        // Captured so that onError can tell whether page still equals the page this request asked
        // for.
        final int requestedPage = page;
        params.put("Page", page + "");
        params.put("DateType", dateType + "");

        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());

        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getAuthorizationList(body))
                .subscribe(new ResponseCallback<List<AuthorizationBean>>() {
                    @Override
                    public void onSuccess(List<AuthorizationBean> authorizationBeans) {
                        if (isDestroyed()) return;
                        dismissProgress();
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            authorizationList.clear();
                        }
                        if (authorizationBeans != null && authorizationBeans.size() > 0) {
                            viewBinding.noDataText.setVisibility(View.GONE);
                            viewBinding.listRecyclerView.setVisibility(View.VISIBLE);
                            authorizationList.addAll(authorizationBeans);
                            adapter.setMode(dateType);
                        } else {
                            // An empty later page keeps the rows already shown; only an empty
                            // first page shows the no-data text.
                            if (page == 1) {
                                viewBinding.noDataText.setVisibility(View.VISIBLE);
                                viewBinding.listRecyclerView.setVisibility(View.GONE);
                            }
                        }
                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this load.
                        viewBinding.refreshLayout.finishRefresh();
                        viewBinding.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Rolls back a failed load-more; for example, page 2 raised to 3 fails and
                        // returns to 2. If a refresh has reset page to 1 in the meantime nothing
                        // changes, and a failed page 1 is never lowered.
                        if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }
                        dismissProgress();
                        viewBinding.refreshLayout.finishRefresh();
                        viewBinding.refreshLayout.finishLoadMore();
                    }
                });
    }
}
