/*
 * Provides the rotation and resize steps used by the preprocessors. Each returns the input object
 * itself when there is nothing to do and a new Mat otherwise, so callers compare results with !==
 * before releasing.
 */
package com.brirafen.couriers.widget.ocr.image

import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

object ImageTransform {
    /**
     * 旋转图像
     *
     * @param rotateType 角度
     */
    fun rotate(matSource: Mat, rotateType: Int): Mat {
        var mat = matSource
        var rotate = -1
        // Only 90, 180 and 270 map to a Core code; any other value, including 0, leaves rotate at
        // -1 and returns matSource.
        when (rotateType) {
            90 -> rotate = Core.ROTATE_90_CLOCKWISE
            180 -> rotate = Core.ROTATE_180
            270 -> rotate = Core.ROTATE_90_COUNTERCLOCKWISE
        }
        if (rotate >= 0) {//需要旋转
            val temp = Mat()
            Core.rotate(matSource, temp, rotate)
            mat = temp
        }
        return mat
    }

    /**
     * 缩放图像到指定大小
     *
     * @param matSource 原始图像
     * @param width 图像宽度
     * @param height 图像高度
     */
    fun resize(matSource: Mat, width: Int, height: Int): Mat {
        var mat = matSource
        val size = matSource.size()
        if (!(size.width == width.toDouble() && size.height == height.toDouble())) {
            val temp = Mat()
            //进行缩放处理
            Imgproc.resize(matSource, temp, Size(width.toDouble(), height.toDouble()))
            mat = temp
        }
        return mat
    }

}
