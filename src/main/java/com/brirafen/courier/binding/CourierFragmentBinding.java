package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;
import com.youth.banner.Banner;

/** Binding for R.layout.fragment_courier. */
public final class CourierFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView bannerPlaceholder;

  @NonNull
  public final View bannerLayout;

  @NonNull
  public final View bannerEmptyLayout;

  @NonNull
  public final LinearLayout chargeMoneyLayout;

  @NonNull
  public final LinearLayout daiquLayout;

  @NonNull
  public final LinearLayout dataCenterLayout;

  @NonNull
  public final LinearLayout expressEntryLayout;

  @NonNull
  public final LinearLayout leaseholdLayout;

  @NonNull
  public final LinearLayout packageInLayout;

  @NonNull
  public final LinearLayout parcelCabinetsLayout;

  @NonNull
  public final LinearLayout repeatSendMessageLayout;

  @NonNull
  public final LinearLayout scanLoginBoxLayout;

  @NonNull
  public final LinearLayout tuiguiLayout;

  @NonNull
  public final LinearLayout zhiliuLayout;

  @NonNull
  public final TextView sendPieceWaitText;

  @NonNull
  public final TextView sendPieceOverdueText;

  @NonNull
  public final TextView todayInputText;

  private CourierFragmentBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ImageView bannerPlaceholder, @NonNull View bannerLayout,
      @NonNull View bannerEmptyLayout, @NonNull LinearLayout chargeMoneyLayout,
      @NonNull LinearLayout daiquLayout, @NonNull LinearLayout dataCenterLayout,
      @NonNull LinearLayout expressEntryLayout, @NonNull LinearLayout leaseholdLayout,
      @NonNull LinearLayout packageInLayout, @NonNull LinearLayout parcelCabinetsLayout,
      @NonNull LinearLayout repeatSendMessageLayout, @NonNull LinearLayout scanLoginBoxLayout,
      @NonNull LinearLayout tuiguiLayout, @NonNull LinearLayout zhiliuLayout,
      @NonNull TextView sendPieceWaitText, @NonNull TextView sendPieceOverdueText,
      @NonNull TextView todayInputText) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerPlaceholder = bannerPlaceholder;
    this.bannerLayout = bannerLayout;
    this.bannerEmptyLayout = bannerEmptyLayout;
    this.chargeMoneyLayout = chargeMoneyLayout;
    this.daiquLayout = daiquLayout;
    this.dataCenterLayout = dataCenterLayout;
    this.expressEntryLayout = expressEntryLayout;
    this.leaseholdLayout = leaseholdLayout;
    this.packageInLayout = packageInLayout;
    this.parcelCabinetsLayout = parcelCabinetsLayout;
    this.repeatSendMessageLayout = repeatSendMessageLayout;
    this.scanLoginBoxLayout = scanLoginBoxLayout;
    this.tuiguiLayout = tuiguiLayout;
    this.zhiliuLayout = zhiliuLayout;
    this.sendPieceWaitText = sendPieceWaitText;
    this.sendPieceOverdueText = sendPieceOverdueText;
    this.todayInputText = todayInputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourierFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourierFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_courier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourierFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_placeholder;
      ImageView bannerPlaceholder = rootView.findViewById(id);
      if (bannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      View bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.banner_empty_layout;
      View bannerEmptyLayout = rootView.findViewById(id);
      if (bannerEmptyLayout == null) {
        break missingId;
      }

      id = R.id.ll_charge_money;
      LinearLayout chargeMoneyLayout = rootView.findViewById(id);
      if (chargeMoneyLayout == null) {
        break missingId;
      }

      id = R.id.ll_daiqu;
      LinearLayout daiquLayout = rootView.findViewById(id);
      if (daiquLayout == null) {
        break missingId;
      }

      id = R.id.ll_data_center;
      LinearLayout dataCenterLayout = rootView.findViewById(id);
      if (dataCenterLayout == null) {
        break missingId;
      }

      id = R.id.ll_express_entry;
      LinearLayout expressEntryLayout = rootView.findViewById(id);
      if (expressEntryLayout == null) {
        break missingId;
      }

      id = R.id.ll_leasehold;
      LinearLayout leaseholdLayout = rootView.findViewById(id);
      if (leaseholdLayout == null) {
        break missingId;
      }

      id = R.id.ll_package_in;
      LinearLayout packageInLayout = rootView.findViewById(id);
      if (packageInLayout == null) {
        break missingId;
      }

      id = R.id.ll_parcel_cabinets;
      LinearLayout parcelCabinetsLayout = rootView.findViewById(id);
      if (parcelCabinetsLayout == null) {
        break missingId;
      }

      id = R.id.ll_repeat_send_message;
      LinearLayout repeatSendMessageLayout = rootView.findViewById(id);
      if (repeatSendMessageLayout == null) {
        break missingId;
      }

      id = R.id.ll_scan_login_box;
      LinearLayout scanLoginBoxLayout = rootView.findViewById(id);
      if (scanLoginBoxLayout == null) {
        break missingId;
      }

      id = R.id.ll_tuigui;
      LinearLayout tuiguiLayout = rootView.findViewById(id);
      if (tuiguiLayout == null) {
        break missingId;
      }

      id = R.id.ll_zhiliu;
      LinearLayout zhiliuLayout = rootView.findViewById(id);
      if (zhiliuLayout == null) {
        break missingId;
      }

      id = R.id.send_piece_wait_text;
      TextView sendPieceWaitText = rootView.findViewById(id);
      if (sendPieceWaitText == null) {
        break missingId;
      }

      id = R.id.send_piece_overdue_text;
      TextView sendPieceOverdueText = rootView.findViewById(id);
      if (sendPieceOverdueText == null) {
        break missingId;
      }

      id = R.id.today_input_text;
      TextView todayInputText = rootView.findViewById(id);
      if (todayInputText == null) {
        break missingId;
      }

      return new CourierFragmentBinding((LinearLayout) rootView, banner, bannerPlaceholder,
          bannerLayout, bannerEmptyLayout, chargeMoneyLayout, daiquLayout, dataCenterLayout,
          expressEntryLayout, leaseholdLayout, packageInLayout, parcelCabinetsLayout,
          repeatSendMessageLayout, scanLoginBoxLayout, tuiguiLayout, zhiliuLayout,
          sendPieceWaitText, sendPieceOverdueText, todayInputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
