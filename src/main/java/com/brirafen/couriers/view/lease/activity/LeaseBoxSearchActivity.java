/*
 * Searches smart boxes by number and sorts the results by distance from the courier's current
 * position. Opening the screen or pulling to refresh asks for location permission and starts a
 * single Baidu location fix, and the location listener then starts a search through the presenter.
 * The view methods getPageIndex, getBoxNo, getWeight and getDistance expose the page, the search
 * text and the stored coordinates, and the results come back in showSmartBoxes, which merges them
 * by page. Each search that returns boxes adds its text to the front of a history list, which is
 * restored from shared preferences in onViewsReady and saved in onStop. A follow tap records
 * selectedBox, which getRequestParams and onSubmitResult then read.
 */
package com.brirafen.couriers.view.lease.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MeFunctionAdapter;
import app.adapter.SmartBoxAdapter;
import app.api.SmartBoxView;
import app.presenter.SmartBoxSearchPresenter;
import app.courier.core.util.JsonUtils;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brirafen.courier.binding.ActivityLeaseBoxSearchBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LeaseBoxSearchActivity extends BaseManyActivity<ActivityLeaseBoxSearchBinding, SmartBoxView,
        SmartBoxSearchPresenter> implements SmartBoxView, View.OnClickListener {

    /**
     * Created in onViewsReady and null before that. Started by startLocation, and stopped by the
     * listener after each callback and by onStop.
     */
    public LocationClient locationClient = null;//百度定位SDK
    /**
     * Set only when onStop stopped a running client, and cleared by onStart when it resumes that
     * client.
     */
    private boolean restartLocationOnStart = false;
    private SearchLocationListener locationListener = new SearchLocationListener();
    /**
     * Stays 0.0 until a fix that carries an address arrives, so a search made before that uses 0.0
     * for both coordinates.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;

    /**
     * Created on the first showLoading call and reused after that.
     */
    private LoadingDialog loadingDialog4;
    private MeFunctionAdapter historyAdapter;
    private SmartBoxAdapter boxAdapter;
    /**
     * Newest entry first. historyAdapter holds this same list, so each change needs a notify call.
     */
    private List<String> history = new ArrayList<>();
    /**
     * boxAdapter holds this same list, and the positions in adapter callbacks index into it.
     */
    private List<SmartBox> boxes = new ArrayList<>();

    /**
     * Starts at 1. onRefresh sets it back to 1 and onLoadMore raises it by one. showSmartBoxes
     * clears the list only when it is 1.
     */
    private int page = 1;// 当前页
    /**
     * Null until the first follow tap. getRequestParams and onSubmitResult dereference it, so they
     * depend on that tap having happened.
     */
    private SmartBox selectedBox;
    /**
     * Stays -1 until a follow button is tapped. It is set together with selectedBox.
     */
    private int selectedIndex = -1;

    /**
     * Shows a toast and returns false when StringUtils.isEmpty reports the field empty, and
     * onClick then skips the search.
     */
    private boolean validateSearchInput() {
        if (StringUtils.isEmpty(viewBinding.etSearch.getText().toString())) {
            ToastUtils.show(context, getString(R.string.please_input_search_content));
            return false;
        }
        return true;
    }

    /**
     * 开启百度定位
     */
    private void startLocation() {
        // The address is requested because the listener stores coordinates only for a fix that
        // carries one.
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("BD09ll");
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 判断定位权限
     */
    private void requestLocationPermission() {
        // RxPermissions emits a single Boolean for the whole request, true only when both
        // permissions are granted.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        new RxPermissions(this)
                .request(permissions)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if (aBoolean) {
                            startLocation();
                        } else {
                            ToastUtils.show(context, getString(R.string.location_permission_tip));
                            // When permission is denied no location callback arrives and no search
                            // runs, so the refresh indicator is stopped here.
                            viewBinding.refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public double getWeight() {
        // Answers with the longitude, not a weight.
        return longitude;
    }

    @Override
    public SmartBoxSearchPresenter createPresenter() {
        return new SmartBoxSearchPresenter(context);
    }

    @Override
    protected ActivityLeaseBoxSearchBinding createContentBinding() {
        return ActivityLeaseBoxSearchBinding.inflate(getLayoutInflater());
    }


    @Override
    public Map<String, String> getRequestParams() {
        // Starts from the base request params and adds the box serial and the opposite of its
        // current follow state. For example, a followed box (true) sends "false", asking to
        // unfollow it.
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("DeviceGroupSN", selectedBox.getDeviceGroupSN());
        params.put("IsFollow", String.valueOf(!selectedBox.isFollow()));
        return params;
    }

    @Override
    public void showSmartBoxes(List<SmartBox> boxList) {
        // Both indicators are stopped, because either a refresh or a load more may have started
        // this load.
        viewBinding.refreshLayout.finishRefresh();
        viewBinding.refreshLayout.finishLoadMore();
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            boxes.clear();
        }
        // A null or empty page leaves the list as it is and records no history entry.
        if (boxList != null && boxList.size() > 0) {
            boxes.addAll(boxList);
            String search = viewBinding.etSearch.getText().toString();
            boolean isExist = false;
            // An existing entry stops the text from being added again, and that entry keeps its
            // place instead of moving to the front.
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).equals(search)) {
                    isExist = true;
                }
            }
            if (!isExist && StringUtils.isNotEmpty(search)) {
                history.add(0, search);
            }
        }
        // The whole list is re-sorted, earlier pages included, so rows from a new page can land
        // among older rows. The order is ascending distance, and on equal distance rented boxes
        // come first. For example, 2.0 (not rented), 1.5, 2.0 (rented) becomes 1.5, 2.0 (rented),
        // 2.0 (not rented).
        Collections.sort(boxes, new Comparator<SmartBox>() {
            @Override
            public int compare(SmartBox o1, SmartBox o2) {
                float dis1 = o1.getDistance();
                float dis2 = o2.getDistance();
                if(dis1 == dis2){
                    if (o1.isRent() == o2.isRent()) {
                        return 0;
                    }
                    return o1.isRent() ? -1 : 1;
                }
                return o1.getDistance() > o2.getDistance() ? 1 : -1;
            }
        });
        // Both adapters are refreshed, because the history may have gained an entry.
        boxAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // The history is stored as a JSON array of strings under this key and is written back in
        // onStop.
        String historyStr = SpUtil.getString(context, "LeaseBoxSearchActivity", "");
        if (StringUtils.isNotEmpty(historyStr)) {
            history.addAll(JsonUtils.parseList(historyStr, String.class));
        }
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);// 注册监听函数
    }

    @Override
    public void onSubmitResult(ResponseBooleanBean response) {
        // The local follow flag is flipped only after the server reports success.
        if (response.isExcuteResult()) {
            selectedBox.setFollow(!selectedBox.isFollow());
            // The row is found by looking up the object again, because a reload or re-sort may
            // have moved it since the tap. The result is -1 if a page-1 reload removed it, and
            // then no row is refreshed.
            int index = boxes.indexOf(selectedBox);
            if (index >= 0) {
                boxAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    protected void initContent() {
        setContentBackgroundColor(Color.WHITE);
        // Sets the IME search action so the keyboard shows a search key, which the editor action
        // listener handles.
        viewBinding.etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        viewBinding.etSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        boxAdapter = new SmartBoxAdapter(context, boxes);
        viewBinding.rvBox.setLayoutManager(new LinearLayoutManager(context));
        viewBinding.rvBox.setAdapter(boxAdapter);
        viewBinding.rvHistory.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new MeFunctionAdapter(context, history);
        viewBinding.rvHistory.setAdapter(historyAdapter);

        // While the field has focus, the history list replaces the results. Losing focus, for
        // example when onClick makes the field unfocusable, brings the results back.
        viewBinding.etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewBinding.rvBox.setVisibility(View.GONE);
                    viewBinding.rvHistory.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.rvBox.setVisibility(View.VISIBLE);
                    viewBinding.rvHistory.setVisibility(View.GONE);
                }
            }
        });
        // A search leaves the field unfocusable, so a tap has to make it focusable again before
        // focus can be requested.
        viewBinding.etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewBinding.etSearch.setFocusable(true);
                viewBinding.etSearch.setFocusableInTouchMode(true);
                viewBinding.etSearch.requestFocus();
                viewBinding.etSearch.findFocus();
            }
        });
        historyAdapter.setListener(new MeFunctionAdapter.MeFunctionListener() {
            @Override
            public void onItemClick(int position) {
                // Puts the chosen entry in the field and runs the same path as tapping the search
                // icon, including the empty-text check.
                viewBinding.etSearch.setText(history.get(position));
                viewBinding.ivSearch.performClick();
            }

            @Override
            public void onArrowClick(int position) {
                // The removal is only in memory and is saved at the next onStop.
                history.remove(position);
                historyAdapter.notifyDataSetChanged();
            }
        });
        boxAdapter.setListener(new SmartBoxAdapter.SmartBoxListener() {
            @Override
            public void onFollowClick(int position) {
                // The box is stored before submitting, because getRequestParams builds the request
                // from it and onSubmitResult flips its follow state.
                selectedBox = boxes.get(position);
                selectedIndex = position;
                getPresenter().submitSmartBox();
            }

            @Override
            public void onLeaseClick(int position) {
                // Passes the group id, station id, group serial and device id as strings. The "" +
                // concatenation turns a null value into "null".
                startActivity(new Intent(context, SmartBoxInfoActivity.class)
                        .putExtra("params_one", "" + boxes.get(position).getDeviceGroupId())
                        .putExtra("params_two", "" + boxes.get(position).getStationId())
                        .putExtra("params_three", "" + boxes.get(position).getDeviceGroupSN())
                        .putExtra("params_five", "" + boxes.get(position).getDeviceId()));
            }

            @Override
            public void onAppointmentClick(int position) {
                startActivity(new Intent(context, FollowBoxInfoActivity.class)
                        .putExtra("params_one", "" + boxes.get(position).getDeviceGroupId())
                        .putExtra("params_two", "" + boxes.get(position).getStationId())
                        .putExtra("params_three", "" + boxes.get(position).getDeviceGroupSN())
                        .putExtra("params_five", "" + boxes.get(position).getDeviceId()));

            }
        });
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page with the current text and the coordinates already stored,
                // without a new location fix.
                page++;
                getPresenter().searchSmartBoxes();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts again from page 1 after a new location fix, and the search runs from the
                // listener once the fix arrives.
                page = 1;
                requestLocationPermission();
            }
        });
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for IME actions, so it is checked before its key code is read.
                // Enter key events are accepted as well.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    viewBinding.ivSearch.performClick();
                    return true;
                }
                return false;
            }
        });
        // The first search of the screen runs from the location callback that follows this
        // request.
        requestLocationPermission();
        viewBinding.ivSearch.setOnClickListener(this);
        viewBinding.tvCancel.setOnClickListener(this);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused.
        if (loadingDialog4 == null) {
            loadingDialog4 = new LoadingDialog(context);
        }
        loadingDialog4.show();
    }

    @Override
    public void hideLoading() {
        // Every answer, an error too, ends a pull to refresh or load more.
        viewBinding.refreshLayout.finishRefresh();
        viewBinding.refreshLayout.finishLoadMore();
        if (loadingDialog4 != null && loadingDialog4.isShowing()) {
            loadingDialog4.dismiss();
        }
    }

    @Override
    public int getPageIndex() {
        return page;
    }

    @Override
    public double getDistance() {
        return latitude;
    }

    @Override
    public String getBoxNo() {
        // Returns the raw field text, untrimmed.
        return viewBinding.etSearch.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // The field is made unfocusable in every case, which clears its focus and switches
                // the view back to the results.
                if (validateSearchInput()) {
                    getPresenter().searchSmartBoxes();
                }
                viewBinding.etSearch.setFocusable(false);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the client only if onStop was the one that stopped it.
        if (restartLocationOnStart && locationClient != null) {
            restartLocationOnStart = false;
            locationClient.start();
        }
    }

    /**
     * Stops location updates while the screen is hidden, to start again when it shows, and saves
     * the history for the next visit.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The restart flag is set only when the client was still running, so a client already
        // stopped after a fix is not restarted.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            restartLocationOnStart = true;
        }
        // The whole history is saved as JSON on every stop, which includes any entries removed
        // with the arrow.
        SpUtil.putString(context, "LeaseBoxSearchActivity", new Gson().toJson(history));
    }

    public class SearchLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a fix with an address updates the coordinates. Otherwise the previous values
            // are kept, 0.0 at first.
            if (location != null && location.hasAddr()) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationClient.stop();//定位后立即停止定位
            }
            // The search runs on every callback, whether or not the coordinates changed, and the
            // client is then stopped so each start yields one fix.
            getPresenter().searchSmartBoxes();
            locationClient.stop();
        }
    }
}
