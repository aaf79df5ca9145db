package com.brirafen.couriers.widget.dialog;

import android.content.Context;

/** The loading dialog shown while a list is fetched. */
public class WaitingDialog extends LoadingDialog {

    public WaitingDialog(Context context) {
        super(context);
    }
}
