package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_courier_main. */
public final class CourierMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbExpress;

  @NonNull
  public final RadioButton rbLogin;

  @NonNull
  public final RadioButton rbMine;

  private CourierMainBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbExpress,
      @NonNull RadioButton rbLogin, @NonNull RadioButton rbMine) {
    this.rootView = rootView;
    this.rbExpress = rbExpress;
    this.rbLogin = rbLogin;
    this.rbMine = rbMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourierMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourierMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_courier_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourierMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rb_express;
      RadioButton rbExpress = rootView.findViewById(id);
      if (rbExpress == null) {
        break missingId;
      }

      id = R.id.rb_login;
      RadioButton rbLogin = rootView.findViewById(id);
      if (rbLogin == null) {
        break missingId;
      }

      id = R.id.rb_mine;
      RadioButton rbMine = rootView.findViewById(id);
      if (rbMine == null) {
        break missingId;
      }

      return new CourierMainBinding((LinearLayout) rootView, rbExpress, rbLogin, rbMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
