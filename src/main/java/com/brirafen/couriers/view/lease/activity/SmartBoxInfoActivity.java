/*
 * Lets a courier lease cells of one smart-box device group by choosing how many cells of each of
 * four sizes to take and a priced lease plan. Each resume asks the presenter to load the box
 * detail. showBoxDetail then rebuilds the size rows and the plan list, and selectTimeOption
 * reprices the rows from the chosen plan. Counts change through the adapter's buttons or by
 * picking exact cells on LeaseBoxInfoActivity, whose result is turned back into per-size counts.
 * The lease button asks the presenter to submit; getRequestParams and getCode build the request
 * data from the current state, and showLeaseOrder turns the reply into a tip, a payment prompt or
 * a jump to the order screen.
 */
package com.brirafen.couriers.view.lease.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BoxCountAdapter;
import app.api.LeaseOrderView;
import app.presenter.LeaseOrderPresenter2;
import app.courier.core.util.JsonUtils;
import app.courier.core.util.MoneyUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivitySmartBoxInfoBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.bean.BoxCountBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.BoxInfoBean;
import com.brirafen.couriers.bean.BoxTimeBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.couriers.bean.UploadLeaseBoxInfoBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LeaseOrderDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.tower.courier.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Once built, boxCounts holds exactly four rows in a fixed order: index 0 oversize, 1 large, 2
 * medium, 3 small. Before the first load it holds none. Several methods index these rows directly
 * after checking only that the list is not empty.
 */
public class SmartBoxInfoActivity extends BaseManyActivity<ActivitySmartBoxInfoBinding, LeaseOrderView, LeaseOrderPresenter2> implements LeaseOrderView,
        View.OnClickListener {
    /**
     * 柜子尺寸列表
     */
    private List<BoxCountBean> boxCounts = new ArrayList<>();
    /**
     * 时间列表
     */
    private List<BoxTimeBean> timeList = new ArrayList<>();
    /**
     * 具体格子列表
     */
    private List<BoxInfoBean> boxInfoList = new ArrayList<>();

    /**
     * Identifiers read from the launching intent in onViewsReady and sent with the lease requests;
     * each stays null when its extra is missing.
     */
    private String deviceGroupId;
    private String stationId;
    private String deviceGroupSn;
    private String deviceId;
    private BoxCountAdapter boxAdapter;
    /**
     * Last detail delivered by the presenter, null until the first load; getRequestParams and
     * getCode dereference it, so they need a loaded detail.
     */
    private BoxDetailBean boxDetail;
    /**
     * Kept from a successful showLeaseOrder reply that has order lines; handleOrderSubmit and
     * getCurrentLeaseOrder read it.
     */
    private LeaseOrderInfo leaseOrderInfo;
    /**
     * Created anew for each payment prompt; onStop dismisses it.
     */
    private LeaseOrderDialog orderDialog;
    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * 时间选择器
     */
    com.bigkoo.pickerview.view.OptionsPickerView<String> timePicker;
    /**
     * 提示
     */
    ConfirmDialog tipDialog;
    /**
     * 选中的套餐时间位置
     */
    private int selectedTimeIndex = 0;

    /**
     * Builds the count-based request map on top of the base params, with LeaseMode 1. Counts
     * follow the fixed row order. Fees and Time come from the selected plan, formatted with
     * MoneyUtils, or fall back to "0.00" and "0" when the detail offered no plans. Amount is the
     * same total shown on screen: two small cells at 3.5 give 7.0 before formatting.
     */
    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("StationName", boxDetail.getStationName());
        params.put("StationArea", boxDetail.getStationArea());
        if (boxCounts.size() > 0) {
            params.put("OversizeGrid", boxCounts.get(0).getSelectCount() + "");
            params.put("LargeGrid", boxCounts.get(1).getSelectCount() + "");
            params.put("MediumGrid", boxCounts.get(2).getSelectCount() + "");
            params.put("SmallGrid", boxCounts.get(3).getSelectCount() + "");
        }
        if (timeList.size() > 0) {
            params.put("OversizeGridFee", MoneyUtils.format(timeList.get(selectedTimeIndex).getOversizeFee()));
            params.put("LargeGridFee", MoneyUtils.format(timeList.get(selectedTimeIndex).getLargeFee()));
            params.put("MediumGridFee", MoneyUtils.format(timeList.get(selectedTimeIndex).getMediumFee()));
            params.put("SmallGridFee", MoneyUtils.format(timeList.get(selectedTimeIndex).getSmallFee()));
            params.put("Time", timeList.get(selectedTimeIndex).getTime() + "");
        } else {
            params.put("OversizeGridFee", "0.00");
            params.put("LargeGridFee", "0.00");
            params.put("MediumGridFee", "0.00");
            params.put("SmallGridFee", "0.00");
            params.put("Time", "0");
        }
        params.put("Amount", MoneyUtils.format(getTotalPrice()));
        params.put("DeviceGroupSN", deviceGroupSn);
        params.put("LeaseMode", 1 + "");
        params.put("DeviceGroupId", deviceGroupId);
        params.put("StationId", stationId);
        params.put("DeviceId", deviceId);

        return params;
    }

    /**
     * Builds the cell-order body with LeaseMode 2. The bean gets the station, count, fee and plan
     * values plus the chosen cells as Data. A signature over a parallel string map is attached
     * before the bean is serialized with JsonUtils.
     */
    @Override
    public String getCode() {

        Map<String, String> params = RequestUtils.getBaseParams(context);

        UploadLeaseBoxInfoBean uploadOrderInfoBean = new UploadLeaseBoxInfoBean(params);
        uploadOrderInfoBean.setStationName(boxDetail.getStationName());
        uploadOrderInfoBean.setStationArea(boxDetail.getStationArea());
        if (boxCounts.size() > 0) {
            uploadOrderInfoBean.setOversizeGrid(boxCounts.get(0).getSelectCount());
            uploadOrderInfoBean.setLargeGrid(boxCounts.get(1).getSelectCount());
            uploadOrderInfoBean.setMediumGrid(boxCounts.get(2).getSelectCount());
            uploadOrderInfoBean.setSmallGrid(boxCounts.get(3).getSelectCount());
        }
        if (timeList.size() > 0) {
            uploadOrderInfoBean.setOversizeGridFee(timeList.get(selectedTimeIndex).getOversizeFee());
            uploadOrderInfoBean.setLargeGridFee(timeList.get(selectedTimeIndex).getLargeFee());
            uploadOrderInfoBean.setMediumGridFee(timeList.get(selectedTimeIndex).getMediumFee());
            uploadOrderInfoBean.setSmallGridFee(timeList.get(selectedTimeIndex).getSmallFee());
            uploadOrderInfoBean.setTime(timeList.get(selectedTimeIndex).getTime());
        }
        uploadOrderInfoBean.setAmount(MoneyUtils.format(getTotalPrice()));
        uploadOrderInfoBean.setDeviceGroupSN(deviceGroupSn);
        uploadOrderInfoBean.setLeaseMode(2);
        uploadOrderInfoBean.setData(boxInfoList);
        uploadOrderInfoBean.setDeviceGroupId(deviceGroupId);
        uploadOrderInfoBean.setStationId(stationId);

        // ============签名================
        Map<String, String> signParams = new HashMap<>();
        // The sign map starts from the same base params the bean was built from, so those keys are
        // signed as well.
        signParams.putAll(params);
        signParams.put("StationName", boxDetail.getStationName());
        signParams.put("StationArea", boxDetail.getStationArea());
        if (boxCounts.size() > 0) {
            signParams.put("OversizeGrid", boxCounts.get(0).getSelectCount() + "");
            signParams.put("LargeGrid", boxCounts.get(1).getSelectCount() + "");
            signParams.put("MediumGrid", boxCounts.get(2).getSelectCount() + "");
            signParams.put("SmallGrid", boxCounts.get(3).getSelectCount() + "");
        }
        if (timeList.size() > 0) {
            // Fees enter the sign map as plain double text, so 5.0 becomes "5.0". Amount goes
            // through MoneyUtils.format, as the bean's amount does.
            signParams.put("OversizeGridFee", timeList.get(selectedTimeIndex).getOversizeFee() + "");
            signParams.put("LargeGridFee", timeList.get(selectedTimeIndex).getLargeFee() + "");
            signParams.put("MediumGridFee", timeList.get(selectedTimeIndex).getMediumFee() + "");
            signParams.put("SmallGridFee", timeList.get(selectedTimeIndex).getSmallFee() + "");
            signParams.put("Time", timeList.get(selectedTimeIndex).getTime() + "");
        }
        signParams.put("Amount", MoneyUtils.format(getTotalPrice()));
        signParams.put("DeviceGroupSN", deviceGroupSn);
        signParams.put("LeaseMode", 2 + "");
        signParams.put("DeviceGroupId", deviceGroupId);
        signParams.put("StationId", stationId);
        // Data is signed as the text from toBoxInfoJson, which writes only its listed cell fields.
        signParams.put("Data", toBoxInfoJson());
        // ============签名================
        String signature = RequestSigner.sign(signParams, RequestUtils.getToken());
        uploadOrderInfoBean.setSignature(signature);
        return JsonUtils.toJson(uploadOrderInfoBean);
    }

    /**
     * Shows the server's message for an action as a toast, whatever the result.
     */
    @Override
    public void onActionResult(ResponseBooleanBean responseBooleanBean) {
        ToastUtils.show(context, responseBooleanBean.getExcuteMsg());
    }

    /**
     * These getters hand out the intent-supplied identifiers as they stand; each may be null if
     * the launching intent lacked that extra.
     */
    @Override
    public String getPhone() {
        return deviceGroupId;
    }

    @Override
    public String getBoxId() {
        return deviceGroupSn;
    }

    @Override
    public String getRemark() {
        return stationId;
    }

    /**
     * Returns the order stored by showLeaseOrder, or null before any successful reply that had
     * order lines.
     */
    @Override
    public LeaseOrderInfo getCurrentLeaseOrder() {
        return leaseOrderInfo;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.box_lease);
    }

    /**
     * Extras params_one, params_two, params_three and params_five fill the identifier fields.
     * params_four is read only from the result sent back by LeaseBoxInfoActivity.
     */
    @Override
    protected void onViewsReady() {
        super.onViewsReady();

        if (getIntent().hasExtra("params_one")) {
            deviceGroupId = getIntent().getStringExtra("params_one");
        }
        if (getIntent().hasExtra("params_two")) {
            stationId = getIntent().getStringExtra("params_two");
        }
        if (getIntent().hasExtra("params_three")) {
            deviceGroupSn = getIntent().getStringExtra("params_three");
        }
        if (getIntent().hasExtra("params_five")) {
            deviceId = getIntent().getStringExtra("params_five");
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // All three views share onClick, which switches on the view id.
        viewBinding.btnSelectBox.setOnClickListener(this);
        viewBinding.llTime.setOnClickListener(this);
        viewBinding.tvLease.setOnClickListener(this);
    }

    @Override
    protected void initContent() {

        setRightText(false, getString(R.string.lease_use_explain));
        // 初始化adapter
        viewBinding.boxRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        boxAdapter = new BoxCountAdapter(context, boxCounts);
        viewBinding.boxRecyclerView.setAdapter(boxAdapter);
        boxAdapter.setListener(new BoxCountAdapter.BoxCountListener() {
            @Override
            public void onReduce(int position) {
                // Minus maps to type 1 and plus to type 2 in changeSelectCount.
                changeSelectCount(1, position);
            }

            @Override
            public void onAdd(int position) {
                changeSelectCount(2, position);
            }
        });
    }

    @Override
    protected ActivitySmartBoxInfoBinding createContentBinding() {
        return ActivitySmartBoxInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * 修改格子
     *
     * @param type     1 减少；2 增加
     * @param position 格子类型
     */
    private void changeSelectCount(int type, int position) {
        // Steps one row's selected count by one and keeps it between 0 and the row's rest count. A
        // minus at 0 or a plus at the rest count returns before anything changes, and any other
        // type leaves the count as is. Example: with rest count 3, a plus at 3 returns at once,
        // while a plus at 2 stores 3 and refreshes the total label.
        int selectCount = boxCounts.get(position).getSelectCount();
        switch (type) {
            case 1:
                if (selectCount <= 0) {
                    return;
                }
                selectCount--;
                break;

            case 2:
                if (selectCount >= boxCounts.get(position).getRestCount()) {
                    return;
                }
                selectCount++;
                break;
        }

        // A changed count no longer matches the chosen cells, so the order goes back to counts only.
        if (selectCount != boxCounts.get(position).getSelectCount()) {
            boxInfoList.clear();
        }
        // Only this row is re-bound, since the other rows are untouched.
        boxCounts.get(position).setSelectCount(selectCount);
        boxAdapter.notifyItemChanged(position);

        // 修改总金额
        viewBinding.totalPriceView.setText("￥" + MoneyUtils.format(getTotalPrice()));
    }

    /**
     * 获取每个格子选中的格子总数
     */
    private int getTotalSelectCount() {
        // Adds up the selected counts of all rows. It is 0 when no detail is loaded, which the
        // lease button treats as nothing chosen.
        int totalCount = 0;
        for (int i = 0; i < boxCounts.size(); i++) {
            totalCount = totalCount + boxCounts.get(i).getSelectCount();
        }
        return totalCount;
    }

    /**
     * 获取总价格
     */
    private double getTotalPrice() {
        // Sums count times unit price per row: one oversize cell at 10 plus two small cells at 3.5
        // gives 17.0. Prices are 0 when the detail offered no plans.
        double totalPrice = 0;
        for (int i = 0; i < boxCounts.size(); i++) {
            totalPrice += boxCounts.get(i).getSelectCount() * boxCounts.get(i).getPrice();
        }
        return totalPrice;
    }

    /**
     * 页面恢复可见
     */
    @Override
    protected void onResume() {
        // Runs each time the screen comes back, including after LeaseBoxInfoActivity. Android
        // delivers onActivityResult before onResume, so the returned cells are already in
        // boxInfoList when the reloaded detail arrives, and they are applied again.
        super.onResume();
        // 请求箱子详细信息
        getPresenter().loadBoxDetail();
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                showTimePicker();
                break;

            case R.id.tv_lease:
                // Submitting needs at least one selected cell. A non-empty boxInfoList means exact
                // cells were picked and no later count change has cleared them.
                if (getTotalSelectCount() > 0) {
                    if (boxInfoList.size() > 0) {
                        // 已选择具体格子
                        getPresenter().submitCellOrder();
                    } else {
                        // 仅按数量下单
                        getPresenter().submitCountOrder();
                    }
                } else {
                    ToastUtils.show(context, getString(R.string.unselect_box));

                }
                break;
            case R.id.btn_select_box:
                // Cell picking waits for the first detail load. deviceGroupId and deviceId go
                // along as params_one and params_two, and request code 1001 routes the reply to
                // onActivityResult.
                if (boxDetail == null) {
                    return;
                }
                //选择格子
                Intent intent = new Intent(context, LeaseBoxInfoActivity.class);
                intent.putExtra("params_one", deviceGroupId);
                intent.putExtra("params_two", deviceId);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * 选择箱子返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any reply that carries data replaces the chosen cells. An
        // empty or missing params_four list empties boxInfoList and makes
        // refreshBoxCountsFromBoxes return early. The size counts then keep their old values, and
        // the next lease goes out as a count order.
        super.onActivityResult(requestCode, resultCode, data);
        // A back press returns no data and keeps the old selection.
        if (requestCode == 1001 && data != null) {
            String boxInfoJson = data.getStringExtra("params_four");
            boxInfoList.clear();
            if (StringUtils.isNotEmpty(boxInfoJson)) {
                boxInfoList.addAll(JsonUtils.parseList(boxInfoJson, BoxInfoBean.class));
            }
            refreshBoxCountsFromBoxes();
        }
    }

    /**
     * 停止
     */
    @Override
    protected void onStop() {
        // Closes every dialog this screen may show so none stays open while it is stopped; the
        // detail reloads on the next resume anyway.
        super.onStop();
        hideLoading();
        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void showBoxDetail(BoxDetailBean boxDetail) {
        // Presenter callback after a detail load. With a null detail, fillBoxCounts leaves no
        // rows, so the refresh below finds nothing to update.
        this.boxDetail = boxDetail;

        fillBoxCounts();
        // The detail reloads on every resume; the counts of cells chosen on the cell screen stay.
        refreshBoxCountsFromBoxes();
    }

    /**
     * 页面加载各柜子数量选项
     */
    private void fillBoxCounts() {
        // Rebuilds the size rows from the detail, always as oversize, large, medium, small, with
        // new row objects replacing the old ones. Without plans the prices are 0 and no plan is
        // selected. With plans, the rows start at the first plan's fees and selectTimeOption(0)
        // resets the chosen plan, so each reload drops an earlier plan choice.
        boxCounts.clear();
        timeList.clear();
        if (boxDetail == null) {
            return;
        }
        viewBinding.stationNameView.setText(boxDetail.getStationName());
        viewBinding.stationAreaView.setText(boxDetail.getStationArea());
        if (boxDetail.getData() == null || boxDetail.getData().size() <= 0) {
            boxCounts.add(new BoxCountBean(getString(R.string.large_box), boxDetail.getOversizeGrid(), 0, 0));
            boxCounts.add(new BoxCountBean(getString(R.string.big_box), boxDetail.getLargeGrid(), 0, 0));
            boxCounts.add(new BoxCountBean(getString(R.string.middle_box), boxDetail.getMediumGrid(), 0, 0));
            boxCounts.add(new BoxCountBean(getString(R.string.small_box), boxDetail.getSmallGrid(), 0, 0));
        } else {
            timeList.addAll(boxDetail.getData());
            // 添加各尺寸格子
            boxCounts.add(new BoxCountBean(getString(R.string.large_box), boxDetail.getOversizeGrid(),
                    timeList.get(0).getOversizeFee(), 0));
            boxCounts.add(new BoxCountBean(getString(R.string.big_box), boxDetail.getLargeGrid(),
                    timeList.get(0).getLargeFee(), 0));
            boxCounts.add(new BoxCountBean(getString(R.string.middle_box), boxDetail.getMediumGrid(),
                    timeList.get(0).getMediumFee(), 0));
            boxCounts.add(new BoxCountBean(getString(R.string.small_box), boxDetail.getSmallGrid(),
                    timeList.get(0).getSmallFee(), 0));

            // 选择默认第一个
            selectTimeOption(0);
        }
        boxAdapter.notifyDataSetChanged();
    }

    /**
     * 显示时间期限
     *
     * @param index 第几个选项
     */
    private void showTimeRange(int index) {
        // Shows the plan length in days and its start--end range for the plan at index. It returns
        // quietly for a missing detail, an empty or too short plan list, or a null entry. Each
        // time value is cut at its first space, so "A B" shows as "A". If either time is empty,
        // the range label keeps its previous text.
        if (boxDetail == null || boxDetail.getData() == null
                || boxDetail.getData().size() == 0 || boxDetail.getData().size() <= index) {
            return;
        }
        if (boxDetail.getData().get(index) == null) {
            return;
        }

        viewBinding.timeView.setText(boxDetail.getData().get(index).getTime() + "天");
        if (StringUtils.isNotEmpty(boxDetail.getData().get(index).getStartTime())) {

            String[] startTimes = boxDetail.getData().get(index).getStartTime().split(" ");

            if (StringUtils.isNotEmpty(boxDetail.getData().get(index).getEndTime())) {
                String[] endTimes = boxDetail.getData().get(index).getEndTime().split(" ");
                if (startTimes.length > 0 && endTimes.length > 0) {
                    viewBinding.timeRangeView.setText(startTimes[0] + "--" + endTimes[0]);
                }
            }
        }
    }

    /**
     * 选中第几个选项
     *
     * @param index 选项下标
     */
    private void selectTimeOption(int index) {
        // Marks exactly one plan as selected, reprices the four rows with that plan's fees, then
        // refreshes the range, the list and the total. Selected counts are kept, so switching
        // plans changes only prices: two small cells go from 2 × 3 = 6 to 2 × 4 = 8 if the new
        // small fee is 4. index must be valid for timeList, and boxCounts must already hold its
        // four rows.
        this.selectedTimeIndex = index;
        timeList.get(index).setSelect(true);
        for (int i = 0; i < timeList.size(); i++) {
            if (i == index) {
                timeList.get(i).setSelect(true);
            } else {
                timeList.get(i).setSelect(false);
            }
        }

        // 修改选中各个格子的价格
        boxCounts.get(0).setPrice(timeList.get(index).getOversizeFee());
        boxCounts.get(1).setPrice(timeList.get(index).getLargeFee());
        boxCounts.get(2).setPrice(timeList.get(index).getMediumFee());
        boxCounts.get(3).setPrice(timeList.get(index).getSmallFee());

        // 显示套餐期限
        showTimeRange(index);

        // 更新适配器
        boxAdapter.notifyDataSetChanged();

        // 修改总金额
        viewBinding.totalPriceView.setText("￥" + MoneyUtils.format(getTotalPrice()));

    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // Does nothing when there are no plans. Options are built in timeList order, so the
        // picker's first-column position options1 is used directly as the plan index. A new picker
        // is built on each call, and tapping outside it cancels it.
        if (timeList.size() == 0) {
            return;
        }
        List<String> options = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            options.add(timeList.get(i).getTime() + "天      " + timeList.get(i).getStartTime() + "--" +
                    timeList.get(i).getEndTime());
        }
        com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectTimeOption(options1);
            }
        });
        builder.setTitleText(getString(R.string.lease_period));
        builder.setOutSideCancelable(true);
        timePicker = builder.build();
        timePicker.setPicker(options);
        timePicker.show();
    }

    @Override
    public void showLeaseOrder(LeaseOrderInfo orderInfo, String msg) {
        // A null reply shows msg. A successful reply with order lines is stored, then the box
        // numbers of lines whose status is false are added up. Lines (false, 2) and (true, 1) give
        // 2, which opens the payment prompt, while 0 goes straight to the order detail. A failure
        // with tran type 7 uses tip type 2, whose confirm opens MyLeaseActivity; other failures
        // use type 1.
        if (orderInfo == null) {
            showTipDialog(1, msg);
            return;
        }
        if (orderInfo.isExcuteResult()) {
            if (orderInfo.getData() != null && orderInfo.getData().size() != 0) {
                this.leaseOrderInfo = orderInfo;

                int unPayBoxCount = 0;
                for (int i = 0; i < orderInfo.getData().size(); i++) {
                    if (!orderInfo.getData().get(i).isStatus()) {
                        unPayBoxCount += orderInfo.getData().get(i).getBoxNumber();
                    }
                }
                // 存在状态未完成的格子时，弹窗处理订单
                if (unPayBoxCount > 0) {
                    handleOrderSubmit();
                }
                // 否则直接跳转订单详情
                else {
                    startActivity(new Intent(context, LeaseOrderInfoActivity.class)
                            .putExtra("params_one", orderInfo.getOrderId()));
                }
            } else {
                showTipDialog(1, getString(R.string.server_data_is_null));
            }
        } else {
            if (orderInfo.getTranType() == 7) {
                showTipDialog(2, orderInfo.getExcuteMsg());
            } else {
                showTipDialog(1, orderInfo.getExcuteMsg());
            }
        }
    }

    /**
     * 处理订单
     */
    private void handleOrderSubmit() {
        // Only tran types 2 and 3 open the order dialog; anything else, or a missing order or
        // missing order data, ends with a toast. Pay opens the order detail without closing the
        // dialog, which onStop then dismisses. Cancel closes the dialog and asks the presenter to
        // cancel, and getCurrentLeaseOrder still returns the stored order.
        if (leaseOrderInfo == null || leaseOrderInfo.getData() == null) {
            if (leaseOrderInfo != null) {
                ToastUtils.show(context, leaseOrderInfo.getExcuteMsg());
            } else {
                ToastUtils.show(context, getString(R.string.submit_order_fail));
            }
            return;
        }

        if (leaseOrderInfo.getTranType() != 2 && leaseOrderInfo.getTranType() != 3) {
            ToastUtils.show(context, leaseOrderInfo.getExcuteMsg());
            return;
        }

        orderDialog = new LeaseOrderDialog(context);
        orderDialog.show();
        orderDialog.showOrderInfo(leaseOrderInfo);
        orderDialog.setOnActionListener(new LeaseOrderDialog.OnLeaseOrderActionListener() {
            @Override
            public void onPay() {
                startActivity(new Intent(context, LeaseOrderInfoActivity.class)
                        .putExtra("params_one", leaseOrderInfo.getOrderId()));
            }

            @Override
            public void onCancel() {
                orderDialog.dismiss();
                getPresenter().cancelLeaseOrder();
            }
        });
    }

    @Override
    public void showLoading() {
        // The loading dialog is created on first use and shown again on later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 把所有选中格子转成JSON字符串
     */
    private String toBoxInfoJson() {

        // Serializes boxInfoList with an adapter that writes ten fixed keys per cell in a set
        // order, so the signed Data text depends only on those fields. An empty list gives "[]".
        TypeAdapter<BoxInfoBean> serializer = new TypeAdapter<BoxInfoBean>() {
            @Override
            public void write(JsonWriter jsonWriter, BoxInfoBean boxInfoBean) throws IOException {
                jsonWriter.beginObject();
                jsonWriter.name("SmartBoxId").value(boxInfoBean.getSmartBoxId());
                jsonWriter.name("CellSN").value(boxInfoBean.getCellSN());
                jsonWriter.name("CellSize").value(boxInfoBean.getCellSize());
                jsonWriter.name("CellType").value(boxInfoBean.getCellType());
                jsonWriter.name("SubsidiaryCode").value(boxInfoBean.getSubsidiaryCode());
                jsonWriter.name("SubsidiaryBoxCode").value(boxInfoBean.getSubsidiaryBoxCode());
                jsonWriter.name("DeskAB").value(boxInfoBean.getDeskAB());
                jsonWriter.name("CellPosition").value(boxInfoBean.getCellPosition());
                jsonWriter.name("CellStatus").value(boxInfoBean.getCellStatus());
                jsonWriter.name("SingleFee").value(boxInfoBean.getSingleFee());
                jsonWriter.endObject();
            }

            @Override
            public BoxInfoBean read(JsonReader jsonReader) throws IOException {
                return null;
            }

        };

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BoxInfoBean.class, serializer)
                .create();
        return gson.toJson(boxInfoList);
    }

    @Override
    public LeaseOrderPresenter2 createPresenter() {
        return new LeaseOrderPresenter2(context);
    }

    /**
     * 提示
     *
     * @param tipType 2 时确认后跳转我的租赁
     * @param msg     提示内容
     */
    private void showTipDialog(final int tipType, String msg) {
        // Only one tip shows at a time: while one is open, a new message is dropped rather than
        // queued. Both buttons close the dialog, and a type 2 confirm also opens MyLeaseActivity.
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        tipDialog = new ConfirmDialog(context);
        tipDialog.show();
        tipDialog.setContent(msg);
        tipDialog.setTitle(getString(R.string.warm_prompt));
        tipDialog.setConfirmText(getString(R.string.alert_ok));
        tipDialog.setCancelText(getString(R.string.alert_cancel));
        tipDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();

                if (tipType == 2) {
                    startActivity(new Intent(SmartBoxInfoActivity.this, MyLeaseActivity.class));

                }
            }

            @Override
            public void onCancel() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * 根据选中的具体格子刷新各尺寸的选中数量
     */
    private void refreshBoxCountsFromBoxes() {
        // Turns the picked cells back into per-size counts. Cell types 1 to 4 map to small,
        // medium, large and oversize, the reverse of the row order, and other types are not
        // counted. For example, types [1, 1, 4] set row 0 to 1 and row 3 to 2. An empty list
        // leaves the counts untouched. With no rows loaded the counts are skipped, and they are
        // applied when showBoxDetail calls this again.
        if (boxInfoList == null || boxInfoList.size() == 0) {
            return;
        }

        int oversizeCount = 0;
        int largeCount = 0;
        int middleCount = 0;
        int smallCount = 0;
        for (int i = 0; i < boxInfoList.size(); i++) {
            // Each chosen cell's status is set to 0 before counting, and that is the CellStatus
            // toBoxInfoJson later writes.
            boxInfoList.get(i).setCellStatus(0);
            switch (boxInfoList.get(i).getCellType()) {
                case 1:
                    smallCount++;
                    break;

                case 2:
                    middleCount++;
                    break;

                case 3:
                    largeCount++;
                    break;

                case 4:
                    oversizeCount++;
                    break;
            }
        }
        if (boxCounts.size() > 0) {
            boxCounts.get(0).setSelectCount(oversizeCount);
            boxCounts.get(1).setSelectCount(largeCount);
            boxCounts.get(2).setSelectCount(middleCount);
            boxCounts.get(3).setSelectCount(smallCount);

            // 刷新数据
            boxAdapter.notifyDataSetChanged();
            viewBinding.totalPriceView.setText("￥" + MoneyUtils.format(getTotalPrice()));
        }
    }
}
