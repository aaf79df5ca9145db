/*
 * Estimates the skew of text lines in a grayscale image in degrees. It blurs the image, runs Canny
 * edge detection and probabilistic Hough lines, then averages the angles of the near-horizontal
 * segments. It returns 0 when no segment qualifies.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.vision.angle;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public final class AngleEstimator
{
    public static float estimateSkewAngle(Mat src) {
        Mat dst = new Mat();
        Imgproc.blur(src, dst, new Size(3.0, 3.0));
        Imgproc.Canny(dst, dst, 50.0, 150.0);
        final Size size = dst.size();
        final Mat lines = new Mat();
        // 寻找图像中的直线(只返回图像中所有直线的两个端点)
        Imgproc.HoughLinesP(dst, lines, 1.0, 0.03490658503988659, 25, size.width / 2.0, 20.0);
        float average = 0;
        int count = 0;
        for (int x = 0; x < lines.rows(); x++) {
            final double[] vec = lines.get(x, 0);
            final double x1 = vec[0], y1 = vec[1], x2 = vec[2], y2 = vec[3];
            // fastAtan2 gives 0 to 360 degrees, and subtracting 180 maps a segment from (0,10) to
            // (100,0) to about -5.7. Segments whose result exceeds 45 degrees either way are
            // skipped.
            final float angle = Core.fastAtan2((float) (y1 - y2), (float) (x1 - x2)) - 180;
            if (Math.abs(angle) > 45) {
                continue;
            }
            average += angle;
            count++;
        }
        if (count == 0) {
            return average;
        }
        return average / count;
    }
}
