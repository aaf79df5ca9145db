/*
 * Stateless, unchecked error whose getMessage always returns one fixed text.
 */
package com.ixvoro.android.bithive.exception;

public final class ServerUnavailableException extends BitHiveException {
    @Override
    public final String getMessage() {
        return "STS server is not available";
    }
}
