/*
 * Receives a list of boxes as JSON in the fragment arguments, shows them in a two-column BoxView
 * and keeps track of which boxes the user has selected. newInstance serializes the list with Gson,
 * and onBindingCreated parses it back into allBoxes. initView then splits allBoxes into leftBoxes
 * and rightBoxes, hands both to the BoxView and installs a click listener that adds boxes to, or
 * removes them from, selectedBoxes. initView reads allBoxes, so it depends on onBindingCreated
 * having filled that list first.
 */
package com.brirafen.couriers.view.courier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.courier.core.util.JsonUtils;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.binding.FragmentBoxListBinding;
import com.brirafen.couriers.bean.BoxInfoBean;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.widget.BoxView;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public class BoxListFragment extends BaseFragment<FragmentBoxListBinding,BaseView, BasePresenter> {

    /**
     * Full parsed list. It is filled once from the arguments and then split into the two column
     * lists below.
     */
    private List<BoxInfoBean> allBoxes = new ArrayList<>();
    private List<BoxInfoBean> leftBoxes = new ArrayList<>();
    private List<BoxInfoBean> rightBoxes = new ArrayList<>();

    /**
     * The same list object is returned by getSelectedBoxes, so callers see later clicks without
     * asking again.
     */
    private List<BoxInfoBean> selectedBoxes = new ArrayList<>();

    public static BoxListFragment newInstance(List<BoxInfoBean> boxes) {
        BoxListFragment fragment = new BoxListFragment();
        Bundle args = new Bundle();
        // The key "params_one" must match the key read back in onBindingCreated.
        args.putString("params_one",new Gson().toJson(boxes));
        fragment.setArguments(args);
        return fragment;
    }

    public List<BoxInfoBean> getSelectedBoxes() {
        return selectedBoxes;
    }

    @Override
    protected FragmentBoxListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBoxListBinding.inflate(inflater,container,false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Cell position 0 goes to the left column and any other value goes to the right. For
        // example, positions 0, 1, 0 give two left boxes and one right box.
        for (int i = 0; i < allBoxes.size(); i++) {
            if (allBoxes.get(i).getCellPosition() == 0){
                leftBoxes.add(allBoxes.get(i));
            } else {
                rightBoxes.add(allBoxes.get(i));
            }
        }

        // The title uses the first box's subsidiary code. With an empty list, neither the title
        // nor the data is set on the BoxView.
        if (allBoxes.size() > 0){
            binding.boxView.setTitle("副柜"+allBoxes.get(0).getSubsidiaryCode());
            binding.boxView.setData(leftBoxes,rightBoxes);
        }

        binding.boxView.setOnItemClickLinsenter(new BoxView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, boolean isLeft,boolean isSelected) {
                // isSelected means the box was already selected before this click. It is found by
                // cellSN, and only the first match is removed before the loop breaks.
                if (isSelected){//移除
                    for (int i = 0; i < selectedBoxes.size(); i++) {
                        if (isLeft){
                            if (selectedBoxes.get(i).getCellSN().equals(leftBoxes.get(index).getCellSN())){
                                selectedBoxes.remove(i);
                                break;
                            }
                        } else {
                            if (selectedBoxes.get(i).getCellSN().equals(rightBoxes.get(index).getCellSN())){
                                selectedBoxes.remove(i);
                                break;
                            }

                        }
                    }
                } else {
                    // The index counts within the column named by isLeft, so it must be resolved
                    // against leftBoxes or rightBoxes, not allBoxes.
                    if (isLeft){
                        selectedBoxes.add(leftBoxes.get(index));
                    } else {
                        selectedBoxes.add(rightBoxes.get(index));
                    }

                }
            }
        });

    }

    @Override
    protected void onBindingCreated() {
        super.onBindingCreated();
        String allStr = getArguments().getString("params_one");

        // A missing or empty JSON string leaves allBoxes empty, and initView then shows nothing.
        if (StringUtils.isNotEmpty(allStr)){
            List<BoxInfoBean> allList = JsonUtils.parseList(allStr, BoxInfoBean.class);
            allBoxes.addAll(allList);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // This fragment has no presenter.
        return null;
    }
}
