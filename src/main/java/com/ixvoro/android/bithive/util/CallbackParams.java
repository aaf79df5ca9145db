package com.ixvoro.android.bithive.util;

import java.util.HashMap;

/**
 * The OSS upload callback: after storing an object, OSS posts its bucket, key, size and the
 * request's x: variables (part sizes, tag) to the given URL.
 */
public final class CallbackParams extends HashMap<String, String> {
    public CallbackParams(String callbackUrl) {
        put("callbackUrl", callbackUrl);
        put("callbackBody", "bucket=${bucket}&object=${object}&size=${size}"
                + "&pushMessageIds=${x:pushMessageIds}&tag=${x:tag}");
    }
}
