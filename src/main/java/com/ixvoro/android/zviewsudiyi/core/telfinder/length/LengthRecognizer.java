package com.ixvoro.android.zviewsudiyi.core.telfinder.length;

import android.content.Context;

import com.ixvoro.android.zviewsudiyi.core.telfinder.DetectConfig;
import com.ixvoro.android.zviewsudiyi.core.telfinder.ModelLoader;
import com.ixvoro.android.zviewsudiyi.core.telfinder.Profiler;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelFinderNative;
import com.ixvoro.android.zviewsudiyi.core.telfinder.TelLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import org.opencv.core.Mat;
import org.opencv.core.CvType;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * recognize reuses the same input and output buffers on every call and is not synchronized, so
 * calls must not overlap.
 */
public final class LengthRecognizer
{
	/**
	 * default input size of length model
	 */
	private final int batchSize = 1;
	private final int inputWidth = 160;
	private final int inputHeight = 32;
	private final int channels = 1;


	/**
	 * length model interpreter
	 */
	private org.tensorflow.lite.Interpreter interpreter;

	/**
	 * store length detector input
	 */
	private float[] inputArray;
	private ByteBuffer inputBuffer;

	/**
	 * store length detector output
	 *
	 */
	private float[][] outputArray;

	/**
	 * sign if model is load and initialize complete
	 */
	private boolean loaded = false;

	/**
	 * timer for profiler
	 */
	private Profiler timer = new Profiler("TFLength");

	/**
	 * create a new length recognizer
	 * @return length recognizer
	 */
	public static LengthRecognizer create(Context ctx, String path)
	{
		// A failed load is not reported here; the recognizer is still returned and each recognize
		// call then yields a failure result.
		LengthRecognizer recognizer = new LengthRecognizer();

		recognizer.loadModel(ctx, path);

		return recognizer;
	}

	/**
	 * create a new Length recognizer
	 */
	private LengthRecognizer()
	{
	}

	/**
	 * load model
	 */
	private synchronized boolean initEngine(Context ctx, String model, DetectConfig cfg)
	{
		// reset
		this.loaded = false;

		// load native library
		TelFinderNative.init(ctx);

		// use TFLite to create tel length detector
		this.interpreter = ModelLoader.createInterpreter(ctx, model, cfg.useGpu, cfg.useNnapi, cfg.numThreads);

		// loaded stays false, so recognize answers with failure results.
		if (this.interpreter == null)
			return false;

		// allocate buffers for model
		if (!allocateBuffers())
			return false;

		// Set last so that loaded is true only once the interpreter and all buffers exist.
		this.loaded = true;

		return true;
	}

	/**
	 * allocate buffers for computing
	 * @return buffers allocate successfully
	 */
	private boolean allocateBuffers()
	{
		try
		{
			// 1 * 32 * 160 * 1 * 4 bytes = 20480 bytes, room for exactly 5120 floats.
			int bytes = this.batchSize * this.inputHeight * this.inputWidth * this.channels * Float.BYTES;

			// put input buffer
			this.inputBuffer = ByteBuffer.allocateDirect(bytes);
			// asFloatBuffer in recognize takes this byte order, so the floats are written in the
			// platform's native layout.
			this.inputBuffer.order(ByteOrder.nativeOrder());

			// put all input image
			this.inputArray = new float[this.inputWidth * this.inputHeight * this.channels];

			// put up analysis array
			this.outputArray = new float[this.batchSize][1];
		}
		catch (Exception exp)
		{
			TelLogger.error("prepare failed, can not prepare length recognize engine", exp);

			// already exist a error and can not do next work
			return false;
		}

		return true;
	}

	/**
	 * load model from assets
	 * @param ctx context of application
	 * @param model model path
	 * @return load successfully
	 */
	private synchronized boolean loadModel(Context ctx, String model)
	{
		// Default DetectConfig values decide GPU, NNAPI and thread count.
		return this.initEngine(ctx, model, new DetectConfig());
	}

	/**
	 * recognize the length shown in an image
	 * @param image image to recognize
	 * @return result with the recognized length
	 */
	public final LengthResult recognize(Mat image)
	{
		// check if loaded
		if (!this.loaded)
			return LengthResult.createFailure("model is not loaded");

		// save current time
		long currentTicket = System.nanoTime();

		// length result
		LengthResult ret;

		try
		{
			TelLogger.debug("recognize input size: %dx%d", image.width(), image.height());

			// resize to destination
			Mat converted = new Mat();

			// resize image to model input size
			Imgproc.resize(image, converted, new Size(this.inputWidth, this.inputHeight));

			// convert to float type
			Mat gray_img = new Mat();
			converted.convertTo(gray_img, CvType.CV_32FC1);

			// convert to float array
			gray_img.get(0, 0, this.inputArray);

			// clear
			this.inputBuffer.rewind();
			// The float view starts at position 0 after rewind and holds 5120 floats, so
			// inputArray must not be longer than that.
			this.inputBuffer.asFloatBuffer().put(this.inputArray);

			// run inference
			{
				// set input tensors
				Object[] inputs = {this.inputBuffer};

				// set output analyser
				Map<Integer, Object> outputs = new HashMap<Integer, Object>();
				outputs.put(0, this.outputArray);

				// This time covers only the interpreter call, not the preprocessing.
				long time = System.nanoTime();

				// do recognize
				this.interpreter.runForMultipleInputsOutputs(inputs, outputs);

				TelLogger.debug("length interpreter time: %5.2f", (System.nanoTime() - time) / 1e6f);
			}

			float length = this.outputArray[0][0];
			// Only values up to 0.1 above a whole number count: 3.05 gives true, 2.95 gives false
			// because the cast truncates it to 2.
			boolean isInteger = Math.abs(length - (int) length) < (0.1);

			// Total time from the start of recognize through inference.
			float elapsed = (System.nanoTime() - currentTicket) / 1e6f;

			// get result
			ret = new LengthResult();

			ret.isInteger = isInteger;
			ret.length = length;
			ret.image = converted;

			this.timer.record(elapsed);

			TelLogger.verbose(this.timer.toString());
		}
		catch (Exception exp)
		{
			// Any exception in preprocessing or inference becomes a failure result instead of
			// propagating.
			TelLogger.exception(exp);

			// create a failure result
			ret = LengthResult.createFailure(exp.getMessage());
		}

		return ret;
	}

	/**
	 * release engine and close all context
	 */
	public final void release()
	{
		// Does nothing on a recognizer that never loaded, and a second call is harmless because
		// loaded is already false.
		if (this.loaded)
		{
			this.interpreter.close();
			this.inputArray = null;
			this.outputArray = null;

			// clear references
			this.inputBuffer = null;
		}

		this.loaded = false;
	}
}
