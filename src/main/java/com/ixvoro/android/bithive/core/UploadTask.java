/*
 * Uploads a batch of UploadJobs to OSS as one object and reports the outcome for each job. call
 * runs doUpload, which notifies start listeners and awaits an STS token. It then picks the file to
 * send: one job's file, that job's files zipped, or all jobs' files zipped together. Finally it
 * builds an OSSClient and starts an async put, with this object as the progress and completion
 * callback. Errors before the put go to finishUpload, and so do OSS failures through onFailure;
 * onSuccess marks the jobs done in the database. zipPath, set whenever a zip is built, is deleted
 * on either outcome.
 */
package com.ixvoro.android.bithive.core;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixvoro.android.bithive.DebugFlags;
import com.ixvoro.android.bithive.UploadConfig;
import com.ixvoro.android.bithive.db.task.UpdateJobTask;
import com.ixvoro.android.bithive.exception.MaxRetryException;
import com.ixvoro.android.bithive.exception.ServerUnavailableException;
import com.ixvoro.android.bithive.exception.ShutdownException;
import com.ixvoro.android.bithive.model.UploadJob;
import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadOptions;
import com.ixvoro.android.bithive.model.UploadResult;
import com.ixvoro.android.bithive.util.BitHiveLog;
import com.ixvoro.android.bithive.util.CallbackParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;

public final class UploadTask implements OSSCompletedCallback, OSSProgressCallback, Callable {
    private List<UploadJob> jobs;
    private UploadManager service;
    /**
     * Set only when a temporary zip is built. While it is null the uploaded file is the caller's
     * own and is left in place.
     */
    private String zipPath;

    public UploadTask(UploadManager uploadManager, List<UploadJob> list) {
        this.service = uploadManager;
        this.jobs = list;
    }

    /**
     * Returns null once the put has started, and the outcome then arrives through onSuccess or
     * onFailure. It returns a failure result when setup fails.
     */
    private UploadResult doUpload() {
        try {
            // Cancellation is checked only here; doUpload does not check it again after this
            // point.
            if (this.service.cancelled) {
                throw new ShutdownException();
            }
            UploadConfig uploadConfig = this.service.config;
            for (UploadJob job : this.jobs) {
                UploadOptions options = job.options;
                BitHiveLog.log("onUploadStart: jobObjectKey=" + options.objectKey);
                UploadListener listener = job.getListener();
                if (job.isNew && listener != null) {
                    this.service.runOnMain(new UploadStartTask(this, listener, options));
                }
            }
            // The token is awaited after the start callbacks, so listeners hear of the start even
            // if the token fails. A null or failed token becomes ServerUnavailableException
            // further down, after any zip is built, and finishUpload then deletes that zip.
            StsToken stsToken = this.service.awaitStsToken();
            String filePath;
            String objectKey;
            String tag;
            List<Long> partSizes;
            if (this.jobs.size() == 1) {
                UploadJob job = this.jobs.get(0);
                String tempZipPath = this.service.newTempZipPath();
                // With merge, all of the job's files are zipped and job.message and zipPath keep
                // the zip path. Without merge, only the first file path is uploaded.
                if (job.options.merge) {
                    File file = new File(tempZipPath);
                    BitHiveLog.zip(job.options.filePaths.toArray(new String[0]), tempZipPath);
                    filePath = file.getPath();
                    job.message = filePath;
                    this.zipPath = filePath;
                } else {
                    job.message = "";
                    filePath = (String) job.options.filePaths.get(0);
                }
                // The job's own object key and callbackUrl become the object key and the callback
                // tag.
                objectKey = job.objectKey;
                tag = job.callbackUrl;
                partSizes = job.partSizes;
            } else {
                // Several jobs are zipped into one archive stored under a random key.
                List filePaths = new ArrayList();
                partSizes = new ArrayList<>();
                for (UploadJob job : this.jobs) {
                    filePaths.addAll(job.filePaths);
                    if (job.partSizes != null) {
                        partSizes.addAll(job.partSizes);
                    }
                }
                filePath = this.service.newTempZipPath();
                BitHiveLog.zip((String[]) filePaths.toArray(new String[0]), filePath);
                // The archive is recorded in zipPath, so finishUpload and onSuccess delete it.
                this.zipPath = filePath;
                // With the default prefix "Merged" the key becomes "Merged/<uuid>.zip". A
                // multi-job upload carries no tag, only the collected part sizes.
                objectKey = UUID.randomUUID() + ".zip";
                if (!TextUtils.isEmpty(uploadConfig.pathPrefix)) {
                    objectKey = uploadConfig.pathPrefix + "/" + objectKey;
                }
                tag = null;
            }
            // The largest non-negative retryCount among the jobs becomes the timeout, and the
            // largest tokenRetries becomes the max error retry. -1 means no job set a value, so
            // the config applies. For example, jobs with retryCount 3 and -1 give a timeout of 3,
            // not the config's 15000.
            int timeout = -1;
            int maxRetry = -1;
            for (UploadJob job : this.jobs) {
                if (job.retryCount >= 0 && job.retryCount > timeout) {
                    timeout = job.retryCount;
                }
                if (job.tokenRetries >= 0 && job.tokenRetries > maxRetry) {
                    maxRetry = job.tokenRetries;
                }
            }
            if (timeout == -1) {
                timeout = uploadConfig.timeoutMillis;
            }
            if (maxRetry == -1) {
                maxRetry = uploadConfig.maxRetry;
            }
            UploadManager uploadManager = this.service;
            if (stsToken == null || !stsToken.isSuccess()) {
                throw new ServerUnavailableException();
            }
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsToken.credentials);
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            clientConfiguration.setConnectionTimeout(timeout);
            clientConfiguration.setSocketTimeout(timeout);
            clientConfiguration.setMaxErrorRetry(maxRetry);
            OSS ossClient = new OSSClient(uploadManager.appContext, uploadManager.config.ossEndpoint, credentialProvider, clientConfiguration);
            // The regex collapses runs of slashes or backslashes into one slash, so "dir/" + "/" +
            // "Merged/a.zip" becomes "dir/Merged/a.zip".
            String ossObjectKey = (stsToken.fileStoreDir + "/" + objectKey).replaceAll("([\\\\/])+", "/");
            PutObjectRequest request = new PutObjectRequest(uploadConfig.bucket, ossObjectKey, filePath);
            request.setCRC64(OSSRequest.CRC64Config.YES);
            request.setProgressCallback(this);
            String uploadCallbackUrl = uploadConfig.serverUrl + "/api/ali/uploadCallback";
            // A server callback is attached only when there is a tag or a non-empty part size
            // list. The sizes are sent as a JSON array under x:pushMessageIds, for example
            // [10,20]. Any exception while building the callback is swallowed, and the put goes
            // ahead without it.
            if (!TextUtils.isEmpty(tag) || (partSizes != null && !partSizes.isEmpty())) {
                try {
                    request.setCallbackParam(new CallbackParams(uploadCallbackUrl));
                    Map hashMap = new HashMap();
                    if (partSizes != null) {
                        hashMap.put("x:pushMessageIds", new JSONArray(partSizes).toString());
                    }
                    if (tag != null) {
                        hashMap.put("x:tag", tag);
                    }
                    request.setCallbackVars(hashMap);
                } catch (Exception e) {
                }
            }
            // From here on, results arrive only through onProgress, onSuccess or onFailure.
            ossClient.asyncPutObject(request, this);
            return null;
        } catch (ShutdownException | MaxRetryException | ServerUnavailableException | IOException | ZipException e) {
            UploadResult result = UploadResult.failure(e.getMessage());
            if (DebugFlags.printStackTraces) {
                e.printStackTrace();
            }
            finishUpload(result);
            return result;
        } catch (Exception e) {
            UploadResult result = UploadResult.failure(e.getMessage());
            if (DebugFlags.strictMode) {
                for (UploadJob job : this.jobs) {
                    this.service.addRecord(job, result);
                }
                throw e;
            }
            if (DebugFlags.printStackTraces) {
                e.printStackTrace();
            }
            finishUpload(result);
            return result;
        }
    }

    /**
     * This is the shared failure path for doUpload and onFailure. It deletes the temporary zip,
     * then for each job logs the failure message, stores it through addRecord and, for new jobs
     * with a listener, posts a runnable through runOnMain.
     */
    private void finishUpload(UploadResult uploadResult) {
        if (!TextUtils.isEmpty(this.zipPath)) {
            BitHiveLog.delete(this.zipPath);
        }
        for (UploadJob job : this.jobs) {
            job.printLog();
            UploadOptions options = job.options;
            StringBuilder stringBuilder = new StringBuilder("onUploadSuccess: jobObjectKey=");
            stringBuilder.append(options != null ? options.objectKey : null);
            stringBuilder.append(", failureReason=");
            stringBuilder.append(uploadResult.message);
            BitHiveLog.log(stringBuilder.toString());
            this.service.addRecord(job, uploadResult);
            UploadListener listener = job.getListener();
            if (job.isNew && listener != null) {
                this.service.runOnMain(new Runnable() {
                    @Override
                    public final void run() {
                    }
                });
            }
        }
    }

    /**
     * The returned value is null when the put was started, and the failure result otherwise.
     */
    @Override
    public final Object call() {
        return doUpload();
    }

    @Override
    public final void onFailure(OSSRequest oSSRequest, ClientException clientException, ServiceException serviceException) {
        String str = "";
        if (clientException != null) {
            str = new StringBuilder("clientException:").append(clientException.getMessage()).toString();
        } else if (serviceException != null) {
            str = new StringBuilder("serviceException:").append(serviceException.getMessage()).toString();
        }
        finishUpload(UploadResult.failure(str));
    }

    @Override
    public final void onProgress(Object obj, long currentSize, long totalSize) {
        for (UploadJob job : this.jobs) {
            UploadOptions options = job.options;
            BitHiveLog.log("onUploadProgress: jobObjectKey=" + options.objectKey + ", currentSize=" + currentSize + ", totalSize=" + totalSize);
            UploadListener listener = job.getListener();
            if (job.isNew && listener != null) {
                this.service.runOnMain(new UploadProgressTask(this, listener, options, currentSize, totalSize));
            }
        }
    }

    @Override
    public final void onSuccess(OSSRequest oSSRequest, OSSResult oSSResult) {
        String objectKey = ((PutObjectRequest) oSSRequest).getObjectKey();
        UploadResult uploadResult = new UploadResult();
        uploadResult.success = true;
        uploadResult.message = "";
        uploadResult.requestId = objectKey;
        if (!TextUtils.isEmpty(this.zipPath)) {
            BitHiveLog.delete(this.zipPath);
        }
        for (UploadJob job : this.jobs) {
            job.printLog();
            UploadOptions options = job.options;
            BitHiveLog.log("onUploadSuccess: jobObjectKey=" + options.objectKey + ", ossObjectKey=" + uploadResult.requestId);
            UploadManager uploadManager = this.service;
            // Each job is marked done with status 200 and the current time. Its source files are
            // deleted only when its options ask for deleteAfterUpload.
            uploadManager.enqueueTransaction(new UpdateJobTask(uploadManager.database, job, 200, new Date(), uploadResult));
            if (options.deleteAfterUpload) {
                for (String path : options.filePaths) {
                    BitHiveLog.delete(path);
                }
            }
            UploadListener listener = job.getListener();
            if (job.isNew && listener != null) {
                this.service.runOnMain(new UploadSuccessTask(this, listener, options, uploadResult));
            }
        }
    }
}
