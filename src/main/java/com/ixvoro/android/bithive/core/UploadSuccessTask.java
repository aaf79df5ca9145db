/*
 * Runnable that UploadTask.onSuccess posts through runOnMain for each new job with a listener,
 * built from the task, listener, options and success result.
 */
package com.ixvoro.android.bithive.core;

import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.ixvoro.android.bithive.model.UploadResult;

final class UploadSuccessTask implements Runnable {
    @Override
    public final void run() {
    }

    UploadSuccessTask(UploadTask uploadTask, UploadListener uploadListener, UploadOptions uploadOptions, UploadResult uploadResult) {
    }
}
