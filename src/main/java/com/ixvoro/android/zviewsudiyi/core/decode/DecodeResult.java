package com.ixvoro.android.zviewsudiyi.core.decode;

/**
 * result is the zxing Result when the whole image was read, the text when the barcode was found
 * by the model and read from its crop, or null when nothing was read.
 */
public class DecodeResult {
    public Object result;
    public byte[] rawData;
}
