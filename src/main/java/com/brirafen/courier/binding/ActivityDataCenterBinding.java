package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.LineChart;
import com.tower.courier.R;

/** Binding for R.layout.activity_data_center. */
public final class ActivityDataCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tvDateAfter;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView tvGetMoney;

  @NonNull
  public final TextView tvOutMoney;

  @NonNull
  public final TextView tvMessageError;

  @NonNull
  public final TextView tvTodayInput;

  @NonNull
  public final TextView tvSendPieceAll;

  @NonNull
  public final TextView tvSendPieceWait;

  @NonNull
  public final TextView tvSendPieceOverdue;

  @NonNull
  public final TextView tvSendPieceReturn;

  @NonNull
  public final TextView tvPostPieceWait;

  @NonNull
  public final TextView tvPostPieceAlready;

  @NonNull
  public final TextView tvPostPieceCancel;

  @NonNull
  public final TextView tvDataSenderTotal;

  @NonNull
  public final TextView tvDataPackageTotal;

  @NonNull
  public final TextView tvTypeOne;

  @NonNull
  public final View lineTypeOne;

  @NonNull
  public final TextView tvTypeTwo;

  @NonNull
  public final View lineTypeTwo;

  @NonNull
  public final TextView tvTypeThree;

  @NonNull
  public final View lineTypeThree;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final LinearLayout llTypeOne;

  @NonNull
  public final LinearLayout llTypeTwo;

  @NonNull
  public final LinearLayout llTypeThree;

  @NonNull
  public final ImageView tvDateBefore;

  @NonNull
  public final RelativeLayout rlDispatchMore;

  @NonNull
  public final RelativeLayout rlSenderMore;

  private ActivityDataCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvDateAfter,
      @NonNull LineChart lineChart, @NonNull TextView tvGetMoney, @NonNull TextView tvOutMoney,
      @NonNull TextView tvMessageError, @NonNull TextView tvTodayInput,
      @NonNull TextView tvSendPieceAll, @NonNull TextView tvSendPieceWait,
      @NonNull TextView tvSendPieceOverdue, @NonNull TextView tvSendPieceReturn,
      @NonNull TextView tvPostPieceWait, @NonNull TextView tvPostPieceAlready,
      @NonNull TextView tvPostPieceCancel, @NonNull TextView tvDataSenderTotal,
      @NonNull TextView tvDataPackageTotal, @NonNull TextView tvTypeOne, @NonNull View lineTypeOne,
      @NonNull TextView tvTypeTwo, @NonNull View lineTypeTwo, @NonNull TextView tvTypeThree,
      @NonNull View lineTypeThree, @NonNull TextView tvDate, @NonNull LinearLayout llTypeOne,
      @NonNull LinearLayout llTypeTwo, @NonNull LinearLayout llTypeThree,
      @NonNull ImageView tvDateBefore, @NonNull RelativeLayout rlDispatchMore,
      @NonNull RelativeLayout rlSenderMore) {
    this.rootView = rootView;
    this.tvDateAfter = tvDateAfter;
    this.lineChart = lineChart;
    this.tvGetMoney = tvGetMoney;
    this.tvOutMoney = tvOutMoney;
    this.tvMessageError = tvMessageError;
    this.tvTodayInput = tvTodayInput;
    this.tvSendPieceAll = tvSendPieceAll;
    this.tvSendPieceWait = tvSendPieceWait;
    this.tvSendPieceOverdue = tvSendPieceOverdue;
    this.tvSendPieceReturn = tvSendPieceReturn;
    this.tvPostPieceWait = tvPostPieceWait;
    this.tvPostPieceAlready = tvPostPieceAlready;
    this.tvPostPieceCancel = tvPostPieceCancel;
    this.tvDataSenderTotal = tvDataSenderTotal;
    this.tvDataPackageTotal = tvDataPackageTotal;
    this.tvTypeOne = tvTypeOne;
    this.lineTypeOne = lineTypeOne;
    this.tvTypeTwo = tvTypeTwo;
    this.lineTypeTwo = lineTypeTwo;
    this.tvTypeThree = tvTypeThree;
    this.lineTypeThree = lineTypeThree;
    this.tvDate = tvDate;
    this.llTypeOne = llTypeOne;
    this.llTypeTwo = llTypeTwo;
    this.llTypeThree = llTypeThree;
    this.tvDateBefore = tvDateBefore;
    this.rlDispatchMore = rlDispatchMore;
    this.rlSenderMore = rlSenderMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_data_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_date_after;
      ImageView tvDateAfter = rootView.findViewById(id);
      if (tvDateAfter == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.tv_get_money;
      TextView tvGetMoney = rootView.findViewById(id);
      if (tvGetMoney == null) {
        break missingId;
      }

      id = R.id.tv_out_money;
      TextView tvOutMoney = rootView.findViewById(id);
      if (tvOutMoney == null) {
        break missingId;
      }

      id = R.id.tv_message_error;
      TextView tvMessageError = rootView.findViewById(id);
      if (tvMessageError == null) {
        break missingId;
      }

      id = R.id.tv_today_input;
      TextView tvTodayInput = rootView.findViewById(id);
      if (tvTodayInput == null) {
        break missingId;
      }

      id = R.id.tv_send_piece_all;
      TextView tvSendPieceAll = rootView.findViewById(id);
      if (tvSendPieceAll == null) {
        break missingId;
      }

      id = R.id.tv_send_piece_wait;
      TextView tvSendPieceWait = rootView.findViewById(id);
      if (tvSendPieceWait == null) {
        break missingId;
      }

      id = R.id.tv_send_piece_overdue;
      TextView tvSendPieceOverdue = rootView.findViewById(id);
      if (tvSendPieceOverdue == null) {
        break missingId;
      }

      id = R.id.tv_send_piece_return;
      TextView tvSendPieceReturn = rootView.findViewById(id);
      if (tvSendPieceReturn == null) {
        break missingId;
      }

      id = R.id.tv_post_piece_wait;
      TextView tvPostPieceWait = rootView.findViewById(id);
      if (tvPostPieceWait == null) {
        break missingId;
      }

      id = R.id.tv_post_piece_already;
      TextView tvPostPieceAlready = rootView.findViewById(id);
      if (tvPostPieceAlready == null) {
        break missingId;
      }

      id = R.id.tv_post_piece_cancel;
      TextView tvPostPieceCancel = rootView.findViewById(id);
      if (tvPostPieceCancel == null) {
        break missingId;
      }

      id = R.id.tv_data_sender_total;
      TextView tvDataSenderTotal = rootView.findViewById(id);
      if (tvDataSenderTotal == null) {
        break missingId;
      }

      id = R.id.tv_data_package_total;
      TextView tvDataPackageTotal = rootView.findViewById(id);
      if (tvDataPackageTotal == null) {
        break missingId;
      }

      id = R.id.tv_type_one;
      TextView tvTypeOne = rootView.findViewById(id);
      if (tvTypeOne == null) {
        break missingId;
      }

      id = R.id.line_type_one;
      View lineTypeOne = rootView.findViewById(id);
      if (lineTypeOne == null) {
        break missingId;
      }

      id = R.id.tv_type_two;
      TextView tvTypeTwo = rootView.findViewById(id);
      if (tvTypeTwo == null) {
        break missingId;
      }

      id = R.id.line_type_two;
      View lineTypeTwo = rootView.findViewById(id);
      if (lineTypeTwo == null) {
        break missingId;
      }

      id = R.id.tv_type_three;
      TextView tvTypeThree = rootView.findViewById(id);
      if (tvTypeThree == null) {
        break missingId;
      }

      id = R.id.line_type_three;
      View lineTypeThree = rootView.findViewById(id);
      if (lineTypeThree == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.ll_type_one;
      LinearLayout llTypeOne = rootView.findViewById(id);
      if (llTypeOne == null) {
        break missingId;
      }

      id = R.id.ll_type_two;
      LinearLayout llTypeTwo = rootView.findViewById(id);
      if (llTypeTwo == null) {
        break missingId;
      }

      id = R.id.ll_type_three;
      LinearLayout llTypeThree = rootView.findViewById(id);
      if (llTypeThree == null) {
        break missingId;
      }

      id = R.id.tv_date_before;
      ImageView tvDateBefore = rootView.findViewById(id);
      if (tvDateBefore == null) {
        break missingId;
      }

      id = R.id.rl_dispatch_more;
      RelativeLayout rlDispatchMore = rootView.findViewById(id);
      if (rlDispatchMore == null) {
        break missingId;
      }

      id = R.id.rl_sender_more;
      RelativeLayout rlSenderMore = rootView.findViewById(id);
      if (rlSenderMore == null) {
        break missingId;
      }

      return new ActivityDataCenterBinding((LinearLayout) rootView, tvDateAfter, lineChart,
          tvGetMoney, tvOutMoney, tvMessageError, tvTodayInput, tvSendPieceAll, tvSendPieceWait,
          tvSendPieceOverdue, tvSendPieceReturn, tvPostPieceWait, tvPostPieceAlready,
          tvPostPieceCancel, tvDataSenderTotal, tvDataPackageTotal, tvTypeOne, lineTypeOne,
          tvTypeTwo, lineTypeTwo, tvTypeThree, lineTypeThree, tvDate, llTypeOne, llTypeTwo,
          llTypeThree, tvDateBefore, rlDispatchMore, rlSenderMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
