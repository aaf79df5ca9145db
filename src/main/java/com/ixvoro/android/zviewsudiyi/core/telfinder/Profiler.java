package com.ixvoro.android.zviewsudiyi.core.telfinder;

import java.util.Locale;

/**
 * Timing of one step: the last and the mean duration in milliseconds. stop() records the time
 * since startTime (a System.nanoTime() value).
 */
public final class Profiler {
    private final String name;
    public long startTime;
    private float last;
    private double total;
    private int count;

    public Profiler(String name) {
        this.name = name;
    }

    public synchronized void record(float ms) {
        last = ms;
        total += ms;
        count++;
    }

    public void stop() {
        record((System.nanoTime() - startTime) / 1e6f);
    }

    @Override
    public synchronized String toString() {
        return String.format(Locale.US, "%s: %.2f ms, mean %.2f ms of %d", name, last, count == 0 ? 0 : total / count, count);
    }
}
