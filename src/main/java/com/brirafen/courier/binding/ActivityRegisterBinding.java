package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tower.courier.R;

/**
 * Typed handles to activity_register: the phone, code, password and registration code fields,
 * the company and agreement rows, and the two buttons, all required.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final Button getCodeButton;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText checkCodeEdit;

  @NonNull
  public final EditText passwordOneEdit;

  @NonNull
  public final EditText passwordTwoEdit;

  @NonNull
  public final EditText registerCodeEdit;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView agreementText;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button enterButton,
      @NonNull Button getCodeButton,
      @NonNull EditText phoneEdit,
      @NonNull EditText checkCodeEdit,
      @NonNull EditText passwordOneEdit,
      @NonNull EditText passwordTwoEdit,
      @NonNull EditText registerCodeEdit,
      @NonNull TextView companyText,
      @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.getCodeButton = getCodeButton;
    this.phoneEdit = phoneEdit;
    this.checkCodeEdit = checkCodeEdit;
    this.passwordOneEdit = passwordOneEdit;
    this.passwordTwoEdit = passwordTwoEdit;
    this.registerCodeEdit = registerCodeEdit;
    this.companyText = companyText;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.register_enter;
      Button enterButton = rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.register_get_code;
      Button getCodeButton = rootView.findViewById(id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.register_phone;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.register_check_code;
      EditText checkCodeEdit = rootView.findViewById(id);
      if (checkCodeEdit == null) {
        break missingId;
      }

      id = R.id.register_password_one;
      EditText passwordOneEdit = rootView.findViewById(id);
      if (passwordOneEdit == null) {
        break missingId;
      }

      id = R.id.register_password_two;
      EditText passwordTwoEdit = rootView.findViewById(id);
      if (passwordTwoEdit == null) {
        break missingId;
      }

      id = R.id.register_code;
      EditText registerCodeEdit = rootView.findViewById(id);
      if (registerCodeEdit == null) {
        break missingId;
      }

      id = R.id.register_company;
      TextView companyText = rootView.findViewById(id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.register_agreement;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((LinearLayout) rootView, enterButton, getCodeButton, phoneEdit, checkCodeEdit, passwordOneEdit, passwordTwoEdit, registerCodeEdit, companyText, agreementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
