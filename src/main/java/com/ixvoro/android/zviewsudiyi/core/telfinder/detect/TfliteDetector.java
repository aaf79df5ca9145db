package com.ixvoro.android.zviewsudiyi.core.telfinder.detect;

import android.content.Context;
import android.graphics.RectF;

import com.ixvoro.android.zviewsudiyi.core.telfinder.DetectConfig;
import com.ixvoro.android.zviewsudiyi.core.telfinder.ModelLoader;
import com.ixvoro.android.zviewsudiyi.core.telfinder.Profiler;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelFinderNative;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelLogger;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region.Region;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;
import org.opencv.core.CvType;
import org.opencv.imgproc.Imgproc;

/**
 * detect and runInference share the buffers, the outputs and the candidate feature rows between
 * calls and are not synchronized, so calls must not overlap.
 */
public final class TfliteDetector implements Detector
{
	/**
	 * default input size of detection model
	 */
	private final int anchorCount = 6;
	private final int width = 320;
	private final int height = 480;
	private final int batchSize = 1;
	/**
	 * Must match the model's anchor count: the outputs are sized [1][6000][4] for boxes and
	 * [1][6000][2] for scores.
	 */
	private final int maxBoxes = 6000;

	/**
	 * score threshold for a valid detection
	 *
	 */
	private float scoreThreshold = 0.95f;

	/**
	 * anchor offsets and ratios
	 */
	private float[][] detectionParams;
	/**
	 * Set by load; decodeBox returns null regions when this is false.
	 */
	private boolean nativeLoaded;

	private int maxResults = 1;
	private int topCount = 5;
	private boolean mergeOverlaps = false;
	/**
	 * Compared with the intersection area divided by the area of the bounding rectangle of both
	 * boxes.
	 */
	private float overlapThreshold = 0.75f;


	/**
	 * temporary candidate from the detection output
	 *
	 */
	static final class Candidate implements Comparable
	{
		/**
		 * index in array, represent for anchor
		 */
		private int index;

		/**
		 * features of anchor
		 */
		private float[] features;

		/**
		 * score of candidate
		 */
		private float score;

		/**
		 * create a new candidate
		 * @param index index of candidate
		 * @param features features of candidate
		 * @param score score of candidate
		 */
		private Candidate(int index, float[] features, float score)
		{
			this.features = features;
			this.index = index;
			this.score = score;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int compareTo(Object o)
		{
			// Descending by score, the same as Detection.
			Candidate other = (Candidate) o;
			float value = this.score - other.score;

			if (value < 0E-16)
				return 1;
			else if (value > 0E-16)
				return -1;

			return 0;
		}
	}

	/**
	 * sign if model is loaded and initialized
	 */
	private boolean loaded = false;

	/**
	 * timer for profiler
	 */
	private Profiler timer = new Profiler("TFDetect");

	/**
	 * detector
	 */
	private org.tensorflow.lite.Interpreter interpreter;

	/**
	 * store detection input array
	 */
	private float[] inputArray;
	private ByteBuffer inputBuffer;

	/**
	 * store detection output array
	 */
	private float[][][] scoreOutput;
	private float[][][] boxOutput;

	/**
	 * get detect width
	 *
	 * @return width of detect
	 */
	@Override
	public final int getWidth()
	{
		return this.width;
	}

	/**
	 * get detect height
	 *
	 * @return detect height
	 */
	@Override
	public final int getHeight()
	{
		return this.height;
	}

	/**
	 * create a new detector
	 */
	public TfliteDetector()
	{
	}

	/**
	 * load model from assets
	 *
	 * @param ctx   context of application
	 * @param model model path
	 * @return load successfully
	 */
	public final synchronized boolean load(Context ctx, String model)
	{
		return this.loadModel(ctx, model, new DetectConfig());
	}

	/**
	 * generate initialize info and load tflite model from file
	 *
	 * @param ctx   context to do loading
	 * @param model path to store model
	 * @param cfg   hardware config
	 * @return if success load tflite model from file
	 */
	private synchronized boolean loadModel(Context ctx, String model, DetectConfig cfg)
	{
		// reset
		this.loaded = false;

		// load native library, boxes are decoded only if it loaded
		this.nativeLoaded = TelFinderNative.init(ctx);

		// use TFLite to create detector
		this.interpreter = ModelLoader.createInterpreter(ctx, model, cfg.useGpu,
			cfg.useNnapi, cfg.numThreads);

		// loaded stays false, so detect returns a single failure detection.
		if (this.interpreter == null)
			return false;

		// allocate buffers for model
		if (!this.allocateBuffers(ctx))
		{
			this.interpreter.close();
			this.interpreter = null;
			return false;
		}

		// sign if load complete
		this.loaded = true;

		return true;
	}

	/**
	 * allocate buffers for compute
	 *
	 * @param ctx context to use
	 * @return buffers allocate successfully
	 */
	private boolean allocateBuffers(Context ctx)
	{
		try
		{
			// 480 * 320 * 4 * 1 = 614400 bytes, room for one single-channel float image of 153600
			// values.
			int bytes = this.height * this.width * Float.BYTES * this.batchSize;

			// put input buffer
			this.inputBuffer = ByteBuffer.allocateDirect(bytes);
			// asFloatBuffer takes this order when runInference writes the image.
			this.inputBuffer.order(ByteOrder.nativeOrder());

			// put all input image
			this.inputArray = new float[this.height * this.width * this.batchSize];

			// put every output pixel to iterator
			this.boxOutput = new float[1][this.maxBoxes][4];
			this.scoreOutput = new float[1][this.maxBoxes][2];

			// scan params of detection
			if (this.batchSize == 0)
			{
				// load detection
				this.detectionParams = new float[this.maxBoxes][4];

				// load params file from assets
				BufferedReader reader = new BufferedReader(
					new InputStreamReader(ctx.getAssets().open("bbox_file.txt")));

				// split to token and read
				int index = 0;

				while (reader.ready() && index < this.maxBoxes)
				{
					String line = reader.readLine();
					String[] tokens = line.split(" ");
					float x = Float.parseFloat(tokens[0]);
					float y = Float.parseFloat(tokens[1]);
					float w = Float.parseFloat(tokens[2]);
					float h = Float.parseFloat(tokens[3]);

					this.detectionParams[index] = ModelLoader.convertBox(new float[]{x, y, w, h});

					// readline
					++index;
				}
			}

			// get detection params from native library
			this.detectionParams = TelFinderNative.getDetectionParams(ctx, this.anchorCount);
		}
		catch (Exception exp)
		{
			TelLogger.error("prepare failed, can not prepare detect engin", exp);

			// can not prepare model
			return false;
		}

		return true;
	}

	/**
	 * detect regions by tflite neural network
	 *
	 * @param image base image to detect
	 * @return detected regions or a failure detection
	 */
	@Override
	public final List<Detection> detect(Mat image)
	{
		// check if loaded successfully
		if (!this.loaded)
			return Collections.singletonList(Detection.createFailure("model is not loaded"));

		// save start time
		long currentTimeMillis = System.nanoTime();
		List<Detection> ret;

		try
		{
			// convert image
			Mat converted = new Mat();

			if (this.batchSize == 3)
			{
				Mat rgb = new Mat();

				Imgproc.cvtColor(image, rgb, Imgproc.COLOR_GRAY2RGB);
				rgb.convertTo(converted, CvType.CV_32FC3);
				rgb.release();
				converted.get(0, 0, this.inputArray);
			}
			else
			{
				// convert to float type
				image.convertTo(converted, CvType.CV_32FC1);
				converted.get(0, 0, this.inputArray);
			}

			converted.release();

			// run inference on image
			List<Candidate> candidates = this.runInference(this.inputArray);

			// return image
			ret = new ArrayList<>(this.maxResults);

			// check top candidates
			for (int i = 0; i < this.topCount; ++i)
			{
				// candidates is sorted best first, so every later score is no higher. Breaking at
				// the first invalid one therefore loses no valid candidate.
				Candidate can = candidates.get(i);

				// get detection
				boolean valid = can.score > this.scoreThreshold;
				// region is null when the native library did not load.
				Region region = this.decodeBox(can.index, can.features);
				Detection detect = Detection.create(valid, region, can.score);

				// keep source image
				detect.image = image;
				detect.index = can.index;

				// the first candidate is always taken
				if (ret.size() != 0)
				{
					// stop at the first invalid candidate
					if (!valid)
						break;

					boolean insert = false;

					// check overlap
					if (this.mergeOverlaps)
					{
						for (Detection det : ret)
						{
							// build a rect
							RectF inRect = region.toRectF();
							RectF outRect = det.box.toRectF();

							// do overlap inside
							RectF intersect = new RectF();
							// Example with two 10x10 boxes: shifted by 2, the ratio is 80 / 120 =
							// 0.67 and they stay apart; shifted by 1, it is 90 / 110 = 0.82 and
							// they merge.
							float merge = 0;

							// compute overlap
							if (intersect.setIntersect(inRect, outRect))
							{
								// create union rectangle
								RectF union = new RectF(inRect);

								// merge current box with old, and update rect
								union.union(outRect);

								// get merge threshold
								merge = intersect.width() * intersect.height() / union.width() / union.height();
							}

							// print
							TelLogger.verbose("merge %.2f", merge);

							// check if overlap enough
							if (merge > this.overlapThreshold)
							{
								// update rect
								RectF union = new RectF(outRect);
								// The kept detection grows to the bounding rectangle of both boxes
								// and keeps its own score; the merged candidate is dropped.
								union.union(inRect);

								// copy new region
								det.box = new Region(union, det.box.imageWidth, det.box.imageHeight);
								// Keeps the image size of the existing region.
								insert = true;

								break;
							}
						}
					}

					// skip merged candidates or when the result list is full
					if (insert || ret.size() >= this.maxResults)
						continue;
				}

				// With maxResults at 1, only the first examined candidate is ever added.
				ret.add(detect);
			}

			// record time
			this.timer.record((System.nanoTime() - currentTimeMillis) / 1000000f);

			TelLogger.verbose(this.timer.toString());
		}
		catch (Exception exp)
		{
			TelLogger.exception(exp);

			// An immutable single-element list, the same shape as the not-loaded failure.
			ret = Collections.singletonList(Detection.createFailure(exp.getMessage()));
		}

		return ret;
	}

	/**
	 * inference by tflite
	 *
	 * @param image  image to inference
	 * @return candidates sorted by score
	 */
	private List<Candidate> runInference(float[] image)
	{
		// clear
		this.inputBuffer.rewind();
		// inputArray holds 153600 floats, which exactly fills the float view.
		this.inputBuffer.asFloatBuffer().put(image);

		// set input tensors
		Object[] inputs = {this.inputBuffer};

		// set output analyser
		Map<Integer, Object> outputs = new HashMap<>();

		// Output indices must match the model's output order: 0 is the box deltas, 1 is the
		// two-column scores.
		outputs.put(0, this.boxOutput);
		outputs.put(1, this.scoreOutput);

		// do recognize
		this.interpreter.runForMultipleInputsOutputs(inputs, outputs);

		// build candidates list and sort
		List<Candidate> candidates = new ArrayList<>(this.maxBoxes);

		// collect score and box of every anchor
		for (int i = 0; i < this.maxBoxes; ++i)
		{
			// get box coordinate by address
			float score = this.scoreOutput[0][i][1];
			// This is a reference to the row inside boxOutput, not a copy, so the next inference
			// overwrites it.
			float[] features = this.boxOutput[0][i];

			// add candidate
			candidates.add(new Candidate(i, features, score));
		}

		// sort candidate list
		Collections.sort(candidates);

		return candidates;
	}

	/**
	 * decode box of an anchor into a region
	 *
	 * @param anchorIndex index of anchor
	 * @param features    features
	 * @return decoded region, or null if native library is not loaded
	 */
	private Region decodeBox(int anchorIndex, float[] features)
	{
		// Boxes are decoded only when the native library loaded.
		if (this.nativeLoaded)
		{
			// get rects of anchor
			float[] anchor = this.detectionParams[anchorIndex];
			float[] box = new float[4];

			// The first two values shift the anchor by features scaled with the anchor's third and
			// fourth values, and the last two scale those by exp. Example: anchor [100, 200, 20,
			// 40] with features [0.5, -0.25, 0, ln 2] gives [110, 190, 20, 80].
			box[0] = features[0] * anchor[2] + anchor[0];
			box[1] = features[1] * anchor[3] + anchor[1];
			box[2] = (float) (Math.exp(features[2]) * anchor[2]);
			box[3] = (float) (Math.exp(features[3]) * anchor[3]);

			// The region's image size is the model input, 320x480, not the source image.
			return new Region(box[0], box[1], box[2], box[3], this.width, this.height);
		}

		for (int anchroYIndex = 1; anchroYIndex <= Math.min(this.detectionParams[0][0], this.detectionParams[1][0]); ++anchroYIndex)
		{
			for (int anchroXIndex = 1; anchroXIndex <= Math.min(this.detectionParams[2][0], this.detectionParams[3][0]); ++anchroXIndex)
			{
			}
		}

		return null;
	}
}
