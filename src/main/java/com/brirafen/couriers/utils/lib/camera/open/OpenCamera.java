/*
 * Immutable holder for an opened camera with its numeric id, facing and orientation. toString is
 * the only place the id is read.
 */
package com.brirafen.couriers.utils.lib.camera.open;

import android.hardware.Camera;

/**
 * 表示已打开的摄像头
 */
public final class OpenCamera {

    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // For example, id 0 with orientation 90 gives "Camera #0 : " followed by the facing's
        // string form, then ",90".
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }

}
