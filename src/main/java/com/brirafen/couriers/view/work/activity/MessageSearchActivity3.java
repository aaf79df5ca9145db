/*
 * Searches sent pickup messages by tracking number and lets the courier pick messages to resend. A
 * keyword comes from the text box, a scan or a history entry, and the presenter loads results in
 * pages into messages. The messages list is shared with SmsAdapter, and the searchHistory list is
 * shared with MeFunctionAdapter. Selection state lives in each bean's isSelect and is mirrored by
 * checkedCount and allChecked, which are recounted after each change. Selected rows are copied
 * into selectedMessages, which the presenter resends. When the presenter reports success, those
 * rows are marked with status 5. Search history is saved as JSON on pause and loaded again when
 * the views are ready.
 */
package com.brirafen.couriers.view.work.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MeFunctionAdapter;
import app.adapter.SmsAdapter;
import app.api.MessageView;
import app.presenter.MessageSearchPresenter;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityMessageSearchBinding;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.brirafen.couriers.view.message.activity.EditMessageActivity;
import com.brirafen.couriers.widget.SwipeItemLayout;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.couriers.widget.dialog.ResendAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Describe 短信重发搜索
 */
public class MessageSearchActivity3 extends BaseScanActivity<ActivityMessageSearchBinding, MessageView, MessageSearchPresenter>
        implements MessageView, View.OnClickListener {
    private List<MessageBean> messages = new ArrayList<>();
        /**
         * Rows picked for resending. Filled when the resend button is tapped, and read by the
         * presenter through getMessages and by onRefresh.
         */
        List<MessageBean> selectedMessages = new ArrayList<>();

    private SmsAdapter messageAdapter;
        MeFunctionAdapter searchHistoryAdapter;

    /**
     * Shown newest first when added from the search button, but appended at the end when added
     * from a scan or history tap.
     */
    private List<String> searchHistory = new ArrayList<>();

    /**
     * Last keyword that passed validation. Load more and pull-to-refresh only query when it is
     * non-empty.
     */
    private String searchKeyword = "";

        /**
         * Page requested from the presenter. It is reset to 1 for each new keyword or refresh, and
         * incremented on load more.
         */
        int pageNo = 1;

    private LoadingDialog loadingDialog;
        ResendAlertDialog resendDialog;

    /**
     * When true, showMessages appends the next page instead of replacing the list. It is cleared
     * after each result.
     */
    private boolean isLoadMore = false;
    private Boolean allChecked = false;
    private int checkedCount = 0;
    private int totalCount = 0;

        int editPosition;

    /**
     * 全选按钮点击事件
     */
    private void toggleCheckAll() {
        if (messages.size() == 0) {
            ToastUtils.show(mContext, getString(R.string.no_have_check_item));
        } else {
            if (!allChecked) {
                checkedCount = 0;
                for (int i = 0; i < messages.size(); i++) {
                    MessageBean bean = messages.get(i);
                    if (StringUtils.isNotEmpty(bean.getReceiverMobile())
                            && (bean.getMsgStatus() == 1 || bean.getMsgStatus() == 3 || bean.getMsgStatus() == 4)) {
                        bean.setSelect(1);
                        checkedCount++;
                    }
                }
                if (checkedCount == messages.size()) {
                    allChecked = true;
                    viewBinding.ivAllCheck.setImageResource(R.drawable.checked);
                }
            } else {
                // Clearing unselects every row, whatever its status.
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setSelect(0);
                }
                viewBinding.ivAllCheck.setImageResource(R.drawable.oval_5);
                allChecked = false;
                checkedCount = 0;
            }
            messageAdapter.notifyDataSetChanged();
            viewBinding.tvAllCheck.setText(String.format(getString(R.string.check_all_placeholder), checkedCount));
            viewBinding.btnSendAgain.setText(String.format(getString(R.string.resend_message_placeholder), checkedCount));
        }
    }

    /**
     * 刷新当前选择状态
     */
    private void refreshCheckState() {
        // Repaints the header check icon, the list and both counters from the current fields; it
        // does not recount anything itself.
        if (!allChecked) {
            viewBinding.ivAllCheck.setImageResource(R.drawable.oval_5);
        } else {
            viewBinding.ivAllCheck.setImageResource(R.drawable.checked);
        }
        messageAdapter.notifyDataSetChanged();
        viewBinding.tvAllCheck.setText(String.format(getString(R.string.check_all_placeholder), checkedCount));
        viewBinding.btnSendAgain.setText(String.format(getString(R.string.resend_message_placeholder), checkedCount));
    }

    @Override
    public void onScanResult(String result) {

        viewBinding.orderSearchEdit.setText(result);
        viewBinding.orderSearchEdit.setSelection(viewBinding.orderSearchEdit.getText().length());

        // The text is shown in the box before this length check, so a rejected scan stays visible.
        // Unlike the search button, no minimum length is enforced here.
        if (result.length() > 30) {
            showMessage(Toast.LENGTH_SHORT, getString(R.string.the_search_content_invalid));
            return;
        }
        searchKeyword = result;
        // Duplicates are skipped. A new keyword goes to the end of the history.
        if (searchHistory.indexOf(result) == -1) {
            searchHistory.add(searchKeyword);
        }
        // A new keyword starts again at its first page.
        pageNo = 1;
        getPresenter().searchMessages(result, pageNo);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.resend_message);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        Gson gson = new Gson();
        // When nothing is stored, or the stored text does not parse to a list, oldHistory is null
        // and the history stays empty.
        List<String> oldHistory = gson.fromJson(SpUtil.getString(mContext, "sender_message_history_search", ""), new TypeToken<List<String>>() {
        }.getType());
        if (oldHistory != null) {
            for (int i = 0; i < oldHistory.size(); i++) {
                // Blank entries are dropped while loading.
                if (StringUtils.isNotEmpty(oldHistory.get(i))) {
                    searchHistory.add(oldHistory.get(i));
                }
            }
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // A tap on a card toggles its selection unless the row has no receiver mobile or has
        // status 2, 5, 6 or 7.
        messageAdapter.setOnItemChildClickListener(R.id.card_view, (view, position) -> {
            MessageBean messageBean = messages.get(position);
            if (StringUtils.isEmpty(messageBean.getReceiverMobile())) {
                ToastUtils.show(mContext, mContext.getString(R.string.the_order_status_cannot_be_resend));
                return;
            }
            switch (messageBean.getMsgStatus()) {
                case 2:
                case 5:
                case 6:
                case 7:
                    ToastUtils.show(mContext, mContext.getString(R.string.the_order_status_cannot_be_resend));
                    break;
                default:
                    if (messages.get(position).isSelect == 0) {
                        messages.get(position).setSelect(1);
                    } else {
                        messages.get(position).setSelect(0);
                    }

                    // The count is rebuilt from every row instead of adjusted by one, so it always
                    // matches the isSelect flags.
                    checkedCount = 0;

                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).isSelect == 1) {
                            checkedCount++;
                        }
                    }
                    // Example: 3 rows with 3 selected gives allChecked true, so the next tap on
                    // select-all clears every row.
                    allChecked = checkedCount == messages.size();
                    refreshCheckState();
                    break;

            }
        });

        searchHistoryAdapter.setListener(new MeFunctionAdapter.MeFunctionListener() {

            @Override
            public void onItemClick(int position) {
                // A history tap reruns the search through the scan path, with its 30-character
                // check.
                onScanResult(searchHistory.get(position));
            }

            @Override
            public void onArrowClick(int position) {
                // The shared list changes here, so the adapter must be told to redraw.
                searchHistory.remove(position);
                searchHistoryAdapter.notifyDataSetChanged();
            }
        });
        // Edit is refused for statuses 2, 5, 6 and 7. Otherwise the row's details go to
        // EditMessageActivity, and the row index is remembered for onActivityResult.
        messageAdapter.setOnItemChildClickListener(R.id.iv_edit, (view, position) -> {
            switch (messages.get(position).getMsgStatus()) {
                case 2:
                case 5:
                case 6:
                case 7:
                    ToastUtils.show(mContext, mContext.getString(R.string.the_order_status_cannot_be_reedited));
                    break;
                default:
                    MessageBean messageBean = messages.get(position);
                    Intent intent = new Intent(mContext, EditMessageActivity.class);
                    intent.putExtra("company", messageBean.getExpressCompanyId());
                    intent.putExtra("smsNumber", messageBean.getExpressNo());
                    intent.putExtra("quhuoCode", messageBean.getPickupCode());
                    intent.putExtra("phoneNumber", messageBean.getReceiverMobile());
                    intent.putExtra("distributeWay", 202);
                    editPosition = position;

                    // Request code 1001 is matched in onActivityResult together with result code
                    // 1002.
                    startActivityForResult(intent, 1001);
                    break;
            }
        });

        viewBinding.orderSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        viewBinding.orderSearchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        viewBinding.orderSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every character that is not an ASCII letter, digit or hyphen. Example:
                // "AB 12_3" becomes "AB123".
                String input = viewBinding.orderSearchEdit.getText().toString();
                String filter_str = "[^a-zA-Z0-9-]";
                Pattern p = Pattern.compile(filter_str);
                Matcher m = p.matcher(input);
                input = m.replaceAll("").trim();
                // setText triggers this watcher again. The second pass finds nothing to change, so
                // the recursion stops after one extra call.
                if (!input.equals(viewBinding.orderSearchEdit.getText().toString())) {
                    viewBinding.orderSearchEdit.setText(input);
                    viewBinding.orderSearchEdit.setSelection(input.length());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewBinding.orderSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput();
                if (StringUtils.isEmpty(viewBinding.orderSearchEdit.getText().toString())) {
                    return true;
                }
                // The search key goes through the search button's click, so the 10–30 length
                // checks apply to it too.
                viewBinding.orderSearchSearch.performClick();
                return true;
            }
            return false;
        });
        viewBinding.orderSearchSearch.setOnClickListener(this);
        viewBinding.llAllCheck.setOnClickListener(this);
        viewBinding.orderSearchCancel.setOnClickListener(this);
        viewBinding.btnSendAgain.setOnClickListener(this);
        viewBinding.orderSearchClear.setOnClickListener(this);
    }

    @Override
    protected void initContent() {

        viewBinding.rvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds the same searchHistory list, so later changes only need
        // notifyDataSetChanged.
        searchHistoryAdapter = new MeFunctionAdapter(mContext, searchHistory);
        viewBinding.rvHistory.setAdapter(searchHistoryAdapter);
        resendDialog = new ResendAlertDialog(mContext);

        // Also shares the messages list, which showMessages fills and the click handlers update in
        // place.
        messageAdapter = new SmsAdapter(mContext, messages);
        viewBinding.rvMessages.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(MessageSearchActivity3.this));
        viewBinding.rvMessages.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvMessages.setAdapter(messageAdapter);
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (StringUtils.isNotEmpty(searchKeyword)) {
                    // pageNo is raised before the request, and isLoadMore tells showMessages to
                    // append the results.
                    pageNo++;
                    isLoadMore = true;
                    getPresenter().searchMessages(searchKeyword, pageNo);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                isLoadMore = false;
                if (StringUtils.isNotEmpty(searchKeyword)) {
                    getPresenter().searchMessages(searchKeyword, pageNo);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        // Same card-tap selection logic as in onContentReady, registered on the same view id.
        messageAdapter.setOnItemChildClickListener(R.id.card_view, (view, position) -> {
            MessageBean messageBean = messages.get(position);
            if (StringUtils.isEmpty(messageBean.getReceiverMobile())) {
                ToastUtils.show(mContext, mContext.getString(R.string.the_order_status_cannot_be_resend));
                return;
            }
            switch (messageBean.getMsgStatus()) {
                case 2:
                case 5:
                case 6:
                case 7:
                    ToastUtils.show(mContext, mContext.getString(R.string.the_order_status_cannot_be_resend));
                    break;
                default:
                    if (messages.get(position).isSelect == 0) {
                        messages.get(position).setSelect(1);
                    } else {
                        messages.get(position).setSelect(0);
                    }

                    checkedCount = 0;

                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).isSelect == 1) {
                            checkedCount++;
                        }
                    }
                    allChecked = checkedCount == messages.size();
                    refreshCheckState();
                    break;

            }
        });
    }

    @Override
    public void showProgress() {
        // The dialog is created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Map<String, String> getRequestParams() {
        // The base parameters are copied into a new map, so callers can add to it without changing
        // the source.
        Map<String, String> params = new HashMap<>();
        params.putAll(RequestUtils.getBaseParams(mContext));
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 means the message was edited and sent again. The row is marked with
        // status 5 and unselected, and the counters are rebuilt.
        if (requestCode == 1001 && resultCode == 1002) {
            MessageBean bean = messages.get(editPosition);
            bean.setMsgStatus(5);
            bean.setSelect(0);
            if (data != null) {
                // The new receiver mobile is only applied when result data is returned.
                bean.setReceiverMobile(data.getStringExtra("againPhone"));
            }
            checkedCount = 0;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).isSelect == 1) {
                    checkedCount++;
                }
            }
            allChecked = checkedCount == messages.size();
            refreshCheckState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_again:
                // Rebuilt from the isSelect flags on every tap, so it reflects the current
                // selection.
                selectedMessages.clear();
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).isSelect == 1) {
                        selectedMessages.add(messages.get(i));
                    }
                }
                if (selectedMessages.size() == 0) {
                    ToastUtils.show(mContext, getString(R.string.uncheck_any_one));
                    return;
                }
                hideSoftInput();
                if (resendDialog != null) {
                    resendDialog.show();
                    resendDialog.setTitleText(getString(R.string.message_resend_alert));
                    // The dialog text uses checkedCount. That number comes from the counters
                    // rather than from selectedMessages.
                    resendDialog.setContentText(String.format(getString(R.string.you_have_some_packages_to_resend), checkedCount));
                    resendDialog.setCancelText(getString(R.string.alert_cancel));
                    resendDialog.setConfirmText(getString(R.string.confirm_resend));
                    resendDialog.setOnButtonClickListener(view -> {
                        switch (view.getId()) {
                            case R.id.btn_cancel_search:
                                resendDialog.dismiss();
                                break;
                            case R.id.btn_search_again:
                                resendDialog.dismiss();
                                // The presenter gets the same list that getMessages returns.
                                // onRefresh later matches rows against it.
                                getPresenter().resendMessages(selectedMessages);
                                break;
                        }
                    });
                }


                break;
            case R.id.ll_all_check:

                toggleCheckAll();

                break;
            case R.id.order_search_cancel:

                goBack();

                break;
            case R.id.order_search_clear:
                searchHistory.clear();
                searchHistoryAdapter.notifyDataSetChanged();

                break;
            case R.id.order_search_search:

                if (StringUtils.isEmpty(viewBinding.orderSearchEdit.getText().toString().trim())) {
                    showMessage(Toast.LENGTH_SHORT, getString(R.string.no_search_content));
                    return;
                }
                String keyWord = viewBinding.orderSearchEdit.getText().toString().trim();
                // The trimmed keyword must be 10 to 30 characters long. Example: a 9-character
                // entry is rejected with the limit of 10 shown.
                if (keyWord.length() < 10) {
                    showMessage(Toast.LENGTH_SHORT, String.format(getString(R.string.input_express_no_limit), 10));
                    return;
                }
                if (keyWord.length() > 30) {
                    showMessage(Toast.LENGTH_SHORT, getString(R.string.the_search_number_should_not_exceed_30_digits));
                    return;
                }
                searchKeyword = keyWord;
                hideSoftInput();
                if (searchHistory.indexOf(searchKeyword) == -1) {
                    // New keywords go to the front of the history, and duplicates are not added.
                    searchHistory.add(0, searchKeyword);
                }
                // A new keyword starts again at its first page.
                pageNo = 1;
                getPresenter().searchMessages(keyWord, pageNo);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Gson gson = new Gson();
        // Saved under the same key that onViewsReady reads, so the history survives leaving the
        // screen.
        SpUtil.putString(mContext, "sender_message_history_search", gson.toJson(searchHistory));
    }

    @Override
    public void onRefresh() {
        checkedCount = 0;
        allChecked = false;
        ToastUtils.show(mContext, getString(R.string.requested_to_send));
        for (int i = 0; i < messages.size(); i++) {
            for (int j = 0; j < selectedMessages.size(); j++) {
                MessageBean bean = messages.get(i);
                // Rows are matched by express number, so every row with an express number equal to
                // a selected one is updated.
                if (bean.getExpressNo().equals(selectedMessages.get(j).getExpressNo())) {
                    bean.setMsgStatus(5);
                    bean.setSelect(0);
                }
            }
        }
        refreshCheckState();
    }

    @Override
    public MessageSearchPresenter createPresenter() {
        return new MessageSearchPresenter(mContext);
    }

    @Override
    public List<MessageBean> getMessages() {
        return selectedMessages;
    }

    @Override
    protected ActivityMessageSearchBinding createContentBinding() {
        return ActivityMessageSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showMessages(List<MessageBean> messageBeans) {
        // A fresh search or refresh clears old rows and selection before the new page is added.
        if (!isLoadMore) {
            messages.clear();
            checkedCount = 0;
            allChecked = false;
            refreshCheckState();
        }
        // Both the refresh and load-more indicators are closed, whichever one started the request.
        viewBinding.refreshLayout.finishRefresh();
        viewBinding.refreshLayout.finishLoadMore();

        if (messageBeans != null && messageBeans.size() > 0) {
            if (pageNo == 1) {
                // The total comes from the first item of page 1 and is kept for later pages.
                totalCount = messageBeans.get(0).getTotalCount();
            }

            viewBinding.llHistory.setVisibility(View.GONE);
            messages.addAll(messageBeans);
            for (int i = 0; i < messages.size(); i++) {
                // Every row is renumbered from the total downward. Example: a total of 25 gives
                // 25, 24, 23 and so on across all loaded pages.
                messages.get(i).setTotalCount(totalCount - i);
            }
            messageAdapter.notifyDataSetChanged();
        } else {
            // The history panel is hidden even when nothing is found.
            ToastUtils.show(mContext, getString(R.string.no_data));
            viewBinding.llHistory.setVisibility(View.GONE);
            messageAdapter.notifyDataSetChanged();
        }
        isLoadMore = false;


    }
}
