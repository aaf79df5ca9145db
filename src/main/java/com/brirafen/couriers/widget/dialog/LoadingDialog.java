/*
 * A loading indicator with a spinning icon, a title line and animated trailing dots. show() starts
 * the rotation and the dot loop. dismiss() cancels the rotation, and the dot loop stops by itself
 * once the dialog is no longer showing. Tapping the content dismisses it unless
 * setCancelable(false) was called.
 */
package com.brirafen.couriers.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tower.courier.R;

public class LoadingDialog extends Dialog {
    private ImageView routeIcon;
    private TextView titleView;
    private RotateAnimation rotateAnimation;
    private TextView pointView;
    /**
     * Built with the no-argument Handler constructor, which binds it to the constructing thread's
     * Looper, so the dialog must be created on a thread that has one.
     */
    private Handler dotHandler;
    /**
     * Mirrors the flag so that the content tap honours it, while super's flag governs the back
     * key.
     */
    private boolean cancelable = true;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        initView();
        // Cycles one to three trailing dots while the dialog is showing
        dotHandler = new Handler() {
            // Counts dots: at 3 it wraps to 0 before the increment, giving 1, 2, 3, 1 and so on.
            private int dotIndex = 0;
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    StringBuilder builder = new StringBuilder();
                    if (dotIndex >= 3) {
                        dotIndex = 0;
                    }
                    dotIndex ++;
                    for (int index = 0; index < dotIndex; index ++) {
                        builder.append('.');
                    }
                    pointView.setText(builder.toString());
                    // Reschedules every 300 ms only while showing. The first message handled after
                    // hiding ends the loop and resets the count so the next show starts at one
                    // dot.
                    if (isShowing()) {
                        dotHandler.sendEmptyMessageDelayed(1, 300);
                    } else {
                        dotIndex = 0;
                    }
                }
            }
        };
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.activity_custom_loding_dialog_layout, null);
        setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        routeIcon = findViewById(R.id.iv_route);
        titleView = findViewById(R.id.tv);
        pointView = findViewById(R.id.tv_point);
        initAnimation();
    }

    private void initAnimation() {
        // Turns from 360 to 0 degrees about the centre: one counter-clockwise turn per 500 ms,
        // restarted forever.
        rotateAnimation = new RotateAnimation(
                360f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // A start time of -1 makes the animation begin on its first drawn frame.
        rotateAnimation.setStartTime(-1);
    }

    @Override
    public void dismiss() {
        // Cancels the rotation before the window goes away. The dot handler needs no cancel
        // because it checks isShowing.
        rotateAnimation.cancel();
        super.dismiss();
    }

    @Override
    public void setTitle(int titleId) {
        // Both title overloads write into the layout's text view rather than the window title, and
        // so do setMessage and setMessageText.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        titleView.setText(message);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    @Override
    public void show() {
        routeIcon.startAnimation(rotateAnimation);
        // Clearing pending dot messages keeps a single loop if show is called again. When show is
        // called on the handler's thread, the posted message is handled after super.show, so
        // isShowing is already true.
        dotHandler.removeMessages(1);
        dotHandler.sendEmptyMessage(1);
        super.show();
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        super.setCancelable(flag);
    }
}
