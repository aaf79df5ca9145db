/*
 * Lets a courier record incoming packages and upload them in batches. A tracking number comes from
 * a scan, OCR or typing, and a phone number from typing or the presenter. insertPackage validates
 * the pair, moves it to the top of packageList and saves it through ExpressDbHelper. The upload
 * button marks stored rows, sends up to 50 pending ones through the presenter, and showSaveResult
 * rebuilds the list from the database. Companies come from the presenter into companyList and the
 * popup dialog, and the first one becomes the default. The adapter created in initContent must
 * exist before onContentReady, and the overridden finish keeps the user from leaving with unsent
 * rows without a prompt.
 */
package com.brirafen.couriers.view.work.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ExpressItemAdapter;
import app.courier.core.db.dao.ExpressDbHelper;
import app.courier.core.db.entity.ExpressEntry;
import app.api.CompanyListView;
import app.presenter.PackageScanPresenter;
import app.courier.core.util.AppSoundManager;
import app.courier.core.util.EditTextWatcher;
import app.courier.core.util.ScreenUtils;
import app.courier.core.util.SoundPlayer;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.click.ViewClickHelper;

import com.brirafen.courier.binding.PackageComeBinding;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.brirafen.couriers.view.user.ExpressCompanyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.UploadPromptDialog;
import com.brirafen.couriers.widget.SwipeItemLayout;
import com.brirafen.couriers.widget.dialog.ExpressCompanyDialog;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能 快递来件录入
 */
public class CourierPackageComeActivity extends BaseScanActivity<PackageComeBinding, CompanyListView,
        PackageScanPresenter> implements CompanyListView, ViewClickHelper.OnViewClickListener<View> {

    /**
     * Shows packageList. It is built in initContent and holds that same list object, so changes to
     * packageList appear after a notify.
     */
    private ExpressItemAdapter adapter;
    /**
     * Entries shown on screen, newest first. They are only cleared or refilled and never
     * reassigned, and insertPackage caps them at 50.
     */
    private ArrayList<ExpressEntry> packageList;
    private List<CompanyBean> companyList;
    /**
     * Latest snapshot of ExpressDbHelper.queryAll(). Its size, not packageList's, is the count
     * shown on the upload button.
     */
    private List<ExpressEntry> storedList;
    private String selectedExpressName = "";//当前选择的快递名称
    /**
     * Stays -1 until showCompanies or the dialog picks a company.
     */
    private int selectedCompanyId = -1;
    /**
     * Set only when an upload is actually sent and cleared in showSaveResult. While it is true, a
     * second upload is refused and leaving is blocked.
     */
    private boolean uploading = false;
    private ExpressCompanyDialog companyDialog;
    private LoadingDialog loadingDialog;
    private UploadPromptDialog uploadPromptDialog;

    /**
     * Set when the dialog opens the company management page, so onResume reloads the companies
     * once on return.
     */
    boolean companyPageOpened;

    /**
     * With unsent rows, shows a reusable prompt: confirm reuses the upload button's click path and
     * cancel leaves directly. With an empty list it falls back to finish().
     */
    private void showExitPrompt() {
        if (packageList.size() > 0) {
            if (uploadPromptDialog == null) {
                uploadPromptDialog = new UploadPromptDialog(context);
            }
            // Skipping an already visible dialog keeps repeated back presses from resetting its
            // texts and listener.
            if (!uploadPromptDialog.isShowing()) {
                uploadPromptDialog.show();
                uploadPromptDialog.setTitleText(getString(R.string.warm_prompt));
                uploadPromptDialog.setContent(getString(R.string.express_upload_tips));
                uploadPromptDialog.setConfirmText(getString(R.string.upload));
                uploadPromptDialog.setCancelText(getString(R.string.not_upload));
                uploadPromptDialog.setListener(new UploadPromptDialog.OnPromptListener() {
                    @Override
                    public void onConfirm() {
                        viewBinding.startUp.performClick();
                    }

                    @Override
                    public void onCancel() {
                        // leave without uploading; the overridden finish() would prompt again
                        if (uploading) {
                            ToastUtils.show(context, getString(R.string.data_uploading));
                            return;
                        }
                        CourierPackageComeActivity.super.finish();
                    }
                });
            }
        } else {
            finish();
        }
    }

    /**
     * Clears both inputs, refocuses the tracking field and rereads the database. Status 1 also
     * appends every stored row to packageList, so the caller must clear the list first or rows
     * appear twice. Any other status only refreshes the label and the view.
     */
    @SuppressLint("DefaultLocale")
    private void refreshList(int status) {
        viewBinding.etExpressNo.setText("");
        viewBinding.etPhone.setText("");
        viewBinding.etExpressNo.requestFocus();
        storedList = ExpressDbHelper.queryAll();
        if (status == 1) {
            packageList.addAll(storedList);
        }
        viewBinding.startUp.setText(String.format(getString(R.string.upload_commit), storedList.size()));
        adapter.notifyDataSetChanged();
    }

    /**
     * The only shown caller passes true, so only the dialog opens. A false argument would also
     * play sound 12 and move focus to the phone field.
     */
    private void toggleCompanyDialog(boolean isNull) {
        // companyDialog is created in onViewsReady, so after that this check always passes.
        if (companyDialog != null) {
            hideSoftInput();
            showCompanyDialog();
        }
        if (!isNull) {
            SoundPlayer.getInstance().play(12);
            viewBinding.etPhone.requestFocus();
        }
    }

    private void showCompanyDialog() {
        companyDialog.setClippingEnabled(false);
        // Offsets the popup by the navigation bar height so it sits above the bar instead of under
        // it.
        companyDialog.showAtLocation(viewBinding.getRoot(), Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(this));
        // The listener is set again on every show. A query updates the selected id, name and label
        // used by later inserts.
        companyDialog.setOnQueryLinsenter(new ExpressCompanyDialog.OnQueryListener() {
            @Override
            public void onQuery(int id, String expressName) {
                selectedCompanyId = id;
                selectedExpressName = expressName;
                viewBinding.tvSelectCom.setText(expressName);
            }

            @Override
            public void onCompanyChoose() {
                companyPageOpened = true;
                startActivity(new Intent(context, ExpressCompanyActivity.class));
            }

        });
    }

    @Override
    public void showSaveResult(boolean isAllSuccess, String json) {
        // Cleared on both outcomes so the user can retry. On failure the list is left as it was.
        uploading = false;
        if (isAllSuccess) {
            packageList.clear();
            adapter.notifyDataSetChanged();
            // packageList was just cleared, so status 1 refills it from the database, which
            // holds only the rows that were not uploaded.
            refreshList(1);
            ToastUtils.show(context, getString(R.string.upload_success));
        } else {
            ToastUtils.show(context, getString(R.string.upload_fail));
        }
    }

    @Override
    public void showCompanies(List<CompanyBean> companyList) {
        if (companyList != null && companyList.size() > 0) {
            // Appends instead of replacing, which is why onResume clears companyList before
            // reloading.
            this.companyList.addAll(companyList);
            // The first company becomes the selection and replaces any earlier choice the user
            // made.
            selectedExpressName = this.companyList.get(0).getExpressName();
            viewBinding.tvSelectCom.setText(selectedExpressName);
            selectedCompanyId = this.companyList.get(0).getExpressId();
            companyDialog.setCompanies(this.companyList);
        } else {
            // With no companies, refresh() shows a toast and leaves through the overridden
            // finish().
            refresh();
        }
    }

    @Override
    public void onScanResult(String result) {
        // Focusing the tracking field and then the phone field makes the tracking field lose
        // focus, which fires the validity check set up in onContentReady on the scanned value.
        viewBinding.etExpressNo.requestFocus();
        viewBinding.etExpressNo.setText(result);
        viewBinding.etPhone.requestFocus();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.express_entry);
    }

    @Override
    public void showMessage(String phoneNo) {
        // A filled-in valid mobile number also triggers the phone watcher, which inserts the
        // package automatically.
        if (StringUtils.isNotEmpty(phoneNo)) {
            viewBinding.etPhone.setText(phoneNo);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // initContent reads packageList and storedList, so this method must run before it.
        packageList = new ArrayList<>();
        companyList = new ArrayList<>();
        storedList = new ArrayList<>();
        storedList = ExpressDbHelper.queryAll();
        packageList.addAll(storedList);
        companyDialog = new ExpressCompanyDialog(context);
        // Resets this stored flag to false each time the screen is set up.
        SpUtil.putBoolean(context, "sp_company_select", false);
        // The answer arrives in showCompanies, or in refresh() through it when the list is empty.
        getPresenter().loadCompanies();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            // The message is set after show(), each time the dialog becomes visible.
            loadingDialog.setMessageText(getString(R.string.data_uploading));
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        viewBinding.etExpressNo.setOnFocusChangeListener((v, hasFocus) -> {
            // Only warns when the field loses focus. It does not clear the text or block the
            // insert, and insertPackage checks again.
            if (!hasFocus && !StringUtils.isExpressNo(viewBinding.etExpressNo.getText().toString())) {
                ToastUtils.show(context, getString(R.string.please_input_legitimate_express_no));
            }
        });
        viewBinding.etPhone.addTextChangedListener(new EditTextWatcher(viewBinding.etPhone) {
            @Override
            public void afterTextChanged(Editable editable) {
                // Once the text forms a valid mobile number, the package is added without a tap.
                // The insert then clears this field, which fires the watcher again with empty text
                // that fails the check, so there is no loop.
                if (StringUtils.isMobileNo(editable.toString())) {
                    hideSoftInputFromView(viewBinding.etPhone);
                    viewBinding.btnInsert.callOnClick();
                }
            }
        });
        viewBinding.etExpressNo.addTextChangedListener(new EditTextWatcher(viewBinding.etExpressNo) {

        });
        // After a swipe delete, only the label and inputs refresh from the database. packageList
        // is not reloaded here.
        adapter.setDeleteListener((v, pos) -> refreshList(0));
        ViewClickHelper.bind(this, new View[]{viewBinding.ivListen, viewBinding.ivScan, viewBinding.btnInsert,
                viewBinding.startUp, viewBinding.btnStartOcr, viewBinding.tvSelectCom});
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initContent() {
        // The OCR button is hidden on Android 4.4 and older.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            viewBinding.btnStartOcr.setVisibility(View.GONE);
        }
        viewBinding.startUp.setText(String.format(getString(R.string.upload_commit), storedList.size()));

        adapter = new ExpressItemAdapter(context, packageList, R.layout.activity_package_come_rv_item2);
        viewBinding.rvPackages.setLayoutManager(new LinearLayoutManager(context));
        viewBinding.rvPackages.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        viewBinding.rvPackages.setAdapter(adapter);
    }

    @Override
    public void finish() {
        if (packageList.size() > 0) {
            showExitPrompt();
        } else {
            if (uploading) {
                ToastUtils.show(context, getString(R.string.data_uploading));
            } else {
                super.finish();
            }
        }
    }

    @Override
    public void refresh() {
        ToastUtils.show(context, getString(R.string.please_add_delivery_company));
        finish();
    }

    /**
     * 功能 添加包裹到列表
     */
    public void insertPackage() {
        // Checks run in order and stop at the first failure: empty number, number shorter than 10
        // characters, invalid phone, then the 50-row cap.
        if (TextUtils.isEmpty(viewBinding.etExpressNo.getText().toString())) {
            showError(0, getString(R.string.express_no_not_null));
            viewBinding.etExpressNo.requestFocus();
            return;
        }
        // For example, 9 characters are rejected and 10 are accepted. The cursor goes to the end
        // of the text so the user can keep typing.
        if (viewBinding.etExpressNo.getText().toString().length() < 10) {
            showError(0, "快递单号必须大于等于10位");
            viewBinding.etExpressNo.setSelection(viewBinding.etExpressNo.length());
            viewBinding.etExpressNo.requestFocus();
            return;
        }
        if (!StringUtils.isMobileNo(viewBinding.etPhone.getText().toString())) {
            showError(0, getString(R.string.phone_number_is_invalid));
            viewBinding.etPhone.requestFocus();
            return;
        }

        // The cap comes before the duplicate removal, so at 50 rows even re-entering an existing
        // number is refused until an upload clears the list.
        if (packageList.size() >= 50) {
            ToastUtils.show(context, getString(R.string.please_first_upload_data));
            return;
        }
        ExpressEntry packageEntry = new ExpressEntry();
        packageEntry.setExpressNo(viewBinding.etExpressNo.getText().toString());
        packageEntry.setExpressCompanyName(selectedExpressName);
        // Without a company name, no company id is written to the entry.
        if (StringUtils.isNotEmpty(selectedExpressName)) {
            packageEntry.setExpressCompanyId("" + selectedCompanyId);
        }
        // The same status value that the upload path passes to ExpressDbHelper.updateStatus.
        packageEntry.setStatus(100);
        packageEntry.setType(0);
        packageEntry.setAccountName(SpUtil.getString(context, "USER_ACCOUNT_NAME", ""));
        // Stored in whole seconds since the epoch.
        packageEntry.setUploadTime(System.currentTimeMillis() / 1000);
        packageEntry.setReceiverMobile(viewBinding.etPhone.getText().toString());
        // Removes every row with the same tracking number, so re-entering one moves it to the top.
        // For example, [A, B] plus B becomes [B, A].
        Iterator<ExpressEntry> iterator = packageList.iterator();

        //去除重复数据
        while (iterator.hasNext()) {
            ExpressEntry entry = iterator.next();
            if (entry.getExpressNo().equals(packageEntry.getExpressNo())) {
                iterator.remove();
            }

        }
        packageList.add(0, packageEntry);
        //更新本地数据
        ExpressDbHelper.saveExpress(packageEntry);
        SoundPlayer.getInstance().play(10);
        // packageList is already updated in memory, so status 0 avoids appending the database rows
        // a second time.
        refreshList(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 500 with result code 0 (Activity.RESULT_CANCELED), the list is rebuilt
        // entirely from the database.
        if (requestCode == 500 && resultCode == 0) {
            storedList = ExpressDbHelper.queryAll();
            packageList.clear();
            packageList.addAll(storedList);
            refreshList(0);
        }
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_insert://添加
                insertPackage();
                break;
            case R.id.iv_listen:
                getPresenter().scanQrCode();
                break;
            case R.id.iv_scan:
                this.openScanner();
                break;
            case R.id.tv_select_com:
                toggleCompanyDialog(true);
                break;
            case R.id.btn_start_ocr:
                getPresenter().openScanner(selectedExpressName, selectedCompanyId);
                break;
            case R.id.start_up: {
                if (uploading) {
                    ToastUtils.show(context, getString(R.string.data_uploading));
                    return;
                }
                // Marks stored rows with status 100 before asking for pending ones, so the query
                // that follows sees the updated status.
                ExpressDbHelper.updateStatus(100);
                List<ExpressEntry> waitingPackages = getPendingPackages();
                if (waitingPackages != null && waitingPackages.size() > 0) {
                    // The flag is set only when there is something to send, so an empty upload
                    // never leaves the screen locked.
                    uploading = true;
                    getPresenter().uploadPackages(waitingPackages);
                } else {
                    ToastUtils.show(context, getString(R.string.no_data_to_upload));
                }
            }
            break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSoundManager.getInstance().release();
        hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitPrompt();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (companyPageOpened) {
            // Cleared first because showCompanies appends to companyList.
            companyList.clear();
            getPresenter().loadCompanies();
            companyPageOpened = false;
        }
    }

    @Override
    public PackageScanPresenter createPresenter() {
        return new PackageScanPresenter(context);
    }

    /**
     * 功能 获取到待上传列表
     */
    public List<ExpressEntry> getPendingPackages() {
        // At most 50 rows, the same limit insertPackage enforces on the list.
        return ExpressDbHelper.queryPending(50);
    }

    @Override
    protected PackageComeBinding createContentBinding() {
        return PackageComeBinding.inflate(getLayoutInflater());
    }
}
