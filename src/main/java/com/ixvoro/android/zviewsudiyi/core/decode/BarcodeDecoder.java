package com.ixvoro.android.zviewsudiyi.core.decode;

/**
 * Reads a barcode from a grey (one byte a pixel) image.
 */
public interface BarcodeDecoder {
    DecodeResult decode(byte[] data, int width, int height);
}
