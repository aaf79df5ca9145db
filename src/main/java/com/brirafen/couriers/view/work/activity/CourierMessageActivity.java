/*
 * Shows the courier's sent SMS notices page by page, filtered by a send-status code. The user can
 * select rows and resend them in one signed request, or open one row for editing in another
 * screen. loadMessages builds the signed Page and MsgSendStatus request and fills the shared
 * messages list that the adapter draws. Selection lives in each MessageBean's isSelect, with the
 * counters checkedCount and allChecked. Every path that changes selection ends in updateAllChecked
 * or refreshCheckUi, which push those counters into the icon, the two labels and the adapter. The
 * adapter must exist before onContentReady runs, because that method registers row listeners on
 * it.
 */
package com.brirafen.couriers.view.work.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SmsAdapter;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.courier.core.util.JsonUtils;
import app.courier.core.util.KeyboardUtil;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.CourierMessageBinding;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.SmsSendAgainUpBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.message.activity.EditMessageActivity;
import com.brirafen.couriers.widget.SwipeItemLayout;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.ResendAlertDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CourierMessageActivity extends BaseManyActivity<CourierMessageBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * Created lazily by showLoading on first use and then reused for every later request.
     */
    private LoadingDialog loadingDialog24;
    private SmsAdapter messageAdapter;
    /**
     * Backs the adapter directly, so each add, remove or flag change here needs a
     * notifyDataSetChanged before it shows.
     */
    private List<MessageBean> messages = new ArrayList<MessageBean>();
    /**
     * Row index sent to the edit screen and read back in onActivityResult to find the row to
     * update or remove.
     */
    private int editPosition;
    private List<String> stateOptions = new ArrayList<String>();
    private OptionsPickerView<String> statePicker;
    /**
     * Label of the picked filter; the picker callback compares it with string resources to derive
     * stateCode.
     */
    private String selectedState = "";
    /**
     * Sent as MsgSendStatus, with "-1" meaning every status. It also decides whether resent or
     * edited rows stay in place marked 5 or are removed from the list.
     */
    private String stateCode = "-1";
    private ResendAlertDialog resendDialog;
    /**
     * One-based page sent as Page. Load-more raises it; an empty or failed load-more steps it
     * back, so the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * True while a load-more request is pending, so its callback appends to messages instead of
     * replacing them.
     */
    private boolean loadingMore = false;
    /**
     * Total taken from the first item of page 1 and used to number rows downward across all loaded
     * pages.
     */
    private int totalCount = 0;
    /**
     * Count of rows whose isSelect is 1. It feeds both labels and gates the resend dialog.
     */
    private int checkedCount = 0;
    private Boolean allChecked = false;
    private String searchHint = "";

    /**
     * Rows sent in the latest resend, kept as a field so the success callback can match them back
     * to the list by express number.
     */
    List<MessageBean> resendList = new ArrayList<MessageBean>();
    /**
     * Set before the search screen opens, so onResume reloads page 1 on return.
     */
    boolean needReload = false;

    @Override
    protected CourierMessageBinding createContentBinding() {
        return CourierMessageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.resend_message);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Options are matched by label, not position, in the picker callback, so this order only
        // affects what the wheel shows.
        selectedState = getString(R.string.all);
        searchHint = getString(R.string.smart_box);
        // 状态选项
        stateOptions.add(getString(R.string.all));
        stateOptions.add(getString(R.string.sending));
        stateOptions.add(getString(R.string.success));
        stateOptions.add(getString(R.string.fail));
        stateOptions.add(getString(R.string.resending));
        stateOptions.add(getString(R.string.resend_success));
        stateOptions.add(getString(R.string.resend_fail));

        initStatePicker();
        loadMessages();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Tapping a card toggles its selection. Rows with no mobile number, or with status 2, 5, 6
        // or 7, are refused. These are the same codes the picker sends for the sending, resending,
        // resend-success and resend-fail filters.
        messageAdapter.setOnItemChildClickListener(R.id.card_view, (view, position) -> {
            MessageBean messageBean = messages.get(position);
            if (StringUtils.isEmpty(messageBean.getReceiverMobile())) {
                ToastUtils.show(context, getString(R.string.the_order_status_cannot_be_resend));
                return;
            }
            if (messageBean.getMsgStatus() == 2 || messageBean.getMsgStatus() == 5 || messageBean.getMsgStatus() == 6 || messageBean.getMsgStatus() == 7) {
                ToastUtils.show(context, getString(R.string.the_order_status_cannot_be_resend));
                return;
            }

            if (messageBean.isSelect == 0) {
                messageBean.setSelect(1);
            }else{
                messageBean.setSelect(0);
            }

            // Recounting the whole list, rather than adding or subtracting one, keeps checkedCount
            // exact however the flags were set. allChecked is true only when every row is
            // selected; for example, 3 of 4 gives false.
            checkedCount = 0;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).isSelect == 1) {
                    checkedCount++;
                }
            }
            allChecked = checkedCount == messages.size();
            refreshCheckUi();

        });
        // Editing is refused for the same four statuses. Otherwise the row's fields go to
        // EditMessageActivity under request code 1001, which onActivityResult matches together
        // with result code 1002.
        messageAdapter.setOnItemChildClickListener(R.id.iv_edit, (view, position) -> {
            if (messages.get(position).getMsgStatus() == 2 || messages.get(position).getMsgStatus() == 5 || messages.get(position).getMsgStatus() == 6 || messages.get(position).getMsgStatus() == 7) {
                ToastUtils.show(context, getString(R.string.the_order_status_cannot_be_reedited));
                return;
            }

            MessageBean smsItem = messages.get(position);
            Intent intent = new Intent(context, EditMessageActivity.class);
            intent.putExtra("company", smsItem.getExpressCompanyId());
            intent.putExtra("smsNumber", smsItem.getExpressNo());
            intent.putExtra("quhuoCode", smsItem.getPickupCode());
            intent.putExtra("phoneNumber", smsItem.getReceiverMobile());
            intent.putExtra("distributeWay", 202);
            editPosition = position;
            startActivityForResult(intent, 1001);
        });

        viewBinding.stateLayout.setOnClickListener(this);
        viewBinding.resendButton.setOnClickListener(this);
        viewBinding.checkAllLayout.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        setRightIcon(true, R.drawable.search_icon);
        viewBinding.stateText.setText(selectedState);
        viewBinding.searchText.setText(searchHint);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new SmsAdapter(this, messages);
        // Lets rows be swiped open within the list.
        viewBinding.recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        viewBinding.recyclerView.setAdapter(messageAdapter);
        setRightIcon(true, R.drawable.search_icon);

        resendDialog = new ResendAlertDialog(context);

        // Pull-to-refresh restarts at page 1 and replaces the list, while load-more asks for the
        // next page and appends to it.
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadingMore = true;
                loadMessages();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadingMore = false;
                loadMessages();
            }
        });

        // Both labels start at a count of zero until rows are selected.
        viewBinding.checkAllText.setText(String.format(getString(R.string.check_all_placeholder), 0));
        viewBinding.resendButton.setText(String.format(getString(R.string.resend_message_placeholder), 0));
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        // Set before leaving, so the list reloads when this screen resumes after the search.
        needReload = true;
        startActivity(new Intent(context, MessageSearchActivity3.class));
    }

    private void initStatePicker() {
        // Only the first wheel level is used. Each branch sets stateCode and enables select-all
        // only for the all, success and fail filters. Other filters show statuses the tap handler
        // refuses, so select-all is disabled and greyed for them.
        statePicker = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            selectedState = stateOptions.get(options1);
            viewBinding.stateText.setText(stateOptions.get(options1));
            if (selectedState.equals(getString(R.string.all))) {
                viewBinding.checkAllLayout.setEnabled(true);
                stateCode = "-1";
                viewBinding.checkAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primarywhite));
            } else if (selectedState.equals(getString(R.string.sending))) {
                viewBinding.checkAllLayout.setEnabled(false);
                stateCode = "2";
                viewBinding.checkAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tool_bar_color));
            } else if (selectedState.equals(getString(R.string.success))) {
                viewBinding.checkAllLayout.setEnabled(true);
                stateCode = "3";
                viewBinding.checkAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primarywhite));
            } else if (selectedState.equals(getString(R.string.fail))) {
                viewBinding.checkAllLayout.setEnabled(true);
                stateCode = "4";
                viewBinding.checkAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primarywhite));
            } else if (selectedState.equals(getString(R.string.resending))) {
                viewBinding.checkAllLayout.setEnabled(false);
                stateCode = "5";
                viewBinding.checkAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tool_bar_color));
            } else if (selectedState.equals(getString(R.string.resend_success))) {
                viewBinding.checkAllLayout.setEnabled(false);
                stateCode = "6";
                viewBinding.checkAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tool_bar_color));
            } else if (selectedState.equals(getString(R.string.resend_fail))) {
                viewBinding.checkAllLayout.setEnabled(false);
                stateCode = "7";
                viewBinding.checkAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tool_bar_color));
            }
            // Every selection reloads with the new stateCode, from its first page.
            pageIndex = 1;
            loadMessages();
        }).setTitleText(getString(R.string.message_state)).build();
        statePicker.setPicker(stateOptions);
        // Lets the wheel wrap from the last option back to the first.
        statePicker.setCyclic(true);
    }

    @Override
    public BasePresenter createPresenter() {
        // The screen has no presenter; it calls the network helper itself.
        return null;
    }

    public void showLoading() {
        if (loadingDialog24 == null) {
            loadingDialog24 = new LoadingDialog(context);
        }
        loadingDialog24.show();
    }

    public void hideLoading() {
        // Dismisses only a dialog that was actually created and is still showing, so calling this
        // twice does no harm.
        if (loadingDialog24 != null && loadingDialog24.isShowing()) {
            loadingDialog24.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the edit screen reports success under the all filter, the row stays in place,
        // marked status 5 and deselected, and takes the new phone number if one was returned.
        // Under any other filter the row is dropped, as a successful resend also does.
        if (requestCode == 1001 && resultCode == 1002) {
            if (stateCode.equals("-1")) {
                MessageBean messageBean = messages.get(editPosition);
                messageBean.setMsgStatus(5);
                messageBean.setSelect(0);
                if (data != null) {
                    String phoneNumber = data.getStringExtra("againPhone");
                    messageBean.setReceiverMobile(phoneNumber);
                }
            } else {
                messages.remove(editPosition);
            }
            // Recount after the edit, since a removed or deselected row can change both the count
            // and the select-all state.
            checkedCount = 0;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).isSelect == 1) {
                    checkedCount++;
                }
            }
            updateAllChecked();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_state:
                if (statePicker != null) {
                    KeyboardUtil.hideKeyboard(this);
                    statePicker.show();
                }
                break;

            case R.id.btn_send_again:
                // The dialog opens only when at least one row is selected. Its button listener is
                // set again on each open, replacing the previous one. Confirm dismisses the dialog
                // before resending.
                if (resendDialog != null && checkedCount > 0) {
                    resendDialog.show();
                    resendDialog.setTitle(getString(R.string.message_resend_alert));
                    resendDialog.setContent(String.format(getString(R.string.you_have_some_packages_to_resend), checkedCount));
                    resendDialog.setCancelText(getString(R.string.alert_cancel));
                    resendDialog.setConfirmText(getString(R.string.confirm_resend));
                    resendDialog.setOnButtonClickListener(v1 -> {
                        switch (v1.getId()) {
                            case R.id.btn_cancel_search:
                                resendDialog.dismiss();
                                break;
                            case R.id.btn_search_again:
                                resendDialog.dismiss();
                                resendSelected();
                                break;
                        }
                    });
                }
                break;
            case R.id.ll_all_check:
                toggleAllChecked();
                break;
        }
    }

    /**
     * Flips between selecting every eligible row and clearing all rows; an empty list only shows a
     * toast.
     */
    private void toggleAllChecked() {
        if (messages.size() == 0) {
            ToastUtils.show(context, getString(R.string.no_have_check_item));
            return;
        }
        // 如果当前是全不选，执行全选操作
        if (!allChecked) {
            checkedCount = 0;
            // 把所有可现实的消息进行选取状态
            for (int i = 0; i < messages.size(); i++) {
                MessageBean messageBean = messages.get(i);
                // Skips rows with no mobile number, and any row whose status is not 1, 3 or 4.
                // Skipped rows keep their current isSelect.
                if (!StringUtils.isNotEmpty(messageBean.getReceiverMobile()) || (messageBean.getMsgStatus() != 1 && messageBean.getMsgStatus() != 3 && messageBean.getMsgStatus() != 4)) {
                    continue;
                }
                // 如果手机号为空不允许选中
                messageBean.setSelect(1);
                checkedCount++;
            }
            allChecked = true;
            viewBinding.checkAllIcon.setImageResource(R.drawable.checked);
        } else { // 如果当前是全选，执行全不选操作
            // Clearing ignores eligibility, so every row ends unselected and the count is zero.
            for (int i = 0; i < messages.size(); i++) {
                MessageBean messageBean = messages.get(i);
                messageBean.setSelect(0);
            }
            viewBinding.checkAllIcon.setImageResource(R.drawable.oval_5);
            allChecked = false;
            checkedCount = 0;
        }
        // 刷新数据
        messageAdapter.notifyDataSetChanged();
        viewBinding.checkAllText.setText(String.format(getString(R.string.check_all_placeholder), checkedCount));
        viewBinding.resendButton.setText(String.format(getString(R.string.resend_message_placeholder), checkedCount));
    }

    /**
     * Collects the selected rows and sends them in one request. The bean turns resendList into the
     * Data string, and that string goes into the parameter map before signing so the signature
     * covers it. The signature is then stored on the bean, and the bean is serialized as the JSON
     * body.
     */
    private void resendSelected() {
        resendList.clear();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isSelect == 1) {
                resendList.add(messages.get(i));
            }
        }
        // Nothing is sent when no row is selected; the user gets a toast instead.
        if (resendList.size() == 0) {
            ToastUtils.show(context, getString(R.string.uncheck_any_one));
            return;
        }

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();

        Map<String, String> map = RequestUtils.getBaseParams(context);

        SmsSendAgainUpBean smsSendAgainUpBean = new SmsSendAgainUpBean(map);
        smsSendAgainUpBean.setDataToString(resendList);
        map.put("Data",smsSendAgainUpBean.getDataToString());
        // 加签
        String tempSignature = RequestSigner.sign(map,userInfo.getToken());
        smsSendAgainUpBean.setSignature(tempSignature);

        RequestBody requestBody = RequestEncoder.buildJsonBody(JsonUtils.toJson(smsSendAgainUpBean));
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().resendMessages(requestBody)).subscribe(new ResponseCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean resultBean) {
                // 执行结果为真，重发短信成功
                if (resultBean.isExcuteResult()) {
                    ToastUtils.show(context, getString(R.string.requested_to_send));
                    // 重置全选按钮状态
                    checkedCount = 0;
                    allChecked = false;
                    // Backwards, so that a removed row does not make the next one skipped.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < resendList.size(); j++) {
                            MessageBean messageBean = messages.get(i);
                            if (messageBean.getExpressNo().equals(resendList.get(j).getExpressNo())) {
                                if (stateCode.equals("-1")) {
                                    messageBean.setMsgStatus(5);
                                    messageBean.setSelect(0);
                                } else {
                                    messages.remove(messageBean);
                                    break;
                                }
                            }
                        }
                    }
                    // Every selected row was in resendList, so after the loop none stays selected,
                    // which matches the zero count set above.
                    refreshCheckUi();
                } else {
                    // A false result leaves the list and the selections unchanged, so the user can
                    // retry.
                    ToastUtils.show(context, getString(R.string.request_send_fail));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request leaves the list and the selections as they were.
                ToastUtils.show(context, msg);
            }
        });

    }

    /**
     * Fetches one page for the current stateCode with an empty keyword. Without a logged-in user
     * it returns before showing the spinner, so no dialog is left open.
     */
    private void loadMessages() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        showLoading();

        Map<String, String> map = RequestUtils.getBaseParams(context);

        map.put("MsgSendStatus", stateCode);
        map.put("Keyword", "");
        map.put("Page", pageIndex + "");

        // 加签
        RequestSigner.sign(map,userInfo.getToken());
        RequestBody requestBody = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(map));
        // 网络请求
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getMessages(requestBody)).subscribe(new ResponseCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> data) {
                // The reply can arrive after the screen is gone, so views are not touched then.
                if (isDestroyed() || context == null) {
                    return;
                }
                hideLoading();
                viewBinding.refreshLayout.finishLoadMore();
                viewBinding.refreshLayout.finishRefresh();

                // Refresh and filter changes replace the list; load-more keeps the rows already
                // shown.
                if (!loadingMore) {
                    messages.clear();
                }

                if (data != null && data.size() > 0) {
                    // The total is read only on page 1, and numbering runs over the whole list.
                    // For example, with a total of 25, rows are numbered 25, 24, and so on,
                    // continuing through appended pages.
                    if (pageIndex == 1) {
                        totalCount = data.get(0).getTotalCount();
                    }
                    for (MessageBean messageBean : data) {
                        // Incoming rows always start unselected, whatever the server sent.
                        messageBean.setSelect(0);
                    }
                    messages.addAll(data);
                    // 设置序号
                    for (int i = 0; i < messages.size(); i++) {
                        MessageBean messageBean = messages.get(i);
                        messageBean.setTotalCount(totalCount - i);
                    }
                } else {
                    // An empty page steps pageIndex back. For example, if page 3 comes back empty,
                    // pageIndex returns to 2, so the next load-more asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }

                // When appending, the count of earlier selections is kept. The new rows are
                // unselected, so updateAllChecked then sees fewer selected than shown and clears
                // allChecked.
                if (!loadingMore) {
                    checkedCount = 0;
                }
                updateAllChecked();

                messageAdapter.notifyDataSetChanged();
                // Reset last, because the branches above read it to choose between replace and
                // append.
                loadingMore = false;
            }

            @Override
            public void onError(int code, String msg) {
                if (isDestroyed() || context == null) {
                    return;
                }
                hideLoading();
                viewBinding.refreshLayout.finishLoadMore();
                viewBinding.refreshLayout.finishRefresh();

                // A failed refresh empties the list; a failed load-more keeps the shown rows and
                // steps the page back for a retry. Either way the toast shows the code and the
                // message.
                if (!loadingMore) {
                    messages.clear();
                    checkedCount = 0;
                } else {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                updateAllChecked();
                loadingMore = false;
                ToastUtils.show(context, code + "-" + msg);
            }
        });
    }

    private void updateAllChecked() {
        // Requires a non-empty list, so zero selected out of zero rows does not count as all
        // checked.
        if (checkedCount == messages.size() && checkedCount != 0) {
            allChecked = true;
        } else {
            allChecked = false;
        }
        refreshCheckUi();
    }

    /**
     * Pushes allChecked and checkedCount into the icon and both labels, and redraws rows so their
     * isSelect flags show.
     */
    private void refreshCheckUi() {
        if (!allChecked) {
            viewBinding.checkAllIcon.setImageResource(R.drawable.oval_5);
        } else {
            viewBinding.checkAllIcon.setImageResource(R.drawable.checked);
        }
        messageAdapter.notifyDataSetChanged();
        viewBinding.checkAllText.setText(String.format(getString(R.string.check_all_placeholder), checkedCount));
        viewBinding.resendButton.setText(String.format(getString(R.string.resend_message_placeholder), checkedCount));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loading, so each return from the search screen reloads page 1 only once.
        if (needReload) {
            needReload = false;
            pageIndex = 1;
            loadMessages();
        }

    }
}
