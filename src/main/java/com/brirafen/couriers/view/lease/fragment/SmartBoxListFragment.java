/*
 * Lists smart boxes sorted by distance and lets the user follow or unfollow a box or open its
 * lease or appointment screen. The fragment works only inside LeaseBoxSelectActivity, which gives
 * it latitude, longitude, the refresh entry point and the follow counts. pageType 0 loads page by
 * page with loadNearbyBoxesByPage, and any other value uses loadNearbyBoxes. A follow tap stores
 * the box in selectedBox, the presenter builds its request from getRequestParams, and
 * onSubmitResult flips the box's follow flag when the server reports success.
 */
package com.brirafen.couriers.view.lease.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SmartBoxAdapter;
import app.api.SmartBoxInfoView;
import app.presenter.SmartBoxListPresenter;
import app.courier.core.util.RequestUtils;

import com.brirafen.courier.binding.FragmentSmartBoxListBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.view.lease.activity.FollowBoxInfoActivity;
import com.brirafen.couriers.view.lease.activity.LeaseBoxSelectActivity;
import com.brirafen.couriers.view.lease.activity.SmartBoxInfoActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * @ClassName SmartBoxListFragment
 * @Description 智能柜列表
 */
public class SmartBoxListFragment extends BaseFragment<FragmentSmartBoxListBinding, SmartBoxInfoView, SmartBoxListPresenter> implements SmartBoxInfoView {
    /**
     * Shared with the adapter and changed only in place; showSmartBoxes re-sorts the whole list
     * after each page is added.
     */
    private List<SmartBox> boxes = new ArrayList<>();
    private SmartBoxAdapter adapter;
    /**
     * 1-based page index the presenter reads through getPageIndex; refresh and startFromFirstPage
     * reset it to 1.
     */
    private int pageNum = 1;
    private LoadingDialog loadingDialog;
    /**
     * Set by a cast in initView, which throws ClassCastException if the host is any other activity
     * type.
     */
    private LeaseBoxSelectActivity leaseActivity;
    /**
     * The box whose follow state is being toggled; getRequestParams and onSubmitResult both read
     * it.
     */
    private SmartBox selectedBox;
    /**
     * 0 selects paged loading and the no_have_attention_box_tips empty text; any other value
     * selects loadNearbyBoxes and the no_have_nearby_box_tips text.
     */
    private int pageType = 0;
    /**
     * Stays -1 until the first follow click. onSubmitResult finds the row of selectedBox again,
     * since the list can reload while the request is out.
     */
    private int selectedPosition = -1;

    /**
     * 使用此工厂方法创建此fragment的新实例
     * 参数。
     *
     * @return 这个片段的一个新实例
     */
    public static SmartBoxListFragment newInstance(String param1, int pageType) {
        SmartBoxListFragment fragment = new SmartBoxListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentSmartBoxListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSmartBoxListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void onBindingCreated() {
        super.onBindingCreated();
        // Defaults to 0 when the argument is missing, which picks the paged load.
        pageType = getArguments().getInt("page_type", 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        leaseActivity = (LeaseBoxSelectActivity) getActivity();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SmartBoxAdapter(context, boxes);
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(new SmartBoxAdapter.SmartBoxListener() {
            @Override
            public void onFollowClick(int position) {
                // selectedBox and selectedPosition must be set before submitBoxCode, because the
                // presenter builds the request from getParams and the reply is applied by
                // onSubmitResult.
                selectedBox = boxes.get(position);
                selectedPosition = position;
                getPresenter().submitBoxCode();
            }

            @Override
            public void onLeaseClick(int position) {
                // Each id is sent as a String extra built by string concatenation, under
                // params_one, params_two, params_three and params_five.
                startActivity(new Intent(context, SmartBoxInfoActivity.class)
                        .putExtra("params_one", boxes.get(position).getDeviceGroupId() + "")
                        .putExtra("params_two", boxes.get(position).getStationId() + "")
                        .putExtra("params_three", boxes.get(position).getDeviceGroupSN() + "")
                        .putExtra("params_five", boxes.get(position).getDeviceId() + ""));
            }

            @Override
            public void onAppointmentClick(int position) {
                // Sends the same four extras as onLeaseClick but opens FollowBoxInfoActivity.
                startActivity(new Intent(context, FollowBoxInfoActivity.class)
                        .putExtra("params_one", boxes.get(position).getDeviceGroupId() + "")
                        .putExtra("params_two", boxes.get(position).getStationId() + "")
                        .putExtra("params_three", boxes.get(position).getDeviceGroupSN() + "")
                        .putExtra("params_five", boxes.get(position).getDeviceId() + ""));
            }
        });
        // 下拉刷新
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the load so the presenter reads the next page; load more passes
                // false where the first load in initView passes true.
                pageNum++;
                if (pageType == 0) {
                    getPresenter().loadNearbyBoxesByPage(false);
                } else
                    getPresenter().loadNearbyBoxes(false);
            }

            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh does not call the presenter here; it resets to page 1 and goes through
                // the host's requestLocationPermission.
                pageNum = 1;
                leaseActivity.requestLocationPermission();
            }
        });
        // The first load uses the same pageType split as load more, but with true as its argument.
        if (pageType == 0)
            getPresenter().loadNearbyBoxesByPage(true);
        else
            getPresenter().loadNearbyBoxes(true);
    }

    @Override
    public SmartBoxListPresenter createPresenter() {
        return new SmartBoxListPresenter(context);
    }

    @Override
    public int getPageIndex() {
        return pageNum;
    }

    /** Makes the next load the first page again, which replaces the list rather than adding to it. */
    public void startFromFirstPage() {
        pageNum = 1;
    }

    @Override
    public double getDistance() {
        // The latitude and longitude of the host travel through the view methods getDistance and
        // getWeight, in that order.
        return leaseActivity.getLatitude();
    }

    @Override
    public double getWeight() {
        return leaseActivity.getLongitude();
    }

    /**
     * Shows the empty layout instead of the list when there are no boxes, with a message chosen by
     * pageType.
     */
    private void updateEmptyView() {
        if (boxes != null && boxes.size() > 0) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            if (pageType == 0)
                binding.emptyText.setText(R.string.no_have_attention_box_tips);
            else
                binding.emptyText.setText(R.string.no_have_nearby_box_tips);
        }
    }

    @Override
    public void showSmartBoxes(List<SmartBox> boxList) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // Page 1 clears the list even when boxList is null, so a first page with no data leaves
        // the list empty and shows the empty view.
        if (pageNum == 1) {
            boxes.clear();
        }
        if (boxList != null) {
            boxes.addAll(boxList);
            // Sorts every loaded box, earlier pages included, by ascending distance; for example
            // 3.5, 1.2, 2.0 becomes 1.2, 2.0, 3.5, so a new page's rows can land among older ones.
            Collections.sort(boxes, new Comparator<SmartBox>() {
                @Override
                public int compare(SmartBox o1, SmartBox o2) {
                    return o1.getDistance() == o2.getDistance() ? 0 : (o1.getDistance() >= o2.getDistance() ? 1 : -1);
                }
            });
            adapter.notifyDataSetChanged();
        }
        // Runs for null replies too, so the empty view matches the list after a cleared page 1.
        updateEmptyView();
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> mapParams = RequestUtils.getBaseParams(context);
        mapParams.put("DeviceGroupSN", selectedBox.getDeviceGroupSN());
        // Sends the opposite of the current state: a box that is followed now sends
        // IsFollow=false.
        mapParams.put("IsFollow", String.valueOf(!selectedBox.isFollow()));
        return mapParams;
    }

    @Override
    public void onSubmitResult(ResponseBooleanBean successBean) {
        if (successBean.isExcuteResult()) {
            // The local flag is flipped only on success; on failure the row keeps its old state.
            selectedBox.setFollow(!selectedBox.isFollow());
            // An index below 0 means the box is no longer in the list, so no row is redrawn.
            int index = boxes.indexOf(selectedBox);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
            // The counts are asked for once the server holds the change.
            leaseActivity.loadFollowCount(false);
        }
    }

    @Override
    public void showLoading() {
        // Created on first use and then reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Every answer, an error too, ends a pull to refresh or load more.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
