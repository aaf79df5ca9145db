package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_auth_result. */
public final class ActivityAuthResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutIdentity;

  @NonNull
  public final LinearLayout layoutFail;

  @NonNull
  public final LinearLayout layoutReview;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final Button btnGotoHome;

  @NonNull
  public final Button btnAgain;

  @NonNull
  public final Button btnEnter;

  private ActivityAuthResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutIdentity, @NonNull LinearLayout layoutFail,
      @NonNull LinearLayout layoutReview, @NonNull TextView tvRealName, @NonNull TextView tvIdCard,
      @NonNull TextView tvFailReason, @NonNull Button btnGotoHome, @NonNull Button btnAgain,
      @NonNull Button btnEnter) {
    this.rootView = rootView;
    this.layoutIdentity = layoutIdentity;
    this.layoutFail = layoutFail;
    this.layoutReview = layoutReview;
    this.tvRealName = tvRealName;
    this.tvIdCard = tvIdCard;
    this.tvFailReason = tvFailReason;
    this.btnGotoHome = btnGotoHome;
    this.btnAgain = btnAgain;
    this.btnEnter = btnEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_identity;
      LinearLayout layoutIdentity = rootView.findViewById(id);
      if (layoutIdentity == null) {
        break missingId;
      }

      id = R.id.layout_fail;
      LinearLayout layoutFail = rootView.findViewById(id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.layout_review;
      LinearLayout layoutReview = rootView.findViewById(id);
      if (layoutReview == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = rootView.findViewById(id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tv_id_card;
      TextView tvIdCard = rootView.findViewById(id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.tv_fail_reason;
      TextView tvFailReason = rootView.findViewById(id);
      if (tvFailReason == null) {
        break missingId;
      }

      id = R.id.auth_result_goto_home;
      Button btnGotoHome = rootView.findViewById(id);
      if (btnGotoHome == null) {
        break missingId;
      }

      id = R.id.auth_result_again;
      Button btnAgain = rootView.findViewById(id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.auth_result_enter;
      Button btnEnter = rootView.findViewById(id);
      if (btnEnter == null) {
        break missingId;
      }

      return new ActivityAuthResultBinding((LinearLayout) rootView, layoutIdentity, layoutFail,
          layoutReview, tvRealName, tvIdCard, tvFailReason, btnGotoHome, btnAgain, btnEnter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
