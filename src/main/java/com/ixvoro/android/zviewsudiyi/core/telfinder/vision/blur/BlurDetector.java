/*
 * Contract for judging whether a grayscale image is blurry.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur;

import org.opencv.core.Mat;

public interface BlurDetector
{
    BlurResult detect(Mat image);
}
