/*
 * Receives recognition results and initialization outcome on the recognition worker thread.
 */
package com.brirafen.couriers.widget.ocr.scan

import androidx.annotation.WorkerThread

interface RecognizeCallback {

    @WorkerThread
    fun onResult(success: Boolean, name: String?, id: String?)

    @WorkerThread
    fun onInitialized(success: Boolean)
}
