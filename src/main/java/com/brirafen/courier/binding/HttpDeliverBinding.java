/*
 * Wraps the activity_http_deliver layout, which has 44 required child views, and gives callers
 * typed references to all of them. Both inflate methods funnel into bind. bind looks up each id in
 * a fixed order and gives up at the first one that is missing. Only when every lookup succeeds
 * does it call the private constructor, which stores each view in a final field. The views fall
 * into an open-box input and output block, a company chooser, and four parallel size groups, each
 * made of a card, a line, a name, a cell count, a number and a price.
 */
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

public final class HttpDeliverBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id bt_confirm_filish, so the field name and the layout id differ; search the
   * layout by the id, not by this name.
   */
  @NonNull
  public final Button confirmFinishButton;

  /**
   * Bound from the id fragment_deliver_open_finish, another case where the field name drops part
   * of the id.
   */
  @NonNull
  public final TextView deliverOpenFinish;

  /**
   * Typed as plain View, so the element with id line_big may be any view class, and callers get
   * only View methods without a cast. The other three line fields work the same way.
   */
  @NonNull
  public final View lineBig;

  @NonNull
  public final View lineMid;

  @NonNull
  public final View lineSmall;

  @NonNull
  public final View lineSuperBig;

  /**
   * Despite the ll prefix this is a CardView, so the element with id ll_big must be an androidx
   * CardView or a subclass. The mid, small and super-big cards carry the same requirement.
   */
  @NonNull
  public final CardView llBig;

  @NonNull
  public final LinearLayout llDeliverMain;

  @NonNull
  public final LinearLayout llDeliverOpenWaiting;

  @NonNull
  public final CardView llMid;

  @NonNull
  public final CardView llSmall;

  @NonNull
  public final CardView llSuperBig;

  @NonNull
  public final Button openBoxCancel;

  @NonNull
  public final TextView openBoxInputCompany;

  /**
   * A RelativeLayout, not a button, so any click handling has to be attached to this container.
   */
  @NonNull
  public final RelativeLayout openBoxInputEnter;

  @NonNull
  public final ImageView openBoxInputListen;

  /**
   * This field and openBoxInputPhone are the only editable text fields in the layout; every other
   * text view here is a plain TextView.
   */
  @NonNull
  public final EditText openBoxInputNo;

  @NonNull
  public final EditText openBoxInputPhone;

  @NonNull
  public final LinearLayout openBoxInputScan;

  @NonNull
  public final ImageView openBoxInputScanImg;

  @NonNull
  public final TextView openBoxOutputCompany;

  @NonNull
  public final TextView openBoxOutputNumber;

  @NonNull
  public final TextView openBoxOutputPhone;

  @NonNull
  public final RelativeLayout rlChooseCompany;

  /**
   * First of the four size groups, which run big, mid, small and then super-big. Each group needs
   * all four of its TextViews, plus its card and line, for bind to succeed.
   */
  @NonNull
  public final TextView tvBig;

  @NonNull
  public final TextView tvBigCellCount;

  @NonNull
  public final TextView tvBigNumber;

  @NonNull
  public final TextView tvBigPrice;

  @NonNull
  public final TextView tvGekouNumber;

  @NonNull
  public final TextView tvGekouhao;

  @NonNull
  public final TextView tvInputType;

  @NonNull
  public final TextView tvMid;

  @NonNull
  public final TextView tvMidCellCount;

  @NonNull
  public final TextView tvMidNumber;

  @NonNull
  public final TextView tvMidPrice;

  @NonNull
  public final TextView tvSmall;

  @NonNull
  public final TextView tvSmallCellCount;

  @NonNull
  public final TextView tvSmallNumber;

  @NonNull
  public final TextView tvSmallPrice;

  @NonNull
  public final TextView tvSuperBig;

  @NonNull
  public final TextView tvSuperBigCellCount;

  @NonNull
  public final TextView tvSuperBigNumber;

  @NonNull
  public final TextView tvSuperBigPrice;

  /**
   * Kept last in three places: the fields, the constructor parameters and the lookups in bind. A
   * new view has to be added in the same position in all three.
   */
  @NonNull
  public final TextView tvNewTag;

  /**
   * Takes 45 positional arguments, and most of them are TextViews. Swapping two arguments of the
   * same type still compiles but wires each field to the other view, so the order in bind's call
   * has to match this list exactly.
   */
  private HttpDeliverBinding(@NonNull LinearLayout rootView, @NonNull Button confirmFinishButton,
      @NonNull TextView deliverOpenFinish, @NonNull View lineBig, @NonNull View lineMid,
      @NonNull View lineSmall, @NonNull View lineSuperBig, @NonNull CardView llBig,
      @NonNull LinearLayout llDeliverMain, @NonNull LinearLayout llDeliverOpenWaiting,
      @NonNull CardView llMid, @NonNull CardView llSmall, @NonNull CardView llSuperBig,
      @NonNull Button openBoxCancel, @NonNull TextView openBoxInputCompany,
      @NonNull RelativeLayout openBoxInputEnter, @NonNull ImageView openBoxInputListen,
      @NonNull EditText openBoxInputNo, @NonNull EditText openBoxInputPhone,
      @NonNull LinearLayout openBoxInputScan, @NonNull ImageView openBoxInputScanImg,
      @NonNull TextView openBoxOutputCompany, @NonNull TextView openBoxOutputNumber,
      @NonNull TextView openBoxOutputPhone, @NonNull RelativeLayout rlChooseCompany,
      @NonNull TextView tvBig, @NonNull TextView tvBigCellCount, @NonNull TextView tvBigNumber,
      @NonNull TextView tvBigPrice, @NonNull TextView tvGekouNumber, @NonNull TextView tvGekouhao,
      @NonNull TextView tvInputType, @NonNull TextView tvMid, @NonNull TextView tvMidCellCount,
      @NonNull TextView tvMidNumber, @NonNull TextView tvMidPrice, @NonNull TextView tvSmall,
      @NonNull TextView tvSmallCellCount, @NonNull TextView tvSmallNumber,
      @NonNull TextView tvSmallPrice, @NonNull TextView tvSuperBig,
      @NonNull TextView tvSuperBigCellCount, @NonNull TextView tvSuperBigNumber,
      @NonNull TextView tvSuperBigPrice, @NonNull TextView tvNewTag) {
    this.rootView = rootView;
    this.confirmFinishButton = confirmFinishButton;
    this.deliverOpenFinish = deliverOpenFinish;
    this.lineBig = lineBig;
    this.lineMid = lineMid;
    this.lineSmall = lineSmall;
    this.lineSuperBig = lineSuperBig;
    this.llBig = llBig;
    this.llDeliverMain = llDeliverMain;
    this.llDeliverOpenWaiting = llDeliverOpenWaiting;
    this.llMid = llMid;
    this.llSmall = llSmall;
    this.llSuperBig = llSuperBig;
    this.openBoxCancel = openBoxCancel;
    this.openBoxInputCompany = openBoxInputCompany;
    this.openBoxInputEnter = openBoxInputEnter;
    this.openBoxInputListen = openBoxInputListen;
    this.openBoxInputNo = openBoxInputNo;
    this.openBoxInputPhone = openBoxInputPhone;
    this.openBoxInputScan = openBoxInputScan;
    this.openBoxInputScanImg = openBoxInputScanImg;
    this.openBoxOutputCompany = openBoxOutputCompany;
    this.openBoxOutputNumber = openBoxOutputNumber;
    this.openBoxOutputPhone = openBoxOutputPhone;
    this.rlChooseCompany = rlChooseCompany;
    this.tvBig = tvBig;
    this.tvBigCellCount = tvBigCellCount;
    this.tvBigNumber = tvBigNumber;
    this.tvBigPrice = tvBigPrice;
    this.tvGekouNumber = tvGekouNumber;
    this.tvGekouhao = tvGekouhao;
    this.tvInputType = tvInputType;
    this.tvMid = tvMid;
    this.tvMidCellCount = tvMidCellCount;
    this.tvMidNumber = tvMidNumber;
    this.tvMidPrice = tvMidPrice;
    this.tvSmall = tvSmall;
    this.tvSmallCellCount = tvSmallCellCount;
    this.tvSmallNumber = tvSmallNumber;
    this.tvSmallPrice = tvSmallPrice;
    this.tvSuperBig = tvSuperBig;
    this.tvSuperBigCellCount = tvSuperBigCellCount;
    this.tvSuperBigNumber = tvSuperBigNumber;
    this.tvSuperBigPrice = tvSuperBigPrice;
    this.tvNewTag = tvNewTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_width and layout_height
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params for the root, but attaching is always false here,
    // because inflating with true would return the parent rather than the layout root. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_http_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpDeliverBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup either stores a view in a local or breaks out of this block. Reaching the return
    // therefore means all 44 locals are non-null, and a break skips to the throw with id naming
    // the view that was missing.
    missingId: {
      // Lookups run in field order. If several ids are absent, only the earliest in this sequence
      // is reported; for example, missing both ll_mid and tv_new_tag yields an error about ll_mid
      // alone.
      id = R.id.bt_confirm_filish;
      Button confirmFinishButton = rootView.findViewById(id);
      if (confirmFinishButton == null) {
        break missingId;
      }

      id = R.id.fragment_deliver_open_finish;
      TextView deliverOpenFinish = rootView.findViewById(id);
      if (deliverOpenFinish == null) {
        break missingId;
      }

      id = R.id.line_big;
      // Assigned to a plain View, so this lookup succeeds for any element type as long as the id
      // exists.
      View lineBig = rootView.findViewById(id);
      if (lineBig == null) {
        break missingId;
      }

      id = R.id.line_mid;
      View lineMid = rootView.findViewById(id);
      if (lineMid == null) {
        break missingId;
      }

      id = R.id.line_small;
      View lineSmall = rootView.findViewById(id);
      if (lineSmall == null) {
        break missingId;
      }

      id = R.id.line_super_big;
      View lineSuperBig = rootView.findViewById(id);
      if (lineSuperBig == null) {
        break missingId;
      }

      id = R.id.ll_big;
      // Assigning the result to a CardView casts it. A different element type under this id throws
      // ClassCastException here, not the missing-view NullPointerException.
      CardView llBig = rootView.findViewById(id);
      if (llBig == null) {
        break missingId;
      }

      id = R.id.ll_deliver_main;
      LinearLayout llDeliverMain = rootView.findViewById(id);
      if (llDeliverMain == null) {
        break missingId;
      }

      id = R.id.ll_deliver_open_waiting;
      LinearLayout llDeliverOpenWaiting = rootView.findViewById(id);
      if (llDeliverOpenWaiting == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      CardView llMid = rootView.findViewById(id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.ll_small;
      CardView llSmall = rootView.findViewById(id);
      if (llSmall == null) {
        break missingId;
      }

      id = R.id.ll_super_big;
      CardView llSuperBig = rootView.findViewById(id);
      if (llSuperBig == null) {
        break missingId;
      }

      id = R.id.open_box_cancel;
      Button openBoxCancel = rootView.findViewById(id);
      if (openBoxCancel == null) {
        break missingId;
      }

      id = R.id.open_box_input_company;
      TextView openBoxInputCompany = rootView.findViewById(id);
      if (openBoxInputCompany == null) {
        break missingId;
      }

      id = R.id.open_box_input_enter;
      RelativeLayout openBoxInputEnter = rootView.findViewById(id);
      if (openBoxInputEnter == null) {
        break missingId;
      }

      id = R.id.open_box_input_listen;
      ImageView openBoxInputListen = rootView.findViewById(id);
      if (openBoxInputListen == null) {
        break missingId;
      }

      id = R.id.open_box_input_no;
      EditText openBoxInputNo = rootView.findViewById(id);
      if (openBoxInputNo == null) {
        break missingId;
      }

      id = R.id.open_box_input_phone;
      EditText openBoxInputPhone = rootView.findViewById(id);
      if (openBoxInputPhone == null) {
        break missingId;
      }

      id = R.id.open_box_input_scan;
      LinearLayout openBoxInputScan = rootView.findViewById(id);
      if (openBoxInputScan == null) {
        break missingId;
      }

      id = R.id.open_box_input_scan_img;
      ImageView openBoxInputScanImg = rootView.findViewById(id);
      if (openBoxInputScanImg == null) {
        break missingId;
      }

      id = R.id.open_box_output_company;
      TextView openBoxOutputCompany = rootView.findViewById(id);
      if (openBoxOutputCompany == null) {
        break missingId;
      }

      id = R.id.open_box_output_number;
      TextView openBoxOutputNumber = rootView.findViewById(id);
      if (openBoxOutputNumber == null) {
        break missingId;
      }

      id = R.id.open_box_output_phone;
      TextView openBoxOutputPhone = rootView.findViewById(id);
      if (openBoxOutputPhone == null) {
        break missingId;
      }

      id = R.id.rl_choose_company;
      RelativeLayout rlChooseCompany = rootView.findViewById(id);
      if (rlChooseCompany == null) {
        break missingId;
      }

      id = R.id.tv_big;
      TextView tvBig = rootView.findViewById(id);
      if (tvBig == null) {
        break missingId;
      }

      id = R.id.tv_big_cell_count;
      TextView tvBigCellCount = rootView.findViewById(id);
      if (tvBigCellCount == null) {
        break missingId;
      }

      id = R.id.tv_big_number;
      TextView tvBigNumber = rootView.findViewById(id);
      if (tvBigNumber == null) {
        break missingId;
      }

      id = R.id.tv_big_price;
      TextView tvBigPrice = rootView.findViewById(id);
      if (tvBigPrice == null) {
        break missingId;
      }

      id = R.id.tv_gekou_number;
      TextView tvGekouNumber = rootView.findViewById(id);
      if (tvGekouNumber == null) {
        break missingId;
      }

      id = R.id.tv_gekouhao;
      TextView tvGekouhao = rootView.findViewById(id);
      if (tvGekouhao == null) {
        break missingId;
      }

      id = R.id.tv_input_type;
      TextView tvInputType = rootView.findViewById(id);
      if (tvInputType == null) {
        break missingId;
      }

      id = R.id.tv_mid;
      TextView tvMid = rootView.findViewById(id);
      if (tvMid == null) {
        break missingId;
      }

      id = R.id.tv_mid_cell_count;
      TextView tvMidCellCount = rootView.findViewById(id);
      if (tvMidCellCount == null) {
        break missingId;
      }

      id = R.id.tv_mid_number;
      TextView tvMidNumber = rootView.findViewById(id);
      if (tvMidNumber == null) {
        break missingId;
      }

      id = R.id.tv_mid_price;
      TextView tvMidPrice = rootView.findViewById(id);
      if (tvMidPrice == null) {
        break missingId;
      }

      id = R.id.tv_small;
      TextView tvSmall = rootView.findViewById(id);
      if (tvSmall == null) {
        break missingId;
      }

      id = R.id.tv_small_cell_count;
      TextView tvSmallCellCount = rootView.findViewById(id);
      if (tvSmallCellCount == null) {
        break missingId;
      }

      id = R.id.tv_small_number;
      TextView tvSmallNumber = rootView.findViewById(id);
      if (tvSmallNumber == null) {
        break missingId;
      }

      id = R.id.tv_small_price;
      TextView tvSmallPrice = rootView.findViewById(id);
      if (tvSmallPrice == null) {
        break missingId;
      }

      id = R.id.tv_super_big;
      TextView tvSuperBig = rootView.findViewById(id);
      if (tvSuperBig == null) {
        break missingId;
      }

      id = R.id.tv_super_big_cell_count;
      TextView tvSuperBigCellCount = rootView.findViewById(id);
      if (tvSuperBigCellCount == null) {
        break missingId;
      }

      id = R.id.tv_super_big_number;
      TextView tvSuperBigNumber = rootView.findViewById(id);
      if (tvSuperBigNumber == null) {
        break missingId;
      }

      id = R.id.tv_super_big_price;
      TextView tvSuperBigPrice = rootView.findViewById(id);
      if (tvSuperBigPrice == null) {
        break missingId;
      }

      id = R.id.tv_new_tag;
      TextView tvNewTag = rootView.findViewById(id);
      if (tvNewTag == null) {
        break missingId;
      }

      // Every lookup has passed at this point. The only remaining failure is the cast, which
      // throws ClassCastException if the layout root is not a LinearLayout.
      return new HttpDeliverBinding((LinearLayout) rootView, confirmFinishButton,
          deliverOpenFinish, lineBig, lineMid, lineSmall, lineSuperBig, llBig, llDeliverMain,
          llDeliverOpenWaiting, llMid, llSmall, llSuperBig, openBoxCancel, openBoxInputCompany,
          openBoxInputEnter, openBoxInputListen, openBoxInputNo, openBoxInputPhone, openBoxInputScan,
          openBoxInputScanImg, openBoxOutputCompany, openBoxOutputNumber, openBoxOutputPhone,
          rlChooseCompany, tvBig, tvBigCellCount, tvBigNumber, tvBigPrice, tvGekouNumber,
          tvGekouhao, tvInputType, tvMid, tvMidCellCount, tvMidNumber, tvMidPrice, tvSmall,
          tvSmallCellCount, tvSmallNumber, tvSmallPrice, tvSuperBig, tvSuperBigCellCount,
          tvSuperBigNumber, tvSuperBigPrice, tvNewTag);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the error names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
