/*
 * Lists posted orders in four tabs: waiting, collected, finished and cancelled. Each tab is a
 * JiJianOrderFragment given its title and a status code. The titles array and the fragment list
 * share indexes, so the adapter and the tab layout pair them by position.
 */
package com.brirafen.couriers.view.work.activity;

import androidx.fragment.app.Fragment;

import com.brirafen.courier.binding.ActivityDispatchPagerBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.courier.JiJianOrderFragment;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;
import app.adapter.TabsPagerAdapter;

import java.util.ArrayList;

public class CollectPagerActivity extends BaseManyActivity<ActivityDispatchPagerBinding, BaseView, BasePresenter> {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.package_collect);
    }

    @Override
    protected void initContent() {
        String[] mTitles = new String[]{getString(R.string.wait_collect), getString(R.string.already_collect), getString(R.string.already_finish), getString(R.string.already_cancel)};

        // Status codes 2, 3, 8 and 4 are passed in tab order. These are the same codes
        // CollectDetailsActivity branches on when it binds an order.
        fragments.add(JiJianOrderFragment.newInstance(mTitles[0], 2));
        fragments.add(JiJianOrderFragment.newInstance(mTitles[1], 3));
        fragments.add(JiJianOrderFragment.newInstance(mTitles[2], 8));
        fragments.add(JiJianOrderFragment.newInstance(mTitles[3], 4));

        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), mTitles, fragments);
        viewBinding.viewPager.setAdapter(pagerAdapter);
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager, mTitles, this, fragments);
        // The limit equals the page count, so all four fragments stay loaded while switching tabs.
        viewBinding.viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected ActivityDispatchPagerBinding createContentBinding() {
        return ActivityDispatchPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
