package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tower.courier.R;

/** Binding for R.layout.activity_message_search. */
public final class ActivityMessageSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAllCheck;

  @NonNull
  public final TextView tvAllCheck;

  @NonNull
  public final Button btnSendAgain;

  @NonNull
  public final EditText orderSearchEdit;

  @NonNull
  public final TextView orderSearchSearch;

  @NonNull
  public final LinearLayout llAllCheck;

  @NonNull
  public final TextView orderSearchCancel;

  @NonNull
  public final ImageView orderSearchClear;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final RecyclerView messageRecycler;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final LinearLayout allCheckLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView allCheckImage;

  @NonNull
  public final TextView allCheckText;

  @NonNull
  public final Button sendAgainButton;

  @NonNull
  public final LinearLayout historyLayout;

  private ActivityMessageSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAllCheck, @NonNull TextView tvAllCheck, @NonNull Button btnSendAgain,
      @NonNull EditText orderSearchEdit, @NonNull TextView orderSearchSearch,
      @NonNull LinearLayout llAllCheck, @NonNull TextView orderSearchCancel,
      @NonNull ImageView orderSearchClear, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvMessages, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout llHistory, @NonNull RecyclerView historyRecycler,
      @NonNull RecyclerView messageRecycler, @NonNull TextView searchButton,
      @NonNull LinearLayout allCheckLayout, @NonNull TextView cancelButton,
      @NonNull ImageView clearButton, @NonNull EditText searchEdit,
      @NonNull ImageView allCheckImage, @NonNull TextView allCheckText,
      @NonNull Button sendAgainButton, @NonNull LinearLayout historyLayout) {
    this.rootView = rootView;
    this.ivAllCheck = ivAllCheck;
    this.tvAllCheck = tvAllCheck;
    this.btnSendAgain = btnSendAgain;
    this.orderSearchEdit = orderSearchEdit;
    this.orderSearchSearch = orderSearchSearch;
    this.llAllCheck = llAllCheck;
    this.orderSearchCancel = orderSearchCancel;
    this.orderSearchClear = orderSearchClear;
    this.rvHistory = rvHistory;
    this.rvMessages = rvMessages;
    this.refreshLayout = refreshLayout;
    this.llHistory = llHistory;
    this.historyRecycler = historyRecycler;
    this.messageRecycler = messageRecycler;
    this.searchButton = searchButton;
    this.allCheckLayout = allCheckLayout;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.searchEdit = searchEdit;
    this.allCheckImage = allCheckImage;
    this.allCheckText = allCheckText;
    this.sendAgainButton = sendAgainButton;
    this.historyLayout = historyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_all_check;
      ImageView ivAllCheck = rootView.findViewById(id);
      if (ivAllCheck == null) {
        break missingId;
      }

      id = R.id.tv_all_check;
      TextView tvAllCheck = rootView.findViewById(id);
      if (tvAllCheck == null) {
        break missingId;
      }

      id = R.id.btn_send_again;
      Button btnSendAgain = rootView.findViewById(id);
      if (btnSendAgain == null) {
        break missingId;
      }

      id = R.id.order_search_edit;
      EditText orderSearchEdit = rootView.findViewById(id);
      if (orderSearchEdit == null) {
        break missingId;
      }

      id = R.id.order_search_search;
      TextView orderSearchSearch = rootView.findViewById(id);
      if (orderSearchSearch == null) {
        break missingId;
      }

      id = R.id.ll_all_check;
      LinearLayout llAllCheck = rootView.findViewById(id);
      if (llAllCheck == null) {
        break missingId;
      }

      id = R.id.order_search_cancel;
      TextView orderSearchCancel = rootView.findViewById(id);
      if (orderSearchCancel == null) {
        break missingId;
      }

      id = R.id.order_search_clear;
      ImageView orderSearchClear = rootView.findViewById(id);
      if (orderSearchClear == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      RecyclerView rvMessages = rootView.findViewById(id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = rootView.findViewById(id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView historyRecycler = rootView.findViewById(id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      RecyclerView messageRecycler = rootView.findViewById(id);
      if (messageRecycler == null) {
        break missingId;
      }

      id = R.id.order_search_search;
      TextView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.ll_all_check;
      LinearLayout allCheckLayout = rootView.findViewById(id);
      if (allCheckLayout == null) {
        break missingId;
      }

      id = R.id.order_search_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.order_search_clear;
      ImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.order_search_edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_all_check;
      ImageView allCheckImage = rootView.findViewById(id);
      if (allCheckImage == null) {
        break missingId;
      }

      id = R.id.tv_all_check;
      TextView allCheckText = rootView.findViewById(id);
      if (allCheckText == null) {
        break missingId;
      }

      id = R.id.btn_send_again;
      Button sendAgainButton = rootView.findViewById(id);
      if (sendAgainButton == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      return new ActivityMessageSearchBinding((LinearLayout) rootView, ivAllCheck, tvAllCheck,
          btnSendAgain, orderSearchEdit, orderSearchSearch, llAllCheck, orderSearchCancel,
          orderSearchClear, rvHistory, rvMessages, refreshLayout, llHistory, historyRecycler,
          messageRecycler, searchButton, allCheckLayout, cancelButton, clearButton, searchEdit,
          allCheckImage, allCheckText, sendAgainButton, historyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
