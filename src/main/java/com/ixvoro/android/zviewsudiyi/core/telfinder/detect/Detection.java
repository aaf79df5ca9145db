package com.ixvoro.android.zviewsudiyi.core.telfinder.detect;

import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region.Region;

import org.opencv.core.Mat;

/**
 * Sorts by score in descending order, so the highest score comes first. The argument must be a
 * Detection, or the cast throws.
 */
public final class Detection implements Comparable
{
	/**
	 * sign if detect is valid on model
	 */
	public boolean valid = false;

	/**
	 * detected region, can be null if failure
	 */
	public Region box = null;

	/**
	 * confidence score of detection region
	 */
	private float score = 0.0f;

	/**
	 * index set by the detector
	 */
	public int index = -1;

	/**
	 * source image
	 */
	Mat image;

	/**
	 * create failure detection
	 * @return failure detection
	 */
	public static Detection createFailure(String reason)
	{
		// A failure detection has a null box, score 0 and index -1.
		Detection det = new Detection();

		det.valid = false;

		return det;
	}

	/**
	 * create a detection object with detection image region
	 * @param valid valid for flag
	 * @param box box of region
	 * @return detection
	 */
	public static Detection create(boolean valid, Region box, float score)
	{
		Detection det = new Detection();

		det.valid = valid;
		det.box = box;
		det.score = score;

		return det;
	}

	/**
	 * {@inheritDoc}
	 * @param o Detection obj
	 */
	@Override
	public int compareTo(Object o)
	{
		Detection other = (Detection) o;
		float value = this.score - other.score;

		if (value < 0E-16)
			return 1;
		else if (value > 0E-16)
			return -1;

		return 0;
	}
}
