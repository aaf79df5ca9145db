/*
 * Gives typed access to the authorization list screen: a button, a RecyclerView, a
 * SmartRefreshLayout and a no-data TextView under a LinearLayout root. inflate builds the tree and
 * delegates to bind. bind resolves the four views in declaration order and throws a
 * NullPointerException naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tower.courier.R;

public final class AuthorizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button noUseButton;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView noDataText;

  private AuthorizationBinding(@NonNull LinearLayout rootView, @NonNull Button noUseButton,
      @NonNull RecyclerView listRecyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.noUseButton = noUseButton;
    this.listRecyclerView = listRecyclerView;
    this.refreshLayout = refreshLayout;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root keep its layout params. The
    // explicit addView then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's ID, so the check order decides
    // which missing view gets reported when several are absent.
    missingId: {
      id = R.id.btn_no_use;
      Button noUseButton = rootView.findViewById(id);
      if (noUseButton == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView listRecyclerView = rootView.findViewById(id);
      if (listRecyclerView == null) {
        break missingId;
      }

      id = R.id.sl_refresh;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_noData;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root is cast to LinearLayout, so
      // another root type would throw here.
      return new AuthorizationBinding((LinearLayout) rootView, noUseButton, listRecyclerView,
          refreshLayout, noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
