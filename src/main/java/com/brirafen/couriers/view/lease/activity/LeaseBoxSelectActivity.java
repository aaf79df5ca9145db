/*
 * Lets the courier pick a smart box from two tabs, followed boxes and nearby boxes, each a
 * SmartBoxListFragment in a ViewPager. On opening it asks for location permission and starts one
 * location fix while a loading dialog is shown. When the fix carries an address, it stores the
 * coordinates, fetches the follow and nearby counts for the tab titles, and reloads whichever
 * fragment is visible. Changing tabs fetches the counts again and reloads the selected fragment
 * from its first page. getLongitude and getLatitude expose the stored position.
 */
package com.brirafen.couriers.view.lease.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.presenter.SmartBoxListPresenter;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityLeaseBoxSelectBinding;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.FollowCountBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.lease.fragment.SmartBoxListFragment;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Map;

public class LeaseBoxSelectActivity extends BaseManyActivity<ActivityLeaseBoxSelectBinding, BaseView, BasePresenter>
        implements ViewPager.OnPageChangeListener {

    /**
     * Created in initContent from the application context and registered with the listener before
     * any start.
     */
    public LocationClient locationClient = null;//百度定位SDK
    private SelectLocationListener locationListener = new SelectLocationListener();
    /**
     * Set only when onStop stops a running client, and consumed by onStart.
     */
    private boolean restartLocationOnStart = false;
    private double longitude = 0.0;
    private double latitude = 0.0;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, formatted with a count of 0 until the first count response arrives.
     */
    private String[] titles = new String[2];
    private LoadingDialog loadingDialog5;

    /**
     * Fragment index 0 lists followed boxes and index 1 lists nearby boxes.
     */
    private SmartBoxListFragment attentionFragment;
    private SmartBoxListFragment nearbyFragment;

    @Override
    protected String getTitleText() {
        return getString(R.string.box_search);
    }

    /**
     * 更新标题列表
     */
    private void updateTabTitles(FollowCountBean countBean) {
        // The like count goes into tab 0's title and the near count into tab 1's title.
        viewBinding.tabLayout.getTitleView(0).setText(String.format(getString(R.string.attention_box), countBean.getLikeCount()));
        viewBinding.tabLayout.getTitleView(1).setText(String.format(getString(R.string.nearby_box), countBean.getNearCount()));
    }

    /**
     * 开启百度定位
     */
    private void startLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("BD09ll");
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
        // The dialog stays up until the location callback hides it or a later count response does.
        // It never shows when permission is denied, because this method is not reached then.
        showLoading();
    }

    @Override
    protected void initContent() {
        setRightText(true, getString(R.string.my_box));
        setRightTextColor(getResources().getColor(R.color.tab_bar_blue));
        // The client must exist before requestLocationPermission, since a granted permission
        // starts it at once.
        locationClient = new LocationClient(MyApplication.getInstance().getApplicationContext());
        locationClient.registerLocationListener(locationListener);// 注册监听函数
        requestLocationPermission();
        viewBinding.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LeaseBoxSearchActivity.class));
            }
        });
        titles[0] = String.format(getString(R.string.attention_box), 0);
        titles[1] = String.format(getString(R.string.nearby_box), 0);
        attentionFragment = SmartBoxListFragment.newInstance(titles[0], 0);
        nearbyFragment = SmartBoxListFragment.newInstance(titles[1], 1);
        fragments.add(attentionFragment);
        fragments.add(nearbyFragment);
        // Binds the titles and fragments to the pager, and this activity receives the page
        // changes.
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager, titles, this, fragments);
        viewBinding.viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onRightTextClick() {
        startActivity(new Intent(this, MyLeaseActivity.class));
    }

    /**
     * Creates the dialog on first use and reuses it after that.
     */
    public void showLoading() {
        if (loadingDialog5 == null) {
            loadingDialog5 = new LoadingDialog(this);
        }
        loadingDialog5.show();
    }

    public void hideLoading() {
        if (loadingDialog5 != null && loadingDialog5.isShowing()) {
            loadingDialog5.dismiss();
        }
    }

    @Override
    public SmartBoxListPresenter createPresenter() {
        return new SmartBoxListPresenter(this);
    }

    /**
     * updateTitle controls only the loading dialog, and the titles are updated on every success.
     * Before a fix the coordinates are 0.0. The isFinishing checks keep a late response from
     * touching a closing screen.
     */
    public void loadFollowCount(boolean updateTitle) {
        if (updateTitle) {
            showLoading();
        }
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("Longitude", String.valueOf(getLongitude()));
        params.put("Latitude", String.valueOf(getLatitude()));
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getAccountApi().getFollowCount(RequestBodyBuilder.buildBody(params, RequestUtils.getToken())))
                .subscribe(new ResponseCallback<FollowCountBean>() {

                    @Override
                    public void onSuccess(FollowCountBean countBean) {
                        if (!isFinishing()) {
                            if (updateTitle) {
                                hideLoading();
                            }
                            updateTabTitles(countBean);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (!isFinishing()) {
                            if (updateTitle) {
                                hideLoading();
                            }
                            ToastUtils.show(context, message);
                        }
                    }
                });
    }

    @Override
    protected ActivityLeaseBoxSelectBinding createContentBinding() {
        return ActivityLeaseBoxSelectBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Counts are refreshed on every tab change. Tab 0 reloads the followed list from its first page
     * and tab 1 the nearby list.
     */
    @Override
    public void onPageSelected(int position) {
        // Refreshes the counts without a dialog.
        loadFollowCount(false);
        // The null check covers a page change that arrives before initContent has created the
        // fragments.
        if (attentionFragment != null) {
            // Position 0 restarts the followed list through its presenter's paged loader. Any
            // other position restarts the nearby list.
            if (position == 0) {
                attentionFragment.startFromFirstPage();
                ((SmartBoxListPresenter) attentionFragment.getPresenter()).loadNearbyBoxesByPage(false);
            } else {
                nearbyFragment.startFromFirstPage();
                nearbyFragment.getPresenter().loadNearbyBoxes(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (restartLocationOnStart && locationClient != null) {
            restartLocationOnStart = false;
            locationClient.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The restart flag is set only when the client was still running at stop.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            restartLocationOnStart = true;
        }
    }

    /**
     * 判断定位权限
     */
    public void requestLocationPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        new RxPermissions(this)
                .request(permissions)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // When permission is denied, only a toast is shown: there is no fix, no
                        // dialog and no load.
                        if (aBoolean) {
                            startLocation();
                        } else {
                            ToastUtils.show(context, getString(R.string.location_permission_tip));
                        }
                    }
                });
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    private class SelectLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix with an address stores the coordinates, fetches the counts with the dialog
            // shown, and reloads the visible fragments.
            if (location.hasAddr()) {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    locationClient.stop();//定位后立即停止定位
                }
                loadFollowCount(true);
                // isVisible is false for the page that is off screen, so only the fragment in view
                // reloads.
                if (attentionFragment != null) {
                    if (attentionFragment.isVisible()) {
                        ((SmartBoxListPresenter) attentionFragment.getPresenter()).loadNearbyBoxesByPage(false);
                    }
                    if (nearbyFragment.isVisible()) {
                        nearbyFragment.getPresenter().loadNearbyBoxes(false);
                    }
                }

            } else {
                // A fix without an address loads nothing and dismisses the dialog opened by
                // startLocation, keeping the old coordinates.
                hideLoading();
            }
            // The client is stopped after each callback, so each start produces one location
            // result.
            locationClient.stop();
        }

    }
}
