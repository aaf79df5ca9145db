/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * registry serves: what its classic header and footer share.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

/** A one-line text that tells the user what pulling does now. */
public abstract class ClassicsText extends LinearLayout implements RefreshInternal {
    protected final TextView titleText;

    protected ClassicsText(Context context, AttributeSet attrs, String idleText) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText(idleText);
        addView(titleText);
    }

    @Override
    public View getView() {
        return this;
    }

    /** The first colour is the background, the second the text. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }
}
