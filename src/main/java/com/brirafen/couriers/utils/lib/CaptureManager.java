package com.brirafen.couriers.utils.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.brirafen.couriers.utils.lib.camera.CameraHolder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans QR codes from the camera preview on a surface: frames are decoded one at a time on a
 * worker thread, and each code found goes to the CaptureCallback on the main thread, with an
 * optional beep and vibration. Follows the activity's life cycle through onCreate/onResume/
 * onPause/onDestroy.
 */
public class CaptureManager implements SurfaceHolder.Callback {

    private static final String TAG = CaptureManager.class.getSimpleName();
    private static final int MSG_FRAME = 1;
    private static final int MSG_RESULT = 2;

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final View viewfinderView;
    private CameraHolder cameraHolder;
    private CaptureCallback captureCallback;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), this::handleResult);
    private final QRCodeReader reader = new QRCodeReader();
    private boolean hasSurface;
    private boolean resumed;
    private boolean playBeep;
    private boolean vibrate;
    private boolean fullScreenScan;
    private boolean showResult;

    public CaptureManager(Activity activity, SurfaceView surfaceView, View viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    public void setCaptureCallback(CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** true: the whole frame is searched; false: only the part under the viewfinder view. */
    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    /** true: the preview stops on the frame the code was found in. */
    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public CameraHolder getCameraHolder() {
        return cameraHolder;
    }

    public void onCreate() {
        cameraHolder = new CameraHolder(activity);
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        surfaceView.getHolder().addCallback(this);
        // The permission grant that calls onCreate may come after the activity resumed.
        resumed = true;
        hasSurface = surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid();
        startCamera();
    }

    public void onResume() {
        resumed = true;
        startCamera();
    }

    public void onPause() {
        resumed = false;
        if (cameraHolder != null) {
            cameraHolder.close();
        }
    }

    public void onDestroy() {
        onPause();
        surfaceView.getHolder().removeCallback(this);
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** A tap focuses the camera again. */
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && cameraHolder != null) {
            cameraHolder.autoFocus();
        }
    }

    private void startCamera() {
        if (!hasSurface || !resumed || cameraHolder == null) {
            return;
        }
        try {
            if (cameraHolder.startPreview(surfaceView.getHolder())) {
                cameraHolder.requestPreviewFrame(decodeHandler, MSG_FRAME);
            }
        } catch (Exception e) {
            Log.w(TAG, "camera cannot start", e);
        }
    }

    private boolean decode(Message message) {
        int width = message.arg1;
        int height = message.arg2;
        Rect area = fullScreenScan ? new Rect(0, 0, width, height) : frameArea(width, height);
        String text = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj, width, height,
                    area.left, area.top, area.width(), area.height(), false);
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (text != null) {
            mainHandler.obtainMessage(MSG_RESULT, text).sendToTarget();
        } else {
            cameraHolder.requestPreviewFrame(decodeHandler, MSG_FRAME);
        }
        return true;
    }

    /** The viewfinder view's bounds on the surface, carried over to frame coordinates. */
    private Rect frameArea(int width, int height) {
        float viewWidth = Math.max(1, surfaceView.getWidth());
        float viewHeight = Math.max(1, surfaceView.getHeight());
        int left = viewfinderView.getLeft();
        int top = viewfinderView.getTop();
        int right = viewfinderView.getRight();
        int bottom = viewfinderView.getBottom();
        Rect area;
        if (cameraHolder.getCameraManager().getDisplayOrientation() % 180 == 90) {
            // The frame's x runs down the screen and its y runs from the right edge leftwards.
            area = new Rect((int) (top * width / viewHeight), (int) ((viewWidth - right) * height / viewWidth),
                    (int) (bottom * width / viewHeight), (int) ((viewWidth - left) * height / viewWidth));
        } else {
            area = new Rect((int) (left * width / viewWidth), (int) (top * height / viewHeight),
                    (int) (right * width / viewWidth), (int) (bottom * height / viewHeight));
        }
        if (!area.intersect(0, 0, width, height) || area.isEmpty()) {
            area.set(0, 0, width, height);
        }
        return area;
    }

    private boolean handleResult(Message message) {
        if (!resumed) {
            return true;
        }
        String text = (String) message.obj;
        if (playBeep) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, 300);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
        if (showResult) {
            cameraHolder.stopPreview();
        }
        boolean handled = captureCallback != null && captureCallback.onQrScanned(text);
        if (!handled) {
            cameraHolder.stopPreview();
            startCamera();
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
