/*
 * Gives typed access to the edit-message layout: a send-again button, a cancel-save TextView, and
 * five TextInputEditText fields for distribute way, phone number, pickup code, SMS company and SMS
 * number. The inflate overloads produce the tree and hand it to bind. bind resolves each ID in
 * turn and builds the instance only when all seven are found; otherwise it throws, naming the
 * first one missing.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

public final class EditMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sendAgainButton;

  /**
   * Typed as TextView even though its ID starts with et_. Any TextView subclass in the layout,
   * EditText included, satisfies the lookup in bind.
   */
  @NonNull
  public final TextView cancelSaveText;

  /**
   * TextInputEditText comes from the Material Components library. bind assigns the found view to
   * this type, so a plain EditText with this ID would throw ClassCastException.
   */
  @NonNull
  public final TextInputEditText distributeWayEdit;

  @NonNull
  public final TextInputEditText phoneNumberEdit;

  @NonNull
  public final TextInputEditText pickupCodeEdit;

  @NonNull
  public final TextInputEditText smsCompanyEdit;

  @NonNull
  public final TextInputEditText smsNumberEdit;

  private EditMessageBinding(@NonNull LinearLayout rootView, @NonNull Button sendAgainButton,
      @NonNull TextView cancelSaveText, @NonNull TextInputEditText distributeWayEdit,
      @NonNull TextInputEditText phoneNumberEdit, @NonNull TextInputEditText pickupCodeEdit,
      @NonNull TextInputEditText smsCompanyEdit, @NonNull TextInputEditText smsNumberEdit) {
    this.rootView = rootView;
    this.sendAgainButton = sendAgainButton;
    this.cancelSaveText = cancelSaveText;
    this.distributeWayEdit = distributeWayEdit;
    this.phoneNumberEdit = phoneNumberEdit;
    this.pickupCodeEdit = pickupCodeEdit;
    this.smsCompanyEdit = smsCompanyEdit;
    this.smsNumberEdit = smsNumberEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMessageBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out to the throw below, leaving id at the failed ID. The return
    // inside the block runs only after all seven lookups succeed.
    missingId: {
      id = R.id.btn_send_again_2;
      Button sendAgainButton = rootView.findViewById(id);
      if (sendAgainButton == null) {
        break missingId;
      }

      id = R.id.et_cancle_save;
      TextView cancelSaveText = rootView.findViewById(id);
      if (cancelSaveText == null) {
        break missingId;
      }

      id = R.id.et_distribute_way;
      TextInputEditText distributeWayEdit = rootView.findViewById(id);
      if (distributeWayEdit == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      TextInputEditText phoneNumberEdit = rootView.findViewById(id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      id = R.id.et_quhuo_code;
      TextInputEditText pickupCodeEdit = rootView.findViewById(id);
      if (pickupCodeEdit == null) {
        break missingId;
      }

      id = R.id.et_sms_company;
      TextInputEditText smsCompanyEdit = rootView.findViewById(id);
      if (smsCompanyEdit == null) {
        break missingId;
      }

      id = R.id.et_sms_number;
      TextInputEditText smsNumberEdit = rootView.findViewById(id);
      if (smsNumberEdit == null) {
        break missingId;
      }

      return new EditMessageBinding((LinearLayout) rootView, sendAgainButton, cancelSaveText,
          distributeWayEdit, phoneNumberEdit, pickupCodeEdit, smsCompanyEdit, smsNumberEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
