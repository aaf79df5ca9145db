package com.ixvoro.android.zviewsudiyi.core.barfinder.decoder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixvoro.android.zviewsudiyi.core.DecodeHints;
import com.ixvoro.android.zviewsudiyi.core.barfinder.recognition.RecognitionResult;
import com.ixvoro.android.zviewsudiyi.core.barfinder.recognition.Recognizer;

import org.opencv.core.Mat;

/**
 * Reads a barcode crop with zxing under the shared DecodeHints.
 */
public class DecoderOptions implements Recognizer {
    @Override
    public RecognitionResult recognize(Mat crop) {
        long start = System.currentTimeMillis();
        int width = crop.width();
        int height = crop.height();
        byte[] data = new byte[width * height];
        crop.get(0, 0, data);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), DecodeHints.hints).getText();
            return RecognitionResult.of(true, text, System.currentTimeMillis() - start);
        } catch (NotFoundException e) {
            return RecognitionResult.of(false, "", System.currentTimeMillis() - start);
        }
    }
}
