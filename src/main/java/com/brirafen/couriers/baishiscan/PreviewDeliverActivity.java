/*
 * Runs a single-package scan screen that returns the package number, receiver phone and courier
 * company to its caller. Companies come from the intent's "company" list, or from the presenter
 * using the "deviceSn" extra when that list adds nothing. Each scanned number fills its field and
 * asks the presenter to look it up, and showExpressAndPhone then selects the company and fills the
 * phone. Filling the phone fires its watcher, which calls submitIfReady. Once the phone and number
 * pass their checks and companySelected is set, the result goes back with code 400 and the screen
 * closes.
 */
package com.brirafen.couriers.baishiscan;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.courier.core.util.EditTextWatcher;
import app.courier.core.util.SpUtil;
import app.courier.core.util.SoundPlayer;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.KeyboardUtil;
import app.courier.core.util.ScreenUtils;

import com.brirafen.courier.binding.ActivityPreviewDeliverBinding;
import com.brirafen.courier.mvp.contract.CompanyView;
import com.brirafen.courier.presenter.DeliveryCompanyPresenter;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.widget.dialog.ExpressCompanyDialog;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewDeliverActivity extends BaseOcrScanActivity<ActivityPreviewDeliverBinding, CompanyView, DeliveryCompanyPresenter>
        implements CompanyView, View.OnClickListener {
    private List<CompanyBean> companyList;
    /**
     * Device serial from the launching intent, sent with company loads and number lookups.
     */
    private String deviceSn;
    private ExpressCompanyDialog companyDialog;

    /**
     * Read from the "sp_company_select" preference in setupContent, defaulting to true. When
     * false, a lookup keeps the current company instead of choosing the one it found.
     */
    private boolean rememberCompanySelection = true;
    /**
     * -1 means no company is chosen, and submitIfReady then refuses with a toast.
     */
    private int selectedExpressId = -1;

    /**
     * The gate for submitIfReady. It is set by a match in selectCompanyById, by a picker choice,
     * or by a matching lookup result while rememberCompanySelection is false. It is cleared after
     * a submit and by the clear icon.
     */
    private boolean companySelected;

    @Override
    protected void setupContent() {
        super.setupContent();
        companyList = new ArrayList<>();
        companyDialog = new ExpressCompanyDialog(context);
        rememberCompanySelection = SpUtil.getBoolean(context, "sp_company_select", true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A non-empty number enables the phone field and switches to model 4 while the phone is
        // not yet a valid mobile number. Clearing the number disables the phone field.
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

                String phoneNumber = s.toString().trim();
                String expressNumber = binding.etExpressNo.getText().toString().trim();
                submitIfReady(expressNumber, phoneNumber);
            }
        });

        binding.ivDelete.setOnClickListener(this);
        binding.ivDeletePhone.setOnClickListener(this);
        binding.ivAudio.setOnClickListener(this);
        binding.ivLight.setOnClickListener(this);
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        binding.tvExpressName.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            deviceSn = intent.getStringExtra("deviceSn");
            // Without a list from the caller, the companies are loaded below instead.
            if (intent.hasExtra("company")) {
                showCompanies(intent.getParcelableArrayListExtra("company"));
            }
        }
        if (companyList.size() == 0) {
            // The load passes true with deviceSn, and its result arrives in showCompanies.
            getPresenter().loadCompanies(true, deviceSn);
        }
    }

    @Override
    public void showCompanyName(String companyName) {
        // Only a valid mobile number is copied into the phone field, which then runs the phone
        // watcher.
        if (StringUtils.isMobileNo(companyName)) {
            binding.etPhone.setText(companyName);
        }
    }

    @Override
    public void onScanResult2(String expressNo, String phoneNo) {

        if (StringUtils.isNotEmpty(expressNo)) {
            binding.etExpressNo.setText(expressNo);
            SoundPlayer.getInstance().play(13);
            getPresenter().queryExpressAndPhone(expressNo, deviceSn, "202");
        }
        if (StringUtils.isMobileNo(phoneNo)) {
            binding.etPhone.setText(phoneNo);
        }

    }

    @Override
    public DeliveryCompanyPresenter createPresenter() {
        return new DeliveryCompanyPresenter(context);
    }

    @Override
    protected ActivityPreviewDeliverBinding createBinding() {
        return ActivityPreviewDeliverBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showLoadFailed() {
        ToastUtils.show(this, getString(R.string.please_add_delivery_company));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_in:
                // Leaves without setting a result.
                finish();
                break;
            case R.id.tv_express_name:
            case R.id.tv_title_company:
                showCompanyDialog(true);
                break;
            case R.id.iv_light:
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
                lastScanCode = "";
                // companySelected is cleared along with the fields, so the next package needs a
                // new lookup or pick before it can be returned.
                companySelected = false;
                binding.etExpressNo.setText("");
                binding.etPhone.setText("");
                break;
            case R.id.iv_audio:
                getPresenter().scanCode();
                break;

            case R.id.iv_delete_phone:
                binding.etPhone.setText("");
                break;
        }
    }

    @Override
    public void showResult(boolean isSuccess, String message) {
        // Both arguments are ignored; any result opens the picker with sound 12.
        showCompanyDialog(false);
    }


    @Override
    public void showExpressAndPhone(ExpressAndPhoneBean entity) {
        if (entity != null) {

            String oldExpressNo = binding.etExpressNo.getText().toString();
            if (!entity.getExpressNo().equals(oldExpressNo)) {
                return;
            }

            if (rememberCompanySelection) {
                if (entity.getExpressCompanyIds() != null && entity.getExpressCompanyIds().size() > 0) {
                    selectCompanyById(entity.getExpressCompanyIds().get(0));
                } else {
                    showCompanyDialog(false);
                }
            } else {
                companySelected = true;
            }

            String phoneNumber = entity.getReceiverMobile();

            if (StringUtils.isNotEmpty(phoneNumber)) {
                binding.etPhone.setText(entity.getReceiverMobile());
            }
        } else {
            showCompanyDialog(false);
        }
    }

    @Override
    public void switchScanModel(int hintType) {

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
        if (list != null && list.size() > 0) {
            companyList.addAll(list);

            String listCompanyName = getIntent().getStringExtra("ExpressName");
            if (TextUtils.isEmpty(listCompanyName)) {
                listCompanyName = companyList.get(0).getExpressName();
            }

            binding.tvExpressName.setText(listCompanyName);
            textView.setText(listCompanyName);

            int companyId = getIntent().getIntExtra("ExpressId", -1);
            if (companyId == -1) {
                companyId = companyList.get(0).getExpressId();
            }
            selectedExpressId = companyId;

            companyDialog.setCompanies(companyList);
        } else {
            showLoadFailed();
        }
    }

    /**
     * On a miss the picker opens with sound 12, so a looked-up company that is not in the list has
     * to be chosen by hand.
     */
    private void selectCompanyById(int id) {
        for (int i = 0; i < companyList.size(); i++) {
            if (id == companyList.get(i).getExpressId()) {
                binding.tvExpressName.setText(companyList.get(i).getExpressName());
                textView.setText(companyList.get(i).getExpressName());
                selectedExpressId = id;
                companySelected = true;
                return;
            }
        }


        showCompanyDialog(false);
    }

    /**
     * Sends the result back through the launching intent itself, with code 400. Nothing happens
     * until the phone is a valid mobile number, the number passes isExpressNo and companySelected
     * is set. On the way back the "company" extra carries the label text, while on the way in the
     * same key holds the company list.
     */
    private void submitIfReady(String expressNumber, String phoneNumber) {


        if (StringUtils.isMobileNo(phoneNumber) && StringUtils.isExpressNo(expressNumber)
                && companySelected) {

            // 播放语音提醒
            SoundPlayer.getInstance().play(10);

            Intent intent = getIntent();

            // 返回单号与电话
            intent.putExtra("ExpressNo", expressNumber);
            intent.putExtra("ReceiverMobile", phoneNumber);

            if (selectedExpressId == -1) {
                ToastUtils.show(context, getString(R.string.please_choose_the_right_courier_company));
            } else {
                intent.putExtra("ExpressId", selectedExpressId);
                intent.putExtra("company", binding.tvExpressName.getText().toString());
                setResult(400, intent);
                companySelected = false;
                finish();
            }

        }
    }


    /**
     * Sound 12 plays only when the flag is false; label taps pass true.
     */
    private void showCompanyDialog(boolean isShowSound) {
        if (companyDialog != null) {
            KeyboardUtil.hideKeyboard(context);
            showCompanyPicker();
        }

        if (!isShowSound) {
            SoundPlayer.getInstance().play(12);
        }
    }

    private void showCompanyPicker() {
        companyDialog.setClippingEnabled(false);
        companyDialog.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(this));
        companyDialog.setOnQueryLinsenter(new ExpressCompanyDialog.OnQueryListener() {

            @Override
            public void onQuery(int companyId, String companyName) {
                binding.tvExpressName.setText(companyName);
                textView.setText(companyName);
                selectedExpressId = companyId;

                companySelected = true;

                submitIfReady(binding.etExpressNo.getText().toString(), binding.etPhone.getText().toString());
            }

            @Override
            public void onCompanyChoose() {
            }
        });
    }

}
