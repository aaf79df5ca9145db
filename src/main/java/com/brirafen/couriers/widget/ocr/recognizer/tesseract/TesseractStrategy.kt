/*
 * Runs Tesseract digit recognition on OpenCV Mats. init copies num.traineddata into external
 * storage and records its parent path. Each recognize borrows a pooled engine, or creates one, and
 * reads the Mat's raw bytes. It then releases the Mat and returns the engine to the pool, so
 * concurrent calls each use their own engine.
 */
package com.brirafen.couriers.widget.ocr.recognizer.tesseract

import android.content.Context
import android.os.Environment

import com.brirafen.couriers.widget.ocr.recognize.Logger
import com.brirafen.couriers.widget.ocr.recognizer.OcrStrategy
import com.googlecode.tesseract.android.TessBaseAPI

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import org.opencv.core.Mat

class TesseractStrategy : OcrStrategy {

    private val className = this::class.java.simpleName

    private var tessDataPath = ""

    private var tessApi: TessBaseAPI? = null
    // 用于复用识别引擎对象
    private var apiPool = ArrayList<TessBaseAPI>()

    /**
     * Streams the asset into dirPath in 1 KB chunks, overwriting any existing file; IO errors are
     * only printed, and the path is returned either way.
     */
    private fun copyAssetToFile(context: Context, dirPath: String, fileName: String): String{
        var tessDataFile = File(dirPath, fileName);
        var inputStream : InputStream? = null;
        var outputStream: FileOutputStream?= null;
        try {
            inputStream = context.assets.open(fileName);
            outputStream = FileOutputStream(tessDataFile);
            var bytes = ByteArray(1024)
            var len = inputStream.read(bytes)
            while (len > 0) {
                outputStream.write(bytes, 0, len)
                len = inputStream.read(bytes)
            }
        } catch (e: IOException) {
            e.printStackTrace();
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace();
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace();
            }
        }
        return tessDataFile.absolutePath;
    }



    private fun recognizeMat(mat: Mat) : String {
        val tess = obtainApi()

        // setImage below reads these bytes as one byte per pixel with a row stride of cols, so the
        // Mat is expected to be single-channel 8-bit.
        val data = ByteArray((mat.total() * mat.channels()).toInt()).apply {
            mat.get(0, 0, this)
        }

        // 设置待识别的图像数据
        tess.setImage(data, mat.cols(), mat.rows(), 1, mat.cols())

        //获取识别后的结果
        val result = tess.getUTF8Text()

        // The caller's Mat is released here and must not be used after recognize returns.
        mat.release()

        synchronized(this) {
            apiPool.add(tess)
        }
        return result
    }

    // 私有方法：创建新的 TessBaseAPI 实例
    private fun createApi() : TessBaseAPI{
        return TessBaseAPI().apply {
            // A failed init is only logged; the instance is still returned and later pooled.
            if (!this.init(tessDataPath, "num")) {
                Logger.log(className, "Tesseract 初始化失败")
            } else {
                // 设置页面分割模式
                this.setPageSegMode(3)
                this.setVariable("save_blob_choices", "F");
            }
        }
    }

    // 同步获取可用的 TessBaseAPI 实例
    @Synchronized
    private fun obtainApi(): TessBaseAPI {
        // Takes the first idle engine out of the pool; the pool has no size limit.
        return apiPool.firstOrNull()?.also { apiPool.remove(it) } ?: createApi()
    }

    override fun init(context: Context) {
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val dataPath = downloadDir?.path + "/tessdata/"
        val dataDir = File(dataPath)
        if (!dataDir.exists()) {
            dataDir.mkdirs()
        }
        // Example: dataPath "/x/Download/tessdata/" trims to "/x/Download/", the parent directory
        // Tesseract is given.
        copyAssetToFile(context, dataPath, "num.traineddata")
        // 去掉末尾的 "tessdata/"，得到 tessdata 的上级目录
        tessDataPath = dataPath.substring(0, dataPath.length - 9)
    }

    override fun recognize(phoneMat: Mat): String? {
        return recognizeMat(phoneMat)
    }

    override fun release() {
        tessApi?.clear()
        tessApi?.end()
        synchronized(this) {
            apiPool.forEach { it.end() }
            apiPool.clear()
        }
    }
}
