/*
 * Wraps the activity_test_mqtt layout and exposes six buttons, one text field and two text views.
 * Callers either inflate the layout or pass an existing view to bind. bind looks up all nine
 * children in a fixed order and throws for the first one that is missing, so a returned binding
 * always holds all nine views. getRoot hands back the LinearLayout that bind cast from the root
 * view.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tower.courier.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TestMqttBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnInit;

  @NonNull
  public final Button btnPackage;

  @NonNull
  public final Button btnReturn;

  @NonNull
  public final Button btnTimeOut;

  /**
   * Only the EditText is held here; nothing in this class reads, parses or validates the count
   * typed into it.
   */
  @NonNull
  public final EditText etCount;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvSuccess;

  private TestMqttBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnInit, @NonNull Button btnPackage,
      @NonNull Button btnReturn, @NonNull Button btnTimeOut, @NonNull EditText etCount,
      @NonNull TextView tvFail, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnInit = btnInit;
    this.btnPackage = btnPackage;
    this.btnReturn = btnReturn;
    this.btnTimeOut = btnTimeOut;
    this.etCount = etCount;
    this.tvFail = tvFail;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestMqttBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_width and layout_height attributes are not
    // turned into layout params, and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestMqttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call, so the return value is the layout root
    // rather than the parent. addView then attaches it only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_mqtt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestMqttBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null check breaks to the throw below, so the lookup order sets which id is reported. If
    // btn_init and tv_fail are both absent, only btn_init is named.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_init;
      Button btnInit = rootView.findViewById(id);
      if (btnInit == null) {
        break missingId;
      }

      id = R.id.btn_package;
      Button btnPackage = rootView.findViewById(id);
      if (btnPackage == null) {
        break missingId;
      }

      id = R.id.btn_return;
      Button btnReturn = rootView.findViewById(id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.btn_time_out;
      Button btnTimeOut = rootView.findViewById(id);
      if (btnTimeOut == null) {
        break missingId;
      }

      id = R.id.et_count;
      EditText etCount = rootView.findViewById(id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = rootView.findViewById(id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = rootView.findViewById(id);
      if (tvSuccess == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. A root that is not a LinearLayout still fails
      // here with ClassCastException.
      return new TestMqttBinding((LinearLayout) rootView, btnCancel, btnConfirm, btnInit,
          btnPackage, btnReturn, btnTimeOut, etCount, tvFail, tvSuccess);
    }
    // Converts the numeric id into its resource name so that the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
