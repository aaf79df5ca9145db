package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_box_login. */
public final class BoxLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final View viewfinderView;

  @NonNull
  public final ImageView lightToggle;

  @NonNull
  public final TextView lightLabel;

  private BoxLoginBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView surfaceView,
      @NonNull View viewfinderView, @NonNull ImageView lightToggle, @NonNull TextView lightLabel) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
    this.viewfinderView = viewfinderView;
    this.lightToggle = lightToggle;
    this.lightLabel = lightLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_box_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      View viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      id = R.id.light_toggle;
      ImageView lightToggle = rootView.findViewById(id);
      if (lightToggle == null) {
        break missingId;
      }

      id = R.id.light_label;
      TextView lightLabel = rootView.findViewById(id);
      if (lightLabel == null) {
        break missingId;
      }

      return new BoxLoginBinding((FrameLayout) rootView, surfaceView, viewfinderView, lightToggle,
          lightLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
