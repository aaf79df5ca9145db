package com.ixvoro.android.zviewsudiyi.core.decode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixvoro.android.zviewsudiyi.core.DecodeHints;
import com.ixvoro.android.zviewsudiyi.core.barfinder.BarFinder;
import com.ixvoro.android.zviewsudiyi.core.barfinder.DetectResult;
import com.ixvoro.android.zviewsudiyi.core.barfinder.ResultListener;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region.Region;

/**
 * Reads the whole image with zxing first; when that finds nothing, the barcode finder locates the
 * code with its model and reads its crop.
 */
public class DetectorSet implements BarcodeDecoder {
    public final BarFinder barFinder = new BarFinder();

    @Override
    public DecodeResult decode(byte[] data, final int width, final int height) {
        final DecodeResult decoded = new DecodeResult();
        decoded.rawData = data;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            decoded.result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), DecodeHints.hints);
            return decoded;
        } catch (NotFoundException ignore) {
        }
        if (barFinder.detector == null) {
            return decoded;
        }
        barFinder.listener = new ResultListener() {
            @Override
            public void onBlurChecked(DetectResult result) {
            }

            @Override
            public void onCandidates(DetectResult result) {
            }

            @Override
            public void onFinished(DetectResult result) {
                if (result.finalResult != null && result.finalResult.valid) {
                    decoded.result = result.finalResult.text;
                }
            }
        };
        new BarFinder.DetectRunnable(barFinder, data, new Region(width / 2.0, height / 2.0, width, height, width, height)).run();
        return decoded;
    }
}
