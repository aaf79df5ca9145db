package com.brirafen.couriers.utils.lib.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Runs the camera preview on a surface and hands single preview frames to a Handler.
 */
public final class CameraHolder {

    private final CameraConfigManager configManager;
    private final PreviewFrameCallback previewCallback;
    private boolean previewing;

    public CameraHolder(Context context) {
        configManager = new CameraConfigManager(context);
        previewCallback = new PreviewFrameCallback(configManager);
    }

    public CameraConfigManager getCameraManager() {
        return configManager;
    }

    /** @return true when the preview starts now, false when it was already running */
    public synchronized boolean startPreview(SurfaceHolder holder) throws IOException {
        if (previewing) {
            return false;
        }
        Camera camera = configManager.open();
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        previewing = true;
        return true;
    }

    /** The next frame goes to handler as message what (arg1/arg2 = width/height, obj = NV21 data). */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (previewing) {
            previewCallback.requestPreviewFrame(handler, what);
            configManager.open().setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void autoFocus() {
        if (previewing) {
            Camera camera = configManager.open();
            // In the continuous modes the camera keeps focusing by itself.
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode())) {
                camera.autoFocus((success, focused) -> { });
            }
        }
    }

    public synchronized void stopPreview() {
        if (previewing) {
            configManager.open().stopPreview();
            previewCallback.requestPreviewFrame(null, 0);
            previewing = false;
        }
    }

    public synchronized void close() {
        stopPreview();
        configManager.close();
    }
}
