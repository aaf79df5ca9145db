/*
 * Holds one swappable OcrStrategy, initializing it as soon as it is set, and returns an empty
 * string when the Mat or strategy is null.
 */
package com.brirafen.couriers.widget.ocr.recognizer

import android.content.Context

import org.opencv.core.Mat

class RecognizerContext(private var context: Context ) {
    private var strategy: OcrStrategy? = null
    // 释放资源
    fun release() {
        strategy?.release()
    }

    fun setStrategy(strategy: OcrStrategy) {
        this.strategy = strategy
        strategy.init(context)
    }

    /**
     * 进行图片识别
     */
    fun recognize(mat : Mat?) : String {
        if (mat == null) {
            return ""
        }
       return strategy?.recognize(mat) ?: ""
    }
}
