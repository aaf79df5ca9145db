package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_follow_order_info. */
public final class ActivityFollowOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout llCountdown;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTips;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvOversizeBox;

  @NonNull
  public final TextView tvLargeBox;

  @NonNull
  public final TextView tvMediumBox;

  @NonNull
  public final TextView tvSmallBox;

  @NonNull
  public final TextView tvOversizeCount;

  @NonNull
  public final TextView tvLargeCount;

  @NonNull
  public final TextView tvMediumCount;

  @NonNull
  public final TextView tvSmallCount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvLeasePeriod;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvMinuteTens;

  @NonNull
  public final TextView tvMinuteUnits;

  @NonNull
  public final TextView tvSecondTens;

  @NonNull
  public final TextView tvSecondUnits;

  private ActivityFollowOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull LinearLayout llCountdown, @NonNull LinearLayout llStatus, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusTips, @NonNull TextView tvStationName, @NonNull TextView tvAddress,
      @NonNull TextView tvOversizeBox, @NonNull TextView tvLargeBox, @NonNull TextView tvMediumBox,
      @NonNull TextView tvSmallBox, @NonNull TextView tvOversizeCount,
      @NonNull TextView tvLargeCount, @NonNull TextView tvMediumCount,
      @NonNull TextView tvSmallCount, @NonNull TextView tvAmount, @NonNull TextView tvCreateTime,
      @NonNull TextView tvLeasePeriod, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvMinuteTens, @NonNull TextView tvMinuteUnits,
      @NonNull TextView tvSecondTens, @NonNull TextView tvSecondUnits) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.llCountdown = llCountdown;
    this.llStatus = llStatus;
    this.tvStatus = tvStatus;
    this.tvStatusTips = tvStatusTips;
    this.tvStationName = tvStationName;
    this.tvAddress = tvAddress;
    this.tvOversizeBox = tvOversizeBox;
    this.tvLargeBox = tvLargeBox;
    this.tvMediumBox = tvMediumBox;
    this.tvSmallBox = tvSmallBox;
    this.tvOversizeCount = tvOversizeCount;
    this.tvLargeCount = tvLargeCount;
    this.tvMediumCount = tvMediumCount;
    this.tvSmallCount = tvSmallCount;
    this.tvAmount = tvAmount;
    this.tvCreateTime = tvCreateTime;
    this.tvLeasePeriod = tvLeasePeriod;
    this.tvOrderNumber = tvOrderNumber;
    this.tvMinuteTens = tvMinuteTens;
    this.tvMinuteUnits = tvMinuteUnits;
    this.tvSecondTens = tvSecondTens;
    this.tvSecondUnits = tvSecondUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_follow_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowOrderInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ll_countdown;
      LinearLayout llCountdown = rootView.findViewById(id);
      if (llCountdown == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_tips;
      TextView tvStatusTips = rootView.findViewById(id);
      if (tvStatusTips == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_oversize_box;
      TextView tvOversizeBox = rootView.findViewById(id);
      if (tvOversizeBox == null) {
        break missingId;
      }

      id = R.id.tv_large_box;
      TextView tvLargeBox = rootView.findViewById(id);
      if (tvLargeBox == null) {
        break missingId;
      }

      id = R.id.tv_medium_box;
      TextView tvMediumBox = rootView.findViewById(id);
      if (tvMediumBox == null) {
        break missingId;
      }

      id = R.id.tv_small_box;
      TextView tvSmallBox = rootView.findViewById(id);
      if (tvSmallBox == null) {
        break missingId;
      }

      id = R.id.tv_oversize_count;
      TextView tvOversizeCount = rootView.findViewById(id);
      if (tvOversizeCount == null) {
        break missingId;
      }

      id = R.id.tv_large_count;
      TextView tvLargeCount = rootView.findViewById(id);
      if (tvLargeCount == null) {
        break missingId;
      }

      id = R.id.tv_medium_count;
      TextView tvMediumCount = rootView.findViewById(id);
      if (tvMediumCount == null) {
        break missingId;
      }

      id = R.id.tv_small_count;
      TextView tvSmallCount = rootView.findViewById(id);
      if (tvSmallCount == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_lease_period;
      TextView tvLeasePeriod = rootView.findViewById(id);
      if (tvLeasePeriod == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_minute_tens;
      TextView tvMinuteTens = rootView.findViewById(id);
      if (tvMinuteTens == null) {
        break missingId;
      }

      id = R.id.tv_minute_units;
      TextView tvMinuteUnits = rootView.findViewById(id);
      if (tvMinuteUnits == null) {
        break missingId;
      }

      id = R.id.tv_second_tens;
      TextView tvSecondTens = rootView.findViewById(id);
      if (tvSecondTens == null) {
        break missingId;
      }

      id = R.id.tv_second_units;
      TextView tvSecondUnits = rootView.findViewById(id);
      if (tvSecondUnits == null) {
        break missingId;
      }

      return new ActivityFollowOrderInfoBinding((LinearLayout) rootView, btnSubmit, llCountdown,
          llStatus, tvStatus, tvStatusTips, tvStationName, tvAddress, tvOversizeBox, tvLargeBox,
          tvMediumBox, tvSmallBox, tvOversizeCount, tvLargeCount, tvMediumCount, tvSmallCount,
          tvAmount, tvCreateTime, tvLeasePeriod, tvOrderNumber, tvMinuteTens, tvMinuteUnits,
          tvSecondTens, tvSecondUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
