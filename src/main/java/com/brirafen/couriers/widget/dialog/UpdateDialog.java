package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tower.courier.R;

/**
 * Offers a new version: its title, what changed, the download's progress, and a cancel and a
 * confirm button. The buttons only tell the listener; the screen decides when the dialog closes,
 * so a forced update can stay open while it downloads.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    /** Told which button was pressed. */
    public interface UpdateDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final ProgressBar progressBar;
    private final TextView cancelView;
    private final TextView enterView;
    private UpdateDialogListener listener;

    public UpdateDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        progressBar = findViewById(R.id.dialog_progress);
        cancelView = findViewById(R.id.dialog_cancel);
        enterView = findViewById(R.id.dialog_enter);
        enterView.setText(R.string.update_now);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setVersionText(String text) {
        setTitle(text);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentText(String content) {
        setContent(content);
    }

    public void setEnterText(String text) {
        enterView.setText(text);
    }

    public void setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the download's progress, 0 to 100, in place of the confirm button's text. */
    public void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        enterView.setText(progress + "%");
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == enterView) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
