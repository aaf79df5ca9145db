package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tower.courier.R;

/** Binding for R.layout.activity_transaction. */
public final class ActivityTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView filterView;

  @NonNull
  public final TextView dateRangeText;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final TextView payOutText;

  private ActivityTransactionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dateView,
      @NonNull TextView typeView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView filterView,
      @NonNull TextView dateRangeText, @NonNull TextView incomeText, @NonNull TextView payOutText) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.typeView = typeView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.filterView = filterView;
    this.dateRangeText = dateRangeText;
    this.incomeText = incomeText;
    this.payOutText = payOutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_view;
      LinearLayout dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.activity_transaction_type;
      TextView typeView = rootView.findViewById(id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.activity_transaction_date;
      TextView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.date_range_text;
      TextView dateRangeText = rootView.findViewById(id);
      if (dateRangeText == null) {
        break missingId;
      }

      id = R.id.income_text;
      TextView incomeText = rootView.findViewById(id);
      if (incomeText == null) {
        break missingId;
      }

      id = R.id.pay_out_text;
      TextView payOutText = rootView.findViewById(id);
      if (payOutText == null) {
        break missingId;
      }

      return new ActivityTransactionBinding((LinearLayout) rootView, dateView, typeView,
          recyclerView, refreshLayout, filterView, dateRangeText, incomeText, payOutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
