package com.ixvoro.android.zviewsudiyi.core.result;

/**
 * What one detection reports: the barcode and the phone number read (either may be empty).
 */
public class DetectionResult {
    public BarcodeResult barcodeResult;
    public TelResult telResult;
}
