package com.ixvoro.android.zviewsudiyi.core.telfinder.length;

import org.opencv.core.Mat;

/**
 * A failure result keeps length 0, isInteger false and image null.
 */
public final class LengthResult
{
	/**
	 * is integer length
	 */
	public boolean isInteger;

	/**
	 * recognized length
	 */
	public float length;

	/**
	 * image resized to the model input size
	 */
	Mat image;

	/**
	 * create failure result
	 * @param error error message
	 */
	public static LengthResult createFailure(String error)
	{
		LengthResult result = new LengthResult();

		result.isInteger = false;

		return result;
	}
}
