/*
 * A confirm-style dialog with a title, content, a close icon, and cancel and enter buttons. Views
 * are looked up only in onCreate, so the chained setters work only after the dialog has been
 * created, for example after show(). Close and cancel dismiss it. Enter calls
 * OnMessageEnterListener and then dismisses.
 */
package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tower.courier.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * These view fields stay null until onCreate runs.
     */
    TextView titleView;
    ImageView closeView;
    TextView contentView;
    TextView cancelView;
    TextView enterView;

    private OnMessageEnterListener listener;

    public MessageDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MessageDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public MessageDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    /**
     * GONE removes the button from the layout instead of leaving a blank space.
     */
    public MessageDialog setCancelVisible(boolean visible) {
        if (visible)
            cancelView.setVisibility(View.VISIBLE);
        else
            cancelView.setVisibility(View.GONE);
        return this;
    }

    public MessageDialog setOnEnterListener(OnMessageEnterListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialog setEnterText(String text) {
        enterView.setText(text);
        return this;
    }

    public MessageDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_msg_close:
            case R.id.dialog_msg_cancel:
                dismiss();
                break;
            // Without a listener, enter does nothing and the dialog stays open.
            case R.id.dialog_msg_enter:
                if (listener != null) {
                    listener.onEnter();
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message, null);
        setContentView(view);
        // An outside touch does not close this dialog.
        setCanceledOnTouchOutside(false);
        titleView = view.findViewById(R.id.dialog_msg_title);
        closeView = view.findViewById(R.id.dialog_msg_close);
        contentView = view.findViewById(R.id.dialog_msg_content);
        cancelView = view.findViewById(R.id.dialog_msg_cancel);
        enterView = view.findViewById(R.id.dialog_msg_enter);

        closeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    /**
     * Only enter is reported, while close and cancel dismiss without a callback.
     */
    public interface OnMessageEnterListener {
        void onEnter();
    }
}
