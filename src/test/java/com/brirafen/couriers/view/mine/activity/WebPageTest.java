package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brirafen.couriers.view.user.WebViewActivity;
import com.tower.courier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page (J39): the coupon rules, whose address the server gives (GetRule). */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void theCouponRulesPageComesFromTheServer() {
        CouponActivity coupons = MeTab.open(CouponActivity.class, R.string.discount_coupon).get();
        coupons.findViewById(R.id.tv_right).performClick();
        WebView page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get().findViewById(R.id.web_view);
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(System.getProperty("courier.app.server") + "/Page/coupon-rules.html", shadowOf(page).getLastLoadedUrl());
    }
}
