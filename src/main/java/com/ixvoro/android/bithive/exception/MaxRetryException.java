/*
 * Stateless, unchecked error; getMessage always returns the same fixed text.
 */
package com.ixvoro.android.bithive.exception;

/**
 * 重试次数用尽后仍失败时抛出
 */
public final class MaxRetryException extends BitHiveException {
    @Override
    public final String getMessage() {
        return "Error after max retry";
    }
}
