/*
 * Receives JPush broadcasts and branches on the intent action: registration ID, custom message,
 * notification received, notification opened, rich-push callback and connection change are each
 * logged, and any other action is logged as unhandled. A custom message's extra string is also
 * kept in the message field and saved through SpUtil under the key "MyReceiver". Opening a
 * notification hands off to openSystemMessage, which parses the extra as a SystemMessageBean and,
 * for account types 20, 21 or 30, starts SystemMessageInfoActivity with it.
 */
package com.brirafen.couriers.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.courier.core.util.SpUtil;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.db.bean.SystemMessageBean;
import com.brirafen.couriers.view.message.activity.SystemMessageInfoActivity;
import com.google.gson.Gson;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Shared between branches; openSystemMessage reads the opened notification's own extra.
     */
    private String message;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is caught below and dropped without a log; getExtras returns null for an
        // intent with no extras, so the bundle lookups in the branches would throw and end
        // handling of that broadcast.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e("MyReceiver", "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // Overwrites the field on every custom message, so only the latest one remains in
                // it.
                message = bundle.getString("cn.jpush.android.EXTRA");
                Log.e("MyReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + message);
                SpUtil.putString(context, "MyReceiver", message);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.e("MyReceiver", "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the extra is absent, so a logged ID of 0 can also mean the
                // ID was missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.e("MyReceiver", "[MyReceiver] 用户点击打开了通知");
                openSystemMessage(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.e("MyReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing, so a missing extra logs as a
                // disconnected state.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.e("MyReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.e("MyReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }



    // 打开自定义的Activity
    private void openSystemMessage(Context context, Bundle bundle) {
        // The message shown is the opened notification's own.
        message = bundle.getString("cn.jpush.android.EXTRA");
        try {
            Gson gson = new Gson();
            // Malformed JSON throws here and is caught below, so no activity opens; a null extra
            // makes fromJson return null, which would then be passed on as the activity's extra.
            SystemMessageBean systemMessageBean = gson.fromJson(message, SystemMessageBean.class);
            int accountType = MyApplication.getInstance().getUserInfo().getAccountType();
            // Any other account type gets no activity, and the parsed bean is dropped.
            if (accountType == 20 || accountType == 21 || accountType == 30) {
                // FLAG_ACTIVITY_NEW_TASK is needed because this context belongs to a receiver, not
                // an Activity, and starting an activity from a non-Activity context without it
                // throws.
                context.startActivity(new Intent(context, SystemMessageInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("SystemMessageBean", systemMessageBean));
            }
        } catch (Exception e) {
            // Failures here are printed rather than silently dropped, and because they are caught
            // here, onReceive's outer catch never sees them.
            e.printStackTrace();
        }
    }
}
