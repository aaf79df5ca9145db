package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_follow_box_info. */
public final class ActivityFollowBoxInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView stationNameView;

  @NonNull
  public final TextView stationAreaView;

  @NonNull
  public final TextView timeOneView;

  @NonNull
  public final TextView timeTwoView;

  @NonNull
  public final TextView timeThreeView;

  @NonNull
  public final RecyclerView boxRecycler;

  @NonNull
  public final TextView submitButton;

  private ActivityFollowBoxInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView priceView,
      @NonNull TextView stationNameView, @NonNull TextView stationAreaView,
      @NonNull TextView timeOneView, @NonNull TextView timeTwoView, @NonNull TextView timeThreeView,
      @NonNull RecyclerView boxRecycler, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.stationNameView = stationNameView;
    this.stationAreaView = stationAreaView;
    this.timeOneView = timeOneView;
    this.timeTwoView = timeTwoView;
    this.timeThreeView = timeThreeView;
    this.boxRecycler = boxRecycler;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowBoxInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowBoxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_follow_box_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowBoxInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price_view;
      TextView priceView = rootView.findViewById(id);
      if (priceView == null) {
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

      id = R.id.tv_time_one;
      TextView timeOneView = rootView.findViewById(id);
      if (timeOneView == null) {
        break missingId;
      }

      id = R.id.tv_time_two;
      TextView timeTwoView = rootView.findViewById(id);
      if (timeTwoView == null) {
        break missingId;
      }

      id = R.id.tv_time_three;
      TextView timeThreeView = rootView.findViewById(id);
      if (timeThreeView == null) {
        break missingId;
      }

      id = R.id.box_recycler;
      RecyclerView boxRecycler = rootView.findViewById(id);
      if (boxRecycler == null) {
        break missingId;
      }

      id = R.id.tv_lease;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      return new ActivityFollowBoxInfoBinding((LinearLayout) rootView, priceView, stationNameView,
          stationAreaView, timeOneView, timeTwoView, timeThreeView, boxRecycler, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
