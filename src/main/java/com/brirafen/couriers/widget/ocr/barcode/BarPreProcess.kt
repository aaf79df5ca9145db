/*
 * Locates a barcode in an image and returns it cropped from the full-resolution source.
 * cropBarcodeRegion shrinks and turns a working copy through prepareImage. It keeps pixels whose
 * horizontal gradient outweighs the vertical one, binarizes them, cleans them with morphology and
 * takes the largest outer contour as the candidate. A wide enough candidate is widened to the
 * left, clamped, scaled back and cut from a turned copy of the source; otherwise the blurred
 * working copy is returned. savePath, set through setSavePath, is only handed to saveDebugImage.
 */
package com.brirafen.couriers.widget.ocr.barcode

import com.brirafen.couriers.widget.ocr.recognize.Logger
import com.brirafen.couriers.widget.ocr.image.ImageTransform
import java.util.ArrayList
import java.util.Arrays
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

object BarPreProcess {
    private val TAG = BarPreProcess::class.java.simpleName

    private var savePath = ""

    private fun prepareImage(mat: Mat, barHeight: Int, barWidth: Int, rotateDegree: Int): Mat {
        //进行缩放处理
        val mat1 = ImageTransform.resize(mat, barWidth, barHeight)
        //旋转处理
        val mat2 = ImageTransform.rotate(mat1, rotateDegree)
        // resize and rotate each return their input unchanged when there is nothing to do, so the
        // intermediate is released only when it is a new Mat that rotate did not pass through.
        if (mat1 !== mat && mat1 !== mat2) {
            mat1.release()
        }
        saveDebugImage(savePath, "旋转处理", mat2)

        return mat2
    }

    /**
     * 条码区域图像预处理，利用XY方向的梯度差的二值化处理，再利用闭运算，
     * 然后腐蚀膨胀，确定条码区域的矩形，接着把该矩形映射回原图裁剪
     *
     * @param matSrc 原始复制后的图像
     * @param rotateDegree 旋转角度
     */
    fun cropBarcodeRegion(matSrc: Mat, rotateDegree: Int): Mat {
        // 1、缩放成640x320，再旋转
        val mat = prepareImage(matSrc, 320, 640, rotateDegree)

        //2、梯度预处理
        Imgproc.GaussianBlur(mat, mat, Size(3.0, 3.0), 0.0)

        //3、梯度差
        //第一步创建xgrad和ygrad矩阵
        val xGrad = Mat()//处理x方向梯度
        val yGrad = Mat()//处理y方向梯度
        val absX = Mat()
        val absY = Mat()
        val xGradient = Mat()
        //因为是处理x方向梯度，所以dx =1，dy =0
        Imgproc.Sobel(mat, xGrad, CvType.CV_16S, 1, 0, 3, 1.0, 1.0, Core.BORDER_DEFAULT)
        //再次利用Sobel算子，处理y方向梯度，所以dx=0,dy=1
        Imgproc.Sobel(mat, yGrad, CvType.CV_16S, 0, 1, 3, 1.0, 1.0, Core.BORDER_DEFAULT)

        // 第三步 将16s 恢复成8bit u int
        Core.convertScaleAbs(xGrad, absX, 1.0, 1.0)
        // With beta 1.0 each value becomes |v + 1| clipped to 0..255, and subtract saturates, so
        // pixels whose vertical change is at least as strong as the horizontal one drop to 0,
        // leaving mostly vertical edges such as bars.
        Core.convertScaleAbs(yGrad, absY, 1.0, 1.0)
        //然后两者组合，得到xy方向梯度差
        Core.subtract(absX, absY, xGradient)

        xGrad.release()
        yGrad.release()
        absX.release()
        absY.release()

        saveDebugImage(savePath, "XY方向梯度差", xGradient)

        Imgproc.blur(xGradient, xGradient, Size(3.0, 3.0))

        val mat3 = Mat()
        //二值化
        Imgproc.threshold(xGradient, mat3, 127.5, 255.0, Imgproc.THRESH_OTSU)

        xGradient.release()

        saveDebugImage(savePath, "二值化", mat3)

        //闭运算
        //创建结构元素，5x3的矩形算子
        val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(5.0, 3.0))
        // Closing with the 5x3 rectangle fills the gaps between neighbouring bars so that they
        // merge into one blob.
        Imgproc.morphologyEx(mat3, mat3, Imgproc.MORPH_CLOSE, kernel)

        saveDebugImage(savePath, "闭运算", mat3)

        //腐蚀
        val mat4 = Mat()
        // Eroding and then dilating with the same kernel removes specks smaller than the kernel
        // while keeping the blob's size.
        Imgproc.erode(mat3, mat4, kernel)

        saveDebugImage(savePath, "腐蚀一次", mat4)

        //膨胀
        val mat5 = Mat()
        Imgproc.dilate(mat4, mat5, kernel)

        saveDebugImage(savePath, "膨胀一次", mat5)

        val hierarchy = Mat()
        val contourList = ArrayList<MatOfPoint>()
        Imgproc.findContours(mat5, contourList, hierarchy, Imgproc.RETR_EXTERNAL,
            Imgproc.CHAIN_APPROX_NONE, Point(0.0, 0.0))
        hierarchy.release()

        var maxContour: MatOfPoint? = null
        // Because the start is 0.0, a contour of zero area is never chosen; if no contour has
        // positive area, maxContour stays null and the fallback path runs.
        var maxArea = 0.0
        //找出面积最大的轮廓
        for (i in contourList.indices) {
            val contour = contourList[i]
            val area = Imgproc.contourArea(contour)
            if (area > maxArea) {
                maxArea = area
                maxContour = contour
            }
        }
        var result: Mat? = null
        if (maxContour != null) {
            val temp = maxContour.toArray()
            val contours = Arrays.copyOf(temp, temp.size)
            val rect = Imgproc.minAreaRect(MatOfPoint2f(*contours)).boundingRect()
            val rate = rect.width.toFloat() / rect.height.toFloat()
            // Only boxes more than 1.9 times wider than tall are taken: 400 x 150 gives 2.67 and
            // passes, while 300 x 200 gives 1.5 and falls through to returning mat.
            if (rate > 1.9) {
                Logger.log(TAG, "条码区域：" + "宽高：" + rect.width + " x " + rect.height + " 宽高比：" + rect.width.toFloat() / rect.height.toFloat())
                var x = rect.x
                var y = rect.y
                val w = rect.width
                val h = rect.height
                // The box grows by a 24th of its width on the left only: w = 240 moves x back by
                // 10 and makes the width 250, and y is kept.
                x = x - w / 24
                y = y - 0
                rect.x = x
                rect.y = y
                rect.width = w + w / 24
                // Clamping also updates the locals x and y, which the mapping below uses instead
                // of rect.x and rect.y.
                if (x < 0) {
                    x = 0
                    rect.x = x
                }
                if (y < 0) {
                    y = 0
                    rect.y = y
                }
                // Trims the height so y + height does not exceed mat.rows().
                if (y + h > mat.rows()) {
                    rect.height = mat.rows() - y
                }
                if (x + rect.width > mat.cols()) {
                    rect.width = mat.cols() - x
                }
                result = Mat(mat, rect)

                saveDebugImage(savePath, "条码区域缩列图", result)

                // The original is turned like the scaled copy, whatever the angle, so the rect
                // maps back by scale alone.
                val srcRotated = ImageTransform.rotate(matSrc, rotateDegree)
                // Both images are rotated before the per-axis scale is taken, so for 90 or 270 the
                // axes already match. For a 1920 x 960 source at 0 degrees both ratios are 3.0,
                // and (100, 50, 250, 100) maps to (300, 150, 750, 300).
                val radioW = srcRotated.width().toFloat() / mat.width().toFloat()
                val radioH = srcRotated.height().toFloat() / mat.height().toFloat()
                //将缩放旋转后的矩形映射回原图坐标
                val rect1 = Rect((x * radioW).toInt(), (y * radioH).toInt(), (rect.width * radioW).toInt(), (rect.height * radioH).toInt())
                val result1 = Mat(srcRotated, rect1)
                // result1 is a submat sharing srcRotated's data, and only a newly rotated copy is
                // released here.
                if (srcRotated !== matSrc) srcRotated.release()

                saveDebugImage(savePath, "条码区域原图", result1)
                mat.release()
                mat3.release()
                mat4.release()
                mat5.release()
                contourList.clear()
                return result1
            }
        }
        mat3.release()
        mat4.release()
        mat5.release()
        contourList.clear()
        // The fallback is the scaled, rotated, blurred working copy rather than a crop: 640 x 320,
        // or 320 x 640 when turned by 90 or 270.
        return mat
    }

    // 调试图像输出，当前为空实现
    private fun saveDebugImage(path: String, title: String, mat: Mat) {
    }

    fun setSavePath(path: String) {
        savePath = path
    }
}
