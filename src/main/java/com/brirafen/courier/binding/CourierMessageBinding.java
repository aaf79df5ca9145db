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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tower.courier.R;

/** Binding for R.layout.activity_courier_message. */
public final class CourierMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final LinearLayout checkAllLayout;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView checkAllText;

  @NonNull
  public final ImageView checkAllIcon;

  private CourierMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stateLayout,
      @NonNull Button resendButton, @NonNull LinearLayout checkAllLayout,
      @NonNull TextView stateText, @NonNull TextView searchText, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView checkAllText,
      @NonNull ImageView checkAllIcon) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.resendButton = resendButton;
    this.checkAllLayout = checkAllLayout;
    this.stateText = stateText;
    this.searchText = searchText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.checkAllText = checkAllText;
    this.checkAllIcon = checkAllIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourierMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourierMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_courier_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourierMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_select_state;
      LinearLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.btn_send_again;
      Button resendButton = rootView.findViewById(id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.ll_all_check;
      LinearLayout checkAllLayout = rootView.findViewById(id);
      if (checkAllLayout == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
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

      id = R.id.check_all_text;
      TextView checkAllText = rootView.findViewById(id);
      if (checkAllText == null) {
        break missingId;
      }

      id = R.id.check_all_icon;
      ImageView checkAllIcon = rootView.findViewById(id);
      if (checkAllIcon == null) {
        break missingId;
      }

      return new CourierMessageBinding((LinearLayout) rootView, stateLayout, resendButton,
          checkAllLayout, stateText, searchText, recyclerView, refreshLayout, checkAllText,
          checkAllIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
