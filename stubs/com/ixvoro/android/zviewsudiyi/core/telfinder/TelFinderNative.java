// Plain stand-in for the phone finder's native library (a JNI .so built for Android only, not in
// this tree): it never loads here, so the finders fall back to their no-native paths.
package com.ixvoro.android.zviewsudiyi.core.telfinder;

import android.content.Context;

public final class TelFinderNative {
    private TelFinderNative() {}

    /** Whether the native library loaded: never here. */
    public static boolean init(Context context) {
        return false;
    }

    /** The model's anchor table; the native library holds it, so none here. */
    public static float[][] getDetectionParams(Context context, int modelId) {
        return new float[0][];
    }
}
