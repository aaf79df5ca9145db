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

/** Binding for R.layout.activity_lease_order_info. */
public final class LeaseOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnState;

  @NonNull
  public final LinearLayout layoutJiaoGdsj;

  @NonNull
  public final LinearLayout layoutLeaseType;

  @NonNull
  public final TextView tvLeaseState;

  @NonNull
  public final TextView tvLeaseTips;

  @NonNull
  public final TextView tvStationNameInfo;

  @NonNull
  public final TextView tvStationAddressInfo;

  @NonNull
  public final TextView tvXhBox;

  @NonNull
  public final TextView tvBxBox;

  @NonNull
  public final TextView tvZxBox;

  @NonNull
  public final TextView tvXxBox;

  @NonNull
  public final TextView tvXhCont;

  @NonNull
  public final TextView tvBxCont;

  @NonNull
  public final TextView tvZxCont;

  @NonNull
  public final TextView tvXxCont;

  @NonNull
  public final TextView tvAllMoney;

  @NonNull
  public final TextView tvOrderTimeInfo;

  @NonNull
  public final TextView tvLeaseTimeInfo;

  @NonNull
  public final TextView tvLeaseTimesInfo;

  @NonNull
  public final TextView tvOrderIdInfo;

  @NonNull
  public final TextView tvHourHig;

  @NonNull
  public final TextView tvHourLew;

  @NonNull
  public final TextView tvSecondHig;

  @NonNull
  public final TextView tvsecondLew;

  private LeaseOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnState,
      @NonNull LinearLayout layoutJiaoGdsj, @NonNull LinearLayout layoutLeaseType,
      @NonNull TextView tvLeaseState, @NonNull TextView tvLeaseTips,
      @NonNull TextView tvStationNameInfo, @NonNull TextView tvStationAddressInfo,
      @NonNull TextView tvXhBox, @NonNull TextView tvBxBox, @NonNull TextView tvZxBox,
      @NonNull TextView tvXxBox, @NonNull TextView tvXhCont, @NonNull TextView tvBxCont,
      @NonNull TextView tvZxCont, @NonNull TextView tvXxCont, @NonNull TextView tvAllMoney,
      @NonNull TextView tvOrderTimeInfo, @NonNull TextView tvLeaseTimeInfo,
      @NonNull TextView tvLeaseTimesInfo, @NonNull TextView tvOrderIdInfo,
      @NonNull TextView tvHourHig, @NonNull TextView tvHourLew, @NonNull TextView tvSecondHig,
      @NonNull TextView tvsecondLew) {
    this.rootView = rootView;
    this.btnState = btnState;
    this.layoutJiaoGdsj = layoutJiaoGdsj;
    this.layoutLeaseType = layoutLeaseType;
    this.tvLeaseState = tvLeaseState;
    this.tvLeaseTips = tvLeaseTips;
    this.tvStationNameInfo = tvStationNameInfo;
    this.tvStationAddressInfo = tvStationAddressInfo;
    this.tvXhBox = tvXhBox;
    this.tvBxBox = tvBxBox;
    this.tvZxBox = tvZxBox;
    this.tvXxBox = tvXxBox;
    this.tvXhCont = tvXhCont;
    this.tvBxCont = tvBxCont;
    this.tvZxCont = tvZxCont;
    this.tvXxCont = tvXxCont;
    this.tvAllMoney = tvAllMoney;
    this.tvOrderTimeInfo = tvOrderTimeInfo;
    this.tvLeaseTimeInfo = tvLeaseTimeInfo;
    this.tvLeaseTimesInfo = tvLeaseTimesInfo;
    this.tvOrderIdInfo = tvOrderIdInfo;
    this.tvHourHig = tvHourHig;
    this.tvHourLew = tvHourLew;
    this.tvSecondHig = tvSecondHig;
    this.tvsecondLew = tvsecondLew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaseOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaseOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lease_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaseOrderInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_state;
      Button btnState = rootView.findViewById(id);
      if (btnState == null) {
        break missingId;
      }

      id = R.id.layout_jiao_gdsj;
      LinearLayout layoutJiaoGdsj = rootView.findViewById(id);
      if (layoutJiaoGdsj == null) {
        break missingId;
      }

      id = R.id.layout_lease_type;
      LinearLayout layoutLeaseType = rootView.findViewById(id);
      if (layoutLeaseType == null) {
        break missingId;
      }

      id = R.id.tv_lease_state;
      TextView tvLeaseState = rootView.findViewById(id);
      if (tvLeaseState == null) {
        break missingId;
      }

      id = R.id.tv_lease_tips;
      TextView tvLeaseTips = rootView.findViewById(id);
      if (tvLeaseTips == null) {
        break missingId;
      }

      id = R.id.tv_station_name_info;
      TextView tvStationNameInfo = rootView.findViewById(id);
      if (tvStationNameInfo == null) {
        break missingId;
      }

      id = R.id.tv_station_address_info;
      TextView tvStationAddressInfo = rootView.findViewById(id);
      if (tvStationAddressInfo == null) {
        break missingId;
      }

      id = R.id.tv_xh_box;
      TextView tvXhBox = rootView.findViewById(id);
      if (tvXhBox == null) {
        break missingId;
      }

      id = R.id.tv_bx_box;
      TextView tvBxBox = rootView.findViewById(id);
      if (tvBxBox == null) {
        break missingId;
      }

      id = R.id.tv_zx_box;
      TextView tvZxBox = rootView.findViewById(id);
      if (tvZxBox == null) {
        break missingId;
      }

      id = R.id.tv_xx_box;
      TextView tvXxBox = rootView.findViewById(id);
      if (tvXxBox == null) {
        break missingId;
      }

      id = R.id.tv_xh_cont;
      TextView tvXhCont = rootView.findViewById(id);
      if (tvXhCont == null) {
        break missingId;
      }

      id = R.id.tv_bx_cont;
      TextView tvBxCont = rootView.findViewById(id);
      if (tvBxCont == null) {
        break missingId;
      }

      id = R.id.tv_zx_cont;
      TextView tvZxCont = rootView.findViewById(id);
      if (tvZxCont == null) {
        break missingId;
      }

      id = R.id.tv_xx_cont;
      TextView tvXxCont = rootView.findViewById(id);
      if (tvXxCont == null) {
        break missingId;
      }

      id = R.id.tv_all_money;
      TextView tvAllMoney = rootView.findViewById(id);
      if (tvAllMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_time_info;
      TextView tvOrderTimeInfo = rootView.findViewById(id);
      if (tvOrderTimeInfo == null) {
        break missingId;
      }

      id = R.id.tv_lease_time_info;
      TextView tvLeaseTimeInfo = rootView.findViewById(id);
      if (tvLeaseTimeInfo == null) {
        break missingId;
      }

      id = R.id.tv_lease_times_info;
      TextView tvLeaseTimesInfo = rootView.findViewById(id);
      if (tvLeaseTimesInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_id_info;
      TextView tvOrderIdInfo = rootView.findViewById(id);
      if (tvOrderIdInfo == null) {
        break missingId;
      }

      id = R.id.tv_hour_hig;
      TextView tvHourHig = rootView.findViewById(id);
      if (tvHourHig == null) {
        break missingId;
      }

      id = R.id.tv_hour_lew;
      TextView tvHourLew = rootView.findViewById(id);
      if (tvHourLew == null) {
        break missingId;
      }

      id = R.id.tv_second_hig;
      TextView tvSecondHig = rootView.findViewById(id);
      if (tvSecondHig == null) {
        break missingId;
      }

      id = R.id.tv_second_lew;
      TextView tvsecondLew = rootView.findViewById(id);
      if (tvsecondLew == null) {
        break missingId;
      }

      return new LeaseOrderInfoBinding((LinearLayout) rootView, btnState, layoutJiaoGdsj,
          layoutLeaseType, tvLeaseState, tvLeaseTips, tvStationNameInfo, tvStationAddressInfo,
          tvXhBox, tvBxBox, tvZxBox, tvXxBox, tvXhCont, tvBxCont, tvZxCont, tvXxCont, tvAllMoney,
          tvOrderTimeInfo, tvLeaseTimeInfo, tvLeaseTimesInfo, tvOrderIdInfo, tvHourHig, tvHourLew,
          tvSecondHig, tvsecondLew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
