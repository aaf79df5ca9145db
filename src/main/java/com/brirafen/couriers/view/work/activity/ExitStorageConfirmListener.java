package com.brirafen.couriers.view.work.activity;

import app.courier.core.util.SpUtil;

import com.brirafen.couriers.bean.boxbean.BoxES;
import com.brirafen.couriers.socket.SocketMessageSender;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;

class ExitStorageConfirmListener implements ConfirmDialog.ConfirmListener {
    final CourierSocketDeliverActivity activity;

    ExitStorageConfirmListener(CourierSocketDeliverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Set before the exit message is sent. The token falls back to "" when none is stored.
        activity.exitAllowed = true;
        activity.confirmDialog.dismiss();
        String token = SpUtil.getString(activity.mContext, "token", "");
        BoxES boxES = new BoxES(activity.socketId, activity.deviceSn, activity.accountMobile);
        String
                msg =
                SocketMessageSender.build("AppStorage", "ExitStorage", activity.socketId, token, new Gson().toJson(boxES));
        // The exit request goes out with type "3".
        activity.sendSocketMessage(msg, "3");

    }

    @Override
    public void onCancel() {

    }
}
