/*
 * Runnable that UploadTask.onProgress posts through runOnMain for each new job with a listener,
 * built from the task, listener, options and byte counts.
 */
package com.ixvoro.android.bithive.core;

import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;

final class UploadProgressTask implements Runnable {
    @Override
    public final void run() {
    }

    UploadProgressTask(UploadTask uploadTask, UploadListener uploadListener, UploadOptions uploadOptions, long currentSize, long totalSize) {
    }
}
