/*
 * Hands a single camera preview frame to a waiting Handler. requestPreviewFrame stores a handler
 * and message code. The next onPreviewFrame sends the frame bytes as the message object, with the
 * resolution width and height as the two int arguments. It then clears the handler, so each
 * request yields at most one message. Frames that arrive with no handler or no resolution are
 * logged and dropped.
 */
package com.brirafen.couriers.utils.lib.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 相机预览帧回调
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

  private static final String TAG = PreviewFrameCallback.class.getSimpleName();

  private final CameraConfigManager cameraManager;
  private Handler handler;
  private int messageWhat;

  PreviewFrameCallback(CameraConfigManager configManager) {
    this.cameraManager = configManager;
  }

  void requestPreviewFrame(Handler handler, int message) {
    this.handler = handler;
    this.messageWhat = message;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Point cameraResolution = cameraManager.getCameraResolution();
    Handler thePreviewHandler = handler;
    if (cameraResolution != null && thePreviewHandler != null) {
      Message message = thePreviewHandler.obtainMessage(messageWhat,
          cameraResolution.x, cameraResolution.y, data);
      message.sendToTarget();
      // Clearing the handler makes later frames go to the log branch until requestPreviewFrame is
      // called again.
      handler = null;
    } else {
      Log.d(TAG, "Got preview callback, but no handler or resolution available");
    }
  }

}
