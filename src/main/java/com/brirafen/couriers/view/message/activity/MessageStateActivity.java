/*
 * Shows a paged list of SMS records filtered by send status and assignment type, lets the user
 * mark resendable rows, and posts a signed resend request for them. The two pickers set the status
 * and type codes that loadMessages sends with pageNo, and its callback either replaces or extends
 * the shared messages list depending on isLoadingMore. Selection is stored as each MessageBean's
 * isSelect flag; selectedCount and allSelected are derived from those flags and rendered by
 * refreshSelectionUi. onContentReady attaches listeners to the adapter built in initContent, so
 * initContent must have run first.
 */
package com.brirafen.couriers.view.message.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.adapter.base.listener.OnItemChildClickListener;
import app.adapter.SmsAdapter;
import app.courier.core.util.DateUtil;
import app.courier.core.util.JsonUtils;
import app.courier.core.util.KeyboardUtil;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.ActivityMessageStateBinding;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.SmsSendAgainUpBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.SwipeItemLayout;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.ResendAlertDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MessageStateActivity extends BaseManyActivity<ActivityMessageStateBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * Created in initContent over the same messages list; the click listeners in onContentReady
     * need it to be non-null.
     */
    private SmsAdapter adapter;

    /**
     * The list instance handed to SmsAdapter, so rows change by mutating it and then calling
     * notifyDataSetChanged. A refresh clears it and a load-more appends to it.
     */
    private List<MessageBean> messages = new ArrayList<>();

    /**
     * Created lazily on the first showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog8;

    private ResendAlertDialog confirmDialog;

    /**
     * The picker reports a selected index, so the order here must match the cases handled in
     * showStatusPicker.
     */
    private List<String> statusLabels = new ArrayList<>();

    /**
     * Ordered with the shelf entry first, so the first option in the assignment picker is not the
     * "all" entry.
     */
    private List<String> distributeLabels = new ArrayList<>();

    private com.bigkoo.pickerview.view.OptionsPickerView<String> statusPicker;

    private com.bigkoo.pickerview.view.OptionsPickerView<String> distributePicker;

    //短信状态名称 默认值
    private String statusFilterName = "失败";

    //短信状态编号 默认值
    private String smsStatusCode = "4";

    //分配类型名称 默认值
    private String distributeFilterName;

    //分配类型编号 默认值
    private String expressInTypeCode = "-1";

    //选中的条数
    private int selectedCount = 0;

    /**
     * Taken from the first row of page 1 and used to number rows in descending order.
     */
    private int totalCount = 0;

    /**
     * Rebuilt from the isSelect flags on every resendSms call.
     */
    List<MessageBean> selectedMessages = new ArrayList<>();

    /**
     * One-based page number; load-more increments it before the request and a failed load-more
     * decrements it again.
     */
    private int pageNo = 1;

    /**
     * True only while a load-more request is pending; decides whether the response appends to
     * messages or replaces it.
     */
    private boolean isLoadingMore = false;

    /**
     * Derived value that switches the select-all icon between checked and empty.
     */
    private Boolean allSelected = false;

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; this activity calls the network helpers directly.
        return null;
    }

    @Override
    protected String getTitleText() {
        return "短信重发";
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Set here rather than in the field initializer because getString needs the activity's
        // resources.
        distributeFilterName = getString(R.string.all);

        //初始化状态选择器
        statusLabels.add(getString(R.string.all));
        statusLabels.add("发送中");
        statusLabels.add("成功");
        statusLabels.add("失败");
        statusLabels.add("重新发送中");
        statusLabels.add("重发成功");
        statusLabels.add("重发失败");
        // Only builds the picker; it is shown from onClick.
        showStatusPicker();

        //初始化分配超找
        distributeLabels.add("货架");
        distributeLabels.add(getString(R.string.all));
        distributeLabels.add(getString(R.string.smart_box));
        distributeLabels.add("外送");
        showDistributePicker();

        // First load uses the defaults: status code 4, assignment code -1 and page 1.
        loadMessages();

    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        adapter.setOnItemChildClickListener(R.id.card_view, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                //将这个item标志出来
                MessageBean bean = messages.get(position);
                // Rows without a valid mobile number cannot be selected for resending.
                if (!StringUtils.isMobileNo(bean.getReceiverMobile())) {
                    ToastUtils.show(mContext, "该运单状态无法重新发送短信!");
                    return;
                }
                int status = bean.getMsgStatus();
                // Codes 2, 5, 6 and 7 are the ones the status picker assigns to "sending",
                // "resending", "resent OK" and "resend failed", so rows in those states cannot be
                // selected.
                if (status == 2 || status == 5 || status == 6 || status == 7) {
                    ToastUtils.show(mContext, "该运单状态无法重新发送短信!");
                    return;
                }
                if (bean.isSelect == 0) {
                    bean.setSelect(1);
                } else {
                    bean.setSelect(0);
                }
                // Recounted from every flag rather than adjusted by one, so the total stays exact
                // after any mix of toggles.
                selectedCount = 0;
                for (int i = 0; i < messages.size(); i++) {
                    MessageBean bean1 = messages.get(i);
                    if (bean1.isSelect == 1) {
                        selectedCount++;
                    }
                }
                // Becomes true only when every loaded row is selected. For example, with 4 rows
                // where one is ineligible, this path can never reach all.
                allSelected = selectedCount == messages.size();
                refreshSelectionUi();
            }
        });

        adapter.setOnItemChildClickListener(R.id.iv_edit, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                MessageBean bean1 = messages.get(position);

                int status = bean1.getMsgStatus();
                // Uses the same blocked status codes as selection, so rows in those states cannot
                // be opened for editing either.
                if (status == 2 || status == 5 || status == 6 || status == 7) {
                    ToastUtils.show(mContext, "该运单状态无法重新编辑!");
                    return;
                }

                MessageBean bean = messages.get(position);
                final Intent intent = new Intent(mContext, EditMessageActivity.class);
                intent.putExtra("company", bean.getExpressCompanyId());
                intent.putExtra("smsNumber", bean.getExpressNo());
                intent.putExtra("quhuoCode", bean.getPickupCode());
                intent.putExtra("phoneNumber", bean.getReceiverMobile());
                intent.putExtra("distributeWay", bean.getExpressInType());
                // Request code 1001 pairs with onActivityResult, which reloads page 1 when the
                // editor returns result code 1002.
                startActivityForResult(intent, 1001);
            }
        });

        // These four views are dispatched by view id in onClick.
        viewBinding.llSelectState.setOnClickListener(this);
        viewBinding.rlSelectDistribute.setOnClickListener(this);
        viewBinding.llAllCheck.setOnClickListener(this);
        viewBinding.btnSendAgain.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        //设置初始化的标签
        viewBinding.tvSmsState.setText(statusFilterName);
        viewBinding.tvDistribute.setText(distributeFilterName);

        //设置初始化起始时间和结束时间
        viewBinding.tvStartTime.setText(DateUtil.getCurrentDate());
        viewBinding.tvEndTime.setText(DateUtil.getCurrentDate());

        //创建线性管理器
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //创造适配器
        adapter = new SmsAdapter(this, messages);
        //设置item的触摸事件
        viewBinding.recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        //设置适配器
        viewBinding.recyclerView.setAdapter(adapter);
        // Tapping this icon goes through onRightIconClick to the search screen.
        setRightIcon(true, R.drawable.search_icon);

        //创建对话框
        confirmDialog = new ResendAlertDialog(mContext);

        //设置刷新数据请求回调
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                pageNo++;
                isLoadingMore = true;
                loadMessages();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                pageNo = 1;
                isLoadingMore = false;
                loadMessages();
            }
        });
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        Intent toSearchMessage = new Intent(mContext, MessageSearchActivity.class);
        startActivity(toSearchMessage);
    }

    public void showLoading() {
        if (loadingDialog8 == null) {
            loadingDialog8 = new LoadingDialog(mContext);
        }
        loadingDialog8.show();
    }

    public void hideLoading() {
        // Dismisses only a dialog that is currently showing, so extra calls do nothing.
        if (loadingDialog8 != null && loadingDialog8.isShowing()) {
            loadingDialog8.dismiss();
        }
    }

    //显示短信状态
    private void showStatusPicker() {
        com.bigkoo.pickerview.builder.OptionsPickerBuilder optionsPickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes statusLabels, so changing that list's order changes which code
                // each row maps to.
                statusFilterName = statusLabels.get(options1);
                viewBinding.tvSmsState.setText(statusLabels.get(options1));
                switch (statusFilterName) {
                    // Statuses whose rows can never be selected disable and grey out the
                    // select-all control; the others re-enable it.
                    case "全部":
                        viewBinding.llAllCheck.setEnabled(true);
                        smsStatusCode = "-1";
                        viewBinding.llAllCheck.setBackgroundColor(getResources().getColor(R.color.primarywhite));
                        break;
                    case "发送中":
                        viewBinding.llAllCheck.setEnabled(false);
                        smsStatusCode = "2";
                        viewBinding.llAllCheck.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
                        break;
                    case "成功":
                        viewBinding.llAllCheck.setEnabled(true);
                        smsStatusCode = "3";
                        viewBinding.llAllCheck.setBackgroundColor(getResources().getColor(R.color.primarywhite));
                        break;
                    case "失败":
                        viewBinding.llAllCheck.setEnabled(true);
                        smsStatusCode = "4";
                        viewBinding.llAllCheck.setBackgroundColor(getResources().getColor(R.color.primarywhite));
                        break;
                    case "重新发送中":
                        viewBinding.llAllCheck.setEnabled(false);
                        smsStatusCode = "5";
                        viewBinding.llAllCheck.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
                        break;
                    case "重发成功":
                        viewBinding.llAllCheck.setEnabled(false);
                        smsStatusCode = "6";
                        viewBinding.llAllCheck.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
                        break;
                    case "重发失败":
                        viewBinding.llAllCheck.setEnabled(false);
                        smsStatusCode = "7";
                        viewBinding.llAllCheck.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
                        break;
                }
                // Any filter change restarts at page 1 so the list matches the new filter.
                pageNo = 1;
                loadMessages();
            }
        });
        optionsPickerBuilder.setTitleText("短信状态");
        statusPicker = optionsPickerBuilder.build();
        statusPicker.setPicker(statusLabels);
        statusPicker.setKeyBackCancelable(true);
    }

    /**
     * 显示分配类型
     */
    private void showDistributePicker() {
        com.bigkoo.pickerview.builder.OptionsPickerBuilder optionsPickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                viewBinding.tvDistribute.setText(distributeLabels.get(options1));
                distributeFilterName = distributeLabels.get(options1);
                // Maps the label to the type code sent as ExpressInType. The "智能柜" case only
                // matches if the smart_box resource has that text.
                switch (distributeFilterName) {
                    case "全部":
                        expressInTypeCode = "-1";
                        break;
                    case "货架":
                        expressInTypeCode = "201";
                        break;
                    case "智能柜":
                        expressInTypeCode = "202";
                        break;
                    case "外送":
                        expressInTypeCode = "203";
                        break;
                }
                // Restarts at page 1 for the same reason as the status filter.
                pageNo = 1;
                loadMessages();
            }
        });
        optionsPickerBuilder.setTitleText("分配状态");
        distributePicker = optionsPickerBuilder.build();
        distributePicker.setPicker(distributeLabels);
        distributePicker.setKeyBackCancelable(true);
    }

    //读取短信类表
    private void loadMessages() {
        // The loader is shown before the user check, so the early return must hide it again.
        showLoading();
        final UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            hideLoading();
            return;
        }
        // Starts from the shared base parameters and adds both filter codes, an empty keyword and
        // the page as a string.
        final Map<String, String> map = RequestUtils.getBaseParams(mContext);
        map.put("SmsSendStatus", smsStatusCode);
        map.put("ExpressInType", expressInTypeCode);
        map.put("Keyword", "");
        map.put("Page", "" + pageNo);

        String token = userInfo.getToken();

        // The map is signed only after every parameter is in place, and serialized only after
        // that.
        RequestSigner.sign(map, token);
        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(map));
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getMessages(body)).subscribe(new ResponseCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> data) {
                // Responses that arrive after the activity is destroyed are ignored so views are
                // not touched.
                if (isDestroyed()) return;
                hideLoading();

                if (mContext == null) {
                    return;
                }
                // Both indicators are finished because either a refresh or a load-more may have
                // started this request.
                viewBinding.refreshLayout.finishLoadMore();
                viewBinding.refreshLayout.finishRefresh();

                if (!isLoadingMore) {
                    messages.clear();
                }
                if (data != null && data.size() > 0) {
                    // Only page 1 sets totalCount, so later pages keep numbering from the first
                    // response's count.
                    if (pageNo == 1) {
                        totalCount = data.get(0).getTotalCount();
                    }
                    for (MessageBean bean : data
                    ) {
                        // New rows start unselected whatever flag the server returned.
                        bean.setSelect(0);
                    }
                    messages.addAll(data);
                    // Renumbers every row from totalCount. For example, with 25 in total, page 1
                    // rows 0 to 19 get 25 down to 6, and appended rows 20 to 24 then get 5 down to
                    // 1.
                    for (int i = 0; i < messages.size(); i++) {
                        MessageBean bean = messages.get(i);
                        bean.setTotalCount(totalCount - i);
                    }
                }
                // On load-more the earlier selections stay, so the count is kept. The new
                // unselected rows make the count smaller than the list size, and
                // updateAllCheckState then clears allSelected.
                if (!isLoadingMore) {
                    selectedCount = 0;
                }
                updateAllCheckState();
                adapter.notifyDataSetChanged();
                // Cleared here so the next filter change or refresh replaces the list.
                isLoadingMore = false;
            }

            @Override
            public void onError(int errCode, String msg) {
                if (isDestroyed()) return;
                hideLoading();
                viewBinding.refreshLayout.finishLoadMore();
                viewBinding.refreshLayout.finishRefresh();
                // A failed refresh empties the list. A failed load-more keeps the rows and steps
                // the page back, so a failure on page 3 leaves pageNo at 2 and the next load-more
                // asks for page 3 again.
                if (!isLoadingMore) {
                    messages.clear();
                    selectedCount = 0;
                } else if (pageNo > 1) {
                    pageNo--;
                }
                updateAllCheckState();
                isLoadingMore = false;
                ToastUtils.show(mContext, errCode + "-" + msg);
            }
        });
    }

    //全选
    private void toggleSelectAll() {
        // With nothing loaded there is nothing to toggle, so the user is told and the flags stay
        // unchanged.
        if (messages.size() == 0) {
            ToastUtils.show(mContext, "没有可以选择的条目");
            return;
        }
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < messages.size(); i++) {
                MessageBean bean = messages.get(i);
                if (StringUtils.isMobileNo(bean.getReceiverMobile())) {
                    // Only status codes 1, 3 and 4 with a valid mobile number are selected. For
                    // example, 5 rows with 3 eligible give a count of 3, yet allSelected becomes
                    // true, so the next tap clears everything.
                    if (bean.getMsgStatus() == 1 || bean.getMsgStatus() == 3 || bean.getMsgStatus() == 4) {
                        bean.setSelect(1);
                        selectedCount++;
                    }
                }
            }
            allSelected = true;
            viewBinding.ivAllCheck.setImageResource(R.drawable.checked);
        } else {
            // Clearing resets every row, including ones that could not have been selected.
            for (int i = 0; i < messages.size(); i++) {
                MessageBean bean = messages.get(i);
                bean.setSelect(0);
            }
            viewBinding.ivAllCheck.setImageResource(R.drawable.oval_5);
            allSelected = false;
            selectedCount = 0;
        }

        adapter.notifyDataSetChanged();
        // Both labels show the count inline, for example "全选(3)".
        viewBinding.tvAllCheck.setText("全选(" + selectedCount + ")");
        viewBinding.btnSendAgain.setText("重发短信(" + selectedCount + ")");
    }

    /**
     * 短信重发请求
     */
    private void resendSms() {
        // The resend set is rebuilt from the row flags, so it reflects the current list after any
        // reload.
        selectedMessages.clear();
        for (int i = 0; i < messages.size(); i++) {
            MessageBean bean = messages.get(i);
            if (bean.isSelect == 1) {
                selectedMessages.add(bean);
            }
        }

        if (selectedMessages.size() == 0) {
            ToastUtils.show(mContext, "未选中任何短信");
            return;
        }

        final UserInfo userInfo = MyApplication.getInstance().getUserInfo();

        final Map<String, String> map = RequestUtils.getBaseParams(mContext);

        // The upload bean is built from the base parameters, and the selected rows are serialized
        // into its data string.
        final SmsSendAgainUpBean bean = new SmsSendAgainUpBean(map);
        bean.setDataToString(selectedMessages);

        // The serialized rows are put into the map before signing, so the signature covers them as
        // well.
        map.put("Data", bean.getDataToString());
        Log.e("TAG", bean.getDataToString() + "===getSmsSendAgain: " + new Gson().toJson(map));

        String token = userInfo.getToken();

        // Here the signer's return value is kept on the bean, and the bean's JSON (not the map)
        // becomes the request body.
        bean.setSignature(RequestSigner.sign(map, token));

        final RequestBody requestBody = RequestEncoder.buildJsonBody(JsonUtils.toJson(bean));
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().resendMessages(requestBody)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean data) {

                if (isDestroyed()) return;
                // On success the counters are reset and page 1 is reloaded. The reload is
                // asynchronous, so refreshSelectionUi shows zero counts right away, before the new
                // rows arrive.
                if (data.isExcuteResult()) {
                    ToastUtils.show(mContext, "已请求发送");
                    selectedCount = 0;
                    allSelected = false;
                    pageNo = 1;
                    loadMessages();
                    refreshSelectionUi();
                } else {
                    ToastUtils.show(mContext, "请求发送失败");
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // Only the message is shown here, unlike load errors, which also show the error
                // code.
                ToastUtils.show(mContext, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_state:
                if (statusPicker != null) {
                    // The keyboard is hidden first so it does not cover the picker.
                    KeyboardUtil.hideKeyboard(this);
                    statusPicker.show();
                }
                break;
            case R.id.rl_select_distribute:
                if (distributePicker != null) {
                    KeyboardUtil.hideKeyboard(this);
                    distributePicker.show();
                }
                break;
            case R.id.ll_all_check:
                toggleSelectAll();
                break;
            case R.id.btn_send_again:
                // The confirmation opens only when at least one row is selected. Its texts and
                // listener are set again on every open so the count stays current.
                if (confirmDialog != null && selectedCount > 0) {
                    confirmDialog.show();
                    confirmDialog.setTitleText("短信重发确认");
                    confirmDialog.setContentText("你有" + selectedCount + "件包裹需要重发短信");
                    confirmDialog.setCancelText(getString(R.string.alert_cancel));
                    confirmDialog.setConfirmText("确认重发");
                    confirmDialog.setOnButtonClickListener(new ResendAlertDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View view) {
                            switch (view.getId()) {
                                // Cancel only dismisses the dialog; confirm sends the request
                                // through resendSms.
                                case R.id.btn_cancel_search:
                                    confirmDialog.dismiss();
                                    break;
                                case R.id.btn_search_again:
                                    //短信重新发送
                                    resendSms();
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    private void updateAllCheckState() {
        // The non-zero check keeps an empty list from showing the checked icon, since 0 selected
        // would otherwise equal 0 rows.
        if (selectedCount == messages.size() && selectedCount != 0) {
            allSelected = true;
        } else {
            allSelected = false;
        }
        refreshSelectionUi();
    }

    private void refreshSelectionUi() {
        // Skips view updates when there is no context.
        if (mContext == null) return;

        if (!allSelected) {
            viewBinding.ivAllCheck.setImageResource(R.drawable.oval_5);
        } else {
            viewBinding.ivAllCheck.setImageResource(R.drawable.checked);
        }

        // Redraws every row so changed isSelect flags show up, then updates both count labels.
        adapter.notifyDataSetChanged();
        viewBinding.tvAllCheck.setText("全选(" + selectedCount + ")");
        viewBinding.btnSendAgain.setText("重发短信(" + selectedCount + ")");
    }

    @Override
    protected ActivityMessageStateBinding createContentBinding() {
        return ActivityMessageStateBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's result code 1002 triggers a reload from page 1; other results leave
        // the list as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            pageNo = 1;
            loadMessages();
        }
    }
}
