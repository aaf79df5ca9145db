/*
 * Runs a batch package check-in screen on top of the OCR scanner. Each package number and receiver
 * phone, scanned or typed, is combined with the chosen courier company into an ExpressEntry, which
 * is written to the database and shown in a list. onScanResult2 drives the flow: the first number
 * only fills the field, and each later, different number first saves the current fields through
 * saveRecord (checkInput, then buildRecord) before it takes their place. Company state is shared
 * through companyList, selectedExpressId and the company label, all filled by showCompanies after
 * setupContent asks the presenter for companies. Leaving goes through confirmExit, which offers to
 * save a complete pair first.
 */
package com.brirafen.couriers.baishiscan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.courier.core.db.dao.ExpressDbHelper;
import app.courier.core.db.entity.ExpressEntry;
import app.courier.core.util.AppSoundManager;
import app.courier.core.util.EditTextWatcher;
import app.courier.core.util.KeyboardUtil;
import app.courier.core.util.ScreenUtils;
import app.courier.core.util.SoundPlayer;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityPackageInScanBinding;
import com.brirafen.courier.mvp.contract.CompanyView;
import com.brirafen.courier.presenter.DeliveryCompanyPresenter;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.view.user.ExpressCompanyActivity;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.ExpressCompanyDialog;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageInScanActivity extends BaseOcrScanActivity<ActivityPackageInScanBinding, CompanyView, DeliveryCompanyPresenter>
        implements View.OnClickListener, CompanyView {

    /**
     * Built in initData on scanRecords. Its delete callback, set in initListeners, removes rows
     * from both the list and the database.
     */
    private ScanResultAdapter scanAdapter;

    /**
     * The adapter is built on this same list, so any change here shows only after
     * scanAdapter.notifyDataSetChanged(). saveRecord keeps at most one entry per express number and puts
     * the newest at index 0.
     */
    private List<ExpressEntry> scanRecords = new ArrayList<>();
    /**
     * Null until setupContent runs. Filled only by showCompanies, and cleared by onResume before a
     * reload.
     */
    private List<CompanyBean> companyList;
    /**
     * -1 means no company is chosen. In that case buildRecord returns null, so saveRecord stores
     * nothing.
     */
    private int selectedExpressId = -1;

    /**
     * Set when the picker opens company management, so that onResume reloads the company list once
     * on return.
     */
    private boolean needReloadCompanies;
    private ExpressCompanyDialog companyDialog;
    /**
     * Shared by the duplicate prompt and the save-before-exit prompt. While either one is showing,
     * the other cannot open.
     */
    private ConfirmDialog duplicateDialog;
    /**
     * The entry most recently built by saveRecord, which is also the one inserted at the head of
     * scanRecords.
     */
    private ExpressEntry currentRecord;
    /**
     * Number of the last entry that saveRecord accepted. It is set only after buildRecord
     * succeeds.
     */
    public String currentExpressNo;


    /**
     * 校验入库输入信息
     */
    private boolean checkInput(String expressNo, String phoneNum) {
        // The keyboard is hidden before any check, so it also closes when the input is accepted.
        KeyboardUtil.hideKeyboard(context);

        if (TextUtils.isEmpty(expressNo)) {
            showMessage(Toast.LENGTH_SHORT, getString(R.string.express_no_not_null));
            return false;
        }

        // Length is counted in characters, so a 9-digit number is refused here and a 10-digit one
        // goes on to the phone check.
        if (expressNo.length() < 10) {
            showMessage(Toast.LENGTH_SHORT, "快递单号必须大于等于10位");
            return false;
        }

        // Only a phone failure moves focus, and it moves it to the phone field. The two number
        // failures leave focus where it is.
        if (!StringUtils.isMobileNo(phoneNum)) {
            showMessage(Toast.LENGTH_SHORT, getString(R.string.phone_number_is_invalid));
            binding.etPhone.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Opens the confirm dialog only when expressNo is already in scanRecords. Confirm removes the
     * older entry from the on-screen list only; the field keeps the number, so a later saveRecord
     * stores it again at the top.
     */
    private void showDuplicateDialog(String expressNo) {
        // saveRecord keeps one entry per number, so at most one match is expected. A second match
        // would find the dialog already showing and be skipped.
        for (Iterator<ExpressEntry> iterator = scanRecords.iterator(); iterator.hasNext(); ) {
            ExpressEntry exp = iterator.next();
            if (exp.getExpressNo().equals(expressNo)) {
                if (duplicateDialog == null) {
                    duplicateDialog = new ConfirmDialog(context);
                }
                if (!duplicateDialog.isShowing()) {
                    duplicateDialog.show();
                    duplicateDialog.setTitleText(getString(R.string.duplicate_entry));
                    duplicateDialog.setMessageText(getString(R.string.duplicate_entry_tips));
                    duplicateDialog.setConfirmText(getString(R.string.again_entry));
                    duplicateDialog.setCancelText(getString(R.string.cancel_entry));
                    // The listener closes over exp, the matched entry, so confirm removes that
                    // exact object from the list.
                    duplicateDialog.setOnDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            scanRecords.remove(exp);
                            scanAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                            // Cancel clears both fields and lastScanCode, so the next scan takes
                            // the first-scan branch of onScanResult2 and saves nothing.
                            lastScanCode = "";
                            binding.etExpressNo.setText("");
                            binding.etPhone.setText("");
                        }
                    });
                }

            }
        }

    }

    /**
     * The scan path's way into the duplicate check; it only forwards to showDuplicateDialog.
     */
    private void warnDuplicateScan(String expressNumber) {
        showDuplicateDialog(expressNumber);
    }

    /**
     * 保存记录到本地缓存
     */
    private boolean saveRecord(String expressNumber, String phoneNumber) {
        // A refused input returns false with checkInput's message shown, and leaves the list and
        // the database untouched.
        if (!checkInput(expressNumber, phoneNumber)) {
            return false;
        }

        // The company name comes from the label and the id from selectedExpressId. The two are
        // kept in step by the picker, by showCompanies and by the number lookup.
        currentRecord = buildRecord(expressNumber, phoneNumber, binding.tvExpressName.getText().toString());
        // Null here means no company is selected. Unlike a checkInput refusal, this path shows no
        // message.
        if (currentRecord == null) {
            return false;
        }
        currentExpressNo = expressNumber;

        // 去重
        for (Iterator<ExpressEntry> iterator = scanRecords.iterator(); iterator.hasNext(); ) {
            ExpressEntry exp = iterator.next();
            if (exp.getExpressNo().equals(currentExpressNo)) {
                iterator.remove();
            }
        }

        scanRecords.add(0, currentRecord);

        // The entry goes to the database as well as to the list, which is why the adapter's delete
        // listener removes it from both.
        ExpressDbHelper.saveExpress(currentRecord);

        // 播放语音提醒
        SoundPlayer.getInstance().play(10);

        // Clearing the fields fires the text watchers. The empty number field hides its clear icon
        // and disables the phone field, and the empty phone field sets scan model 3.
        binding.etExpressNo.getText().clear();
        binding.etPhone.getText().clear();
        // The count shown is the list size after removing duplicates, not the number of saves.
        binding.tvCount.setText(String.format(getString(R.string.current_scan_result), scanRecords.size()));
        scanAdapter.notifyDataSetChanged();

        return true;
    }

    /**
     * 根据快递公司 id 选中公司
     */
    private boolean selectCompanyById(int id) {

        for (int i = 0; i < companyList.size(); i++) {
            if (id == companyList.get(i).getExpressId()) {
                binding.tvExpressName.setText(companyList.get(i).getExpressName());
                textView.setText(companyList.get(i).getExpressName());
                selectedExpressId = id;
                return true;

            }
        }
        return false;
    }

    /**
     * 构建入库记录，未选择快递公司时返回 null
     */
    private ExpressEntry buildRecord(String expressNumber, String phoneNum, String company) {
        ExpressEntry expressHistory = new ExpressEntry();
        expressHistory.setExpressNo(expressNumber);

        if (selectedExpressId == -1) {
            return null;
        }

        expressHistory.setExpressCompanyId("" + selectedExpressId);
        expressHistory.setExpressCompanyName(company);
        expressHistory.setType(100);
        expressHistory.setCreateTime(System.currentTimeMillis() / 1000);

        UserInfo user = MyApplication.getInstance().getUserInfo();

        // A null account id is stored as empty text, and the same value fills both the account id
        // and the courier id.
        String courierId = user.getAccountId() != null ? user.getAccountId() : "";
        expressHistory.setAccountId(courierId);
        expressHistory.setCourierId(courierId);
        expressHistory.setUploadStatus(0);
        expressHistory.setReceiverMobile(phoneNum);
        return expressHistory;
    }

    /**
     * The flag does not decide whether the picker opens; it only controls sound 12, which plays
     * when the flag is false. Label taps pass true, while showExpressAndPhone and showResult pass
     * false.
     */
    private void showCompanyDialog(boolean isShowSound) {
        // companyDialog is created in setupContent; before that only the sound can play.
        if (companyDialog != null) {
            KeyboardUtil.hideKeyboard(context);
            showCompanyPicker();
        }

        if (!isShowSound) {
            SoundPlayer.getInstance().play(12);
        }
    }

    /**
     * Shows the picker at the screen bottom, raised by the navigation bar height, and then
     * installs its listener.
     */
    private void showCompanyPicker() {
        companyDialog.setClippingEnabled(false);
        companyDialog.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(this));
        companyDialog.setOnQueryLinsenter(new ExpressCompanyDialog.OnQueryListener() {

            @Override
            public void onQuery(int companyId, String companyName) {
                // A pick updates both labels and the id. It does not save anything or touch the
                // input fields.
                binding.tvExpressName.setText(companyName);
                textView.setText(companyName);
                selectedExpressId = companyId;
            }

            @Override
            public void onCompanyChoose() {
                // Flagged before leaving, so that onResume clears and reloads the company list on
                // return.
                needReloadCompanies = true;
                startActivity(new Intent(context, ExpressCompanyActivity.class));
            }
        });
    }

    /**
     * 退出前提示保存当前记录的弹窗
     */
    private void showSaveConfirmDialog() {
        if (duplicateDialog != null && duplicateDialog.isShowing()) {
            return;
        }

        duplicateDialog = new ConfirmDialog(context);

        duplicateDialog.show();

        duplicateDialog.setMessageText(getString(R.string.order_save_tips));
        duplicateDialog.setCancelText(getString(R.string.not_save));
        duplicateDialog.setConfirmText(getString(R.string.save));
        duplicateDialog.setOnDialogListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Save only closes the screen when saveRecord succeeds; otherwise the screen stays
                // (with the checkInput message when the input is refused). Both exits report
                // RESULT_CANCELED.
                boolean isSuccess = saveRecord(binding.etExpressNo.getText().toString(), binding.etPhone.getText().toString());
                if (isSuccess) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onCancel() {
                // Not saving closes the screen with RESULT_CANCELED and drops the field contents.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }


    @Override
    public void showExpressAndPhone(ExpressAndPhoneBean entity) {
        if (entity != null) {

            String oldExpressNo = binding.etExpressNo.getText().toString();
            if (!entity.getExpressNo().equals(oldExpressNo)) {
                return;
            }

            if (entity.getExpressCompanyIds().size() > 0) {
                boolean isHasCompany = selectCompanyById(entity.getExpressCompanyIds().get(0));
                if (!isHasCompany) {
                    showCompanyDialog(false);
                } else {
                    // 检查电话号码
                    String phoneNumber = entity.getReceiverMobile();
                    if (StringUtils.isNotEmpty(phoneNumber)) {
                        String phoneNum = entity.getReceiverMobile();
                        binding.etPhone.setText(phoneNum);

                    } else {
                        ToastUtils.show(context, getString(R.string.please_input_phone_number));
                    }
                }
            } else {
                showCompanyDialog(false);
            }
        } else {
            showCompanyDialog(false);
        }
    }

    @Override
    public void switchScanModel(int hintType) {

        // 3 asks for the whole sheet and 4 for the phone number. Any other value leaves the text
        // as it is but is still passed to setScanModel.
        switch (hintType) {
            case 3:
                binding.tvScanTips.setText(R.string.please_put_the_whole_sheet_in_the_scan_box);
                break;
            case 4:
                binding.tvScanTips.setText(R.string.please_put_the_phone_number_in_the_scan_box);
                break;
        }
        setScanModel(hintType);
    }

    @Override
    public void showCompanies(List<CompanyBean> list) {
        // An empty or null list closes the screen through showLoadFailed. Entries are appended, which
        // is why onResume clears the list before reloading.
        if (list != null && list.size() > 0) {
            companyList.addAll(list);
        } else {
            showLoadFailed();
            return;
        }

        // The first company becomes the default selection after every load, including reloads from
        // onResume, and replaces any earlier pick.
        binding.tvExpressName.setText(companyList.get(0).getExpressName());
        textView.setText(companyList.get(0).getExpressName());
        selectedExpressId = companyList.get(0).getExpressId();

        // The picker receives the companies only after a non-empty load.
        companyDialog.setCompanies(companyList);

    }


    @Override
    protected void setupContent() {
        // Creates companyList and companyDialog before the load is requested, because
        // showCompanies appends to the first and fills the second.
        super.setupContent();
        companyList = new ArrayList<>();
        companyDialog = new ExpressCompanyDialog(context);
        getPresenter().loadCompanies(false, "");
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initListeners() {
        super.initListeners();
        // A non-empty number enables the phone field and, while the phone is not a valid mobile
        // number, switches to model 4. An empty number disables the phone field.
        binding.etExpressNo.addTextChangedListener(new EditTextWatcher(binding.etExpressNo) {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.ivDelete.setVisibility(View.VISIBLE);
                    binding.etPhone.setEnabled(true);
                    String phone = binding.etPhone.getText().toString();
                    if (!StringUtils.isMobileNo(phone)) {
                        switchScanModel(4);
                    }
                } else {
                    binding.ivDelete.setVisibility(View.INVISIBLE);
                    binding.etPhone.setEnabled(false);
                }
            }
        });
        binding.etPhone.addTextChangedListener(new EditTextWatcher(binding.etPhone) {
            @Override
            public void afterTextChanged(Editable s) {
                String expressNo = binding.etExpressNo.getText().toString();
                if (StringUtils.isNotEmpty(expressNo)) {
                    if (StringUtils.isMobileNo(s.toString())) {
                        switchScanModel(3);
                    } else {
                        switchScanModel(4);
                    }
                } else {
                    switchScanModel(3);
                }

                if (s.length() > 0) {
                    binding.ivDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    binding.ivDeletePhone.setVisibility(View.INVISIBLE);
                }
            }
        });

        // scanAdapter is created in initData, so this needs initData to have run first. The
        // database row is deleted by number together with type 100, the type buildRecord writes.
        // Clearing lastScanCode stops the next scan from saving the fields.
        scanAdapter.setDeleteListener((view, position) -> {
            // The number is read before the row is removed by position, because the database
            // delete needs the entry still in place.
            ExpressDbHelper.deleteExpress(scanRecords.get(position).getExpressNo(), 100);
            scanRecords.remove(position);
            binding.tvCount.setText(String.format(getString(R.string.current_scan_result), scanRecords.size()));
            scanAdapter.notifyDataSetChanged();
            lastScanCode = "";
        });

        binding.ivDelete.setOnClickListener(this);
        binding.ivDeletePhone.setOnClickListener(this);
        binding.ivAudio.setOnClickListener(this);
        binding.ivLight.setOnClickListener(this);
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        binding.tvExpressName.setOnClickListener(this);
        binding.btnFinish.setOnClickListener(this);


        // The count shows 0 until the first save.
        binding.tvCount.setText(String.format(getString(R.string.current_scan_result), 0));
    }

    @Override
    protected void initData() {
        // The adapter holds scanRecords, so saveRecord and the delete listener change its rows by
        // editing that list and then notifying.
        scanAdapter = new ScanResultAdapter(context, scanRecords, R.layout.activity_preview_auto_rv_item);
        binding.rvScanList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvScanList.setAdapter(scanAdapter);
    }


    @Override
    public void showCompanyName(String companyName) {
        if (StringUtils.isNotEmpty(companyName)) {
            binding.etPhone.setText(companyName);
        }
    }

    @Override
    public void onScanResult2(String expressNo, String phoneNo) {

        if (StringUtils.isExpressNo(expressNo)) {
            if (!StringUtils.isNotEmpty(lastScanCode) || lastScanCode.equals(expressNo)) {
                binding.etExpressNo.setText(expressNo);
                warnDuplicateScan(expressNo);
                SoundPlayer.getInstance().play(13);
            } else {

                if (!saveRecord(binding.etExpressNo.getText().toString(), binding.etPhone.getText().toString())) {
                    return;
                }

                binding.etExpressNo.setText(expressNo);
                warnDuplicateScan(expressNo);
                SoundPlayer.getInstance().play(13);
            }
            lastScanCode = expressNo;
        }

        // The phone is handled separately from the number, so a scan that holds only a phone just
        // fills that field.
        if (StringUtils.isMobileNo(phoneNo)) {

            binding.etPhone.setText(phoneNo);
            SoundPlayer.getInstance().play(13);
        }
    }

    @Override
    public DeliveryCompanyPresenter createPresenter() {
        return new DeliveryCompanyPresenter(context);
    }


    @Override
    protected ActivityPackageInScanBinding createBinding() {
        return ActivityPackageInScanBinding.inflate(getLayoutInflater());
    }

    public void confirmExit() {
        // Exits at once with RESULT_CANCELED when either the phone or the number fails its check.
        // Only a complete pair brings up the save prompt.
        boolean isComplete = StringUtils.isMobileNo(binding.etPhone.getText().toString()) && StringUtils.isExpressNo(binding.etExpressNo.getText().toString());
        if (!isComplete) {
            setResult(RESULT_CANCELED);
            super.finish();
        } else {
            showSaveConfirmDialog();
        }
    }

    @Override
    public void showLoadFailed() {
        // Reached when the company load returns nothing: shows a toast and closes the screen.
        ToastUtils.show(this, getString(R.string.please_add_delivery_company));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_audio:
                getPresenter().scanCode();
                break;
            case R.id.tv_express_name:
            case R.id.tv_title_company:
                showCompanyDialog(true);
                break;
            case R.id.btn_finish:
            case R.id.iv_back_in:
                confirmExit();
                break;
            case R.id.iv_light:
                // lightOn and the icon are flipped together with the torch call, so the icon
                // follows the state set here.
                if (!lightOn) {
                    lightOn = true;
                    binding.ivLight.setImageResource(R.drawable.light_on_1);
                    turnOnLight();
                } else {
                    lightOn = false;
                    binding.ivLight.setImageResource(R.drawable.light_off_1);
                    turnOffLight();
                }
                break;
            case R.id.iv_delete:
                // Clears both fields and the last scan, so the next scanned number is treated as a
                // first scan.
                lastScanCode = "";
                binding.etExpressNo.setText("");
                binding.etPhone.setText("");
                break;
            case R.id.iv_delete_phone:
                binding.etPhone.setText("");
                break;
        }
    }

    @Override
    public void showResult(boolean isSuccess, String message) {
        // Both arguments are ignored; any result opens the company picker with sound 12.
        showCompanyDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen is destroyed, the torch is switched off and the shared sound manager is
        // released.
        turnOffLight();
        AppSoundManager.getInstance().release();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit. false is returned for every key, and
        // super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs once per visit to company management, and then the flag is cleared.
        if (needReloadCompanies) {
            companyList.clear();
            getPresenter().loadCompanies(false, "");
            needReloadCompanies = false;
        }
    }

}
