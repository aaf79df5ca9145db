/*
 * Lets the user pick boxes across pages, one page per subsidiary code, and returns the picks to
 * the caller. initContent wires up the pager and the dot indicator, then asks the presenter for
 * boxes. The intent extras are exposed to the presenter through getKeyword and getBoxNo.
 * showBoxInfos copies the result into boxList, and setupPages groups it by code, sorts the groups
 * numerically and builds one BoxListFragment per group. pageSelected holds one flag per page and
 * is shared with DotAdapter, so the dots follow both swipes and the arrow buttons. Enter collects
 * the selected boxes from every fragment, returns them as JSON and finishes.
 */
package com.brirafen.couriers.view.lease.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.DotAdapter;
import app.adapter.MainPagerAdapter;
import app.api.BoxInfoView;
import app.presenter.BoxListPresenter;

import com.brirafen.courier.binding.ActivityLeaseBoxInfoBinding;
import com.brirafen.couriers.bean.BoxInfoBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.courier.BoxListFragment;
import com.google.gson.Gson;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaseBoxInfoActivity extends BaseManyActivity<ActivityLeaseBoxInfoBinding, BoxInfoView, BoxListPresenter> implements BoxInfoView, View.OnClickListener {

    private List<BoxInfoBean> boxList = new ArrayList<>();
    private List<BoxInfoBean> selectedBoxes = new ArrayList<>();
    /**
     * Keyed by subsidiary code. setupPages replaces it with a sorted LinkedHashMap, and page order
     * follows its key order.
     */
    private Map<String, List<BoxInfoBean>> boxesBySubsidiary = new HashMap<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private MainPagerAdapter pagerAdapter;
    private int currentPage = 0;
    /**
     * This same list instance is given to DotAdapter. It must be changed in place and never
     * reassigned, or the dots stop tracking it.
     */
    private List<Boolean> pageSelected = new ArrayList<>();
    private DotAdapter tabAdapter;

    private String paramOne;
    private String paramTwo;

    private void setupPages() {
        // Appends to any existing group, so boxes with the same code keep the order they arrived
        // in.
        for (BoxInfoBean box : boxList) {
            if (boxesBySubsidiary.containsKey(box.getSubsidiaryCode())) {
                boxesBySubsidiary.get(box.getSubsidiaryCode()).add(box);
            } else {
                List<BoxInfoBean> sList = new ArrayList<>();
                sList.add(box);
                boxesBySubsidiary.put(box.getSubsidiaryCode(), sList);
            }
        }

        // HashMap order is arbitrary, so the groups are sorted before fragments and dots are
        // created from them.
        boxesBySubsidiary = sortBySubsidiaryCode(boxesBySubsidiary);
        if (boxesBySubsidiary.size() > 0) {
            for (String key : boxesBySubsidiary.keySet()) {
                BoxListFragment fragment = BoxListFragment.newInstance(boxesBySubsidiary.get(key));
                pageSelected.add(false);
                fragments.add(fragment);
            }

            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
            viewBinding.viewPager.setAdapter(pagerAdapter);
            // Keeps every page alive so each fragment still holds its selection when Enter
            // collects it.
            viewBinding.viewPager.setOffscreenPageLimit(fragments.size());
            viewBinding.viewPager.setCurrentItem(currentPage);

            // Marks the dot for the current page, which is 0 on first load.
            if (pageSelected.size() > 0) {
                pageSelected.set(currentPage, true);
            }

            // The adapter reads pageSelected directly, so a refresh is all it needs to show the
            // new dots.
            tabAdapter.notifyDataSetChanged();
        }
    }

    private void returnSelectedBoxes() {
        for (int i = 0; i < fragments.size(); i++) {
            // Null entries and fragments of other types are skipped.
            if (fragments.get(i) == null) {
                continue;
            }

            if (fragments.get(i) instanceof BoxListFragment) {
                BoxListFragment fragment = ((BoxListFragment) fragments.get(i));
                selectedBoxes.addAll(fragment.getSelectedBoxes());
            }
        }

        Intent intent = new Intent(this, SmartBoxInfoActivity.class);
        // The selection goes back as JSON under "params_four", with result code 1001.
        intent.putExtra("params_four", new Gson().toJson(selectedBoxes));
        setResult(1001, intent);
        finish();
    }

    private Map<String, List<BoxInfoBean>> sortBySubsidiaryCode(Map<String, List<BoxInfoBean>> unsortMap) {
        List<Map.Entry<String, List<BoxInfoBean>>> list = new ArrayList<>(unsortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, List<BoxInfoBean>>>() {
            @Override
            public int compare(Map.Entry<String, List<BoxInfoBean>> o1, Map.Entry<String, List<BoxInfoBean>> o2) {
                // Keys must be numeric strings; otherwise Integer.parseInt throws
                // NumberFormatException while sorting.
                int code1 = Integer.parseInt(o1.getKey());
                int code2 = Integer.parseInt(o2.getKey());
                return code1 - code2;
            }
        });

        // LinkedHashMap keeps insertion order. Example: keys "10","2","7" come out as pages 2, 7,
        // 10 (numeric order, not text order).
        Map<String, List<BoxInfoBean>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<BoxInfoBean>> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public String getBoxNo() {
        return paramTwo;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.box_lease);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Each field stays null when its extra is absent.
        if (getIntent().hasExtra("params_one")) {
            paramOne = getIntent().getStringExtra("params_one");
        }
        if (getIntent().hasExtra("params_two")) {
            paramTwo = getIntent().getStringExtra("params_two");
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        viewBinding.ivLeft.setOnClickListener(this);
        viewBinding.rlRight.setOnClickListener(this);
        viewBinding.tvEnter.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentPage in step with swipes, so the arrow buttons move from the page
                // actually on screen.
                currentPage = i;
                for (int j = 0; j < pageSelected.size(); j++) {
                    pageSelected.set(j, false);
                }
                // Leaves exactly one flag set, which the indicator shows as the active dot.
                pageSelected.set(i, true);

                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewBinding.rvIndicator.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts over an empty flag list and gets its entries from setupPages.
        tabAdapter = new DotAdapter(context, pageSelected);
        viewBinding.rvIndicator.setAdapter(tabAdapter);

        // Loads last, because setupPages uses tabAdapter and the pager listener, both set up
        // above.
        getPresenter().loadBoxList();
    }

    @Override
    public void showBoxInfos(List<BoxInfoBean> boxInfos) {
        // A null list is ignored and the current pages stay as they are.
        if (boxInfos != null) {
            boxList.clear();
            boxList.addAll(boxInfos);
            setupPages();
        }
    }

    @Override
    public String getKeyword() {
        return paramOne;
    }

    @Override
    public BoxListPresenter createPresenter() {
        return new BoxListPresenter(context);
    }

    @Override
    protected ActivityLeaseBoxInfoBinding createContentBinding() {
        return ActivityLeaseBoxInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Bounded at the first page. setCurrentItem fires onPageSelected when the page
                // changes, which updates the dots.
                if (fragments.size() > 0 && currentPage > 0) {
                    currentPage--;
                    viewBinding.viewPager.setCurrentItem(currentPage);
                }
                break;
            case R.id.rl_right:
                // Bounded at the last page.
                if (fragments.size() > 0 && currentPage < (fragments.size() - 1)) {
                    currentPage++;
                    viewBinding.viewPager.setCurrentItem(currentPage);
                }
                break;
            case R.id.tv_enter:
                returnSelectedBoxes();
                break;
        }
    }
}
