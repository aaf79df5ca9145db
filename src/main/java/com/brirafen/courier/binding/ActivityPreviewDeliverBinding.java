package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_preview_deliver. */
public final class ActivityPreviewDeliverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etExpressNo;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivDeletePhone;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView tvExpressName;

  @NonNull
  public final TextView tvScanTips;

  private ActivityPreviewDeliverBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etExpressNo, @NonNull ImageView ivDelete, @NonNull EditText etPhone,
      @NonNull ImageView ivDeletePhone, @NonNull ImageView ivAudio, @NonNull ImageView ivLight,
      @NonNull TextView tvExpressName, @NonNull TextView tvScanTips) {
    this.rootView = rootView;
    this.etExpressNo = etExpressNo;
    this.ivDelete = ivDelete;
    this.etPhone = etPhone;
    this.ivDeletePhone = ivDeletePhone;
    this.ivAudio = ivAudio;
    this.ivLight = ivLight;
    this.tvExpressName = tvExpressName;
    this.tvScanTips = tvScanTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewDeliverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_express_no;
      EditText etExpressNo = rootView.findViewById(id);
      if (etExpressNo == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_delete_phone;
      ImageView ivDeletePhone = rootView.findViewById(id);
      if (ivDeletePhone == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.tv_express_name;
      TextView tvExpressName = rootView.findViewById(id);
      if (tvExpressName == null) {
        break missingId;
      }

      id = R.id.tv_scan_tips;
      TextView tvScanTips = rootView.findViewById(id);
      if (tvScanTips == null) {
        break missingId;
      }

      return new ActivityPreviewDeliverBinding((LinearLayout) rootView, etExpressNo, ivDelete,
          etPhone, ivDeletePhone, ivAudio, ivLight, tvExpressName, tvScanTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
