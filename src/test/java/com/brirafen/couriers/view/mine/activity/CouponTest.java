package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.couriers.view.mine.activity.WalletScreens.menu;
import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openMine;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.couriers.view.fragment.CouponFragment;
import com.brirafen.couriers.view.user.WebViewActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.tower.courier.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coupons: three tabs with their counts, each tab's coupons, and the rules page, whose address the server gives. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @After
    public void close() {
        closeAll();
    }

    private static int coupons(CouponActivity activity, int page, int list) {
        CouponFragment fragment = (CouponFragment) activity.getSupportFragmentManager().getFragments().get(page);
        RecyclerView rows = fragment.getView().findViewById(list);
        return rows.getAdapter().getItemCount();
    }

    @Test
    public void theCouponsShowInThreeTabsWithTheirCounts() {
        CouponActivity activity = menu(openMine("13800000006", "123456"), 1, CouponActivity.class);
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("可使用(1)", tabs.getTitleView(0).getText().toString());
        assertEquals("已使用(1)", tabs.getTitleView(1).getText().toString());
        assertEquals("已过期(2)", tabs.getTitleView(2).getText().toString());
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() >= 1);
        assertEquals(1, coupons(activity, 0, R.id.rv_coupon));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 3 && coupons(activity, 2, R.id.rv_coupon2) == 2);

        activity.findViewById(R.id.tv_right).performClick();
        Intent rules = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(1, rules.getIntExtra("web_type", -1));
        WebView page = open(WebViewActivity.class, rules).findViewById(R.id.web_view);
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(System.getProperty("courier.app.server") + "/Page/coupon-rules.html", shadowOf(page).getLastLoadedUrl());
    }
}
