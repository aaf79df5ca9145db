package com.ixvoro.android.zviewsudiyi.core.log;

import android.util.Log;

import com.ixvoro.android.zviewsudiyi.core.ZView;

/**
 * Logs only while ZView.debugMode is on.
 */
public final class DebugLog {
    private DebugLog() {}

    public static void debug(String tag, String message) {
        if (ZView.debugMode) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (ZView.debugMode) {
            Log.i(tag, message);
        }
    }
}
