package com.ixvoro.android.zviewsudiyi.core.barfinder.recognition;

public final class RecognitionResult {
    public boolean valid;
    public String text;
    public long costMs;

    public static RecognitionResult of(boolean valid, String text, long costMs) {
        RecognitionResult result = new RecognitionResult();
        result.valid = valid;
        result.text = text;
        result.costMs = costMs;
        return result;
    }
}
