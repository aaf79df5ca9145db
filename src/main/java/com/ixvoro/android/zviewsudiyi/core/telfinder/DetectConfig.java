package com.ixvoro.android.zviewsudiyi.core.telfinder;

/**
 * How a TFLite model runs: worker threads and the hardware delegates to ask for.
 */
public final class DetectConfig {
    public int numThreads = 2;
    public boolean useGpu = false;
    public boolean useNnapi = false;
}
