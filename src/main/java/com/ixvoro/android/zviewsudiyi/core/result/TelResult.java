package com.ixvoro.android.zviewsudiyi.core.result;

import java.util.Date;

import org.opencv.core.Mat;

/**
 * A phone number read from a frame. An empty one (no time) stands for "nothing read yet".
 */
public class TelResult {
    public Date time;
    public String text;
    public Mat telImage;
    public Mat frame;
    public long costMs;

    /**
     * True when nothing is held or the held read is older than intervalMs, so a new read may
     * replace it.
     */
    public boolean isExpired(int intervalMs) {
        return time == null || isStale(intervalMs);
    }

    /**
     * True when a read is held and it is older than intervalMs.
     */
    public boolean isStale(int intervalMs) {
        return time != null && System.currentTimeMillis() - time.getTime() > intervalMs;
    }
}
