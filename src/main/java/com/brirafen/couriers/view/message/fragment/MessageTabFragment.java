/*
 * Hosts two MessageListFragment pages, system messages with pageType 0 and announcements with
 * pageType 1, in a view pager linked to a tab layout. It makes no requests of its own.
 */
package com.brirafen.couriers.view.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brirafen.courier.binding.FragmentMessageTabBinding;
import com.brirafen.couriers.view.base.BaseFragment;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;

/**
 * @ClassName MessageTabFragment
 * @Description 消息 tab
 */
public class MessageTabFragment extends BaseFragment<FragmentMessageTabBinding, BaseView, BasePresenter> implements BaseView {
    @Override
    protected FragmentMessageTabBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMessageTabBinding.inflate(inflater, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is built, because this fragment only holds the tabs.
        return null;
    }

    /**
     * Pages in tab order; the titles array in initView must follow the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        fragments.add(MessageListFragment.newInstance(0));
        fragments.add(MessageListFragment.newInstance(1));
        // Casts context to FragmentActivity for the tab layout, so the host must be a
        // FragmentActivity.
        binding.tabLayout.setViewPager(binding.viewPager, new String[]{getString(R.string.system_message), getString(R.string.announcement)},
                (FragmentActivity) context, fragments);
    }

}
