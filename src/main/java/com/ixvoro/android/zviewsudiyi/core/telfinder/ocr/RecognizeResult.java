/*
 * Carries the outcome of one number recognition: whether the text passed validation, the decoded
 * digits, the per-character probabilities and their minimum. Results are built through failure or
 * success, and the recognizer then fills in probs, timing, image and model type. compareTo orders
 * results by confidence.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.ocr;

import org.opencv.core.Mat;

/**
 * OCR识别结果
 */
public final class RecognizeResult implements Comparable
{
    /**
     * 识别是否成功
     */
    public boolean checked;

    /**
     * 检测到的号码的详细信息
     * <p>
     * 示例: [0.98,0.99,0.99]
     */
    public float[] probs;

    /**
     * 识别出来的号码
     */
    public String text;

    /**
     * 最小概率
     */
    public float minProb;

    float elapsedMs;
    Mat image;
    public int modelType = -1;

    public static RecognizeResult failure(String error) {
        final RecognizeResult result = new RecognizeResult();
        result.checked = false;
        return result;
    }

    public static RecognizeResult success(boolean checked, String text, float minProb) {
        final RecognizeResult result = new RecognizeResult();
        result.checked = checked;
        result.text = text;
        result.minProb = minProb;
        return result;
    }

    /**
     * Orders by minProb descending, so sorting puts the most confident result first. For 0.9
     * against 0.7 the difference is 0.2, which gives -1. An argument that is not a RecognizeResult
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object that) {
        final RecognizeResult to = (RecognizeResult) that;
        float higher = this.minProb - to.minProb;
        if (higher < 0) {
            return 1;
        } else if (higher > 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
