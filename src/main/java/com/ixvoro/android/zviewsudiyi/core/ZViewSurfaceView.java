/*
 * SurfaceView that opens the camera when its surface is created, releases it when the surface is
 * destroyed, and feeds preview frames to a ZViewDetector. Frames flow in a loop:
 * requestOneShotPreview asks for the next frame, and onPreviewFrame hands it to a worker thread.
 * That worker runs detection and then requests the next frame, while frameBusy keeps a second
 * frame from being submitted. stopFrame drops frames until startPreviewFrame restarts the loop. A
 * separate scheduled thread triggers autofocus at a fixed interval, and autoFocusing prevents
 * overlapping focus requests. The detection region is computed lazily from the capture box and
 * cached until the box changes.
 */
package com.ixvoro.android.zviewsudiyi.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixvoro.android.zviewsudiyi.core.log.DebugLog;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region.Region;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 拍照机和检测器的连接，分发实时的视频流
 */
public class ZViewSurfaceView extends SurfaceView implements Camera.AutoFocusCallback, Camera.PreviewCallback {
    // camera ops
    private Camera camera;
    /**
     * True from an autoFocus request until onAutoFocus or a failed call, so timer ticks during a
     * focus pass are skipped.
     */
    private boolean autoFocusing;
    private ScheduledExecutorService autoFocusExecutor;

    private Integer cameraId = null;
    private boolean mirrored = false;
    private ZViewDetector detector;

    /**
     * 为true时忽略预览帧
     */
    private boolean stopFrame = false;

    /**
     * Set before a frame is submitted and cleared in the worker's finally block.
     */
    private final AtomicBoolean frameBusy = new AtomicBoolean(false);
    private final ExecutorService frameExecutor;
    /**
     * Cached detection region; null means it is recomputed on the next frame.
     */
    private Region previewRegion = null;
    /**
     * All zeros means the whole view is scanned.
     */
    private int captureLeft = 0;
    private int captureTop = 0;
    private int captureRight = 0;
    private int captureBottom = 0;
    private long autoFocusIntervalMillis;
    /**
     * Read only at construction, so changing it affects only views created afterwards.
     */
    public static long defaultAutoFocusIntervalMillis = 1500L;

    public ZViewSurfaceView(Context context) {
        super(context);
        this.autoFocusIntervalMillis = defaultAutoFocusIntervalMillis;
        this.frameExecutor = Executors.newCachedThreadPool();
        getHolder().addCallback(surfaceCallback);
    }

    public ZViewSurfaceView(Context context, Integer cameraId, boolean mirrored) {
        super(context);
        this.autoFocusIntervalMillis = defaultAutoFocusIntervalMillis;
        this.frameExecutor = Executors.newCachedThreadPool();
        getHolder().addCallback(surfaceCallback);

        this.cameraId = cameraId;
        this.mirrored = mirrored;
    }

    /**
     * Surface生命周期回调：创建时打开相机，销毁时释放相机
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        // Order matters: the preview display and parameters are set before startPreview, focusing
        // starts once the preview runs, and the first one-shot request starts the frame loop last.
        // If the default camera fails to open, the method returns without a camera. Any later
        // failure is logged, and the remaining steps are skipped.
        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            DebugLog.info("ZViewSurfaceView", "surfaceCreated");
            if (cameraId == null) {
                try {
                    camera = Camera.open();
                } catch (Exception e) {
                    Log.e("ZViewSurfaceView", "surfaceCreated init ", e);
                    return;
                }
            } else {
                camera = Camera.open(cameraId);
            }

            try {
                camera.setPreviewDisplay(holder);
                configureCamera();
                camera.startPreview();
                autoFocus();
                startAutoFocusTimer();
                requestOneShotPreview();
            } catch (Exception e) {
                Log.e("ZViewSurfaceView", "surfaceCreated init ", e);
            }

        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            Log.w("ZViewSurfaceView", "surfaceDestroyed", (Throwable) null);
            ZViewSurfaceView.this.releaseCamera();
        }
    };

    /**
     * The focus timer stops before the camera is released, so no tick calls autoFocus on a
     * released camera. autoFocusing is reset so the next camera can focus.
     */
    private void releaseCamera() {
        try {
            if (autoFocusExecutor != null) {
                autoFocusExecutor.shutdownNow();
                autoFocusExecutor = null;
            }

            if (camera != null) {
                camera.stopPreview();
                camera.release();
                this.camera = null;
            }

            this.autoFocusing = false;
        } catch (Exception e) {
            Log.w("ZViewSurfaceView", "CameraView.close error", e);
        }

    }

    /**
     * 创建单线程定时任务，按间隔自动聚焦
     */
    private void startAutoFocusTimer() {
        // A scheduler is made only when none is live, so repeated calls do not stack timers. Ticks
        // run at once and then every interval, for example at 0, 1500 and 3000 ms with the
        // default.
        if (autoFocusExecutor == null || autoFocusExecutor.isShutdown() || autoFocusExecutor.isTerminated()) {
            this.autoFocusExecutor = Executors.newScheduledThreadPool(1);
            this.autoFocusExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public final void run() {
                    ZViewSurfaceView.this.autoFocus();
                }
            }, 0L, this.autoFocusIntervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Frame index passed to the detector; the pre-increment in onPreviewFrame makes it count up to
     * 100000 and then restart at 0.
     */
    private int frameCount = 0;

    /**
     * 相机可用时，请求下一帧预览回调
     */
    private void requestOneShotPreview() {
        try {
            if (camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
        } catch (Exception e) {
            Log.w("ZViewSurfaceView", "previewFrame error", e);
        }
    }

    /**
     * 配置相机的预览尺寸、对焦模式和显示方向
     */
    private void configureCamera() {
        // Picks the supported size whose area lies between 153600 and 2073600 inclusive and is
        // closest to the view's area, and takes an exact match at once. For a 1000 by 1000 view,
        // 1280x720 differs by 78400 and 640x480 by 692800, so 1280x720 wins. On a tie, the size
        // listed first stays chosen. If no size is in range, the current size is kept.
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
            Camera.Size size = parameters.getPreviewSize();
            if (sizeList != null && !sizeList.isEmpty()) {
                int expectSize = this.getWidth() * this.getHeight();
                int minSize = Integer.MAX_VALUE;
                Camera.Size tmpSize = null;
                Iterator<Camera.Size> iterator = sizeList.iterator();

                while (iterator.hasNext()) {
                    Camera.Size it = iterator.next();
                    int rszSize = it.width * it.height;
                    if (rszSize >= 153600 && rszSize <= 2073600) {
                        // 面积完全一致时直接采用
                        if (rszSize == expectSize) {
                            tmpSize = it;
                            break;
                        }
                        //存储的大小与size最接近的
                        int tmp = Math.abs(expectSize - rszSize);
                        if (tmp < minSize) {
                            tmpSize = it;
                            minSize = tmp;
                        }
                    }
                }

                if (tmpSize != null) {
                    size = tmpSize;
                }
            }

            parameters.setPreviewSize(size.width, size.height);
            // Focus mode preference is auto, then continuous-picture, then continuous-video;
            // otherwise the mode is left unchanged.
            List<String> list = parameters.getSupportedFocusModes();
            if (list != null) {
                if (list.contains("auto")) {
                    parameters.setFocusMode("auto");
                } else if (list.contains("continuous-picture")) {
                    parameters.setFocusMode("continuous-picture");
                } else if (list.contains("continuous-video")) {
                    parameters.setFocusMode("continuous-video");
                }
            }

            this.camera.setParameters(parameters);

            this.camera.setDisplayOrientation(90);

        } catch (Exception e) {
            Log.w("ZViewSurfaceView", "configureCamera error", e);
        }
    }

    /**
     * With a box of left 100, top 200, right 600, bottom 400, the center is 100 + 300 = 400 and
     * 200 + 200 = 400, and the size is 600 by 400. A zero right or bottom uses the full measured
     * width or height, centered. The view-space region is rotated by 270 and normalized against
     * the preview size.
     */
    private Region getPreviewRegion(Camera camera) {
        if (this.previewRegion == null) {
            double width = (double) this.getMeasuredWidth();
            double height = (double) this.getMeasuredHeight();
            double centerX = this.captureRight == 0 ? width / 2.0D : (double) this.captureLeft + (double) this.captureRight / 2.0D;
            double w = this.captureRight == 0 ? width : (double) this.captureRight;
            double centerY = this.captureBottom == 0 ? height / 2.0D : (double) this.captureTop + (double) this.captureBottom / 2.0D;
            double h = this.captureBottom == 0 ? height : (double) this.captureBottom;
            Region region = new Region(centerX, centerY, w, h, width, height);
            Region rotateRegion = Region.rotate(region, 270);
            Camera.Size size = camera.getParameters().getPreviewSize();
            this.previewRegion = Region.normalize(rotateRegion, size.width, size.height);
        }

        return this.previewRegion;
    }

    /**
     * zview相机自动变焦聚焦
     */
    private void autoFocus() {
        // The flag is set before the call so overlapping requests are skipped. If the call throws,
        // for example with no camera open, the flag is reset so the next tick retries.
        if (!this.autoFocusing) {
            try {
                this.autoFocusing = true;
                this.camera.autoFocus(this);
            } catch (Exception e) {
                this.autoFocusing = false;
            }

        }
    }

    final void setCaptureRegion(int left, int top, int right, int bottom) {
        this.captureLeft = left;
        this.captureTop = top;
        this.captureRight = right;
        this.captureBottom = bottom;
        this.previewRegion = null;
    }

    public Camera getCamera() {
        return this.camera;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        this.autoFocusing = false;
        if (!success) {
            this.autoFocus();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * While stopFrame is set, frames are dropped without a new request, so the loop halts. A frame
     * that arrives during detection is dropped and the next one is requested. The worker's finally
     * block clears the busy flag and requests the next frame, even when detection throws.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (++frameCount > 100000) {
            frameCount = 0;
        }
        try {
            if (stopFrame) {
                DebugLog.debug("ZViewSurfaceView", "stopFrame,return");
                return;
            }
            if (frameBusy.get()) {
                DebugLog.debug("ZViewSurfaceView", "isRunning,return");
                requestOneShotPreview();
                return;
            }

            frameBusy.set(true);
            frameExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        detector.detect(data, getPreviewRegion(camera), camera, mirrored ? 270 : 90, frameCount);
                        camera.addCallbackBuffer(data);
                    } catch (Exception e) {
                        Log.w("ZViewSurfaceView", "detector onPreviewFrame error", e);
                    } finally {
                        frameBusy.set(false);
                        requestOneShotPreview();
                    }
                }
            });

        } catch (Exception e) {
            Log.w("ZViewSurfaceView", "onPreviewFrame error", e);
        }
    }

    /**
     * The request is needed here because a stopped loop issues none on its own.
     */
    public void startPreviewFrame() {
        DebugLog.debug("ZViewSurfaceView", "startPreviewFrame,stopFrame = false");
        this.stopFrame = false;
        this.requestOneShotPreview();
    }

    /**
     * A frame already in detection still finishes; only later frames are dropped.
     */
    public void stopPreviewFrame() {
        DebugLog.debug("ZViewSurfaceView", "startPreviewFrame,stopFrame = true");
        this.stopFrame = true;
    }

    /**
     * 设置自动聚焦间隔，并重新启动定时聚焦
     * @param autoFocusIntervalMillis 聚焦间隔（毫秒）
     */
    public void setAutoFocusIntervalMillis(long autoFocusIntervalMillis) {
        // Replaces the focus timer with one at the new interval and clears autoFocusing so the
        // first tick can focus.
        this.autoFocusIntervalMillis = autoFocusIntervalMillis;

        try {
            if (this.autoFocusExecutor != null) {
                this.autoFocusExecutor.shutdownNow();
                this.autoFocusExecutor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            autoFocusing = false;
        }

        this.startAutoFocusTimer();
    }

    /**
     * Must be set before frames arrive, since each worker calls detector.detect.
     */
    public void setDetector(ZViewDetector detector) {
        this.detector = detector;
    }

}
