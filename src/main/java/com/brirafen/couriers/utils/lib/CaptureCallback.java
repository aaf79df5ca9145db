package com.brirafen.couriers.utils.lib;

/**
 * Receives the text of each QR code that CaptureManager decodes.
 */
public interface CaptureCallback {

    /**
     * @return true when the result is handled and scanning stops; false to keep scanning
     */
    boolean onQrScanned(String result);
}
