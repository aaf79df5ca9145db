package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.tower.courier.R;

/** Binding for R.layout.activity_order_search. */
public final class ActivityOrderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText orderSearchEt;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ImageView ivBackSearch;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView orderSearchClear;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final RecyclerView historyRecycler;

  private ActivityOrderSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText orderSearchEt, @NonNull LinearLayout historyLayout,
      @NonNull LinearLayout resultLayout, @NonNull TextView tvSearch,
      @NonNull ImageView ivBackSearch, @NonNull ImageView ivScan,
      @NonNull ImageView orderSearchClear, @NonNull ViewPager viewPager,
      @NonNull SlidingTabLayout tabLayout, @NonNull RecyclerView historyRecycler) {
    this.rootView = rootView;
    this.orderSearchEt = orderSearchEt;
    this.historyLayout = historyLayout;
    this.resultLayout = resultLayout;
    this.tvSearch = tvSearch;
    this.ivBackSearch = ivBackSearch;
    this.ivScan = ivScan;
    this.orderSearchClear = orderSearchClear;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.historyRecycler = historyRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_search_et;
      EditText orderSearchEt = rootView.findViewById(id);
      if (orderSearchEt == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.iv_back_search;
      ImageView ivBackSearch = rootView.findViewById(id);
      if (ivBackSearch == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.order_search_clear;
      ImageView orderSearchClear = rootView.findViewById(id);
      if (orderSearchClear == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.history_recycler;
      RecyclerView historyRecycler = rootView.findViewById(id);
      if (historyRecycler == null) {
        break missingId;
      }

      return new ActivityOrderSearchBinding((LinearLayout) rootView, orderSearchEt, historyLayout,
          resultLayout, tvSearch, ivBackSearch, ivScan, orderSearchClear, viewPager, tabLayout,
          historyRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
