package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_box_login_result. */
public final class BoxLoginResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTenant;

  @NonNull
  public final LinearLayout llAuthResult;

  @NonNull
  public final TextView tvAuthTip;

  @NonNull
  public final ImageView ivAuthResult;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView ivTenantHead;

  @NonNull
  public final TextView tvTenantName;

  @NonNull
  public final TextView tvTenantPermission;

  @NonNull
  public final LinearLayout llDeliverOptions;

  @NonNull
  public final Button btnOne;

  @NonNull
  public final Button btnTwo;

  @NonNull
  public final Button btnThree;

  @NonNull
  public final Button btnFour;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final Button btnCancelTenant;

  private BoxLoginResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTenant,
      @NonNull LinearLayout llAuthResult, @NonNull TextView tvAuthTip,
      @NonNull ImageView ivAuthResult, @NonNull LinearLayout llContent,
      @NonNull ImageView ivTenantHead, @NonNull TextView tvTenantName,
      @NonNull TextView tvTenantPermission, @NonNull LinearLayout llDeliverOptions,
      @NonNull Button btnOne, @NonNull Button btnTwo, @NonNull Button btnThree,
      @NonNull Button btnFour, @NonNull Button btnSure, @NonNull Button btnCancelTenant) {
    this.rootView = rootView;
    this.llTenant = llTenant;
    this.llAuthResult = llAuthResult;
    this.tvAuthTip = tvAuthTip;
    this.ivAuthResult = ivAuthResult;
    this.llContent = llContent;
    this.ivTenantHead = ivTenantHead;
    this.tvTenantName = tvTenantName;
    this.tvTenantPermission = tvTenantPermission;
    this.llDeliverOptions = llDeliverOptions;
    this.btnOne = btnOne;
    this.btnTwo = btnTwo;
    this.btnThree = btnThree;
    this.btnFour = btnFour;
    this.btnSure = btnSure;
    this.btnCancelTenant = btnCancelTenant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxLoginResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxLoginResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_box_login_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxLoginResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_tenant;
      LinearLayout llTenant = rootView.findViewById(id);
      if (llTenant == null) {
        break missingId;
      }

      id = R.id.ll_auth_result;
      LinearLayout llAuthResult = rootView.findViewById(id);
      if (llAuthResult == null) {
        break missingId;
      }

      id = R.id.tv_auth_tip;
      TextView tvAuthTip = rootView.findViewById(id);
      if (tvAuthTip == null) {
        break missingId;
      }

      id = R.id.iv_auth_result;
      ImageView ivAuthResult = rootView.findViewById(id);
      if (ivAuthResult == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.iv_tenant_head;
      ImageView ivTenantHead = rootView.findViewById(id);
      if (ivTenantHead == null) {
        break missingId;
      }

      id = R.id.tv_tenant_name;
      TextView tvTenantName = rootView.findViewById(id);
      if (tvTenantName == null) {
        break missingId;
      }

      id = R.id.tv_tenant_permission;
      TextView tvTenantPermission = rootView.findViewById(id);
      if (tvTenantPermission == null) {
        break missingId;
      }

      id = R.id.ll_deliver_options;
      LinearLayout llDeliverOptions = rootView.findViewById(id);
      if (llDeliverOptions == null) {
        break missingId;
      }

      id = R.id.btn_one;
      Button btnOne = rootView.findViewById(id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btn_two;
      Button btnTwo = rootView.findViewById(id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.btn_three;
      Button btnThree = rootView.findViewById(id);
      if (btnThree == null) {
        break missingId;
      }

      id = R.id.btn_four;
      Button btnFour = rootView.findViewById(id);
      if (btnFour == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.btn_cancel_tenant;
      Button btnCancelTenant = rootView.findViewById(id);
      if (btnCancelTenant == null) {
        break missingId;
      }

      return new BoxLoginResultBinding((LinearLayout) rootView, llTenant, llAuthResult, tvAuthTip,
          ivAuthResult, llContent, ivTenantHead, tvTenantName, tvTenantPermission, llDeliverOptions,
          btnOne, btnTwo, btnThree, btnFour, btnSure, btnCancelTenant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
