/*
 * Sends tagged messages to Android's error-level log while the enabled flag is true.
 */
package com.brirafen.couriers.widget.ocr.recognize

import android.util.Log

object Logger {
    private var enabled = true

    fun log(tag: String, message: String) {
        if (enabled) {
            Log.e(tag, message)
        }
    }
}
