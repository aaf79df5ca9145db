package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_collect_details. */
public final class ActivityCollectDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHourTens;

  @NonNull
  public final TextView tvHourUnits;

  @NonNull
  public final TextView tvMinuteTens;

  @NonNull
  public final TextView tvMinuteUnits;

  @NonNull
  public final TextView tvSecondTens;

  @NonNull
  public final TextView tvSecondUnits;

  @NonNull
  public final TextView tvStationAddress;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivMailCall;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvReceiveCode;

  @NonNull
  public final TextView tvSenderInfo;

  @NonNull
  public final TextView tvSenderAddress;

  @NonNull
  public final TextView tvReceiverInfo;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvCellInfo;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvExpressNo;

  @NonNull
  public final TextView tvPostOrderAmount;

  @NonNull
  public final TextView tvCellAmount;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvPutInTime;

  @NonNull
  public final LinearLayout llCountdown;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvStatusTime;

  @NonNull
  public final LinearLayout llStation;

  @NonNull
  public final TextView tvStationName;

  private ActivityCollectDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHourTens, @NonNull TextView tvHourUnits, @NonNull TextView tvMinuteTens,
      @NonNull TextView tvMinuteUnits, @NonNull TextView tvSecondTens,
      @NonNull TextView tvSecondUnits, @NonNull TextView tvStationAddress,
      @NonNull Button btnRefuse, @NonNull ImageView ivLocation, @NonNull ImageView ivMailCall,
      @NonNull ImageView ivCompanyLogo, @NonNull TextView tvStatusTitle,
      @NonNull TextView tvStatusDesc, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvReceiveCode, @NonNull TextView tvSenderInfo,
      @NonNull TextView tvSenderAddress, @NonNull TextView tvReceiverInfo,
      @NonNull TextView tvReceiverAddress, @NonNull TextView tvCellInfo,
      @NonNull TextView tvProductName, @NonNull TextView tvExpressNo,
      @NonNull TextView tvPostOrderAmount, @NonNull TextView tvCellAmount,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvPutInTime,
      @NonNull LinearLayout llCountdown, @NonNull LinearLayout llStatus,
      @NonNull TextView tvStatusTime, @NonNull LinearLayout llStation,
      @NonNull TextView tvStationName) {
    this.rootView = rootView;
    this.tvHourTens = tvHourTens;
    this.tvHourUnits = tvHourUnits;
    this.tvMinuteTens = tvMinuteTens;
    this.tvMinuteUnits = tvMinuteUnits;
    this.tvSecondTens = tvSecondTens;
    this.tvSecondUnits = tvSecondUnits;
    this.tvStationAddress = tvStationAddress;
    this.btnRefuse = btnRefuse;
    this.ivLocation = ivLocation;
    this.ivMailCall = ivMailCall;
    this.ivCompanyLogo = ivCompanyLogo;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStatusDesc = tvStatusDesc;
    this.tvOrderStatus = tvOrderStatus;
    this.tvReceiveCode = tvReceiveCode;
    this.tvSenderInfo = tvSenderInfo;
    this.tvSenderAddress = tvSenderAddress;
    this.tvReceiverInfo = tvReceiverInfo;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvCellInfo = tvCellInfo;
    this.tvProductName = tvProductName;
    this.tvExpressNo = tvExpressNo;
    this.tvPostOrderAmount = tvPostOrderAmount;
    this.tvCellAmount = tvCellAmount;
    this.tvTotalAmount = tvTotalAmount;
    this.tvPutInTime = tvPutInTime;
    this.llCountdown = llCountdown;
    this.llStatus = llStatus;
    this.tvStatusTime = tvStatusTime;
    this.llStation = llStation;
    this.tvStationName = tvStationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_collect_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_hour_tens;
      TextView tvHourTens = rootView.findViewById(id);
      if (tvHourTens == null) {
        break missingId;
      }

      id = R.id.tv_hour_units;
      TextView tvHourUnits = rootView.findViewById(id);
      if (tvHourUnits == null) {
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

      id = R.id.tv_station_address;
      TextView tvStationAddress = rootView.findViewById(id);
      if (tvStationAddress == null) {
        break missingId;
      }

      id = R.id.btn_refuse;
      Button btnRefuse = rootView.findViewById(id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_mail_call;
      ImageView ivMailCall = rootView.findViewById(id);
      if (ivMailCall == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = rootView.findViewById(id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = rootView.findViewById(id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_status_desc;
      TextView tvStatusDesc = rootView.findViewById(id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_receive_code;
      TextView tvReceiveCode = rootView.findViewById(id);
      if (tvReceiveCode == null) {
        break missingId;
      }

      id = R.id.tv_sender_info;
      TextView tvSenderInfo = rootView.findViewById(id);
      if (tvSenderInfo == null) {
        break missingId;
      }

      id = R.id.tv_sender_address;
      TextView tvSenderAddress = rootView.findViewById(id);
      if (tvSenderAddress == null) {
        break missingId;
      }

      id = R.id.tv_receiver_info;
      TextView tvReceiverInfo = rootView.findViewById(id);
      if (tvReceiverInfo == null) {
        break missingId;
      }

      id = R.id.tv_receiver_address;
      TextView tvReceiverAddress = rootView.findViewById(id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tv_cell_info;
      TextView tvCellInfo = rootView.findViewById(id);
      if (tvCellInfo == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_express_no;
      TextView tvExpressNo = rootView.findViewById(id);
      if (tvExpressNo == null) {
        break missingId;
      }

      id = R.id.tv_post_order_amount;
      TextView tvPostOrderAmount = rootView.findViewById(id);
      if (tvPostOrderAmount == null) {
        break missingId;
      }

      id = R.id.tv_cell_amount;
      TextView tvCellAmount = rootView.findViewById(id);
      if (tvCellAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_put_in_time;
      TextView tvPutInTime = rootView.findViewById(id);
      if (tvPutInTime == null) {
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

      id = R.id.tv_status_time;
      TextView tvStatusTime = rootView.findViewById(id);
      if (tvStatusTime == null) {
        break missingId;
      }

      id = R.id.ll_station;
      LinearLayout llStation = rootView.findViewById(id);
      if (llStation == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      return new ActivityCollectDetailsBinding((LinearLayout) rootView, tvHourTens, tvHourUnits,
          tvMinuteTens, tvMinuteUnits, tvSecondTens, tvSecondUnits, tvStationAddress, btnRefuse,
          ivLocation, ivMailCall, ivCompanyLogo, tvStatusTitle, tvStatusDesc, tvOrderStatus,
          tvReceiveCode, tvSenderInfo, tvSenderAddress, tvReceiverInfo, tvReceiverAddress,
          tvCellInfo, tvProductName, tvExpressNo, tvPostOrderAmount, tvCellAmount, tvTotalAmount,
          tvPutInTime, llCountdown, llStatus, tvStatusTime, llStation, tvStationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
