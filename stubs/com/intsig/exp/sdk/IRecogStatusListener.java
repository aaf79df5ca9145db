// Stand-in for Intsig's express-waybill OCR SDK (a vendor device SDK, not served by a registry).
package com.intsig.exp.sdk;

public interface IRecogStatusListener {
    void onRecognizeError(int errorCode);

    void onRecognizeExp(String number, int status);
}
