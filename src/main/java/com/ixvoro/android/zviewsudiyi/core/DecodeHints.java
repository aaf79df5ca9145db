/*
 * Holds one shared zxing hint map, filled once at class load, that limits decoding to QR_CODE and
 * CODE_128 and sets UTF-8 as the character set. Both fields are public, static and mutable, and
 * enabled starts false.
 */
package com.ixvoro.android.zviewsudiyi.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * 二维码/条形码识别设置，使用zxing的解码参数
 */
public class DecodeHints {
    public static HashMap<DecodeHintType, Object> hints = new HashMap();
    public static boolean enabled = false;

    static {
        EnumSet<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }
}
