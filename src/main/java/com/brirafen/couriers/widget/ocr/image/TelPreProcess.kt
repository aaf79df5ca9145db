/*
 * Finds a line of eleven character groups, as in a phone number, inside a given area of an image
 * and returns it as a 300 x 50 inverted binary image, or null. detectPhoneRegion crops scope,
 * scales it to a height of 600, rotates it and binarizes it adaptively. collectContours then runs
 * two morphology passes and gathers their contours into one list. extractPhoneRegion tries
 * contours from the end of that list, cropping and re-binarizing each wide one, until
 * isPhoneNumber accepts its column and midline counts. On success the working image is released
 * inside extractPhoneRegion.
 */
package com.brirafen.couriers.widget.ocr.image

import com.brirafen.couriers.widget.ocr.recognize.Logger
import java.util.ArrayList
import java.util.Arrays
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

object TelPreProcess {
    private val TAG = TelPreProcess::class.java.simpleName

    private var savePath = ""

    /**
     * 手机号区域图像预处理，截取区域并缩放旋转，自适应二值化后经膨胀腐蚀查找轮廓，
     * 再遍历轮廓，取出宽高比在4.0~8.0之间的矩形区域，然后判断是否是手机号
     *
     * @param matSrc 原始图像，截取后会被释放
     * @param scope 截取区域
     * @param rotateDegree 旋转角度
     */
    fun detectPhoneRegion(matSrc: Mat, scope: Rect, rotateDegree: Int): Mat? {
        //1、截取
        val srcMat = Mat(matSrc, scope)
        // matSrc is released right after the submat is taken, so callers must not reuse it.
        matSrc.release()

        //缩放并旋转处理
        val mat = prepareImage(srcMat, 600, 600 * scope.width / scope.height, rotateDegree)
        srcMat.release()
        saveDebugImage(savePath, "旋转截取区域", mat)

        var result: Mat? = null

        //2、预处理
        //高斯模糊后再滤波一次
        val ksize = Size(3.0, 3.0)
        val mat1 = Mat()
        Imgproc.GaussianBlur(mat, mat1, ksize, 0.0)
        Imgproc.blur(mat1, mat1, ksize)
        // Inverted mean thresholding over 21 x 21 windows sets a pixel to 255 when it is at or
        // below its local mean minus 9, so dark ink turns white on black, as the contour search
        // and isPhoneNumber expect.
        val mat2 = Mat()
        //自适应二值化
        Imgproc.adaptiveThreshold(mat1, mat2, 255.0, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY_INV, 21, 9.0)

        mat1.release()

        saveDebugImage(savePath, "二值化", mat2)

        //3、创建3x3的矩形结构元素
        val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, ksize)

        val contourList = ArrayList<MatOfPoint>()
        // Both passes append to one list, so the 9-wide contours come first and the 5-wide ones
        // last; because extractPhoneRegion walks backwards, the 5-wide ones are tried first, and
        // the same text may appear twice.
        collectContours(mat2, contourList, kernel, 9.0)
        collectContours(mat2, contourList, kernel, 5.0)

        //轮廓遍历，从后往前，取面积不小于500且宽高比在4.0~8.0之间的区域
        result = extractPhoneRegion(mat, contourList, kernel, ksize)
        // On success extractPhoneRegion has already released mat, so only mat2 is freed here; on
        // failure both are freed.
        if (result != null) {
            mat2.release()
        } else {
            mat2.release()
            mat.release()
        }
        return result
    }

    /**
     * Dilating with a samllKernelWidth x 3 rectangle joins neighbouring characters along the row,
     * eroding with the 3x3 bigKernel trims thin noise, and a second dilation restores the width;
     * the outer contours are appended to contourList without clearing it.
     */
    private fun collectContours(sourceMat: Mat,
                                contourList: ArrayList<MatOfPoint>,
                                bigKernel: Mat, samllKernelWidth: Double) {
        val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(samllKernelWidth, 3.0))
        //一次膨胀
        val temp1 = Mat()
        Imgproc.dilate(sourceMat, temp1, kernel)
        saveDebugImage(savePath, "膨胀${samllKernelWidth}-1", temp1)
        //腐蚀
        val temp2 = Mat()
        Imgproc.erode(temp1, temp2, bigKernel)
        temp1.release()
        saveDebugImage(savePath, "腐蚀${samllKernelWidth}", temp2)
        //一次膨胀
        val temp3 = Mat()
        Imgproc.dilate(temp2, temp3, kernel)
        temp2.release()
        saveDebugImage(savePath, "膨胀${samllKernelWidth}-2", temp3)
        //轮廓查找
        val hierarchy = Mat()
        Imgproc.findContours(temp3, contourList, hierarchy, Imgproc.RETR_EXTERNAL,
            Imgproc.CHAIN_APPROX_NONE, Point(0.0, 0.0))
        hierarchy.release()
        temp3.release()
    }

    /**遍历轮廓**/
    private fun extractPhoneRegion(
        mat: Mat, contourList: ArrayList<MatOfPoint>, bigKernel: Mat,
        ksize: Size
    ): Mat? {
        var result: Mat? = null
        // The loop stops at the first accepted contour, so list order decides which of several
        // candidates wins.
        for (i in contourList.indices.reversed()) {
            val contour = contourList[i]
            val area = Imgproc.contourArea(contour)
            if (area < 500) continue

            val temp = contour.toArray()
            val contours = Arrays.copyOf(temp, temp.size)
            val points = MatOfPoint2f(*contours)
            val rect = Imgproc.minAreaRect(points).boundingRect()
            val w = rect.width
            val h = rect.height
            val rateW = w.toFloat() / h.toFloat()
            // Both bounds are exclusive: 240 x 40 gives 6.0 and passes, while 240 x 30 gives 8.0
            // and is rejected.
            if (rateW > 4.0f && rateW < 8.0f) {
                Logger.log(TAG, "手机号区域面积：" + area + " 宽高：" + rect.width + " x " + rect.height + " 宽高比：" + rect.width.toFloat() / rect.height.toFloat())
                val x = rect.x
                val y = rect.y
                rect.x = x - 0
                rect.y = y - 0
                rect.width = w + 0
                rect.height = h + 0
                // The bounding box of minAreaRect can start outside the image, so x and y are
                // clamped before width and height are trimmed against mat.
                if (y < 0) {
                    rect.y = 0
                }
                if (x < 0) {
                    rect.x = 0
                }
                // Trims the rect so it stays within mat.rows() rows and mat.cols() columns before the
                // submat is taken.
                if (rect.y + rect.height > mat.rows()) {
                    rect.height = mat.rows() - rect.y
                }
                if (rect.x + rect.width > mat.cols()) {
                    rect.width = mat.cols() - rect.x
                }
                val matRegion = Mat(mat, rect)
                //恢复到合适尺寸
                val matReSize = ImageTransform.resize(matRegion, 300, 50)
                Imgproc.GaussianBlur(matReSize, matReSize, ksize, 0.0)
                Imgproc.blur(matReSize, matReSize, ksize)
                //重新生成二值化针对一个轮廓进行处理
                matRegion.release()
                // Gaussian adaptive thresholding with 9 x 9 windows and C 3, inverted again,
                // leaves the characters white.
                val select_frame = Mat()
                Imgproc.adaptiveThreshold(
                    matReSize, select_frame, 255.0,
                    Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY_INV, 9, 3.0
                )
                saveDebugImage(savePath, "轮廓二值化$i", select_frame)
                matReSize.release()
                contour.release()
                points.release()
                //字符数量判断
                if (isPhoneNumber(i, select_frame)) {
                    mat.release()
                    result = select_frame
                    saveDebugImage(savePath, "手机号区域二值化", result)
                    break
                } else {
                    select_frame.release()
                }
            }
            contour.release()
            points.release()
        }
        return result
    }

    /**判断是否是手机号**/
    private fun isPhoneNumber(index: Int, select_frame: Mat): Boolean {
        //判断，通过传入二值化图像，来判断字符，已收集的是轮廓部分，也就是背景是黑色，字符是白色
        val cols = select_frame.cols()
        val rows = select_frame.rows()
        // One byte per pixel, row-major: index x + y * cols addresses column x, row y, which
        // matches the single-channel 8-bit adaptiveThreshold output.
        val data = ByteArray(cols * rows)
        //获取数据
        select_frame.get(0, 0, data)
        var countY = 0
        var countX = 0
        var lastX = 0
        var isCountRecord = false
        // A column counts as ink only if white appears at or above row legalStart; for 50 rows
        // that is rows 0 to 37.
        val legalStart = rows * 3 / 4
        //先判断字符数量，总共11个(先做初步判断)
        for (x in 0 until cols) {
            val bYUnit = data[x + rows / 2 * cols]
            //0 代表没有检测到字符
            if (bYUnit.toInt() and 0xff != lastX) {
                lastX = bYUnit.toInt() and 0xff
                ++countX
            }
            // The first white pixel in a column starts a new group only when the previous column
            // had none, and reaching legalStart without white ends the group, so countY counts
            // groups of ink columns separated by blank columns.
            for (y in 0 until rows) {
                val bNumberY = data[x + y * cols]
                //0 代表没有检测到字符
                if (bNumberY.toInt() and 0xff == 255) {
                    if (!isCountRecord) {
                        ++countY
                        isCountRecord = true
                    }
                    break
                }
                //排除不合理的空位置
                if (y < legalStart) continue
                if (isCountRecord) isCountRecord = false
                break
            }
        }
        //横向中线上的变化次数，每个字符有进出两次变化，所以累加和/2
        countX /= 2
        Logger.log(TAG, "轮廓$index 字符数量$countY 横向潜在字符数量$countX")
        //符合手机号才行
        return if (countY == 11 && 11 <= countX && 27 >= countX) {
            true
        } else false
    }

    // 调试图像输出，当前为空实现
    private fun saveDebugImage(path: String, title: String, mat: Mat) {
    }

    fun setSavePath(path: String) {
        savePath = path
    }

    private fun prepareImage(mat: Mat, barHeight: Int, barWidth: Int, rotateDegree: Int): Mat {
        //进行缩放处理
        val mat1 = ImageTransform.resize(mat, barWidth, barHeight)
        //旋转处理
        val mat2 = ImageTransform.rotate(mat1, rotateDegree)
        if (mat2 !== mat1) {
            mat1.release()
        }
        saveDebugImage(savePath, "旋转处理", mat2)

        return mat2
    }
}
