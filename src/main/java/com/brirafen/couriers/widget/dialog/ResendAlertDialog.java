package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tower.courier.R;

/**
 * Asks whether to resend messages. Either button (btn_cancel_search, btn_search_again) closes the
 * dialog and is handed to the listener, which tells them apart by id.
 */
public class ResendAlertDialog extends Dialog implements View.OnClickListener {

    /** Told which button was pressed. */
    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelView;
    private final TextView confirmView;
    private OnButtonClickListener listener;

    public ResendAlertDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_resend_alert);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        cancelView = findViewById(R.id.btn_cancel_search);
        confirmView = findViewById(R.id.btn_search_again);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentText(String content) {
        setContent(content);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onButtonClick(v);
        }
    }
}
