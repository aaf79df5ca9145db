/*
 * Outcome of a blur check: validity, blur verdict and sharpness score.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur;

public final class BlurResult
{
    public boolean blurry;
    public boolean valid;
    public double score;

    BlurResult() {}
}
