package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_with_draw. */
public final class ActivityWithDrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button outMoneyButton;

  @NonNull
  public final TextView zfbNumberText;

  @NonNull
  public final TextView currentCountText;

  @NonNull
  public final TextView poundageText;

  @NonNull
  public final EditText moneyInput;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final RelativeLayout bindZfbLayout;

  private ActivityWithDrawBinding(@NonNull LinearLayout rootView, @NonNull Button outMoneyButton,
      @NonNull TextView zfbNumberText, @NonNull TextView currentCountText,
      @NonNull TextView poundageText, @NonNull EditText moneyInput, @NonNull TextView incomeText,
      @NonNull RelativeLayout bindZfbLayout) {
    this.rootView = rootView;
    this.outMoneyButton = outMoneyButton;
    this.zfbNumberText = zfbNumberText;
    this.currentCountText = currentCountText;
    this.poundageText = poundageText;
    this.moneyInput = moneyInput;
    this.incomeText = incomeText;
    this.bindZfbLayout = bindZfbLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_with_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithDrawBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_out_money;
      Button outMoneyButton = rootView.findViewById(id);
      if (outMoneyButton == null) {
        break missingId;
      }

      id = R.id.zfb_number_text;
      TextView zfbNumberText = rootView.findViewById(id);
      if (zfbNumberText == null) {
        break missingId;
      }

      id = R.id.current_count_text;
      TextView currentCountText = rootView.findViewById(id);
      if (currentCountText == null) {
        break missingId;
      }

      id = R.id.poundage_text;
      TextView poundageText = rootView.findViewById(id);
      if (poundageText == null) {
        break missingId;
      }

      id = R.id.money_input;
      EditText moneyInput = rootView.findViewById(id);
      if (moneyInput == null) {
        break missingId;
      }

      id = R.id.income_text;
      TextView incomeText = rootView.findViewById(id);
      if (incomeText == null) {
        break missingId;
      }

      id = R.id.rl_with_draw_zfb_number;
      RelativeLayout bindZfbLayout = rootView.findViewById(id);
      if (bindZfbLayout == null) {
        break missingId;
      }

      return new ActivityWithDrawBinding((LinearLayout) rootView, outMoneyButton, zfbNumberText,
          currentCountText, poundageText, moneyInput, incomeText, bindZfbLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
