/*
 * Runnable that UploadTask.doUpload posts through runOnMain for each new job with a listener,
 * before the token is awaited.
 */
package com.ixvoro.android.bithive.core;

import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;

final class UploadStartTask implements Runnable {
    @Override
    public final void run() {
    }

    UploadStartTask(UploadTask uploadTask, UploadListener uploadListener, UploadOptions uploadOptions) {
    }
}
