/*
 * Searches sent messages by a keyword that is typed, scanned or picked from history, and lists
 * them with paging. It lets the user select rows and resend their messages. Each search calls
 * loadMessages with pageNo, and showMessages replaces the list on a fresh load or appends to it on
 * load-more. Selection lives in each MessageBean's isSelect flag, mirrored by selectedCount and
 * allChecked and drawn by refreshSelectionUi. Resend gathers the selected beans into selectedList,
 * which getMessages returns, and refreshList reruns the search. History is stored in SpUtil as a
 * JSON string list.
 */
package com.brirafen.couriers.view.message.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MeFunctionAdapter;
import app.adapter.SmsAdapter;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.SpUtil;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import com.common.adapter.base.listener.OnItemChildClickListener;

import com.brirafen.courier.binding.ActivityMessageSearchBinding;
import com.brirafen.courier.db.bean.MessageBean;
import com.brirafen.courier.db.bean.Selectbean;
import com.brirafen.courier.mvp.contract.MessageListView;
import com.brirafen.courier.presenter.MessageListPresenter;
import com.brirafen.couriers.view.base.BaseScanActivity;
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

public class MessageSearchActivity extends BaseScanActivity<ActivityMessageSearchBinding, MessageListView, MessageListPresenter> implements MessageListView, View.OnClickListener {

    private List<MessageBean> messageList = new ArrayList<>();
    /**
     * Rebuilt from the isSelect flags each time the resend button is pressed. It is what
     * getMessages returns.
     */
    List<MessageBean> selectedList = new ArrayList<>();
    private SmsAdapter adapter;
    private LoadingDialog loadingDialog;
    private List<String> historyList = new ArrayList<>();
    MeFunctionAdapter historyAdapter;
    private ResendAlertDialog searchDialog;
    private String searchKeyword = "";
    /**
     * pageNo goes up on load-more and back to 1 on refresh, search and scan.
     */
    int pageNo = 1;
    /**
     * True only between a load-more request and the showMessages call that answers it. It tells
     * showMessages to append rather than replace.
     */
    private boolean isLoadingMore = false;
    /**
     * Set true only when every row in messageList is selected. toggleSelectAll reads it to choose
     * between selecting and clearing.
     */
    private Boolean allChecked = false;
    private int selectedCount = 0;
    /**
     * Record total taken from the first item of a page-1 result, kept across load-more pages to
     * number the rows.
     */
    private int totalCount = 0;

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        Gson gson2 = new Gson();
        // A missing key reads as an empty string, and Gson returns null for empty input, hence the
        // null check.
        List<String> list = gson2.fromJson(SpUtil.getString(context, "sender_message_history_search", ""), new TypeToken<List<String>>() {
        }.getType());
        if (list != null) {
            historyList.addAll(list);
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Tapping the icon toggles selection with the same receiver and status checks applied on
        // a card tap.
        adapter.setOnItemChildClickListener(R.id.iv_express_icon_sms, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                MessageBean messageBean = messageList.get(position);
                if (StringUtils.isEmpty(messageBean.getReceiverMobile()) || messageBean.getMsgStatus() == 2
                        || messageBean.getMsgStatus() == 5 || messageBean.getMsgStatus() == 6
                        || messageBean.getMsgStatus() == 7) {
                    ToastUtils.show(context, "该运单状态无法重新发送短信!");
                    return;
                }
                if (messageBean.isSelect == 0) {
                    messageBean.setSelect(1);
                } else {
                    messageBean.setSelect(0);
                }
                // The count is rebuilt from scratch, not incremented, so it stays right whatever
                // the previous state was.
                selectedCount = 0;
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i).isSelect == 1) {
                        selectedCount++;
                    }
                }
                // Example: 4 rows with all 4 selected gives allChecked true; unselecting one gives
                // a count of 3 and false.
                allChecked = selectedCount == messageList.size();
                refreshSelectionUi();
            }
        });
        historyAdapter.setListener(new MeFunctionAdapter.MeFunctionListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a history entry takes the same path as a scan result: it fills the
                // search box and loads page 1.
                onScanResult(historyList.get(position));
            }

            @Override
            public void onArrowClick(int position) {
                // Removal changes only the in-memory list, which reaches storage at the next
                // onPause.
                historyList.remove(position);
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initContent() {
        viewBinding.historyRecycler.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new MeFunctionAdapter(context, historyList);
        viewBinding.historyRecycler.setAdapter(historyAdapter);

        searchDialog = new ResendAlertDialog(context);

        adapter = new SmsAdapter(context, messageList);
        viewBinding.messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.messageRecycler.setAdapter(adapter);

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances only when a keyword is present and a request is sent.
                if (StringUtils.isNotEmpty(searchKeyword)) {
                    pageNo++;
                    isLoadingMore = true;
                    // pageNo is incremented before the request, so it names the page being fetched
                    // when showMessages runs.
                    getPresenter().loadMessages(searchKeyword, pageNo);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always resets to page 1 and replace mode, even when there is no keyword
                // and no request is sent.
                pageNo = 1;
                isLoadingMore = false;
                if (StringUtils.isNotEmpty(searchKeyword)) {
                    getPresenter().loadMessages(searchKeyword, pageNo);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        adapter.setOnItemChildClickListener(R.id.card_view, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                MessageBean messageBean = messageList.get(position);
                // This is the same rule as the icon tap: a row with no receiver phone, or with
                // status 2, 5, 6 or 7, refuses the toggle. Both branches show the same toast.
                if (StringUtils.isEmpty(messageBean.getReceiverMobile())) {
                    ToastUtils.show(context, "该运单状态无法重新发送短信!");
                } else if (messageBean.getMsgStatus() == 2 || messageBean.getMsgStatus() == 5
                        || messageBean.getMsgStatus() == 6 || messageBean.getMsgStatus() == 7) {
                    ToastUtils.show(context, "该运单状态无法重新发送短信!");
                } else {
                    if (messageBean.isSelect == 0) {
                        messageBean.setSelect(1);
                    } else {
                        messageBean.setSelect(0);
                    }
                    selectedCount = 0;
                    for (int i = 0; i < messageList.size(); i++) {
                        if (messageList.get(i).isSelect == 1) {
                            selectedCount++;
                        }
                    }
                    allChecked = selectedCount == messageList.size();
                    refreshSelectionUi();
                }
            }
        });

        viewBinding.searchButton.setOnClickListener(this);
        viewBinding.allCheckLayout.setOnClickListener(this);
        viewBinding.cancelButton.setOnClickListener(this);
        viewBinding.clearButton.setOnClickListener(this);
        viewBinding.sendAgainButton.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Map<String, String> getQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.putAll(RequestUtils.getBaseParams(context));
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_again:
                // Selected rows are gathered when the button is pressed, from the current isSelect
                // flags.
                selectedList.clear();
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i).isSelect == 1) {
                        selectedList.add(messageList.get(i));
                    }
                }
                if (selectedList.size() == 0) {
                    ToastUtils.show(context, "未选中任何短信");
                    return;
                }
                hideSoftInput();
                if (searchDialog != null) {
                    // The dialog is created once in initContent and reused. Its texts and button
                    // listener are set again on each press, after show is called.
                    searchDialog.show();
                    searchDialog.setTitleText("短信重发确认");//title
                    // The count shown comes from selectedCount, which the tap handlers and
                    // toggleSelectAll keep equal to the number of selected rows.
                    searchDialog.setContentText("你有" + selectedCount + "件包裹需要重发短信");//content
                    searchDialog.setCancelText(getString(R.string.alert_cancel));
                    searchDialog.setConfirmText("确认重发");
                    searchDialog.setOnButtonClickListener(new ResendAlertDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_search_again:
                                    getPresenter().sendMessages(selectedList);
                                    break;
                                case R.id.btn_cancel_search://取消
                                    searchDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.order_search_cancel:
                goBack();
                break;
            case R.id.order_search_clear:
                // Clears the in-memory history, and the empty list overwrites the stored one at
                // the next onPause.
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.order_search_search:
                if (StringUtils.isEmpty(viewBinding.searchEdit.getText().toString().trim())) {
                    showError(0, "无搜索内容");
                    return;
                }
                String keyword = viewBinding.searchEdit.getText().toString().trim();
                // A keyword over 30 characters is rejected before searchKeyword, history or pageNo
                // change, so the previous search stays in effect.
                if (keyword.length() > 30) {
                    showError(0, "搜索内容不符合规则");
                    return;
                }
                searchKeyword = keyword;
                hideSoftInput();
                // indexOf keeps duplicates out of the history, and new keywords go to the end.
                if (historyList.indexOf(searchKeyword) == -1) {
                    historyList.add(searchKeyword);
                }
                pageNo = 1;
                getPresenter().loadMessages(keyword, pageNo);
                break;
            case R.id.ll_all_check:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    /**
     * When not all rows are checked, this selects every row that has a receiver phone and status
     * 1, 3 or 4. allChecked turns true only if that covers every row. Example: 5 rows, 2 of them
     * with status 2, gives selectedCount 3 and allChecked stays false, so the next press runs the
     * select branch again instead of clearing. A row whose status is in neither set, such as 0,
     * can be tapped but is not picked here. When all rows are checked, every flag is cleared.
     */
    private void toggleSelectAll() {
        if (messageList.size() == 0) {
            ToastUtils.show(context, "没有可以选择的条目");
            return;
        }
        if (!allChecked) {
            selectedCount = 0;
            for (int i = 0; i < messageList.size(); i++) {
                MessageBean order = messageList.get(i);
                if (StringUtils.isNotEmpty(order.getReceiverMobile()) && (order.getMsgStatus() == 1
                        || order.getMsgStatus() == 3 || order.getMsgStatus() == 4)) {
                    order.setSelect(1);
                    selectedCount++;
                }
            }
            if (selectedCount == messageList.size()) {
                allChecked = true;
                viewBinding.allCheckImage.setImageResource(R.drawable.checked);
            }
        } else {
            for (int i = 0; i < messageList.size(); i++) {
                messageList.get(i).setSelect(0);
            }
            viewBinding.allCheckImage.setImageResource(R.drawable.oval_5);
            allChecked = false;
            selectedCount = 0;
        }
        adapter.notifyDataSetChanged();
        viewBinding.allCheckText.setText("全选(" + selectedCount + ")");
        viewBinding.sendAgainButton.setText("重发短信(" + selectedCount + ")");
    }

    /**
     * Only redraws from allChecked and selectedCount, so callers set both before calling it.
     */
    private void refreshSelectionUi() {
        if (!allChecked) {
            viewBinding.allCheckImage.setImageResource(R.drawable.oval_5);
        } else {
            viewBinding.allCheckImage.setImageResource(R.drawable.checked);
        }
        adapter.notifyDataSetChanged();
        viewBinding.allCheckText.setText("全选(" + selectedCount + ")");
        viewBinding.sendAgainButton.setText("重发短信(" + selectedCount + ")");
    }

    @Override
    public void onScanResult(String keyword) {
        // The box is filled before the length check, so a rejected keyword still shows. Unlike the
        // search button, an empty keyword is not rejected here.
        viewBinding.searchEdit.setText(keyword);
        viewBinding.searchEdit.setSelection(keyword.length());

        if (keyword.length() > 30) {
            showError(0, "搜索内容不符合规则");
            return;
        }
        searchKeyword = keyword;
        if (historyList.indexOf(searchKeyword) == -1) {
            historyList.add(searchKeyword);
        }
        pageNo = 1;
        getPresenter().loadMessages(keyword, pageNo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the stored history in step with additions and removals made
        // since the last save.
        Gson gson = new Gson();
        String jsonArray = gson.toJson(historyList);
        SpUtil.putString(context, "sender_message_history_search", jsonArray);
    }

    @Override
    public void refreshList() {
        // Selection is reset, and the list is reloaded by firing the search button's click
        // handler, which reads the text still in the search box.
        selectedCount = 0;
        allChecked = false;
        ToastUtils.show(context, "已请求发送");
        viewBinding.searchButton.performClick();
        refreshSelectionUi();
    }

    @Override
    public List<MessageBean> getMessages() {
        return selectedList;
    }

    @Override
    public void showMessages(List<MessageBean> messages) {
        // Only a fresh load (a search, scan or refresh) clears the list and the selection; a
        // load-more result is appended to the rows already shown.
        if (!isLoadingMore) {
            messageList.clear();
            selectedCount = 0;
            allChecked = false;
            refreshSelectionUi();
        }
        viewBinding.refreshLayout.finishRefresh();
        viewBinding.refreshLayout.finishLoadMore();
        if (messages != null && messages.size() > 0) {
            // Example: a page-1 result whose first item reports 25 gives totalCount 25, and 10
            // rows are numbered 25 down to 16. A load-more adding 10 more renumbers the whole list
            // from 25 down to 6.
            if (pageNo == 1) {
                totalCount = messages.get(0).getTotalCount();
            }
            viewBinding.historyLayout.setVisibility(View.GONE);
            messageList.addAll(messages);
            for (int i = 0; i < messageList.size(); i++) {
                messageList.get(i).setTotalCount((totalCount - i));
            }

            adapter.notifyDataSetChanged();
        } else {
            // An empty load-more result gets no toast. Both refresh-layout animations were already
            // finished above either way.
            if (!isLoadingMore) {
                ToastUtils.show(context, "无此短信信息");
            }
            viewBinding.historyLayout.setVisibility(View.GONE);
            if (messages != null) {
                messageList.addAll(messages);
            }
            adapter.notifyDataSetChanged();
        }
        // Reset after every result, so the next response counts as a fresh load unless onLoadMore
        // sets the flag again.
        isLoadingMore = false;
    }

    @Override
    protected String getTitleText() {
        return "短信重发";
    }

    @Override
    public MessageListPresenter createPresenter() {
        return new MessageListPresenter(context);
    }

    @Override
    protected ActivityMessageSearchBinding createContentBinding() {
        return ActivityMessageSearchBinding.inflate(getLayoutInflater());
    }
}
