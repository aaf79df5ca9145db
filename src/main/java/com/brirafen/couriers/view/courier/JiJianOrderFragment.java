/*
 * Shows a paged list of collection orders for one order type and opens an order's details on tap.
 * No presenter is used: loadOrders builds a signed request itself and sends it through
 * HttpApiHelper. The type comes from the "page_type" argument, read in onBindingCreated. onResume
 * and pull-to-refresh reset to page 1, and load-more asks for pageNumber, which only a successful
 * response advances. Results go into the orders list that the adapter also holds, so
 * notifyDataSetChanged is enough to redraw.
 */
package com.brirafen.couriers.view.courier;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.CollectOrderAdapter;
import app.courier.core.listener.OrderActionListener;
import app.courier.core.util.RequestUtils;

import com.brirafen.courier.binding.PackageFragmentBinding;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.JiJianOrder;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.view.work.activity.CollectDetailsActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class JiJianOrderFragment extends BaseFragment<PackageFragmentBinding, BaseView, BasePresenter> {
    /**
     * Stays -1 until onBindingCreated reads "page_type"; it is sent as the Type parameter.
     */
    private int pageType = -1;
    private CollectOrderAdapter adapter;
    /**
     * One-based number of the next page to request.
     */
    private int pageNumber = 1;
    /**
     * The adapter is given this same list instance, so it is only cleared and filled, never
     * replaced.
     */
    private List<JiJianOrder> orders = new ArrayList<>();

    /**
     * pageNumber is the next page to fetch. The request carries the common params plus Type and
     * Page, signed with RequestUtils.getToken().
     */
    private void loadOrders() {
        Map<String, String> map = RequestUtils.getBaseParams(context);
        map.put("Type", String.valueOf(pageType));
        map.put("Page", String.valueOf(pageNumber));
        RequestBody requestBody = RequestBodyBuilder.buildBody(map, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi().getCollectOrders(requestBody)
        ).subscribe(new ResponseCallback<List<JiJianOrder>>() {
            @Override
            public void onSuccess(List<JiJianOrder> o) {
                // Page 1 clears on success, so old rows stay visible until the fresh first page
                // arrives.
                if (pageNumber == 1) orders.clear();
                // The page advances whenever a non-null list arrives, even an empty one. Example:
                // page 1 returns ten orders, pageNumber becomes 2 and load-more asks for page 2.
                if (o != null) {
                    orders.addAll(o);
                    pageNumber++;
                }
                // The list is updated above even when the activity is gone; only the view work
                // below is skipped.
                if (getActivity() == null || getActivity().isDestroyed()) return;
                if (orders.size() == 0) {
                    binding.emptyText.setVisibility(View.VISIBLE);
                    binding.listView.setVisibility(View.GONE);

                } else {
                    binding.emptyText.setVisibility(View.GONE);
                    binding.listView.setVisibility(View.VISIBLE);
                }
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int dataResultCode, String msg) {
                // The page number is unchanged on error, so the next load-more asks for the same
                // page again.
                if (getActivity() == null || getActivity().isDestroyed()) return;
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Item taps send the tapped order's PostOrderId to CollectDetailsActivity; the action type is
     * ignored.
     */
    private void initList() {
        adapter = new CollectOrderAdapter(getContext(), orders);
        adapter.setOnItemClickListener(new OrderActionListener() {
            @Override
            public void onOrderAction(int type, int position) {
                startActivity(new Intent(getActivity(), CollectDetailsActivity.class)
                        .putExtra("PostOrderId", orders.get(position).getPostOrderId()));
            }
        });
        binding.listView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so the success handler clears the list before
                // adding.
                pageNumber = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders();
            }
        });
    }

    /**
     * Only "page_type" is read back in the shown code, in onBindingCreated.
     */
    public static JiJianOrderFragment newInstance(String param1, int param2) {
        JiJianOrderFragment fragment = new JiJianOrderFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("page_type", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PackageFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PackageFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1.
        pageNumber = 1;
        loadOrders();
    }

    /**
     * Returns no presenter, because all loading here goes through loadOrders.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onBindingCreated() {
        super.onBindingCreated();
        // Requires the arguments bundle from newInstance; it is read here, before any load uses
        // pageType.
        pageType = getArguments().getInt("page_type");
    }
}
