/*
 * Gives typed access to the password-change layout built around the old password: one old-password
 * field, two new-password fields and an enter button under a LinearLayout root. inflate creates
 * the tree and passes it to bind. bind looks up the four views in order and throws a
 * NullPointerException with the missing view's resource name if any is absent.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tower.courier.R;

public final class ResetPswWithOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final EditText newPasswordOneEdit;

  @NonNull
  public final EditText newPasswordTwoEdit;

  @NonNull
  public final EditText oldPasswordEdit;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ResetPswWithOldBinding(@NonNull LinearLayout rootView, @NonNull Button enterButton,
      @NonNull EditText newPasswordOneEdit, @NonNull EditText newPasswordTwoEdit,
      @NonNull EditText oldPasswordEdit) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.newPasswordOneEdit = newPasswordOneEdit;
    this.newPasswordTwoEdit = newPasswordTwoEdit;
    this.oldPasswordEdit = oldPasswordEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPswWithOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPswWithOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is separate and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.activity_reset_psw_with_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPswWithOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is enter, new one, new two, old, so that is the order in which a missing view
      // is reported.
      id = R.id.password_enter;
      Button enterButton = rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.password_new_one;
      EditText newPasswordOneEdit = rootView.findViewById(id);
      if (newPasswordOneEdit == null) {
        break missingId;
      }

      id = R.id.password_new_two;
      EditText newPasswordTwoEdit = rootView.findViewById(id);
      if (newPasswordTwoEdit == null) {
        break missingId;
      }

      id = R.id.password_old;
      EditText oldPasswordEdit = rootView.findViewById(id);
      if (oldPasswordEdit == null) {
        break missingId;
      }

      return new ResetPswWithOldBinding((LinearLayout) rootView, enterButton, newPasswordOneEdit,
          newPasswordTwoEdit, oldPasswordEdit);
    }
    // Reached only after a break, with id holding the ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
