/*
 * Decides from the configured upload mode and the current network whether uploads may run. Its
 * connection callback starts or stops the manager's uploads whenever connectivity changes.
 */
package com.ixvoro.android.bithive.core;

import com.ixvoro.android.bithive.UploadConfig;

import app.courier.core.util.NetworkUtils;
import app.courier.core.util.ConnectionCallback;

final class UploadWorker {
    private UploadConfig config;
    boolean finished = false;
    ConnectionCallback listener = new ConnectionCallback() {
        @Override
        public final void onConnectionChanged() {
            // The check runs again on each change, so in the default mode moving from Wi-Fi to
            // mobile data calls stopUpload.
            boolean canUpload = UploadWorker.this.canUpload();
            UploadManager uploadManager = UploadWorker.this.service;
            if (canUpload) {
                uploadManager.startUpload();
            } else {
                uploadManager.stopUpload();
            }
        }
    };
    UploadManager service;

    UploadWorker(UploadManager uploadManager, UploadConfig uploadConfig) {
        this.service = uploadManager;
        this.config = uploadConfig;
    }

    // In the default mode uploads also need Wi-Fi.
    final boolean canUpload() {
        return NetworkUtils.isNetworkAvailable() && (this.config.uploadMode != UploadConfig.UploadMode.MODE_DEFAULT || NetworkUtils.isWifi());
    }
}
