/*
 * Contract for OCR engines: init once with a context, recognize Mats, then release.
 */
package com.brirafen.couriers.widget.ocr.recognizer

import android.content.Context

import org.opencv.core.Mat

interface OcrStrategy {
    // 初始化
    fun init(context: Context)
    // 识别
    fun recognize(mat: Mat): String?
    // 释放资源
    fun release()
}
