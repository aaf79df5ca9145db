/*
 * Interface for detectors that turn an image Mat into scored Detection results.
 */
package com.ixvoro.android.zviewsudiyi.core.telfinder.detect;

import java.util.List;

import org.opencv.core.Mat;

public interface Detector
{
	int getWidth();

	int getHeight();

	/**
	 * TfliteDetector returns a single failure Detection rather than throwing.
	 */
	List<Detection> detect(Mat mat);
}
