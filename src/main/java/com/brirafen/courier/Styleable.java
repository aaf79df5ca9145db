package com.brirafen.courier;

import com.tower.courier.R;

/**
 * Attribute sets read with obtainStyledAttributes; a value's index in the TypedArray is its
 * attribute's position here.
 */
public final class Styleable {
    private Styleable() {}

    /** mask percent, horizontal margin, corner length, scan mode, line visible, corner colour. */
    public static final int[] FinderView = {
            R.attr.finderMaskPercent, R.attr.finderHorizontalMargin, R.attr.finderCornerLength,
            R.attr.finderScanMode, R.attr.finderLineVisible, R.attr.finderCornerColor};
}
