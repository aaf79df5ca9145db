package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_login. */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final RelativeLayout rlChooseRemember;

  @NonNull
  public final RelativeLayout rlResetPassword;

  @NonNull
  public final ImageView ivRemember;

  @NonNull
  public final TextView tvTenantName;

  @NonNull
  public final ImageView ivLogo;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword,
      @NonNull EditText etAccount, @NonNull TextView tvRegister, @NonNull TextView tvLogin,
      @NonNull RelativeLayout rlChooseRemember, @NonNull RelativeLayout rlResetPassword,
      @NonNull ImageView ivRemember, @NonNull TextView tvTenantName, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etAccount = etAccount;
    this.tvRegister = tvRegister;
    this.tvLogin = tvLogin;
    this.rlChooseRemember = rlChooseRemember;
    this.rlResetPassword = rlResetPassword;
    this.ivRemember = ivRemember;
    this.tvTenantName = tvTenantName;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.rl_choose_remember;
      RelativeLayout rlChooseRemember = rootView.findViewById(id);
      if (rlChooseRemember == null) {
        break missingId;
      }

      id = R.id.rl_reset_password;
      RelativeLayout rlResetPassword = rootView.findViewById(id);
      if (rlResetPassword == null) {
        break missingId;
      }

      id = R.id.iv_remember;
      ImageView ivRemember = rootView.findViewById(id);
      if (ivRemember == null) {
        break missingId;
      }

      id = R.id.tv_tenant_name;
      TextView tvTenantName = rootView.findViewById(id);
      if (tvTenantName == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      return new LoginBinding((LinearLayout) rootView, etPassword, etAccount, tvRegister, tvLogin,
          rlChooseRemember, rlResetPassword, ivRemember, tvTenantName, ivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
