/*
 * Wraps the activity_system_setup layout and exposes two RelativeLayout rows, a TextView, a
 * TextView for the OCR setting and the app's own ToggleButton. The inflate methods inflate the
 * layout and pass its root to bind. bind checks each of the five ids in turn and builds the holder
 * only if all of them are present.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirafen.couriers.widget.ToggleButton;
import com.tower.courier.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SystemSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlNotificationCompany;

  /**
   * Bound as a TextView even though its name and id start with rl, so the element with id
   * rl_notification_setting must be a TextView or a subclass.
   */
  @NonNull
  public final TextView rlNotificationSetting;

  @NonNull
  public final RelativeLayout rlTelModel;

  /**
   * This is the app's own ToggleButton from com.brirafen.couriers.widget, not
   * android.widget.ToggleButton. The layout element must be that class or a subclass, or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final ToggleButton tbCompanySelect;

  @NonNull
  public final TextView tvOcrModel;

  private SystemSetupBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlNotificationCompany, @NonNull TextView rlNotificationSetting,
      @NonNull RelativeLayout rlTelModel, @NonNull ToggleButton tbCompanySelect,
      @NonNull TextView tvOcrModel) {
    this.rootView = rootView;
    this.rlNotificationCompany = rlNotificationCompany;
    this.rlNotificationSetting = rlNotificationSetting;
    this.rlTelModel = rlTelModel;
    this.tbCompanySelect = tbCompanySelect;
    this.tvOcrModel = tvOcrModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is left to addView so
    // that bind receives the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_system_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemSetupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break jumps past the return to the throw, with id still set to the first lookup that found
    // nothing.
    missingId: {
      id = R.id.rl_notification_company;
      RelativeLayout rlNotificationCompany = rootView.findViewById(id);
      if (rlNotificationCompany == null) {
        break missingId;
      }

      id = R.id.rl_notification_setting;
      TextView rlNotificationSetting = rootView.findViewById(id);
      if (rlNotificationSetting == null) {
        break missingId;
      }

      id = R.id.rl_tel_model;
      RelativeLayout rlTelModel = rootView.findViewById(id);
      if (rlTelModel == null) {
        break missingId;
      }

      id = R.id.tb_company_select;
      // A view with this id but a different class is not treated as missing; the assignment's cast
      // throws ClassCastException instead.
      ToggleButton tbCompanySelect = rootView.findViewById(id);
      if (tbCompanySelect == null) {
        break missingId;
      }

      id = R.id.tv_ocrModel;
      TextView tvOcrModel = rootView.findViewById(id);
      if (tvOcrModel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new SystemSetupBinding((LinearLayout) rootView, rlNotificationCompany,
          rlNotificationSetting, rlTelModel, tbCompanySelect, tvOcrModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
