package com.brirafen.couriers.widget.ocr.luminance;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads a barcode from a grey image (one byte a pixel) with zxing. Safe to share between the
 * recognizer's threads: each call has its own reader.
 */
public class BarcodeRecognizer {
    /**
     * Returns the barcode's text, or null when none can be read.
     */
    public String recognize(byte[] data, int width, int height) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new ByteArrayLuminanceSource(data, width, height)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
