/*
 * Queues upload jobs and drives them through background threads. Jobs enter pendingTasks from
 * addTask or from saved records loaded by the transaction thread. While uploading is true, the
 * submit thread takes them, sends unmerged jobs alone, batches the rest, and hands each batch to
 * uploadExecutor as an UploadTask. Database work runs in order on one transaction thread fed by
 * transactionQueue. awaitStsToken caches temporary credentials under tokenLock and refetches them
 * once they expire, and cancelled stops both loops and main-thread callbacks.
 */
package com.ixvoro.android.bithive.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.courier.core.util.NetworkUtils;
import com.ixvoro.android.bithive.UploadConfig;
import com.ixvoro.android.bithive.DebugFlags;
import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.task.DbTask;
import com.ixvoro.android.bithive.db.task.DeleteOldRecordsTask;
import com.ixvoro.android.bithive.db.task.LoadJobsTask;
import com.ixvoro.android.bithive.db.task.UpdateJobTask;
import com.ixvoro.android.bithive.util.BitHiveLog;
import com.ixvoro.android.bithive.exception.MaxRetryException;
import com.ixvoro.android.bithive.exception.ShutdownException;
import com.ixvoro.android.bithive.model.UploadResult;
import com.ixvoro.android.bithive.model.UploadJob;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class UploadManager {

    /**
     * Once true, the submit and transaction loops exit after their current pass, and runOnMain
     * throws ShutdownException instead of posting.
     */
    public boolean cancelled = false;

    final Context appContext;

    public UploadConfig config;

    public final BitHiveDatabase database;

    /**
     * Unbounded FIFO queue, drained one task at a time by TransactionThread, so database writes
     * keep the order in which they were enqueued.
     */
    final BlockingQueue<DbTask> transactionQueue;

    /**
     * Fixed pool whose size is config.retryCount; it runs the UploadTask futures that SubmitThread
     * submits.
     */
    ExecutorService uploadExecutor;
    private ThreadPoolExecutor syncExecutor;

    /**
     * Sets up the database, queues and executors and registers the network listener, then queues
     * cleanup and job loading. The executors are created before those tasks are queued because
     * loaded jobs can trigger startUpload, which submits to uploadExecutor.
     */
    public UploadManager(Context context, UploadConfig config) {
        appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());

        database = BitHiveDatabase.getInstance(context);
        transactionQueue = new LinkedBlockingQueue<>();
        pendingTasks = new LinkedBlockingDeque<>();

        this.config = config;
        if (stsToken != null) {
            stsToken.credentials.setExpiration(Long.MAX_VALUE);
        }
        sdkSetup = new UploadWorker(this, config);
        // 网络状态监听只注册一次
        if (!sdkSetup.finished) {
            // The flag is checked again inside the lock so that two threads passing the first
            // check together cannot both register the listener.
            synchronized (sdkSetup) {
                if (!sdkSetup.finished) {
                    sdkSetup.finished = true;
                    NetworkUtils.register(appContext, sdkSetup.listener);
                }
            }
        }
        uploadExecutor = Executors.newFixedThreadPool(config.retryCount, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "BitHive-Core");
            }
        });
        syncExecutor = new ThreadPoolExecutor(
                config.retryCount,
                config.retryCount,
                15, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "BitHive-Sync");
                    }
                });
        // Core threads also end after 15 seconds idle, so the pool holds no threads while there is
        // no work.
        syncExecutor.allowCoreThreadTimeOut(true);
        // The queue is FIFO, so old records are deleted before saved jobs are loaded and requeued.
        enqueueTransaction(new DeleteOldRecordsTask(database));
        enqueueTransaction(new LoadJobsTask(database, config));
    }

    private UploadWorker sdkSetup;

    /**
     * Builds a GET query from the given config, reads the body as UTF-8 and parses it. Any parsed
     * response is stored, even one with a non-200 code. A malformed URL or I/O error is only
     * logged and leaves stsToken unchanged. The method holds the manager's monitor for the whole
     * request, so addTask and startUpload wait until it finishes.
     */
    private synchronized void requestStsToken(UploadConfig config) {
        BitHiveLog.debug("starting request STS token");
        Map<String, String> params = new HashMap<>();
        params.put("appId", config.appId);
        params.put("user", config.channel);
        params.put("token", config.deviceId);
        params.put("bucket", config.bucket);
        params.put("endpoint", config.ossEndpoint);
        String urlString;
        try {
            // A dedicated STS URL takes precedence; otherwise the token path is appended to
            // serverUrl.
            if (!TextUtils.isEmpty(config.stsServer)) {
                urlString = config.stsServer;
            } else {
                urlString = config.serverUrl + "/api/sts/getTokenV2";
            }
            // params always holds five entries, so in effect this only guards against an empty
            // URL. A '?' is added unless the URL already ends with one, and the pairs built by
            // buildQuery follow it.
            if ((!TextUtils.isEmpty(urlString)) && params.size() != 0) {
                if (!urlString.endsWith("?")) {
                    urlString = urlString + "?";
                }
                urlString = urlString + BitHiveLog.buildQuery(params);
            }

            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Both the connect phase and the read are limited to 15 s.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            String result = BitHiveLog.readString(connection.getInputStream(), "utf-8");
            StsToken token = new StsToken(result);
            BitHiveLog.debug("request STS token success: result=" + token);
            // A token fetched for a config that has since been replaced is dropped, so stsToken
            // keeps its previous value and awaitStsToken's loop tries again.
            if (this.config.equals(config))
                this.stsToken = token;
        } catch (MalformedURLException e) {
            BitHiveLog.error("request STS token failed: ", e);
        } catch (IOException e) {
            BitHiveLog.error("request STS token failed: ", e);
        }
    }

    // 用于生成临时zip文件名的序号
    private AtomicInteger tempIndex = new AtomicInteger(0);

    /**
     * Picks the next unused name in cache/BitHiveTmp by advancing a shared counter; e.g. if
     * Temp_3.zip exists, the loop moves on to Temp_4.zip. Only the path is returned and the file
     * is not created. Throws IOException if the directory cannot be made.
     */
    final String newTempZipPath() throws IOException {
        File file;
        do {
            File tempBasePath = new File(appContext.getCacheDir(), "BitHiveTmp");
            if (!tempBasePath.exists() && !tempBasePath.mkdirs())
                throw new IOException("Can not create cache dir");
            file = new File(tempBasePath, "Temp_" + tempIndex.getAndIncrement() + ".zip");
        } while (file.exists());
        BitHiveLog.debug("TempZipPath=" + file.getPath());
        return file.getPath();
    }

    /**
     * The record update is only queued here; it runs later on the transaction thread, stamped with
     * the current time.
     */
    final void addRecord(UploadJob job, UploadResult result) {
        enqueueTransaction(new UpdateJobTask(database, job, -1, new Date(), result));
    }

    private Thread transactionThread;

    /**
     * Starts a new transaction thread when none has been started or the last one has ended.
     */
    public final void enqueueTransaction(DbTask task) {
        transactionQueue.add(task);
        if (transactionThread == null || !transactionThread.isAlive()) {
            transactionThread = new TransactionThread();
            transactionThread.start();
        }
    }

    /**
     * Queues the job at the back, then starts or pauses submission according to the worker's
     * canUpload() result. The deque has no set capacity, so add and offer both succeed here; at
     * capacity, add would throw while offer would return false.
     */
    public final synchronized void addTask(UploadJob task) {
        if (DebugFlags.strictMode) {
            pendingTasks.add(task);
        } else {
            pendingTasks.offer(task);
        }
        if (sdkSetup.canUpload()) {
            startUpload();
        } else {
            stopUpload();
        }
    }

    private final Handler mainHandler;

    /**
     * Posts to the main looper and checks cancelled again when the runnable runs, so work posted
     * just before shutdown is skipped.
     */
    final void runOnMain(final Runnable runnable) {
        if (cancelled) {
            throw new ShutdownException();
        }
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        runnable.run();
                    }
                }
            });
        }
    }

    private Thread submitThread;
    /**
     * Gate read by SubmitThread; while it is false, the thread polls every 5 seconds instead of
     * taking jobs.
     */
    boolean uploading = false;

    /**
     * Consumes pendingTasks, grouping mergeable jobs into batches before submitting them.
     */
    final class SubmitThread extends Thread {

        /**
         * Jobs collected for the next merged UploadTask; pendingSize counts their files.
         */
        private List<UploadJob> pendingBatch = new ArrayList<>();
        /**
         * 本次待上传文件数量，用于等待上传任务时按需合并
         */
        private int pendingSize = 0;

        private SubmitThread() {
            super("BitHive-SubmitRequest");
        }

        @Override
        public void run() {
            while (!cancelled) {
                try {
                    while (!uploading) {
                        // stopUpload therefore takes effect only before the next take, and
                        // startUpload can take up to 5 seconds to be noticed if this thread is
                        // asleep.
                        Thread.sleep(5000);
                    }
                    // Blocks until a job arrives, so an idle thread waits here rather than
                    // spinning.
                    UploadJob task = pendingTasks.takeFirst();
                    if (task.autoMergeDisabled) { // 不参与合并，立即提交
                        FutureTask<?> futureTask = new FutureTask<>(
                                new UploadTask(UploadManager.this, Collections.singletonList(task)));
                        if (!cancelled) {
                            uploadExecutor.submit(futureTask);
                        }
                    } else {
                        pendingBatch.add(task);
                        pendingSize += task.filePaths.size();
                    }
                    // Flushes once the batch's total file count reaches config.concurrency. For
                    // example, with concurrency 5, tasks of 2, 2 and 1 files flush on the third. A
                    // smaller batch is flushed when no more tasks are waiting, also right after a
                    // job that is not merged.
                    boolean readyToMerge = !pendingBatch.isEmpty()
                            &&
                            (pendingSize >= config.concurrency || pendingTasks.isEmpty());
                    if (readyToMerge) {
                        // A copy is handed over because pendingBatch is cleared and reused right
                        // after.
                        FutureTask<?> futureTask = new FutureTask<>(
                                new UploadTask(UploadManager.this, new ArrayList<>(pendingBatch)));
                        pendingSize = 0;
                        pendingBatch.clear();
                        if (!cancelled) {
                            uploadExecutor.submit(futureTask);
                        }
                    }
                } catch (Exception e) {
                    // Any exception is logged and the loop continues with the next job.
                    BitHiveLog.logException(e);
                }
            }
        }
    }

    /**
     * Synchronized so that at most one submit thread is started at a time; a thread that has died
     * is replaced.
     */
    final synchronized void startUpload() {
        BitHiveLog.debug("start perform Upload");
        uploading = true;
        if (submitThread == null || !submitThread.isAlive()) {
            submitThread = new SubmitThread();
            submitThread.setPriority(Thread.NORM_PRIORITY);
            // 启动请求提交线程
            submitThread.start();
        }
    }

    /**
     * Runs database tasks one at a time in queue order.
     */
    final class TransactionThread extends Thread {
        private TransactionThread() {
            super("BitHive-DatabaseTransaction");
        }

        @Override
        public void run() {
            while (!cancelled) {
                try {
                    DbTask task = transactionQueue.take();
                    // The jobs returned by LoadJobsTask go straight back into pendingTasks instead
                    // of being run through call(), and are uploaded when the network allows.
                    if (task instanceof LoadJobsTask) {
                        List<UploadJob> requests = ((LoadJobsTask) task).loadJobs();
                        pendingTasks.addAll(requests);
                        // If uploads are not allowed yet, the loaded jobs stay queued until a
                        // later startUpload.
                        if (sdkSetup.canUpload()) {
                            startUpload();
                        }
                    } else {
                        task.call();
                    }
                } catch (Exception e) {
                    BitHiveLog.logException(e);
                }
            }
        }
    }

    /**
     * Cached token returned by awaitStsToken and refetched when it is missing or expired.
     */
    private StsToken stsToken = null;
    private boolean requestingToken = false;
    private final Object tokenLock = new Object();

    /**
     * Returns the cached token, first fetching a new one when there is none, it lacks credentials
     * or it has expired. Because tokenLock is held for the whole fetch, concurrent callers queue
     * behind a single request instead of each sending their own.
     */
    final StsToken awaitStsToken() {
        synchronized (tokenLock) {
            boolean readyToUpload;
            do {
                boolean shouldRequest = stsToken == null
                        || stsToken.credentials == null
                        || stsToken.credentials.getExpiration() * 1000 <= System.currentTimeMillis();
                if (shouldRequest) {
                    if (!requestingToken) {
                        requestingToken = true;
                        UploadConfig config = this.config;
                        int maxRetry = this.config.maxRetry;
                        int requestCount = 0;
                        // The loop stops as soon as stsToken is non-null. With maxRetry 0 no
                        // request is made, and an empty cache then throws below.
                        for (int i = 0; i < maxRetry; i++, requestCount++) {
                            requestStsToken(config);
                            if (stsToken != null) {
                                break;
                            }
                        }
                        // The flag is cleared before the throw below, so the next caller can try
                        // again.
                        requestingToken = false;
                        boolean missingRequire = stsToken == null
                                &&
                                requestCount >= maxRetry;
                        if (missingRequire) {
                            throw new MaxRetryException();
                        }
                        readyToUpload = true;
                        // Wakes threads that waited because another request was running.
                        tokenLock.notifyAll();
                    } else {
                        readyToUpload = false;
                    }
                } else {
                    readyToUpload = true;
                }
                if (!readyToUpload) {
                    try {
                        tokenLock.wait();
                    } catch (InterruptedException e) {
                        // An interruption is only printed, and the loop checks the token again.
                        e.printStackTrace();
                    }
                }
            } while (!readyToUpload);
            // The returned token may carry a non-200 code, since any parsed response is cached.
            return stsToken;
        }
    }

    final void stopUpload() {
        BitHiveLog.debug("stop perform Upload");
        // Only clears the flag; jobs already handed to uploadExecutor keep running.
        uploading = false;
    }

    /**
     * Deque with no set capacity, filled by addTask and by jobs loaded from the database, and
     * drained from the front by SubmitThread.
     */
    final BlockingDeque<UploadJob> pendingTasks;
}
