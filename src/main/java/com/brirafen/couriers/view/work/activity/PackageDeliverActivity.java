/*
 * Runs a batch delivery session against one smart locker cabinet. It scans the local network with
 * BoxSearcher and keeps the cabinet whose box number equals the device serial from the intent.
 * Through the presenter it connects to a chosen main box and desk, collects an express number and
 * phone by keyboard, hardware scan, camera or voice, and submits each order. The presenter reports
 * back through the MainView callbacks, which switch among five pages (search, open, input, current
 * package, recycle) via switchPage. It also reads the inputs and exitState through the getters.
 * exitState and the dialog flags are shared state that decide whether a disconnect closes the
 * screen or returns to desk selection.
 */
package com.brirafen.couriers.view.work.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.RecycleBoxAdapter;
import app.api.MainView;
import app.core.common.mvp.presenter.PackageDeliverPresenter;
import app.courier.core.util.AppSoundManager;
import app.core.common.util.BoxSearcher;
import app.courier.core.util.KeyboardUtil;
import app.courier.core.util.NotificationUtils;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.SoundPlayer;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.click.ViewClickHelper;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityPackageDeliverBinding;
import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.couriers.baishiscan.PreviewDeliverActivity;
import com.brirafen.couriers.bean.CmdResponse;
import com.brirafen.couriers.bean.RecyclePackageVO;
import com.brirafen.couriers.bean.boxbean.IPConnectVO;
import com.brirafen.couriers.bean.boxbean.OpenOverRsp;
import com.brirafen.couriers.bean.boxbean.ViceBoxInfo;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.brirafen.couriers.widget.dialog.AlertDialog;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.popup.ItemPicker;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's MainView and as the single click handler that ViewClickHelper
 * routes the bound views to.
 */
public class PackageDeliverActivity extends BaseScanActivity<ActivityPackageDeliverBinding, MainView, PackageDeliverPresenter> implements MainView, ViewClickHelper.OnViewClickListener<View> {

    /**
     * When true, showExpressPhone and showResult fill the company from a lookup reply, or open the
     * company picker when the reply gives no usable name.
     */
    private boolean autoFillCompany = false;//快递公司的自动填充开关
    /**
     * When true, showExpressPhone plays sound 11 if the first company id in a reply differs from
     * the id of the company now in companyInput.
     */
    private boolean checkCompanyMatch = false;//校验快递公司与单号的匹配性

    /**
     * Set by updateProgress. While it is 0, the scan, voice and scan-image buttons show the desk
     * reselect prompt instead of taking input.
     */
    private int openBoxNum = 0;// 开启格口数
    /**
     * Raised by setButtonEnabled(true) and by addDeliveredPackage when a last package is shown.
     * Cancelling the type 3 summary dialog takes back the addDeliveredPackage increment.
     */
    private int deliveredCount = 0;

    /**
     * Built once, on the first showCompanyPicker call made while page three is visible, and reused
     * after that.
     */
    OptionsPickerView<String> companyPicker;
    /**
     * Choosing a box here resets deskIndex to 0 and reconnects through openBoxForDesk.
     */
    private ItemPicker boxPicker;
    private ItemPicker deskPicker;
    /**
     * At most one error dialog is live at a time; showBoxError returns early while this one is
     * showing.
     */
    AlertDialog warmDialog;
    /**
     * Created on first use by showError. Its key listener swallows every key, including back, so
     * only refreshList dismisses it.
     */
    private LoadingDialog loadingDialog;
    private RecycleBoxAdapter recycleAdapter;
    /**
     * Created once by startBoxSearch and stopped in onDestroy.
     */
    private BoxSearcher boxSearcher; //智能柜搜索器

    TextView searchProgressText;
    RelativeLayout pageOne;
    LinearLayout pageTwo;
    LinearLayout pageThree;
    LinearLayout pageFour;
    LinearLayout pageFive;

    TextView smallMainText;
    TextView deputySumText;
    TextView boxNameText;
    TextView boxCountText;

    TextView companyInput;
    EditText expressNoInput;
    EditText phoneInput;

    TextView showCompanyText;
    TextView showExpressNoText;
    TextView showPhoneText;
    TextView showNumberText;

    TextView outputCompanyText;
    TextView outputNumberText;
    TextView outputPhoneText;
    TextView waitingBackText;

    TextView failBackText;

    LinearLayout lastPackageLayout;
    RelativeLayout enterLayout;
    ListView listView;
    LinearLayout scanLayout;
    ImageView scanImage;

    TextView inputTypeText;
    TextView mainBoxText;//主柜
    TextView deputyBoxText;//副柜
    TextView bigText;//大格口
    TextView midText;//中格口
    TextView smallText;//小格口
    TextView bigSuperText;//超大格口
    TextView bigSuperMainText;//主柜超大格口
    TextView bigMainText;//主柜大格口
    TextView midMainText;//主柜中格口

    /**
     * Counts onProgress callbacks from the searcher. A count of 256 is treated as 100% and ends
     * the search.
     */
    int progressCount;//搜索进度
    /**
     * Read from the "result_string" intent extra. It is matched against box numbers and passed to
     * lookups and to the camera scanner.
     */
    private String deviceSn;//搜索柜子的设备号
    /**
     * startBoxSearch clears it and adds a cabinet only when a search result's box number equals
     * deviceSn.
     */
    private ArrayList<IPConnectVO> boxList = new ArrayList<>();// 获取的最终柜子列表
    /**
     * Box numbers taken from boxList in the same order, so boxIndex indexes both lists.
     */
    private ArrayList<String> boxNoList = new ArrayList<>();
    /**
     * Holds "1" to deskNum as strings, filled by fillDeskNumbers. openBoxForDesk parses the entry
     * at deskIndex as the desk number to connect to.
     */
    private ArrayList<String> deskNumList = new ArrayList<>();
    /**
     * Parallel to expressCompanies by index; the picker's selected position is used for both.
     */
    private List<String> companyNames = new ArrayList<>();
    private int boxIndex = 0; //当前主柜
    private int deskIndex = 0; //当前副柜
    /**
     * Set by the company picker and read by getCompanyId.
     */
    private int companyIndex = 0; //快递公司
    private List<ExpressCompany> expressCompanies = new ArrayList<>();
    /**
     * Newest first, with no two entries sharing a waybill number (getYundan).
     */
    private ArrayList<RecyclePackageVO> recyclePackages = new ArrayList<>();
    /**
     * Raised in showBoxError for disconnects and some timeouts, and reset to 0 by updateProgress
     * and showRecyclePackage. At 3 or more, errors are shown as a disconnect and OK closes the
     * session.
     */
    private int failCount = 0;
    private ConfirmDialog confirmDialog;

    /**
     * Stops resetLastPackageUI from redrawing the same package twice. showSendInfo,
     * resetCurrentPackageUI and setButtonEnabled(true) clear it so that the same number can be
     * shown again.
     */
    private String lastExpressNo;
    /**
     * Together with currentPhone, lets resetCurrentPackageUI skip redrawing an unchanged package.
     */
    private String currentExpressNo;
    private String currentPhone;
    /**
     * Holds 1 to 5 as set by switchPage; finish also rewrites it before it switches back a page.
     */
    private int pageState = 1;  //页面状态
    /**
     * resetToMain sets it true before each connect, and the presenter's hideLoading sets it false.
     * While true, hardware scan and camera results are ignored.
     */
    private boolean isIdle = true;
    /**
     * finish sets it when going back from page 4, and resetToMain clears it. While it is set,
     * focus changes start no lookup or submit.
     */
    private boolean skipNextSearch = false;//输入快递单后,不调用接口
    private boolean skipFocusSearch = false;//输入快递单后,直接不再进行查询
    private int emptyDeskCount = 0; // consecutive desks reported with no free compartment
    /**
     * Read by the presenter through getExitState and by clearInput and finish. resetToMain
     * restores it to 1 on each connect.
     */
    private int exitState = 1;
    /**
     * showBoxError clears it when it opens a dialog, and the dialog's OK button sets it again, so
     * errors arriving in between are dropped.
     */
    private boolean canShowDialog = true; //是否可以显示异常弹窗

    @Override
    protected String getTitleText() {
        return getString(R.string.batch_deliver);
    }

    @Override
    protected void initContent() {
        super.initContent();
        deviceSn = getIntent().getStringExtra("result_string");
        /*快递公司填充*/
        ExpressCompany express = new ExpressCompany();
        // The company list holds only the signed-in user's own company, so companyNames has one
        // entry and index 0 can be read below.
        express.setExpressId(String.valueOf(MyApplication.getInstance().getUserInfo().getExpressId()));
        express.setExpressName(MyApplication.getInstance().getUserInfo().getExpressName());
        expressCompanies.add(express);
        //配置快递公司名字
        if (expressCompanies != null && expressCompanies.size() > 0) {
            for (int i = 0; i < expressCompanies.size(); i++) {
                // Inserting at index i keeps companyNames in the same order as expressCompanies,
                // which getCompanyId relies on.
                companyNames.add(i, expressCompanies.get(i).getExpressName());
            }
        }
        // onViewsReady ran before this, so the first company is filled in only now.
        companyInput.setText(companyNames.get(0));
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        ViewClickHelper.bind(this, mainBoxText, deputyBoxText,
                findViewById(R.id.package_open_box), findViewById(R.id.open_box_cancel), findViewById(R.id.open_box_input_listen),
                findViewById(R.id.deliver_open_finish), findViewById(R.id.deliver_back_stop),
                enterLayout, companyInput, scanLayout, scanImage);
    }

    @Override
    protected void onViewsReady() {
        searchProgressText = findViewById(R.id.fragment_tougui_search_progress);

        pageOne = findViewById(R.id.package_deliver_page_one);
        pageTwo = findViewById(R.id.package_deliver_page_two);
        pageThree = findViewById(R.id.package_deliver_page_three);
        pageFour = findViewById(R.id.package_deliver_page_four);
        pageFive = findViewById(R.id.package_deliver_page_five);

        mainBoxText = findViewById(R.id.package_zhugui);
        deputyBoxText = findViewById(R.id.package_fugui);

        bigText = findViewById(R.id.package_big);
        midText = findViewById(R.id.package_mid);
        smallText = findViewById(R.id.package_small);

        bigSuperText = findViewById(R.id.package_big_super);
        bigSuperMainText = findViewById(R.id.package_big_super_zhu);
        bigMainText = findViewById(R.id.package_big_zhu);
        midMainText = findViewById(R.id.package_mid_zhu);
        smallMainText = findViewById(R.id.package_small_zhu);
        deputySumText = findViewById(R.id.package_fugui_sum);

        boxNameText = findViewById(R.id.open_box_name);
        boxCountText = findViewById(R.id.open_box_count);

        companyInput = findViewById(R.id.open_box_input_company);
        expressNoInput = findViewById(R.id.open_box_input_no);
        phoneInput = findViewById(R.id.open_box_input_phone);

        showCompanyText = findViewById(R.id.open_box_company);
        showExpressNoText = findViewById(R.id.open_box_no);
        showPhoneText = findViewById(R.id.open_box_phone);
        showNumberText = findViewById(R.id.open_box_number);

        outputCompanyText = findViewById(R.id.open_box_output_company);
        outputNumberText = findViewById(R.id.open_box_output_number);
        outputPhoneText = findViewById(R.id.open_box_output_phone);
        waitingBackText = findViewById(R.id.deliver_back_waiting);

        failBackText = findViewById(R.id.deliver_back_failing);
        lastPackageLayout = findViewById(R.id.ll_last_package);
        enterLayout = findViewById(R.id.open_box_input_enter);
        listView = findViewById(R.id.lv_listView);
        scanLayout = findViewById(R.id.open_box_input_scan);
        scanImage = findViewById(R.id.open_box_input_scan_img);

        inputTypeText = findViewById(R.id.tv_input_type);
        inputTypeText.setText("Old");


        boxPicker = new ItemPicker(this, boxNoList);
        deskPicker = new ItemPicker(this, deskNumList);

        boxPicker.setOnSelectListener(position -> {
            // Resetting deskIndex to 0 keeps it valid for the new box. resetToMain rebuilds
            // deskNumList from that box before openBoxForDesk parses the entry.
            boxPicker.dismiss();
            boxIndex = position;
            deskIndex = 0;
            openBoxForDesk();
        });
        deskPicker.setOnSelectListener(position -> {
            // Keeps the current box and reconnects to the chosen desk.
            deskPicker.dismiss();
            deskIndex = position;
            openBoxForDesk();
        });
        //手机号输入框监听
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The character left of the cursor is the one just typed. When exactly one
                // character was inserted, its digit is played; for example, typing 7 after "13"
                // puts the cursor at 3, so index 2 holds '7' and sound 7 plays.
                int index = phoneInput.getSelectionStart() - 1;
                if (index >= 0) {
                    String tempString = String.valueOf(s.charAt(index));
                    if (count == 1) {
                        SoundPlayer.getInstance().play(Integer.parseInt(tempString));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneString = s.toString().trim();
                // Submission is automatic once 11 trimmed characters pass isMobileNo. Clicking
                // enterLayout runs the same path as the confirm button, including disabling scan
                // around the submit.
                if (StringUtils.isNotEmpty(phoneString) && phoneString.length() == 11) {
                    if (StringUtils.isMobileNo(phoneString)) {
                        //手机号完整后直接提交
                        enterLayout.performClick();
                    } else {
                        ToastUtils.show(mContext, "手机号码填写错误");
                    }
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // When the phone field gains focus and already holds a valid number, the order is
            // submitted unless skipNextSearch is set.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String inputContent = phoneInput.getText().toString();
                if (hasFocus) {
                    if (StringUtils.isMobileNo(inputContent)) {
                        if (skipNextSearch == false) {
                            skipNextSearch = false;
                            submitExpressInput();
                        }
                    }
                }
            }
        });

        expressNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String noContent = expressNoInput.getText().toString().trim();
                    // Losing focus with at least 10 characters asks the presenter for company and
                    // phone. skipFocusSearch suppresses the one lookup caused by filling in a reply,
                    // and skipNextSearch suppresses all of them until resetToMain. "202" is the same
                    // entrance value sent to the camera scanner.
                    if (!StringUtils.isEmpty(noContent) && noContent.length() >= 10) {
                        if (skipFocusSearch) {
                            skipFocusSearch = false;
                            return;
                        }
                        if (skipNextSearch == false) {
                            getPresenter().queryExpressAndPhone(noContent, "202", deviceSn);
                        }
                    }
                }
            }
        });

        recycleAdapter = new RecycleBoxAdapter(mContext, recyclePackages);
        // The adapter is given the recyclePackages list, which showRecyclePackage later changes
        // before calling notifyDataSetChanged.
        listView.setAdapter(recycleAdapter);

        startBoxSearch();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.package_fugui: //点击选取副柜
                boxPicker.dismiss();
                deskPicker.showAsDropDown(deputyBoxText);
                break;
            case R.id.package_zhugui: //点击选取主柜
                deskPicker.dismiss();
                boxPicker.showAsDropDown(mainBoxText);
                break;
            case R.id.open_box_input_enter: //确认录入单号
                // The scan buttons are disabled only while the synchronous submit call runs.
                setScanEnabled(false);
                submitExpressInput();
                setScanEnabled(true);
                break;
            case R.id.deliver_open_finish: //本次投递完成
                addDeliveredPackage();
                break;
            case R.id.open_box_input_scan: //摄像头扫描
                // With no compartment open, showLoading shows the desk reselect prompt instead of
                // opening the camera.
                if (openBoxNum == 0) {
                    showLoading();
                } else {
                    openCameraScan();
                }
                break;
            case R.id.open_box_cancel://取消录入
                getPresenter().cancelInput();
                break;
            case R.id.deliver_back_stop: //停止回收
                getPresenter().stopRecycle();
                break;
            case R.id.open_box_input_listen://语音输入
                if (openBoxNum == 0) {
                    showLoading();
                } else {
                    startVoiceInput();
                }
                break;
            case R.id.open_box_input_scan_img: //扫描
                if (openBoxNum == 0) {
                    showLoading();
                } else {
                    openScanner();
                }
                break;
            case R.id.open_box_input_company://快递公司
                showCompanyPicker();
                break;
            case R.id.package_open_box://开柜
                getPresenter().openBox();
                break;
        }
    }

    @Override
    public void onScanResult(String resultString) {
        Log.e("TGA", resultString + "----------------->" + isIdle);
        if (isIdle || pageState != 3) {
            return;
        }
        fillExpressInputs(resultString, phoneInput.getText().toString());
    }

    public void openCameraScan() {
        // The camera opens only after permission is granted. PreviewDeliverActivity gets entrance
        // 202 and the device serial, and its reply is handled in onActivityResult.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA).subscribe(new PermissionObserver() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(mContext, PreviewDeliverActivity.class);
                    intent.putExtra("Entrance", 202);
                    intent.putExtra("deviceSn", deviceSn);
                    PackageDeliverActivity.this.startActivityForResult(intent, 400);
                } else {
                    ToastUtils.show(mContext, "权限被禁止");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode 400 from the scanner page, not on the request code. The reply
        // is used only during an active session on page 3.
        if (resultCode == 400) { //扫描页返回的单号和手机号
            Log.e("TGA", "onActivityResult----------------->" + isIdle);
            if (!isIdle && pageState == 3) {
                String result = data.getStringExtra("ExpressNo");
                String mobile = data.getStringExtra("ReceiverMobile");
                data.getStringExtra("company");
                fillExpressInputs(result, mobile);
            }
        }
    }

    //显示当前选中的主柜和副柜
    private void showSelectedBox() {
        // boxIndex and deskIndex must be valid indexes here. resetToMain fills deskNumList just
        // before calling this.
        mainBoxText.setText(boxNoList.get(boxIndex));
        deputyBoxText.setText(deskNumList.get(deskIndex));
        mainBoxText.setSelected(true);
    }

    //显示页面三头部的柜子号码
    private void showMainBoxInfo() {
        // For example, box number "A1" and desk "2" give "A1主柜-2副柜".
        boxNameText.setText(String.format("%s主柜-%s副柜", boxNoList.get(boxIndex), deskNumList.get(deskIndex)));
    }

    //填充或清空快递单号和手机号输入框
    private void fillExpressInputs(String expressNo, String phone) {
        // The focus order matters. Moving focus to phoneInput makes expressNoInput lose focus,
        // which starts a lookup unless a skip flag is set. Setting an 11-digit valid phone fires
        // the TextWatcher, which submits. A null or empty value clears that field.
        expressNoInput.requestFocus();
        if (StringUtils.isEmpty(expressNo)) {
            expressNoInput.getText().clear();
        } else {
            expressNoInput.setText(expressNo);
            phoneInput.requestFocus();
        }
        if (StringUtils.isEmpty(phone)) {
            phoneInput.getText().clear();
        } else {
            phoneInput.requestFocus();
            phoneInput.setText(phone);
            // Puts the cursor after the last digit, so the TextWatcher's cursor-based index points
            // at the newest character.
            phoneInput.setSelection(phone.length());
        }
    }

    //本次投递完成
    private void addDeliveredPackage() {
        // A package still shown as last is counted before the summary is shown. The type 3 cancel
        // branch takes the count back.
        if (lastPackageLayout.getVisibility() == View.VISIBLE) {
            deliveredCount++;
        }
        showOperationDialog(3, "本次共投递" + deliveredCount + "件包裹");
    }

    //控制各个页面的切换
    public void switchPage(int state) {
        // Hides all five pages, then shows the one for the state; any other value leaves every
        // page hidden. Page 2 reconnects through openBoxForDesk, and page 3 refreshes the header
        // and turns scan input on.
        pageState = state;
        pageOne.setVisibility(View.GONE);
        pageTwo.setVisibility(View.GONE);
        pageThree.setVisibility(View.GONE);
        pageFour.setVisibility(View.GONE);
        pageFive.setVisibility(View.GONE);

        switch (state) {
            case 1: //搜索智能柜
                pageOne.setVisibility(View.VISIBLE);
                break;
            case 2: //开启格口
                openBoxForDesk();
                pageTwo.setVisibility(View.VISIBLE);
                break;
            case 3: //录入单号
                showMainBoxInfo();
                setScanEnabled(true);
                pageThree.setVisibility(View.VISIBLE);
                break;
            case 4: //当前投件
                pageFour.setVisibility(View.VISIBLE);
                break;
            case 5: //滞留回收
                pageFive.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showOpenBoxResult(OpenOverRsp result) {
        // With no retained packages, delivery starts at once. Otherwise dialog type 0 offers to
        // recycle them now or start delivery anyway.
        int num = result.getOverNum();
        if (num == 0) {
            getPresenter().startDeliver();
        } else {
            showOperationDialog(0, "你有" + result.getOverNum() + "件滞留包裹，请到智能柜显示屏进行包裹回收处理！");
        }
    }

    @Override
    public void hideLoading() {
        // Marks the session as active: isIdle false lets scan and camera results through.
        isIdle = false;
    }

    @Override
    public void showPackageInfo(int boxState, String errorMessage, String boxName, int caseNum) {
        // caseNum reaches showBoxError as the code that picks the timeout message.
        showBoxError(boxState, errorMessage, boxName, caseNum);
    }

    @Override
    public void showSendInfo(String expressNo, String phone, String company, int deskNo) {
        // Only a non-empty number moves to page 4. Clearing lastExpressNo lets a later
        // showPickupInfo show the same number again.
        if (StringUtils.isNotEmpty(expressNo)) {
            lastExpressNo = null;
            switchPage(4);
            resetCurrentPackageUI(expressNo, phone, company);
        }
    }

    @Override
    public void showPickupInfo(String expressNo, String phone, String company, int deskNo) {
        resetLastPackageUI(expressNo, phone, company, deskNo);
    }

    @Override
    public void showCmdResult(CmdResponse cmdBean) {
        // Any command response returns to the input page and asks for a fresh open count, which
        // arrives in updateProgress.
        switchPage(3);
        getPresenter().queryOpenBoxNum();
    }

    @Override
    public void showOpenResult(CmdResponse cmdBean) {
    }

    @Override
    public void showViceBox(ViceBoxInfo info) {
        // Both desk and main data are comma lists read in the order super-large, large, medium,
        // small. A list with fewer than four parts stops processing without changing the later
        // fields.
        if (info == null || StringUtils.isEmpty(info.getDeskBoxs()) || StringUtils.isEmpty(info.getBoxs())) {
            return;
        }

        //副柜的各种格口信息
        String[] deskData = info.getDeskBoxs().split(",");
        if (deskData.length < 4) {
            return;
        }
        bigSuperText.setText(deskData[0]);
        bigText.setText(deskData[1]);
        midText.setText(deskData[2]);
        smallText.setText(deskData[3]);

        //主柜的各种格口信息
        String[] boxData = info.getBoxs().split(",");
        if (boxData.length < 4) {
            return;
        }
        bigSuperMainText.setText(boxData[0]);
        bigMainText.setText(boxData[1]);
        midMainText.setText(boxData[2]);
        smallMainText.setText(boxData[3]);
        deputySumText.setText(info.getDesks());

        // If the main box reports all four counts as 0, the desk rotation below is skipped and
        // emptyDeskCount keeps its value.
        if (StringUtils.isEqual(boxData[0], "0") && StringUtils.isEqual(boxData[1], "0") &&
                StringUtils.isEqual(boxData[2], "0") && StringUtils.isEqual(boxData[3], "0")) {
            return;
        }

        // A desk with no free compartment moves on to the next desk and reconnects, wrapping to
        // the first. With desks "1","2","3" and deskIndex 2, the next try is deskIndex 0. Once every
        // desk has been tried in a row, the user is asked to choose instead.
        if (StringUtils.isEqual(deskData[0], "0") && StringUtils.isEqual(deskData[1], "0") &&
                StringUtils.isEqual(deskData[2], "0") && StringUtils.isEqual(deskData[3], "0")) {
            // The pre-increment counts this empty report. With two desks, the first empty report
            // makes the count 1 and moves on; the second makes it 2, which resets the count and
            // shows dialog type 2.
            if (deskNumList.size() > 0 && ++emptyDeskCount >= deskNumList.size()) {
                emptyDeskCount = 0;
                showOperationDialog(2, "当前副柜可用格口为0,是否重新选择副柜");
            } else if (deskNumList.size() > 0 && (deskIndex < deskNumList.size() - 1)) {
                deskIndex++;
                openBoxForDesk();
            } else {
                if (deskNumList.size() > 0) {
                    deskIndex = 0;
                    openBoxForDesk();
                }
            }
        } else {
            // A desk with any free compartment breaks the streak of empty desks.
            emptyDeskCount = 0;
        }
    }

    @Override
    public void showRecyclePackage(RecyclePackageVO recyclePackageBean) {
        // Reports without a waybill number are ignored and do not reset failCount.
        if (recyclePackageBean == null || StringUtils.isEmpty(recyclePackageBean.getYundan())) {
            return;
        }
        failCount = 0;
        // When both remaining counts are 0, recycling is switched off and dialog type 4 offers to
        // go on to delivery.
        if (recyclePackageBean.getUnBackNum() == 0 && recyclePackageBean.getBackFaileNum() == 0) {
            getPresenter().setRecycleState(false, 0, 0);
            showOperationDialog(4, "包裹已全部回收完毕,是否立即去投递包裹");
        } else {
            // A waybill already in the list stops the method here, so the counters below are not
            // updated for that report.
            for (int i = 0; i < recyclePackages.size(); i++) {
                if (recyclePackages.get(i).getYundan().equals(recyclePackageBean.getYundan())) {
                    return;
                }
            }
            recyclePackages.add(0, recyclePackageBean);
            recycleAdapter.notifyDataSetChanged();
        }
        waitingBackText.setText(String.format("等待回收包裹：%s件！", recyclePackageBean.getUnBackNum()));
        // The counters are refreshed for the all-done case and for each newly added package.
        failBackText.setText(String.format("包裹回收失败：%s件！", recyclePackageBean.getBackFaileNum()));
    }

    @Override
    public void updateProgress(int openNum, int backLaterNum) {
        // Each report resets failCount. A count of 0 during an active session sets exitState 2 and
        // shows the desk reselect prompt.
        openBoxNum = openNum;
        failCount = 0;
        Log.e("TGA", openNum + "-------refreshCurrentOpenBoxNum------>" + isIdle);
        if (openNum == 0 && !isIdle) {
            exitState = 2;
            showLoading();
        }
        boxCountText.setText(String.format("开启格口数：%s", openNum));
    }


    @Override
    public void showExpressPhone(ExpressAndPhoneBean bean) {
        // A lookup reply for the express number. Only when it carries company ids is it compared
        // with the field, and a mismatch drops the whole reply; with no ids the phone below is
        // still filled.
        if (bean != null) {
            if (bean.getExpressCompanyIds().size() > 0) {
                if (!bean.getExpressNo().equals(expressNoInput.getText().toString().trim()))
                    return;
                // With one company id or several, the first id is the one used for filling and for
                // checking.
                if (bean.getExpressCompanyIds().size() > 1) {
                    if (autoFillCompany == true) {
                        int companyId = bean.getExpressCompanyIds().get(0);

                        if (StringUtils.isNotEmpty(ExpressCompanyDbUtil.getExpressNameById(companyId + ""))) {
                            companyInput.setText(ExpressCompanyDbUtil.getExpressNameById(companyId + ""));
                            SoundPlayer.getInstance().play(11);
                        } else {
                            showCompanyPicker();
                        }
                    }

                    if (checkCompanyMatch == true) {
                        int companyId = bean.getExpressCompanyIds().get(0);
                        if (!ExpressCompanyDbUtil.getExpressIdByName(companyInput.getText().toString().trim()).equals(String.valueOf(companyId))) {
                            SoundPlayer.getInstance().play(11);
                        }
                    }
                } else {
                    if (autoFillCompany == true) {
                        int companyId = bean.getExpressCompanyIds().get(0);
                        if (StringUtils.isNotEmpty(ExpressCompanyDbUtil.getExpressNameById(companyId + "")))
                            companyInput.setText(ExpressCompanyDbUtil.getExpressNameById(companyId + ""));
                        else
                            showCompanyPicker();
                    }

                    if (checkCompanyMatch == true) {
                        int companyId = bean.getExpressCompanyIds().get(0);
                        String expressCompanyId = ExpressCompanyDbUtil.getExpressIdByName(companyInput.getText().toString().trim());
                        if (!StringUtils.isEqual(expressCompanyId, String.valueOf(companyId))) {
                            SoundPlayer.getInstance().play(11);
                        }
                    }
                }
            } else {
                if (autoFillCompany == true) {
                    showCompanyPicker();
                }
            }


            // Only a mobile of exactly 11 characters is filled in. Filling it can submit the order
            // through the phone TextWatcher.
            if (StringUtils.isNotEmpty(bean.getReceiverMobile()) && (bean.getReceiverMobile().length() == 11)) {
                // The focus moves made by fillExpressInputs make the express field lose focus. This
                // flag stops that from sending the same lookup again.
                skipFocusSearch = true;
                fillExpressInputs(expressNoInput.getText().toString().trim(), bean.getReceiverMobile());
                // Cleared right after filling, so a later focus loss caused by the user starts a
                // lookup again.
                skipFocusSearch = false;
            } else {
                KeyboardUtil.resetKeyboard();
            }
        }
    }

    @Override
    public void showResult(boolean resultType, String result) {
        // A failed result opens the company picker only when auto-fill is on.
        if (!resultType && autoFillCompany == true) {
            showCompanyPicker();
        }
    }

    @Override
    public String getPhone() {
        // Returns the raw field text without trimming.
        return phoneInput.getText().toString();

    }

    @Override
    public String getExpressNo() {
        return expressNoInput.getText().toString();
    }

    @Override
    public String getCompanyId() {
        if (expressCompanies.size() > 0) {
            return expressCompanies.get(companyIndex).getExpressId();
        } else {
            return "";
        }
    }

    @Override
    public int getExitState() {
        Log.e("TGA", exitState + "------------->isExit----------->" + openBoxNum);
        // 1 is normal, 2 is set when the open
        // count drops to zero or on back from page 3 with a last package, 3 means closing, and 4
        // means reselecting a desk.
        return exitState;
    }

    @Override
    public PackageDeliverPresenter createPresenter() {
        return new PackageDeliverPresenter(mContext);
    }

    @Override
    public void showError(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
        loadingDialog.show();
        loadingDialog.setMessage(message);
    }

    @Override
    public void refreshList() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Shows dialog type 2, the desk reselect prompt, and only while openBoxNum is 0; otherwise
        // it does nothing.
        if (openBoxNum == 0) {
            showOperationDialog(2, "当前副柜可用格口为0,是否重新选择副柜");
        }
    }

    @Override
    public void clearInput() {
        // exitState 3 closes the screen, since finish then goes to super.finish. exitState 4
        // returns to page 2, which reconnects to the current desk. Any other value does nothing.
        if (exitState == 3) {
            finish();
        } else if (exitState == 4) {
            switchPage(2);
        }
    }

    @Override
    public void setButtonEnabled(boolean isEnable) {
        // true counts one delivered package and clears lastExpressNo so that the next package can
        // be shown.
        if (isEnable == true) {
            deliveredCount++;
            lastExpressNo = null;
        }
    }

    @Override
    public void finish() {
        // Back steps down a page on pages 3 to 5 unless exitState is 3. Page 4 goes to page 3 with
        // lookups paused, and pages 3 and 5 go to page 2, which reconnects. Pages 1 and 2 close
        // the activity.
        if (exitState != 3 && pageState > 2) {
            if (pageState == 4) {
                getPresenter().queryOpenBoxNum();
                // Set here so that the phone and express focus changes caused by returning to page
                // 3 do not start a lookup or a submit.
                skipNextSearch = true;
                pageState = 3;
            } else {
                // A package still shown as last is confirmed before going back to page 2.
                // exitState 2 marks this path for the presenter, which reads it through
                // getExitState.
                if (lastPackageLayout.getVisibility() == View.VISIBLE) {
                    exitState = 2;
                    getPresenter().confirmLastPackage();
                }
                pageState = 2;
            }
            switchPage(pageState);
        } else {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the search and disconnects before the base teardown; the sound manager is released
        // last.
        if (boxSearcher != null) boxSearcher.stop();
        if (getPresenter() != null) getPresenter().disconnect();
        super.onDestroy();
        AppSoundManager.getInstance().release();
    }

    @Override
    protected ActivityPackageDeliverBinding createContentBinding() {
        return ActivityPackageDeliverBinding.inflate(getLayoutInflater());
    }

    private void setScanEnabled(boolean enabled) {
        scanLayout.setEnabled(enabled);
        scanImage.setEnabled(enabled);
    }

    private void startVoiceInput() {
        // The recognised text is used as the phone number, and the express number already typed is
        // kept.
        AppSoundManager.getInstance().startScan(this, new AppSoundManager.ScanListener() {
            @Override
            public void onScanResult(String result) {
                if (StringUtils.isNotEmpty(result)) {
                    fillExpressInputs(expressNoInput.getText().toString().trim(), result);
                }
            }

            @Override
            public void onScanError(String error) {
                ToastUtils.show(mContext, error);
            }
        });
    }

    private void fillDeskNumbers(IPConnectVO box) {
        // Desk names are 1-based; a box with deskNum 3 gives "1", "2" and "3", and 0 or less
        // leaves the list empty.
        deskNumList.clear();
        for (int i = 0; i < box.getDeskNum(); i++) {
            deskNumList.add(String.valueOf(i + 1));
        }
    }

    private void onBoxesLoaded() {
        // deskNumList is cleared here and refilled by resetToMain when page 2 connects. With no
        // cabinet found, dialog type 1 offers a new search.
        boxNoList.clear();
        deskNumList.clear();
        for (int i = 0; i < boxList.size(); i++) {
            boxNoList.add(boxList.get(i).getBoxno());
        }
        if (boxNoList.size() == 0) {
            showOperationDialog(1, "未检测到可用智能柜");
        } else {
            switchPage(2);
        }
    }

    private void startBoxSearch() {
        // One searcher is reused across searches, and only the counter restarts.
        progressCount = 0;
        if (boxSearcher == null) {
            boxSearcher = new BoxSearcher(mContext, new BoxSearcher.SearchListener() {
                @Override
                public void onProgress() {
                    // Each progress step is handled on the UI thread, so the counter and views are
                    // touched from one thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressCount++;
                            if (searchProgressText != null) {
                                // The percentage is count/256*100 truncated; for example, 64 steps
                                // show 25.
                                searchProgressText.setText(String.valueOf((int) ((progressCount / 256f) * 100)));
                            }
                            if (progressCount == 256) {
                                List<IPConnectVO> boxes = boxSearcher.getResults();
                                for (int i = 0; i < boxes.size(); i++) {
                                    if (boxes.get(i).getBoxno().equals(deviceSn)) {
                                        boxList.clear();
                                        boxList.add(boxes.get(i));
                                    }
                                }
                                onBoxesLoaded();
                            }
                        }
                    });
                }
            });
        }
        boxSearcher.start();
    }

    private void resetToMain() {
        // Runs before every connect. It clears the session flags, rebuilds the desk list for the
        // current box and empties both inputs; isIdle stays true until the presenter calls
        // hideLoading.
        isIdle = true;
        skipNextSearch = false;
        skipFocusSearch = false;
        exitState = 1;
        setScanEnabled(true);
        getPresenter().setRecycleState(false, 0, 0);
        fillDeskNumbers(boxList.get(boxIndex));
        showSelectedBox();
        fillExpressInputs(null, null);
    }

    private void openBoxForDesk() {
        // Does nothing until a cabinet is loaded. resetToMain must come first because it fills the
        // deskNumList entry parsed below.
        if (boxNoList.size() > 0) {
            resetToMain();
            String phone = MyApplication.getInstance().getUserInfo().getAccountMobile();
            IPConnectVO selectBox = boxList.get(boxIndex);
            getPresenter().connectBox(selectBox.getIp(), Integer.parseInt(deskNumList.get(deskIndex)), phone, 30, 0, false);
            // The reply arrives in showViceBox, which may move to another desk and call back into
            // this method.
            getPresenter().queryViceBoxInfo();
        }
    }

    //提交表单
    private void submitExpressInput() {
        // The express number is checked untrimmed for at least 10 characters, and the phone must
        // pass isMobileNo; on failure a toast is shown and nothing is submitted. A 9-character
        // number such as "123456789" is rejected.
        KeyboardUtil.hideKeyboard(mContext);
        String no = expressNoInput.getText().toString();
        String phone = phoneInput.getText().toString();
        if (StringUtils.isEmpty(no) || no.length() < 10) {
            ToastUtils.show(mContext, "快递单号必须大于等于10位");
        } else {
            if (StringUtils.isMobileNo(phone)) {
                getPresenter().submitOrder();
            } else {
                ToastUtils.show(mContext, "手机号码填写错误");
            }
        }
    }

    //填充当前投件的快递单和手机号码和快递公司名
    private void resetCurrentPackageUI(String expressNo, String phone, String company) {
        Log.e("TGA", expressNo + "------------>resetCurrentPackageUI------->" + currentExpressNo);
        if (!StringUtils.isNotEmpty(expressNo)) {
            return;
        }
        // The sound plays for every non-empty number, even when the same package repeats and the
        // update below is skipped.
        SoundPlayer.getInstance().play(10);
        if (StringUtils.isEqual(currentExpressNo, expressNo) && StringUtils.isEqual(currentPhone, phone)) {
            return;
        }
        currentExpressNo = expressNo;
        currentPhone = phone;
        lastExpressNo = null;
        outputNumberText.setText(String.format("快递单号：%s", expressNo));
        outputPhoneText.setText(String.format("手机号码：%s", phone));
        // The company shown is whatever companyInput holds; the company argument is not used.
        outputCompanyText.setText(String.format("快递公司：%s", companyInput.getText().toString()));
    }

    //填充上一件包裹的单号、手机号码和格口信息
    private void resetLastPackageUI(String expressNo, String phone, String company, int deskNo) {
        Log.e("TGA", expressNo + "------------>resetLastPackageUI--------->" + openBoxNum + "----------->" + lastExpressNo + "----------->" + company);
        // A new number shows the last-package panel on page 3 and clears both inputs for the next
        // package. The same number as lastExpressNo is ignored. An empty number hides the panel.
        if (StringUtils.isNotEmpty(expressNo)) {
            if (StringUtils.isEqual(expressNo, lastExpressNo))
                return;
            lastExpressNo = expressNo;
            if (lastPackageLayout.getVisibility() != View.VISIBLE) {
                lastPackageLayout.setVisibility(View.VISIBLE);
            }
            switchPage(3);
            // For example, desk "2" and compartment 15 show "2副柜15号".
            showNumberText.setText(deskNumList.get(deskIndex) + "副柜" + deskNo + "号");
            showExpressNoText.setText(String.format("快递单号： %s", expressNo));
            showPhoneText.setText(String.format("手机号码： %s", phone));
            //根据快递公司ID填充公司名称
            showCompanyText.setText(String.format("快递公司：%s",
                    ExpressCompanyDbUtil.getExpressNameById(company)));
            expressNoInput.getText().clear();
            phoneInput.getText().clear();
        } else {
            if (lastPackageLayout.getVisibility() != View.GONE) {
                lastPackageLayout.setVisibility(View.GONE);
            }
        }
    }

    //快递公司选取
    private void showCompanyPicker() {
        // Does nothing without a context or while the picker is showing, and gives a toast when no
        // companies exist. Both building the picker and showing it again need page three to be
        // visible.
        if (mContext == null) return;
        KeyboardUtil.hideKeyboard(mContext);
        if (companyNames.size() == 0) {//快递公司列表为空
            ToastUtils.show(mContext, "后台暂未配置快递公司");
            return;
        }

        if (companyPicker != null && companyPicker.isShowing()) {
            return;
        }

        if (companyPicker == null && pageThree.getVisibility() == View.VISIBLE) {
            SoundPlayer.getInstance().play(12);
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Stores the chosen index for getCompanyId, moves focus to phone when a name
                    // was set, and saves the name under "LAST_SELECTED_EP_COMPANY".
                    companyIndex = options1;
                    companyInput.setText(companyNames.get(options1));
                    if (StringUtils.isNotEmpty(companyInput.getText().toString())) {
                        phoneInput.requestFocus();
                    } else {
                        expressNoInput.requestFocus();
                    }
                    SpUtil.putString(mContext, "LAST_SELECTED_EP_COMPANY", companyInput.getText().toString());
                }
            });
            optionsPickerBuilder.setTitleText("快递公司选择");
            companyPicker = optionsPickerBuilder.build();
            companyPicker.setPicker(companyNames);
            companyPicker.setKeyBackCancelable(true);
            companyPicker.show();
        } else {
            if (companyPicker != null && !companyPicker.isShowing() && pageThree.getVisibility() == View.VISIBLE) {
                SoundPlayer.getInstance().play(12);
                companyPicker.show();
            }
        }
    }

    //各种异常的弹窗
    private void showBoxError(int boxState, String errorMessage, String sn, int justResetDeviceState) {
        Log.e("TGA", boxState + "------------>" + errorMessage + "-------->" + sn + "------>" + justResetDeviceState);
        // Errors are dropped while another error dialog is pending or showing.
        if (!canShowDialog || mContext == null) {
            return;
        }
        if (warmDialog != null && warmDialog.isShowing()) {
            return;
        }
        // A disconnect report (400) is dropped while failCount is 3 or less. Any other error met
        // with failCount 3 or more is shown as a disconnect.
        if (boxState == 400 && failCount <= 3) {
            return;
        }
        setScanEnabled(true);
        int state;
        if (failCount >= 3) {
            state = 400;
        } else {
            state = boxState;
        }
        // When the network type is not 1, the message is replaced by the WiFi text and the state
        // becomes -3.
        if (NotificationUtils.getNetworkType(mContext) != 1) {
            errorMessage = "WIFI已断开连接";
            state = -3;
        }
        canShowDialog = false;
        SoundPlayer.getInstance().play(14);
        warmDialog = new AlertDialog(mContext);
        warmDialog.show();
        warmDialog.setTitle(getString(R.string.warm_prompt));
        warmDialog.setPositiveText(getString(R.string.alert_ok));
        switch (state) {
            case 200:
                break;
            case 300: //被占用报错
                warmDialog.setMessage("该智能柜已被占用，请重新搜索");
                canShowDialog = false;
                break;
            case 400://与智能柜断开连接
                warmDialog.setMessage("您与智能柜已断开连接，请重新搜索");
                canShowDialog = false;
                failCount++;
                break;
            case 500://订单重复
                warmDialog.setMessage("订单重复");
                break;
            case -2://没有可用格口
                warmDialog.setMessage("当前智能柜所有可用格口为0，请重新搜索");
                canShowDialog = false;
                break;
            case -3://WIFI未连接
                warmDialog.setMessage(errorMessage);
                canShowDialog = false;
                break;
            case 0:
                warmDialog.setMessage(errorMessage);
                break;
            case -1://超时或解析失败
                if (errorMessage.equals("网络连接超时")) {
                    // For timeouts, the code passed as caseNum picks the message. Codes 1005, 1007
                    // and 1013 also raise failCount: three such timeouts in a row, with no
                    // updateProgress or showRecyclePackage in between, bring it to 3, and that
                    // dialog's OK then ends the session.
                    switch (justResetDeviceState) {
                        case 1003:
                            warmDialog.setMessage("获取格口数超时,请重试");
                            break;
                        case 1004:
                            warmDialog.setMessage("开箱超时,请重试");
                            break;
                        case 1005:
                            warmDialog.setMessage("获取可用格口数量失败，请重试");
                            failCount++;
                            break;
                        case 1006:
                            warmDialog.setMessage("录入订单超时，请重试");
                            break;
                        case 1007:
                            warmDialog.setMessage("检测箱门关闭失败，请重试");
                            failCount++;
                            break;
                        case 1008:
                            warmDialog.setMessage("取消投柜超时，请重试");
                            break;
                        case 1009:
                            warmDialog.setMessage("确认订单超时，请重试");
                            break;
                        case 1010:
                            warmDialog.setMessage("获取滞留包裹数量超时,请重试");
                            break;
                        case 1011:
                            warmDialog.setMessage("回收包裹超时失败,请重试");
                            break;
                        case 1012:
                            warmDialog.setMessage("停止滞留回收失败,请重试");
                            break;
                        case 1013:
                            warmDialog.setMessage("获取滞留回收进度失败,请重试");
                            failCount++;
                            break;
                        default:
                            warmDialog.setMessage("网络连接超时");
                            break;
                    }
                } else {
                    // sn is the box name given to showPackageInfo.
                    warmDialog.setMessage(sn + "解析智能柜返回数据失败，请重新搜索" + errorMessage);
                }
                break;
            default:
                warmDialog.setMessage(errorMessage);
                canShowDialog = false;
                break;
        }
        warmDialog.setOnButtonClickListener(new AlertDialog.AlertListener() {
            @Override
            public void onClick() {
                canShowDialog = true;
                warmDialog.dismiss();
                // OK ends the session when the original state was 300 or 400, failCount has
                // reached 3, or the network type is not 1. exitState 3 is the value clearInput and
                // finish check to close the activity.
                if (boxState == 300 || boxState == 400 || failCount >= 3 || NotificationUtils.getNetworkType(mContext) != 1) {
                    exitState = 3;
                    getPresenter().disconnect();
                }
            }
        });
    }

    private void showOperationDialog(int i, String message) {
        // Only one confirm dialog exists at a time, and a request made while one is showing is
        // dropped.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.show();
        switch (i) {
            case 1://未搜索到智能柜
                confirmDialog.setConfirmText("重新搜索");
                confirmDialog.setCancelText("取消搜索");
                break;
            case 0://滞留包裹
                confirmDialog.setCancelText("下次回收");
                confirmDialog.setConfirmText("马上回收");
                break;
            case 2://副柜可用格口为0
                confirmDialog.setCancelText(getString(R.string.exit));
                confirmDialog.setConfirmText("重新选择");
                break;
            case 3:
                confirmDialog.setCancelText("继续");
                confirmDialog.setConfirmText(getString(R.string.exit));
                break;
            case 4:
                confirmDialog.setCancelText(getString(R.string.exit));
                confirmDialog.setConfirmText("继续");
                break;
        }
        confirmDialog.setMessage(message);
        confirmDialog.setTitle("温馨提醒");
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                switch (i) {
                    case 0://滞留包裹
                        switchPage(5);
                        getPresenter().startRecycle();
                        break;
                    case 1://未搜索到智能柜
                        startBoxSearch();
                        break;
                    case 2://副柜可用格口为0
                        // exitState 4 makes clearInput go back to page 2 and reconnect.
                        exitState = 4;
                        getPresenter().confirmLastPackage();
                        break;
                    case 3:
                        exitState = 3;
                        // Counts the shown last package, then confirms it, or disconnects directly
                        // when there is none.
                        setButtonEnabled(lastPackageLayout.getVisibility() == View.VISIBLE);
                        if (lastPackageLayout.getVisibility() == View.VISIBLE) {
                            getPresenter().confirmLastPackage();
                        } else {
                            getPresenter().disconnect();
                        }
                        break;
                    case 4:
                        switchPage(2);
                        break;
                }

            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                switch (i) {
                    case 0://滞留包裹
                        getPresenter().startDeliver();
                        break;
                    case 1://未搜索到智能柜
                        exitState = 3;
                        // exitState 3 makes finish skip page stepping and close the activity.
                        finish();
                        break;
                    case 2://副柜可用格口为0
                        exitState = 3;
                        finish();
                        break;
                    case 3:
                        if (lastPackageLayout.getVisibility() == View.VISIBLE) {
                            // Takes back the increment addDeliveredPackage made before showing the
                            // summary.
                            deliveredCount--;
                        }
                        break;
                    case 4:
                        exitState = 3;
                        getPresenter().disconnect();
                        break;
                }
            }
        });
    }
}
