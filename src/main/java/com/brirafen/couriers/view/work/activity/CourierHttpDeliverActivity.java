/*
 * Runs the courier's package-delivery screen for one smart locker, whose serial comes from the
 * launching intent. The courier enters a tracking number, recipient phone, company and box size.
 * The Enter button checks these and asks the presenter to send an order; showSendOrder then
 * switches to a waiting panel where the opened box can be confirmed, cancelled or swapped for
 * another. Presenter callbacks fill shared fields such as expressId, boxType, preSendOrderId and
 * excludeCellSn, which buildParams and getRequestParams turn back into request maps. Leaving the
 * screen goes through finish(), which shows a summary dialog and only closes once exitConfirmed
 * has been set.
 */
package com.brirafen.couriers.view.work.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import app.api.DeliverSendView;
import app.presenter.BoxOperatePresenter;
import app.courier.core.util.AppSoundManager;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.ScreenUtils;
import app.courier.core.util.SoundPlayer;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.click.ViewClickHelper;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.HttpDeliverBinding;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.baishiscan.PreviewDeliverActivity;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.httpDeliverBean.CancelBean;
import com.brirafen.couriers.bean.httpDeliverBean.ConfirmBean;
import com.brirafen.couriers.bean.httpDeliverBean.GridOutBean2;
import com.brirafen.couriers.bean.httpDeliverBean.SendOrderBean;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.ExpressCompanyDialog;
import com.brirafen.couriers.widget.dialog.AlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 投递界面
 */
public class CourierHttpDeliverActivity extends BaseScanActivity<HttpDeliverBinding, DeliverSendView, BoxOperatePresenter>
        implements DeliverSendView, ViewClickHelper.OnViewClickListener<View> {

    /**
     * Locker serial, read in onViewsReady from the intent extra "result_string". It is sent with
     * every grid, company, order and exit request.
     */
    private String deviceSn;
    /**
     * Companies the presenter returned, in the order given. Created empty in initContent and only
     * added to, so startScan can test its size before the first reply arrives.
     */
    private List<CompanyBean> companies;

    /**
     * Currently chosen company. It is set by showCompanies, selectExpressId, the company popup or
     * a scanner result, and sent as ExpressCompany in buildParams.
     */
    private String expressName;
    private int expressId;

    /**
     * Counts confirmed deliveries in this session. It only grows in showConfirm and is shown in
     * the exit summary dialog.
     */
    private int deliveredCount;

    private ExpressCompanyDialog companyDialog;
    AlertDialog alertDialog;
    private ConfirmDialog confirmDialog;

    /**
     * Tracking number of the last Enter press. When the next press uses a different number, the
     * list of excluded boxes is cleared.
     */
    private String lastExpressNo;
    /**
     * Gate for finish(). While false, finish() shows the exit dialog instead of closing the
     * screen.
     */
    private boolean exitConfirmed = false;

    /**
     * Box size sent as BoxType. The values 1 to 4 match the small, middle, large and extra-large
     * tiles in selectBox; the default 1 is small.
     */
    private int boxType = 1;

    /**
     * Free-box counts per size from the last showGridOut. The Enter button refuses a size whose
     * count is 0.
     */
    int smallNum;
    int middleNum;
    int largeNum;
    int xLargeNum;

    /**
     * Pre-send order id from the last successful showSendOrder. It is sent by getRequestParams,
     * and 0 blocks the confirm button.
     */
    private int preSendOrderId;
    /**
     * Comma-separated box numbers already handed out for the current tracking number. buildParams
     * sends it only for a reselect request, so the same box is not offered again.
     */
    private String excludeCellSn;
    private LoadingDialog loadingDialog;

    /**
     * Read from SharedPreferences key "sp_company_select" (default true). When true, a lookup
     * result may pick the company automatically.
     */
    private boolean rememberCompanySelection = true;
    /**
     * While true, a focus-loss on the number field does not trigger a lookup, and a valid phone
     * number does not auto-press Enter. It is set in showCancel and after an automatic company
     * prompt, and cleared after an order is sent or a scan result arrives.
     */
    private boolean programmaticInput = false;
    /**
     * Set just before the scanner result fills the fields. The focus listener clears it on its
     * next call, so only one focus-loss lookup is skipped.
     */
    boolean skipFocusQuery;

    int closeHint = 0;

    @Override
    public void showConfirm(ConfirmBean bean) {
        // Counted here, after the server confirms, rather than when the box opened, so cancelled
        // boxes are not included in the exit summary.
        deliveredCount++;
        ToastUtils.show(context, getString(R.string.package_delivery_success));
        viewBinding.llDeliverOpenWaiting.setVisibility(View.GONE);
        viewBinding.llDeliverMain.setVisibility(View.VISIBLE);
        // Clears both inputs for the next parcel. The grid is reloaded so the free-box counts
        // reflect the box just filled.
        viewBinding.openBoxInputNo.setText("");
        viewBinding.openBoxInputPhone.setText("");
        getPresenter().loadGridInfo(deviceSn);
    }

    @Override
    public void showCancel(CancelBean bean) {
        // Stops the cleared fields from firing a lookup or an automatic resend until the courier
        // sends a new order.
        programmaticInput = true;
        viewBinding.llDeliverMain.setVisibility(View.VISIBLE);
        viewBinding.llDeliverOpenWaiting.setVisibility(View.GONE);
        viewBinding.openBoxInputPhone.setText("");
        viewBinding.openBoxInputPhone.requestFocus();
        getPresenter().loadGridInfo(deviceSn);
    }

    @Override
    public void showSendOrder(SendOrderBean bean) {
        // A pre-send id of 0 means no order was created, so only the server message is shown and
        // the current state is left unchanged.
        if (bean.getPreSendOrder() == 0) {
            showErrorDialog(0, bean.getSendMsg(), "input");
        } else {
            preSendOrderId = bean.getPreSendOrder();
            // Adds each box handed out to the exclusion list. For example, box "3" and then a
            // reselect that gets "7" gives "3,7", which the next reselect sends as ExcludeCellSn.
            if (StringUtils.isNotEmpty(excludeCellSn)) {
                excludeCellSn = excludeCellSn + "," + bean.getDeskBoxNo();
            } else {
                excludeCellSn = bean.getDeskBoxNo();
            }

            if (bean.isSendSuccess()) {
                viewBinding.llDeliverMain.setVisibility(View.GONE);
                viewBinding.llDeliverOpenWaiting.setVisibility(View.VISIBLE);
                viewBinding.openBoxOutputCompany.setText(getString(R.string.express_company_label) + expressName);
                viewBinding.openBoxOutputNumber.setText(String.format(getString(R.string.express_no), bean.getExpressNo()));
                viewBinding.openBoxOutputPhone.setText(bean.getRecvPhone());
                // Box status 0 shows desk and box number, a Cancel Delivery button and the confirm
                // button. Any other status relabels the cancel button "reselect box", and
                // onViewClick routes it by that label text.
                if (bean.getBoxStatus() == 0) {
                    if (closeHint == 1)
                    {
                        ToastUtils.show(context, getString(R.string.order_finish_and_close_box));
                        closeHint = 0;
                    }
                    viewBinding.openBoxCancel.setText(R.string.cancel_delivery);
                    viewBinding.openBoxCancel.setTextColor(getResources().getColor(R.color.primarytext));
                    viewBinding.openBoxCancel.setBackground(getResources().getDrawable(R.drawable.deliver_open_cancel_bg));
                    viewBinding.tvGekouNumber.setText(bean.getDeskNo() + getString(R.string.desk_no) + bean.getDeskBoxNo() + getString(R.string.box_no));
                    viewBinding.confirmFinishButton.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.openBoxCancel.setTextColor(getResources().getColor(R.color.white));
                    viewBinding.openBoxCancel.setBackground(getResources().getDrawable(R.color.tab_bar_blue));
                    viewBinding.openBoxCancel.setText(R.string.reselect_box);
                    viewBinding.tvGekouNumber.setText(R.string.box_fail);
                    viewBinding.confirmFinishButton.setVisibility(View.GONE);
                }
            } else {
                // The order id was stored and the box added to the exclusion list above even
                // though sending failed, so a later reselect still skips that box.
                showErrorDialog(0, bean.getSendMsg(), "input");
            }
        }
    }

    @Override
    public void showPickupResult(String errorType, String message, int errorCode) {
        showErrorDialog(errorCode, message, errorType);
    }

    @Override
    public void showGridOut(GridOutBean2 bean) {
        int lingerOrderCount = bean.getLingerOrderCount();
        // Pending parcels in the locker block delivery. The dialog cannot be dismissed or
        // cancelled, and its only button exits the box and sets exitConfirmed.
        if (lingerOrderCount > 0) {
            if (confirmDialog != null && !confirmDialog.isShowing()) {
                confirmDialog.show();
                confirmDialog.setTitle(getString(R.string.reminders_for_pending_packages));
                confirmDialog.setMessage(String.format(getString(R.string.login_smart_box_deal_with_package), lingerOrderCount));
                confirmDialog.setCancelableOutside(false);
                confirmDialog.setCancelVisible(false);
                confirmDialog.setConfirmText(getString(R.string.exit_the_delivery_function));
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        exitConfirmed = true;
                        confirmDialog.dismiss();
                        getPresenter().exitBox(deviceSn);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }

        // Keeps the counts as fields because the Enter button checks them against boxType. The
        // text views only display them.
        smallNum = bean.getSmallNum();
        middleNum = bean.getMiddleNum();
        largeNum = bean.getLargeNum();
        xLargeNum = bean.getXLargeNum();
        viewBinding.tvSmallNumber.setText(String.valueOf(smallNum));
        viewBinding.tvMidNumber.setText(String.valueOf(middleNum));
        viewBinding.tvBigNumber.setText(String.valueOf(largeNum));

        viewBinding.tvSmallPrice.setText(bean.getSmallCellPrice());
        viewBinding.tvMidPrice.setText(bean.getMiddleCellPrice());
        viewBinding.tvBigPrice.setText(bean.getLargeCellPrice());

        viewBinding.tvSmallCellCount.setText(bean.getSmallCellRentSurplusCount());
        viewBinding.tvMidCellCount.setText(bean.getMiddleCellRentSurplusCount());
        viewBinding.tvBigCellCount.setText(bean.getLargeCellRentSurplusCount());

        // The extra-large tile is only made visible when the locker reports that size. Otherwise
        // xLargeNum is stored but its row stays as laid out.
        if (bean.isHasXLargeCell()) {
            viewBinding.llSuperBig.setVisibility(View.VISIBLE);
            viewBinding.tvSuperBigNumber.setText(String.valueOf(xLargeNum));
            viewBinding.tvSuperBigPrice.setText(bean.getXLargeCellPrice());
            viewBinding.tvSuperBigCellCount.setVisibility(View.VISIBLE);
            viewBinding.tvSuperBigCellCount.setText(bean.getXLargeCellRentSurplusCount());
        }
    }

    @Override
    public void showCompanies(List<CompanyBean> companyBeans) {
        // An empty or null list ends the screen through refresh(), because an order cannot be sent
        // without a company.
        if (companyBeans != null && companyBeans.size() > 0) {
            companies.addAll(companyBeans);
            UserInfo userInfo = MyApplication.getInstance().getUserInfo();
            // With a logged-in user, the company whose id matches the user's is chosen. If none
            // matches, expressName and expressId keep their earlier values. Without a user, the
            // first company is chosen.
            if (userInfo != null) {
                for (CompanyBean company : companies) {
                    if (company.getExpressId() == userInfo.getExpressId()) {
                        expressName = company.getExpressName();
                        expressId = company.getExpressId();
                        break;
                    }
                }
            } else {
                expressName = companies.get(0).getExpressName();
                expressId = companies.get(0).getExpressId();
            }
            viewBinding.openBoxInputCompany.setText(expressName);
            // The popup gets the same list object, so companies added later are visible to it too.
            companyDialog.setCompanies(companies);
        } else {
            refresh();
        }
    }

    @Override
    public void showExpressPhone(ExpressAndPhoneBean bean) {
        if (bean != null) {
            // 已经输入了新的快递单号
            String currentNo = viewBinding.openBoxInputNo.getText().toString();
            // Lookups run asynchronously on focus-loss. A reply for a number the courier has since
            // changed is dropped so it cannot overwrite the new entry.
            if (!bean.getExpressNo().equals(currentNo)) {
                return;
            }

            // With auto-selection on, the first returned company id is chosen through
            // selectExpressId, which opens the popup if the id is not in the list. No ids also
            // opens the popup.
            if (rememberCompanySelection) {
                if (bean.getExpressCompanyIds() != null && bean.getExpressCompanyIds().size() > 0) {
                    // 只选择返回的第一个公司
                    selectExpressId(bean.getExpressCompanyIds().get(0));
                } else {
                    showCompanyDialog(false);
                }
            }

            // Filling the phone field here can trigger the auto-Enter in afterTextChanged, unless
            // programmaticInput was set by a popup opened above.
            if (StringUtils.isNotEmpty(bean.getReceiverMobile())) {
                viewBinding.openBoxInputPhone.setText(bean.getReceiverMobile());
            }
        } else {
            // A null lookup result leaves the company to the courier, so the popup is shown as if
            // auto-selection had failed.
            showCompanyDialog(false);
        }
    }

    @Override
    public void showProgress() {
        // The loading dialog is created lazily on first use and reused afterwards. The isShowing
        // check keeps overlapping requests from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.package_delivery);
    }

    @Override
    public void finish() {
        // The back button and the system both end up here. Only after a confirmed exit, an empty
        // company list or onSendFinished does the screen actually close.
        if (exitConfirmed) {
            super.finish();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void refresh() {
        // Reached when no companies were returned. The screen cannot work without one, so it
        // closes without the exit dialog.
        ToastUtils.show(context, getString(R.string.please_add_delivery_company));
        onSendFinished();
    }

    @Override
    public void onSendFinished() {
        // Setting the gate before calling finish() makes this finish() close the screen
        // immediately instead of showing the dialog.
        exitConfirmed = true;
        finish();
    }

    @Override
    public void onError(int error, String msg) {
        // Any presenter error is handled like a failed lookup: the company popup opens and focus
        // moves to the phone field.
        showCompanyDialog(false);
    }

    @Override
    protected void initContent() {
        super.initContent();
        companies = new ArrayList<>();
        //此处初始化dialog
        companyDialog = new ExpressCompanyDialog(context);

        // Read before the companies load, so the first lookup reply already honours the
        // preference.
        rememberCompanySelection = SpUtil.getBoolean(context, "sp_company_select", true);

        // 加载公司
        getPresenter().loadCompanies(deviceSn);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        // 焦点变化时处理（失去焦点时查询手机号码）
        viewBinding.openBoxInputNo.setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus on the number field starts the company and phone lookup that
            // showExpressPhone answers. After each call, skipFocusQuery is reset so only one focus
            // change is skipped.
            if (!hasFocus && !programmaticInput && !skipFocusQuery) {
                getPresenter().loadExpressAndPhone(viewBinding.openBoxInputNo.getText().toString().trim(), deviceSn);
            }

            skipFocusQuery = false;
        });

        // 收件人电话框输入监听
        viewBinding.openBoxInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the character just before the cursor. When exactly one character was
                // inserted, it is parsed as a digit and played as that sound, so typed digits are
                // spoken.
                int currentPosition = viewBinding.openBoxInputPhone.getSelectionStart();
                if (currentPosition - 1 >= 0) {
                    String inString = String.valueOf(s.charAt(currentPosition - 1));
                    if (count == 1) {
                        SoundPlayer.getInstance().play(Integer.parseInt(inString));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A complete valid mobile number auto-presses Enter, which runs the full
                // validation in onViewClick before sending the order.
                if (StringUtils.isMobileNo(s.toString().trim()) && !programmaticInput) {
                    hideKeyboard();
                    viewBinding.openBoxInputEnter.performClick();
                }
            }
        });

        // 绑定点击事件
        ViewClickHelper.bind(this, viewBinding.llSmall, viewBinding.llMid, viewBinding.llBig, viewBinding.llSuperBig,
                viewBinding.openBoxInputScanImg, viewBinding.openBoxInputListen, viewBinding.openBoxInputEnter, viewBinding.openBoxCancel,
                viewBinding.deliverOpenFinish, viewBinding.confirmFinishButton, viewBinding.openBoxInputScan, viewBinding.rlChooseCompany);
    }

    @Override
    protected void onViewsReady() {
        // The base runs onViewsReady before initContent, so the locker's serial is read here.
        deviceSn = getIntent().getStringExtra("result_string");
        confirmDialog = new ConfirmDialog(context);
        alertDialog = new AlertDialog(context);

        // The grid request is issued as soon as the serial is known, ahead of the company load in
        // initContent.
        getPresenter().loadGridInfo(deviceSn);

        viewBinding.openBoxInputCompany.setText(expressName);
        viewBinding.tvNewTag.setText("New");
        viewBinding.openBoxOutputNumber.setText(String.format(getString(R.string.express_no), ""));
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Used for requests that act on the last pre-send order. It carries the locker serial and
        // preSendOrderId, which is still 0 if no order was created.
        Map<String, String> maps = RequestUtils.getBaseParams(context);
        maps.put("SmartBoxSn", deviceSn);
        maps.put("PreSendOrderId", preSendOrderId + "");
        return maps;
    }

    @Override
    public Map<String, String> buildParams(boolean isPre) {
        // Builds the order request from the trimmed inputs and the current company and box size.
        // ExcludeCellSn is added only when isPre is true.
        Map<String, String> maps = RequestUtils.getBaseParams(context);
        String trim = viewBinding.openBoxInputNo.getText().toString().trim();
        String trim1 = viewBinding.openBoxInputPhone.getText().toString().trim();
        maps.put("SmartBoxSn", deviceSn);
        maps.put("ExpressNo", trim);
        maps.put("ExpressCompany", expressId + "");
        maps.put("RecvPhone", trim1);
        maps.put("BoxType", boxType + "");
        if (isPre) {
            maps.put("ExcludeCellSn", excludeCellSn);
        }
        return maps;
    }

    /**
     * initiative is true only when the courier taps the company row. In the automatic case, sound
     * 12 is played, focus moves to the phone field and programmaticInput is set so that field does
     * not auto-submit.
     */
    private void showCompanyDialog(boolean initiative) {
        if (companyDialog != null) {
            hideKeyboard();
            showCompanyPopup();
        }
        if (!initiative) {
            programmaticInput = true;
            SoundPlayer.getInstance().play(12);
            viewBinding.openBoxInputPhone.requestFocus();
        }
    }

    /*输入界面可见时弹出快递公司选择框*/
    private void showCompanyPopup() {
        // The popup opens only while the input panel is showing, never over the waiting panel. It
        // is placed at the bottom, offset by the navigation-bar height.
        if (viewBinding.llDeliverMain.getVisibility() == View.VISIBLE) {
            companyDialog.setClippingEnabled(false);
            companyDialog.showAtLocation(viewBinding.getRoot(), Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(this));
            // A new listener is attached on each show. A chosen company replaces expressId and
            // expressName directly.
            companyDialog.setOnQueryLinsenter(new ExpressCompanyDialog.OnQueryListener() {
                @Override
                public void onQuery(int companyId, String companyName) {
                    expressId = companyId;
                    expressName = companyName;
                    viewBinding.openBoxInputCompany.setText(companyName);
                }

                @Override
                public void onCompanyChoose() {

                }
            });
        }
    }

    private void showErrorDialog(final int errorCode, String message, String mark) {
        if (context != null && alertDialog != null) {
            // Only one alert is shown at a time, and none while the activity is finishing. A
            // second error while one is showing is dropped without sound.
            if (!alertDialog.isShowing() && !isFinishing()) {
                SoundPlayer.getInstance().play(14);
                alertDialog.show();
                alertDialog.setTitle(getString(R.string.warm_prompt));
                alertDialog.setPositiveText(getString(R.string.alert_ok));
                alertDialog.setMessage(message);
                alertDialog.setOnConfirmListener(() -> {
                    // Only error code 408 turns the OK button into a reselect request; other codes
                    // just close the alert.
                    if (errorCode == 408) {
                        getPresenter().sendOrder(true);
                    }
                });
            }
        }
    }

    private void showExitDialog() {
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
            confirmDialog.setTitle(getString(R.string.package_delivery_finish));
            // Shows the session's deliveredCount. Confirming sets exitConfirmed and asks the
            // presenter to exit the locker; cancelling leaves the screen as it is.
            confirmDialog.setMessage(String.format(getString(R.string.current_delivery_total), deliveredCount));
            confirmDialog.setCancelableOutside(false);
            confirmDialog.setConfirmText(getString(R.string.alert_confirm));
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    exitConfirmed = true;
                    confirmDialog.dismiss();
                    getPresenter().exitBox(deviceSn);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_company: // 快递公司
                showCompanyDialog(true);
                break;
            case R.id.open_box_cancel: // 取消按钮
            {
                // The cancel button has two roles chosen by showSendOrder, so its current label
                // decides between reselecting a box and cancelling the delivery.
                String tag = viewBinding.openBoxCancel.getText().toString().trim();
                if (getString(R.string.reselect_box).equals(tag)) {
                    getPresenter().sendOrder(true);
                } else if (getString(R.string.cancel_delivery).equals(tag)) {
                    getPresenter().cancelBox();
                }
            }
            break;
            case R.id.open_box_input_scan: // 扫描按钮
                startScan();
                break;
            case R.id.open_box_input_listen: // 监听按钮
                // Voice input fills the phone field, which in turn can auto-press Enter through
                // the text watcher.
                AppSoundManager.getInstance().startScan(CourierHttpDeliverActivity.this, new AppSoundManager.ScanListener() {
                    @Override
                    public void onScanResult(String result) {
                        viewBinding.openBoxInputPhone.setText(result);
                    }

                    @Override
                    public void onScanError(String errorInfo) {
                        ToastUtils.show(context, errorInfo);
                    }
                });
                break;
            case R.id.open_box_input_scan_img: // 图像扫描按钮
                openScanner();
                break;
            case R.id.open_box_input_enter: // 开箱按钮
            {
                // 校验快递单号
                String inputText = viewBinding.openBoxInputNo.getText().toString().trim();
                if (StringUtils.isEmpty(inputText)) {
                    ToastUtils.show(context, getString(R.string.please_input_express_no));
                    return;
                } else if (inputText.length() < 10) {
                    ToastUtils.show(context, "快递单号必须大于等于10位");
                    return;
                } else if (inputText.length() > 30) {
                    ToastUtils.show(context, getString(R.string.express_no_length_not_limit_30));
                    return;
                }

                // 判断手机号码是否错误
                String inputPhone = viewBinding.openBoxInputPhone.getText().toString().trim();
                if (StringUtils.isEmpty(inputPhone)) {
                    ToastUtils.show(context, getString(R.string.please_input_phone_number));
                    return;
                } else if (!StringUtils.isMobileNo(inputPhone)) {
                    ToastUtils.show(context, getString(R.string.please_input_the_correct_phone_number));
                    return;
                }

                // Both 0 and -1 mean that no company is chosen yet.
                if (expressId == 0 || expressId == -1) {
                    // 快递公司为空
                    ToastUtils.show(context, getString(R.string.please_configure_the_delivery_company));
                    return;
                }
                // Each box size is checked against its free count from the last grid load. For
                // example, boxType 2 with middleNum 0 is refused before any request is sent.
                if (boxType == 1 && smallNum == 0) {
                    ToastUtils.show(context, getString(R.string.small_box_disabled));
                    return;
                }
                if (boxType == 2 && middleNum == 0) {
                    ToastUtils.show(context, getString(R.string.middle_box_disabled));
                    return;
                }
                if (boxType == 3 && largeNum == 0) {
                    ToastUtils.show(context, getString(R.string.big_box_disabled));
                    return;
                }
                if (boxType == 4 && xLargeNum == 0) {
                    ToastUtils.show(context, getString(R.string.big_box_super_disabled));
                    return;
                }

                // A new tracking number starts with an empty exclusion list; the same number keeps
                // it, so repeated reselects keep skipping the earlier boxes.
                if (StringUtils.isNotEmpty(lastExpressNo) && !lastExpressNo.equals(inputText)) {
                    excludeCellSn = null;
                }
                lastExpressNo = inputText;
                getPresenter().sendOrder(false);
                // Cleared after the send so that the next phone entry can auto-submit again.
                programmaticInput = false;
                ToastUtils.show(context, getString(R.string.opening_box));
            }
            break;
            case R.id.fragment_deliver_open_finish: // 完成投递
                showExitDialog();
                break;
            case R.id.bt_confirm_filish: // 确认投递完成
            {
                // A preSendOrderId of 0 means no order exists, so confirming is refused with an
                // alert.
                if (preSendOrderId == 0) {
                    showErrorDialog(0, "未生成订单ID，请重新投递", "confirm");
                } else {
                    getPresenter().confirmBox();
                }
            }
            break;
            case R.id.ll_big:
            case R.id.ll_mid:
            case R.id.ll_super_big:
            case R.id.ll_small:
                selectBox(v.getId());
                break;
        }
    }

    private void selectExpressId(int expressId) {
        // Linear search of the loaded list. An id that is not in the list opens the company popup
        // instead of leaving a company that was never loaded.
        for (int i = 0; i < companies.size(); i++) {
            if (expressId == companies.get(i).getExpressId()) {
                this.expressId = expressId;
                expressName = companies.get(i).getExpressName();
                viewBinding.openBoxInputCompany.setText(expressName);
                return;
            }
        }
        showCompanyDialog(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner screen's result is matched by resultCode 400, not requestCode. Its extras
        // replace number, phone and company at once.
        if (resultCode == 400 && data != null) {
            String trim = data.getStringExtra("ExpressNo");
            String Phone = data.getStringExtra("ReceiverMobile");
            String expressName = data.getStringExtra("company");
            expressId = data.getIntExtra("ExpressId", 0);

            // Set before the fields are filled so the focus changes that follow do not start a
            // lookup that could overwrite the scanned company and phone.
            skipFocusQuery = true;
            viewBinding.openBoxInputNo.setText(trim);
            viewBinding.openBoxInputPhone.setText(Phone);
            viewBinding.openBoxInputCompany.setText(expressName);
            this.expressName = expressName;
        }
    }

    private void selectBox(int id) {
        // All tiles are reset to their default colours first, so only the tapped tile stays
        // highlighted and boxType matches it.
        resetBoxColors();
        switch (id) {
            case R.id.ll_small:
                boxType = 1;
                viewBinding.llSmall.setCardBackgroundColor(getResources().getColor(R.color.tab_bar_blue));
                viewBinding.tvSmallNumber.setTextColor(getResources().getColor(R.color.white));
                viewBinding.tvSmall.setTextColor(getResources().getColor(R.color.white));
                viewBinding.lineSmall.setBackground(getResources().getDrawable(R.color.white));

                viewBinding.tvSmallPrice.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ll_mid:
                boxType = 2;
                viewBinding.llMid.setCardBackgroundColor(getResources().getColor(R.color.tab_bar_blue));
                viewBinding.tvMidNumber.setTextColor(getResources().getColor(R.color.white));
                viewBinding.tvMid.setTextColor(getResources().getColor(R.color.white));
                viewBinding.lineMid.setBackground(getResources().getDrawable(R.color.white));

                viewBinding.tvMidPrice.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ll_big:
                boxType = 3;
                viewBinding.llBig.setCardBackgroundColor(getResources().getColor(R.color.tab_bar_blue));
                viewBinding.tvBigNumber.setTextColor(getResources().getColor(R.color.white));
                viewBinding.tvBig.setTextColor(getResources().getColor(R.color.white));
                viewBinding.lineBig.setBackground(getResources().getDrawable(R.color.white));
                viewBinding.tvBigPrice.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ll_super_big:
                boxType = 4;
                viewBinding.llSuperBig.setCardBackgroundColor(getResources().getColor(R.color.tab_bar_blue));
                viewBinding.tvSuperBigNumber.setTextColor(getResources().getColor(R.color.white));
                viewBinding.tvSuperBig.setTextColor(getResources().getColor(R.color.white));
                viewBinding.lineSuperBig.setBackground(getResources().getDrawable(R.color.white));
                viewBinding.tvSuperBigPrice.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Restores every tile to white with primary-text labels. Each size's divider line gets back
     * its own accent colour.
     */
    private void resetBoxColors() {
        viewBinding.llSmall.setCardBackgroundColor(getResources().getColor(R.color.white));
        viewBinding.llMid.setCardBackgroundColor(getResources().getColor(R.color.white));
        viewBinding.llBig.setCardBackgroundColor(getResources().getColor(R.color.white));
        viewBinding.llSuperBig.setCardBackgroundColor(getResources().getColor(R.color.white));


        viewBinding.tvSmallNumber.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvMidNumber.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvBigNumber.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvSuperBigNumber.setTextColor(getResources().getColor(R.color.primarytext));


        viewBinding.tvSmall.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvMid.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvBig.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvSuperBig.setTextColor(getResources().getColor(R.color.primarytext));


        viewBinding.tvSmallPrice.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvMidPrice.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvBigPrice.setTextColor(getResources().getColor(R.color.primarytext));
        viewBinding.tvSuperBigPrice.setTextColor(getResources().getColor(R.color.primarytext));

        viewBinding.lineSmall.setBackground(getResources().getDrawable(R.color.colorAccent));
        viewBinding.lineMid.setBackground(getResources().getDrawable(R.color.mid));
        viewBinding.lineSuperBig.setBackground(getResources().getDrawable(R.color.super_big));
        viewBinding.lineBig.setBackground(getResources().getDrawable(R.color.big));
    }

    @Override
    public void onScanResult(String expressNo) {
        // Focusing the number field first and then the phone field gives the number field a
        // focus-loss, which the listener can turn into a lookup for the scanned number.
        viewBinding.openBoxInputNo.requestFocus();
        viewBinding.openBoxInputNo.setText(expressNo);
        viewBinding.openBoxInputPhone.requestFocus();
        programmaticInput = false;
    }

    public void startScan() {
        // The scanner screen needs the camera. A denied permission only shows a toast.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            Intent intent = new Intent(context, PreviewDeliverActivity.class);
                            intent.putExtra("Entrance", 202);
                            intent.putExtra("deviceSn", deviceSn);
                            // 快递名称它的id
                            intent.putExtra("ExpressId", expressId);
                            // 快递名称字符串
                            intent.putExtra("ExpressName", expressName);
                            // The scanner is given the current company and the full list, and it
                            // is not opened while the list is empty. Its reply comes back through
                            // onActivityResult.
                            if (companies.size() == 0) {
                                ToastUtils.show(context, getString(R.string.express_company_is_null));
                            } else {
                                intent.putParcelableArrayListExtra("company", (ArrayList<CompanyBean>) companies);
                                startActivityForResult(intent, 400);
                            }
                        } else {
                            ToastUtils.show(context, getString(R.string.no_have_camera_permission));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sound manager used by the voice-input button.
        AppSoundManager.getInstance().release();
    }

    @Override
    public BoxOperatePresenter createPresenter() {
        return new BoxOperatePresenter(context);
    }

    @Override
    protected HttpDeliverBinding createContentBinding() {
        return HttpDeliverBinding.inflate(getLayoutInflater());
    }
}
