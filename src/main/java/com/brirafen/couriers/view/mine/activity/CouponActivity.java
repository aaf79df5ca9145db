/*
 * Shows the user's coupons in three tabs (available, used, expired), loading each list from the
 * user API when its tab is selected. The first load, started in onViewsReady, creates the three
 * fragments, fills only the available one and builds the tab titles from that response's counts.
 * Later page changes map the pager position to a Type value in tabType and reload, routing the
 * list to the matching fragment. No presenter is used; requests are signed and sent from the
 * activity itself.
 */
package com.brirafen.couriers.view.mine.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.CouponBinding;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.bean.MyCoupon1;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.fragment.CouponFragment;
import com.brirafen.couriers.view.user.WebViewActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @ClassName CouponActivity
 * @Description 优惠券
 */
public class CouponActivity extends BaseManyActivity<CouponBinding, BaseView, BasePresenter> {

    private LoadingDialog loadingDialog;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Kept so reload results can be delivered to the tab they belong to; null until the first
     * response arrives.
     */
    CouponFragment availableFragment, expiredFragment, usedFragment;

    /**
     * Type sent to the server: 1 available, 2 used, 0 expired, for pager positions 0, 1 and 2.
     */
    int tabType = 1;

    @Override
    protected String getTitleText() {
        return getString(R.string.discount_coupon);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        loadCoupons(true);
    }

    private void loadCoupons(boolean isInit) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Without a logged-in user nothing is requested and the pager stays empty.
        if (userInfo == null) {
            return;
        }
        showLoading();

        // Captured so the response is routed by the type it was requested for, even if the user
        // switches tabs before it arrives.
        final int requestType = tabType;
        Map<String, String> map = RequestUtils.getBaseParams(context);
        map.put("Type", requestType + "");
        // The map is signed with the user's token before it is turned into a JSON body.
        RequestSigner.sign(map, userInfo.getToken());
        RequestBody requestBody = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(map));

        HttpApiHelper.Companion httpClient = HttpApiHelper.Companion;
        httpClient.unwrapResponse(httpClient.getInstance().getUserApi().getMyCoupons( requestBody))
                .subscribe(new ResponseCallback<MyCoupon1>() {
                    @Override
                    public void onSuccess(MyCoupon1 data) {
                        // Skips all view work once the activity is gone.
                        if (isDestroyed()) {
                            return;
                        }
                        hideLoading();
                        // Fragments are created and attached only on the first load. Their order
                        // in fragmentList sets pager positions 0 to 2 and must match both the
                        // title array and the mapping in onPageSelected.
                        if (isInit) {
                            availableFragment = CouponFragment.newInstance(getString(R.string.available));
                            availableFragment.showCoupons(data.getMyCouponList(), 1);
                            fragmentList.add(availableFragment);

                            usedFragment = CouponFragment.newInstance(getString(R.string.have_been_used));
                            fragmentList.add(usedFragment);

                            expiredFragment = CouponFragment.newInstance(getString(R.string.have_expired));
                            fragmentList.add(expiredFragment);
                            viewBinding.tabLayout.setViewPager(viewBinding.viewPager,
                                    new String[]{getString(R.string.available) + "(" + data.getUseCount() + ")",
                                            getString(R.string.have_been_used) + "(" + data.getUseRunoutCount() + ")",
                                            getString(R.string.have_expired) + "(" + data.getOverdueCount() + ")"},
                                    (FragmentActivity) context, fragmentList);

                        } else {
                            // Example: selecting page 2 sets tabType 0, so the response lands in
                            // expiredFragment. A result for a fragment not yet created is dropped.
                            if (requestType == 1 && availableFragment != null) {
                                availableFragment.showCoupons(data.getMyCouponList(), 1);
                            } else if (requestType == 0 && expiredFragment != null) {
                                expiredFragment.showCoupons(data.getMyCouponList(), 0);
                            } else if (requestType == 2 && usedFragment != null) {
                                usedFragment.showCoupons(data.getMyCouponList(), 2);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        if (isDestroyed()) {
                            return;
                        }
                        hideLoading();
                        ToastUtils.show(context, errorMessage);
                    }
                });
    }

    @Override
    protected void initContent() {
        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change sends a fresh request, even when returning to a tab that was
                // already loaded.
                if (position == 0) {
                    tabType = 1;
                } else if (position == 1) {
                    tabType = 2;
                } else {
                    tabType = 0;
                }
                loadCoupons(false);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setRightText(true,getString(R.string.use_rule));
        setRightTextColor(getResources().getColor(R.color.tab_bar_blue));
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        startActivity(new Intent(context,WebViewActivity.class).putExtra("web_type",1));
    }

    @Override
    protected CouponBinding createContentBinding() {
        return CouponBinding.inflate(getLayoutInflater()) ;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // Shows on every call without checking whether the dialog is already visible.
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
