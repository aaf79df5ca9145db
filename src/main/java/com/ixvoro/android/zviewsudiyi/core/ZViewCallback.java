/*
 * Single-method listener that ZView calls with each delivered detection result.
 */
package com.ixvoro.android.zviewsudiyi.core;

import com.ixvoro.android.zviewsudiyi.core.result.DetectionResult;

public interface ZViewCallback {
    /**
     * 识别结果回调
     */
    void onDetected(DetectionResult result);
}
