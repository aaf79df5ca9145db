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

/** Binding for R.layout.activity_dispatch_info. */
public final class ActivityDispatchInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeliveryRecord;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final TextView tvExpressNo;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvPickupCode;

  @NonNull
  public final TextView tvCellInfo;

  @NonNull
  public final TextView tvMsgStatus;

  @NonNull
  public final TextView tvExpressOutType;

  @NonNull
  public final TextView tvPickUpUser;

  @NonNull
  public final TextView tvExpressOutTime;

  @NonNull
  public final TextView tvExpressInTime;

  @NonNull
  public final TextView tvDeliveryUser;

  @NonNull
  public final TextView tvDeviceAddress;

  @NonNull
  public final TextView tvNoticeType;

  @NonNull
  public final ImageView ivPhoto;

  private ActivityDispatchInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeliveryRecord, @NonNull LinearLayout layoutHeader,
      @NonNull ImageView ivCompanyLogo, @NonNull TextView tvExpressNo, @NonNull TextView tvContact,
      @NonNull TextView tvCompanyName, @NonNull TextView tvStationName,
      @NonNull TextView tvPickupCode, @NonNull TextView tvCellInfo, @NonNull TextView tvMsgStatus,
      @NonNull TextView tvExpressOutType, @NonNull TextView tvPickUpUser,
      @NonNull TextView tvExpressOutTime, @NonNull TextView tvExpressInTime,
      @NonNull TextView tvDeliveryUser, @NonNull TextView tvDeviceAddress,
      @NonNull TextView tvNoticeType, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.tvDeliveryRecord = tvDeliveryRecord;
    this.layoutHeader = layoutHeader;
    this.ivCompanyLogo = ivCompanyLogo;
    this.tvExpressNo = tvExpressNo;
    this.tvContact = tvContact;
    this.tvCompanyName = tvCompanyName;
    this.tvStationName = tvStationName;
    this.tvPickupCode = tvPickupCode;
    this.tvCellInfo = tvCellInfo;
    this.tvMsgStatus = tvMsgStatus;
    this.tvExpressOutType = tvExpressOutType;
    this.tvPickUpUser = tvPickUpUser;
    this.tvExpressOutTime = tvExpressOutTime;
    this.tvExpressInTime = tvExpressInTime;
    this.tvDeliveryUser = tvDeliveryUser;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvNoticeType = tvNoticeType;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispatchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dispatch_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispatchInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_delivery_record;
      TextView tvDeliveryRecord = rootView.findViewById(id);
      if (tvDeliveryRecord == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = rootView.findViewById(id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.tv_express_no;
      TextView tvExpressNo = rootView.findViewById(id);
      if (tvExpressNo == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_pickup_code;
      TextView tvPickupCode = rootView.findViewById(id);
      if (tvPickupCode == null) {
        break missingId;
      }

      id = R.id.tv_cell_info;
      TextView tvCellInfo = rootView.findViewById(id);
      if (tvCellInfo == null) {
        break missingId;
      }

      id = R.id.tv_msg_status;
      TextView tvMsgStatus = rootView.findViewById(id);
      if (tvMsgStatus == null) {
        break missingId;
      }

      id = R.id.tv_express_out_type;
      TextView tvExpressOutType = rootView.findViewById(id);
      if (tvExpressOutType == null) {
        break missingId;
      }

      id = R.id.tv_pick_up_user;
      TextView tvPickUpUser = rootView.findViewById(id);
      if (tvPickUpUser == null) {
        break missingId;
      }

      id = R.id.tv_express_out_time;
      TextView tvExpressOutTime = rootView.findViewById(id);
      if (tvExpressOutTime == null) {
        break missingId;
      }

      id = R.id.tv_express_in_time;
      TextView tvExpressInTime = rootView.findViewById(id);
      if (tvExpressInTime == null) {
        break missingId;
      }

      id = R.id.tv_delivery_user;
      TextView tvDeliveryUser = rootView.findViewById(id);
      if (tvDeliveryUser == null) {
        break missingId;
      }

      id = R.id.tv_device_address;
      TextView tvDeviceAddress = rootView.findViewById(id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_notice_type;
      TextView tvNoticeType = rootView.findViewById(id);
      if (tvNoticeType == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      return new ActivityDispatchInfoBinding((LinearLayout) rootView, tvDeliveryRecord,
          layoutHeader, ivCompanyLogo, tvExpressNo, tvContact, tvCompanyName, tvStationName,
          tvPickupCode, tvCellInfo, tvMsgStatus, tvExpressOutType, tvPickUpUser, tvExpressOutTime,
          tvExpressInTime, tvDeliveryUser, tvDeviceAddress, tvNoticeType, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
