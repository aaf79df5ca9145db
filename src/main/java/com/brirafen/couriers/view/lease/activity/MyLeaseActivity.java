/*
 * Lists lease orders in three swipeable tabs, each a LeaseOrderListFragment built with its tab
 * title and an index of 0, 1 or 2. The sliding tab layout binds the titles array to the ViewPager
 * and the fragment list by position, so the titles and fragments must stay in the same order.
 */
package com.brirafen.couriers.view.lease.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.courier.binding.MyLeaseBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.lease.fragment.LeaseOrderListFragment;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;

public class MyLeaseActivity extends BaseManyActivity<MyLeaseBinding, BaseView, BasePresenter> {

    /**
     * Filled once in initContent; its order must match the titles array passed to setViewPager.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.my_box);
    }

    @Override
    protected void initContent() {
        // Index 0 is the all tab, 1 the not-yet-due tab and 2 the due tab, matching the titles
        // array below.
        fragmentList.add(LeaseOrderListFragment.newInstance(getString(R.string.all), 0));
        fragmentList.add(LeaseOrderListFragment.newInstance(getString(R.string.not_yet_due), 1));
        fragmentList.add(LeaseOrderListFragment.newInstance(getString(R.string.was_due), 2));
        viewBinding.slidingTabLayout.setViewPager(viewBinding.viewPager,
                new String[]{getString(R.string.all), getString(R.string.not_yet_due), getString(R.string.was_due)},
                this,
                fragmentList);
        // Every callback is empty, so page changes do no extra work here.
        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected MyLeaseBinding createContentBinding() {
        return MyLeaseBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, so this screen creates no presenter of its own.
        return null;
    }
}
