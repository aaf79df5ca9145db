/*
 * Collects OpenCV helpers used around recognition: Mat to Bitmap conversion, quarter-turn
 * rotation, resizing, cropping axis-aligned or rotated boxes, reading camera YUV frames as
 * grayscale, and writing JPEG files. rotate and resize return the input Mat itself when nothing
 * needs to change. Crops are submat views that share pixels with their source, so a source must
 * outlive any crop taken from it.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.vision.util;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import com.ixvoro.android.zviewsudiyi.core.telfinder.TelLogger;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region.Region;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

@SuppressWarnings("WeakerAccess")
public final class ImageUtils
{
    public static Bitmap toBitmap(Mat matrix) {
        if (matrix == null) return null;

        // The bitmap takes the Mat's width and height, and matToBitmap fills it from the Mat's
        // pixels.
        Bitmap result = Bitmap.createBitmap(matrix.width(), matrix.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(matrix, result);
        return result;
    }

    /**
     * 旋转
     */
    public static Mat rotate(Mat matrix, int angle) {
        int mode = -1;
        switch (angle) {
            case 90: {
                // Modes 0, 1 and 2 are OpenCV's 90 degrees clockwise, 180, and 90 degrees
                // counterclockwise. So 270 means a counterclockwise quarter turn, matching the
                // mapping in Region.rotate.
                mode = 0;
                break;
            }
            case 180: {
                mode = 1;
                break;
            }
            case 270: {
                mode = 2;
                break;
            }
        }
        // Any other angle, including 0, returns the same Mat object rather than a copy.
        if (mode < 0) {
            return matrix;
        }
        Mat dst = new Mat();
        Core.rotate(matrix, dst, mode);
        return dst;
    }

    /**
     * 尺寸调整
     *
     * @param image  原始图像
     * @param width  目标宽度
     * @param height 目标高度
     * @return Mat
     */
    public static Mat resize(Mat image, int width, int height) {
        Size size = image.size();
        if (size.width == width && size.height == height) {
            return image;
        }
        Mat dst = new Mat();
        Imgproc.resize(image, dst, new Size(width, height));
        return dst;
    }

    /**
     * 从原图像中裁剪出指定区域的图像
     *
     * @param source 原始图像
     * @param region 目标区域
     * @return Mat
     */
    public static Mat cropRect(Mat source, Region region) {
        final Rect r = region.toRect();
        Size size = source.size();
        // Clips the box to the image. A box that lies wholly outside, or is empty after clipping,
        // yields a fresh 1 x 1 Mat of the source type instead of an empty view.
        final int t = Math.max(r.top, 0);
        final int b = Math.min(r.bottom, (int) size.height);
        final int l = Math.max(r.left, 0);
        final int ri = Math.min(r.right, (int) size.width);
        if (t >= b || l >= ri) {
            return new Mat(1, 1, source.type());
        }
        return source.submat(t, b, l, ri);
    }

    /**
     * 从原图像中裁剪出指定区域的图像
     *
     * @param source 原始图像
     * @param rect   旋转矩形，包括中心点、尺寸和旋转角度
     * @return Mat
     */
    public static Mat cropRotatedRect(Mat source, RotatedRect rect) {
        Mat dst0 = new Mat();

        final Point center = rect.center;
        // Rotates the whole image about the box center by the box angle, keeping the original
        // canvas size, so the box becomes axis-aligned and cropRect can cut it out. Parts rotated
        // off the canvas are lost.
        final Mat r = Imgproc.getRotationMatrix2D(center, rect.angle, 1.0);
        Size destSize = source.size();
        Imgproc.warpAffine(source, dst0, r, destSize);

        return cropRect(dst0, new Region(center.x, center.y, rect.size.width, rect.size.height, source.width(), source.height()));
    }

    /**
     * @param src    原图
     * @param format 源数据格式
     * @param width  源数据宽
     * @param height 源数据高
     * @return Mat
     */
    public static Mat yuvToMat(byte[] src, int format, final int width, final int height) {
        Mat dst = null;
        // Allocates the 4:2:0 layout of full-height luma plus half-height chroma rows; a 640 x 480
        // frame needs 720 rows of 640 bytes.
        Mat mYuv = new Mat(height + (height + 1) / 2, width, CvType.CV_8UC1);
        mYuv.put(0, 0, src);
        switch (format) {
            case ImageFormat.YV12:
            case ImageFormat.NV21: {
                dst = new Mat();
                // Gray conversion keeps only the luma plane, which is why YV12 and NV21 can share
                // this branch.
                Imgproc.cvtColor(mYuv, dst, Imgproc.COLOR_YUV2GRAY_420);
                break;
            }
            default: {
                TelLogger.warn("OpencvUtils", "unknown format");
                // Other formats are read as if the first width x height bytes were already gray.
                dst = new Mat(height, width, CvType.CV_8UC1);
                dst.put(0, 0, src);
                break;
            }
        }
        mYuv.release();
        return dst;
    }

    public static boolean saveJpeg(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream os = null;
        boolean result = true;
        try {
            os = new FileOutputStream(file);
            // Returns the result of compress at quality 100. An IOException while opening or
            // writing returns false, and finally closes the stream on both paths.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

        } catch (IOException e) {
            if (os != null) {
                try {
                    os.flush();
                    os.close();

                } catch (IOException ignored) { }
            }
            return false;

        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();

                } catch (IOException ignored) { }
            }
        }
        return result;
    }
}
