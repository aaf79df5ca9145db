// Plain stand-in for Umeng's analytics set-up (an analytics service, not rebuilt here): nothing is sent.
package analytics.sdk.config;

import android.content.Context;

public final class AnalyticsConfig {
    private AnalyticsConfig() {}

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
