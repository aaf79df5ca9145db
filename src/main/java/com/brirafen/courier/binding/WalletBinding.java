package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_wallet. */
public final class WalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountMoneyText;

  @NonNull
  public final TextView shortMessagePriceText;

  @NonNull
  public final TextView rechargeMoneyText;

  @NonNull
  public final TextView profitMoneyText;

  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView withdrawButton;

  @NonNull
  public final TextView rechargeButton;

  @NonNull
  public final TextView detailButton;

  private WalletBinding(@NonNull LinearLayout rootView, @NonNull TextView accountMoneyText,
      @NonNull TextView shortMessagePriceText, @NonNull TextView rechargeMoneyText,
      @NonNull TextView profitMoneyText, @NonNull View emptyView, @NonNull LinearLayout contentView,
      @NonNull TextView withdrawButton, @NonNull TextView rechargeButton,
      @NonNull TextView detailButton) {
    this.rootView = rootView;
    this.accountMoneyText = accountMoneyText;
    this.shortMessagePriceText = shortMessagePriceText;
    this.rechargeMoneyText = rechargeMoneyText;
    this.profitMoneyText = profitMoneyText;
    this.emptyView = emptyView;
    this.contentView = contentView;
    this.withdrawButton = withdrawButton;
    this.rechargeButton = rechargeButton;
    this.detailButton = detailButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_money_text;
      TextView accountMoneyText = rootView.findViewById(id);
      if (accountMoneyText == null) {
        break missingId;
      }

      id = R.id.short_message_price_text;
      TextView shortMessagePriceText = rootView.findViewById(id);
      if (shortMessagePriceText == null) {
        break missingId;
      }

      id = R.id.recharge_money_text;
      TextView rechargeMoneyText = rootView.findViewById(id);
      if (rechargeMoneyText == null) {
        break missingId;
      }

      id = R.id.profit_money_text;
      TextView profitMoneyText = rootView.findViewById(id);
      if (profitMoneyText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.my_wallet_out_money;
      TextView withdrawButton = rootView.findViewById(id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.my_wallet_recharge;
      TextView rechargeButton = rootView.findViewById(id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.tv_detailed;
      TextView detailButton = rootView.findViewById(id);
      if (detailButton == null) {
        break missingId;
      }

      return new WalletBinding((LinearLayout) rootView, accountMoneyText, shortMessagePriceText,
          rechargeMoneyText, profitMoneyText, emptyView, contentView, withdrawButton,
          rechargeButton, detailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
