package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tower.courier.R;

/** Binding for R.layout.activity_message_state. */
public final class ActivityMessageStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectState;

  @NonNull
  public final RelativeLayout rlSelectDistribute;

  @NonNull
  public final LinearLayout llAllCheck;

  @NonNull
  public final Button btnSendAgain;

  @NonNull
  public final TextView tvSmsState;

  @NonNull
  public final TextView tvDistribute;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView ivAllCheck;

  @NonNull
  public final TextView tvAllCheck;

  private ActivityMessageStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectState, @NonNull RelativeLayout rlSelectDistribute,
      @NonNull LinearLayout llAllCheck, @NonNull Button btnSendAgain, @NonNull TextView tvSmsState,
      @NonNull TextView tvDistribute, @NonNull TextView tvStartTime, @NonNull TextView tvEndTime,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView ivAllCheck, @NonNull TextView tvAllCheck) {
    this.rootView = rootView;
    this.llSelectState = llSelectState;
    this.rlSelectDistribute = rlSelectDistribute;
    this.llAllCheck = llAllCheck;
    this.btnSendAgain = btnSendAgain;
    this.tvSmsState = tvSmsState;
    this.tvDistribute = tvDistribute;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.ivAllCheck = ivAllCheck;
    this.tvAllCheck = tvAllCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_select_state;
      LinearLayout llSelectState = rootView.findViewById(id);
      if (llSelectState == null) {
        break missingId;
      }

      id = R.id.rl_select_distribute;
      RelativeLayout rlSelectDistribute = rootView.findViewById(id);
      if (rlSelectDistribute == null) {
        break missingId;
      }

      id = R.id.ll_all_check;
      LinearLayout llAllCheck = rootView.findViewById(id);
      if (llAllCheck == null) {
        break missingId;
      }

      id = R.id.btn_send_again;
      Button btnSendAgain = rootView.findViewById(id);
      if (btnSendAgain == null) {
        break missingId;
      }

      id = R.id.tv_sms_state;
      TextView tvSmsState = rootView.findViewById(id);
      if (tvSmsState == null) {
        break missingId;
      }

      id = R.id.tv_distribute;
      TextView tvDistribute = rootView.findViewById(id);
      if (tvDistribute == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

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

      return new ActivityMessageStateBinding((LinearLayout) rootView, llSelectState,
          rlSelectDistribute, llAllCheck, btnSendAgain, tvSmsState, tvDistribute, tvStartTime,
          tvEndTime, recyclerView, refreshLayout, ivAllCheck, tvAllCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
