/*
 * Gives typed access to the register-code layout under a LinearLayout root: a search EditText,
 * search icon and search RelativeLayout, a RecyclerView, and a WaveSideBar from the app's own
 * widget package. Both inflate overloads end in bind. bind resolves the five views in order and
 * throws naming the first missing ID, so any instance holds all of them.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirafen.couriers.widget.WaveSideBar;
import com.tower.courier.R;

public final class RegisterCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * WaveSideBar lives in com.brirafen.couriers.widget, a different package from this binding. bind
   * assigns the found view to this type, so a view of another class under sideBar would fail with
   * ClassCastException.
   */
  @NonNull
  public final WaveSideBar sideBar;

  private RegisterCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEdit,
      @NonNull ImageView searchIcon, @NonNull RelativeLayout searchLayout,
      @NonNull RecyclerView recyclerView, @NonNull WaveSideBar sideBar) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.recyclerView = recyclerView;
    this.sideBar = sideBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached. addView does that only when
    // asked, and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_register_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If et is missing, id stays R.id.et and the exception below reports that name without doing
      // the remaining lookups.
      id = R.id.et;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sideBar;
      WaveSideBar sideBar = rootView.findViewById(id);
      if (sideBar == null) {
        break missingId;
      }

      return new RegisterCodeBinding((LinearLayout) rootView, searchEdit, searchIcon, searchLayout,
          recyclerView, sideBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
