/*
 * Marker interface with no methods; UploadJob keeps a listener only through a weak reference.
 */
package com.ixvoro.android.bithive.model;

public interface UploadListener {
}
