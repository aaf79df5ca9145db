package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brirafen.couriers.widget.ocr.DyOcrView;
import com.tower.courier.R;

/** Binding for R.layout.activity_base_ocr_scan. */
public final class BaseOcrScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final DyOcrView ocrView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private BaseOcrScanBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull DyOcrView ocrView, @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ocrView = ocrView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseOcrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseOcrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_ocr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseOcrScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ocr_view;
      DyOcrView ocrView = rootView.findViewById(id);
      if (ocrView == null) {
        break missingId;
      }

      id = R.id.iv_back_in;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_title_company;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new BaseOcrScanBinding((FrameLayout) rootView, flContent, ocrView, imageView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
