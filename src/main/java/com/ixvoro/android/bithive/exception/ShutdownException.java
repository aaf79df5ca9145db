/*
 * Stateless, unchecked error; getMessage always returns one fixed shutdown message.
 */
package com.ixvoro.android.bithive.exception;

/**
 * 退出时异常抛出
 */
public final class ShutdownException extends BitHiveException {
    @Override
    public final String getMessage() {
        return "BitHive is shutdown.";
    }
}
