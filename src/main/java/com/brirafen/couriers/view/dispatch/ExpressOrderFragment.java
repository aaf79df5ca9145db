/*
 * Shows search results in one of two modes on a single RecyclerView. Page type 0 lists express
 * orders through queryOrder, and page type 1 lists JiJian entries through searchJiJian.
 * switchQuery stores the query and mode, attaches the matching adapter and starts a request;
 * initView runs it once when the "params3" argument is non-empty. ExpressSearchPresenter answers
 * through showOrders, showJiJianList, showCompanies, showProgress and hideProgress. pageIndex and
 * isRefreshing are shared by the refresh listener, showOrders and hideProgress so that a load-more
 * with no result can roll back its page, and getOrderCount hands back pageIndex.
 */
package com.brirafen.couriers.view.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ExpressOrderAdapter;
import app.adapter.SendOrderAdapter;
import app.api.ExpressOrderView;
import app.presenter.ExpressSearchPresenter;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import common.adapter.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.brirafen.courier.binding.ExpressFragmentBinding;
import com.brirafen.courier.db.bean.ExpressOrderBean;
import com.brirafen.courier.db.bean.JiJianBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.view.work.activity.DispatchInfoActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressOrderFragment extends BaseFragment<ExpressFragmentBinding, ExpressOrderView, ExpressSearchPresenter> implements ExpressOrderView {
    private ExpressOrderAdapter expressOrderAdapter;
    private SendOrderAdapter jiJianAdapter;

    /**
     * Each list is held by its adapter as well, so the lists are changed in place and then
     * notified.
     */
    List<JiJianBean> jiJianBeans = new ArrayList<>();
    List<ExpressOrderBean> expressOrders = new ArrayList<>();
    List<ExpressCompany> expressCompanies = new ArrayList<>();
    private LoadingDialog progressDialog;
    /**
     * True from the start of a pull or load-more until results arrive or hideProgress runs;
     * hideProgress relies on it to undo a page advance.
     */
    private boolean isRefreshing;
    /**
     * One-based page of express orders; switchQuery and refresh reset it to 1.
     */
    private int pageIndex = 1;
    private int pageType = 0;
    private String queryValue = "";

    /**
     * initView reads back only "page_type" and "params3"; "params3" is the query that starts the
     * first search.
     */
    public static ExpressOrderFragment newInstance(String sOrderNo, int pageType, String params3) {
        ExpressOrderFragment fragment = new ExpressOrderFragment();
        Bundle args = new Bundle();
        args.putString("param1", sOrderNo);
        args.putInt("page_type", pageType);
        args.putString("params3", params3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Types other than 0 and 1 send no request.
     */
    private void loadData(String key, int type) {
        if (type == 0) {
            getPresenter().queryOrder(key);
        } else if (type == 1) {
            getPresenter().searchJiJian(key);
        }
    }

    @Override
    protected ExpressFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ExpressFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public ExpressSearchPresenter createPresenter() {
        return new ExpressSearchPresenter(context);
    }

    /**
     * Page 1 replaces the list and later pages append to it; clearing before addAll keeps a
     * refreshed first page from being added to the old rows.
     */
    @Override
    public void showOrders(List<ExpressOrderBean> orders) {
        if (pageIndex == 1) expressOrders.clear();
        isRefreshing = false;
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
        expressOrders.addAll(orders);
        expressOrderAdapter.notifyDataSetChanged();

    }

    /**
     * Example: switchQuery("123", 1) clears jiJianBeans, attaches jiJianAdapter and calls
     * searchJiJian("123"). For a type other than 0 or 1, no list is cleared, the adapter is
     * unchanged and no request is sent.
     */
    public void switchQuery(String queryKey, int pageType) {
        queryValue = queryKey;
        this.pageType = pageType;
        pageIndex = 1;
        if (pageType == 0) {
            expressOrders.clear();
            binding.listView.setLayoutManager(new LinearLayoutManager(context));
            binding.listView.setAdapter(expressOrderAdapter);

        } else if (pageType == 1) {
            jiJianBeans.clear();
            binding.listView.setLayoutManager(new LinearLayoutManager(context));
            binding.listView.setAdapter(jiJianAdapter);

        }
        loadData(queryKey, pageType);
        
    }

    /**
     * A null list is ignored; the companies are also given to jiJianAdapter.
     */
    @Override
    public void showCompanies(List<ExpressCompany> asList) {
        if (asList != null) {
            expressCompanies.clear();
            expressCompanies.addAll(asList);
            jiJianAdapter.setExpressCompanies(asList);
        }
    }

    /**
     * expressOrderAdapter must already exist here; initView creates it. Taps open
     * DispatchInfoActivity with the tapped order's SendOrderId.
     */
    @Override
    protected void loadData() {
        super.loadData();
        expressOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(context, DispatchInfoActivity.class)
                        .putExtra("SendOrderId", expressOrders.get(position).getSendOrderId()));
            }
        });
    }

    /**
     * One LoadingDialog is created lazily and reused, and it is not shown twice.
     */
    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Also settles the refresh layout, so a request that ends without results still stops the
        // indicator. A load-more that brought no page gives its page back, so the next pull asks
        // for it again.
        if (isRefreshing && pageIndex > 1) pageIndex--;
        // Example: a load-more from page 2 raises pageIndex to 3. If hideProgress runs before
        // showOrders, pageIndex drops back to 2. If showOrders ran first, it already cleared
        // isRefreshing and page 3 is kept.
        isRefreshing = false;
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapters are built before any query runs, because switchQuery and the callbacks use
        // them.
        expressOrderAdapter = new ExpressOrderAdapter(context, expressOrders);
        jiJianAdapter = new SendOrderAdapter(context, jiJianBeans);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                isRefreshing = true;

                // With no query, refresh just stops the indicator and sends no request.
                if (StringUtils.isEmpty(queryValue)){
                    binding.refreshLayout.finishRefresh();
                    return ;
                }
                loadData(queryValue, pageType);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances pageIndex before the request, so the presenter sees the next
                // page; hideProgress takes it back when the page doesn't come.
                pageIndex++;
                isRefreshing = true;
                loadData(queryValue, pageType);
            }
        });
        // Companies are loaded once per view; showCompanies passes them on to jiJianAdapter.
        getPresenter().loadExpressCompanies();
        queryValue = getArguments().getString("params3");
        pageType = getArguments().getInt("page_type");
        // An empty "params3" leaves the list empty until switchQuery is called.
        if (StringUtils.isNotEmpty(queryValue)) {
            switchQuery(queryValue, pageType);
        }

    }

    /**
     * Returns the current page index, not the number of orders in the list.
     */
    @Override
    public int getOrderCount() {
        return pageIndex;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears Glide's memory cache when the view goes away, freeing images the result lists
        // loaded.
        Glide.get(getContext()).clearMemory();
    }

    /**
     * JiJian results always replace the whole list and pageIndex is not used; an empty result
     * shows a "no order info" toast.
     */
    @Override
    public void showJiJianList(List<JiJianBean> jiJianBeanList) {
        jiJianBeans.clear();
        isRefreshing = false;
        jiJianBeans.addAll(jiJianBeanList);
        jiJianAdapter.notifyDataSetChanged();
        if (jiJianBeanList.size() == 0) {
            ToastUtils.show(context, getString(R.string.no_order_info));
        }

    }
}
