// Stand-in for CodeUtils of the lib_zxing scanning library (com.uuzuche.lib_zxing), which no registry
// serves: the members the app calls, and the decoding of a picture, done by the served zxing core.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CodeUtils {
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** The capture screen here draws no layout of its own, so the layout named is not kept. */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
    }

    /** There is no camera here, so there is no light to switch. */
    public static void isLightEnable(boolean isEnable) {
    }

    /** Decodes the bar or QR code in the picture and reports its text, or the failure when it holds none. */
    static void analyzeBitmap(Bitmap bitmap, AnalyzeCallback callback) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        String text;
        try {
            text = new MultiFormatReader().decode(image).getText();
        } catch (NotFoundException e) {
            callback.onAnalyzeFailed();
            return;
        }
        callback.onAnalyzeSuccess(bitmap, text);
    }
}
