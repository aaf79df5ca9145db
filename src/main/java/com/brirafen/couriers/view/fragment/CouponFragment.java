/*
 * Shows one coupon list in two RecyclerViews, each with its own adapter and item layout but both
 * backed by the same coupons list. showCoupons replaces the list contents in place and, based on
 * couponStatus, shows one view, hides the other and refreshes only the visible adapter. The
 * fragment has no presenter.
 */
package com.brirafen.couriers.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CouponAdapter;
import app.adapter.CouponAdapter2;
import lib.toolkit.core.adapter.decoration.LineItemDecoration;

import com.brirafen.courier.binding.FragmentCouponBinding;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.widget.SwipeItemLayout;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment
        extends BaseFragment<FragmentCouponBinding, BaseView, BasePresenter> {

    /**
     * Shared by both adapters; it is cleared and refilled in place so both adapters keep referring
     * to the same list object.
     */
    private List<MyCoupon> coupons = new ArrayList<>();
    private CouponAdapter validCouponAdapter;
    private CouponAdapter2 expiredCouponAdapter;

    public static CouponFragment newInstance(String param1) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        // Stored under "param1" but not read anywhere in this class.
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Status 1 shows rvCoupon with CouponAdapter; any other value shows rvCoupon2. If this runs
     * before initView has created the adapters, the data is stored but no view changes, and
     * initView later binds both adapters to the already filled list.
     */
    public void showCoupons(List<MyCoupon> list, int couponStatus) {
        coupons.clear();
        coupons.addAll(list);
        if (validCouponAdapter != null && expiredCouponAdapter != null) {
            if (couponStatus == 1) {
                binding.rvCoupon.setVisibility(View.VISIBLE);
                binding.rvCoupon2.setVisibility(View.GONE);
                validCouponAdapter.notifyDataSetChanged();
            } else {
                binding.rvCoupon.setVisibility(View.GONE);
                binding.rvCoupon2.setVisibility(View.VISIBLE);
                expiredCouponAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.rvCoupon.setLayoutManager(new LinearLayoutManager(context));
        validCouponAdapter = new CouponAdapter(context, coupons, R.layout.item_coupon);
        // Each list gets its own swipe touch listener so swipeable rows work in both views.
        binding.rvCoupon.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
        binding.rvCoupon.setAdapter(validCouponAdapter);
        binding.rvCoupon.addItemDecoration(new LineItemDecoration(context, 1, 20, getResources().getColor(R.color.transparent)));

        binding.rvCoupon2.setLayoutManager(new LinearLayoutManager(context));
        expiredCouponAdapter = new CouponAdapter2(context, coupons, R.layout.item_coupon2);
        binding.rvCoupon2.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
        binding.rvCoupon2.setAdapter(expiredCouponAdapter);
        binding.rvCoupon2.addItemDecoration(new LineItemDecoration(context, 1, 20, getResources().getColor(R.color.transparent)));


    }

    @Override
    protected FragmentCouponBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCouponBinding.inflate(inflater,container,false);
    }

    @Override
    public BasePresenter createPresenter() {
        // With no presenter, data arrives only through showCoupons.
        return null;
    }
}
