/*
 * Shows one posted order looked up by PostOrderId. An order in status 2 gets a clock of elapsed
 * time; other orders get the station address and its distance from the device. onViewsReady reads
 * the id, and onResume stops any running clock and reloads. A successful load stores the order,
 * binds the views and asks for location permission. A granted request starts one location fix, the
 * fix geocodes the station address, and the geocode result fills in the distance. The clock ticks
 * from a background thread that posts to CountdownHandler, and countingDown plus the identity of
 * countdownHandler decide when old threads stop.
 */
package com.brirafen.couriers.view.work.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.courier.core.util.DateUtil;
import app.courier.core.util.MoneyUtils;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brirafen.courier.binding.ActivityCollectDetailsBinding;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.brirafen.couriers.bean.JiJianOrder;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 揽件详情
 *
 */

public class CollectDetailsActivity extends BaseManyActivity<ActivityCollectDetailsBinding, BaseView, BasePresenter>
        implements View.OnClickListener {

    /**
     * Created lazily by showLoadingDialog and reused on each reload. onDestroy dismisses it.
     */
    private LoadingDialog loadingDialog23;

    /**
     * Read in onViewsReady. While it is empty, onResume loads nothing and the views stay unbound.
     */
    private String postOrderId;
    /**
     * Null until a detail request returns data. The refuse and call clicks check it and show
     * get_detail_fail while it is null.
     */
    private JiJianOrder order;
    /**
     * Set true only when a status-2 order starts the clock. onResume and onDestroy set it false,
     * which ends the tick loop after its current sleep.
     */
    private boolean countingDown = false;// 计时线程运行标志

    /**
     * Created in initContent with the application context and started by startLocation. It is
     * stopped after the first fix that carries an address.
     */
    public LocationClient locationClient = null;  //声明LocationClient类
    private LocationReceiver locationListener = new LocationReceiver();
    private LatLng currentLocation;// 当前经纬度
    /**
     * Set by geoCoderListener once the station address resolves. showDistance needs this and
     * currentLocation to both be set.
     */
    private LatLng targetLocation;// 目标经纬度
    /**
     * A new instance is made for each status-2 bind. A CountdownTask keeps ticking only while this
     * field still holds the handler it captured.
     */
    private CountdownHandler countdownHandler;

    private GeoCoder geoCoder;

    /**
     * Both permissions are requested together, and startLocation runs only when the observer gets
     * true. On a denial nothing happens, and the station address stays without a distance.
     */
    private void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(perms).subscribe(new PermissionObserver() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    startLocation();
                }
            }
        });
    }

    /**
     * 定时器处理类
     */
    private class CountdownHandler extends Handler {
        /**
         * Handles message 1 only. It runs tickCountdown on the thread that created the handler, so
         * the views are never touched from the sleeping thread.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tickCountdown();
            }
        }
    }

    /**
     * 定时器任务
     */
    private class CountdownTask implements Runnable {
        /** The handler of the countdown this task ticks for; a reload's new countdown has its own. */
        private final CountdownHandler handler = countdownHandler;

        /**
         * Runs on its own plain Thread and never changes a view itself. Every update goes through
         * handler messages.
         */
        @Override
        public void run() {
            // Sends one tick per second while countingDown is true and its countdown is the
            // current one. An interrupt is only printed and the loop goes on.
            while (countingDown && handler == countdownHandler) {
                try {
                    Thread.sleep(1000);
                    // The handler can be cleared or replaced by onResume or onDestroy while this
                    // thread is still running.
                    if (handler == countdownHandler) {
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 刷新时间
     */
    private void tickCountdown() {
        String hour = viewBinding.tvHourTens.getText().toString() + viewBinding.tvHourUnits.getText().toString();
        String minute = viewBinding.tvMinuteTens.getText().toString() + viewBinding.tvMinuteUnits.getText().toString();
        String second = viewBinding.tvSecondTens.getText().toString() + viewBinding.tvSecondUnits.getText().toString();

        int hourSum;
        int minuteSum;
        int secondSum;
        // If any digit pair fails to parse, this tick is dropped and the display stays as it was.
        try {
            hourSum = Integer.parseInt(hour);
            minuteSum = Integer.parseInt(minute);
            secondSum = Integer.parseInt(second);
            secondSum += 1;
            if (secondSum >= 60) {
                minuteSum += 1;
                secondSum = 0;
            }
            if (minuteSum >= 60) {
                hourSum += 1;
                minuteSum = 0;
            }

            showTime(hourSum, minuteSum, secondSum);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * 显示时间
     *
     * @param hourSum
     * @param minuteSum
     * @param secondSum
     */
    private void showTime(int hourSum, int minuteSum, int secondSum) {
        // Each value is split into a tens view and a units view. A value under 10 gets a leading
        // 0, so 7 shows as 0 and 7, while 42 shows as 4 and 2.
        if (secondSum < 10) {
            viewBinding.tvSecondTens.setText("0");
            viewBinding.tvSecondUnits.setText(String.valueOf(secondSum));
        } else {
            viewBinding.tvSecondTens.setText(String.valueOf(secondSum).substring(0, 1));
            viewBinding.tvSecondUnits.setText(String.valueOf(secondSum).substring(1, 2));
        }

        if (minuteSum < 10) {
            viewBinding.tvMinuteTens.setText("0");
            viewBinding.tvMinuteUnits.setText(String.valueOf(minuteSum));
        } else {
            viewBinding.tvMinuteTens.setText(String.valueOf(minuteSum).substring(0, 1));
            viewBinding.tvMinuteUnits.setText(String.valueOf(minuteSum).substring(1, 2));
        }

        if (hourSum < 10) {
            viewBinding.tvHourTens.setText("0");
            viewBinding.tvHourUnits.setText(String.valueOf(hourSum));
        } else {
            viewBinding.tvHourTens.setText(String.valueOf(hourSum).substring(0, 1));
            viewBinding.tvHourUnits.setText(String.valueOf(hourSum).substring(1, 2));
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog23 == null) {
            loadingDialog23 = new LoadingDialog(context);
        }
        loadingDialog23.show();
    }

    /**
     * Checking for null and isShowing lets onDestroy and the error path call this whether or not
     * the dialog was ever shown.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog23 != null && loadingDialog23.isShowing()) {
            loadingDialog23.dismiss();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.package_collect);
    }

    /**
     * 展示耗时
     */
    private void showElapsedTime() {
        // Seeds the clock with the seconds DateUtil.secondsBetween gives for the service time and
        // the create time. The service time holds the server's response time, set in
        // loadOrderDetail. For example, 3725 seconds gives 1 hour and 125 seconds left over, then
        // 2 minutes and 5 seconds, shown as 01:02:05.
        int elapsedSeconds = DateUtil.secondsBetween(order.getServiceTime(), order.getCreateTime());
        int elapsedHour = elapsedSeconds / 3600;
        elapsedSeconds = elapsedSeconds - elapsedHour * 3600;
        int elapsedMinute = elapsedSeconds / 60;
        int leftSecond = elapsedSeconds % 60;

        showTime(elapsedHour, elapsedMinute, leftSecond);
    }

    //展示距离
    private void showDistance() {
        // The distance comes back in metres. From 1000 up it is divided by 1000 and given a km
        // suffix, so 2345 becomes 2.345 km; below 1000, for example 850, it keeps an m suffix.
        double distance = DistanceUtil.getDistance(currentLocation, targetLocation);
        if (distance >= 1000) {
            viewBinding.tvStationAddress.setText(order.getStationAddress() + "[" + MoneyUtils.format(distance / 1000D) + "km]");
        } else {
            viewBinding.tvStationAddress.setText(order.getStationAddress() + "[" + MoneyUtils.format(distance) + "m]");
        }
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // The id is read here, before onResume, which is where the loading happens.
        if (getIntent().hasExtra("PostOrderId")) {
            postOrderId = getIntent().getStringExtra("PostOrderId");
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        // All three views route to onClick.
        viewBinding.btnRefuse.setOnClickListener(this);
        viewBinding.ivLocation.setOnClickListener(this);
        viewBinding.ivMailCall.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        //初始化地图SDK
        SDKInitializer.initialize(getApplicationContext());
        //声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                if (order != null) {
                    // Passes the same PostOrderId to the refusal screen. Because onResume reloads,
                    // returning from that screen refreshes these details.
                    startActivity(new Intent(CollectDetailsActivity.this, CollectRefusedActivity.class)
                            .putExtra("PostOrderId", postOrderId));
                } else {
                    ToastUtils.show(context, getString(R.string.get_detail_fail));
                }
                break;
            case R.id.iv_mail_call:
                if (order == null) {
                    ToastUtils.show(context, getString(R.string.get_detail_fail));
                    break;
                }
                //打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the sender's number filled in. It does
                // not place the call.
                Uri data = Uri.parse("tel:" + order.getSenderMobile());
                intent.setData(data);
                context.startActivity(intent);
                break;
            case R.id.iv_location:
                // Lets the user ask for location again, for example after denying permission,
                // which refreshes the distance.
                requestLocationPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // The GeoCoder serves every lookup of the screen, so it is released only here.
        geoCoder.destroy();
        // Clearing the flag and the handler ends the tick thread after its next sleep and drops
        // any queued tick, so no update reaches a destroyed screen.
        countingDown = false;

        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, such as coming back from the refusal screen.
        // The running clock is stopped before reloading, so two threads never tick the same views.
        if (StringUtils.isNotEmpty(postOrderId)) {
            countingDown = false;
            if (countdownHandler != null) {
                countdownHandler.removeCallbacksAndMessages(null);
                countdownHandler = null;
            }

            loadOrderDetail();
        }
    }

    /**
     * Posts the base parameters plus PostOrderId, signed with the token. A response without data
     * leaves the previous order and views as they were. An error only closes the loading dialog.
     */
    private void loadOrderDetail() {
        showLoadingDialog();
        Map<String, String> parameters = RequestUtils.getBaseParams(context);
        parameters.put("PostOrderId", postOrderId);
        RequestBody paramsBody = RequestBodyBuilder.buildBody(parameters, RequestUtils.getToken());
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.applySchedulers(companion.getInstance().getUserApi().getPostOrderDetail(paramsBody)).subscribe(new ResponseCallback<HttpResponse<JiJianOrder>>() {
            @Override
            public void onSuccess(HttpResponse<JiJianOrder> response) {
                // The response can arrive after the screen is gone. Returning here keeps it from
                // touching destroyed views.
                if (isDestroyed()) return;
                dismissLoadingDialog();
                if (response.getData() != null) {
                    order = response.getData();
                    // The server's response time replaces the service time, so elapsed time is
                    // measured against the server clock and not the device clock.
                    order.setServiceTime(response.getRespTime());
                    bindOrderInfo();
                    // For a status-2 order this is the only location request. For other statuses
                    // bindOrderInfo has already made one.
                    requestLocationPermission();
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 展示订单基本信息
     */
    private void bindOrderInfo() {
        if (context == null) {
            return;
        }

        // The company id is looked up in the local database as a string. When no row matches, the
        // logo view keeps its current image.
        ExpressCompany company = ExpressCompanyDbUtil.findByExpressId("" + order.getExpressCompanyId());
        if (company != null) {
            GlideLoader.load(context, company.getLogoUrl(), viewBinding.ivCompanyLogo);
        }

        int postOrderStatus = order.getPostOrderStatus();
        // Statuses 2, 3, 4, 8 and 9 each set the title, description and status label. Any other
        // code leaves those views untouched.
        switch (postOrderStatus) {
            case 2: {
                viewBinding.tvStatusTitle.setText(getString(R.string.post_code) + order.getPostOrderCode());
                viewBinding.tvStatusDesc.setText(getString(R.string.collect) + order.getStationName());
                viewBinding.tvOrderStatus.setText(R.string.user_already_put_box);
            }
            break;
            case 3: {
                viewBinding.tvStatusTitle.setText(getString(R.string.express_no_label) + order.getExpressNo());
                viewBinding.tvStatusTitle.setVisibility(View.GONE);
                viewBinding.tvStatusDesc.setText(getString(R.string.collect) + order.getStationName());
                viewBinding.tvOrderStatus.setText(R.string.already_collect);
            }
            break;
            case 4: {
                viewBinding.tvStatusTitle.setText(R.string.courier_already_reject_order);
                viewBinding.tvStatusTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                viewBinding.tvStatusDesc.setText(getString(R.string.reject_reason) + (StringUtils.isEmpty(order.getCancelReason()) ? getString(R.string.no_have) : order.getCancelReason()));
                viewBinding.tvOrderStatus.setText(R.string.already_reject);
                viewBinding.tvReceiveCode.setVisibility(View.GONE);
            }
            break;
            case 8: {
                viewBinding.tvStatusTitle.setText(getString(R.string.express_no_label) + order.getExpressNo());
                viewBinding.tvStatusDesc.setText(getString(R.string.collect) + order.getStationName());
                viewBinding.tvOrderStatus.setText(R.string.already_finish);
            }
            break;
            case 9: {
                viewBinding.tvStatusTitle.setText(R.string.user_cancel_order);
                viewBinding.tvStatusTitle.setTextColor(getResources().getColor(R.color.back_line_3));
                viewBinding.tvStatusDesc.setText(getString(R.string.cancel_reason) + (StringUtils.isEmpty(order.getCancelReason()) ? getString(R.string.no_have) : order.getCancelReason()));
                viewBinding.tvOrderStatus.setText(R.string.already_cancel);
            }
            break;
        }
        viewBinding.tvSenderInfo.setText(order.getSenderName() + "，" + order.getSenderMobile());
        viewBinding.tvSenderAddress.setText(order.getSenderProvince() + " " + order.getSenderCity() + " " + order.getSenderArea() + " " + order.getSenderAddress());
        viewBinding.tvReceiverInfo.setText(order.getReceiverName() + "，" + order.getReceiverMobile());
        viewBinding.tvReceiverAddress.setText(order.getReceiverProvince() + " " + order.getReceiverCity() + " " + order.getReceiverArea() + " " + order.getReceiverAddress());

        //包裹大小
        StringBuffer stringBuffer = new StringBuffer();
        // Cell types 1 to 4 pick a box size label, and any other value gets only "(". The weight
        // is divided by 1000 for kg, so 2500 appears as 2.5kg).
        switch (order.getCellType()) {
            case 1: {
                stringBuffer.append(getString(R.string.small_box)).append("（");
            }
            break;
            case 2: {
                stringBuffer.append(getString(R.string.middle_box)).append("（");
            }
            break;
            case 3: {
                stringBuffer.append(getString(R.string.big_box)).append("（");
            }
            break;
            case 4: {
                stringBuffer.append(getString(R.string.large_box)).append("（");
            }
            break;
            default:
                stringBuffer.append("(");
                break;
        }
        stringBuffer.append(order.getCellWeight() / (float) 1000).append("kg）");
        viewBinding.tvCellInfo.setText(stringBuffer.toString());
        viewBinding.tvProductName.setText(order.getProductName());
        viewBinding.tvExpressNo.setText(StringUtils.isEmpty(order.getExpressNo()) ? getString(R.string.unallocated) : order.getExpressNo());
        viewBinding.tvPostOrderAmount.setText(MoneyUtils.format(order.getPostOrderAmount()) + "元");
        viewBinding.tvCellAmount.setText(MoneyUtils.format(order.getCellAmount()) + "元");
        // 揽件码
        if (StringUtils.isNotEmpty(order.getReceiveCode())) {
            viewBinding.tvReceiveCode.setText(order.getReceiveCode());
        } else {
            viewBinding.tvReceiveCode.setVisibility(View.GONE);
        }

        viewBinding.tvTotalAmount.setText(MoneyUtils.format(order.getTotalAmount()) + "元");
        viewBinding.tvPutInTime.setText(order.getPutInTime());

        // The clock is shown only for status 2. It starts at the elapsed time from showElapsedTime
        // and then gains one second per tick.
        if (order.getPostOrderStatus() == 2) {
            viewBinding.llCountdown.setVisibility(View.VISIBLE);
            viewBinding.llStatus.setVisibility(View.GONE);
            viewBinding.tvStatusTime.setVisibility(View.GONE);
            viewBinding.llStation.setVisibility(View.GONE);
            viewBinding.btnRefuse.setVisibility(View.GONE);

            showElapsedTime();
            countingDown = true;
            // The handler must be assigned before the task is constructed, because the task
            // captures this field when it is created.
            countdownHandler = new CountdownHandler();
            new Thread(new CountdownTask()).start();
        } else {
            // Other statuses show the station name, address and status time. showDistance later
            // replaces the address text with the address plus its distance.
            viewBinding.llCountdown.setVisibility(View.GONE);
            viewBinding.llStatus.setVisibility(View.VISIBLE);
            viewBinding.tvStatusTime.setVisibility(View.VISIBLE);
            viewBinding.llStation.setVisibility(View.VISIBLE);
            viewBinding.btnRefuse.setVisibility(View.GONE);
            viewBinding.tvStationName.setText(order.getStationName());
            viewBinding.tvStationAddress.setText(order.getStationAddress());
            viewBinding.tvStatusTime.setText(order.getStatusTime());

            requestLocationPermission();
        }
    }

    /**
     * Geocodes the station address within the sender's city, and the result goes to
     * geoCoderListener. LocationReceiver calls this after setting currentLocation, so both points
     * exist when the distance is computed.
     */
    public void geocodeStationAddress() {
        if (geoCoder != null && order != null) {
            geoCoder.geocode(new GeoCodeOption()
                    .city(order.getSenderCity()).address(order.getStationAddress()));
        }
    }

    /**
     * 地址解析回调
     */
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // On an empty or failed result targetLocation keeps its earlier value and no distance
            // is shown.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            } else {
                targetLocation = result.getLocation();
                showDistance();
            }
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Reverse geocoding is never requested on this screen, and this branch does nothing.
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }
    };

    /*开启定位服务*/
    private void startLocation() {
        // Asks for a high-accuracy fix with GPS enabled and address information, in BD09ll
        // coordinates.
        LocationClientOption option = new LocationClientOption();

        option.setIsNeedAddress(true);     //需要地址信息
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);  //高精度定位模式
        option.setCoorType("BD09ll");        //返回百度经纬度坐标
        option.setOpenGps(true);

        locationClient.setLocOption(option);
        locationClient.start();
    }

    /*监听回调*/
    private class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without an address is ignored and the client keeps running. The first fix with
            // an address stops it, so each start gives one distance update.
            if (location.hasAddr()) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                currentLocation = new LatLng(latitude, longitude);
                geocodeStationAddress();

                locationClient.stop();
            }
        }
    }

    @Override
    protected ActivityCollectDetailsBinding createContentBinding() {
        return ActivityCollectDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
