/*
 * Carries an upload's outcome; failure() builds an unsuccessful result with the given message and
 * an empty request id.
 */
package com.ixvoro.android.bithive.model;

public final class UploadResult {

    public boolean success;

    public String requestId;

    public String message;

    public static UploadResult failure(String message) {
        UploadResult result = new UploadResult();
        result.success = false;
        result.message = message;
        result.requestId = "";
        return result;
    }

}
