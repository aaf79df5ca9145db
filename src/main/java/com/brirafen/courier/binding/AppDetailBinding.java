package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_app_detail. */
public final class AppDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RelativeLayout appDetailUpdateLog;

  @NonNull
  public final RelativeLayout appDetailComplaint;

  @NonNull
  public final RelativeLayout appDetailCheckVersion;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final TextView tvVersionStatus;

  private AppDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode,
      @NonNull RelativeLayout appDetailUpdateLog, @NonNull RelativeLayout appDetailComplaint,
      @NonNull RelativeLayout appDetailCheckVersion, @NonNull TextView tvVersionName,
      @NonNull LinearLayout qrCodeLayout, @NonNull TextView tvVersionStatus) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.appDetailUpdateLog = appDetailUpdateLog;
    this.appDetailComplaint = appDetailComplaint;
    this.appDetailCheckVersion = appDetailCheckVersion;
    this.tvVersionName = tvVersionName;
    this.qrCodeLayout = qrCodeLayout;
    this.tvVersionStatus = tvVersionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.app_detail_update_log;
      RelativeLayout appDetailUpdateLog = rootView.findViewById(id);
      if (appDetailUpdateLog == null) {
        break missingId;
      }

      id = R.id.app_detail_complaint;
      RelativeLayout appDetailComplaint = rootView.findViewById(id);
      if (appDetailComplaint == null) {
        break missingId;
      }

      id = R.id.app_detail_check_version;
      RelativeLayout appDetailCheckVersion = rootView.findViewById(id);
      if (appDetailCheckVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.qr_code_layout;
      LinearLayout qrCodeLayout = rootView.findViewById(id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.tv_version_status;
      TextView tvVersionStatus = rootView.findViewById(id);
      if (tvVersionStatus == null) {
        break missingId;
      }

      return new AppDetailBinding((LinearLayout) rootView, ivQrCode, appDetailUpdateLog,
          appDetailComplaint, appDetailCheckVersion, tvVersionName, qrCodeLayout, tvVersionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
