package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_order_search_scan. */
public final class ActivityOrderSearchScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView orderTypeText;

  @NonNull
  public final RadioGroup searchTypeGroup;

  @NonNull
  public final ImageView flashlightButton;

  private ActivityOrderSearchScanBinding(@NonNull FrameLayout rootView,
      @NonNull TextView orderTypeText, @NonNull RadioGroup searchTypeGroup,
      @NonNull ImageView flashlightButton) {
    this.rootView = rootView;
    this.orderTypeText = orderTypeText;
    this.searchTypeGroup = searchTypeGroup;
    this.flashlightButton = flashlightButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSearchScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSearchScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_search_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSearchScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_type_text;
      TextView orderTypeText = rootView.findViewById(id);
      if (orderTypeText == null) {
        break missingId;
      }

      id = R.id.search_type_group;
      RadioGroup searchTypeGroup = rootView.findViewById(id);
      if (searchTypeGroup == null) {
        break missingId;
      }

      id = R.id.flashlight_button;
      ImageView flashlightButton = rootView.findViewById(id);
      if (flashlightButton == null) {
        break missingId;
      }

      return new ActivityOrderSearchScanBinding((FrameLayout) rootView, orderTypeText,
          searchTypeGroup, flashlightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
