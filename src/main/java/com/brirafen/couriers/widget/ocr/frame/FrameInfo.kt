/*
 * Carries one frame's width, height and orientation, plus a view rectangle, into recognize.
 */
package com.brirafen.couriers.widget.ocr.frame

import org.opencv.core.Rect

class FrameInfo(val width: Int,
                val height: Int,
                val orientation: Int,
                val viewRect: Rect)
