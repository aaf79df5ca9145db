/*
 * Shows a paged list of dispatch orders of one type, loaded from the courier order-list API with
 * pull-to-refresh and load-more, and opens an order's detail screen on tap. The type comes from
 * the arguments in onBindingCreated. Every resume and every refresh restarts at page 1, while
 * load-more advances pageNumber before requesting. Responses are merged into orders, which is
 * changed in place and redrawn through the adapter. Because pageNumber is changed both by the
 * listeners and by the response callback, each request remembers its own page to decide whether
 * its result still applies.
 */
package com.brirafen.couriers.view.courier;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.DispatchOrderAdapter;

import app.courier.core.util.RequestUtils;

import com.brirafen.courier.binding.PackageFragmentBinding;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.DispatchOrderBean;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.view.work.activity.DispatchInfoActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DispatchOrderFragment extends BaseFragment<PackageFragmentBinding,BaseView, BasePresenter> {

    /**
     * Stays -1 until onBindingCreated reads "page_type".
     */
    private int pageType = -1;
    /**
     * One-based page of the most recent request.
     */
    private int pageNumber = 1;
    /**
     * Handed to the adapter in initView and only ever changed in place, never replaced.
     */
    private List<DispatchOrderBean> orders = new ArrayList<>();
    private DispatchOrderAdapter adapter;

    /**
     * The requested page is kept with the request. A load-more response whose page no longer
     * matches pageNumber is dropped, and the requested page decides whether the list is cleared.
     */
    private void loadOrders(){
        // Snapshot of the page, because pageNumber may change before the response arrives.
        final int requestPage = pageNumber;
        Map<String,String> data = RequestUtils.getBaseParams(context);
        data.put("Type",String.valueOf(pageType));
        data.put("Page",String.valueOf(pageNumber));

        RequestBody body = RequestBodyBuilder.buildBody(data,RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getCourierOrderList(body)).subscribe(new ResponseCallback<List<DispatchOrderBean>>() {
            @Override
            public void onSuccess(List<DispatchOrderBean> data) {
                // A stale load-more result is dropped. For example, page 3 is requested, then a
                // refresh sets pageNumber to 1, and page 3's answer arrives with 3 != 1, so it is
                // ignored. Page 1 results are never dropped.
                if (requestPage != 1 && requestPage != pageNumber){
                    return;
                }
                // Skips touching the views once the hosting activity is gone.
                if (getActivity() != null && !getActivity().isDestroyed()){
                    // Both are called because the same handler serves refresh and load-more.
                    binding.refreshLayout.finishLoadMore();
                    binding.refreshLayout.finishRefresh();
                    // A page-1 result replaces the list, and later pages append to it.
                    if (requestPage == 1){
                        orders.clear();
                    }
                    if (data != null){
                        orders.addAll(data);
                    }

                    // Shows the empty message instead of the list when nothing has been loaded at
                    // all.
                    if (orders.size() == 0){
                        binding.emptyText.setVisibility(View.VISIBLE);
                        binding.listView.setVisibility(View.GONE);
                    } else {
                        binding.emptyText.setVisibility(View.GONE);
                        binding.listView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // A failed load-more rolls the counter back so the next load-more asks for the
                // same page again. For example, page 3 fails, pageNumber returns to 2, and the
                // next load-more requests 3. This happens only if no newer request has changed
                // pageNumber.
                if (requestPage == pageNumber && requestPage > 1){
                    pageNumber = requestPage - 1;
                }
                if (getActivity() != null && !getActivity().isDestroyed()){
                    binding.refreshLayout.finishLoadMore();
                    binding.refreshLayout.finishRefresh();
                    // Failures are only logged, and the list keeps its previous content.
                    Log.e("TGA", code + "-getCourierOrderList-"+
                            errorMessage);
                }
            }
        });
    }

    private void initListeners() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, which clears the list when the result arrives.
                pageNumber = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onError undoes this if the request
                // fails.
                pageNumber = pageNumber + 1;
                loadOrders();
            }
        });

        binding.listView
                .setOnItemClickListener(((parent, view, position, id) -> {
                    // The position indexes orders directly, which matches the adapter's rows
                    // because both use the same list.
                    startActivity(new Intent(context, DispatchInfoActivity.class).putExtra("SendOrderId",orders.get(position).getSendOrderId()));
                }));
    }

    /**
     * The type is read back under "page_type" in onBindingCreated.
     */
    public static DispatchOrderFragment newInstance(String param1,int param2) {
        DispatchOrderFragment fragment = new DispatchOrderFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("page_type", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PackageFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PackageFragmentBinding.inflate(inflater,container,false);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter must exist before any response calls notifyDataSetChanged on it.
        adapter = new DispatchOrderAdapter(context,orders);
        binding.listView.setAdapter(adapter);
        initListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears Glide's in-memory image cache when this fragment's view is destroyed.
        com.bumptech.glide.Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, so the list is rebuilt from the first
        // page.
        pageNumber = 1;
        loadOrders();
    }

    @Override
    protected void onBindingCreated() {
        super.onBindingCreated();
        pageType = getArguments().getInt("page_type");
    }

    @Override
    public BasePresenter createPresenter() {
        // This fragment has no presenter.
        return null;
    }

}
