package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_deliver. */
public final class ActivityDeliverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final CardView llSmall;

  @NonNull
  public final CardView llMid;

  @NonNull
  public final CardView llBig;

  @NonNull
  public final CardView llSuperBig;

  @NonNull
  public final TextView tvSmallCount;

  @NonNull
  public final TextView tvMidCount;

  @NonNull
  public final TextView tvBigCount;

  @NonNull
  public final TextView tvSuperBigCount;

  @NonNull
  public final TextView tvSmallLabel;

  @NonNull
  public final TextView tvMidLabel;

  @NonNull
  public final TextView tvBigLabel;

  @NonNull
  public final TextView tvSuperBigLabel;

  @NonNull
  public final View indicatorSmall;

  @NonNull
  public final View indicatorMid;

  @NonNull
  public final View indicatorSuperBig;

  @NonNull
  public final View indicatorBig;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llOpenResult;

  @NonNull
  public final EditText etExpressNo;

  @NonNull
  public final ImageView openBoxInputScanImg;

  @NonNull
  public final ImageView openBoxInputListen;

  @NonNull
  public final RelativeLayout openBoxInputEnter;

  @NonNull
  public final Button openBoxCancel;

  @NonNull
  public final TextView fragmentDeliverOpenFinish;

  @NonNull
  public final Button btConfirmFinish;

  @NonNull
  public final LinearLayout openBoxInputScan;

  @NonNull
  public final RelativeLayout rlChooseCompany;

  @NonNull
  public final TextView tvBoxInfo;

  @NonNull
  public final TextView tvResultCompany;

  @NonNull
  public final TextView tvResultExpressNo;

  @NonNull
  public final TextView tvResultMobile;

  @NonNull
  public final EditText expressNoInput;

  @NonNull
  public final TextView openBoxInputCompany;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Button btConfirmFilish;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView smallCountText;

  @NonNull
  public final TextView midCountText;

  @NonNull
  public final TextView bigCountText;

  @NonNull
  public final TextView superBigCountText;

  @NonNull
  public final TextView smallLabelText;

  @NonNull
  public final TextView midLabelText;

  @NonNull
  public final TextView bigLabelText;

  @NonNull
  public final TextView superBigLabelText;

  @NonNull
  public final View smallIndicator;

  @NonNull
  public final View midIndicator;

  @NonNull
  public final View superBigIndicator;

  @NonNull
  public final View bigIndicator;

  @NonNull
  public final TextView orderCompanyText;

  @NonNull
  public final TextView orderExpressNoText;

  @NonNull
  public final TextView orderMobileText;

  @NonNull
  public final TextView orderBoxText;

  @NonNull
  public final LinearLayout inputLayout;

  private ActivityDeliverBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCompanyName,
      @NonNull CardView llSmall, @NonNull CardView llMid, @NonNull CardView llBig,
      @NonNull CardView llSuperBig, @NonNull TextView tvSmallCount, @NonNull TextView tvMidCount,
      @NonNull TextView tvBigCount, @NonNull TextView tvSuperBigCount,
      @NonNull TextView tvSmallLabel, @NonNull TextView tvMidLabel, @NonNull TextView tvBigLabel,
      @NonNull TextView tvSuperBigLabel, @NonNull View indicatorSmall, @NonNull View indicatorMid,
      @NonNull View indicatorSuperBig, @NonNull View indicatorBig, @NonNull EditText etPhone,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llOpenResult,
      @NonNull EditText etExpressNo, @NonNull ImageView openBoxInputScanImg,
      @NonNull ImageView openBoxInputListen, @NonNull RelativeLayout openBoxInputEnter,
      @NonNull Button openBoxCancel, @NonNull TextView fragmentDeliverOpenFinish,
      @NonNull Button btConfirmFinish, @NonNull LinearLayout openBoxInputScan,
      @NonNull RelativeLayout rlChooseCompany, @NonNull TextView tvBoxInfo,
      @NonNull TextView tvResultCompany, @NonNull TextView tvResultExpressNo,
      @NonNull TextView tvResultMobile, @NonNull EditText expressNoInput,
      @NonNull TextView openBoxInputCompany, @NonNull EditText phoneInput,
      @NonNull Button btConfirmFilish, @NonNull LinearLayout orderLayout,
      @NonNull TextView smallCountText, @NonNull TextView midCountText,
      @NonNull TextView bigCountText, @NonNull TextView superBigCountText,
      @NonNull TextView smallLabelText, @NonNull TextView midLabelText,
      @NonNull TextView bigLabelText, @NonNull TextView superBigLabelText,
      @NonNull View smallIndicator, @NonNull View midIndicator, @NonNull View superBigIndicator,
      @NonNull View bigIndicator, @NonNull TextView orderCompanyText,
      @NonNull TextView orderExpressNoText, @NonNull TextView orderMobileText,
      @NonNull TextView orderBoxText, @NonNull LinearLayout inputLayout) {
    this.rootView = rootView;
    this.tvCompanyName = tvCompanyName;
    this.llSmall = llSmall;
    this.llMid = llMid;
    this.llBig = llBig;
    this.llSuperBig = llSuperBig;
    this.tvSmallCount = tvSmallCount;
    this.tvMidCount = tvMidCount;
    this.tvBigCount = tvBigCount;
    this.tvSuperBigCount = tvSuperBigCount;
    this.tvSmallLabel = tvSmallLabel;
    this.tvMidLabel = tvMidLabel;
    this.tvBigLabel = tvBigLabel;
    this.tvSuperBigLabel = tvSuperBigLabel;
    this.indicatorSmall = indicatorSmall;
    this.indicatorMid = indicatorMid;
    this.indicatorSuperBig = indicatorSuperBig;
    this.indicatorBig = indicatorBig;
    this.etPhone = etPhone;
    this.llInput = llInput;
    this.llOpenResult = llOpenResult;
    this.etExpressNo = etExpressNo;
    this.openBoxInputScanImg = openBoxInputScanImg;
    this.openBoxInputListen = openBoxInputListen;
    this.openBoxInputEnter = openBoxInputEnter;
    this.openBoxCancel = openBoxCancel;
    this.fragmentDeliverOpenFinish = fragmentDeliverOpenFinish;
    this.btConfirmFinish = btConfirmFinish;
    this.openBoxInputScan = openBoxInputScan;
    this.rlChooseCompany = rlChooseCompany;
    this.tvBoxInfo = tvBoxInfo;
    this.tvResultCompany = tvResultCompany;
    this.tvResultExpressNo = tvResultExpressNo;
    this.tvResultMobile = tvResultMobile;
    this.expressNoInput = expressNoInput;
    this.openBoxInputCompany = openBoxInputCompany;
    this.phoneInput = phoneInput;
    this.btConfirmFilish = btConfirmFilish;
    this.orderLayout = orderLayout;
    this.smallCountText = smallCountText;
    this.midCountText = midCountText;
    this.bigCountText = bigCountText;
    this.superBigCountText = superBigCountText;
    this.smallLabelText = smallLabelText;
    this.midLabelText = midLabelText;
    this.bigLabelText = bigLabelText;
    this.superBigLabelText = superBigLabelText;
    this.smallIndicator = smallIndicator;
    this.midIndicator = midIndicator;
    this.superBigIndicator = superBigIndicator;
    this.bigIndicator = bigIndicator;
    this.orderCompanyText = orderCompanyText;
    this.orderExpressNoText = orderExpressNoText;
    this.orderMobileText = orderMobileText;
    this.orderBoxText = orderBoxText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.open_box_input_company;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.ll_small;
      CardView llSmall = rootView.findViewById(id);
      if (llSmall == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      CardView llMid = rootView.findViewById(id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.ll_big;
      CardView llBig = rootView.findViewById(id);
      if (llBig == null) {
        break missingId;
      }

      id = R.id.ll_super_big;
      CardView llSuperBig = rootView.findViewById(id);
      if (llSuperBig == null) {
        break missingId;
      }

      id = R.id.tv_small_count;
      TextView tvSmallCount = rootView.findViewById(id);
      if (tvSmallCount == null) {
        break missingId;
      }

      id = R.id.tv_mid_count;
      TextView tvMidCount = rootView.findViewById(id);
      if (tvMidCount == null) {
        break missingId;
      }

      id = R.id.tv_big_count;
      TextView tvBigCount = rootView.findViewById(id);
      if (tvBigCount == null) {
        break missingId;
      }

      id = R.id.tv_super_big_count;
      TextView tvSuperBigCount = rootView.findViewById(id);
      if (tvSuperBigCount == null) {
        break missingId;
      }

      id = R.id.tv_small_label;
      TextView tvSmallLabel = rootView.findViewById(id);
      if (tvSmallLabel == null) {
        break missingId;
      }

      id = R.id.tv_mid_label;
      TextView tvMidLabel = rootView.findViewById(id);
      if (tvMidLabel == null) {
        break missingId;
      }

      id = R.id.tv_big_label;
      TextView tvBigLabel = rootView.findViewById(id);
      if (tvBigLabel == null) {
        break missingId;
      }

      id = R.id.tv_super_big_label;
      TextView tvSuperBigLabel = rootView.findViewById(id);
      if (tvSuperBigLabel == null) {
        break missingId;
      }

      id = R.id.indicator_small;
      View indicatorSmall = rootView.findViewById(id);
      if (indicatorSmall == null) {
        break missingId;
      }

      id = R.id.indicator_mid;
      View indicatorMid = rootView.findViewById(id);
      if (indicatorMid == null) {
        break missingId;
      }

      id = R.id.indicator_super_big;
      View indicatorSuperBig = rootView.findViewById(id);
      if (indicatorSuperBig == null) {
        break missingId;
      }

      id = R.id.indicator_big;
      View indicatorBig = rootView.findViewById(id);
      if (indicatorBig == null) {
        break missingId;
      }

      id = R.id.open_box_input_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_open_result;
      LinearLayout llOpenResult = rootView.findViewById(id);
      if (llOpenResult == null) {
        break missingId;
      }

      id = R.id.open_box_input_no;
      EditText etExpressNo = rootView.findViewById(id);
      if (etExpressNo == null) {
        break missingId;
      }

      id = R.id.open_box_input_scan_img;
      ImageView openBoxInputScanImg = rootView.findViewById(id);
      if (openBoxInputScanImg == null) {
        break missingId;
      }

      id = R.id.open_box_input_listen;
      ImageView openBoxInputListen = rootView.findViewById(id);
      if (openBoxInputListen == null) {
        break missingId;
      }

      id = R.id.open_box_input_enter;
      RelativeLayout openBoxInputEnter = rootView.findViewById(id);
      if (openBoxInputEnter == null) {
        break missingId;
      }

      id = R.id.open_box_cancel;
      Button openBoxCancel = rootView.findViewById(id);
      if (openBoxCancel == null) {
        break missingId;
      }

      id = R.id.fragment_deliver_open_finish;
      TextView fragmentDeliverOpenFinish = rootView.findViewById(id);
      if (fragmentDeliverOpenFinish == null) {
        break missingId;
      }

      id = R.id.bt_confirm_filish;
      Button btConfirmFinish = rootView.findViewById(id);
      if (btConfirmFinish == null) {
        break missingId;
      }

      id = R.id.open_box_input_scan;
      LinearLayout openBoxInputScan = rootView.findViewById(id);
      if (openBoxInputScan == null) {
        break missingId;
      }

      id = R.id.rl_choose_company;
      RelativeLayout rlChooseCompany = rootView.findViewById(id);
      if (rlChooseCompany == null) {
        break missingId;
      }

      id = R.id.tv_box_info;
      TextView tvBoxInfo = rootView.findViewById(id);
      if (tvBoxInfo == null) {
        break missingId;
      }

      id = R.id.tv_result_company;
      TextView tvResultCompany = rootView.findViewById(id);
      if (tvResultCompany == null) {
        break missingId;
      }

      id = R.id.tv_result_express_no;
      TextView tvResultExpressNo = rootView.findViewById(id);
      if (tvResultExpressNo == null) {
        break missingId;
      }

      id = R.id.tv_result_mobile;
      TextView tvResultMobile = rootView.findViewById(id);
      if (tvResultMobile == null) {
        break missingId;
      }

      id = R.id.open_box_input_no;
      EditText expressNoInput = rootView.findViewById(id);
      if (expressNoInput == null) {
        break missingId;
      }

      id = R.id.open_box_input_company;
      TextView openBoxInputCompany = rootView.findViewById(id);
      if (openBoxInputCompany == null) {
        break missingId;
      }

      id = R.id.open_box_input_phone;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.bt_confirm_filish;
      Button btConfirmFilish = rootView.findViewById(id);
      if (btConfirmFilish == null) {
        break missingId;
      }

      id = R.id.ll_open_result;
      LinearLayout orderLayout = rootView.findViewById(id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.tv_small_count;
      TextView smallCountText = rootView.findViewById(id);
      if (smallCountText == null) {
        break missingId;
      }

      id = R.id.tv_mid_count;
      TextView midCountText = rootView.findViewById(id);
      if (midCountText == null) {
        break missingId;
      }

      id = R.id.tv_big_count;
      TextView bigCountText = rootView.findViewById(id);
      if (bigCountText == null) {
        break missingId;
      }

      id = R.id.tv_super_big_count;
      TextView superBigCountText = rootView.findViewById(id);
      if (superBigCountText == null) {
        break missingId;
      }

      id = R.id.tv_small_label;
      TextView smallLabelText = rootView.findViewById(id);
      if (smallLabelText == null) {
        break missingId;
      }

      id = R.id.tv_mid_label;
      TextView midLabelText = rootView.findViewById(id);
      if (midLabelText == null) {
        break missingId;
      }

      id = R.id.tv_big_label;
      TextView bigLabelText = rootView.findViewById(id);
      if (bigLabelText == null) {
        break missingId;
      }

      id = R.id.tv_super_big_label;
      TextView superBigLabelText = rootView.findViewById(id);
      if (superBigLabelText == null) {
        break missingId;
      }

      id = R.id.indicator_small;
      View smallIndicator = rootView.findViewById(id);
      if (smallIndicator == null) {
        break missingId;
      }

      id = R.id.indicator_mid;
      View midIndicator = rootView.findViewById(id);
      if (midIndicator == null) {
        break missingId;
      }

      id = R.id.indicator_super_big;
      View superBigIndicator = rootView.findViewById(id);
      if (superBigIndicator == null) {
        break missingId;
      }

      id = R.id.indicator_big;
      View bigIndicator = rootView.findViewById(id);
      if (bigIndicator == null) {
        break missingId;
      }

      id = R.id.tv_result_company;
      TextView orderCompanyText = rootView.findViewById(id);
      if (orderCompanyText == null) {
        break missingId;
      }

      id = R.id.tv_result_express_no;
      TextView orderExpressNoText = rootView.findViewById(id);
      if (orderExpressNoText == null) {
        break missingId;
      }

      id = R.id.tv_result_mobile;
      TextView orderMobileText = rootView.findViewById(id);
      if (orderMobileText == null) {
        break missingId;
      }

      id = R.id.tv_box_info;
      TextView orderBoxText = rootView.findViewById(id);
      if (orderBoxText == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      return new ActivityDeliverBinding((LinearLayout) rootView, tvCompanyName, llSmall, llMid,
          llBig, llSuperBig, tvSmallCount, tvMidCount, tvBigCount, tvSuperBigCount, tvSmallLabel,
          tvMidLabel, tvBigLabel, tvSuperBigLabel, indicatorSmall, indicatorMid, indicatorSuperBig,
          indicatorBig, etPhone, llInput, llOpenResult, etExpressNo, openBoxInputScanImg,
          openBoxInputListen, openBoxInputEnter, openBoxCancel, fragmentDeliverOpenFinish,
          btConfirmFinish, openBoxInputScan, rlChooseCompany, tvBoxInfo, tvResultCompany,
          tvResultExpressNo, tvResultMobile, expressNoInput, openBoxInputCompany, phoneInput,
          btConfirmFilish, orderLayout, smallCountText, midCountText, bigCountText,
          superBigCountText, smallLabelText, midLabelText, bigLabelText, superBigLabelText,
          smallIndicator, midIndicator, superBigIndicator, bigIndicator, orderCompanyText,
          orderExpressNoText, orderMobileText, orderBoxText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
