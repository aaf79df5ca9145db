// Plain stand-in for Intsig's express-waybill OCR SDK (a vendor device SDK, not served by a registry,
// and keyed by a licence this tree does not hold): the recognizer never initialises, so nothing is
// read.
package com.intsig.exp.sdk;

import android.content.Context;

public class ExpScannerCardUtil {
    /** 0 means ready; here it always answers an error. */
    public int initRecognizer(Context context, String appKey) {
        return -1;
    }

    public void recognizeExp(byte[] data, int width, int height, int[] rect, IRecogStatusListener listener) {
        listener.onRecognizeError(-1);
    }

    public void releaseExpRecognizer() {
    }
}
