package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.dialog_phone_model. */
public final class DialogPhoneModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView highConfigView;

  @NonNull
  public final TextView middleConfigView;

  @NonNull
  public final TextView cancelView;

  private DialogPhoneModelBinding(@NonNull LinearLayout rootView, @NonNull TextView highConfigView,
      @NonNull TextView middleConfigView, @NonNull TextView cancelView) {
    this.rootView = rootView;
    this.highConfigView = highConfigView;
    this.middleConfigView = middleConfigView;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_phone_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_high_config;
      TextView highConfigView = rootView.findViewById(id);
      if (highConfigView == null) {
        break missingId;
      }

      id = R.id.tv_middle_config;
      TextView middleConfigView = rootView.findViewById(id);
      if (middleConfigView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      return new DialogPhoneModelBinding((LinearLayout) rootView, highConfigView, middleConfigView,
          cancelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
