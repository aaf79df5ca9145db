package com.brirafen.couriers.widget.dialog;

import android.content.Context;

/** The confirm dialog that asks whether to upload what was entered before leaving. */
public class UploadPromptDialog extends ConfirmDialog {

    /** Told whether the user chose to upload. */
    public interface OnPromptListener extends ConfirmListener {
    }

    public UploadPromptDialog(Context context) {
        super(context);
    }
}
