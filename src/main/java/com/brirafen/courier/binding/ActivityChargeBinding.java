package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_charge. */
public final class ActivityChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeMoneyOne;

  @NonNull
  public final TextView chargeMoneyTwo;

  @NonNull
  public final TextView chargeMoneyThree;

  @NonNull
  public final TextView chargeMoneyFour;

  @NonNull
  public final TextView chargeMoneyFive;

  @NonNull
  public final EditText chargeMoneySix;

  @NonNull
  public final Button chargeEnter;

  @NonNull
  public final LinearLayout incomeBalanceLayout;

  @NonNull
  public final TextView tvIncomeBalance;

  @NonNull
  public final RelativeLayout rlChargeAlipay;

  @NonNull
  public final CheckBox cbWechat;

  @NonNull
  public final RelativeLayout rlChargeWechar;

  @NonNull
  public final CheckBox chargeBalance;

  @NonNull
  public final TextView tvAccountMobile;

  @NonNull
  public final RecyclerView rvChargeMoney;

  @NonNull
  public final CheckBox cbAlipay;

  @NonNull
  public final TextView couponTagTen;

  @NonNull
  public final TextView couponTagTwenty;

  @NonNull
  public final TextView couponTagThirty;

  @NonNull
  public final TextView couponTagFifty;

  @NonNull
  public final TextView couponTagHundred;

  private ActivityChargeBinding(@NonNull LinearLayout rootView, @NonNull TextView chargeMoneyOne,
      @NonNull TextView chargeMoneyTwo, @NonNull TextView chargeMoneyThree,
      @NonNull TextView chargeMoneyFour, @NonNull TextView chargeMoneyFive,
      @NonNull EditText chargeMoneySix, @NonNull Button chargeEnter,
      @NonNull LinearLayout incomeBalanceLayout, @NonNull TextView tvIncomeBalance,
      @NonNull RelativeLayout rlChargeAlipay, @NonNull CheckBox cbWechat,
      @NonNull RelativeLayout rlChargeWechar, @NonNull CheckBox chargeBalance,
      @NonNull TextView tvAccountMobile, @NonNull RecyclerView rvChargeMoney,
      @NonNull CheckBox cbAlipay, @NonNull TextView couponTagTen, @NonNull TextView couponTagTwenty,
      @NonNull TextView couponTagThirty, @NonNull TextView couponTagFifty,
      @NonNull TextView couponTagHundred) {
    this.rootView = rootView;
    this.chargeMoneyOne = chargeMoneyOne;
    this.chargeMoneyTwo = chargeMoneyTwo;
    this.chargeMoneyThree = chargeMoneyThree;
    this.chargeMoneyFour = chargeMoneyFour;
    this.chargeMoneyFive = chargeMoneyFive;
    this.chargeMoneySix = chargeMoneySix;
    this.chargeEnter = chargeEnter;
    this.incomeBalanceLayout = incomeBalanceLayout;
    this.tvIncomeBalance = tvIncomeBalance;
    this.rlChargeAlipay = rlChargeAlipay;
    this.cbWechat = cbWechat;
    this.rlChargeWechar = rlChargeWechar;
    this.chargeBalance = chargeBalance;
    this.tvAccountMobile = tvAccountMobile;
    this.rvChargeMoney = rvChargeMoney;
    this.cbAlipay = cbAlipay;
    this.couponTagTen = couponTagTen;
    this.couponTagTwenty = couponTagTwenty;
    this.couponTagThirty = couponTagThirty;
    this.couponTagFifty = couponTagFifty;
    this.couponTagHundred = couponTagHundred;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.charge_money_one;
      TextView chargeMoneyOne = rootView.findViewById(id);
      if (chargeMoneyOne == null) {
        break missingId;
      }

      id = R.id.charge_money_two;
      TextView chargeMoneyTwo = rootView.findViewById(id);
      if (chargeMoneyTwo == null) {
        break missingId;
      }

      id = R.id.charge_money_three;
      TextView chargeMoneyThree = rootView.findViewById(id);
      if (chargeMoneyThree == null) {
        break missingId;
      }

      id = R.id.charge_money_four;
      TextView chargeMoneyFour = rootView.findViewById(id);
      if (chargeMoneyFour == null) {
        break missingId;
      }

      id = R.id.charge_money_five;
      TextView chargeMoneyFive = rootView.findViewById(id);
      if (chargeMoneyFive == null) {
        break missingId;
      }

      id = R.id.charge_money_six;
      EditText chargeMoneySix = rootView.findViewById(id);
      if (chargeMoneySix == null) {
        break missingId;
      }

      id = R.id.charge_enter;
      Button chargeEnter = rootView.findViewById(id);
      if (chargeEnter == null) {
        break missingId;
      }

      id = R.id.income_balance_layout;
      LinearLayout incomeBalanceLayout = rootView.findViewById(id);
      if (incomeBalanceLayout == null) {
        break missingId;
      }

      id = R.id.tv_income_balance;
      TextView tvIncomeBalance = rootView.findViewById(id);
      if (tvIncomeBalance == null) {
        break missingId;
      }

      id = R.id.rl_charge_alipay;
      RelativeLayout rlChargeAlipay = rootView.findViewById(id);
      if (rlChargeAlipay == null) {
        break missingId;
      }

      id = R.id.cb_wechat;
      CheckBox cbWechat = rootView.findViewById(id);
      if (cbWechat == null) {
        break missingId;
      }

      id = R.id.rl_charge_wechar;
      RelativeLayout rlChargeWechar = rootView.findViewById(id);
      if (rlChargeWechar == null) {
        break missingId;
      }

      id = R.id.charge_balance;
      CheckBox chargeBalance = rootView.findViewById(id);
      if (chargeBalance == null) {
        break missingId;
      }

      id = R.id.tv_account_mobile;
      TextView tvAccountMobile = rootView.findViewById(id);
      if (tvAccountMobile == null) {
        break missingId;
      }

      id = R.id.rv_charge_money;
      RecyclerView rvChargeMoney = rootView.findViewById(id);
      if (rvChargeMoney == null) {
        break missingId;
      }

      id = R.id.cb_alipay;
      CheckBox cbAlipay = rootView.findViewById(id);
      if (cbAlipay == null) {
        break missingId;
      }

      id = R.id.coupon_tag_ten;
      TextView couponTagTen = rootView.findViewById(id);
      if (couponTagTen == null) {
        break missingId;
      }

      id = R.id.coupon_tag_twenty;
      TextView couponTagTwenty = rootView.findViewById(id);
      if (couponTagTwenty == null) {
        break missingId;
      }

      id = R.id.coupon_tag_thirty;
      TextView couponTagThirty = rootView.findViewById(id);
      if (couponTagThirty == null) {
        break missingId;
      }

      id = R.id.coupon_tag_fifty;
      TextView couponTagFifty = rootView.findViewById(id);
      if (couponTagFifty == null) {
        break missingId;
      }

      id = R.id.coupon_tag_hundred;
      TextView couponTagHundred = rootView.findViewById(id);
      if (couponTagHundred == null) {
        break missingId;
      }

      return new ActivityChargeBinding((LinearLayout) rootView, chargeMoneyOne, chargeMoneyTwo,
          chargeMoneyThree, chargeMoneyFour, chargeMoneyFive, chargeMoneySix, chargeEnter,
          incomeBalanceLayout, tvIncomeBalance, rlChargeAlipay, cbWechat, rlChargeWechar,
          chargeBalance, tvAccountMobile, rvChargeMoney, cbAlipay, couponTagTen, couponTagTwenty,
          couponTagThirty, couponTagFifty, couponTagHundred);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
