/*
 * Handles self-update of the app: checking the server version, downloading the package under a
 * progress notification, and opening the installer. Each start intent picks the work with its type
 * extra. Type 10 checks the version and broadcasts the VersionBean when the server version code is
 * higher; type 12 fetches version info and downloads its package; type 14, sent by tapping the
 * download notification, installs the last valid download. Progress and results go out as local
 * broadcasts under one action, and each fetched version info is also saved as JSON under the
 * download_url preference.
 */
package com.brirafen.couriers.service.impl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.SpUtil;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.VersionUtil;

import com.brirafen.courier.db.bean.VersionBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.dynetlib.http.download.DownloadCallback;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.google.gson.Gson;
import com.tower.courier.R;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

/**
 *  Updater
 */
public class UpdateService extends Service {

    private Intent intent;
    private Context context;
    private int type;
    /**
     * Last whole percent reported, so the download callback skips repeats.
     */
    private int progress = 0;
    /**
     * True while a version check is in flight, so repeated type 10 starts do not send a second
     * request.
     */
    private boolean checking = false;
    /**
     * Set by getAppUpdateLink before downloadApk reads its download URL.
     */
    private VersionBean versionBean;
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Copied from the start intent and echoed in every broadcast.
     */
    private int page = 0;
    /**
     * Set only after a download passes isApkValid; a type 14 start does nothing while it is null.
     */
    private File apkFile;
    /**
     * When true, a check that finds no newer version shows a toast; it is reset after each
     * successful check response.
     */
    private boolean showDialog = false;


    @Override
    public void onCreate() {
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an intent has no work, so the service stops itself.
        if (intent == null) {
            stopSelf();
        } else {
            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 10);
                page = intent.getIntExtra("page", 0);
                if (type == 10) {
                    if (!checking) {
                        checking = true;
                        checkUpdate();
                    }
                } else if (type == 12) {
                    getAppUpdateLink();
                } else if (type == 14) {
                    if (notificationManager != null) {
                        // The download notification is removed before the installer opens.
                        notificationManager.cancel(3956);//手动立即关闭通知
                    }
                    installApk(apkFile);
                }
            }
            // checkUpdate reads showDialog only inside its response callback, not when the request
            // is sent.
            if (intent.hasExtra("show")) {
                showDialog = intent.getBooleanExtra("show", true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkUpdate() {

        // PdaSn and TenantID are dropped from the base parameters, and the rest is signed before
        // being sent as a JSON body.
        Map<String, String> map = RequestUtils.getBaseParams(context);
        map.remove("PdaSn");
        map.remove("TenantID");
        RequestSigner.sign(map,"");
        RequestBody mBody = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(map));

        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getVersionInfo(mBody)).subscribe(new ResponseCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean data) {
                if (data != null) {
                    // The version info is saved whether or not it is newer.
                    SpUtil.putString(context, "download_url", new Gson().toJson(data));
                    try {
                        if (data != null) {
                            // An installed code of 41 against a server code of 42 sends the update
                            // broadcast; 42 against 42 only shows a toast, and only when
                            // showDialog is set.
                            if (VersionUtil.getVersionCode(context) < data.getVersionCode()) {
                                sendUpdateBroadcast(data);
                            } else {
                                if (showDialog) {
                                    ToastUtils.show(context, "当前已是最新版本");
                                }
                            }
                        } else {
                            ToastUtils.show(context, "后台未配置更新版本信息");
                        }
                    } catch (Exception e) {
                    } finally {
                        // Reset in finally so a failed comparison still allows the next check.
                        checking = false;
                        showDialog = false;
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // An error clears checking but leaves showDialog for the next check.
                checking = false;
                Log.e("TGA", code + "-checkUpdate-" + errorMsg);
            }
        });
    }

    private void showDownloadNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later need a notification channel; creating one that already exists with
        // the same settings changes nothing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel adChannel = new NotificationChannel("update", "updateAPk", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(adChannel);
            notificationBuilder = new Notification.Builder(context, "update");
        } else {
            notificationBuilder = new Notification.Builder(context);
        }
        notificationBuilder.setSmallIcon(R.mipmap.diguanjia);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setContentTitle("安装包正在下载...").setContentText("0%");
        notificationBuilder.setProgress(100, 0, false);

        Intent progressIntent = new Intent(context, UpdateService.class);
        // Tapping the notification starts this service again with type 14, which installs the
        // file.
        progressIntent.putExtra("type", 14);
        // Android 12 (API 31) and later require a mutability flag on a PendingIntent;
        // FLAG_CANCEL_CURRENT replaces an earlier one for the same intent.
        PendingIntent pi = PendingIntent.getService(context, 0, progressIntent, Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pi);
        // Every update of this notification reuses one id, so each notify replaces it instead of
        // adding another.
        notificationManager.notify(3956, notificationBuilder.build());
    }

    private void getAppUpdateLink() {
        Map<String, String> map = RequestUtils.getBaseParams(context);
        map.remove("PdaSn");
        map.remove("TenantID");

        // Same parameters as checkUpdate, but built without signing through RequestBodyBuilder.
        RequestBody mBody = RequestBodyBuilder.buildBody(map, "");
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().getVersionInfo(mBody)).subscribe(new ResponseCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean data) {
                if (data != null) {
                    versionBean = data;
                    SpUtil.putString(context, "download_url", new Gson().toJson(versionBean));
                    downloadApk();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                Log.e("TGA", code + "---getAppUpdateLink-->" + errorMsg);
            }
        });
    }

    private void sendUpdateBroadcast(VersionBean versionBean) {
        intent = new Intent();
        intent.setAction("com.brirafen.courier.update_service");
        intent.putExtra("VersionBean", versionBean);
        intent.putExtra("page", page);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * update_pro is a percent from 0 to 100 for progress and completion, or 101 for a failed or
     * invalid download; every caller here passes 0 as update_type.
     */
    private void sendProgressBroadcast(int progress, int type) {
        intent = new Intent();
        intent.setAction("com.brirafen.courier.update_service");
        intent.putExtra("update_pro", progress);
        intent.putExtra("update_type", type);
        intent.putExtra("page", page);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void downloadApk() {

        showDownloadNotification();
        HttpApiHelper.Companion.downloadFile(HttpApiHelper.Companion.getInstance().getProgressApi((current, total, done) -> {
            // A non-positive total means the size is unknown; returning avoids division by zero.
            if (total <= 0) return;
            // For 512 of 2048 bytes this gives 25; the notification and broadcast change only when
            // the percent does.
            int ls = (int) (current * 100 / total);
            if (ls != progress) {
                Log.e("TGA", ls + "---------->");
                progress = ls;
                notificationBuilder.setContentText(ls + "%").setProgress(100, ls, false);
                notificationManager.notify(3956, notificationBuilder.build());
                sendProgressBroadcast(progress, 0);
            }
        }).download(versionBean.getDownloadUrl()), getUpdateDir().getAbsolutePath(), "dgj.apk", new DownloadCallback<File>() {
            @Override
            public void onError(Throwable e) {
                // On failure the title changes, receivers get 101, and apkFile keeps whatever it
                // held before.
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                notificationBuilder.setContentTitle("下载失败，请检查网络");
                notificationManager.notify(3956, notificationBuilder.build());

                sendProgressBroadcast(101, 0);
            }

            @Override
            public int onSuccess(File data) {
                // A file the package manager cannot parse counts as incomplete and is not kept for
                // install.
                if (isApkValid(data.getAbsolutePath())) {
                    apkFile = data;
                    notificationBuilder.setContentTitle("下载已完成，点击安装");
                    notificationManager.notify(3956, notificationBuilder.build());
                    sendProgressBroadcast(100, 0);
                } else {
                    Toast.makeText(context, "安装文件不完整，请重新下载", Toast.LENGTH_SHORT).show();
                    notificationBuilder.setContentTitle("安装文件不完整，请重新下载");
                    notificationManager.notify(3956, notificationBuilder.build());
                    sendProgressBroadcast(101, 0);
                }
                return 0;
            }
        });
    }

    private File getUpdateDir() {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is the fallback; the package lands as dgj.apk in an update subfolder.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, "update");
    }

    public boolean isApkValid(String apkFile) {
        boolean result = false;
        try {
            // getPackageArchiveInfo returns null for a file it cannot parse, and an exception also
            // counts as invalid.
            if (context.getPackageManager().getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES) != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void installApk(File apkFile) {
        if (apkFile == null) return;

        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from a service context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            // setFlags replaces the flags set above with the same NEW_TASK flag; the read grant is
            // added after it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Android 7.0 and later forbid passing file URIs to other apps, so the package is
            // shared as a FileProvider content URI with read permission; the authority must match
            // the app's declared provider.
            Uri apkUri = FileProvider.getUriForFile(context, "com.tower.courier.fileprovider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        context.startActivity(i);
    }

}
