/*
 * Holds the settings of one upload job. A job is built either from fresh options, with defaults
 * taken from the global config, or from a database record and its file targets. A restored job
 * rebuilds its UploadOptions from its own fields, so the two stay in step.
 */
package com.ixvoro.android.bithive.model;

import android.text.TextUtils;

import com.ixvoro.android.bithive.db.FileTarget;
import com.ixvoro.android.bithive.db.JobRecord;
import com.ixvoro.android.bithive.util.BitHiveLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One upload job. It is either new (isNew, id 0) and built from UploadOptions, or restored from
 * a saved JobRecord.
 */
public final class UploadJob {
    public String appId;

    public String userId;

    public String objectKey;

    public List<String> filePaths;

    public boolean merge;

    /**
     * Stays 0 for a new job; a restored job carries its database id.
     */
    public long id = 0;

    public int retryCount;
    public int tokenRetries;

    /**
     * Held weakly, so getListener() returns null if none was set or the listener has been
     * collected.
     */
    private WeakReference<UploadListener> listenerRef;

    public boolean isNew;

    public UploadOptions options;

    public boolean deleteAfterUpload;

    public boolean autoMergeDisabled;

    public String callbackUrl;

    public List<Long> partSizes;

    public String message;

    public UploadListener getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    /**
     * A negative retryCount or tokenRetries in the options means unset and is replaced by
     * uploadConfig.timeoutMillis or uploadConfig.maxRetry respectively. With null options, only
     * appId, userId and isNew are set.
     */
    public UploadJob(UploadOptions options, com.ixvoro.android.bithive.UploadConfig uploadConfig) {
        appId = uploadConfig.appId;
        userId = uploadConfig.channel;
        String token = uploadConfig.deviceId;
        isNew = true;
        if (options != null) {
            objectKey = options.objectKey;
            filePaths = options.filePaths;
            merge = options.merge;
            retryCount = options.retryCount < 0 ? uploadConfig.timeoutMillis : options.retryCount;
            tokenRetries = options.tokenRetries < 0 ? uploadConfig.maxRetry : options.tokenRetries;
            listenerRef = null;
            deleteAfterUpload = options.deleteAfterUpload;
            this.autoMergeDisabled = options.autoMergeDisabled;
            this.callbackUrl = options.callbackUrl;
            this.partSizes = options.partSizes;
            this.options = options;
        }
    }

    public UploadJob(JobRecord job, List<FileTarget> targets) {
        id = job.id;
        appId = job.appId;
        userId = job.userId;
        objectKey = job.jobObjectKey;
        filePaths = new ArrayList<>();
        for (FileTarget record : targets) {
            filePaths.add(record.path);
        }
        merge = job.zipEnabled;
        retryCount = job.requestTimeout;
        tokenRetries = job.requestMaxErrorRetry;
        isNew = false;
        listenerRef = null;
        // The record's integer flags count as true only when exactly 1; null counts as false.
        deleteAfterUpload = job.deleteAfterSuccess != null && job.deleteAfterSuccess == 1;
        autoMergeDisabled = job.autoMerge != null && job.autoMerge == 1;
        callbackUrl = job.tag;
        partSizes = new ArrayList<>();
        // messageIds holds a JSON array of numbers. Malformed JSON is ignored, leaving whatever
        // sizes were read before the error, or an empty list.
        if (job.messageIds != null) {
            try {
                JSONArray jsonArray = new JSONArray(job.messageIds);
                for (int i = 0; i < jsonArray.length(); i++) {
                    partSizes.add(jsonArray.getLong(i));
                }
            } catch (JSONException ignore) {
            }
        }
        // Must run last, because the options copy the fields set above.
        options = new UploadOptions(this);
    }

    public void printLog() {
        if (!TextUtils.isEmpty(message)) {
            BitHiveLog.info(message);
        }
    }
}
