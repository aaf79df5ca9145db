package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tower.courier.R;

/** A notice with a title, a message and one button, which closes it and tells the listener. */
public class AlertDialog extends Dialog {

    /** Told when the button is pressed. */
    public interface AlertListener {
        void onClick();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final TextView positiveView;
    private AlertListener listener;

    public AlertDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_content);
        positiveView = findViewById(R.id.dialog_enter);
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setPositiveText(String text) {
        positiveView.setText(text);
    }

    public void setConfirmText(String text) {
        setPositiveText(text);
    }

    public void setOnConfirmListener(AlertListener listener) {
        this.listener = listener;
    }

    public void setOnButtonClickListener(AlertListener listener) {
        setOnConfirmListener(listener);
    }
}
