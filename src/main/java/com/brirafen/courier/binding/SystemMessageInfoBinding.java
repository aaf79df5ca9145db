package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tower.courier.R;

/** Binding for R.layout.activity_system_message_info. */
public final class SystemMessageInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout announcementLayout;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final LinearLayout billLayout;

  @NonNull
  public final LinearLayout remindLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView ivRemindIcon;

  @NonNull
  public final TextView tvRemindName;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView tvRemindTime;

  @NonNull
  public final TextView tvRemindContent;

  private SystemMessageInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout announcementLayout, @NonNull TextView tvAnnouncement,
      @NonNull LinearLayout billLayout, @NonNull LinearLayout remindLayout,
      @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvMoney,
      @NonNull RecyclerView recyclerView, @NonNull ImageView ivRemindIcon,
      @NonNull TextView tvRemindName, @NonNull TextView tvHint, @NonNull Button btnAction,
      @NonNull TextView tvRemindTime, @NonNull TextView tvRemindContent) {
    this.rootView = rootView;
    this.announcementLayout = announcementLayout;
    this.tvAnnouncement = tvAnnouncement;
    this.billLayout = billLayout;
    this.remindLayout = remindLayout;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvMoney = tvMoney;
    this.recyclerView = recyclerView;
    this.ivRemindIcon = ivRemindIcon;
    this.tvRemindName = tvRemindName;
    this.tvHint = tvHint;
    this.btnAction = btnAction;
    this.tvRemindTime = tvRemindTime;
    this.tvRemindContent = tvRemindContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_message_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.announcement_layout;
      LinearLayout announcementLayout = rootView.findViewById(id);
      if (announcementLayout == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView tvAnnouncement = rootView.findViewById(id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.bill_layout;
      LinearLayout billLayout = rootView.findViewById(id);
      if (billLayout == null) {
        break missingId;
      }

      id = R.id.remind_layout;
      LinearLayout remindLayout = rootView.findViewById(id);
      if (remindLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.iv_remind_icon;
      ImageView ivRemindIcon = rootView.findViewById(id);
      if (ivRemindIcon == null) {
        break missingId;
      }

      id = R.id.tv_remind_name;
      TextView tvRemindName = rootView.findViewById(id);
      if (tvRemindName == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.tv_remind_time;
      TextView tvRemindTime = rootView.findViewById(id);
      if (tvRemindTime == null) {
        break missingId;
      }

      id = R.id.tv_remind_content;
      TextView tvRemindContent = rootView.findViewById(id);
      if (tvRemindContent == null) {
        break missingId;
      }

      return new SystemMessageInfoBinding((LinearLayout) rootView, announcementLayout,
          tvAnnouncement, billLayout, remindLayout, ivIcon, tvName, tvMoney, recyclerView,
          ivRemindIcon, tvRemindName, tvHint, btnAction, tvRemindTime, tvRemindContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
