/*
 * Unchecked base for the library's errors, so callers need not declare them.
 */
package com.ixvoro.android.bithive.exception;

public abstract class BitHiveException extends RuntimeException {
}
