/*
 * Judges sharpness by the strongest Laplacian response in an 8-bit single-channel image, taken
 * over the whole image or over nine 50 x 50 patches around the quarter points. The image counts as
 * blurry when that maximum stays below the threshold. Other image types come back as invalid, and
 * each valid call records its time in a profiler.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur;

import com.ixvoro.android.zviewsudiyi.core.telfinder.Profiler;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelLogger;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public final class LaplacianBlurDetector implements BlurDetector
{
    private boolean wholeImage;
    private double threshold;
    private Profiler timer;

    /**
     * The byte argument is ignored; this uses threshold 120 and patch sampling.
     */
    public LaplacianBlurDetector(byte marker) {
        this(120.0, false);
    }

    public LaplacianBlurDetector(double threshold, boolean wholeImage) {
        super();
        this.threshold = threshold;
        this.wholeImage = wholeImage;
        timer = new Profiler("LaplacianBlurDetect");
    }

    // 拉普拉斯算子
    @Override
    public BlurResult detect(Mat gray) {
        if (gray.type() != CvType.CV_8UC1) {
            BlurResult invalid = new BlurResult();
            invalid.valid = false;
            invalid.blurry = false;
            return invalid;
        }
        // Double.MIN_VALUE is the smallest positive double, so an image with no positive response
        // scores below any positive threshold.
        double maxVariance = Double.MIN_VALUE;
        final long startTime = System.nanoTime();

        if (wholeImage) {
            Mat dest = new Mat();
            Imgproc.Laplacian(gray, dest, 3);
            maxVariance = Core.minMaxLoc(dest).maxVal;

        } else {
            for (int x = 1; x < 4; x++) {
                for (int y = 1; y < 4; y++) {
                    // Patches span 25 pixels either side of each quarter point, so both sides must
                    // be at least 100 pixels for submat to stay in bounds. A 300-high image
                    // samples rows 50 to 100, 125 to 175 and 200 to 250.
                    int t = gray.height() / 4 * x - 25;
                    int b = gray.height() / 4 * x + 25;
                    int l = gray.width() / 4 * y - 25;
                    int r = gray.width() / 4 * y + 25;
                    Mat roi = gray.submat(t, b, l, r);
                    Mat dest = new Mat();
                    Imgproc.Laplacian(roi, dest, 3);
                    double variance = Core.minMaxLoc(dest).maxVal;
                    if (maxVariance < variance) {
                        maxVariance = variance;
                    }
                    // Reaching the threshold skips the remaining patches in this row; the outer
                    // loop still moves on to the next row.
                    if (maxVariance >= threshold) {
                        break;
                    }
                }
            }
        }

        long endTime = System.nanoTime();
        float time = (endTime - startTime) / 1e6f;
        timer.record(time);
        TelLogger.logProfile(timer);

        boolean blurry = maxVariance < threshold;
        BlurResult result = new BlurResult();
        result.valid = true;
        result.blurry = blurry;
        result.score = maxVariance;
        return result;
    }
}
