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

/** Binding for R.layout.activity_package_come. */
public final class PackageComeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button startUp;

  @NonNull
  public final EditText etExpressNo;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvSelectCom;

  @NonNull
  public final Button btnInsert;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final Button btnStartOcr;

  @NonNull
  public final RecyclerView rvPackages;

  private PackageComeBinding(@NonNull LinearLayout rootView, @NonNull Button startUp,
      @NonNull EditText etExpressNo, @NonNull EditText etPhone, @NonNull TextView tvSelectCom,
      @NonNull Button btnInsert, @NonNull ImageView ivListen, @NonNull ImageView ivScan,
      @NonNull Button btnStartOcr, @NonNull RecyclerView rvPackages) {
    this.rootView = rootView;
    this.startUp = startUp;
    this.etExpressNo = etExpressNo;
    this.etPhone = etPhone;
    this.tvSelectCom = tvSelectCom;
    this.btnInsert = btnInsert;
    this.ivListen = ivListen;
    this.ivScan = ivScan;
    this.btnStartOcr = btnStartOcr;
    this.rvPackages = rvPackages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageComeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageComeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_package_come, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageComeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_up;
      Button startUp = rootView.findViewById(id);
      if (startUp == null) {
        break missingId;
      }

      id = R.id.et_express_no;
      EditText etExpressNo = rootView.findViewById(id);
      if (etExpressNo == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_select_com;
      TextView tvSelectCom = rootView.findViewById(id);
      if (tvSelectCom == null) {
        break missingId;
      }

      id = R.id.btn_insert;
      Button btnInsert = rootView.findViewById(id);
      if (btnInsert == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      ImageView ivListen = rootView.findViewById(id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.btn_start_ocr;
      Button btnStartOcr = rootView.findViewById(id);
      if (btnStartOcr == null) {
        break missingId;
      }

      id = R.id.rv_packages;
      RecyclerView rvPackages = rootView.findViewById(id);
      if (rvPackages == null) {
        break missingId;
      }

      return new PackageComeBinding((LinearLayout) rootView, startUp, etExpressNo, etPhone,
          tvSelectCom, btnInsert, ivListen, ivScan, btnStartOcr, rvPackages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
