/*
 * Binds the overdue setting layout: a confirm button, a day input, the setting row and two text
 * views. inflate creates the layout from resources and passes it to bind. bind resolves the views
 * one by one and either returns a fully filled binding or throws, naming the first absent id.
 * Callers read the public fields and use getRoot as the screen's content view.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tower.courier.R;

public final class OverdueSettingBinding implements ViewBinding {

    private final LinearLayout rootLayout;

    
    public final Button confirmButton;

    
    public final EditText dayEditText;

    
    public final RelativeLayout overdueLayout;

    
    public final TextView companyDayText;

    
    public final TextView titleText;

    private OverdueSettingBinding(LinearLayout rootLayout, Button confirmButton,
            EditText dayEditText, RelativeLayout overdueLayout, TextView companyDayText,
            TextView titleText) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.dayEditText = dayEditText;
        this.overdueLayout = overdueLayout;
        this.companyDayText = companyDayText;
        this.titleText = titleText;
    }

    
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    
    /**
     * Inflates with no parent and no attaching, which suits an activity that sets the root as its
     * content.
     */
    public static OverdueSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static OverdueSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the root is added by hand below. A true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_overdue_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static OverdueSettingBinding bind(View rootView) {
        // id holds the first view id that could not be found
        int id;
        // The labelled block works as a single exit for every failed lookup. Because each id is
        // assigned before its lookup, the code after the block always sees the id that was
        // missing.
        missingId: {
            id = R.id.btn_confirm;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.et_day;
            EditText dayEditText = rootView.findViewById(id);
            if (dayEditText == null) {
                break missingId;
            }

            id = R.id.rl_overdue_setting;
            RelativeLayout overdueLayout = rootView.findViewById(id);
            if (overdueLayout == null) {
                break missingId;
            }

            id = R.id.tv_company_day;
            TextView companyDayText = rootView.findViewById(id);
            if (companyDayText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, because the cast would otherwise throw.
            return new OverdueSettingBinding((LinearLayout) rootView, confirmButton, dayEditText,
                    overdueLayout, companyDayText, titleText);
        }
        // getResourceName gives the readable name of the id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
