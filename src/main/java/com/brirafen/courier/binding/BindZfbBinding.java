/*
 * Wraps the activity_bind_zfb layout and gives callers direct references to its two buttons and
 * three text fields. Both inflate methods end in bind, which finds every required child by id and
 * builds the holder, so a binding exists only when all five views were found. getRoot returns the
 * LinearLayout at the top of that layout.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tower.courier.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BindZfbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bindEnter;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final EditText etAli;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etName;

  private BindZfbBinding(@NonNull LinearLayout rootView, @NonNull Button bindEnter,
      @NonNull Button btnMessage, @NonNull EditText etAli, @NonNull EditText etMessage,
      @NonNull EditText etName) {
    this.rootView = rootView;
    this.bindEnter = bindEnter;
    this.btnMessage = btnMessage;
    this.etAli = etAli;
    this.etMessage = etMessage;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindZfbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's own layout_width and layout_height
    // attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindZfbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for the parent's type, but
    // attaching is always false here; inflating with true would return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_bind_zfb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindZfbBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break leaves this block and skips the return, so the throw below runs with id still set to
    // the first lookup that failed. For example, if bind_enter and btn_message are found but
    // et_ali is not, the message names et_ali.
    missingId: {
      id = R.id.bind_enter;
      Button bindEnter = rootView.findViewById(id);
      if (bindEnter == null) {
        break missingId;
      }

      id = R.id.btn_message;
      Button btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.et_ali;
      EditText etAli = rootView.findViewById(id);
      if (etAli == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new BindZfbBinding((LinearLayout) rootView, bindEnter, btnMessage, etAli, etMessage,
          etName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
