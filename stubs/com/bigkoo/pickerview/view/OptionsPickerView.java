/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves:
 * only the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.tower.courier.R;

import app.picker.options.OptionsPicker;

import java.util.List;

/**
 * A dialog at the bottom of the screen with the app's own OptionsPicker wheels under a cancel
 * and a confirm button (the layout pickerview_options stands in for the library's own); confirm
 * tells the listener the options the wheels stand at.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final OptionsPicker<T> options;
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, boolean outSideCancelable) {
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        View root = LayoutInflater.from(context).inflate(R.layout.pickerview_options, null);
        ((TextView) root.findViewById(R.id.tvTitle)).setText(title);
        options = new OptionsPicker<>(root, false);
        dialog.setContentView(root);
        root.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OptionsPickerView.this.listener != null) {
                    int[] items = options.getCurrentItems();
                    OptionsPickerView.this.listener.onOptionsSelect(items[0], items[1], items[2], v);
                }
                dismiss();
            }
        });
    }

    public void setPicker(List<T> items) {
        options.setPicker(items, null, null);
    }

    public void setCyclic(boolean cyclic) {
        options.setCyclic(cyclic);
    }

    public void setKeyBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
