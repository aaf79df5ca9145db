/*
 * Handles the confirm button of the exit-storage dialog for CourierSocketDeliverActivity. On
 * confirm it marks exit as allowed, closes the dialog and sends an "AppStorage"/"ExitStorage"
 * socket request built from the activity's socket id, device serial and account mobile. Cancel
 * does nothing.
 */
package com.brirafen.couriers.view.work.activity;

import app.courier.core.util.SpUtil;

import com.brirafen.couriers.bean.boxbean.BoxES;
import com.brirafen.couriers.socket.SocketMessageSender;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.google.gson.Gson;
import com.lwb.protobufmodule.RequestOuterClass;

class ExitStorageConfirmListener implements ConfirmDialog.ConfirmListener {
    final CourierSocketDeliverActivity activity;

    ExitStorageConfirmListener(CourierSocketDeliverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The flag is set before the request is sent, so exit is already allowed while the request
        // is in flight.
        activity.exitAllowed = true;
        activity.confirmDialog.dismiss();
        // An empty string is used when no token has been saved.
        String token = SpUtil.getString(activity, "token", "");
        // The socket id, device serial and mobile are wrapped in a BoxES and sent to the server as
        // its JSON body.
        BoxES boxES = new BoxES(activity.socketId, activity.deviceSn, activity.accountMobile);
        RequestOuterClass.Request
                request =
                SocketMessageSender.createRequest("AppStorage", "ExitStorage", activity.socketId, token, new Gson().toJson(boxES));
        // The exit request goes out with version "3".
        activity.sendRequest(request, "3");

    }

    @Override
    public void onCancel() {

    }
}
