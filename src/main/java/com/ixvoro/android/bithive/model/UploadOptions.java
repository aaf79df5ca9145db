/*
 * Holds the per-upload settings that UploadJob copies. The Builder collects file paths and part
 * sizes in sets, so duplicates collapse. It checks each file as it is added and validates the
 * whole set in build(). A package-private constructor rebuilds options from a restored job.
 * Equality and hashing depend only on objectKey.
 */
package com.ixvoro.android.bithive.model;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArraySet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Per-upload options. They are made by Builder, or rebuilt from a restored UploadJob.
 */
public final class UploadOptions {

    public final List<String> filePaths;

    public final String objectKey;

    public final boolean merge;

    public final boolean deleteAfterUpload;

    final boolean autoMergeDisabled;

    final int retryCount;

    final int tokenRetries;

    final String callbackUrl;

    final List<Long> partSizes;

    /**
     * Reuses the job's own lists rather than copies, so the options and the job share them.
     */
    UploadOptions(UploadJob task) {
        filePaths = task.filePaths;
        objectKey = task.objectKey;
        merge = task.merge;
        autoMergeDisabled = task.autoMergeDisabled;
        retryCount = task.retryCount;
        tokenRetries = task.tokenRetries;
        deleteAfterUpload = task.deleteAfterUpload;
        callbackUrl = task.callbackUrl;
        partSizes = task.partSizes;
    }

    /**
     * The sets become lists, in the set's iteration order rather than the order in which files
     * were added.
     */
    private UploadOptions(Builder builder) {
        filePaths = new ArrayList<>(builder.filePaths);
        objectKey = builder.objectKey;
        merge = builder.merge;
        autoMergeDisabled = builder.autoMergeDisabled;
        retryCount = builder.retryCount;
        tokenRetries = builder.tokenRetries;
        deleteAfterUpload = builder.deleteAfterUpload;
        callbackUrl = builder.callbackUrl;
        partSizes = new ArrayList<>(builder.partSizes);
    }

    public static final class Builder {
        final Set<String> filePaths;
        String objectKey;
        /**
         * -1 means unset, and UploadJob then uses the global defaults.
         */
        int retryCount = -1;
        /**
         * Also -1 for unset, which falls back to the global maxRetry in UploadJob.
         */
        int tokenRetries = -1;
        boolean merge = false;
        public boolean deleteAfterUpload = false;
        public boolean autoMergeDisabled = false;
        String callbackUrl;
        final Set<Long> partSizes;

        public Builder() {
            // ArraySet is used only from API 23 (M) on; older versions use HashSet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                filePaths = new ArraySet<>();
                partSizes = new ArraySet<>();
            } else {
                filePaths = new HashSet<>();
                partSizes = new HashSet<>();
            }
        }

        public Builder setObjectKey(String objectKey) {
            // The empty-key check here applies only if autoMergeDisabled was already true when
            // this is called; build() still rejects an empty key in every case.
            if (TextUtils.isEmpty(objectKey) && autoMergeDisabled) {
                throw new IllegalStateException("Object key haven't set while auto merge disabled.");
            }
            this.objectKey = objectKey;
            return this;
        }

        public Builder addFile(String filePath) {
            // Rejects an empty path, a missing file or a directory. The stored path is
            // File.getPath(), so the same path added twice is kept once.
            if (TextUtils.isEmpty(filePath)) {
                throw new IllegalArgumentException("File path is empty.");
            }
            File file = new File(filePath);
            if (!file.exists()) {
                throw new IllegalArgumentException("File is not exists");
            }
            if (!file.isFile()) {
                throw new IllegalArgumentException("Target is not a file");
            }
            filePaths.add(file.getPath());
            return this;
        }

        public UploadOptions build() {
            // An empty file set fails first. More than one file always turns merge on; e.g. two
            // added files give merge true whatever was set before.
            if (filePaths.isEmpty()) {
                throw new IllegalStateException("Upload targets is not empty.");
            }
            if (filePaths.size() > 1) {
                this.merge = true;
            }
            if (TextUtils.isEmpty(objectKey)) {
                throw new IllegalStateException("Object key haven't set.");
            }
            return new UploadOptions(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) {
            return true;
        }
        if (obj instanceof UploadOptions) {
            UploadOptions that = (UploadOptions) obj;
            return TextUtils.equals(objectKey, that.objectKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null key hashes to 0.
        return objectKey == null ? 0 : objectKey.hashCode();
    }

}
