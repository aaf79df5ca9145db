/*
 * Shows a paged list of lease orders with pull to refresh and opens a detail screen for a tapped
 * order. The fragment is the view for LeaseOrderListPresenter: it calls loadLeaseOrders on start,
 * on refresh and on load more. The presenter reads the page through getPageIndex and getPageSize
 * and hands the results back to showLeaseOrders. The orders list is shared with the adapter, so it
 * is changed in place and the adapter is then notified.
 */
package com.brirafen.couriers.view.lease.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.LeaseOrderAdapter;
import app.api.LeaseOrderListView;
import app.presenter.LeaseOrderListPresenter;

import com.brirafen.courier.binding.FragmentLeaseOrderListBinding;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.view.lease.activity.FollowOrderInfoActivity;
import com.brirafen.couriers.view.lease.activity.LeaseOrderInfoActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import common.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName LeaseOrderListFragment
 */
public class LeaseOrderListFragment extends BaseFragment<FragmentLeaseOrderListBinding, LeaseOrderListView, LeaseOrderListPresenter>
        implements LeaseOrderListView {
    /**
     * Shared by reference with the adapter built in initView; it is cleared and filled in place
     * and never replaced, so the adapter keeps seeing the same list.
     */
    private List<LeaseOrderBean> orders = new ArrayList<>();
    private LeaseOrderAdapter adapter;
    /**
     * 1-based page to ask for next: load more raises it by one, refresh sets it back to 1, and
     * showLeaseOrders clears the list only when it is 1.
     */
    private int pageNum = 1;
    /**
     * Holds the page_type argument read in onBindingCreated, and getPageSize returns it.
     */
    private int pageType;

    /**
     * 使用此工厂方法创建新实例此 fragment，使用提供的参数。
     *
     * @return 这个片段的一个新实例
     */
    public static LeaseOrderListFragment newInstance(String param1, int pageType) {
        // The arguments go in a Bundle so they come back if the system recreates the fragment;
        // page_type is read back in onBindingCreated.
        LeaseOrderListFragment fragment = new LeaseOrderListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LeaseOrderListPresenter createPresenter() {
        return new LeaseOrderListPresenter(context);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new LeaseOrderAdapter(context, orders);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the call so the presenter, reading getPageIndex, asks for the
                // following page, for example 1 then 2.
                pageNum++;
                getPresenter().loadLeaseOrders();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getPresenter().loadLeaseOrders();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 1 opens the lease order detail and any other type opens the follow order
                // detail; both get the order id under params_one.
                if (orders.get(position).getType() == 1)
                    startActivity(new Intent(context, LeaseOrderInfoActivity.class)
                            .putExtra("params_one", orders.get(position).getOrderId()));
                else
                    startActivity(new Intent(context, FollowOrderInfoActivity.class)
                            .putExtra("params_one", orders.get(position).getOrderId()));
            }
        });
        // The first load runs with pageNum at 1, so its result fills the still empty list.
        getPresenter().loadLeaseOrders();
    }

    @Override
    public int getPageIndex() {
        return pageNum;
    }

    @Override
    protected FragmentLeaseOrderListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentLeaseOrderListBinding.inflate(inflater, container, false);
    }

    @Override
    public void showLeaseOrders(List<LeaseOrderBean> orderList) {
        // Both spinners are stopped because the same callback answers a refresh and a load more.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
        // A null list (an error) keeps what is shown; page 1 replaces it.
        if (orderList == null) {
            return;
        }
        if (pageNum == 1) {
            orders.clear();
        }
        orders.addAll(orderList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getPageSize() {
        // Passes the page_type argument through as the page size the presenter asks for.
        return pageType;
    }

    @Override
    protected void onBindingCreated() {
        super.onBindingCreated();
        pageType = getArguments().getInt("page_type");
    }
}
