package com.ixvoro.android.zviewsudiyi.core.telfinder;

import android.util.Log;

/**
 * Log of the phone and barcode finders. Messages with arguments are String.format patterns.
 */
public final class TelLogger {
    private static final String TAG = "TelFinder";

    private TelLogger() {}

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String tag, String message) {
        Log.w(TAG, tag + ": " + message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void exception(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logProfile(Profiler profiler) {
        Log.d(TAG, profiler.toString());
    }
}
