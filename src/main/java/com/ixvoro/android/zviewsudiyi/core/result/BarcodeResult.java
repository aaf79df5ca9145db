package com.ixvoro.android.zviewsudiyi.core.result;

import com.google.zxing.Result;

import java.util.Date;

import org.opencv.core.Mat;

/**
 * A barcode read from a frame. An empty one (no date) stands for "nothing read yet".
 */
public class BarcodeResult {
    public Date date;
    public String text;
    public Result result;
    public byte[] rawData;
    public Mat frame;
    public long costMs;

    /**
     * True when nothing is held or the held read is older than intervalMs, so a new read may
     * replace it.
     */
    public boolean isExpired(int intervalMs) {
        return date == null || isStale(intervalMs);
    }

    /**
     * True when a read is held and it is older than intervalMs.
     */
    public boolean isStale(int intervalMs) {
        return date != null && System.currentTimeMillis() - date.getTime() > intervalMs;
    }
}
