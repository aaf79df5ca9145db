/*
 * Scanner view that stacks a camera preview surface under a tracking-box overlay and connects both
 * to a ZViewDetector. The detector is built in the constructor only when ZViewManager is already
 * initialized; otherwise it stays null, and the detector-backed setters and getters only log.
 * toggleViews adds or removes both children together. The capture box, overlay scale, camera id
 * and flip setting are kept in fields, so each fresh pair of children made in addViews receives
 * them. After a detection, frame delivery stops until startShotPreview is called. The context must
 * be an Activity, because the screen-on flag is set through its window.
 */
package com.ixvoro.android.zviewsudiyi.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixvoro.android.zviewsudiyi.core.result.DetectionResult;

/**
 * 扫码视图：管理相机预览、检测器与取景框覆盖层
 */
public class ZView extends FrameLayout {
    public static boolean debugMode = true;

    private ZViewCallback callback;
    //内部预览相机
    private ZViewSurfaceView surfaceView;

    private final ZViewDetector detector;

    //指定的摄像头ID，为空时使用默认摄像头
    private Integer cameraId = null;

    private boolean previewFlipped = false;
    //是否展示检测结果
    boolean detectionResultShown = true;
    //取景框覆盖层
    TrackingBoxView overlayView;

    /**
     * Stored in pixels; ZViewSurfaceView treats right and bottom as the box's width and height,
     * not as edges.
     */
    private int captureLeft;
    private int captureTop;
    private int captureRight;
    private int captureBottom;

    private float overlayScaleX = 1.0F;
    private float overlayScaleY = 1.0F;

    /**
     * With no callback set, results are dropped and frames keep flowing. With a callback, frames
     * are stopped before the result is passed on, so no further frames reach the detector until
     * startShotPreview.
     */
    private final ZViewDetector.DetectorCallback detectorListener = new ZViewDetector.DetectorCallback() {
        @Override
        public final void onDetected(DetectionResult result) {
            if (callback != null) {
                surfaceView.stopPreviewFrame();
                callback.onDetected(result);
            }
        }
    };

    public ZView(Context context) {
        this(context, null, 0);
    }

    public ZView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The detect mode starts at 1, and reportOpen is called only when a detector was actually
     * created.
     */
    public ZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!ZViewManager.isInitialized()) {
            Log.e("ZView", "need init ZViewManager first!!!");
            detector = null;
        } else {
            this.detector = new ZViewDetector(this);
            this.detector.setDetectMode(1);
            this.detector.callback = detectorListener;
            ZViewManager.reportOpen();
        }
    }

    /**
     * Clears the keep-screen-on flag set in addViews and drops both children; removing the surface
     * view destroys its surface, and the surface callback then releases the camera.
     */
    private void removeViews() {
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.removeView(this.surfaceView);
        this.surfaceView = null;
        this.removeView(this.overlayView);
        this.overlayView = null;
    }

    /**
     * 扫码器扫码的UI
     */
    private void addViews() {
        ((Activity) this.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        this.surfaceView = new ZViewSurfaceView(this.getContext(), cameraId, previewFlipped);
        this.surfaceView.setDetector(this.detector);
        this.surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 keeps the preview beneath the overlay added at index 1. The stored box and scale
        // are applied because these children are new.
        this.addView(this.surfaceView, 0);
        this.surfaceView.setCaptureRegion(captureLeft, captureTop, captureRight, captureBottom);
        this.overlayView = new TrackingBoxView(this.getContext());
        this.addView(this.overlayView, 1);
        this.overlayView.setFrameRegion(captureLeft, captureTop, captureRight, captureBottom);
        this.overlayView.setScale(overlayScaleX, overlayScaleY);
    }

    /**
     * surFaceView开启拍摄处理
     */
    public void startShotPreview() {
        // Resumes frame delivery after a detection stopped it; while the views are removed it only
        // logs.
        ZViewSurfaceView v = this.surfaceView;
        if (v != null) {
            v.startPreviewFrame();
        } else {
            Log.w("ZView", "startShotPreview failed,surfaceView is null");
        }
    }

    /**
     * Removes both children when the surface is attached, otherwise creates new ones, so the first
     * call adds the scanner UI.
     */
    public void toggleViews() {
        if (this.surfaceView != null && this.surfaceView.getParent() != null) {
            this.removeViews();
        } else {
            this.addViews();
        }
    }

    public Camera getCamera() {
        return this.surfaceView != null ? this.surfaceView.getCamera() : null;
    }

    public ZViewDetector getDetector() {
        return this.detector;
    }

    /**
     * Returns -1 when there is no detector.
     */
    public int getMode() {
        if (this.detector != null) {
            return this.detector.getDetectMode();
        } else {
            Log.e("ZView", "getMode fail detector is null");
            return -1;
        }
    }

    public TrackingBoxView getOverlayView() {
        return this.overlayView;
    }

    public ZViewSurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    /**
     * Takes effect only when addViews next builds a surface; the same holds for setPreviewFlip.
     */
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * 取景框，ui展示区域
     *
     * @param unit   COMPLEX_UNIT_PX, COMPLEX_UNIT_DIP...
     */
    public void setCaptureRegion(float left, float top, float right, float bottom, int unit) {
        // Only top and left are checked for being negative. Each value is turned into pixels by
        // applyDimension and then truncated; for example, 10.5 dip at density 1.5 gives 15.75,
        // which becomes 15 px.
        if (!(top < 0.0F || left < 0.0F)) {
            DisplayMetrics m = this.getContext().getResources().getDisplayMetrics();
            int t = (int) TypedValue.applyDimension(unit, top, m);
            int l = (int) TypedValue.applyDimension(unit, left, m);
            int r = (int) TypedValue.applyDimension(unit, right, m);
            int b = (int) TypedValue.applyDimension(unit, bottom, m);
            this.captureLeft = l;
            this.captureTop = t;
            this.captureRight = r;
            this.captureBottom = b;
            // Live children get the new box now; when the views are removed, the stored fields
            // carry it to the next addViews.
            if (this.surfaceView != null) {
                this.surfaceView.setCaptureRegion(l, t, r, b);
            }

            if (this.overlayView != null) {
                this.overlayView.setFrameRegion(l, t, r, b);
            }

        } else {
            throw new IllegalArgumentException("top offset and left offset must >= 0");
        }
    }

    /**
     * 设置检测的结果是否需要被展示在UI上
     */
    public void setDisplayDetectionResult(boolean show) {
        this.detectionResultShown = show;
    }

    public void setMode(int mode) {
        if (this.detector != null) {
            this.detector.setDetectMode(mode);
        } else {
            Log.e("ZView", "setMode fail detector is null");
        }
    }

    /**
     * This setter and the three below write a detector flag directly, and they only log a warning
     * when there is no detector.
     */
    public void setNeedBarFullPic(boolean keepFrame) {
        if (this.detector != null) {
            this.detector.keepFrame = keepFrame;
        } else {
            Log.w("ZView", "setNeedBarFullPic fail,detector is null");
        }
    }

    public void setNeedBarPic(boolean keepRawData) {
        if (this.detector != null) {
            this.detector.keepRawData = keepRawData;
        } else {
            Log.w("ZView", "setNeedBarPic fail,detector is null");
        }

    }

    public void setNeedTelFullPic(boolean keepBarcodeFrame) {
        if (this.detector != null) {
            this.detector.keepBarcodeFrame = keepBarcodeFrame;
        } else {
            Log.w("ZView", "setNeedTelFullPic fail,detector is null");
        }

    }

    public void setNeedTelPic(boolean keepTelImage) {
        if (this.detector != null) {
            this.detector.keepTelImage = keepTelImage;
        } else {
            Log.w("ZView", "setNeedTelPic fail,detector is null");
        }

    }

    /**
     * 设置取景框覆盖层的显示缩放
     */
    public void setOverlayDisplayScale(float scaleX, float scaleY) {
        // Stored first so that a later addViews applies the scale to a new overlay.
        this.overlayScaleX = scaleX;
        this.overlayScaleY = scaleY;
        if (this.overlayView != null) {
            this.overlayView.setScale(scaleX, scaleY);
        }
    }

    /**
     * A flipped surface passes rotation 270 instead of 90 to the detector.
     */
    public void setPreviewFlip(boolean enabled) {
        this.previewFlipped = enabled;
    }

    /**
     * Ignored without any log when there is no detector.
     */
    public void setTelDetectionEnabled(boolean enabled) {
        if (this.detector != null) {
            this.detector.setUseTelLocate(enabled);
        }
    }

    /**
     * With a null listener, detections are ignored and frames are not stopped.
     */
    public void setZViewCallback(ZViewCallback listener) {
        this.callback = listener;
    }
}
