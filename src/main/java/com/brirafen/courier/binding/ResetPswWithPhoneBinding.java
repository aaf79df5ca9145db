/*
 * Gives typed access to the phone-based password-reset layout under a LinearLayout root: a phone
 * field, a code field with a get-code button and a verify-code text, two password fields, and a
 * reset button. inflate builds the tree and delegates to bind. bind resolves all seven views in a
 * fixed order and returns an instance only if none is missing; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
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

public final class ResetPswWithPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons and all text views here are non-null once an instance exists, because bind never
   * constructs one with a missing view.
   */
  @NonNull
  public final Button resetPasswordButton;

  @NonNull
  public final Button getCodeButton;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final EditText passwordOneEdit;

  @NonNull
  public final EditText passwordTwoEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView verifyCodeText;

  private ResetPswWithPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button resetPasswordButton, @NonNull Button getCodeButton,
      @NonNull EditText codeEdit, @NonNull EditText passwordOneEdit,
      @NonNull EditText passwordTwoEdit, @NonNull EditText phoneEdit,
      @NonNull TextView verifyCodeText) {
    this.rootView = rootView;
    this.resetPasswordButton = resetPasswordButton;
    this.getCodeButton = getCodeButton;
    this.codeEdit = codeEdit;
    this.passwordOneEdit = passwordOneEdit;
    this.passwordTwoEdit = passwordTwoEdit;
    this.phoneEdit = phoneEdit;
    this.verifyCodeText = verifyCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPswWithPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPswWithPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root. The check below attaches it
    // to parent only when asked, which needs parent non-null.
    View root = inflater.inflate(R.layout.activity_reset_psw_with_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPswWithPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw. For example, a missing
    // tv_verify_code is only detected after the six earlier views are found.
    missingId: {
      id = R.id.btn_reset_password;
      Button resetPasswordButton = rootView.findViewById(id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.get_code;
      Button getCodeButton = rootView.findViewById(id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.reset_psw_code;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.reset_psw_password_one;
      EditText passwordOneEdit = rootView.findViewById(id);
      if (passwordOneEdit == null) {
        break missingId;
      }

      id = R.id.reset_psw_password_two;
      EditText passwordTwoEdit = rootView.findViewById(id);
      if (passwordTwoEdit == null) {
        break missingId;
      }

      id = R.id.reset_psw_phone;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.tv_verify_code;
      TextView verifyCodeText = rootView.findViewById(id);
      if (verifyCodeText == null) {
        break missingId;
      }

      return new ResetPswWithPhoneBinding((LinearLayout) rootView, resetPasswordButton,
          getCodeButton, codeEdit, passwordOneEdit, passwordTwoEdit, phoneEdit, verifyCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
