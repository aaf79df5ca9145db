package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_scan_register_code. */
public final class ActivityScanRegisterCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView openLight;

  @NonNull
  public final TextView tvShoushu;

  private ActivityScanRegisterCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView openLight, @NonNull TextView tvShoushu) {
    this.rootView = rootView;
    this.openLight = openLight;
    this.tvShoushu = tvShoushu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanRegisterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanRegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_register_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanRegisterCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.open_light;
      ImageView openLight = rootView.findViewById(id);
      if (openLight == null) {
        break missingId;
      }

      id = R.id.tv_shoushu;
      TextView tvShoushu = rootView.findViewById(id);
      if (tvShoushu == null) {
        break missingId;
      }

      return new ActivityScanRegisterCodeBinding((FrameLayout) rootView, openLight, tvShoushu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
