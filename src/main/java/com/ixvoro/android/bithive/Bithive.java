/*
 * Keeps one process-wide uploader. init copies the given config, fills in the app's version code
 * when it is unset, and builds the UploadManager. upload then turns each non-null option into a
 * job, queues a database insert for it and, unless the manager is cancelled, hands the job to the
 * manager. Calls to upload before init are dropped, or throw when strict mode is on.
 */
package com.ixvoro.android.bithive;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvoro.android.bithive.core.UploadManager;
import com.ixvoro.android.bithive.db.task.InsertJobTask;
import com.ixvoro.android.bithive.model.UploadJob;
import com.ixvoro.android.bithive.model.UploadOptions;

public final class Bithive {
    private UploadManager service;
    private boolean ready = false;

    private Bithive() {}

    /**
     * The instance is created when this holder class loads, so every getInstance call returns the
     * same Bithive.
     */
    public static final class InstanceHolder {
        private static Bithive instance = new Bithive();

        public static Bithive getInstance() {
            return instance;
        }
    }

    /**
     * Synchronized like init, so upload sees ready as true only after init has also stored the
     * service it then reads.
     */
    private synchronized boolean isReady() {
        boolean z;
        if (this.ready) {
            z = true;
        } else if (DebugFlags.strictMode) {
            throw new IllegalStateException("Call prepare() before upload");
        } else {
            z = false;
        }
        return z;
    }

    public final synchronized void init(Context context, UploadConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null.");
        } else if (config == null) {
            throw new IllegalArgumentException("Config is null.");
        } else {
            // The caller's config is copied into a builder and left untouched. A missing
            // versionCode falls back to the package's version code, or to 0 when the package is
            // not found.
            UploadConfig.Builder builder = new UploadConfig.Builder(config);
            if (builder.versionCode == null) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    builder.versionCode = Integer.valueOf(packageInfo != null ? packageInfo.versionCode : 0);
                } catch (PackageManager.NameNotFoundException e) {
                    builder.versionCode = Integer.valueOf(0);
                }
            }
            // build throws IllegalStateException when appId is empty, before service or ready
            // change, so a failed init leaves the uploader not ready.
            config = builder.build();
            this.service = new UploadManager(context, config);
            this.ready = true;
        }
    }

    public final void upload(UploadOptions... options) {
        if (!isReady()) {
            return;
        }
        // Null entries are skipped. The insert task is queued even when the manager is cancelled;
        // only addTask is skipped then.
        for (int i = 0; i < options.length; i++) {
            UploadOptions option = options[i];
            UploadManager uploadManager = this.service;
            if (option != null) {
                UploadJob job = new UploadJob(option, uploadManager.config);
                uploadManager.enqueueTransaction(new InsertJobTask(uploadManager.database, job));
                if (!uploadManager.cancelled) {
                    uploadManager.addTask(job);
                }
            }
        }
    }
}
