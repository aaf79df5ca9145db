/*
 * Turns camera frames into a phone number or a tracking number. recognize wraps each frame's bytes
 * in a single-channel OpenCV Mat. Depending on the current mode, it passes the Mat to a worker
 * pool that either crops and decodes a barcode, or finds a phone region and runs Tesseract text
 * recognition. Results reach RecognizeCallback from a pool thread. init must run before frames
 * arrive, since it builds both engines and the pool, and release takes them down again. A phone
 * number is reported only after the same number has been read twice.
 */
package com.brirafen.couriers.widget.ocr.recognize

import android.content.Context
import android.os.Environment
import com.brirafen.couriers.widget.ocr.frame.FrameInfo
import com.brirafen.couriers.widget.ocr.barcode.BarPreProcess
import com.brirafen.couriers.widget.ocr.luminance.BarcodeRecognizer
import com.brirafen.couriers.widget.ocr.image.TelPreProcess
import com.brirafen.couriers.widget.ocr.recognizer.RecognizerContext
import com.brirafen.couriers.widget.ocr.recognizer.tesseract.TesseractStrategy
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.opencv.core.Mat

class OcrRecognizer {
    companion object {
        private var instance: OcrRecognizer? = null

        /**
         * Creates the shared instance on the first call and returns that instance after that.
         */
        fun getInstance(): OcrRecognizer {
            if (instance == null) {
                synchronized(this) {
                    instance = OcrRecognizer()
                }
            }
            return instance!!
        }

        val modeStop
            get() = MODE_STOP

        val modeBarcode
            get() = MODE_BARCODE

        val modeOcr
            get() = MODE_OCR

        val modeMax
            get() = MODE_MAX

        /**
         * setMode accepts 0 through 3, so MODE_MAX is a valid mode; recognize handles it in its
         * else branch.
         */
        private const val MODE_BARCODE = 0
        private const val MODE_OCR = 1
        private const val MODE_STOP = 2
        private const val MODE_MAX = 3
    }

    private val tag = javaClass.simpleName
    private var mode = MODE_BARCODE

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private val phonePattern = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * With matches(), the whole string must be 1 to 30 uppercase letters, digits or hyphens.
     */
    private val trackingPattern = Pattern.compile("[A-Z0-9-]{1,30}$")

    /**
     * Holds numbers read once since the last confirmation; checkPhone adds to it and clears it.
     */
    private val phones = ArrayList<String>()
    private var dedupePhones = true

    private var listener: RecognizeCallback? = null

    private var textEngine: RecognizerContext? = null
    private var barcodeEngine: BarcodeRecognizer? = null

    private var executor: ExecutorService? = null

    /**
     * Loads the OpenCV native library when the instance is built, before recognize creates any
     * Mat.
     */
    init {
        org.opencv.android.OpenCVLoader.initDebug()
    }


    /**
     * Values outside 0..MODE_MAX are ignored, and the current mode is kept.
     */
    fun setMode(newMode: Int) {
        if (newMode >= 0 && newMode <= MODE_MAX) {
            mode = newMode
        }
    }

    fun setListener(listener: RecognizeCallback) {
        this.listener = listener
    }

    /**
     * Can be called again: it releases the old text engine and replaces the pool. The barcode
     * engine is created only once. Both preprocessors receive their save directories here.
     */
    fun init(context: Context) {
        if (textEngine != null) {
            textEngine!!.release()
            textEngine = null
        }
        textEngine = RecognizerContext(context)
        textEngine!!.setStrategy(TesseractStrategy())
        //处理图片的保存目录增加/tel或bar
        val barPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path + "/bar/"
        val telPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path + "/tel/"
        if (!File(barPath).exists()) {
            File(barPath).mkdirs()
        }
        if (!File(telPath).exists()) {
            File(telPath).mkdirs()
        }
        BarPreProcess.setSavePath(barPath)
        TelPreProcess.setSavePath(telPath)

        if (barcodeEngine == null) {
            barcodeEngine = BarcodeRecognizer()
        }
        executor?.shutdown()
        executor = null
        // Runs 2 core threads and queues up to 5 tasks, then grows to 3 threads. Frames beyond
        // that are dropped with only a log line, and no callback fires for them.
        executor = ThreadPoolExecutor(2, 3, 1, TimeUnit.SECONDS,
            LinkedBlockingQueue(5), RejectedExecutionHandler { _, _ ->
                Logger.log(tag, "线程池已满，拒绝加入线程池")
            })
    }

    fun release() {
        executor?.shutdown()
        // A frame that comes after this finds no pool, and recognize releases its Mat at once.
        executor = null
        listener = null
        textEngine?.release()
        textEngine = null
        barcodeEngine = null
    }

    /***
     * frameData 相机帧数据
     * info 相机帧数据信息
     */
    fun recognize(frameData: ByteArray, info: FrameInfo) {
        // Wraps the bytes as height rows by width columns of single bytes. For an NV21 frame of
        // matching size, this is the luminance plane at the start of the buffer.
        val frameMat = Mat(info.height, info.width, org.opencv.core.CvType.CV_8UC1)
        frameMat.put(0, 0, frameData)
        when (mode) {

            MODE_BARCODE -> {
                // execute returns Unit, so the elvis branch runs only when the pool is null.
                executor?.execute(Runnable {
                    var startTime = System.currentTimeMillis()
                    val processedFrame = BarPreProcess.cropBarcodeRegion(frameMat, info.orientation)
                    Logger.log(tag, "条码区域处理耗时：${System.currentTimeMillis() - startTime}")
                    startTime = System.currentTimeMillis()
                    // rows holds the column count (width) and cols the row count (height);
                    // barcodeEngine.recognize receives them in that order.
                    val rows = processedFrame.cols()
                    val cols = processedFrame.rows()
                    val processedData = ByteArray(rows * cols)
                    processedFrame.get(0, 0, processedData)
                    processedFrame.release()
                    val barcodeResult = barcodeEngine?.recognize(
                        processedData,
                        rows,
                        cols
                    )
                    Logger.log(tag, "条码识别耗时：${System.currentTimeMillis() - startTime}")
                    // The barcode branch always calls onResult, passing an empty tracking number
                    // when nothing valid was decoded.
                    listener?.onResult("", checkTrackingNumber(barcodeResult))
                    frameMat.release()
                }) ?: frameMat.release()
            }
            MODE_OCR -> {

                executor?.execute(Runnable {
                    var startTime = System.currentTimeMillis()

                    //检测手机区域
                    val processedFrame =
                        TelPreProcess.detectPhoneRegion(frameMat, info.viewRect, info.orientation)
                    Logger.log(tag, "OpenCV 处理耗时：${System.currentTimeMillis() - startTime}")

                    startTime = System.currentTimeMillis()
                    val sequence = textEngine?.recognize(processedFrame)
                    Logger.log(tag, "Ocr 识别耗时：${System.currentTimeMillis() - startTime}")
                    // The phone branch calls onNoResult instead when no confirmed number comes
                    // back.
                    val phone = extractPhone(sequence)
                    val cf = checkPhone(phone)
                    if (cf != "") {
                        listener?.onResult(cf, "")
                    } else {
                        listener?.onNoResult()
                    }

                }) ?: frameMat.release()

            }
            // Reports an empty result at once without using the pool.
            MODE_STOP -> {
                listener?.onResult("", "");
                frameMat.release()
            }
            else -> {
                frameMat.release()
                Logger.log(tag, "暂不支持该模式")
            }
        }
    }

    /**
     * OCR回调识别结果处理
     */
    private fun checkPhone(phone: String?): String {
        // Example: a first frame reading 13812345678 is stored and gives "". A later frame with
        // the same number clears the list and returns it. Turning dedupePhones off returns every
        // valid number at once.
        if (phone == null || phone.isEmpty()) {
            return ""
        }
        if (!dedupePhones || (dedupePhones && phones.contains(phone))) {
            Logger.log(tag, "识别手机号：$phone")
            phones.clear()
            return phone
        } else {
            phones.add(phone)
            return ""
        }
    }


    /**
     * 条码识别结果处理
     */
    private fun checkTrackingNumber(barcodeResult: String?): String {
        if (barcodeResult == null || barcodeResult.isEmpty()) {
            return ""
        }
        if (trackingPattern.matcher(barcodeResult).matches()) {
            Logger.log(tag, "识别单号：$barcodeResult")
            return barcodeResult
        }
        return ""
    }

    /**
     * 从字符串中提取手机号
     */
    private fun extractPhone(str: String?): String {
        if (str == null || str.isEmpty()) {
            return ""
        }
        Logger.log(tag, "OCR识别结果：$str")

        // The whole trimmed OCR text must be the number itself; any other characters give "".
        val phone = str.trim()
        if (phonePattern.matcher(phone).matches()) {
            return phone
        }
        return ""
    }


    /**
     * 图像识别结果回调
     */
    interface RecognizeCallback {
        fun onResult(phone: String, trackingNumber: String)
        fun onNoResult()
    }
}
