/*
 * Describes an axis-aligned box by its center and size inside an image of known size. A box can be
 * rescaled to another resolution, turned with the image by a quarter turn, and converted to
 * Android rectangles. Every transform returns a new Region and leaves the input untouched, and
 * each resets rotation to 0.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region;

import android.graphics.Rect;
import android.graphics.RectF;

public final class Region
{
    public double centerX;
    public double centerY;
    public double height;
    public double width;
    public double rotation;
    public final double imageWidth;
    public final double imageHeight;

    public Region(double centerX, double centerY, double width, double height, double imageWidth, double imageHeight) {
        rotation = 0;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public Region(RectF rect, double imageWidth, double imageHeight) {
        rotation = 0;
        centerX = rect.centerX();
        centerY = rect.centerY();
        width = rect.width();
        height = rect.height();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Scales width and height about the fixed center and keeps the image size.
     */
    public static Region scale(Region rect, double scaleX, double scaleY) {
        double w = rect.width * scaleX;
        double h = rect.height * scaleY;
        return new Region(rect.centerX, rect.centerY, w, h, rect.imageWidth, rect.imageHeight);
    }

    /**
     * 按目标图像尺寸缩放坐标
     */
    public static Region normalize(Region rect, float expectWidth, float expectHeight) {
        // For example, a region centered at x 400 with width 100 in a 1000-wide image becomes
        // center 200 and width 50 when normalized to width 500.
        double rX = expectWidth / rect.imageWidth;
        double rY = expectHeight / rect.imageHeight;
        double cx = rect.centerX * rX;
        double cy = rect.centerY * rY;
        double w = rect.width * rX;
        double h = rect.height * rY;
        return new Region(cx, cy, w, h, expectWidth, expectHeight);
    }

    /**
     * Maps the box into the image turned clockwise by degree; any value other than 90, 180 or 270
     * returns an unchanged copy.
     */
    public static Region rotate(Region region, int degree) {
        double cx = region.centerX;
        double cy = region.centerY;
        double w = region.width;
        double h = region.height;
        double iw = region.imageWidth;
        double ih = region.imageHeight;
        switch (degree) {
            //旋转90度
            case 90: {
                iw = region.imageHeight;
                ih = region.imageWidth;
                // For example, in a 100 x 50 image the center (10, 20) becomes (30, 10) in the 50
                // x 100 result, and width and height swap.
                cx = iw - region.centerY;
                cy = region.centerX;
                w = region.height;
                h = region.width;
                break;
            }
            //旋转180度
            case 180: {
                iw = region.imageWidth;
                ih = region.imageHeight;
                cx = iw - region.centerX;
                cy = ih - region.centerY;
                w = region.width;
                h = region.height;
                break;
            }
            //旋转270度
            case 270: {
                iw = region.imageHeight;
                ih = region.imageWidth;
                cx = region.centerY;
                // The same 100 x 50 example gives (20, 90) here, since the new height is 100 and
                // centerX was 10.
                cy = ih - region.centerX;
                w = region.height;
                h = region.width;
                break;
            }
        }
        return new Region(cx, cy, w, h, iw, ih);
    }

    public final RectF toRectF() {
        final float hw = (float) (width / 2);
        final float hh = (float) (height / 2);
        final double l = centerX;
        final double r = centerY;
        // Converts center and size to left, top, right and bottom edges.
        return new RectF((float) (l - hw), (float) (r - hh), (float) (l + hw), (float) (r + hh));
    }

    public final Rect toRect() {
        final double hw = width / 2;
        final double hh = height / 2;
        final double l = centerX;
        final double t = centerY;
        // The int casts truncate toward zero, so a box spanning 10.7 to 20.9 becomes 10 to 20.
        return new Rect((int) (l - hw), (int) (t - hh), (int) (l + hw), (int) (t + hh));
    }
}
