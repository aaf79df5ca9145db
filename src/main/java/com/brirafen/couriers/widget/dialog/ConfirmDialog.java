package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tower.courier.R;

/**
 * A prompt with a title, a message, and a cancel and a confirm button. Either button closes the
 * dialog and then tells the listener which one was pressed.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /** Told which button closed the dialog. */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /** The same listener under the name most screens use. */
    public interface ConfirmDialogListener extends ConfirmListener {
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelView;
    private final TextView enterView;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        cancelView = findViewById(R.id.dialog_cancel);
        enterView = findViewById(R.id.dialog_enter);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public ConfirmDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public void setMessage(String message) {
        contentView.setText(message);
    }

    public ConfirmDialog setMessageText(String message) {
        setMessage(message);
        return this;
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public void setContentText(String content) {
        setMessage(content);
    }

    public void setConfirmText(String text) {
        enterView.setText(text);
    }

    public void setEnterText(String text) {
        setConfirmText(text);
    }

    public ConfirmDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    public ConfirmDialog setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public ConfirmDialog setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setOnEnterListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setOnDialogListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setOnDialogClickListener(ConfirmListener listener) {
        setListener(listener);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == enterView) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
