/*
 * Shows the send-order screen as four swipeable tabs, each a DispatchOrderFragment built from a
 * tab title and a status value. initContent builds the fragments in the same order as the titles,
 * gives both to a TabsPagerAdapter on the view pager, and links the tab strip to that pager. It
 * then opens the tab index passed in the "position" extra. No presenter is used.
 */
package com.brirafen.couriers.view.work.activity;

import androidx.fragment.app.Fragment;

import app.adapter.TabsPagerAdapter;

import com.brirafen.courier.binding.ActivityDispatchPagerBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.courier.DispatchOrderFragment;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;

/**
 * @title: 派件pager
 */
public class DispatchPagerActivity extends BaseManyActivity<ActivityDispatchPagerBinding, BaseView,
        BasePresenter> {
    /**
     * Kept in the same order as tabTitles, so index i of this list is the page for title i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab to open first, read from the launching intent; stays 0 if no intent is present.
     */
    private int tabPosition;

    @Override
    protected String getTitleText() {
        return getString(R.string.send_order);
    }

    @Override
    protected void initContent() {
        String[] tabTitles = new String[]{
                getString(R.string.all),
                getString(R.string.wait_pickup),
                getString(R.string.retention),
                getString(R.string.refund_box)};

        if (getIntent() != null) {
            // A missing "position" extra falls back to 0, the "all" tab.
            tabPosition = getIntent().getIntExtra("position", 0);
        }


        // The first page passes -1 and the others pass 1, 2 and 3, one value per title in order.
        fragments.add(DispatchOrderFragment.newInstance(tabTitles[0], -1));
        fragments.add(DispatchOrderFragment.newInstance(tabTitles[1], 1));
        fragments.add(DispatchOrderFragment.newInstance(tabTitles[2], 2));
        fragments.add(DispatchOrderFragment.newInstance(tabTitles[3], 3));

        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewBinding.viewPager.setAdapter(pagerAdapter);


        viewBinding.tabLayout.setViewPager(viewBinding.viewPager, tabTitles, DispatchPagerActivity.this, fragments);

        // With four pages, a limit of 4 keeps every page alive while swiping instead of rebuilding
        // it.
        viewBinding.viewPager.setOffscreenPageLimit(4);

        // Runs after the tab strip is linked to the pager, so choosing the tab also moves the
        // pager to that page.
        viewBinding.tabLayout.setCurrentTab(tabPosition);
    }

    @Override
    protected ActivityDispatchPagerBinding createContentBinding() {
        return ActivityDispatchPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }
}
