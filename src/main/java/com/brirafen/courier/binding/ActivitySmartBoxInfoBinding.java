package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_smart_box_info. */
public final class ActivitySmartBoxInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectBox;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvLease;

  @NonNull
  public final RecyclerView boxRecyclerView;

  @NonNull
  public final TextView totalPriceView;

  @NonNull
  public final TextView stationNameView;

  @NonNull
  public final TextView stationAreaView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView timeRangeView;

  private ActivitySmartBoxInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnSelectBox,
      @NonNull LinearLayout llTime, @NonNull TextView tvLease,
      @NonNull RecyclerView boxRecyclerView, @NonNull TextView totalPriceView,
      @NonNull TextView stationNameView, @NonNull TextView stationAreaView,
      @NonNull TextView timeView, @NonNull TextView timeRangeView) {
    this.rootView = rootView;
    this.btnSelectBox = btnSelectBox;
    this.llTime = llTime;
    this.tvLease = tvLease;
    this.boxRecyclerView = boxRecyclerView;
    this.totalPriceView = totalPriceView;
    this.stationNameView = stationNameView;
    this.stationAreaView = stationAreaView;
    this.timeView = timeView;
    this.timeRangeView = timeRangeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartBoxInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartBoxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_smart_box_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartBoxInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_select_box;
      Button btnSelectBox = rootView.findViewById(id);
      if (btnSelectBox == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_lease;
      TextView tvLease = rootView.findViewById(id);
      if (tvLease == null) {
        break missingId;
      }

      id = R.id.box_recycler_view;
      RecyclerView boxRecyclerView = rootView.findViewById(id);
      if (boxRecyclerView == null) {
        break missingId;
      }

      id = R.id.total_price_view;
      TextView totalPriceView = rootView.findViewById(id);
      if (totalPriceView == null) {
        break missingId;
      }

      id = R.id.station_name_view;
      TextView stationNameView = rootView.findViewById(id);
      if (stationNameView == null) {
        break missingId;
      }

      id = R.id.station_area_view;
      TextView stationAreaView = rootView.findViewById(id);
      if (stationAreaView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.time_range_view;
      TextView timeRangeView = rootView.findViewById(id);
      if (timeRangeView == null) {
        break missingId;
      }

      return new ActivitySmartBoxInfoBinding((LinearLayout) rootView, btnSelectBox, llTime, tvLease,
          boxRecyclerView, totalPriceView, stationNameView, stationAreaView, timeView,
          timeRangeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
