/*
 * Shows one lease order's details and, while the order is in status 1, a minutes-and-seconds
 * countdown with a submit button. Each resume asks the presenter to load the order. Its callback,
 * showLeaseOrderInfo, stores the order and the server time, and bindOrder fills the views from
 * them. The order, its station id and the phone extra are exposed to the presenter through
 * getters. onReturnFinished and hideProgress show and dismiss a shared loading dialog, and
 * showReturnResult either opens the result screen or shows the failure message. remainSeconds is
 * shared by startCountdown, showCountdown and the handler ticks.
 */
package com.brirafen.couriers.view.lease.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.courier.core.util.ToastUtils;
import app.courier.core.util.DateUtil;
import app.courier.core.util.MoneyUtils;

import app.api.LeaseReturnView;
import app.presenter.LeaseOrderPresenter;

import com.brirafen.courier.binding.ActivityFollowOrderInfoBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.LeaseOrderBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.tower.courier.R;

public class FollowOrderInfoActivity extends BaseManyActivity<ActivityFollowOrderInfoBinding, LeaseReturnView, LeaseOrderPresenter> implements LeaseReturnView {

    /**
     * Null until the first load arrives. The submit click and getReturnCode both check for that
     * case.
     */
    private LeaseOrderBean order;
    /**
     * Taken from the "params_one" extra and handed back as the contact phone. It is null when the
     * extra is absent.
     */
    private String paramOne;

    /**
     * Seconds left before the order times out. It is set by startCountdown and lowered by one on
     * each handler tick.
     */
    private int remainSeconds = 0;
    private CountdownHandler countdownHandler;
    private LoadingDialog loadingDialog3;
    /**
     * The "now" that arrives with the order. It is used instead of the device clock to work out
     * how long ago the order was created.
     */
    private String serverTime;

    @Override
    protected String getTitleText() {
        return getString(R.string.appointment_detail);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        paramOne = getIntent().getStringExtra("params_one");
    }

    @Override
    public void showLeaseOrderInfo(LeaseOrderBean orderBean, String serverTime) {
        this.order = orderBean;
        this.serverTime = serverTime;
        bindOrder();
    }

    @Override
    protected void initContent() {
        // Stays disabled until showCountdown enables it, so only an order with time left can be
        // submitted.
        viewBinding.btnSubmit.setEnabled(false);
        countdownHandler = new CountdownHandler();
        viewBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is still null if no load has completed, so the user gets a toast
                // instead of a submit.
                if (order != null) {
                    getPresenter().submitAmount();
                } else {
                    ToastUtils.show(context, getString(R.string.load_data_fail));
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
    }

    @Override
    public String getReturnCode() {
        // Station id as text, or an empty string when no order has been loaded.
        return order == null ? "" : String.valueOf(order.getStationId());
    }

    @Override
    public LeaseOrderBean getLeaseOrder() {
        return order;
    }

    @Override
    public String getContactPhone() {
        return paramOne;
    }

    @Override
    public LeaseOrderPresenter createPresenter() {
        return new LeaseOrderPresenter(context);
    }

    @Override
    protected ActivityFollowOrderInfoBinding createContentBinding() {
        return ActivityFollowOrderInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the countdown restarts from a fresh server time after the
        // stop handler cleared it.
        getPresenter().loadOrderDetail();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending ticks are dropped so none runs against a stopped screen; the reload on resume
        // starts the countdown again.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onReturnFinished() {
        // The dialog is created on first use and then reused, which lets hideProgress dismiss the
        // same instance.
        if (loadingDialog3 == null) {
            loadingDialog3 = new LoadingDialog(context);
        }
        loadingDialog3.show();
    }

    @Override
    public void showReturnResult(ResponseBooleanBean responseBooleanBean) {
        // On success the result screen opens on top. This screen is not finished, so it is still
        // underneath it.
        if (responseBooleanBean.isExcuteResult()) {
            Intent intent = new Intent(this, LeaseBoxResultActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.show(context, responseBooleanBean.getExcuteMsg());
        }
    }

    private void bindOrder() {
        if (order == null) {
            return;
        }
        // Hidden first; only status 1 with time left shows it again, through showCountdown.
        viewBinding.btnSubmit.setVisibility(View.GONE);
        // Drops ticks left over from an earlier bind. Without this, each reload would add another
        // tick chain and the countdown would run faster.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        // Status 1 counts down; 2 means in appointment; 3 and 4 both mean cancelled; 5 means due.
        // Any other value leaves both panels as they were.
        switch (order.getOrderStatus()) {
            case 1:
                viewBinding.llCountdown.setVisibility(View.VISIBLE);
                viewBinding.llStatus.setVisibility(View.GONE);
                startCountdown();
                break;
            case 2:
                viewBinding.llCountdown.setVisibility(View.GONE);
                viewBinding.llStatus.setVisibility(View.VISIBLE);
                viewBinding.tvStatus.setText(R.string.in_the_appointment);
                viewBinding.tvStatusTips.setText(R.string.box_is_appointment_please_use_it);
                break;
            case 3:
            case 4:
                viewBinding.llCountdown.setVisibility(View.GONE);
                viewBinding.llStatus.setVisibility(View.VISIBLE);
                viewBinding.tvStatus.setText(R.string.already_cancel);
                viewBinding.tvStatusTips.setText(R.string.appointment_is_cancel_tips);
                break;
            case 5:
                viewBinding.llCountdown.setVisibility(View.GONE);
                viewBinding.llStatus.setVisibility(View.VISIBLE);
                viewBinding.tvStatus.setText(R.string.was_due);
                viewBinding.tvStatusTips.setText(R.string.appointment_was_due_tips);
                break;
        }
        viewBinding.tvStationName.setText(order.getStationName());
        viewBinding.tvAddress.setText(order.getDetailedAddress());
        // Each label is the box size name plus its formatted fee in full-width brackets, ending
        // with the yuan sign.
        viewBinding.tvOversizeBox.setText(getString(R.string.large_box) + " （" + MoneyUtils.format(order.getOversizeGridFee()) + "元）");
        viewBinding.tvLargeBox.setText(getString(R.string.big_box) + " （" + MoneyUtils.format(order.getLargeGridFee()) + "元）");
        viewBinding.tvMediumBox.setText(getString(R.string.middle_box) + " （" + MoneyUtils.format(order.getMediumGridFee()) + "元）");
        viewBinding.tvSmallBox.setText(getString(R.string.small_box) + " （" + MoneyUtils.format(order.getSmallGridFee()) + "元）");

        viewBinding.tvOversizeCount.setText("X" + order.getOversizeGridNumber());
        viewBinding.tvLargeCount.setText("X" + order.getLargeGridNumber());
        viewBinding.tvMediumCount.setText("X" + order.getMediumGridNumber());
        viewBinding.tvSmallCount.setText("X" + order.getSmallGridNumber());

        viewBinding.tvAmount.setText("￥" + MoneyUtils.format(order.getAmount()));
        viewBinding.tvCreateTime.setText(getString(R.string.order_create_time) + " " + order.getCreateTime());
        // The appointment time is followed directly by the hour unit string.
        viewBinding.tvLeasePeriod.setText(getString(R.string.lease_period) + " " + order.getAppointmentTime() + getString(R.string.hour));
        viewBinding.tvOrderNumber.setText(getString(R.string.order_number) + " " + order.getOrderId());
    }

    private void startCountdown() {
        // orderOverTime is in minutes, so it is multiplied by 60 before the elapsed seconds are
        // taken off. Example: for a limit of 15 and 100 seconds from DateUtil, 900 − 100 = 800
        // seconds remain.
        int orderLostTime = order.getOrderOverTime() * 60 - DateUtil.secondsBetween(serverTime, order.getCreateTime());
        this.remainSeconds = orderLostTime;

        // With zero or fewer seconds left, nothing is shown, the button stays hidden and no tick
        // is scheduled.
        if (remainSeconds > 0) {
            showCountdown();
            if (countdownHandler != null) {
                // Only the first tick is sent from here; each later tick is scheduled by the
                // handler.
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    // Remaining time is shown as two minute digits and two second digits.
    private void showCountdown() {
        // Re-enabled on every render, including the 00:00 one; message 0 then hides the button.
        viewBinding.btnSubmit.setVisibility(View.VISIBLE);
        viewBinding.btnSubmit.setEnabled(true);
        if (remainSeconds <= 0) {
            viewBinding.tvMinuteTens.setText("0");
            viewBinding.tvMinuteUnits.setText("0");
            viewBinding.tvSecondTens.setText("0");
            viewBinding.tvSecondUnits.setText("0");
        } else {
            // Example: 754 seconds gives minute 12 and second 754 − 720 = 34, shown as
            // "1","2","3","4".
            int minute = remainSeconds / 60;
            if (minute <= 0) {
                viewBinding.tvMinuteTens.setText("0");
                viewBinding.tvMinuteUnits.setText("0");
            } else if (minute < 10) {
                viewBinding.tvMinuteTens.setText("0");
                viewBinding.tvMinuteUnits.setText(String.valueOf(minute));
            } else {
                // For 10 to 99 minutes, the first character is the tens digit and the second is
                // the units digit.
                viewBinding.tvMinuteTens.setText(String.valueOf(minute).substring(0, 1));
                viewBinding.tvMinuteUnits.setText(String.valueOf(minute).substring(1, 2));
            }

            // remainSeconds is positive on this branch, so the second is always between 0 and 59.
            int second = remainSeconds - minute * 60;
            if (second <= 0) {
                viewBinding.tvSecondTens.setText("0");
                viewBinding.tvSecondUnits.setText("0");
            } else if (second < 10) {
                viewBinding.tvSecondTens.setText("0");
                viewBinding.tvSecondUnits.setText(String.valueOf(second));
            } else {
                viewBinding.tvSecondTens.setText(String.valueOf(second).substring(0, 1));
                viewBinding.tvSecondUnits.setText(String.valueOf(second).substring(1, 2));
            }
        }
    }

    // Message 1 is a one-second tick, message 0 ends the countdown.
    private class CountdownHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    viewBinding.btnSubmit.setVisibility(View.GONE);
                    break;
                case 1:
                    // The value is lowered before rendering, so the tick that goes from 1 to 0
                    // draws 00:00 and then sends message 0.
                    remainSeconds--;
                    showCountdown();
                    if (remainSeconds > 0) {
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Sent with no delay; handling it hides the submit button.
                        countdownHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }
}
