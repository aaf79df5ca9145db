/*
 * Builds the online help screen as a tab strip of five fixed titles. The selected tab's title is
 * bold and the others use the normal style. Bolding works by reaching into the TabLayout's child
 * views to find each tab's title TextView.
 */
package com.brirafen.couriers.view.work.activity;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.courier.binding.ActivityOnlineHelpBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.google.android.material.tabs.TabLayout;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

public class OnlineHelpActivity extends BaseManyActivity<ActivityOnlineHelpBinding, BaseView,
        BasePresenter> {
    @Override
    protected String getTitleText() {
        return "在线帮助";
    }

    @Override
    protected void initContent() {
        initTabs();
    }

    private void initTabs() {

        // Two titles are literal strings and three come from resources. The loop below reads
        // exactly these five.
        String[] tabTitles = new String[]{"格口租用",
                getString(R.string.express_entry),
                getString(R.string.package_delivery),
                "智能柜揽件",
                getString(R.string.resend_msm)};
        for (int i = 0; i < 5; i++) {

            TabLayout.Tab tab = viewBinding.tabLayout.newTab();

            tab.setText(tabTitles[i]);
            viewBinding.tabLayout.addTab(tab);
            // The listener is only attached after this loop, so the first tab gets selected
            // without any callback here. Its bold style is therefore set directly.
            if (i == 0) {
                updateTabTypeface(tab, true);
            }
        }
        viewBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs go back to the normal style, so only one title is bold at a
                // time.
                updateTabTypeface(tab, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTypeface(tab, true);
            }
        });
    }

    /**
     * Child 0 of the TabLayout is taken as the strip of tab views, and the tab's position indexes
     * into it. Child 1 of that tab view is cast to the title TextView. If the tab view holds fewer
     * children, or a different type sits at index 1, this lookup fails.
     */
    private void updateTabTypeface(TabLayout.Tab tab, boolean select) {
        LinearLayout vg = (LinearLayout) viewBinding.tabLayout.getChildAt(0);
        LinearLayout tabVg = (LinearLayout) vg.getChildAt(tab.getPosition());
        TextView title = null;

        title = (TextView) tabVg.getChildAt(1);

        if (select) {
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    protected ActivityOnlineHelpBinding createContentBinding() {
        return ActivityOnlineHelpBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
