package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_withdraw_detail. */
public final class ActivityWithdrawDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvWithdrawAmount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvArrivalAmount;

  @NonNull
  public final TextView tvServiceCharge;

  @NonNull
  public final TextView tvWithdrawType;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvApplyOrderNo;

  private ActivityWithdrawDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvWithdrawAmount, @NonNull TextView tvStatus,
      @NonNull TextView tvArrivalAmount, @NonNull TextView tvServiceCharge,
      @NonNull TextView tvWithdrawType, @NonNull TextView tvCreateTime,
      @NonNull TextView tvApplyOrderNo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvWithdrawAmount = tvWithdrawAmount;
    this.tvStatus = tvStatus;
    this.tvArrivalAmount = tvArrivalAmount;
    this.tvServiceCharge = tvServiceCharge;
    this.tvWithdrawType = tvWithdrawType;
    this.tvCreateTime = tvCreateTime;
    this.tvApplyOrderNo = tvApplyOrderNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_withdraw_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_amount;
      TextView tvWithdrawAmount = rootView.findViewById(id);
      if (tvWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_arrival_amount;
      TextView tvArrivalAmount = rootView.findViewById(id);
      if (tvArrivalAmount == null) {
        break missingId;
      }

      id = R.id.tv_service_charge;
      TextView tvServiceCharge = rootView.findViewById(id);
      if (tvServiceCharge == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_type;
      TextView tvWithdrawType = rootView.findViewById(id);
      if (tvWithdrawType == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_apply_order_no;
      TextView tvApplyOrderNo = rootView.findViewById(id);
      if (tvApplyOrderNo == null) {
        break missingId;
      }

      return new ActivityWithdrawDetailBinding((LinearLayout) rootView, ivBack, tvWithdrawAmount,
          tvStatus, tvArrivalAmount, tvServiceCharge, tvWithdrawType, tvCreateTime, tvApplyOrderNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
