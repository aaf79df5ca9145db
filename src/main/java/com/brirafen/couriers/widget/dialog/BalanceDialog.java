/*
 * Shows a modal balance prompt with a title, content text, and cancel and enter buttons. The view
 * is built in the constructor, so the chained setters work right after construction. Button taps
 * are only passed on to the OnBalanceClickListener. The dialog itself does not close on those
 * taps, on an outside touch, or on the back key, so the listener has to dismiss it.
 */
package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tower.courier.R;

public class BalanceDialog extends Dialog{
    private OnBalanceClickListener listener;
    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView enterView;

    public BalanceDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public BalanceDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Inflated with no parent and set as content before initView, because initView's
        // findViewById lookups search this content.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_balance, null);
        setContentView(rootView);

        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        enterView = findViewById(R.id.dialog_enter);
        cancelView = findViewById(R.id.dialog_cancel);
        // The enter button starts with this fixed label until setEnterText replaces it.
        enterView.setText("立即充值");

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnter();
                }
            }
        });
    }

    public BalanceDialog setCancelText(String text) {
        cancelView.setText(text);
        // Besides setting the text, this makes the cancel button visible.
        cancelView.setVisibility(View.VISIBLE);
        return this;
    }

    public BalanceDialog setContentText(String text) {
        // Both "</br>" tags and every single space become line breaks, so "A B</br>C" shows as
        // three lines: A, B and C.
        contentView.setText(text.replace("</br>","\n").replace(" ","\n"));
        return this;
    }

    public BalanceDialog setEnterText(String text) {
        enterView.setText(text);
        return this;
    }

    public BalanceDialog setOnBalanceClickListener(OnBalanceClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BalanceDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does not close this dialog
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the event, so super never sees the back key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Neither callback is followed by a dismiss inside this class.
     */
    public interface OnBalanceClickListener {
        void onCancel();

        void onEnter();
    }
}
