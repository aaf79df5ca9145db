package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_package_in_scan. */
public final class ActivityPackageInScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etExpressNo;

  @NonNull
  public final TextView tvExpressName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvScanTips;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeletePhone;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final RecyclerView rvScanList;

  private ActivityPackageInScanBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone,
      @NonNull EditText etExpressNo, @NonNull TextView tvExpressName, @NonNull TextView tvCount,
      @NonNull TextView tvScanTips, @NonNull ImageView ivDelete, @NonNull ImageView ivDeletePhone,
      @NonNull ImageView ivAudio, @NonNull ImageView ivLight, @NonNull Button btnFinish,
      @NonNull RecyclerView rvScanList) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etExpressNo = etExpressNo;
    this.tvExpressName = tvExpressName;
    this.tvCount = tvCount;
    this.tvScanTips = tvScanTips;
    this.ivDelete = ivDelete;
    this.ivDeletePhone = ivDeletePhone;
    this.ivAudio = ivAudio;
    this.ivLight = ivLight;
    this.btnFinish = btnFinish;
    this.rvScanList = rvScanList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageInScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageInScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_package_in_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageInScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_express_no;
      EditText etExpressNo = rootView.findViewById(id);
      if (etExpressNo == null) {
        break missingId;
      }

      id = R.id.tv_express_name;
      TextView tvExpressName = rootView.findViewById(id);
      if (tvExpressName == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_scan_tips;
      TextView tvScanTips = rootView.findViewById(id);
      if (tvScanTips == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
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

      id = R.id.btn_finish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.rv_scan_list;
      RecyclerView rvScanList = rootView.findViewById(id);
      if (rvScanList == null) {
        break missingId;
      }

      return new ActivityPackageInScanBinding((LinearLayout) rootView, etPhone, etExpressNo,
          tvExpressName, tvCount, tvScanTips, ivDelete, ivDeletePhone, ivAudio, ivLight, btnFinish,
          rvScanList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
