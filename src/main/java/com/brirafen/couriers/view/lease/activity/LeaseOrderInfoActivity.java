/*
 * Shows the details of one lease order and, for an order in status 1, a minutes-and-seconds
 * countdown with a button that submits the lease through the presenter. Each onResume asks the
 * presenter to load the order. The order and server time arrive through showLeaseOrder, which
 * redraws the screen and, for status 1, restarts the countdown. A private Handler ticks once per
 * second on the shared remainingSeconds field until it reaches zero, then hides the button.
 * refreshLease and finishRefresh show and dismiss a loading dialog that is created on first use.
 */
package com.brirafen.couriers.view.lease.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.courier.core.util.DateUtil;
import app.courier.core.util.MoneyUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.LeaseOrderInfoBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.mvp.contract.LeaseView;
import com.brirafen.courier.presenter.LeaseOrderPresenter;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.tower.courier.R;

public class LeaseOrderInfoActivity extends BaseManyActivity<LeaseOrderInfoBinding, LeaseView, LeaseOrderPresenter>
        implements LeaseView {
    /**
     * Null until showLeaseOrder stores an order; the button click, getStationId and
     * showOrderDetails check for null before using it.
     */
    private LeaseOrderBean leaseOrder;

    private LoadingDialog loadingDialog6;
    /**
     * Lease number read from the "params_one" intent extra in onViewsReady and handed back to the
     * presenter through getLeaseNo.
     */
    private String paramOne;

    private CountdownHandler countdownHandler;
    /**
     * Seconds left in the status-1 countdown; set by startCountdown and decremented by
     * CountdownHandler on each tick.
     */
    private int remainingSeconds = 0;
    /**
     * Server time string from the last showLeaseOrder call, used as one end of the elapsed-time
     * span in startCountdown.
     */
    private String serverTime;

    @Override
    protected String getTitleText() {
        return getString(R.string.lease_detail);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        paramOne = getIntent().getStringExtra("params_one");
    }

    @Override
    public void showLeaseOrder(LeaseOrderBean order, String serverTime) {
        leaseOrder = order;
        this.serverTime = serverTime;
        showOrderDetails();
    }


    @Override
    protected void initContent() {
        // The button starts disabled and only updateCountdownView enables it, so it cannot be
        // pressed before a countdown has been drawn.
        viewBinding.btnState.setEnabled(false);
        countdownHandler = new CountdownHandler();
        viewBinding.btnState.setOnClickListener(v -> {
            if (leaseOrder != null) getPresenter().submitLease();
            else ToastUtils.show(context, getString(R.string.load_data_fail));
        });
    }

    @Override
    public void finishRefresh() {
        if (loadingDialog6 != null && loadingDialog6.isShowing()) loadingDialog6.dismiss();
    }

    /**
     * 开始计时
     */
    private void startCountdown() {
        // Clearing pending messages first stops ticks from stacking when the order is reloaded on
        // every resume; without it two chains would each decrement remainingSeconds and the
        // countdown would run twice as fast.
        if (countdownHandler != null) countdownHandler.removeCallbacksAndMessages(null);
        // Remaining time is the allowed minutes times 60 minus the seconds DateUtil.secondsBetween
        // reports between server time and creation time; for example an overtime of 15 and 125
        // elapsed seconds gives 900 - 125 = 775.
        remainingSeconds = leaseOrder.getOrderOverTime() * 60 - DateUtil.secondsBetween(serverTime,
                leaseOrder.getCreateTime());

        // At zero or below nothing is drawn or scheduled, so the button stays hidden as
        // showOrderDetails left it.
        if (remainingSeconds > 0) {
            updateCountdownView();
            // 延迟一秒发送handle
            if (countdownHandler != null) {
                // Message 1 is the per-second tick.
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * 显示订单信息
     */
    private void showOrderDetails() {
        if (leaseOrder == null) return;
        // Hidden on every redraw; only a running countdown makes it visible again.
        viewBinding.btnState.setVisibility(View.GONE);
        // Status 1 shows the countdown layout, while 2, 3/4 and 5 show the lease-state layout with
        // their own state and tip text; any other value leaves both layouts as they were and only
        // the fields below are filled.
        switch (leaseOrder.getOrderStatus()) {
            case 1:
                viewBinding.layoutJiaoGdsj.setVisibility(View.VISIBLE);
                viewBinding.layoutLeaseType.setVisibility(View.GONE);
                startCountdown();
                break;
            case 4:
            case 3:
                viewBinding.layoutJiaoGdsj.setVisibility(View.GONE);
                viewBinding.layoutLeaseType.setVisibility(View.VISIBLE);
                viewBinding.tvLeaseState.setText(R.string.already_cancel);
                viewBinding.tvLeaseTips.setText(R.string.lease_is_cancel_tips);
                break;
            case 2:
                viewBinding.layoutJiaoGdsj.setVisibility(View.GONE);
                viewBinding.layoutLeaseType.setVisibility(View.VISIBLE);
                viewBinding.tvLeaseState.setText(R.string.in_the_lease);
                viewBinding.tvLeaseTips.setText(R.string.box_is_leased_please_use_it);
                break;
            case 5:
                viewBinding.layoutJiaoGdsj.setVisibility(View.GONE);
                viewBinding.layoutLeaseType.setVisibility(View.VISIBLE);
                viewBinding.tvLeaseState.setText(R.string.was_due);
                viewBinding.tvLeaseTips.setText(R.string.lease_was_due_tips);
                break;
        }
        viewBinding.tvStationNameInfo.setText(leaseOrder.getStationName());
        viewBinding.tvStationAddressInfo.setText(leaseOrder.getDetailedAddress());

        // Each box-size label is the size string followed by its fee from MoneyUtils.format and 元
        // inside full-width parentheses.
        viewBinding.tvXhBox.setText(getString(R.string.large_box) + " （" + MoneyUtils.format(
                leaseOrder.getOversizeGridFee()) + "元）");
        viewBinding.tvBxBox.setText(getString(R.string.big_box) + " （" + MoneyUtils.format(
                leaseOrder.getLargeGridFee()) + "元）");
        viewBinding.tvZxBox.setText(getString(R.string.middle_box) + " （" + MoneyUtils.format(
                leaseOrder.getMediumGridFee()) + "元）");
        viewBinding.tvXxBox.setText(getString(R.string.small_box) + " （" + MoneyUtils.format(
                leaseOrder.getSmallGridFee()) + "元）");

        // Counts are shown as X followed by the number, such as X2.
        viewBinding.tvXhCont.setText("X" + leaseOrder.getOversizeGridNumber());
        viewBinding.tvBxCont.setText("X" + leaseOrder.getLargeGridNumber());
        viewBinding.tvZxCont.setText("X" + leaseOrder.getMediumGridNumber());
        viewBinding.tvXxCont.setText("X" + leaseOrder.getSmallGridNumber());
        viewBinding.tvAllMoney.setText("￥" + MoneyUtils.format(leaseOrder.getAmount()));
        viewBinding.tvOrderTimeInfo.setText(getString(R.string.order_create_time) + " " + leaseOrder.getCreateTime());
        viewBinding.tvLeaseTimeInfo.setText(getString(R.string.lease_time) + " " + leaseOrder.getLeaseTime() + "--" +
                leaseOrder.getExprieTime());
        viewBinding.tvLeaseTimesInfo.setText(getString(R.string.lease_period) + " " + leaseOrder.getAppointmentTime() +
                "天");
        viewBinding.tvOrderIdInfo.setText(getString(R.string.order_number) + " " + leaseOrder.getOrderId());
    }

    /**
     * 按分、秒的十位和个位刷新倒计时
     */
    private void updateCountdownView() {
        // Each redraw shows and enables the button, so it stays usable while ticks run, until
        // message 0 hides it.
        viewBinding.btnState.setVisibility(View.VISIBLE);
        viewBinding.btnState.setEnabled(true);
        if (remainingSeconds <= 0) {
            viewBinding.tvHourHig.setText("0");
            viewBinding.tvHourLew.setText("0");
            viewBinding.tvSecondHig.setText("0");
            viewBinding.tvsecondLew.setText("0");
        } else {
            // Splits remainingSeconds into minutes and seconds, each drawn across a high and a low
            // digit view: 775 gives fen 12 (digits 1 and 2) and miao 55 (5 and 5), and 65 gives
            // 0,1 and 0,5.
            int fen = remainingSeconds / 60;
            if (fen <= 0) {
                viewBinding.tvHourHig.setText("0");
                viewBinding.tvHourLew.setText("0");
            } else if (fen < 10) {
                viewBinding.tvHourHig.setText("0");
                viewBinding.tvHourLew.setText(fen + "");
            } else {
                // For two-digit minutes the first and second characters of the number go to the
                // high and low views.
                viewBinding.tvHourHig.setText(String.valueOf(fen).substring(0, 1));
                viewBinding.tvHourLew.setText(String.valueOf(fen).substring(1, 2));
            }
            int miao = remainingSeconds - fen * 60;
            if (miao <= 0) {
                viewBinding.tvSecondHig.setText("0");
                viewBinding.tvsecondLew.setText("0");
            } else if (miao < 10) {
                viewBinding.tvSecondHig.setText("0");
                viewBinding.tvsecondLew.setText(miao + "");
            } else {
                viewBinding.tvSecondHig.setText(String.valueOf(miao).substring(0, 1));
                viewBinding.tvsecondLew.setText(String.valueOf(miao).substring(1, 2));
            }
        }
    }


    @Override
    public void showLeaseResult(ResponseBooleanBean bean) {
        // On success the result screen is opened; otherwise the returned message is toasted and
        // this screen stays as it is.
        if (bean.isExcuteResult()) {
            startActivity(new Intent(this, LeaseBoxResultActivity.class));
        } else {
            ToastUtils.show(context, bean.getExcuteMsg());
        }
    }


    @Override
    public String getStationId() {
        // Empty string when no order has loaded yet.
        return leaseOrder == null ? "" : String.valueOf(leaseOrder.getStationId());
    }

    @Override
    public LeaseOrderBean getLeaseOrder() {
        return leaseOrder;
    }

    @Override
    public String getLeaseNo() {
        return paramOne;
    }

    @Override
    public LeaseOrderPresenter createPresenter() {
        return new LeaseOrderPresenter(context);
    }

    @Override
    protected LeaseOrderInfoBinding createContentBinding() {
        return LeaseOrderInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, not only on creation, so the status and countdown are worked out
        // again from a fresh server time.
        getPresenter().loadOrderInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping pending ticks stops them from updating views after the screen is stopped. The
        // reload on resume starts the countdown again.
        if (countdownHandler != null) countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refreshLease() {
        // Created once on first use and reused; finishRefresh dismisses it only if it is showing.
        if (loadingDialog6 == null) loadingDialog6 = new LoadingDialog(context);
        loadingDialog6.show();
    }

    /**
     * Inner Handler bound to the Looper of the thread that creates it, which is the one running
     * initContent; it reads and writes the activity's remainingSeconds and views. Message 0 hides
     * the button.
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    viewBinding.btnState.setVisibility(View.GONE);
                    break;
                case 1:
                    // Decrementing before drawing means that from 1 the tick draws 00:00 and then
                    // sends message 0 at once instead of scheduling another tick.
                    remainingSeconds--;
                    updateCountdownView();
                    if (remainingSeconds > 0) countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    else countdownHandler.sendEmptyMessage(0);
                    break;
            }
        }
    }
}
