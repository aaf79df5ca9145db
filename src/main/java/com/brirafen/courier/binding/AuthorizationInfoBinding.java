/*
 * Gives typed access to the authorization detail layout: a close button, a home icon and name
 * text, and an info RecyclerView, all found under a LinearLayout root. Callers either inflate a
 * new tree, optionally added to a parent, or pass an existing one to bind. Both paths end in bind,
 * which fails fast with a NullPointerException if any of the four IDs is not present.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tower.courier.R;

public final class AuthorizationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final RecyclerView infoRecyclerView;

  @NonNull
  public final TextView homeNameText;

  private AuthorizationInfoBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull ImageView homeIcon, @NonNull RecyclerView infoRecyclerView,
      @NonNull TextView homeNameText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.homeIcon = homeIcon;
    this.infoRecyclerView = infoRecyclerView;
    this.homeNameText = homeNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the caller must add getRoot to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_authorization_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so if both btn_close and rv_info are missing, the exception
      // names btn_close.
      id = R.id.btn_close;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_icon_home;
      ImageView homeIcon = rootView.findViewById(id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.rv_info;
      RecyclerView infoRecyclerView = rootView.findViewById(id);
      if (infoRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView homeNameText = rootView.findViewById(id);
      if (homeNameText == null) {
        break missingId;
      }

      return new AuthorizationInfoBinding((LinearLayout) rootView, closeButton, homeIcon,
          infoRecyclerView, homeNameText);
    }
    // Only reached via a break. The message carries the resource name of the ID that was being
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
