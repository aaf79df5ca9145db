package com.ixvoro.android.zviewsudiyi.core.barfinder.recognition;

import org.opencv.core.Mat;

/**
 * Reads the barcode in an upright grey crop.
 */
public interface Recognizer {
    RecognitionResult recognize(Mat crop);
}
