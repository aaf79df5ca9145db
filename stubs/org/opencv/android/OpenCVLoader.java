// Stand-in for OpenCV's Android loader (not in the org.openpnp:opencv jar): loads the jar's own
// native library for this machine (x86-64 or Arm) instead of the Android one.
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
