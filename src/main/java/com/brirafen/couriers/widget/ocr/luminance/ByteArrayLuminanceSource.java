package com.brirafen.couriers.widget.ocr.luminance;

import com.google.zxing.LuminanceSource;

public class ByteArrayLuminanceSource extends LuminanceSource {
    private byte[] matrix;

    public ByteArrayLuminanceSource(byte[] matrix, int width, int height) {
        super(width, height);
        this.matrix = matrix;
    }

    @Override
    public byte[] getMatrix() {
        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        System.arraycopy(this.matrix, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public boolean isRotateSupported() {
        return true;
    }
}
