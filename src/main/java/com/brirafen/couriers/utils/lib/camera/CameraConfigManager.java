package com.brirafen.couriers.utils.lib.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.brirafen.couriers.utils.lib.camera.open.CameraFacing;
import com.brirafen.couriers.utils.lib.camera.open.OpenCamera;

import java.util.List;

/**
 * Opens the back camera once and sets it up for the screen: the preview size nearest to the
 * screen's shape, continuous focus where the camera has it, and the display rotation.
 */
public final class CameraConfigManager {

    private final Context context;
    private OpenCamera openCamera;
    private Point cameraResolution;
    private int displayOrientation;

    public CameraConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Opens and sets up the camera on the first call; later calls return the same camera. */
    public synchronized Camera open() {
        if (openCamera == null) {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            CameraFacing facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
            openCamera = new OpenCamera(cameraId, Camera.open(cameraId), facing, info.orientation);
            configure(openCamera);
        }
        return openCamera.getCamera();
    }

    private void configure(OpenCamera opened) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screen = new Point();
        manager.getDefaultDisplay().getSize(screen);
        int[] degrees = {0, 90, 180, 270};
        int rotation = degrees[manager.getDefaultDisplay().getRotation() % 4];
        displayOrientation = opened.getFacing() == CameraFacing.FRONT
                ? (360 - (opened.getOrientation() + rotation) % 360) % 360
                : (opened.getOrientation() - rotation + 360) % 360;
        // Preview sizes are given landscape; compare with the screen turned the same way.
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera camera = opened.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = parameters.getPreviewSize();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            float bestDiff = Math.abs((float) best.width / best.height - screenRatio);
            if (diff < bestDiff - 0.01f || (diff <= bestDiff + 0.01f && size.width * size.height > best.width * best.height
                    && size.width <= Math.max(screen.x, screen.y))) {
                best = size;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(displayOrientation);
        cameraResolution = new Point(best.width, best.height);
    }

    /** The preview frame size (landscape), or null before the camera is open. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /** Degrees the preview is turned on screen. */
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public synchronized void close() {
        if (openCamera != null) {
            openCamera.getCamera().release();
            openCamera = null;
        }
    }
}
