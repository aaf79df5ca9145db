// Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport), a crash-reporting service that isn't
// rebuilt here: the calls the app makes, reporting nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(String userId) {
    }
}
