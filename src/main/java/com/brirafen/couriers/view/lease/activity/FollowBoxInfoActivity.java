/*
 * Lets the user reserve boxes at a station by choosing counts for four box sizes and one of up to
 * three booking time slots, shows the running price, and submits a lease order. Every resume asks
 * LeaseDetailPresenter for details, which arrive in showFollowDetail and rebuild the rows and slot
 * views. Adapter +/- taps go through changeBoxCount, and slot taps go through selectTimeSlot,
 * which reprices every row. The submit tap calls submitOrder, which is fed by getRequestParams,
 * and the result is handled in showLeaseOrder. The shared state is boxCounts, always four rows in
 * the order oversize, large, medium, small once details have loaded, together with
 * selectedTimeIndex and followDetail.
 */
package com.brirafen.couriers.view.lease.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BoxCountAdapter;
import app.api.LeaseDetailView;
import app.presenter.LeaseDetailPresenter;
import app.courier.core.util.MoneyUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityFollowBoxInfoBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.BoxCountBean;
import com.brirafen.couriers.bean.BoxDetailBean;
import com.brirafen.couriers.bean.LeaseOrderInfo;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LeaseOrderDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowBoxInfoActivity extends BaseManyActivity<ActivityFollowBoxInfoBinding,LeaseDetailView,LeaseDetailPresenter> implements LeaseDetailView, View.OnClickListener {

    /**
     * Built over boxCounts, so row changes only need a notify call.
     */
    private BoxCountAdapter boxCountAdapter;
    private LoadingDialog loadingDialog2;
    private BoxDetailBean followDetail;

    // 箱格规格列表
    private List<BoxCountBean> boxCounts = new ArrayList<>();
    /**
     * Ids come from intent extras and stay null when an extra is absent. The presenter reads
     * deviceGroupSn through getLeaseNo, deviceGroupId through getRemark and stationId through
     * getStatus, and all four ids go into getRequestParams.
     */
    private String deviceId;
    private String deviceGroupId;
    private String stationId;
    private String deviceGroupSn;
    /**
     * Set only in showLeaseOrder, after the result has passed its checks.
     */
    private LeaseOrderInfo leaseOrderInfo;

    /**
     * 修改箱格数量
     *
     * @param change 1 减少 2 增加
     * @param position 要修改的下标
     */
    private void changeBoxCount(int change, int position) {
        // Decrement stops at 0 and increment stops at the row's restCount. In both cases, hitting
        // the limit returns without refreshing. For example, with restCount 3 and count 3, adding
        // does nothing. Any other change value re-stores the same count and refreshes.
        int curCount = boxCounts.get(position).getSelectCount();
        switch (change) {
            case 1:
                if (curCount > 0) {
                    curCount--;
                } else {
                    return;
                }
                break;
            case 2:
                if (curCount < boxCounts.get(position).getRestCount()) {
                    curCount++;
                } else {
                    return;
                }
                break;
        }
        boxCounts.get(position).setSelectCount(curCount);
        boxCountAdapter.notifyItemChanged(position);
        // The total is recomputed over all rows, not just the changed one.
        viewBinding.priceView.setText("￥" + MoneyUtils.format(calculateTotalPrice()));
    }

    /**
     * 获取箱子总数量
     * @return 总数量
     */
    private int getTotalBoxCount() {
        int count = 0;
        for (int i = 0; i < boxCounts.size(); i++) {
            // Number of boxes chosen across all sizes, which submission requires to be above 0.
            count = count + boxCounts.get(i).getSelectCount();
        }
        return count;
    }

    /**
     * 计算订单总价格
     * @return 订单总价格
     */
    private double calculateTotalPrice() {
        double price = 0;
        for (int i = 0; i < boxCounts.size(); i++) {
            // For example, 2 boxes at 5.0 plus 1 at 2.5 gives 12.5.
            price = price + boxCounts.get(i).getSelectCount() * boxCounts.get(i).getPrice();
        }
        return price;
    }

    /**
     * 更新箱格信息和预约时间信息
     */
    private void updateBoxCounts() {
        boxCounts.clear();
        // The selection is cleared before the null check, so an old slot choice cannot outlive a
        // reload.
        selectedTimeIndex = -1;
        if (followDetail == null) {
            return;
        }

        viewBinding.stationNameView.setText(followDetail.getStationName());
        viewBinding.stationAreaView.setText(followDetail.getStationArea());

        boxCounts.clear();
        if (followDetail.getData() != null && followDetail.getData().size() > 0) {
            // When slots exist, the first slot's fees become the starting prices; it is selected
            // below, on every load, so no other slot stays highlighted.
            boxCounts.add(new BoxCountBean(getString(R.string.large_box),
                    followDetail.getOversizeGrid(), followDetail.getData().get(0).getOversizeFee(), 0));
            boxCounts.add(new BoxCountBean(getString(R.string.big_box),
                    followDetail.getLargeGrid(), followDetail.getData().get(0).getLargeFee(), 0));
            boxCounts.add(new BoxCountBean(getString(R.string.middle_box),
                    followDetail.getMediumGrid(), followDetail.getData().get(0).getMediumFee(), 0));
            boxCounts.add(new BoxCountBean(getString(R.string.small_box),
                    followDetail.getSmallGrid(), followDetail.getData().get(0).getSmallFee(), 0));
        } else {
            // With no slots, every price is 0 and selectedTimeIndex stays -1, so submission
            // can still be refused for having no time selected.
            boxCounts.add(new BoxCountBean(getString(R.string.large_box),
                    followDetail.getOversizeGrid(), 0, 0));
            boxCounts.add(new BoxCountBean(getString(R.string.big_box),
                    followDetail.getLargeGrid(), 0, 0));
            boxCounts.add(new BoxCountBean(getString(R.string.middle_box),
                    followDetail.getMediumGrid(), 0, 0));
            boxCounts.add(new BoxCountBean(getString(R.string.small_box),
                    followDetail.getSmallGrid(), 0, 0));
        }
        // All three slot views are hidden first, so views left from an earlier load with more
        // slots do not stay visible.
        viewBinding.timeOneView.setVisibility(View.GONE);
        viewBinding.timeTwoView.setVisibility(View.GONE);
        viewBinding.timeThreeView.setVisibility(View.GONE);
        if (followDetail.getData() != null && followDetail.getData().size() > 0) {
            // At most three slots are shown and any beyond the third are ignored. Views for absent
            // slots stay hidden.
            switch (followDetail.getData().size()) {
                // One slot shows the first view, two show the first two, and three or more show
                // all three.
                case 1:
                    viewBinding.timeOneView.setVisibility(View.VISIBLE);
                    viewBinding.timeOneView.setText(followDetail
                            .getData().get(0).getBookTimeStr());
                    break;
                case 2:
                    viewBinding.timeOneView.setVisibility(View.VISIBLE);
                    viewBinding.timeOneView.setText(followDetail
                            .getData().get(0).getBookTimeStr());
                    viewBinding.timeTwoView.setVisibility(View.VISIBLE);
                    viewBinding.timeTwoView.setText(followDetail
                            .getData().get(1).getBookTimeStr());
                    break;
                default:
                    viewBinding.timeOneView.setVisibility(View.VISIBLE);
                    viewBinding.timeOneView.setText(followDetail
                            .getData().get(0).getBookTimeStr());
                    viewBinding.timeTwoView.setVisibility(View.VISIBLE);
                    viewBinding.timeTwoView.setText(followDetail
                            .getData().get(1).getBookTimeStr());
                    viewBinding.timeThreeView.setVisibility(View.VISIBLE);
                    viewBinding.timeThreeView.setText(followDetail
                            .getData().get(2).getBookTimeStr());
                    break;
            }
            // Safe to call here because boxCounts now has four rows and the data has at least one
            // slot. It also sets selectedTimeIndex to 0.
            selectTimeSlot(0);
        }
        boxCountAdapter.notifyDataSetChanged();
    }

    // 已选时间段，-1 表示未选中
    private int selectedTimeIndex = -1;

    /**
     * 选中某个时间段
     * @param index 时间段下标
     */
    private void selectTimeSlot(int index) {
        // All three views are reset to the unselected style first, then only the chosen one is
        // highlighted.
        viewBinding.timeOneView.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                R.color.primarytext));
        viewBinding.timeTwoView.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                R.color.primarytext));
        viewBinding.timeThreeView.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                R.color.primarytext));
        viewBinding.timeOneView.setBackgroundResource(R.drawable.bg_gray_radius_5dp);
        viewBinding.timeTwoView.setBackgroundResource(R.drawable.bg_gray_radius_5dp);
        viewBinding.timeThreeView.setBackgroundResource(R.drawable.bg_gray_radius_5dp);
        switch (index) {
            case 0:
                viewBinding.timeOneView.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                        R.color.white));
                viewBinding.timeOneView.setBackgroundResource(R.drawable.bg_blue_radius_5dp);
                break;
            case 1:
                viewBinding.timeTwoView.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                        R.color.white));
                viewBinding.timeTwoView.setBackgroundResource(R.drawable.bg_blue_radius_5dp);
                break;
            case 2:
                viewBinding.timeThreeView.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                        R.color.white));
                viewBinding.timeThreeView.setBackgroundResource(R.drawable.bg_blue_radius_5dp);
                break;
        }
        // Requires four rows in boxCounts and at least index+1 slots. updateBoxCounts shows only
        // the views for slots that exist.
        boxCounts.get(0).setPrice(followDetail.getData().get(index).getOversizeFee());
        boxCounts.get(1).setPrice(followDetail.getData().get(index).getLargeFee());
        boxCounts.get(2).setPrice(followDetail.getData().get(index).getMediumFee());
        boxCounts.get(3).setPrice(followDetail.getData().get(index).getSmallFee());
        // The chosen counts are kept, and only the prices change. For example, 2 large boxes move
        // from the old slot's large fee to the new one.
        selectedTimeIndex = index;
        boxCountAdapter.notifyDataSetChanged();
        viewBinding.priceView.setText("￥" + MoneyUtils.format(calculateTotalPrice()));
    }

    private ConfirmDialog warnDialog;

    /**
     * A warning is dropped, not queued, while another is showing. Type 2 opens MyLeaseActivity on
     * confirm, and other types only close the dialog.
     */
    private void showWarnDialog(final int type, String content) {
        if (warnDialog != null && warnDialog.isShowing()){
            return;
        }

        warnDialog = new ConfirmDialog(context);
        warnDialog.show();
        warnDialog.setMessage(content);
        warnDialog.setTitle(getString(R.string.warm_prompt));
        warnDialog.setConfirmText(getString(R.string.alert_ok));
        warnDialog.setCancelText(getString(R.string.alert_cancel));

        warnDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                warnDialog.dismiss();
                if (type == 2){
                    startActivity(new Intent(FollowBoxInfoActivity.this,MyLeaseActivity.class));
                }

            }

            @Override
            public void onCancel() {
                warnDialog.dismiss();
            }
        });

    }

    private void submitLease() {
        // Without an order or its data there is nothing to show, so the server message is toasted
        // if present, or a generic failure otherwise.
        if (leaseOrderInfo == null || leaseOrderInfo.getData() == null) {
            if (leaseOrderInfo != null) {
                ToastUtils.show(context, leaseOrderInfo.getExcuteMsg());
            } else {
                ToastUtils.show(context, getString(R.string.submit_order_fail));
            }
            return;
        }
        // Transaction types 2 and 3 open the order dialog with pay and cancel actions. Other types
        // just toast the server message.
        if (leaseOrderInfo.getTranType() == 2 || leaseOrderInfo.getTranType() == 3) {
            confirmDialog = new LeaseOrderDialog(context);
            confirmDialog.show();
            confirmDialog.showOrderInfo(leaseOrderInfo);
            confirmDialog.setOnActionListener(new LeaseOrderDialog.OnLeaseOrderActionListener() {
                @Override
                public void onPay() {
                    // Pay opens the order info screen with this order's id.
                    startActivity(new Intent(context, FollowOrderInfoActivity.class)
                    .putExtra("params_one",leaseOrderInfo.getOrderId()));
                }

                @Override
                public void onCancel() {
                    // Cancel closes the dialog before asking the presenter to cancel the order
                    // held in leaseOrderInfo.
                    confirmDialog.dismiss();
                    getPresenter().cancelOrder();
                }
            });
        } else {
            ToastUtils.show(context, leaseOrderInfo.getExcuteMsg());
        }
    }

    private LeaseOrderDialog confirmDialog;

    @Override
    public String getLeaseNo() {
        return deviceGroupSn;
    }

    @Override
    public void showLeaseOrder(LeaseOrderInfo leaseOrderInfo, String remark) {

        // No order at all shows the remark in a plain warning.
        if (leaseOrderInfo == null) {
            showWarnDialog(1,remark);
            return;
        }

        // A failed execution with transaction type 7 uses warning type 2, whose confirm leads to
        // MyLeaseActivity.
        if (!leaseOrderInfo.isExcuteResult()){
            if (leaseOrderInfo.getTranType() == 7){
                showWarnDialog(2,leaseOrderInfo.getExcuteMsg());
            } else {
                showWarnDialog(1,leaseOrderInfo.getExcuteMsg());
            }
            return;
        }

        // An empty data list is treated as a load failure.
        if (leaseOrderInfo.getData() == null || leaseOrderInfo.getData().size() == 0) {
            showWarnDialog(1,getString(R.string.load_data_fail));
            return;
        }

        this.leaseOrderInfo = leaseOrderInfo;

        // Sums the box numbers of entries whose status is false. For example, entries (false, 2)
        // and (true, 3) give 2, which goes to submitLease. If every status is true, the order info
        // screen opens directly.
        int notFreeCount = 0;
        for (int i = 0; i < leaseOrderInfo.getData().size(); i++) {
            if (!leaseOrderInfo.getData().get(i).isStatus()) {
                notFreeCount = notFreeCount + leaseOrderInfo.getData().get(i).getBoxNumber();
            }
        }
        if (notFreeCount > 0) {
            submitLease();
        } else {
            startActivity(new Intent(context, FollowOrderInfoActivity.class)
                    .putExtra("params_one",leaseOrderInfo.getOrderId()));
        }
    }

    @Override
    public String getRemark() {
        return deviceGroupId;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.box_appointment);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();


        if (getIntent().hasExtra("params_one")){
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
    protected void initContent() {
        // Adapter reduce and add taps map to change codes 1 and 2 in changeBoxCount.
        viewBinding.boxRecycler.setLayoutManager(new LinearLayoutManager(context));
        boxCountAdapter = new BoxCountAdapter(context, boxCounts);
        viewBinding.boxRecycler.setAdapter(boxCountAdapter);
        boxCountAdapter.setListener(new BoxCountAdapter.BoxCountListener() {
            @Override
            public void onReduce(int position) {
                changeBoxCount(1, position);
            }

            @Override
            public void onAdd(int position) {
                changeBoxCount(2, position);
            }
        });
        // All four views route to onClick, which picks the action by view id.
        viewBinding.timeOneView.setOnClickListener(this);
        viewBinding.timeTwoView.setOnClickListener(this);
        viewBinding.timeThreeView.setOnClickListener(this);
        viewBinding.submitButton.setOnClickListener(this);
    }

    @Override
    public void showProgress() {
        // Creates one loading dialog lazily and reuses it for later calls.
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(context);
        }
        loadingDialog2.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses only when the dialog is showing.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void showFollowDetail(BoxDetailBean followDetail) {
        // Stored before the rebuild, which clears boxCounts and creates fresh rows from this
        // detail.
        this.followDetail = followDetail;
        updateBoxCounts();

    }

    @Override
    public String getStatus() {
        return stationId;
    }

    @Override
    public LeaseOrderInfo getLeaseOrder() {
        return leaseOrderInfo;
    }

    @Override
    public LeaseDetailPresenter createPresenter() {
        return new LeaseDetailPresenter(context);
    }

    @Override
    protected ActivityFollowBoxInfoBinding createContentBinding() {
        return ActivityFollowBoxInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        // tv_time_one, tv_time_two and tv_time_three select slots 0 to 2, and tv_lease submits.
        switch (view.getId()) {
            case R.id.tv_time_one:
                selectTimeSlot(0);
                break;
            case R.id.tv_time_two:
                selectTimeSlot(1);
                break;
            case R.id.tv_time_three:
                selectTimeSlot(2);
                break;
            case R.id.tv_lease:
                // Submission needs at least one box and a selected slot. When both are missing,
                // the time message is shown first.
                if (getTotalBoxCount() > 0 && selectedTimeIndex != -1) {
                    getPresenter().submitOrder();
                } else if (selectedTimeIndex == -1) {
                    ToastUtils.show(context, getString(R.string.unselect_appointment_time));
                } else {
                    ToastUtils.show(context, getString(R.string.unselect_box));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 请求数据
        getPresenter().loadFollowDetail();
    }

    @Override
    public Map<String, String> getRequestParams() {
        // followDetail is dereferenced, so this needs the detail to have loaded.
        Map<String, String> data = RequestUtils.getBaseParams(context);
        data.put("StationName", followDetail.getStationName());
        data.put("StationArea", followDetail.getStationArea());
        // Row indexes 0 to 3 follow the fixed size order built in updateBoxCounts.
        if (boxCounts.size() > 0) {
            data.put("OversizeGrid", "" + boxCounts.get(0).getSelectCount());
            data.put("LargeGrid", "" + boxCounts.get(1).getSelectCount());
            data.put("MediumGrid", "" + boxCounts.get(2).getSelectCount());
            data.put("SmallGrid", "" + boxCounts.get(3).getSelectCount());
        }
        // Fees and time come from the selected slot. With no slot, all fees are "0.00" and Time is
        // "0".
        if (selectedTimeIndex != -1) {
            data.put("OversizeGridFee", MoneyUtils.format(followDetail
                    .getData().get(selectedTimeIndex).getOversizeFee()));
            data.put("LargeGridFee", MoneyUtils.format(followDetail
                    .getData().get(selectedTimeIndex).getLargeFee()));
            data.put("MediumGridFee", MoneyUtils.format(followDetail
                    .getData().get(selectedTimeIndex).getMediumFee()));
            data.put("SmallGridFee", MoneyUtils.format(followDetail
                    .getData().get(selectedTimeIndex).getSmallFee()));
            data.put("Time", "" + followDetail.getData().get(selectedTimeIndex).getBookTime());
        } else {
            data.put("OversizeGridFee", "0.00");
            data.put("LargeGridFee", "0.00");
            data.put("MediumGridFee", "0.00");
            data.put("SmallGridFee", "0.00");
            data.put("Time", "0");
        }
        // The amount uses the rows' current prices, which selectTimeSlot keeps equal to the
        // selected slot's fees.
        data.put("Amount", MoneyUtils.format(calculateTotalPrice()));
        data.put("DeviceGroupSN", deviceGroupSn);
        data.put("DeviceGroupId", deviceGroupId);
        data.put("StationId", stationId);
        data.put("DeviceId",deviceId);
        return data;
    }

    @Override
    public void showSubmitResult(ResponseBooleanBean result) {
        // Only the server message is shown, and the screen state is left unchanged.
        ToastUtils.show(context, result.getExcuteMsg());
    }
}
